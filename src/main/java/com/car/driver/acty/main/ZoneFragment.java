package com.car.driver.acty.main;

import android.support.v4.app.Fragment;

/**
 * 首页“圈子”标签对应的 Fragment：点这个标签时 MainActivity 另外打开 ZoneActy 显示圈子，
 * 这里只占住标签的位置，没有内容。
 */
public class ZoneFragment extends Fragment {
}
