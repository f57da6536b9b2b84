package com.car.driver.util.tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 应用默认 SharedPreferences 的读写；BaseApplication.onCreate 最先调用 init
 */
public class SharePref {

    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static String getString(String key, String def) {
        return sp.getString(key, def);
    }

    public static void saveString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
