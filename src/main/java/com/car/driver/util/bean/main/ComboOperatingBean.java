/*
 * Read-only bean with start and end times as text and a nested JlInfo. Both classes are
 * Serializable, so the whole object is written out with its parent. jl_info stays null when
 * absent, so check it before reading the name or head image.
 */
package com.car.driver.util.bean.main;

import java.io.Serializable;

/**
 * 一条预约记录（随 SubjectTwoBean 序列化）
 */
public class ComboOperatingBean implements Serializable {

    private String start_time;
    private String end_time;
    private JlInfo jl_info;

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public JlInfo getJl_info() {
        return jl_info;
    }

    /**
     * 预约的教练
     */
    public static class JlInfo implements Serializable {

        private String jl_name;
        private String user_head_img;

        public String getJl_name() {
            return jl_name;
        }

        public String getUser_head_img() {
            return user_head_img;
        }
    }
}
