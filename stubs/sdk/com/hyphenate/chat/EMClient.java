// Replacement for Hyphenate IM SDK's com.hyphenate.chat.EMClient: the IM cloud can't be had, so this is an
// in-memory IM of this process. It keeps the current user; contacts and conversations are kept per user by
// the managers below and last as long as the process.
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMCallBack;

public class EMClient {
    private static EMClient instance = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMContactManager contactManager = new EMContactManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private volatile String currentUser;

    public static EMClient getInstance() {
        return instance;
    }

    /** 在后台线程登录：用户名或密码为空时 onError，否则成为当前用户并 onSuccess。 */
    public void login(final String username, final String password, final EMCallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Any non-empty password is accepted and no account is checked, whereas the SDK
                // checks both with its server.
                if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
                    callback.onError(1, "用户名或密码为空");
                    return;
                }
                currentUser = username;
                callback.onSuccess();
            }
        }).start();
    }

    public void logout(boolean unbindToken) {
        currentUser = null;
    }

    /** 当前用户名，没有登录时为 null。 */
    public String getCurrentUser() {
        return currentUser;
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    /** 这个 IM 里昵称没有人看，不保存；有当前用户时返回 true。 */
    public boolean updateCurrentUserNick(String nick) {
        return currentUser != null;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }
}
