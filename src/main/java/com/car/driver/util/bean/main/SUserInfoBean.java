/*
 * Holds one user record: sixteen String or int fields, a StageBean of per-stage int counters, and
 * a list of UserViewsBean entries that each pair a text with a list of images. Every member is a
 * plain getter or setter with no checks, so null, empty or out-of-range values pass straight
 * through. Its field names match SJlInfoBean.StudentsBean.StudentBean, yet its nested types are
 * separate classes. SearchResponse uses this class as the element type of its student_info list.
 */
package com.car.driver.util.bean.main;

import java.util.List;

public class SUserInfoBean {

    private String user_head_img;
    private String mobile_code;
    private String im_password;
    private String user_des;
    private String user_subject;
    private String address;
    /**
     * The only int among the scalar fields, so it defaults to 0 when never set, while the others
     * default to null.
     */
    private int user_att;
    private String email;
    private String user_city;
    private String user_id;
    private String qq_num;
    private String user_sex;
    private String user_name;
    private String im_account_name;
    private String id_card_num;
    private String user_type;
    private StageBean stage;
    /**
     * Typed to UserViewsBean here, whereas the matching field in SJlInfoBean's StudentBean is
     * List<?>, so code that moves data between the two must convert each element.
     */
    private List<UserViewsBean> user_views;

    public StageBean getStage() {
        return stage;
    }

    public void setStage(StageBean stage) {
        this.stage = stage;
    }

    public String getUser_head_img() {
        return user_head_img;
    }

    public void setUser_head_img(String user_head_img) {
        this.user_head_img = user_head_img;
    }

    public String getMobile_code() {
        return mobile_code;
    }

    public void setMobile_code(String mobile_code) {
        this.mobile_code = mobile_code;
    }

    public String getIm_password() {
        return im_password;
    }

    public void setIm_password(String im_password) {
        this.im_password = im_password;
    }

    public String getUser_des() {
        return user_des;
    }

    public void setUser_des(String user_des) {
        this.user_des = user_des;
    }

    public String getUser_subject() {
        return user_subject;
    }

    public void setUser_subject(String user_subject) {
        this.user_subject = user_subject;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getUser_att() {
        return user_att;
    }

    public void setUser_att(int user_att) {
        this.user_att = user_att;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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

    public String getQq_num() {
        return qq_num;
    }

    public void setQq_num(String qq_num) {
        this.qq_num = qq_num;
    }

    public String getUser_sex() {
        return user_sex;
    }

    public void setUser_sex(String user_sex) {
        this.user_sex = user_sex;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getIm_account_name() {
        return im_account_name;
    }

    public void setIm_account_name(String im_account_name) {
        this.im_account_name = im_account_name;
    }

    public String getId_card_num() {
        return id_card_num;
    }

    public void setId_card_num(String id_card_num) {
        this.id_card_num = id_card_num;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    /**
     * Returns the stored list itself, or null, so adding to the returned list changes this bean.
     */
    public List<UserViewsBean> getUser_views() {
        return user_views;
    }

    public void setUser_views(List<UserViewsBean> user_views) {
        this.user_views = user_views;
    }

    /**
     * The imgs field is List<?>, so each image entry comes back as Object and the reader must cast
     * it to whatever type was put in.
     */
    public static class UserViewsBean {

        private String text;

        private List<?> imgs;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public List<?> getImgs() {
            return imgs;
        }

        public void setImgs(List<?> imgs) {
            this.imgs = imgs;
        }
    }

    /**
     * Has the same shape as SJlInfoBean.StudentsBean.StudentBean.StageBean but is a separate
     * class. getKemu1, getKemu2 and getKemu3 return null until set, so chained reads need a check
     * on the middle bean.
     */
    public static class StageBean {
        private Kemu1Bean kemu1;
        private Kemu2Bean kemu2;
        private Kemu3Bean kemu3;

        public Kemu1Bean getKemu1() {
            return kemu1;
        }

        public void setKemu1(Kemu1Bean kemu1) {
            this.kemu1 = kemu1;
        }

        public Kemu2Bean getKemu2() {
            return kemu2;
        }

        public void setKemu2(Kemu2Bean kemu2) {
            this.kemu2 = kemu2;
        }

        public Kemu3Bean getKemu3() {
            return kemu3;
        }

        public void setKemu3(Kemu3Bean kemu3) {
            this.kemu3 = kemu3;
        }

        /**
         * Holds only lilun, which reads 0 until it is set.
         */
        public static class Kemu1Bean {
            private int lilun;


            public int getLilun() {
                return lilun;
            }

            public void setLilun(int lilun) {
                this.lilun = lilun;
            }
        }

        /**
         * Has the same fields as Kemu3Bean (opt, simu, lilun) but is a different type, so the two
         * cannot be swapped in the StageBean setters.
         */
        public static class Kemu2Bean {
            private int opt;
            private int simu;
            private int lilun;

            public int getOpt() {
                return opt;
            }

            public void setOpt(int opt) {
                this.opt = opt;
            }

            public int getSimu() {
                return simu;
            }

            public void setSimu(int simu) {
                this.simu = simu;
            }

            public int getLilun() {
                return lilun;
            }

            public void setLilun(int lilun) {
                this.lilun = lilun;
            }
        }

        public static class Kemu3Bean {
            private int opt;
            private int simu;
            private int lilun;

            public int getOpt() {
                return opt;
            }

            public void setOpt(int opt) {
                this.opt = opt;
            }

            public int getSimu() {
                return simu;
            }

            public void setSimu(int simu) {
                this.simu = simu;
            }

            public int getLilun() {
                return lilun;
            }

            public void setLilun(int lilun) {
                this.lilun = lilun;
            }
        }
    }
}
