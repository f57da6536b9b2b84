/*
 * Response that adds one payment string, paystr, to BaseResponse.
 */
package com.car.driver.util.bean.main;

import com.car.driver.util.bean.BaseResponse;

public class AaliPayResponse extends BaseResponse {
    private String paystr;

    public String getPaystr() {
        return paystr;
    }

    public void setPaystr(String paystr) {
        this.paystr = paystr;
    }
}
