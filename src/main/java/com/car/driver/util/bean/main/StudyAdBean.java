package com.car.driver.util.bean.main;

/**
 * 学习页的一条广告：ad_img 图片文件名，ad_url 点开的网页（可为空串），ad_title 标题
 */
public class StudyAdBean {

    private String ad_img;
    private String ad_url;
    private String ad_title;

    public String getAd_img() {
        return ad_img;
    }

    public String getAd_url() {
        return ad_url;
    }

    public String getAd_title() {
        return ad_title;
    }
}
