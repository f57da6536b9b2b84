package com.car.driver.util.bean.main;

import com.car.driver.util.bean.BaseResponse;

/**
 * 上传一张图片的返回包
 */
public class UploadImageResponse extends BaseResponse {

    private String image_url;

    public String getImage_url() {
        return image_url;
    }
}
