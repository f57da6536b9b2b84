/*
 * Adds no fields or methods; it carries only what BaseResponse defines.
 */
package com.car.driver.util.bean.main;

import com.car.driver.util.bean.BaseResponse;

public class WithDrawResponse extends BaseResponse{
}
