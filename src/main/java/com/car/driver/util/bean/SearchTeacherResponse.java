/*
 * Search result bean holding the top-level status and message plus three lists. Each entry of the
 * typed list is a JlInfoBean, which carries string fields, int counts and a nested EvalInfoBean of
 * scores. Every field has a matching getter and setter that store and return references unchanged,
 * so lists and nested beans are shared with whoever set them. Nothing validates or copies values.
 */
package com.car.driver.util.bean;

import java.util.List;

/**
 * Holds a status, a message and three lists, and only jl_info has a typed element class.
 */
public class SearchTeacherResponse {

    /**
     * status is text, so compare it as a string rather than a number.
     */
    private String status;
    /**
     * Null until set; no default text is supplied.
     */
    private String message;
    private List<JlInfoBean> jl_info;
    /**
     * jx_info and student_info are untyped lists, so their elements can only be read as Object.
     */
    private List<?> jx_info;
    private List<?> student_info;

    public String getStatus() {
        return status;
    }

    /**
     * Accepts any value, including null; nothing checks it.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the stored list itself, not a copy, so caller changes show here; it is null until
     * set.
     */
    public List<JlInfoBean> getJl_info() {
        return jl_info;
    }

    public void setJl_info(List<JlInfoBean> jl_info) {
        // Keeps the given reference, so later changes to that list show through getJl_info.
        this.jl_info = jl_info;
    }

    public List<?> getJx_info() {
        // Callers get a List<?>, so without a cast they can read elements only as Object and can
        // add nothing but null.
        return jx_info;
    }

    public void setJx_info(List<?> jx_info) {
        this.jx_info = jx_info;
    }

    public List<?> getStudent_info() {
        return student_info;
    }

    public void setStudent_info(List<?> student_info) {
        this.student_info = student_info;
    }

    /**
     * Static nested, so it can be created without a SearchTeacherResponse instance.
     */
    public static class JlInfoBean {

        /**
         * Kept as text, so no numeric parsing happens and leading zeros survive.
         */
        private String jl_id;
        private String jl_name;
        private String im_id;
        private String jl_img;
        private String jl_des;
        /**
         * Int fields default to 0 when never set, so 0 cannot be told apart from a missing value.
         */
        private int jl_age;
        private int jl_jl;
        private String jl_phone;
        private String car_type;
        private String car_num;
        /**
         * A String, so any letters or leading zeros in the number are kept as given.
         */
        private String certificate_num;
        /**
         * The field and its accessors share the triple-s spelling, so callers must use
         * getJl_addresss and setJl_addresss.
         */
        private String jl_addresss;
        /**
         * Like the other int counts, this reads as 0 when never set.
         */
        private int students;
        private String jl_att;
        /**
         * eval_info stays null until set, so check it before reading the scores.
         */
        private EvalInfoBean eval_info;
        /**
         * view is untyped, so its elements can only be read as Object.
         */
        private List<?> view;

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

        public int getJl_age() {
            return jl_age;
        }

        /**
         * No range check: negative or oversized ages are stored and returned unchanged.
         */
        public void setJl_age(int jl_age) {
            this.jl_age = jl_age;
        }

        public int getJl_jl() {
            return jl_jl;
        }

        public void setJl_jl(int jl_jl) {
            this.jl_jl = jl_jl;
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

        public int getStudents() {
            return students;
        }

        /**
         * No range check here either; whatever count is passed is stored.
         */
        public void setStudents(int students) {
            this.students = students;
        }

        public String getJl_att() {
            return jl_att;
        }

        public void setJl_att(String jl_att) {
            this.jl_att = jl_att;
        }

        public EvalInfoBean getEval_info() {
            // Returns the stored bean itself, so changing scores through it changes this entry
            // too.
            return eval_info;
        }

        public void setEval_info(EvalInfoBean eval_info) {
            // Null is accepted and clears the scores reference.
            this.eval_info = eval_info;
        }

        public List<?> getView() {
            return view;
        }

        public void setView(List<?> view) {
            // Keeps the given reference; getView returns the same list.
            this.view = view;
        }

        /**
         * Three int scores, each 0 until set.
         */
        public static class EvalInfoBean {

            /**
             * The setters enforce no range, so a score is returned exactly as it was stored.
             */
            private int jl_eva_all;
            private int jl_eva_attitude;
            private int jl_eva_ability;

            public int getJl_eva_all() {
                return jl_eva_all;
            }

            public void setJl_eva_all(int jl_eva_all) {
                this.jl_eva_all = jl_eva_all;
            }

            public int getJl_eva_attitude() {
                return jl_eva_attitude;
            }

            public void setJl_eva_attitude(int jl_eva_attitude) {
                this.jl_eva_attitude = jl_eva_attitude;
            }

            public int getJl_eva_ability() {
                return jl_eva_ability;
            }

            public void setJl_eva_ability(int jl_eva_ability) {
                this.jl_eva_ability = jl_eva_ability;
            }
        }
    }
}
