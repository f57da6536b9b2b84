/*
 * Response that adds a background image string, a page count and a list of ViewsBean entries to
 * BaseResponse.
 */
package com.car.driver.util.bean.main;

import com.car.driver.util.bean.BaseResponse;

import java.util.ArrayList;

public class AboutMyInfoResponse extends BaseResponse {


    private String back_img;
    /**
     * Stored apart from views, so nothing here keeps it equal to views.size().
     */
    private int viewpages;
    /**
     * Null until set; getViews returns the stored list reference, so changes made by callers show
     * here.
     */
    private ArrayList<ViewsBean> views;


    public int getViewpages() {
        return viewpages;
    }

    public void setViewpages(int viewpages) {
        this.viewpages = viewpages;
    }

    public ArrayList<ViewsBean> getViews() {
        return views;
    }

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
