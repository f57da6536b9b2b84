/*
 * Models a profile reply centred on a JlInfoBean. That bean carries contact, vehicle, certificate,
 * school and rating fields as Strings, plus a can_appoint_subject list, a list of ViewBean posts
 * and a single RecruitInfoBean. Callers reach the nested data through getJl_info(), then getView()
 * or getRecruit_info(), and each step may be null. RecruitInfoBean and ViewBean both pair a text
 * with a list of image strings, but they are separate classes.
 */
package com.car.driver.util.bean.main;

import com.car.driver.util.bean.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The reverse of StudentInfoResponse: jl_info is the typed object, jx_info a typed list (the coach's
 * school), while user_info is an untyped List<?>.
 */
public class TeacherInfoResponse extends BaseResponse {


    /**
     * Null until setJl_info runs, and every nested read starts here.
     */
    private JlInfoBean jl_info;
    /**
     * With the wildcard type, only null can be added, and each element needs a cast before use.
     */
    private List<?> user_info;
    /**
     * Uses the same element type as StudentInfoResponse's jx_info, so a change to
     * SchoolDetailInfoResponse.JxInfoBean affects both replies.
     */
    private List<SchoolDetailInfoResponse.JxInfoBean> jx_info;

    public JlInfoBean getJl_info() {
        return jl_info;
    }

    public void setJl_info(JlInfoBean jl_info) {
        this.jl_info = jl_info;
    }

    public List<?> getUser_info() {
        return user_info;
    }

    public void setUser_info(List<?> user_info) {
        this.user_info = user_info;
    }

    public List<SchoolDetailInfoResponse.JxInfoBean> getJx_info() {
        return jx_info;
    }

    public void setJx_info(List<SchoolDetailInfoResponse.JxInfoBean> jx_info) {
        this.jx_info = jx_info;
    }

    /**
     * Static, so it needs no TeacherInfoResponse instance. It is the type of
     * JlInfoBean.recruit_info.
     */
    public static class RecruitInfoBean {
        private String text;
        private List<String> imgs;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }
    }

    /**
     * Static nested class, so it can be created without a TeacherInfoResponse, unlike
     * StudyNotesBean.JlInfo, which is an inner class.
     */
    public static class JlInfoBean {

        private String jl_id;
        private String jl_name;
        private String im_id;
        private String jl_img;
        private String jl_des;
        private String jl_phone;
        private String car_type;
        private String car_num;
        private String certificate_num;
        private String jl_addresss;
        /**
         * score, jl_age, students and jl_att are Strings, unlike the int user_att in
         * StudentInfoResponse, so any numeric use needs parsing first.
         */
        private String score;
        /**
         * Declared as ArrayList rather than List, so the setter accepts only an ArrayList; a List
         * of another class must be copied into one first.
         */
        private ArrayList<String> can_appoint_subject;
        /**
         * Null when absent. Each ViewBean holds a text and its image strings.
         */
        private List<ViewBean> view;

        private String school_id;
        private String school_name;
        private String jl_age;
        private String jl_jl;
        private String students;
        private String jl_att;

        /**
         * A single object, not a list; null when not set.
         */
        private RecruitInfoBean recruit_info;
        private String tea_strid;

        public String getSchool_id() {
            return school_id;
        }

        public void setSchool_id(String school_id) {
            this.school_id = school_id;
        }

        public String getSchool_name() {
            return school_name;
        }

        public void setSchool_name(String school_name) {
            this.school_name = school_name;
        }

        public String getJl_age() {
            return jl_age;
        }

        public void setJl_age(String jl_age) {
            this.jl_age = jl_age;
        }

        public String getJl_jl() {
            return jl_jl;
        }

        public void setJl_jl(String jl_jl) {
            this.jl_jl = jl_jl;
        }

        public String getStudents() {
            return students;
        }

        public void setStudents(String students) {
            this.students = students;
        }

        public String getJl_att() {
            return jl_att;
        }

        public void setJl_att(String jl_att) {
            this.jl_att = jl_att;
        }

        public RecruitInfoBean getRecruit_info() {
            return recruit_info;
        }

        public void setRecruit_info(RecruitInfoBean recruit_info) {
            this.recruit_info = recruit_info;
        }

        public String getTea_strid() {
            return tea_strid;
        }

        public void setTea_strid(String tea_strid) {
            this.tea_strid = tea_strid;
        }

        public String getJl_id() {
            return jl_id;
        }

        public void setJl_id(String jl_id) {
            this.jl_id = jl_id;
        }

        public String getJl_name() {
            return jl_name;
        }

        public void setJl_name(String jl_name) {
            this.jl_name = jl_name;
        }

        public String getIm_id() {
            return im_id;
        }

        public void setIm_id(String im_id) {
            this.im_id = im_id;
        }

        public String getJl_img() {
            return jl_img;
        }

        public void setJl_img(String jl_img) {
            this.jl_img = jl_img;
        }

        public String getJl_des() {
            return jl_des;
        }

        public void setJl_des(String jl_des) {
            this.jl_des = jl_des;
        }

        public String getJl_phone() {
            return jl_phone;
        }

        public void setJl_phone(String jl_phone) {
            this.jl_phone = jl_phone;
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

        public String getCertificate_num() {
            return certificate_num;
        }

        public void setCertificate_num(String certificate_num) {
            this.certificate_num = certificate_num;
        }

        public String getJl_addresss() {
            return jl_addresss;
        }

        public void setJl_addresss(String jl_addresss) {
            this.jl_addresss = jl_addresss;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        /**
         * Returns the stored ArrayList itself, so callers that add or remove entries change this
         * bean.
         */
        public ArrayList<String> getCan_appoint_subject() {
            return can_appoint_subject;
        }

        public void setCan_appoint_subject(ArrayList<String> can_appoint_subject) {
            this.can_appoint_subject = can_appoint_subject;
        }

        public List<ViewBean> getView() {
            return view;
        }

        public void setView(List<ViewBean> view) {
            this.view = view;
        }

        /**
         * Same fields as RecruitInfoBean and StudentInfoResponse.UserInfoBean.UserViewsBean, yet
         * none of the three shares a type.
         */
        public static class ViewBean {

            private String text;
            private List<String> imgs;

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public List<String> getImgs() {
                return imgs;
            }

            public void setImgs(List<String> imgs) {
                this.imgs = imgs;
            }
        }
    }
}
