/*
 * Read-only record of one money movement. All seven fields are strings with getters only, so date
 * and price arrive as text and must be parsed before sorting or summing. Absent values stay null.
 */
package com.car.driver.util.bean.main;

/**
 * 一条收支记录（我的钱包）
 */
public class FeeBill {

    private String fee_type;
    private String date;
    private String unit_name;
    private String price;
    private String state;
    private String bill_num;
    private String desc;

    public String getFee_type() {
        return fee_type;
    }

    public String getDate() {
        return date;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public String getPrice() {
        return price;
    }

    public String getState() {
        return state;
    }

    public String getBill_num() {
        return bill_num;
    }

    public String getDesc() {
        return desc;
    }
}
