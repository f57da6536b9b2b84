/*
 * Declares nothing beyond BaseResponse, so it carries only BaseResponse's fields.
 */
package com.car.driver.util.bean.main;

import com.car.driver.util.bean.BaseResponse;

public class UploadLocationResponse extends BaseResponse {
}
