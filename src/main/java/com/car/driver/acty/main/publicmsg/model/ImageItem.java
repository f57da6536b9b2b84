/*
 * Holds the path of one local image. It is Serializable so that lists of it can travel in intent
 * extras.
 */
package com.car.driver.acty.main.publicmsg.model;

import java.io.Serializable;

/**
 * 本机的一张图片（相册选图、拍照、发布动态时传递；Gson 存草稿）
 */
public class ImageItem implements Serializable {

    /** 图片文件的绝对路径 */
    public String sourcePath;

    public String getSourcePath() {
        return sourcePath;
    }
}
