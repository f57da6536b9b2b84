/*
 * Activity that publishes itself in the static instance field from onCreate until onDestroy, so
 * other code can reach the live screen. Its onResume only calls the base class.
 */
package com.car.driver.hxchat.ui;

import android.os.Bundle;

import com.car.driver.acty.BaseActivity;

/**
 * 群组页：没有页面打开它；MainActivity 在群组变化时若它在最上面就调用 instance.onResume()
 */
public class GroupsActivity extends BaseActivity {

    /**
     * Null whenever no GroupsActivity is alive, so readers must check it before calling through.
     */
    public static GroupsActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        instance = null;
        super.onDestroy();
    }
}
