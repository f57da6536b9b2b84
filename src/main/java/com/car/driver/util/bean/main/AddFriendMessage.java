/*
 * Immutable payload with five string fields set in the constructor and no getters. Its values can
 * only be read reflectively, for example by a JSON converter.
 */
package com.car.driver.util.bean.main;

/**
 * 加好友申请（转成 JSON 作为申请理由发出）：附言、申请人 id、头像、名字和类型
 */
public class AddFriendMessage {

    private String info;
    private String userId;
    private String headImg;
    private String userName;
    private String type;

    public AddFriendMessage(String info, String userId, String headImg, String userName, String type) {
        this.info = info;
        this.userId = userId;
        this.headImg = headImg;
        this.userName = userName;
        this.type = type;
    }
}
