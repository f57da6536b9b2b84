/*
 * Flat record of a user's summary plus one dynamic post, all held as Strings with a getter and
 * setter for each and no logic. Unlike StudentInfoResponse.UserInfoBean, user_att is a String, and
 * the stage is a single user_stage String instead of nested beans.
 */
package com.car.driver.util.bean.main;

public class StudyMyInfoBean {
    private String user_dyamic_content;
    /**
     * A String here but an int in StudentInfoResponse.UserInfoBean, so code moving the value
     * between the two must parse it and handle null or non-numeric text.
     */
    private String user_att;
    private String user_city;
    private String user_id;
    private String user_name;
    private String user_subject;
    private String user_head_img;
    private String user_stage;
    private String user_des;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_des() {
        return user_des;
    }

    public void setUser_des(String user_des) {
        this.user_des = user_des;
    }

    public String getUser_stage() {
        return user_stage;
    }

    public void setUser_stage(String user_stage) {
        this.user_stage = user_stage;
    }

    public String getUser_head_img() {
        return user_head_img;
    }

    public void setUser_head_img(String user_head_img) {
        this.user_head_img = user_head_img;
    }

    public String getUser_subject() {
        return user_subject;
    }

    public void setUser_subject(String user_subject) {
        this.user_subject = user_subject;
    }

    public String getUser_dyamic_content() {
        return user_dyamic_content;
    }

    public void setUser_dyamic_content(String user_dyamic_content) {
        this.user_dyamic_content = user_dyamic_content;
    }

    public String getUser_dyamic_imgs() {
        return user_dyamic_imgs;
    }

    public void setUser_dyamic_imgs(String user_dyamic_imgs) {
        this.user_dyamic_imgs = user_dyamic_imgs;
    }

    /**
     * Declared after its accessors, but field placement has no effect on them. Like the other
     * fields, it starts as null.
     */
    private String user_dyamic_imgs;

    public String getUser_att() {
        return user_att;
    }

    public void setUser_att(String user_att) {
        this.user_att = user_att;
    }

    public String getUser_city() {
        return user_city;
    }

    public void setUser_city(String user_city) {
        this.user_city = user_city;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
