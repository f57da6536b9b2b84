/*
 * Response that adds one bill number string, bill_num, to BaseResponse.
 */
package com.car.driver.util.bean.main;

import com.car.driver.util.bean.BaseResponse;

public class ApplyResponse extends BaseResponse {

    private String bill_num;

    public String getBill_num() {
        return bill_num;
    }

    public void setBill_num(String bill_num) {
        this.bill_num = bill_num;
    }
}
