// Replacement for Hyphenate IM SDK's com.hyphenate.chat.EMMessage, part of the in-memory IM of this
// process: a text message with sender, receiver, time and an unread flag.
package com.hyphenate.chat;

/**
 * Only text messages exist here, whereas the SDK's EMMessage also carries other body types, a
 * direction and a send status.
 */
public class EMMessage {
    private final String from;
    private final String to;
    private final EMTextMessageBody body;
    private final long msgTime;
    private volatile boolean unread;

    private EMMessage(String from, String to, EMTextMessageBody body, long msgTime, boolean unread) {
        this.from = from;
        this.to = to;
        this.body = body;
        this.msgTime = msgTime;
        this.unread = unread;
    }

    /** 当前用户发给 to 的文字消息（自己发的消息是已读的）。 */
    public static EMMessage createTxtSendMessage(String content, String to) {
        return new EMMessage(EMClient.getInstance().getCurrentUser(), to, new EMTextMessageBody(content),
                System.currentTimeMillis(), false);
    }

    /** 接收者会话里的那一份：同样的内容，未读。 */
    EMMessage receivedCopy() {
        return new EMMessage(from, to, body, msgTime, true);
    }

    public EMTextMessageBody getBody() {
        return body;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }
}
