/*
 * Holds app-wide fixed values and the names of stored preference keys. Global uses the ACCOUNT,
 * LATITUDE and LANGITUDE strings as SharePref keys. localKey, packageName, host_url and icon_url
 * are static but not final, so any code can reassign them while the app runs.
 */
package com.car.driver.util.constant;

/**
 * 常量
 */

public class Constants {
	public static final int LIST_NUM = 10;

	public static final String STATE_REGISTER = "1";

	/**
	 * 忘记密码
	 */
	public static final String STATE_FORGET_PSW = "4";

	public static final String type = "2";

	public static final int NUM4 = 4;
	public static final int NUM3 = 3;
	public static final int NUM2 = 2;
	public static final int NUM1 = 1;
	public static final int NUM0 = 0;
	/**
	 * 缓存目录图片的集合
	 */
	public static final String PREF_TEMP_IMAGES = "pref_temp_images";

	public static final String SUCESS_CODE = "1";

	public static final int WIDTH_REGISTER = 4;

	public static final int HEIGHT_REGISTER = 1;

	public static final int WIDTH_BANNER = 720;

	public static final int HEIGHT_BANNER = 370;

	public static final int NO_SD = 9;

	public static final String DEFAULT_HOME_ICON = "default_load";

	public static final int GUIDE_VERSION_CODE = 0;

	public static final int SKIP_TIME = 5000;

	public static final int MAX_IMAGE_SIZE = 9;
	public static final int UPLOAD_PIC_NUM = 10;
	public static final int DOWNLOAD = 5;
	public static final int DOWNLOAD_FINISH = 6;
	/**
	 * These codes (101, 102, 103, 105) differ from each other and from DOWNLOAD and
	 * DOWNLOAD_FINISH (5, 6), so code that switches on them can tell them apart; keep any new
	 * value unique.
	 */
	public static final int CHANGE_WHAT = 101;
	public static final int CHANGE_WHAT_YUE = 102;
	public static final int CHANGE_WHAT_DING = 103;
	public static final int CHANGE_WHAT_HUO_PROCESS = 105;
	public static final String VERSION_NAME = "1.2.1";

	/**
	 * 友盟渠道名称
	 */
	public static final String UMENG_CHANNEL_NAME = "yingyongbao";

	// 微信/QQ服务
	public static final String WEIXIN_APPKEY = "";
	public static final String WEIXIN_APPSECRET = "";
	public static final String QQ_APPID = "";
	public static final String QQ_APPKEY = "";
	/**
	 * Global reads and writes ACCOUNT, LATITUDE and LANGITUDE as SharePref keys, so changing their
	 * text leaves values stored under the old text unreachable.
	 */
	public static final String ACCOUNT = "ACCOUNT";
	public static final String LATITUDE = "LATITUDE";
	public static final String LANGITUDE = "LANGITUDE";
	public static final String PUBLIC_MESSAGE = "PUBLIC_MESSAGE";
	public static final String PUBLIC_LOCATION = "PUBLIC_LOCATION";
	public static final String LOCATION = "LOCATION";
	public static final String APPLICATION_NAME = "myApp";
	public static final String BASE_PROJECT = "frbao";

	public static final String PUBLIC_AUTHORITY = "PUBLIC_AUTHORITY";
	/**
	 * 等待付款时间
	 */
	public static final long WAIT_PAY_TIME = 10000;

	/**
	 * Unlike the constants above, these fields can be reassigned. host_url and icon_url here hold
	 * key names, not the URL parts kept in Global's fields of the same name.
	 */
	public static String localKey = "";

	public static String packageName = "com.ygline.frbao";


	public static String host_url = "host_url";

	public static String icon_url = "icon_url";

	public static final int Countdown_start = 60000;

	public static final int Countdown_end = 1000;

	public static final String LATEST_REGIST_PHONE = "LATEST_REGIST_PHONE";

	public static final String ZONE_IMGS_URL = "ZONE_IMGS_URL";


}
