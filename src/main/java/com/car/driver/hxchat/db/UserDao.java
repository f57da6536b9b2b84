/*
 * Stores and reads chat contacts and user profiles in the current IM user's database. Writes turn
 * an EaseUser into username, nick and avatar and use replace, so a username already present is
 * overwritten. Reads return a map keyed by username, with the initial letter filled in for
 * sorting. Every call asks DemoDBManager for the database, so results follow whichever user is
 * current.
 */
package com.car.driver.hxchat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 当前 IM 用户的联系人（contacts 表）和聊天对象资料（users 表：昵称、头像）
 */
public class UserDao {
    private Context context;

    public UserDao(Context context) {
        this.context = context;
    }

    /** 用服务器上的好友列表整体替换本地联系人 */
    public void saveContactList(List<EaseUser> contactList) {
        SQLiteDatabase db = DemoDBManager.getInstance().getDb(context);
        // The delete and the inserts run in one transaction: if any step throws, endTransaction
        // without setTransactionSuccessful rolls back and the old list stays.
        db.beginTransaction();
        try {
            db.delete(DemoDBManager.TABLE_CONTACTS, null, null);
            // If a name appears twice in the list, the later entry is kept, since replace
            // overwrites on the primary key.
            for (EaseUser user : contactList) {
                db.replace(DemoDBManager.TABLE_CONTACTS, null, values(user));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Merges profiles: unlike saveContactList, nothing is deleted first, so users missing from the
     * list stay stored.
     */
    public void saveUserList(List<EaseUser> userList) {
        SQLiteDatabase db = DemoDBManager.getInstance().getDb(context);
        // The whole batch runs in one transaction, so a failure leaves none of it written.
        db.beginTransaction();
        try {
            for (EaseUser user : userList) {
                db.replace(DemoDBManager.TABLE_USERS, null, values(user));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void saveContact(EaseUser user) {
        DemoDBManager.getInstance().getDb(context).replace(DemoDBManager.TABLE_CONTACTS, null, values(user));
    }

    public void saveUser(EaseUser user) {
        DemoDBManager.getInstance().getDb(context).replace(DemoDBManager.TABLE_USERS, null, values(user));
    }

    /** 删除当前 IM 用户的全部联系人 */
    public void deleteContactList() {
        DemoDBManager.getInstance().getDb(context).delete(DemoDBManager.TABLE_CONTACTS, null, null);
    }

    public Map<String, EaseUser> getContactList() {
        return read(DemoDBManager.TABLE_CONTACTS);
    }

    public Map<String, EaseUser> getUserList() {
        return read(DemoDBManager.TABLE_USERS);
    }

    private ContentValues values(EaseUser user) {
        ContentValues values = new ContentValues();
        values.put("username", user.getUsername());
        values.put("nick", user.getNick());
        values.put("avatar", user.getAvatar());
        return values;
    }

    private Map<String, EaseUser> read(String table) {
        Map<String, EaseUser> users = new HashMap<String, EaseUser>();
        Cursor cursor = DemoDBManager.getInstance().getDb(context)
                .query(table, new String[]{"username", "nick", "avatar"}, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                EaseUser user = new EaseUser(cursor.getString(0));
                user.setNick(cursor.getString(1));
                user.setAvatar(cursor.getString(2));
                // Fills in the initial letter that ContactListFragment groups and sorts by.
                EaseCommonUtils.setUserInitialLetter(user);
                // Keyed by username; the primary key keeps usernames unique, so no row is lost in
                // the map.
                users.put(user.getUsername(), user);
            }
        } finally {
            // The cursor is closed in finally, so a read error does not leave it open.
            cursor.close();
        }
        return users;
    }
}
