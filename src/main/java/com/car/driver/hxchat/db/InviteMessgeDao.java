/*
 * Reads and writes the invite_messages table in the current IM user's database, fetching the
 * database through DemoDBManager on each call. saveMessage adds a row. The unread count is not
 * stored on its own; it lives in the unread_count column, which is written to every row and read
 * from the first.
 */
package com.car.driver.hxchat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.car.driver.hxchat.domain.InviteMessage;

/**
 * 当前 IM 用户的好友申请与通知消息，以及它们的未读数
 */
public class InviteMessgeDao {
    private Context context;

    public InviteMessgeDao(Context context) {
        this.context = context;
    }

    public void saveMessage(InviteMessage message) {
        ContentValues values = new ContentValues();
        values.put("username", message.getFrom());
        values.put("reason", message.getReason());
        values.put("time", message.getTime());
        values.put("status", message.getStatus());
        DemoDBManager.getInstance().getDb(context).insert(DemoDBManager.TABLE_INVITE_MESSAGES, null, values);
    }

    /** 未读数记在每条消息的 unread_count 列上，没有消息时为 0 */
    public int getUnreadMessagesCount() {
        Cursor cursor = DemoDBManager.getInstance().getDb(context).query(DemoDBManager.TABLE_INVITE_MESSAGES,
                new String[]{"unread_count"}, null, null, null, null, null, "1");
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public void saveUnreadMessageCount(int count) {
        ContentValues values = new ContentValues();
        values.put("unread_count", count);
        // There is no where clause, so every row gets the count; with no rows nothing is stored,
        // and the count reads back as 0.
        DemoDBManager.getInstance().getDb(context).update(DemoDBManager.TABLE_INVITE_MESSAGES, values, null, null);
    }
}
