/*
 * Gives an icon resource for each page index, and the page count.
 */
package com.car.driver.util.view.viewpagelibrary;

/**
 * 带图标的 PagerAdapter（ViewPager 指示器用）。
 */
public interface IconPagerAdapter {

    int getIconResId(int index);

    int getCount();
}
