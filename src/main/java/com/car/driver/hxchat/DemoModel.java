/*
 * Local chat data. The current IM user name is kept in a private preference file, and
 * DemoDBManager reads it back to choose the database. Setting the name therefore switches which
 * contacts and users the list methods return.
 */
package com.car.driver.hxchat;

import android.content.Context;
import android.content.SharedPreferences;

import com.car.driver.hxchat.db.UserDao;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.Map;

/**
 * 聊天模块的本地数据：当前 IM 用户名存在偏好设置里，联系人从当前用户的数据库读取
 */
public class DemoModel {
    private static final String PREF_NAME = "hxchat_model";
    private static final String KEY_CURRENT_USER = "current_user";

    private Context context;
    private SharedPreferences prefs;

    public DemoModel(Context context) {
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void setCurrentUserName(String username) {
        prefs.edit().putString(KEY_CURRENT_USER, username).apply();
    }

    public String getCurrentUsernName() {
        // Returns empty text when no user has been stored yet.
        return prefs.getString(KEY_CURRENT_USER, "");
    }

    public Map<String, EaseUser> getContactList() {
        // A new UserDao is made on each call, and the query runs against whichever user's database
        // is current at that moment.
        return new UserDao(context).getContactList();
    }

    public Map<String, EaseUser> getUserList() {
        return new UserDao(context).getUserList();
    }
}
