package com.car.driver.util.bean.main;

import com.car.driver.util.bean.BaseResponse;

/**
 * 获取自己发的朋友圈消息的返回包
 */

public class GetNewMessageUserResponse extends BaseResponse {
}
