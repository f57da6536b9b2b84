/*
 * Empty class with no fields or methods, extending only Object implicitly.
 */
package com.car.driver.util.bean.user;

public class LoginResult {
}
