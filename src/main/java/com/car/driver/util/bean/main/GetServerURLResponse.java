/*
 * Response listing server addresses as strings: a host URL and separate base URLs for background
 * images, images, ads, icons, department images and recruit images. Each field has its own getter
 * and setter and is null until set.
 */
package com.car.driver.util.bean.main;

import com.car.driver.util.bean.BaseResponse;

/**
 * 请求服务器地址的返回包
 */

public class GetServerURLResponse extends BaseResponse {

    private String back_img_url;
    /**
     * Stored exactly as received; nothing here checks its format or joins it with the other URLs.
     */
    private String host_url;
    private String images_url;
    private String ad_url;
    private String icon_url;
    private String dept_imgs_url;
    private String recruit_img_url;

    public String getBack_img_url() {
        return back_img_url;
    }

    public void setBack_img_url(String back_img_url) {
        this.back_img_url = back_img_url;
    }

    public String getHost_url() {
        return host_url;
    }

    public void setHost_url(String host_url) {
        this.host_url = host_url;
    }

    public String getImages_url() {
        return images_url;
    }

    public void setImages_url(String images_url) {
        this.images_url = images_url;
    }

    public String getAd_url() {
        return ad_url;
    }

    public void setAd_url(String ad_url) {
        this.ad_url = ad_url;
    }

    public String getIcon_url() {
        return icon_url;
    }

    /**
     * The icon, department and recruit accessors are interleaved rather than paired, but each
     * getter and setter touches only its own field.
     */
    public String getDept_imgs_url() {
        return dept_imgs_url;
    }

    public String getRecruit_img_url() {
        return recruit_img_url;
    }

    public void setRecruit_img_url(String recruit_img_url) {
        this.recruit_img_url = recruit_img_url;
    }

    public void setDept_imgs_url(String dept_imgs_url) {
        this.dept_imgs_url = dept_imgs_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }
}
