/*
 * Wraps one shared Gson instance to turn JSON text into an object of a given class, and objects
 * back into JSON text.
 */
package com.car.driver.util.network;

import com.car.driver.util.tool.CMLog;
import com.google.gson.Gson;

public class GsonHelper {
    private static Gson gson = new Gson();


    /**
     * 泛型转换方法，容错处理：空串或转换失败时返回 null
     */
    public static <T> T toType(String json, Class<T> cls) {

        try {
            if (null != json && !"".equals(json.trim())) {
                // Trimming first means input padded with spaces or newlines parses the same as the
                // bare JSON.
                return gson.fromJson(json.trim(), cls);
            }
        } catch (Exception e) {
            CMLog.e("数据转换出错","exception:" + e.getMessage());
        }

        return null;
    }

    public static <T> String toJson(T t) {
        return gson.toJson(t);
    }


}
