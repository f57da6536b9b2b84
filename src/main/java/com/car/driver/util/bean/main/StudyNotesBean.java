/*
 * Describes one study session: start and end times, a time range, an audit status, a price, an id,
 * a judge_state flag and a nested JlInfo with jl_id, jl_name and a head image. Both the outer and
 * inner classes implement Serializable, so the whole record can go through Java serialization.
 */
package com.car.driver.util.bean.main;

import java.io.Serializable;

public class StudyNotesBean implements Serializable {
    /**
     * from_time : 2017-09-30 10:00:00
     * to_time : 2017-09-30 10:45:00
     * Studytime : 10:00~11:00
     * Aduitstatus : 已过审
     * Price : ￥2000/学时
     * study_id : dt2017100910171922256
     */

    private String from_time;
    /**
     * Times are plain Strings in the year-month-day hour:minute:second form the sample shows.
     * Nothing here parses or compares them.
     */
    private String to_time;
    private String Studytime;
    private String Aduitstatus;
    /**
     * Price is display text that includes currency and unit, per the sample, so it cannot be
     * summed without parsing.
     */
    private String Price;
    private String study_id;
    private JlInfo jl_info;
    private String judge_state;//1带评价2未带评论

    public String getFrom_time() {
        return from_time;
    }

    public void setFrom_time(String from_time) {
        this.from_time = from_time;
    }

    public String getTo_time() {
        return to_time;
    }

    public void setTo_time(String to_time) {
        this.to_time = to_time;
    }

    public String getStudytime() {
        return Studytime;
    }

    public void setStudytime(String studytime) {
        // The capitalised fields are assigned without this; the lower-case parameter name keeps
        // the parameter distinct from the field.
        Studytime = studytime;
    }

    public String getAduitstatus() {
        return Aduitstatus;
    }

    public void setAduitstatus(String aduitstatus) {
        Aduitstatus = aduitstatus;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getStudy_id() {
        return study_id;
    }

    public void setStudy_id(String study_id) {
        this.study_id = study_id;
    }

    public JlInfo getJl_info() {
        return jl_info;
    }

    public void setJl_info(JlInfo jl_info) {
        this.jl_info = jl_info;
    }

    /**
     * An inner (non-static) class: each instance holds a reference to an enclosing StudyNotesBean,
     * so it can only be created through one. Serializing it also serializes that outer object.
     */
    public class JlInfo implements Serializable {

        private String user_head_img;
        private String jl_id;
        private String jl_name;

        public String getUser_head_img() {
            return user_head_img;
        }

        public void setUser_head_img(String user_head_img) {
            this.user_head_img = user_head_img;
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
    }

    public String getJudge_state() {
        return judge_state;
    }

    /**
     * Stored without checks. The field's note gives the meaning of 1 and 2, and no other value is
     * rejected.
     */
    public void setJudge_state(String judge_state) {
        this.judge_state = judge_state;
    }
}
