/*
 * Holds two lists of the same TeacherRecordListBean type, studyinfo and appoint. Each is returned
 * by reference and is null until set.
 */
package com.car.driver.util.bean.main;

import com.car.driver.util.bean.BaseResponse;

import java.util.List;

public class TeacherRecordResponse extends BaseResponse {

    private List<TeacherRecordListBean> studyinfo;
    private List<TeacherRecordListBean> appoint;

    public List<TeacherRecordListBean> getStudyinfo() {
        return studyinfo;
    }

    public void setStudyinfo(List<TeacherRecordListBean> studyinfo) {
        this.studyinfo = studyinfo;
    }

    public List<TeacherRecordListBean> getAppoint() {
        return appoint;
    }

    public void setAppoint(List<TeacherRecordListBean> appoint) {
        this.appoint = appoint;
    }

}
