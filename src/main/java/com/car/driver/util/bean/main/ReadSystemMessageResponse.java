package com.car.driver.util.bean.main;

import com.car.driver.util.bean.BaseResponse;

/**
 * 读系统消息的返回包：num 为读之前的未读条数
 */
public class ReadSystemMessageResponse extends BaseResponse {

    private int num;

    public int getNum() {
        return num;
    }
}
