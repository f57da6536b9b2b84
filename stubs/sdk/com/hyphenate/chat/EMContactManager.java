// Replacement for Hyphenate IM SDK's com.hyphenate.chat.EMContactManager, part of the in-memory IM of this
// process: each user's contacts are kept here. The other side of a friend request is outside this phone,
// so addContact takes it as accepted at once. No black list is kept.
package com.hyphenate.chat;

import com.hyphenate.EMContactListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMContactManager {
    private final Map<String, List<String>> contactsByUser = new HashMap<String, List<String>>();
    private EMContactListener listener;

    EMContactManager() {
    }

    public void setContactListener(EMContactListener listener) {
        this.listener = listener;
    }

    /** 当前用户的好友（副本）；没有登录时为空。 */
    public synchronized List<String> getAllContactsFromServer() {
        // Read from memory here, whereas the SDK's call asks its server, blocks and may throw
        // HyphenateException.
        List<String> contacts = contactsByUser.get(EMClient.getInstance().getCurrentUser());
        return contacts == null ? new ArrayList<String>() : new ArrayList<String>(contacts);
    }

    /**
     * 记下好友请求并当作对方已同意：username 加入当前用户的好友，监听者的 onContactAdded 在调用线程上收到通知。
     * 没有登录时抛 IllegalStateException。
     */
    public void addContact(String username, String reason) {
        String me = EMClient.getInstance().getCurrentUser();
        if (me == null) {
            throw new IllegalStateException("未登录");
        }
        synchronized (this) {
            List<String> contacts = contactsByUser.get(me);
            if (contacts == null) {
                contacts = new ArrayList<String>();
                contactsByUser.put(me, contacts);
            }
            if (contacts.contains(username)) {
                return;
            }
            contacts.add(username);
        }
        if (listener != null) {
            listener.onContactAdded(username);
        }
    }

    /** 这里不保存黑名单：总是空表。 */
    public List<String> getBlackListUsernames() {
        return new ArrayList<String>();
    }
}
