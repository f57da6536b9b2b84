/*
 * Holds one record of seven String fields, an EvalInfoBean of three int values and a list of
 * JlListBean, exposed only through getters and setters. Unset references stay null and unset ints
 * stay 0, and the getters return the stored objects themselves.
 */
package com.car.driver.util.bean.main;

import java.util.List;

public class SJxInfoBean{

    private String img;
    private String jx_name;
    private String id;
    private String jx_phone;
    private String jx_address;
    private String jx_dec;
    private String jx_att;
    private EvalInfoBean eval_info;
    /**
     * The element type is the JlListBean nested in this class, which declares no fields. It is a
     * different class from the JlListBean types nested in SearchSchoolBean and
     * SchoolDetailInfoResponse.JxInfoBean, so lists of those types cannot be assigned here.
     */
    private List<JlListBean> jl_list;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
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

    public String getJx_dec() {
        return jx_dec;
    }

    public void setJx_dec(String jx_dec) {
        this.jx_dec = jx_dec;
    }

    public String getJx_att() {
        return jx_att;
    }

    public void setJx_att(String jx_att) {
        this.jx_att = jx_att;
    }

    public EvalInfoBean getEval_info() {
        return eval_info;
    }

    public void setEval_info(EvalInfoBean eval_info) {
        this.eval_info = eval_info;
    }

    public List<JlListBean> getJl_list() {
        return jl_list;
    }

    public void setJl_list(List<JlListBean> jl_list) {
        this.jl_list = jl_list;
    }

    /**
     * Separate from SJlInfoBean.EvalInfoBean, whose fields use the jl_ prefix, so the two are not
     * interchangeable even though each holds three ints.
     */
    public static class EvalInfoBean {

        private int jx_eva_ability;
        private int jx_eva_all;
        private int jx_eva_attitude;

        public int getJx_eva_attitude() {
            return jx_eva_attitude;
        }

        public void setJx_eva_attitude(int jx_eva_attitude) {
            this.jx_eva_attitude = jx_eva_attitude;
        }

        public int getJx_eva_ability() {
            return jx_eva_ability;
        }

        public void setJx_eva_ability(int jx_eva_ability) {
            this.jx_eva_ability = jx_eva_ability;
        }

        public int getJx_eva_all() {
            return jx_eva_all;
        }

        public void setJx_eva_all(int jx_eva_all) {
            this.jx_eva_all = jx_eva_all;
        }
    }

    public static class JlListBean {
    }
}
