/*
 * Carries a token string, a MyInfoBean profile and two unread counters kept as strings, on top of
 * what BaseResponse holds.
 */
package com.car.driver.util.bean.user;

import com.car.driver.util.bean.BaseResponse;

public class LoginResponse extends BaseResponse {
    private String token;
    private MyInfoBean my_info;
    /**
     * MyInfoBean has fields with these same two names, but they are separate copies, so setting
     * one here leaves my_info unchanged.
     */
    private String not_read_trends;
    private String not_read_infos;


    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public MyInfoBean getMy_info() {
        return my_info;
    }

    public void setMy_info(MyInfoBean my_info) {
        this.my_info = my_info;
    }

    public String getNot_read_trends() {
        return not_read_trends;
    }

    public void setNot_read_trends(String not_read_trends) {
        this.not_read_trends = not_read_trends;
    }

    public String getNot_read_infos() {
        return not_read_infos;
    }

    public void setNot_read_infos(String not_read_infos) {
        this.not_read_infos = not_read_infos;
    }
}
