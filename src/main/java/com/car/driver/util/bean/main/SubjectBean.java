/*
 * Progress data for one subject: subject and state codes, total and completed periods as floats,
 * an exam result, study note records, past exam results and study_type. It extends BaseResponse
 * and is Serializable. Java serialization of it works only if the elements of its lists are
 * serializable too; StudyNotesBean is.
 */
package com.car.driver.util.bean.main;

import com.car.driver.util.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class SubjectBean extends BaseResponse implements Serializable {


    /**
     * subject : 1
     * state : 2
     * all_period : 6
     * now_period : 2.5
     * exam_result : 91
     * history_result : [{"exam_start_time":"2017-09-30 10:00:00","exam_end_time":"2017-09-30 10:45:00","all":100,"correct":90,"wrong":10}]
     */

    private String subject;
    private String state;
    /**
     * Floats because the sample's now_period is fractional (2.5 of 6). An unset value reads 0.0,
     * so a ratio now_period / all_period must guard against all_period being 0.
     */
    private float all_period;
    private float now_period;
    private String exam_result;
    private List<StudyNotesBean> study_notes;
    /**
     * Appears in the sample above, while study_notes does not. Both stay null when the value is
     * absent.
     */
    private List<HistoryResultBean> history_result;
    /**
     * An int here, but a String in StudentInfoResponse.UserInfoBean.
     */
    private int study_type;


    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public float getAll_period() {
        return all_period;
    }

    public void setAll_period(float all_period) {
        this.all_period = all_period;
    }

    public float getNow_period() {
        return now_period;
    }

    public void setNow_period(float now_period) {
        this.now_period = now_period;
    }

    public String getExam_result() {
        return exam_result;
    }

    public void setExam_result(String exam_result) {
        this.exam_result = exam_result;
    }

    public List<StudyNotesBean> getStudy_notes() {
        return study_notes;
    }

    public void setStudy_notes(List<StudyNotesBean> study_notes) {
        this.study_notes = study_notes;
    }

    public List<HistoryResultBean> getHistory_result() {
        return history_result;
    }

    public void setHistory_result(List<HistoryResultBean> history_result) {
        this.history_result = history_result;
    }

    public int getStudy_type() {
        return study_type;
    }

    public void setStudy_type(int study_type) {
        this.study_type = study_type;
    }

}
