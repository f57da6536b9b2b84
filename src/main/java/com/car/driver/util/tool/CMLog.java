package com.car.driver.util.tool;

import android.util.Log;

/**
 * 日志
 */
public class CMLog {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
