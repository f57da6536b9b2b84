/*
 * Extends BaseResponse with an empty body, adding no state of its own.
 */
package com.car.driver.util.bean.user;

import com.car.driver.util.bean.BaseResponse;

public class EditUserHeadResponse extends BaseResponse{
}
