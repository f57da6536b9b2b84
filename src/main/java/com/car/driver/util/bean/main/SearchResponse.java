/*
 * Extends BaseResponse with three lists, holding SearchTeacherBean, SearchSchoolBean and
 * SUserInfoBean entries, each read and replaced whole through its getter and setter. A list that
 * was never set comes back null rather than empty, so callers must check before iterating.
 */
package com.car.driver.util.bean.main;

import com.car.driver.util.bean.BaseResponse;

import java.util.List;

public class SearchResponse extends BaseResponse {

    private List<SearchTeacherBean> jl_info;
    private List<SearchSchoolBean> jx_info;
    private List<SUserInfoBean> student_info;

    public List<SearchTeacherBean> getJl_info() {
        return jl_info;
    }

    public void setJl_info(List<SearchTeacherBean> jl_info) {
        this.jl_info = jl_info;
    }

    public List<SearchSchoolBean> getJx_info() {
        return jx_info;
    }

    public void setJx_info(List<SearchSchoolBean> jx_info) {
        this.jx_info = jx_info;
    }

    public List<SUserInfoBean> getStudent_info() {
        return student_info;
    }

    public void setStudent_info(List<SUserInfoBean> student_info) {
        this.student_info = student_info;
    }
}
