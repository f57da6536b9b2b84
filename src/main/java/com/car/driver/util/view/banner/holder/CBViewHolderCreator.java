/*
 * ConvenientBanner calls createHolder once for every page it builds.
 */
package com.car.driver.util.view.banner.holder;

/**
 * 为轮播图的每一页创建一个 Holder。
 */
public interface CBViewHolderCreator<H extends Holder> {

    H createHolder();
}
