/*
 * Shows the error message to the user as a toast via ToastUtil, whatever the error code is.
 */
package com.car.driver.util.constant;

import android.content.Context;

import com.car.driver.util.tool.ToastUtil;

/**
 * 错误码实现
 */
public class ErrorCode {

    public static void doCode(Context context, String errCode,
                               String errMessage) {

            ToastUtil.makeText(context, errMessage);//错误码提示语


    }


}
