/*
 * Response describing one application: its bill number, a check status, two student identifier
 * fields, a name and phone, and the chosen set's name, description and price, plus a study type.
 * Serializable lets whole instances be written with Java serialization. Every field is a String or
 * int, so this works without further changes.
 */
package com.car.driver.util.bean.main;

import com.car.driver.util.bean.BaseResponse;

import java.io.Serializable;

public class ApplyinfoResponse extends BaseResponse implements Serializable {

    private String bill_num;
    /**
     * Plain int code with no values defined or checked here; it reads 0 when never set.
     */
    private int check_status;
    /**
     * stu_id and student_id are separate fields with their own accessors, and setting one never
     * fills the other.
     */
    private String stu_id;
    private String student_id;
    private String jx_name;
    private String phone;
    private String set_des;
    /**
     * Kept as a string, so a caller must parse it before doing any arithmetic.
     */
    private String set_price;
    private String set_name;
    private int study_type;

    public String getJx_name() {
        return jx_name;
    }

    public void setJx_name(String jx_name) {
        this.jx_name = jx_name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSet_des() {
        return set_des;
    }

    public void setSet_des(String set_des) {
        this.set_des = set_des;
    }

    public String getSet_price() {
        return set_price;
    }

    public void setSet_price(String set_price) {
        this.set_price = set_price;
    }

    public String getSet_name() {
        return set_name;
    }

    public void setSet_name(String set_name) {
        this.set_name = set_name;
    }

    public String getBill_num() {
        return bill_num;
    }

    public void setBill_num(String bill_num) {
        this.bill_num = bill_num;
    }

    public String getStu_id() {
        return stu_id;
    }

    public void setStu_id(String stu_id) {
        this.stu_id = stu_id;
    }

    public int getCheck_status() {
        return check_status;
    }

    public void setCheck_status(int check_status) {
        this.check_status = check_status;
    }

    public String getStudent_id() {
        return student_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    public int getStudy_type() {
        return study_type;
    }

    public void setStudy_type(int study_type) {
        this.study_type = study_type;
    }
}
