/*
 * Base class for fragments that listen on the default EventBus. A fragment is registered in
 * onCreate and unregistered in onDestroy, so it still gets events while hidden, until it is
 * destroyed. Subclasses override onEventMainThread.
 */
package com.car.driver.acty;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.car.driver.util.bean.BaseResponse;

import de.greenrobot.event.EventBus;

/**
 * 首页各个 Tab 的基类：onCreate 注册 EventBus，onDestroy 注销（隐藏时仍接收事件）。
 */
public class BaseFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /** 子类重写以处理通知和网络返回 */
    public void onEventMainThread(BaseResponse response) throws Exception {
    }
}
