/*
 * Holds only a city name, which can be read and set and is null until set.
 */
package com.car.driver.util.bean;

/**
 * 开通城市及其地址（ALL_URLS 中的一项）
 */
public class Urls {

    private String cityName;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
