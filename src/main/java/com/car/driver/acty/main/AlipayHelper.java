/*
 * Runs an Alipay payment for a pay string prepared by the server. PayTask.pay blocks until the
 * payment screen returns, so it runs on a new thread. Its result string is then posted to a
 * main-looper Handler, because showPayResult shows toasts and starts activities. The status code
 * that PayResult parses from the result decides whether to go home or stay on the current page.
 */
package com.car.driver.acty.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.car.driver.hxchat.ui.MainActivity;
import com.car.driver.util.bean.main.PayResult;
import com.car.driver.util.tool.ToastUtil;

/**
 * 支付宝支付（ComboActivity.initAPay 与 PayforActivity 共用）：
 * PayTask.pay 必须在子线程调用，结果回到主线程——"9000" 支付成功并回首页，
 * "8000" 支付结果确认中，其他都算支付失败，留在当前页面。
 */
public class AlipayHelper {

    public static void pay(final Activity activity, final String payInfo) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocks this worker thread until the user finishes or leaves the payment screen.
                final String result = new PayTask(activity).pay(payInfo, true);
                // Posting to the main looper moves the UI work off the worker thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showPayResult(activity, result);
                    }
                });
            }
        }).start();
    }

    private static void showPayResult(Activity activity, String result) {
        String resultStatus = new PayResult(result).getResultStatus();
        if (TextUtils.equals(resultStatus, "9000")) {
            ToastUtil.makeText(activity, "支付成功");
            // The calling activity is finished after MainActivity starts, so pressing back does
            // not return to the paid page.
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        } else if (TextUtils.equals(resultStatus, "8000")) {
            // 支付渠道或系统原因还在等待确认，最终以服务端通知为准
            ToastUtil.makeText(activity, "支付结果确认中");
        } else {
            // 包括用户取消支付和系统返回的错误
            ToastUtil.makeText(activity, "支付失败");
        }
    }
}
