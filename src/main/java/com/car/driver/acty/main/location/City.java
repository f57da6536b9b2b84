/*
 * Holds one hot city's name, which Gson fills from the server's hot_citys array.
 */
package com.car.driver.acty.main.location;

/**
 * 一个城市（选择城市页的热门城市一项，存在 Global.saveCitys 里）
 */
public class City {

    private String cityName;

    public String getCityName() {
        return cityName;
    }
}
