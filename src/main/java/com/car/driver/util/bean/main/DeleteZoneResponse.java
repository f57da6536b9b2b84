package com.car.driver.util.bean.main;

import com.car.driver.util.bean.BaseResponse;

/**
 * 删除空间的返回包
 */

public class DeleteZoneResponse extends BaseResponse {
}
