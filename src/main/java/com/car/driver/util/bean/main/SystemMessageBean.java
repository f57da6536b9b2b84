package com.car.driver.util.bean.main;

/**
 * 一条系统消息
 */
public class SystemMessageBean {

    private String msg_id;
    private String msg_title;
    private String msg_content;

    public String getMsg_id() {
        return msg_id;
    }

    public String getMsg_title() {
        return msg_title;
    }

    public String getMsg_content() {
        return msg_content;
    }
}
