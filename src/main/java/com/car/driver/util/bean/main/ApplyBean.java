/*
 * Mutable form bean with twelve string fields, each with a plain getter and setter. Nothing checks
 * the values, so empty, null or malformed input passes through unchanged. Nothing ties the fields
 * together either, so the sender must make sure the required ones are filled.
 */
package com.car.driver.util.bean.main;

/**
 * 在线报名填写的信息（身份证正反面和体检表为图片的 Base64 文本）
 */
public class ApplyBean {

    private String name;
    /**
     * Free text; no fixed set of values is enforced.
     */
    private String sex;
    private String address;
    /**
     * Kept as text, so a trailing letter or a leading zero is preserved.
     */
    private String ident_id;
    private String linkman;
    private String linkman_phone;
    /**
     * Separate from linkman_phone: setting one never fills the other.
     */
    private String phone;
    private String study_type;
    /**
     * The three image fields are plain strings like the rest, and a filled bean can be large
     * because of them.
     */
    private String id_card_front;
    private String id_card_back;
    private String health_check;
    /**
     * Text id, passed through without parsing.
     */
    private String dept_id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIdent_id() {
        return ident_id;
    }

    public void setIdent_id(String ident_id) {
        this.ident_id = ident_id;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getLinkman_phone() {
        return linkman_phone;
    }

    public void setLinkman_phone(String linkman_phone) {
        this.linkman_phone = linkman_phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStudy_type() {
        return study_type;
    }

    public void setStudy_type(String study_type) {
        this.study_type = study_type;
    }

    public String getId_card_front() {
        return id_card_front;
    }

    public void setId_card_front(String id_card_front) {
        this.id_card_front = id_card_front;
    }

    public String getId_card_back() {
        return id_card_back;
    }

    public void setId_card_back(String id_card_back) {
        this.id_card_back = id_card_back;
    }

    public String getHealth_check() {
        return health_check;
    }

    public void setHealth_check(String health_check) {
        this.health_check = health_check;
    }

    public String getDept_id() {
        return dept_id;
    }

    public void setDept_id(String dept_id) {
        this.dept_id = dept_id;
    }
}
