/*
 * Holds one list reference given at construction and returns it as is, so later changes to that
 * list show through the bean.
 */
package com.car.driver.util.bean.main;

import java.util.List;

/**
 * 一条点赞：partner 为 [用户id, 名字, 用户类型]
 */
public class AttitudesBean {

    private List<String> partner;

    public AttitudesBean(List<String> partner) {
        this.partner = partner;
    }

    public List<String> getPartner() {
        return partner;
    }
}
