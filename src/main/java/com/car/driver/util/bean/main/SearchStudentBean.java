/*
 * Holds a user's profile fields, with the stage typed as SUserInfoBean.StageBean. It declares no
 * methods, so the private fields can be reached only from inside the class or by reflection.
 */
package com.car.driver.util.bean.main;

public class SearchStudentBean {

    private String address;
    private String email;
    private String id_card_num;
    private String im_account_name;
    private String im_password;
    private String mobile_code;
    private String qq_num;
    private SUserInfoBean.StageBean stage;
    private int user_att;
    private String user_city;
    private String user_des;
    private String user_head_img;
    private String user_id;
    private String user_name;
    private String user_sex;
    private String user_subject;
    private String user_type;

}
