/*
 * Names the keys for extras passed between screens. The sender and the receiver must use the same
 * field so the key text matches. The fields are public static but not final, so any code may
 * reassign them. A change made after an extra is put would make the reader look under a different
 * key.
 */
package com.car.driver.util.constant;

/**
 * 参数传递接口
 */
public class IntentCode {

    public static String APP_START_PUBLIC = "APP_START_PUBLIC";// 首页公告消息

    public static String JUMP_USER_SELF = "JUMP_USER_SELF";// 点击头像

    public static String LEFT_MONEY = "LEFT_MONEY";

    public static String JUMP_ACCEPT_STUDENT_INFO = "JUMP_ACCEPT_STUDENT_INFO";
// 跳转到通用网页

    public static String WEBLOADTYPE = "webLoadType";

    /**
     * The web-view keys use lowercase text, unlike most keys here. The text of
     * COMMON_WEB_VIEW_URL_INSTRUCTION has no "url" in it.
     */
    public static String COMMON_WEB_VIEW_TITLE = "common_web_view_title";

    public static String COMMON_WEB_VIEW_URL = "common_web_view_url";

    public static String COMMON_WEB_VIEW_URL_INSTRUCTION = "common_web_view_instruction";

    public static String COMMON_WEB_VIEW_URL_TAG = "common_web_view_url_tag";

    public static String HXACCOUNT = "HXACCOUNT";

    public static String JUMP_IM_ID = "JUMP_IM_ID";// 点击im

    public static String REGISTER_PHONE = "REGISTER_PHONE";

    public static String ORDERED_STUDENT = "ORDERED_STUDENT";
    public static String STUDENT_IDENTIFY = "STUDENT_IDENTIFY";

    public static String EDIT_USER_INFO = "EDIT_USER_INFO";
    public static String EDIT_USER_INFO_DETAIL = "EDIT_USER_INFO_DETAIL";

    public static String JUMP_TO_SEARCH = "JUMP_TO_SEARCH";
    /**
     * The text is "JUMP_TO_SEARCHTYPE", without the last underscore, so code should use the field
     * rather than a typed literal.
     */
    public static String JUMP_TO_SEARCH_TYPE = "JUMP_TO_SEARCHTYPE";

    public static String JUMP_USER_ID = "JUMP_USER_ID";
    public static String JUMP_USER_TYPE = "JUMP_USER_TYPE";
    public static String JUMP_USER_NAME = "JUMP_USER_NAME";
    public static String JUMP_USER_IMG = "JUMP_USER_IMG";
    public static String JUMP_USER_DES = "JUMP_USER_DES";
    public static String JUMP_USER_TEL = "JUMP_USER_TEL";
    public static String JUMP_USER_ADDRESS = "JUMP_USER_ADDRESS";
    public static String TEACHER_LIST_INFO = "TEACHER_LIST_INFO";

    public static String CHOOSE_LOCATION = "CHOOSE_LOCATION";

    /**
     * Its text matches Constants.PUBLIC_AUTHORITY, so an extra put under either name is found by
     * the other.
     */
    public static String PUBLIC_AUTHORITY = "PUBLIC_AUTHORITY";
    public static String ORDER_ITEM = "ORDER_ITEM";
    public static String ORDER_ITEM_STATE = "ORDER_ITEM_STATE";


}
