/*
 * Response whose only own field, url, has a getter and no setter, so it is filled through
 * deserialization.
 */
package com.car.driver.util.bean.main;

import com.car.driver.util.bean.BaseResponse;

/**
 * 更换生活圈封面的返回包：url 为新封面文件名
 */
public class ChangeZoneBackground extends BaseResponse {

    private String url;

    public String getUrl() {
        return url;
    }
}
