/*
 * Event that pairs a request tag with the raw response text, both fixed in the constructor, so
 * receivers can match each result to its request by tag.
 */
package com.car.driver.util.bean;

/**
 * 网络请求的结果：tag 为请求时传入的标签，result 为服务器返回的原始内容（失败时为空串）
 */
public class NetResponseEvent extends BaseResponse {

    private String tag;
    private String result;

    public NetResponseEvent(String tag, String result) {
        this.tag = tag;
        this.result = result;
    }

    public String getTag() {
        return tag;
    }

    public String getResult() {
        return result;
    }
}
