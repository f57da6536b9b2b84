/*
 * Holds one ordered-student entry as String fields with getters and setters, and is the element
 * type of the lists in OrderedResponse and OrderedStudentsResponse. It implements Serializable, so
 * instances can go through Java serialization. The user-name accessors share storage with the
 * account-name ones and have no field of their own.
 */
package com.car.driver.util.bean.user;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java derives one from the class structure, so adding or
 * renaming members changes it.
 */
public class OrderedStudentsBean implements Serializable {

    private String user_id;
    /**
     * from_time, to_time and accomplish_time are kept as text; no format is checked and no order
     * between them is enforced.
     */
    private String from_time;
    private String to_time;
    private String study_type;
    private String user_head_img;
    private String study_subject;//科目
    private String account_name;
    private String id_card_num;
    private String mobile_code;
    private String accomplish_time;//完成时间

    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public String getId_card_num() {
        return id_card_num;
    }

    public void setId_card_num(String id_card_num) {
        this.id_card_num = id_card_num;
    }

    public String getMobile_code() {
        return mobile_code;
    }

    public void setMobile_code(String mobile_code) {
        this.mobile_code = mobile_code;
    }

    public String getAccomplish_time() {
        return accomplish_time;
    }

    public void setAccomplish_time(String accomplish_time) {
        this.accomplish_time = accomplish_time;
    }

    // the user name is kept in account_name
    public String getUser_name() {
        return account_name;
    }

    /**
     * Overwrites account_name: after setAccount_name("a") and then setUser_name("b"),
     * getAccount_name() returns "b".
     */
    public void setUser_name(String user_name) {
        this.account_name = user_name;
    }

    public String getUser_head_img() {
        return user_head_img;
    }

    public void setUser_head_img(String user_head_img) {
        this.user_head_img = user_head_img;
    }

    /**
     * This accessor pair reads and writes the study_subject field.
     */
    public String getStudy_subjec() {
        return study_subject;
    }

    public void setStudy_subjec(String study_subjec) {
        this.study_subject = study_subjec;
    }


    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getFrom_time() {
        return from_time;
    }

    public void setFrom_time(String from_time) {
        this.from_time = from_time;
    }

    public String getTo_time() {
        return to_time;
    }

    public void setTo_time(String to_time) {
        this.to_time = to_time;
    }

    public String getStudy_type() {
        return study_type;
    }

    public void setStudy_type(String study_type) {
        this.study_type = study_type;
    }
}
