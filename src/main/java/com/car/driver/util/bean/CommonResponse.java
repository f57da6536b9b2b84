package com.car.driver.util.bean;

/**
 * 普通请求的返回包
 */

public class CommonResponse extends BaseResponse {

}
