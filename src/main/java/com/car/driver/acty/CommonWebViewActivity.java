/*
 * Shows a page in a WebView, taking the title and URL from intent extras and loading it through
 * WebViewUtil. A matching "close_activity" notice first steps back through the WebView history. It
 * finishes the activity only when there is no page left to return to. Subclasses reuse it
 * unchanged under other class names.
 */
package com.car.driver.acty;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.car.driver.R;
import com.car.driver.util.bean.BaseResponse;
import com.car.driver.util.bean.NoticeEvent;
import com.car.driver.util.constant.IntentCode;
import com.car.driver.util.constant.NotiTag;
import com.car.driver.util.tool.WebViewUtil;
import com.car.driver.util.view.HeadView;

/**
 * 通用网页页：标题取 COMMON_WEB_VIEW_TITLE，打开 COMMON_WEB_VIEW_URL。
 * 返回箭头先在网页历史里后退，退到头再关闭页面。
 */
public class CommonWebViewActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_common_web_view);

        HeadView headView = new HeadView((ViewGroup) findViewById(R.id.common_back));
        headView.setLeftImage(R.drawable.app_title_back);
        headView.setTitleText(getIntent().getStringExtra(IntentCode.COMMON_WEB_VIEW_TITLE));
        headView.setHiddenRight();

        webView = (WebView) findViewById(R.id.common_web_view);
        WebViewUtil.initWebView(this, webView, getIntent().getStringExtra(IntentCode.COMMON_WEB_VIEW_URL));
    }

    @Override
    public void onEventMainThread(BaseResponse response) {
        if (response instanceof NoticeEvent
                && NotiTag.equalsTags(this, "close_activity", ((NoticeEvent) response).getTag())) {
            // Each notice goes back one page, and the activity finishes on the notice that arrives
            // with no history left.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }
}
