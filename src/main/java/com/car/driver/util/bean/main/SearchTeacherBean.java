package com.car.driver.util.bean.main;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索结果中的一位教练（SearchResponse.jl_info 的一项）
 */
public class SearchTeacherBean {

    private String jl_id;
    private String jl_name;
    private String jl_img;
    private String jl_jl;
    private String students;
    private String score;
    private String im_id;
    private String tea_strid;
    private String school_name;
    private List<String> can_appoint_subject;
    private RecruitInfoBean recruit_info;

    public String getJl_id() {
        return jl_id;
    }

    public String getJl_name() {
        return jl_name;
    }

    public String getJl_img() {
        return jl_img;
    }

    public String getJl_jl() {
        return jl_jl;
    }

    public String getStudents() {
        return students;
    }

    public String getScore() {
        return score;
    }

    public String getIm_id() {
        return im_id;
    }

    public String getTea_strid() {
        return tea_strid;
    }

    public String getSchool_name() {
        return school_name;
    }

    public List<String> getCan_appoint_subject() {
        return can_appoint_subject;
    }

    public RecruitInfoBean getRecruit_info() {
        return recruit_info;
    }

    /**
     * 招生信息：文字和图片文件名（随 Intent 传递）
     */
    public static class RecruitInfoBean implements Serializable {

        private String text;
        private List<String> imgs;

        public String getText() {
            return text;
        }

        public List<String> getImgs() {
            return imgs;
        }
    }

    /**
     * 教练风采的一条：文字和图片文件名
     */
    public static class ViewBean {

        private String text;
        private List<String> imgs;

        public String getText() {
            return text;
        }

        public List<String> getImgs() {
            return imgs;
        }
    }
}
