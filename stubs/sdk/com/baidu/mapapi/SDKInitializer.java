// Stand-in for Baidu map SDK's com.baidu.mapapi.SDKInitializer (not served here): there is nothing to set up.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
