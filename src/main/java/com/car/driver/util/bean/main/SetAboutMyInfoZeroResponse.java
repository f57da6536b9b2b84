/*
 * Declares no members of its own, so it carries just what BaseResponse carries.
 */
package com.car.driver.util.bean.main;

import com.car.driver.util.bean.BaseResponse;

public class SetAboutMyInfoZeroResponse extends BaseResponse {
}
