/*
 * Same shape as SubjectBean, except that appointment_notes, a list of ComboOperatingBean, takes
 * the place of history_result. Both extend BaseResponse and are Serializable, yet neither derives
 * from the other, so shared code must handle each type separately.
 */
package com.car.driver.util.bean.main;

import com.car.driver.util.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class SubjectTwoBean extends BaseResponse implements Serializable {


    /**
     * subject : 2
     * state : 2
     * all_period : 6
     * now_period : 2.5
     * exam_result : 91
     */

    private String subject;
    private String state;
    /**
     * Unset floats read 0.0. With the sample's 2.5 of 6 periods, now_period / all_period gives
     * about 0.42, while an all_period of 0 gives infinity or NaN.
     */
    private float all_period;
    private float now_period;
    private String exam_result;
    private List<StudyNotesBean> study_notes;
    /**
     * Null until setAppointment_notes runs. For Java serialization of this bean, its elements must
     * be serializable too.
     */
    private List<ComboOperatingBean> appointment_notes;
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

    public List<ComboOperatingBean> getAppointment_notes() {
        return appointment_notes;
    }

    public void setAppointment_notes(List<ComboOperatingBean> appointment_notes) {
        this.appointment_notes = appointment_notes;
    }

    public int getStudy_type() {
        return study_type;
    }

    public void setStudy_type(int study_type) {
        this.study_type = study_type;
    }

}
