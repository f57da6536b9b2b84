/*
 * Process-wide chat helper. init stores the application context and creates the DemoModel and
 * Notifier, and every later call goes through them, so init must run first. Contact and user
 * lookups are read fresh from the current IM user's database on each call. The activity list is
 * the foreground signal that the Notifier reads: when no page is pushed, a new message also posts
 * a system notification. In every case the Notifier vibrates and plays a sound, at most once per
 * second.
 */
package com.car.driver.hxchat;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

import com.car.driver.hxchat.db.DemoDBManager;
import com.car.driver.hxchat.db.UserDao;
import com.car.driver.hxchat.ui.ChatActivity;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 聊天模块的入口：登录状态、当前 IM 用户的联系人与用户资料、新消息提醒
 */
public class DemoHelper {
    /**
     * Created lazily under the class lock; init is a separate step, so getInstance alone leaves
     * the fields null.
     */
    private static DemoHelper instance;

    private Context appContext;
    private DemoModel demoModel;
    private Notifier notifier;
    // 前台的页面（MainActivity 在 onResume/onStop 里加入、移除）
    private List<Activity> activityList = new ArrayList<Activity>();

    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    /** BaseApplication.onCreate 调用 */
    public void init(Context context) {
        // The application context is kept so the singleton does not hold on to a page.
        appContext = context.getApplicationContext();
        demoModel = new DemoModel(appContext);
        notifier = new Notifier();
    }

    public boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        // The database is closed after logout so the next getDb reopens it for whichever user is
        // stored then; the callback is told success right away.
        EMClient.getInstance().logout(unbindDeviceToken);
        DemoDBManager.getInstance().closeDB();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public Notifier getNotifier() {
        return notifier;
    }

    public void pushActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            // New pages go to the front and duplicates are skipped, so a page pushed twice is
            // removed by a single popActivity.
            activityList.add(0, activity);
        }
    }

    public void popActivity(Activity activity) {
        activityList.remove(activity);
    }

    public void setCurrentUserName(String username) {
        // This name is what DemoDBManager.getDb uses to pick the database file, so later reads and
        // writes go to this user's data.
        demoModel.setCurrentUserName(username);
    }

    /** 当前 IM 用户的联系人，按 IM 用户名 */
    public Map<String, EaseUser> getContactList() {
        return demoModel.getContactList();
    }

    /** 聊过天或加过好友的用户资料（昵称、头像），按 IM 用户名 */
    public Map<String, EaseUser> getUserList() {
        return demoModel.getUserList();
    }

    public void clearContactList() {
        // Deletes only from the current user's contacts table; the users table is untouched.
        new UserDao(appContext).deleteContactList();
    }

    /**
     * 新消息提醒：应用在后台时发一条通知；每次都振动并响提示音（一秒内只一次）
     */
    public class Notifier {
        /**
         * With one fixed id, each new notification replaces the previous one instead of stacking.
         */
        private static final int NOTIFY_ID = 341;
        private static final String CHANNEL_ID = "hxchat_message";
        /**
         * Time of the last vibrate and tone in milliseconds; it starts at 0, so the first message
         * always alerts.
         */
        private long lastNotifyTime;

        public void onNewMsg(EMMessage message) {
            // An empty list means no chat page is in front, so the message is also shown as a
            // system notification.
            if (activityList.isEmpty()) {
                sendNotification(message);
            }
            viberateAndPlayTone(message);
        }

        public void viberateAndPlayTone(EMMessage message) {
            // Alerts are throttled: a message 400 ms after the last alert is silent, while one
            // 1200 ms after it alerts again.
            if (System.currentTimeMillis() - lastNotifyTime < 1000) {
                return;
            }
            lastNotifyTime = System.currentTimeMillis();
            Vibrator vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
            // The pattern is wait 0, vibrate 180, pause 80, vibrate 120 ms; repeat index -1 plays
            // it once.
            vibrator.vibrate(new long[]{0, 180, 80, 120}, -1);
            Ringtone ringtone = RingtoneManager.getRingtone(appContext,
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            if (ringtone != null) {
                ringtone.play();
            }
        }

        private void sendNotification(EMMessage message) {
            NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // Channels exist from Android O on; creating the same channel id again does not add a
            // second channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "新消息",
                        NotificationManager.IMPORTANCE_DEFAULT));
            }
            String from = message.getFrom();
            EaseUser user = getUserList().get(from);
            // Falls back to the sender's IM name when there is no stored profile or the profile
            // has no nick.
            String name = user != null && user.getNick() != null ? user.getNick() : from;
            String text = message.getBody().getMessage();

            Intent intent = new Intent(appContext, ChatActivity.class);
            intent.putExtra("userId", from);
            intent.putExtra("title", name);
            // NEW_TASK is needed because the intent is started from the application context, not
            // from a page.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(appContext, NOTIFY_ID, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            manager.notify(NOTIFY_ID, new NotificationCompat.Builder(appContext, CHANNEL_ID)
                    .setSmallIcon(android.R.drawable.stat_notify_chat)
                    .setContentTitle(name)
                    .setContentText(text)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .build());
        }
    }
}
