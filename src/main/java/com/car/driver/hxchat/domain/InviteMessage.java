/*
 * Fixed value for one invite or notice: the sender, the reason text, a time and a status code,
 * which InviteMessgeDao writes to the table as they are.
 */
package com.car.driver.hxchat.domain;

/**
 * 好友申请与通知消息
 */
public class InviteMessage {
    private String from;
    private String reason;
    private long time;
    private int status;

    public InviteMessage(String from, String reason, long time, int status) {
        this.from = from;
        this.reason = reason;
        this.time = time;
        this.status = status;
    }

    public String getFrom() {
        return from;
    }

    public String getReason() {
        return reason;
    }

    public long getTime() {
        return time;
    }

    public int getStatus() {
        return status;
    }
}
