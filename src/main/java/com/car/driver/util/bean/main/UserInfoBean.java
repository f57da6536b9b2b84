package com.car.driver.util.bean.main;

/**
 * 生活圈动态的发布者
 */
public class UserInfoBean {

    private String user_id;
    private String user_name;
    private String real_name;
    private String user_head_img;
    private String user_type;

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getUser_head_img() {
        return user_head_img;
    }

    public String getUser_type() {
        return user_type;
    }
}
