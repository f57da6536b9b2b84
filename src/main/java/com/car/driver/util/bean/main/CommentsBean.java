/*
 * Comment bean built in code from text, a creation string and a partner list. Only text and
 * partner can be read back, and the list is kept by reference, so later changes to it show here.
 */
package com.car.driver.util.bean.main;

import java.util.List;

/**
 * 一条评论：partner 为 [用户id, 名字, 用户类型]，本地新加的评论可能没有类型
 */
public class CommentsBean {

    private String text;
    // 构造时第二个参数（调用方都传空串）；服务器的评论没有用到它
    private String created_at;
    private List<String> partner;

    public CommentsBean(String text, String created_at, List<String> partner) {
        this.text = text;
        this.created_at = created_at;
        this.partner = partner;
    }

    public String getText() {
        return text;
    }

    public List<String> getPartner() {
        return partner;
    }
}
