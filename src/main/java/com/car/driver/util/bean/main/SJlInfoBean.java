/*
 * Holds one record of String, int and list fields plus nested value types, each with a getter and
 * setter and no other logic, so whatever fills it decides every value. The nested EvalInfoBean
 * groups three int values. StudentsBean wraps a StudentBean, whose StageBean holds three per-stage
 * beans of int counters. Getters hand back the stored references, so a list read from a bean and
 * then changed is also changed inside the bean. The fields carry no annotations, so any mapper
 * that matches by name depends on the snake_case spelling exactly as written.
 */
package com.car.driver.util.bean.main;

import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so a new instance starts with null references
 * and zero ints, and every value arrives through the setters.
 */
public class SJlInfoBean {

    private String jl_phone;
    private String jl_img;
    private String jl_att;
    private String im_id;
    /**
     * Stays null until setEval_info is called, so a chained read such as
     * getEval_info().getJl_eva_all() needs a null check on the middle object first.
     */
    private EvalInfoBean eval_info;
    private String jl_des;
    private String car_type;
    private String jl_id;
    private String jl_name;
    private String car_num;
    private String certificate_num;
    /**
     * These are int rather than Integer, so a value that was never set reads as 0 and cannot be
     * told apart from a real 0; the same holds for students below.
     */
    private int jl_jl;
    private int jl_age;
    private String jl_addresss;
    private int students;
    /**
     * Held as a String, unlike the int counters around it, so any numeric use needs the caller to
     * parse it and to handle null or non-numeric text.
     */
    private String score;
    /**
     * The getter and setter pass this list by reference, so a list handed to the setter and
     * changed later by the caller changes this bean too.
     */
    private List<String> can_appoint_subject;
    /**
     * The element type is the ViewBean class nested in SearchTeacherBean, so this class depends on
     * that one, and a change to ViewBean changes what this list holds.
     */
    private List<SearchTeacherBean.ViewBean> view;


    public String getJl_phone() {
        return jl_phone;
    }

    public void setJl_phone(String jl_phone) {
        this.jl_phone = jl_phone;
    }

    public String getJl_img() {
        return jl_img;
    }

    public void setJl_img(String jl_img) {
        this.jl_img = jl_img;
    }

    public String getJl_att() {
        return jl_att;
    }

    public void setJl_att(String jl_att) {
        this.jl_att = jl_att;
    }

    public String getIm_id() {
        return im_id;
    }

    public void setIm_id(String im_id) {
        this.im_id = im_id;
    }

    public EvalInfoBean getEval_info() {
        return eval_info;
    }

    public void setEval_info(EvalInfoBean eval_info) {
        this.eval_info = eval_info;
    }

    public String getJl_des() {
        return jl_des;
    }

    public void setJl_des(String jl_des) {
        this.jl_des = jl_des;
    }

    public String getCar_type() {
        return car_type;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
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

    public int getJl_jl() {
        return jl_jl;
    }

    public void setJl_jl(int jl_jl) {
        this.jl_jl = jl_jl;
    }

    public int getJl_age() {
        return jl_age;
    }

    public void setJl_age(int jl_age) {
        this.jl_age = jl_age;
    }

    public String getJl_addresss() {
        return jl_addresss;
    }

    public void setJl_addresss(String jl_addresss) {
        this.jl_addresss = jl_addresss;
    }

    public List<SearchTeacherBean.ViewBean> getView() {
        return view;
    }

    public void setView(List<SearchTeacherBean.ViewBean> view) {
        this.view = view;
    }

    public int getStudents() {
        return students;
    }

    public void setStudents(int students) {
        this.students = students;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    /**
     * Returns null, not an empty list, when the setter was never called, so iterate only after a
     * null check.
     */
    public List<String> getCan_appoint_subject() {
        return can_appoint_subject;
    }

    public void setCan_appoint_subject(List<String> can_appoint_subject) {
        this.can_appoint_subject = can_appoint_subject;
    }

    /**
     * Three int values with no range checks: the setters accept any int, including negatives, and
     * an instance that is never filled reports 0 for all three.
     */
    public static class EvalInfoBean {

        private int jl_eva_ability;
        private int jl_eva_all;
        private int jl_eva_attitude;

        public int getJl_eva_ability() {
            return jl_eva_ability;
        }

        public void setJl_eva_ability(int jl_eva_ability) {
            this.jl_eva_ability = jl_eva_ability;
        }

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
    }

    /**
     * Only wraps a single StudentBean, and getStudent returns null until setStudent has been
     * called.
     */
    public static class StudentsBean {

        private StudentBean student;

        public StudentBean getStudent() {
            return student;
        }

        public void setStudent(StudentBean student) {
            this.student = student;
        }

        /**
         * Has the same field names as SUserInfoBean in this package but is a separate class, so an
         * instance of one cannot be passed where the other is expected, and data moves between
         * them only field by field.
         */
        public static class StudentBean {

            private String user_head_img;
            private String mobile_code;
            private String im_password;
            private String user_des;
            private String user_subject;
            private String address;
            /**
             * An int here, while the outer class keeps jl_att as a String, so the two cannot be
             * compared without converting one of them.
             */
            private int user_att;
            private String email;
            private String user_city;
            private String user_id;
            private String qq_num;
            private String user_sex;
            /**
             * Typed to the StageBean nested inside StudentBean, which is a different class from
             * SUserInfoBean.StageBean even though the fields match.
             */
            private StageBean stage;
            private String user_name;
            private String im_account_name;
            private String id_card_num;
            private String user_type;
            /**
             * Declared as List<?>, so elements come back as Object and the reader must cast them.
             * Unlike the List<UserViewsBean> in SUserInfoBean, nothing here fixes the element
             * type.
             */
            private List<?> user_views;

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

            public List<?> getUser_views() {
                return user_views;
            }

            public void setUser_views(List<?> user_views) {
                this.user_views = user_views;
            }

            /**
             * Holds one bean per stage, and each getter returns null until its setter runs, so a
             * chained read such as getKemu2().getOpt() must check the middle object.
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
                 * Has only lilun, while Kemu2Bean and Kemu3Bean add opt and simu.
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
                 * Has the same three fields as Kemu3Bean but is a separate class, so a Kemu3Bean
                 * cannot be stored in kemu2, and a Kemu2Bean cannot be stored in kemu3.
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
    }
}
