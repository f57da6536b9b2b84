package com.car.driver.util.tool;

import android.content.Context;
import android.widget.Toast;

/**
 * 短提示
 */
public class ToastUtil {

    public static void makeText(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 网络请求没有返回内容时的提示
     */
    public static void showError(Context context) {
        makeText(context, "网络连接失败，请稍后重试");
    }
}
