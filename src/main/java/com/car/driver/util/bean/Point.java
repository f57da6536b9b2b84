/*
 * Holds a map point's latitude and longitude as strings, with no accessors.
 */
package com.car.driver.util.bean;

/**
 * 地图上的点
 */

public class Point {

    private String latitude;

    private String longitude;

}
