/*
 * Serializable response that adds one payment string, paystr, to BaseResponse, the same field
 * AaliPayResponse holds.
 */
package com.car.driver.util.bean.main;

import com.car.driver.util.bean.BaseResponse;

import java.io.Serializable;

public class PaystrResponse extends BaseResponse implements Serializable {
    private String paystr;

    public String getPaystr() {
        return paystr;
    }

    public void setPaystr(String paystr) {
        this.paystr = paystr;
    }
}
