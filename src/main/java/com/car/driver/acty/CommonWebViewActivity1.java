package com.car.driver.acty;

/**
 * 与 CommonWebViewActivity 相同的网页页，换个类名以便同时打开。
 */
public class CommonWebViewActivity1 extends CommonWebViewActivity {
}
