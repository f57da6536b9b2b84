/*
 * ConvenientBanner calls this only when a listener has been set on it.
 */
package com.car.driver.util.view.banner.listener;

/**
 * 轮播图某一页被点击，position 是数据列表里的下标。
 */
public interface OnItemClickListener {

    void onItemClick(int position);
}
