/*
 * Serializable response that adds one bill number string, bill_num, to BaseResponse, so whole
 * instances can be written with Java serialization.
 */
package com.car.driver.util.bean.main;

import com.car.driver.util.bean.BaseResponse;

import java.io.Serializable;

public class BillNumResponse extends BaseResponse implements Serializable {

    private String bill_num;

    public String getBill_num() {
        return bill_num;
    }

    public void setBill_num(String bill_num) {
        this.bill_num = bill_num;
    }
}
