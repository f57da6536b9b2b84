/*
 * Holds one user's profile as plain String fields, each read and written only through its own
 * getter and setter, with no checks or conversion. A setter stores exactly the reference it is
 * given and a getter hands it back, so every field stays null until set. LoginResponse carries an
 * instance of it as my_info.
 */
package com.car.driver.util.bean.user;

/**
 * Unlike OrderedStudentsBean, this class does not implement Serializable, so writing an instance
 * with Java serialization throws NotSerializableException.
 */
public class MyInfoBean {
    /**
     * Every field is a String, numbers such as ages and ids included, so any arithmetic or
     * comparison needs the caller to parse them first; as text, "9" sorts after "25".
     */
    private String user_id;
    private String account_name;
    private String user_name;
    private String user_head_img;
    private String user_des;
    private String mobile_code;
    private String im_account_name;
    private String im_password;
    /**
     * These type and state fields keep the raw strings received; no set of allowed values is
     * enforced here, so any string, empty or null is stored.
     */
    private String user_type;
    private String study_type;
    private String user_subject;
    private String user_sex;
    private String id_card_num;
    private String email;
    private String qq_num;
    private String address;
    private String user_city;
    private String certificate_num;
    private String car_type;
    private String car_num;
    private String teach_age;
    private String user_age;
    private String city_url;
    private String face_check_state;
    private String student_id;
    private String school_id;
    /**
     * These two counters repeat fields of the same name on LoginResponse; the copies are
     * independent, so setting one does not change the other.
     */
    private String not_read_trends;
    private String not_read_infos;

    /**
     * Accessors come in get/set pairs whose names follow the field names, so anything that maps
     * bean properties by accessor name sees the same snake_case keys as the fields.
     */
    public String getNot_read_infos() {
        return not_read_infos;
    }

    public void setNot_read_infos(String not_read_infos) {
        this.not_read_infos = not_read_infos;
    }

    public String getNot_read_trends() {
        return not_read_trends;
    }

    public void setNot_read_trends(String not_read_trends) {
        this.not_read_trends = not_read_trends;
    }

    public String getFace_check_state() {
        return face_check_state;
    }

    public void setFace_check_state(String face_check_state) {
        this.face_check_state = face_check_state;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getStudy_type() {
        return study_type;
    }

    public void setStudy_type(String study_type) {
        this.study_type = study_type;
    }

    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_head_img() {
        return user_head_img;
    }

    public void setUser_head_img(String user_head_img) {
        this.user_head_img = user_head_img;
    }

    public String getUser_des() {
        return user_des;
    }

    public void setUser_des(String user_des) {
        this.user_des = user_des;
    }

    public String getMobile_code() {
        return mobile_code;
    }

    public void setMobile_code(String mobile_code) {
        this.mobile_code = mobile_code;
    }

    public String getIm_account_name() {
        return im_account_name;
    }

    public void setIm_account_name(String im_account_name) {
        this.im_account_name = im_account_name;
    }

    public String getIm_password() {
        return im_password;
    }

    public void setIm_password(String im_password) {
        this.im_password = im_password;
    }


    public String getUser_sex() {
        return user_sex;
    }

    public void setUser_sex(String user_sex) {
        this.user_sex = user_sex;
    }

    /**
     * id_card_num also appears on OrderedStudentsBean, but the two classes share no code, so
     * values move between them only by explicit copying.
     */
    public String getId_card_num() {
        return id_card_num;
    }

    public void setId_card_num(String id_card_num) {
        this.id_card_num = id_card_num;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getQq_num() {
        return qq_num;
    }

    public void setQq_num(String qq_num) {
        this.qq_num = qq_num;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getCertificate_num() {
        return certificate_num;
    }

    public void setCertificate_num(String certificate_num) {
        this.certificate_num = certificate_num;
    }

    public String getCar_type() {
        return car_type;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
    }

    public String getCar_num() {
        return car_num;
    }

    public void setCar_num(String car_num) {
        this.car_num = car_num;
    }

    /**
     * user_age and teach_age are ages kept as text; setting "abc" succeeds, since no parsing
     * happens here.
     */
    public String getUser_age() {
        return user_age;
    }

    public void setUser_age(String user_age) {
        this.user_age = user_age;
    }

    public String getTeach_age() {
        return teach_age;
    }

    public void setTeach_age(String teach_age) {
        this.teach_age = teach_age;
    }

    public String getUser_subject() {
        return user_subject;
    }

    public void setUser_subject(String user_subject) {
        this.user_subject = user_subject;
    }

    public String getCity_url() {
        return city_url;
    }

    public void setCity_url(String city_url) {
        this.city_url = city_url;
    }

    public String getSchool_id() {
        return school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public String getStudent_id() {
        return student_id;
    }

    /**
     * student_id and school_id are plain strings with no link checked between them, so setting one
     * leaves the other as it was.
     */
    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }
}
