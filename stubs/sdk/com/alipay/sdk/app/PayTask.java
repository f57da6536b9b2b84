// Stand-in for Alipay's com.alipay.sdk.app.PayTask (billing; not served here): no payment can be made here,
// so pay() always answers unpaid, in the SDK's result form, with resultStatus 6001 (cancelled by the user).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /**
     * Both arguments are ignored and the answer comes at once, whereas the SDK's pay() blocks
     * until its payment screen closes.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
