/*
 * Carries a list of OrderedStudentsBean entries on top of BaseResponse; the list stays null until
 * setList is called.
 */
package com.car.driver.util.bean.user;

import com.car.driver.util.bean.BaseResponse;

import java.util.List;

public class OrderedResponse extends BaseResponse {

    private List<OrderedStudentsBean> list;

    public List<OrderedStudentsBean> getList() {
        return list;
    }

    public void setList(List<OrderedStudentsBean> list) {
        this.list = list;
    }


    public static class ListBean {
    }
}
