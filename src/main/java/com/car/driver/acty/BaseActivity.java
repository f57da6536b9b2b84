/*
 * Base class for the app's activities. Each one registers on the default EventBus in onCreate and
 * unregisters in onDestroy, so it keeps receiving events while stopped or in the back stack.
 * onResume writes the class name into BaseApplication.currentActivity, which subclasses check so
 * they act on broadcast notices only while in front. Subclasses override onEventMainThread to
 * handle NoticeEvent and NetResponseEvent.
 */
package com.car.driver.acty;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;

import com.car.driver.hxchat.BaseApplication;
import com.car.driver.util.bean.BaseResponse;

import de.greenrobot.event.EventBus;

/**
 * 所有页面的基类：在 EventBus 上注册（后台页面仍保持注册），onResume 时记下前台页面类名。
 */
public class BaseActivity extends FragmentActivity {

    protected Context mContext;
    protected String TAG;
    /** 分页时每页条数，少于它说明是最后一页 */
    protected int pageNum = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is the activity itself, and TAG is its simple class name.
        mContext = this;
        TAG = getClass().getSimpleName();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Whichever activity resumed last overwrites this value; nothing here clears it on pause.
        BaseApplication.currentActivity = getClass().getName();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /** 子类重写以处理通知和网络返回 */
    public void onEventMainThread(BaseResponse response) throws Exception {
    }

    /** 布局里 onClick="back" 的返回按钮 */
    public void back(View v) {
        finish();
    }

    /** 沉浸式标题栏：状态栏透明（API 19 起），标题栏顶部加上状态栏的高度 */
    public void setImmerseLayout(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // The identifier is 0 when the platform has no such dimen, and then the padding grows
            // by 0.
            int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
            // This adds to the existing top padding, so each call on the same view adds the height
            // again. Call it once per view.
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight, view.getPaddingRight(), view.getPaddingBottom());
        }
    }
}
