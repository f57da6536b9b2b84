/*
 * Models a user-info reply as BaseResponse plus a UserInfoBean, an untyped jl_info list and a
 * jx_info list that reuses SchoolDetailInfoResponse.JxInfoBean. UserInfoBean nests a StageBean
 * holding three per-subject beans and a list of UserViewsBean posts. A caller therefore walks
 * getUser_info(), then getStage() or getUser_views(), checking each step for null. Every accessor
 * hands back the stored reference, and nothing is validated or defaulted except the int fields,
 * which start at 0.
 */
package com.car.driver.util.bean.main;

import com.car.driver.util.bean.BaseResponse;

import java.util.List;

/**
 * Holds one typed user_info object and a typed jx_info list (the user's school); jl_info is an
 * untyped list whose elements read only as Object.
 */
public class StudentInfoResponse extends BaseResponse {


    /**
     * Null until setUser_info runs, so any read through getUser_info must check for null before
     * touching the nested beans.
     */
    private UserInfoBean user_info;
    /**
     * Because of the wildcard, code holding this list can add only null to it. Any element use
     * needs a cast that is not checked until it runs.
     */
    private List<?> jl_info;
    /**
     * Shares its element type with SchoolDetailInfoResponse, so changing JxInfoBean there also
     * changes what this list holds.
     */
    private List<SchoolDetailInfoResponse.JxInfoBean> jx_info;

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

    public List<?> getJl_info() {
        return jl_info;
    }

    public void setJl_info(List<?> jl_info) {
        this.jl_info = jl_info;
    }

    public List<SchoolDetailInfoResponse.JxInfoBean> getJx_info() {
        return jx_info;
    }

    public void setJx_info(List<SchoolDetailInfoResponse.JxInfoBean> jx_info) {
        this.jx_info = jx_info;
    }

    /**
     * Profile of one user with a plain getter and setter for each field. Unlike SearchStudentBean
     * it also has study_type and user_views, and it uses its own nested StageBean rather than
     * SUserInfoBean.StageBean.
     */
    public static class UserInfoBean {

        private String address;
        private String email;
        private String id_card_num;
        private String im_account_name;
        private String im_password;
        private String mobile_code;
        private String qq_num;
        private StageBean stage;
        /**
         * A String here, while SubjectBean and SubjectTwoBean hold study_type as an int, so the
         * value must be converted when moving it between them.
         */
        private String study_type;
        /**
         * Primitive int: when never set it reads 0, so a real 0 cannot be told apart from an
         * absent value.
         */
        private int user_att;
        private String user_city;
        private String user_des;
        private String user_head_img;
        private String user_id;
        private String user_name;
        private String user_sex;
        private String user_subject;
        private String user_type;
        /**
         * Null until set. Each entry pairs a text with a list of image strings.
         */
        private List<UserViewsBean> user_views;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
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

        public String getUser_type() {
            return user_type;
        }

        public void setUser_type(String user_type) {
            this.user_type = user_type;
        }

        public String getUser_subject() {
            return user_subject;
        }

        public void setUser_subject(String user_subject) {
            this.user_subject = user_subject;
        }

        public StageBean getStage() {
            return stage;
        }

        public void setStage(StageBean stage) {
            this.stage = stage;
        }

        public String getStudy_type() {
            return study_type;
        }

        public void setStudy_type(String study_type) {
            this.study_type = study_type;
        }

        /**
         * Returns 0 both for a stored 0 and for a bean whose user_att was never set.
         */
        public int getUser_att() {
            return user_att;
        }

        public void setUser_att(int user_att) {
            this.user_att = user_att;
        }


        public List<UserViewsBean> getUser_views() {
            return user_views;
        }

        public void setUser_views(List<UserViewsBean> user_views) {
            this.user_views = user_views;
        }


        /**
         * Holds one bean per kemu key in the sample above. kemu1 carries only lilun, while kemu2
         * and kemu3 each add opt and simu. Any of the three may be null, so reading a counter
         * means checking both getStage() and the subject bean first.
         */
        public static class StageBean {
            /**
             * kemu1 : {"lilun":0}
             * kemu2 : {"lilun":0,"opt":0,"simu":0}
             * kemu3 : {"lilun":0,"opt":0,"simu":0}
             */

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
             * A single int counter; when unset it reads 0, the same value the sample shows.
             */
            public static class Kemu1Bean {
                /**
                 * lilun : 0
                 */

                private int lilun;

                public int getLilun() {
                    return lilun;
                }

                public void setLilun(int lilun) {
                    this.lilun = lilun;
                }
            }

            /**
             * Has the same three int counters as Kemu3Bean but is a separate class, so code
             * handling both cannot treat them as one type.
             */
            public static class Kemu2Bean {
                /**
                 * lilun : 0
                 * opt : 0
                 * simu : 0
                 */

                private int lilun;
                private int opt;
                private int simu;

                public int getLilun() {
                    return lilun;
                }

                public void setLilun(int lilun) {
                    this.lilun = lilun;
                }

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
            }

            /**
             * Identical to Kemu2Bean field for field. The two are not related by type, so one
             * cannot be passed where the other is expected.
             */
            public static class Kemu3Bean {
                /**
                 * lilun : 0
                 * opt : 0
                 * simu : 0
                 */

                private int lilun;
                private int opt;
                private int simu;

                public int getLilun() {
                    return lilun;
                }

                public void setLilun(int lilun) {
                    this.lilun = lilun;
                }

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
            }
        }

        /**
         * Has the same shape as TeacherInfoResponse.RecruitInfoBean and JlInfoBean.ViewBean (a
         * text plus an image list), yet it is a distinct type.
         */
        public static class UserViewsBean {

            private String text;
            /**
             * Null when absent. getImgs returns this list itself, so edits made through it change
             * the bean.
             */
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
