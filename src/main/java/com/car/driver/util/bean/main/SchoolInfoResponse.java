/*
 * Extends BaseResponse with an SJxInfoBean and two nested classes that have no members of their
 * own. The getters return null for any field that was never set.
 */
package com.car.driver.util.bean.main;

import com.car.driver.util.bean.BaseResponse;

public class SchoolInfoResponse extends BaseResponse {

    private UserInfoBean user_info;
    private SJxInfoBean jx_info;
    private JlInfoBean jl_info;

    public SJxInfoBean getJx_info() {
        return jx_info;
    }

    public void setJx_info(SJxInfoBean jx_info) {
        this.jx_info = jx_info;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

    public JlInfoBean getJl_info() {
        return jl_info;
    }

    public void setJl_info(JlInfoBean jl_info) {
        this.jl_info = jl_info;
    }

    public static class UserInfoBean {

    }

    public static class JlInfoBean {

    }


}
