/*
 * Extends BaseResponse with an account balance, a total consumption and a list of FeeBill entries.
 * Each value is stored as given and exposed through plain getters and setters.
 */
package com.car.driver.util.bean.main;

import com.car.driver.util.bean.BaseResponse;

import java.util.List;

public class ShoppingRecrodResponse extends BaseResponse {


    /**
     * balance : 10
     * all_consumption : 1
     * bill : [{"apply_fee_type":"sdf","bill_time":"sdf","bill_type":"sdf","consume_money":"sdf"}]
     */

    private String balance;
    /**
     * Both balance and all_consumption are Strings even though the sample shows numbers (10 and
     * 1), so callers must parse them before doing arithmetic.
     */
    private String all_consumption;
    /**
     * Stays null until setBill is called. getBill returns this same list reference, so changes
     * made through it change this response.
     */
    private List<FeeBill> bill;

    public String getAll_consumption() {
        return all_consumption;
    }

    public void setAll_consumption(String all_consumption) {
        this.all_consumption = all_consumption;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }


    public List<FeeBill> getBill() {
        return bill;
    }

    public void setBill(List<FeeBill> bill) {
        this.bill = bill;
    }
}
