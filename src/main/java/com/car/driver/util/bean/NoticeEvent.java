/*
 * Event carrying only a tag, set once in the constructor, so receivers can tell notices apart.
 */
package com.car.driver.util.bean;

/**
 * 只带标签的通知事件
 */
public class NoticeEvent extends BaseResponse {

    private String tag;

    public NoticeEvent(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
