package com.car.driver.util.bean;

/**
 * 地址的返回包
 */

public class UrlResponse extends BaseResponse {

}
