package com.car.driver.util.bean.main;

import com.car.driver.util.bean.BaseResponse;

/**
 * 获取陌生人环信的返回包
 */

public class GetAddImAccountResponse extends BaseResponse {
}
