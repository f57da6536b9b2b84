/*
 * Carries a list of OrderedStudentsBean entries that starts as an empty ArrayList, so getList
 * returns non-null unless setList(null) is called.
 */
package com.car.driver.util.bean.user;

import com.car.driver.util.bean.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class OrderedStudentsResponse extends BaseResponse {
    private List<OrderedStudentsBean> list = new ArrayList<>();

    public List<OrderedStudentsBean> getList() {
        return list;
    }

    public void setList(List<OrderedStudentsBean> list) {
        this.list = list;
    }

}
