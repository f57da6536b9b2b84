package com.car.driver.util.tool;

/**
 * 城市名整理：定位给出的 "岳阳市" 与开通城市 "岳阳" 统一为不带 "市" 的写法
 */
public class CityUtil {

    public static String getCityName(String city) {
        if (city == null) {
            return "";
        }
        city = city.trim();
        if (city.endsWith("市")) {
            city = city.substring(0, city.length() - 1);
        }
        return city;
    }
}
