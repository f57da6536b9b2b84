/*
 * Carries a list of view entries, a page count and a background image string, on top of what
 * BaseResponse holds.
 */
package com.car.driver.util.bean.main;

import com.car.driver.util.bean.BaseResponse;

import java.util.ArrayList;

public class ZoneResponse extends BaseResponse{
    /**
     * viewpages defaults to 0 and views to null until they are set.
     */
    private int viewpages;
    private ArrayList<ViewsBean> views;
    private String back_img;

    public int getViewpages() {
        return viewpages;
    }

    public void setViewpages(int viewpages) {
        this.viewpages = viewpages;
    }

    public ArrayList<ViewsBean> getViews() {
        return views;
    }

    /**
     * Stores the given list itself, not a copy.
     */
    public void setViews(ArrayList<ViewsBean> views) {
        this.views = views;
    }

    public String getBack_img() {
        return back_img;
    }

    public void setBack_img(String back_img) {
        this.back_img = back_img;
    }
}
