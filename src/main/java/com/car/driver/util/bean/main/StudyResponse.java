/*
 * Extends BaseResponse with a face_check_state code, a MyInfoBean from the user package and a list
 * of StudyAdBean entries. Each is exposed through a getter and setter with no checks.
 */
package com.car.driver.util.bean.main;

import com.car.driver.util.bean.BaseResponse;
import com.car.driver.util.bean.user.MyInfoBean;

import java.util.List;

public class StudyResponse extends BaseResponse {

    /**
     * face_check_state : 5
     */

    private String face_check_state;
    private MyInfoBean my_info;
    /**
     * Null until setAd runs. getAd returns this list itself.
     */
    private List<StudyAdBean> ad;

    public String getFace_check_state() {
        return face_check_state;
    }

    public void setFace_check_state(String face_check_state) {
        this.face_check_state = face_check_state;
    }

    public List<StudyAdBean> getAd() {
        return ad;
    }

    public void setAd(List<StudyAdBean> ad) {
        this.ad = ad;
    }

    public MyInfoBean getMy_info() {
        return my_info;
    }

    public void setMy_info(MyInfoBean my_info) {
        this.my_info = my_info;
    }

}
