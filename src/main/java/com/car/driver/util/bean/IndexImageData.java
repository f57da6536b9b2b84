/*
 * Read-only bean of four strings with no setters, so values arrive only through deserialization
 * and stay null when absent.
 */
package com.car.driver.util.bean;

/**
 * 首页轮播的一张图：图片地址、标题、点开的网页地址和说明
 */
public class IndexImageData {

    private String imgUrl;
    private String title;
    private String webUrl;
    private String instruction;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getInstruction() {
        return instruction;
    }
}
