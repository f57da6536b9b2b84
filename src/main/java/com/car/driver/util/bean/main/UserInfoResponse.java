/*
 * Adds no members; its instances hold exactly what BaseResponse holds.
 */
package com.car.driver.util.bean.main;

import com.car.driver.util.bean.BaseResponse;

public class UserInfoResponse extends BaseResponse {
}
