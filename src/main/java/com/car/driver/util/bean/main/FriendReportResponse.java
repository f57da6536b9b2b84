package com.car.driver.util.bean.main;

import com.car.driver.util.bean.BaseResponse;

/**
 * 举报的返回包
 */

public class FriendReportResponse extends BaseResponse {
}
