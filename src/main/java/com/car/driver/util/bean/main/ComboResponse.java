/*
 * Response carrying a list of ComboBean items in the field named set, which is read and written
 * only through getList and setList.
 */
package com.car.driver.util.bean.main;

import com.car.driver.util.bean.BaseResponse;

import java.util.List;

/**
 * 报名教育套餐的返回包
 */

public class ComboResponse extends BaseResponse {

    private List<ComboBean> set;

    public List<ComboBean> getList() {
        return set;
    }

    public void setList(List<ComboBean> list) {
        this.set = list;
    }
}
