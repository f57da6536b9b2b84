package com.car.driver.util.bean.main;

import com.car.driver.util.bean.BaseResponse;

/**
 * 教练今天是否签到：date 为 "0" 表示未签到，否则为签到时间
 */
public class TeacherSignOrNotResponse extends BaseResponse {

    private String date;

    public String getDate() {
        return date;
    }
}
