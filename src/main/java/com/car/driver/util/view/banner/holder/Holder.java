/*
 * Each holder builds one page view and then binds its data item into it; createView must come
 * first.
 */
package com.car.driver.util.view.banner.holder;

import android.content.Context;
import android.view.View;

/**
 * 轮播图一页的视图：createView 建视图，updateUI 把第 position 项数据放进去。
 */
public interface Holder<T> {

    View createView(Context context);

    void updateUI(Context context, int position, T data);
}
