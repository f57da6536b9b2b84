/*
 * Keeps one open SQLite helper for the current IM user and swaps it when the stored user name
 * changes. getDb reads the name from DemoModel on every call, closes the old helper if the name
 * differs, and opens <name>_demo.db. The DAOs in this package call getDb for every query. closeDB
 * drops the helper, so the next getDb opens the file again.
 */
package com.car.driver.hxchat.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.car.driver.hxchat.DemoModel;

/**
 * 每个 IM 用户一个数据库（<用户名>_demo.db）：联系人、用户资料、申请与通知三张表
 */
public class DemoDBManager {
    static final String TABLE_CONTACTS = "contacts";
    static final String TABLE_USERS = "users";
    static final String TABLE_INVITE_MESSAGES = "invite_messages";

    /**
     * Created eagerly with the class; its mutable state is only touched inside synchronized
     * methods.
     */
    private static DemoDBManager instance = new DemoDBManager();

    private DbOpenHelper dbHelper;
    private String dbUser;

    public static DemoDBManager getInstance() {
        return instance;
    }

    /** 当前 IM 用户的数据库；用户换了就换库 */
    synchronized SQLiteDatabase getDb(Context context) {
        String user = new DemoModel(context).getCurrentUsernName();
        // Reopens when there is no helper yet or the user has changed; for example, a stored name
        // u2 after u1 closes u1_demo.db and opens u2_demo.db.
        if (dbHelper == null || !user.equals(dbUser)) {
            closeDB();
            dbHelper = new DbOpenHelper(context.getApplicationContext(), user + "_demo.db");
            dbUser = user;
        }
        // getWritableDatabase runs onCreate the first time a file is created.
        return dbHelper.getWritableDatabase();
    }

    public synchronized void closeDB() {
        if (dbHelper != null) {
            dbHelper.close();
            // Clearing the helper makes the next getDb build a new one, even for the same user.
            dbHelper = null;
        }
    }

    private static class DbOpenHelper extends SQLiteOpenHelper {

        DbOpenHelper(Context context, String name) {
            // At version 1, onCreate builds the tables only for a new file, and onUpgrade does
            // nothing.
            super(context, name, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // contacts and users share one shape keyed on username, so replace() with a known name
            // overwrites that row.
            db.execSQL("CREATE TABLE " + TABLE_CONTACTS
                    + " (username TEXT PRIMARY KEY, nick TEXT, avatar TEXT)");
            db.execSQL("CREATE TABLE " + TABLE_USERS
                    + " (username TEXT PRIMARY KEY, nick TEXT, avatar TEXT)");
            // unread_count defaults to 0 for each inserted message.
            db.execSQL("CREATE TABLE " + TABLE_INVITE_MESSAGES
                    + " (id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, reason TEXT, time INTEGER,"
                    + " status INTEGER, unread_count INTEGER DEFAULT 0)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
