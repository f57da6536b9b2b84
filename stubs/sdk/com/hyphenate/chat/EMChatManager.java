// Replacement for Hyphenate IM SDK's com.hyphenate.chat.EMChatManager, part of the in-memory IM of this
// process: each user's conversations (by peer) are kept here (while nobody is logged in, under no user).
// A sent message is appended to the sender's conversation with the recipient, and an unread copy to the
// recipient's conversation with the sender; the message listeners get onMessageChanged(message, null), and
// onMessageReceived when the recipient is the user logged in, on the sending thread. Nothing arrives from
// outside this process.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final Map<String, Map<String, EMConversation>> conversationsByUser =
            new HashMap<String, Map<String, EMConversation>>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<EMMessageListener>();

    EMChatManager() {
    }

    /** 会话都在内存里，没有要加载的。 */
    public void loadAllConversations() {
    }

    /** 当前用户的会话，按对方用户名（副本）。 */
    public synchronized Map<String, EMConversation> getAllConversations() {
        Map<String, EMConversation> mine = conversationsByUser.get(EMClient.getInstance().getCurrentUser());
        return mine == null ? new HashMap<String, EMConversation>() : new HashMap<String, EMConversation>(mine);
    }

    /** 已有的会话；没有时 createIfNotExists 为 true 就新建一个，否则为 null。 */
    public synchronized EMConversation getConversation(String username, EMConversation.EMConversationType type,
                                                       boolean createIfNotExists) {
        return conversation(EMClient.getInstance().getCurrentUser(), username, type, createIfNotExists);
    }

    private synchronized EMConversation conversation(String me, String username, EMConversation.EMConversationType type,
                                                     boolean createIfNotExists) {
        Map<String, EMConversation> mine = conversationsByUser.get(me);
        EMConversation conversation = mine == null ? null : mine.get(username);
        if (conversation == null && createIfNotExists) {
            if (mine == null) {
                mine = new HashMap<String, EMConversation>();
                conversationsByUser.put(me, mine);
            }
            conversation = new EMConversation(username, type);
            mine.put(username, conversation);
        }
        return conversation;
    }

    /** 把消息加到发送者与 getTo() 的会话、未读副本加到接收者与发送者的会话，然后通知监听者。 */
    public void sendMessage(EMMessage message) {
        EMMessage received = message.receivedCopy();
        conversation(message.getFrom(), message.getTo(), EMConversation.EMConversationType.Chat, true).appendMessage(message);
        conversation(message.getTo(), message.getFrom(), EMConversation.EMConversationType.Chat, true).appendMessage(received);
        for (EMMessageListener listener : listeners) {
            listener.onMessageChanged(message, null);
            if (message.getTo().equals(EMClient.getInstance().getCurrentUser())) {
                listener.onMessageReceived(Collections.singletonList(received));
            }
        }
    }

    public synchronized int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }
}
