/*
 * Defines the string tags that events carry, such as the NoticeEvent that Global.logout posts with
 * TAG_USER_EXIT_PUSH on EventBus. equalsTags decides whether a receiving screen should act on an
 * event. A handler passes its own context, the tag it expects and the tag that arrived. It acts
 * only when the tags match and its activity is the one BaseApplication records as current, so
 * other open screens that hear the same event ignore it.
 */
package com.car.driver.util.constant;

import android.content.Context;

import com.car.driver.hxchat.BaseApplication;

/**
 * 消息分配
 */
public class NotiTag {
    public static final String TAG_GIRL = "TAG_GIRL";
    public static final String TAG_READ_MSG = "TAG_READ_MSG";
    public static final String TAG_BOY = "TAG_BOY";
    public static final String TAG_SEARCH_TYPE = "TAG_SEARCH_TYPE";
    public static final String SET_MY_INFO_ZERO = "SET_MY_INFO_ZERO";
    public static final String TAG_HOME_BANNER = "TAG_HOME_BANNER";
    public static final String TAG_LOCATION_OK = "TAG_LOCATION_OK";
    public static final String TAG_SEND_ZONE_DELETE = "TAG_SEND_ZONE_DELETE";
    public static final String TAG_SEND_ZONE_ZAN = "TAG_SEND_ZONE_ZAN";
    public static final String TAG_SEND_ZONE_LEAVE_MESSAGE = "TAG_SEND_ZONE_LEAVE_MESSAGE";
    public static final String TAG_SEND_ZONE_REPORT = "TAG_SEND_ZONE_REPORT";
    public static final String TAG_SEND_ZONE_SUCCESS_INFO = "TAG_SEND_ZONE_SUCCESS_INFO";
    public static final String TAG_ADD_FRIEND = "TAG_ADD_FRIEND";
    public static final String TAG_DLG_REFUSE = "TAG_DLG_REFUSE";
    public static final String TAG_ZONE_INPUT_DIALOG = "TAG_ZONE_INPUT_DIALOG";
    public static final String TAG_REFRESH_USER_INFO = "tag_refresh_user_info";
    public static final String TAG_USER_EXIT = "TAG_USER_EXIT";
    public final static String TAG_USER_EXIT_PUSH = "TAG_USER_EXIT_PUSH";
    public static final String TAG_ZONE_CLOSE = "TAG_ZONE_CLOSE";
    public static final String TAG_CHOOSE_CITY_CLOSE = "TAG_CHOOSE_CITY_CLOSE";

    /**
     * Tags are matched by exact text, so a new tag must not reuse any existing text. These tags,
     * and TAG_REFRESH_USER_INFO, are lowercase.
     */
    public static final String TAG_CLOSE = "close";
    public static final String TAG_CLOSE_ACTIVITY = "close_activity";
    public static final String TAG_DO_RIGHT = "do_right";
    /**
     * 上传头像
     */
    public static final String CHOOSE_UPLOAD_HEAD = "CHOOSE_UPLOAD_HEAD";
    public static final String LOGIN_SUCCESS = "LOGIN_SUCCESS";
    public static final String TAG_WEB_VIEW_FINISH = "web_view_finish";
    public static final String TAG_WEB_VIEW_START = "web_view_start";
    public static final String TAG_WEB_VIEW_REFRESH = "web_view_refresh";
    public static final String TAG_WEB_VIEW = "web_view";
    public static final String TAG_WEB_VIEW_ERROR = "web_view_error";

    public static final String TAG_ERROR_VIEW = "TAG_ERROR_VIEW";
    public static final String TAG_ERROR_VIEW_DETAIL = "TAG_ERROR_VIEW_DETAIL";
    public static final String TAG_ERROR_VIEW_INVESTMENT = "TAG_ERROR_VIEW_INVESTMENT";
    public static final String TAG_UPDATE_APK_SURE = "TAG_UPDATE_APK_SURE";
    public static final String TAG_UPDATE_APK_CANCEL = "TAG_UPDATE_APK_CANCEL";
    //IM消息点击
    public static final String JUST_READ_MESSAGE = "JUST_READ_MESSAGE";


    /**
     * 判断是否应该响应广播事件
     * @param context 当前页面
     * @param tagStatic 静态tag
     * @param tagDynamic 动态tag
     * @return tag相同且当前页面为前台页面时返回true
     */
    public static boolean equalsTags(Context context, String tagStatic, String tagDynamic) {

        // tagStatic must not be null or equals throws; a null tagDynamic simply gives false. The
        // second check compares BaseApplication.currentActivity with the caller's fully qualified
        // class name, for example "a.b.MainActivity". So currentActivity must hold that form of
        // name for the foreground screen and must not be null when the tags match.
        return tagStatic.equals(tagDynamic)
                && BaseApplication.currentActivity.equals(context.getClass().getName());
    }

}
