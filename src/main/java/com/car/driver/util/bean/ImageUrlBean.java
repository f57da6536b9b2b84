/*
 * Holds one image file name, fixed at construction. It is Serializable so it can travel as an
 * Intent extra.
 */
package com.car.driver.util.bean;

import java.io.Serializable;

/**
 * 一张图片的文件名（随 Intent 传给看图页）
 */
public class ImageUrlBean implements Serializable {

    private String imgName;

    public ImageUrlBean(String imgName) {
        this.imgName = imgName;
    }

    public String getImgName() {
        return imgName;
    }
}
