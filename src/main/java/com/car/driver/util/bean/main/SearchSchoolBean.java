/*
 * Holds one record of ten String fields and a list of JlListBean entries, each with four String
 * fields, through plain getters and setters. Both classes implement Serializable, so an instance
 * can go through Java object serialization as a whole.
 */
package com.car.driver.util.bean.main;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape. Adding or
 * removing fields changes that value, and older serialized forms then fail to read back.
 */
public class SearchSchoolBean implements Serializable {

    private String county;
    private String img;
    private String jx_address;
    private String jx_name;
    private String jx_price;
    private String id;
    private String jx_att;
    /**
     * A String, not a number, so parsing and handling of null or non-numeric text are left to the
     * reader.
     */
    private String score;
    private String jx_dec;
    private String jx_phone;
    /**
     * Serialization writes this list along with the bean. That works only when the list object
     * itself is serializable (ArrayList is) and every element is a JlListBean, which is itself
     * Serializable.
     */
    private List<JlListBean> jl_list;


    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getJx_name() {
        return jx_name;
    }

    public void setJx_name(String jx_name) {
        this.jx_name = jx_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getJx_dec() {
        return jx_dec;
    }

    public void setJx_dec(String jx_dec) {
        this.jx_dec = jx_dec;
    }

    public String getJx_phone() {
        return jx_phone;
    }

    public void setJx_phone(String jx_phone) {
        this.jx_phone = jx_phone;
    }

    public String getJx_address() {
        return jx_address;
    }

    public void setJx_address(String jx_address) {
        this.jx_address = jx_address;
    }

    public String getJx_price() {
        return jx_price;
    }

    public void setJx_price(String jx_price) {
        this.jx_price = jx_price;
    }

    public String getJx_att() {
        return jx_att;
    }

    public void setJx_att(String jx_att) {
        this.jx_att = jx_att;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public List<JlListBean> getJl_list() {
        return jl_list;
    }

    public void setJl_list(List<JlListBean> jl_list) {
        this.jl_list = jl_list;
    }

    /**
     * Must stay Serializable, because without it, serializing a SearchSchoolBean whose jl_list
     * holds entries throws NotSerializableException.
     */
    public static class JlListBean implements Serializable {
        private String jl_name;
        private String jl_img;
        private String jl_id;
        private String jl_account;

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

        public String getJl_account() {
            return jl_account;
        }

        public void setJl_account(String jl_account) {
            this.jl_account = jl_account;
        }

        public String getJl_img() {
            return jl_img;
        }

        public void setJl_img(String jl_img) {
            this.jl_img = jl_img;
        }
    }
}
