/*
 * Read-only bean of five strings. amount is text, so callers must parse it before doing
 * arithmetic, and any field absent from the data stays null.
 */
package com.car.driver.util.bean.main;

/**
 * 驾校的一个报名套餐
 */
public class ComboBean {

    private String set_id;
    private String name;
    private String type;
    private String amount;
    private String detail;

    public String getSet_id() {
        return set_id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getAmount() {
        return amount;
    }

    public String getDetail() {
        return detail;
    }
}
