package com.car.driver.util.bean.main;

import com.car.driver.util.bean.BaseResponse;

/**
 * 获取详细信息评价的返回包
 */

public class CommentResponse extends BaseResponse {
}
