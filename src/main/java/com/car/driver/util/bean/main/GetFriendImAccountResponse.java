package com.car.driver.util.bean.main;

import com.car.driver.util.bean.BaseResponse;

/**
 * 获取好友环信的返回包
 */

public class GetFriendImAccountResponse extends BaseResponse {
}
