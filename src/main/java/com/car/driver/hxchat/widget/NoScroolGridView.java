/*
 * A MyGridView subclass that adds only the two-argument constructor, so it can be declared in
 * layout XML and behaves exactly like MyGridView.
 */
package com.car.driver.hxchat.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.car.driver.acty.main.location.MyGridView;

/**
 * 不滚动的 GridView（如发布页的图片格子）：同 MyGridView，展开到全部高度，不自己滚动。
 */
public class NoScroolGridView extends MyGridView {

    public NoScroolGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
