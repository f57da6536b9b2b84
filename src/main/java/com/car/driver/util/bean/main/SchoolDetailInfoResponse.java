/*
 * Extends BaseResponse with one JxInfoBean and two untyped lists. JxInfoBean holds String fields
 * plus jl_list, a list of JlListBean entries with four Strings each, and the whole graph is read
 * and written only through getters and setters. Because user_info and jl_info are List<?>, their
 * elements reach callers as Object and need a cast to whatever type was put in.
 */
package com.car.driver.util.bean.main;

import com.car.driver.util.bean.BaseResponse;

import java.util.List;

public class SchoolDetailInfoResponse extends BaseResponse {

    /**
     * Null until it is set, so callers must check it before reaching into jl_list or any other
     * nested value.
     */
    private JxInfoBean jx_info;
    /**
     * Because of the wildcard element type, the compiler lets callers read elements only as Object
     * and blocks adding anything except null; the same applies to jl_info.
     */
    private List<?> user_info;
    private List<?> jl_info;

    public JxInfoBean getJx_info() {
        return jx_info;
    }

    public void setJx_info(JxInfoBean jx_info) {
        this.jx_info = jx_info;
    }

    public List<?> getUser_info() {
        return user_info;
    }

    public void setUser_info(List<?> user_info) {
        this.user_info = user_info;
    }

    public List<?> getJl_info() {
        return jl_info;
    }

    public void setJl_info(List<?> jl_info) {
        this.jl_info = jl_info;
    }

    /**
     * Has the same fields as SearchSchoolBean plus recruit_info, but it does not implement
     * Serializable and is a separate class, so an instance of one cannot stand in for the other.
     */
    public static class JxInfoBean {

        private String county;
        private String img;
        private String jx_address;
        /**
         * Kept as a String, like score, so any arithmetic needs parsing and must handle null or
         * non-numeric text.
         */
        private String jx_price;
        private String jx_att;
        private String score;
        private String jx_dec;
        private String id;
        private String jx_phone;
        private String jx_name;
        /**
         * getJl_list returns this same list object, so changes a caller makes to it are seen by
         * this bean.
         */
        private List<JlListBean> jl_list;
        private String recruit_info;

        public String getRecruit_info() {
            return recruit_info;
        }

        public void setRecruit_info(String recruit_info) {
            this.recruit_info = recruit_info;
        }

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
         * Four String fields and nothing else. It is a separate class from
         * SearchSchoolBean.JlListBean, which has the same fields, so a list of one type cannot be
         * passed to the other's setter.
         */
        public static class JlListBean {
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
}
