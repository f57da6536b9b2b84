package com.car.driver.util.tool;

import android.app.Activity;
import android.webkit.WebView;

import com.car.driver.util.network.WebHelper;

/**
 * 设置网页控件并打开地址
 */
public class WebViewUtil {

    public static void initWebView(Activity activity, WebView webView, String url) {
        WebHelper.initWebView(activity, webView);
        webView.loadUrl(url);
    }
}
