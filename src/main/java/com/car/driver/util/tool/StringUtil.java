package com.car.driver.util.tool;

/**
 * 字符串判断
 */
public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * 非负整数或小数，如 "12"、"0.01"；null 和空串不算
     */
    public static boolean isNumeric(String s) {
        return s != null && s.matches("\\d+(\\.\\d+)?");
    }
}
