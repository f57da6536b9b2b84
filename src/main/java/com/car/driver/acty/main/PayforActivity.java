/*
 * Shows the bill number and fee from intent extras and, when the pay button is tapped, asks the
 * server for an Alipay pay string for that bill. onEventMainThread matches the reply by the
 * PaystrResponse class name tag and hides the loading dialog. A status "1" pay string goes to
 * AlipayHelper.pay, other statuses go to ErrorCode.doCode, and an empty body shows a generic
 * error. A "close_activity" notice finishes the page only while it is in front.
 */
package com.car.driver.acty.main;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.car.driver.R;
import com.car.driver.acty.BaseActivity;
import com.car.driver.hxchat.BaseApplication;
import com.car.driver.util.bean.BaseResponse;
import com.car.driver.util.bean.NetResponseEvent;
import com.car.driver.util.bean.NoticeEvent;
import com.car.driver.util.bean.main.PaystrResponse;
import com.car.driver.util.constant.ErrorCode;
import com.car.driver.util.network.GsonHelper;
import com.car.driver.util.network.UserServiceImpl;
import com.car.driver.util.tool.GeneralUtils;
import com.car.driver.util.tool.ToastUtil;
import com.car.driver.util.view.HeadView;
import com.car.driver.util.view.NetLoadingDialog;

/**
 * 支付订单：显示订单号（"BillNum"）和金额（"fee"），点支付先向服务器取支付串（100038），再交给支付宝
 */
public class PayforActivity extends BaseActivity implements View.OnClickListener {

    private String billNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_payfor);
        // Kept in a field because the pay request reuses it.
        billNum = getIntent().getStringExtra("BillNum");
        initTitle();
        ((TextView) findViewById(R.id.payfor_bill_tv)).setText(billNum);
        ((TextView) findViewById(R.id.payfor_fee_tv)).setText(getIntent().getStringExtra("fee") + "元");
        findViewById(R.id.payfor_pay_bn).setOnClickListener(this);
    }

    private void initTitle() {
        HeadView headView = new HeadView((ViewGroup) findViewById(R.id.common_back));
        headView.setTitleText("支付订单");
        headView.setLeftImage(R.drawable.app_title_back);
        headView.setHiddenRight();
    }

    @Override
    public void onClick(View v) {
        // Only the pay button has this listener, so every click here starts a request. The dialog
        // stays up until the tagged reply arrives.
        NetLoadingDialog.getInstance().loading(mContext);
        UserServiceImpl.instance().getAlipayPaystr(billNum, PaystrResponse.class.getName());
    }

    @Override
    public void onEventMainThread(BaseResponse response) {
        if (response instanceof NoticeEvent) {
            if ("close_activity".equals(((NoticeEvent) response).getTag())
                    && BaseApplication.currentActivity.equals(getClass().getName())) {
                finish();
            }
        } else if (response instanceof NetResponseEvent) {
            NetResponseEvent event = (NetResponseEvent) response;
            String result = event.getResult();
            if (event.getTag().equals(PaystrResponse.class.getName())) {
                // The dialog is dismissed only for the pay-string reply, so other network events
                // leave it showing.
                NetLoadingDialog.getInstance().dismissDialog();
                if (GeneralUtils.isNotNullOrZeroLenght(result)) {
                    PaystrResponse paystrResponse = GsonHelper.toType(result, PaystrResponse.class);
                    if ("1".equals(paystrResponse.getStatus())) {
                        // The pay string is passed on as-is, and AlipayHelper runs the payment off
                        // the main thread.
                        AlipayHelper.pay(this, paystrResponse.getPaystr());
                    } else {
                        ErrorCode.doCode(this, paystrResponse.getStatus(), paystrResponse.getMessage());
                    }
                } else {
                    ToastUtil.showError(this);
                }
            }
        }
    }
}
