/*
 * Serializable base for response and event beans. status has only a getter, so it is filled from
 * outside the code, while message can also be set in code.
 */
package com.car.driver.util.bean;

import java.io.Serializable;

/**
 * 所有返回包与事件的基类：status 为 "1" 表示成功，message 为服务器说明
 */
public class BaseResponse implements Serializable {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
