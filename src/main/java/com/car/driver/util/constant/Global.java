/*
 * Keeps the logged-in user's profile and app state as string entries in SharePref, with a save and
 * get pair for each key, and holds URL parts in static fields that live only in memory.
 * saveLoginData copies a MyInfoBean into those entries and gives the IM account name to
 * DemoHelper. logout blanks the entries, logs out of the EMClient chat session and posts
 * TAG_USER_EXIT_PUSH on the default EventBus. Getters return "" for a key that was never saved.
 * saveUserHeadImg builds a full address from host_url and icon_url, so those fields must be set
 * before login data is saved.
 */
package com.car.driver.util.constant;

import com.car.driver.hxchat.DemoHelper;
import com.car.driver.util.bean.NoticeEvent;
import com.car.driver.util.bean.user.MyInfoBean;
import com.car.driver.util.tool.GeneralUtils;
import com.car.driver.util.tool.SharePref;
import com.hyphenate.chat.EMClient;

import de.greenrobot.event.EventBus;

/**
 *
 *IM帐号	IM_ACCOUNT

 lastsigntime	最后签到时间
 notreadinfos：未读系统消息条数
 notreadtrend 未读动态消息条数
 studentid	学生id
 */
public class Global {

	public static final String CITY_URL = "city_url";

	public static final String IM_ACCOUNT = "IM_ACCOUNT";

	public static final String INFO_ID = "INFO_ID";

	/**
	 * 驾校生活圈顶部图片
	 */
	public static final String ZONE_TOP_PIC_URL = "ZONE_TOP_PIC_URL";

	public static final String JX_ID = "JX_ID";

	public static final String SCHOOL_ID = "school_id";
	/**
	 * 学生id
	 */
	public static final String STUDENT_ID = "student_id";

	public static final String FACE_CHECK_STATE = "face_check_state";

	/**
	 * 最后签到时间
	 */
	public static final String LAST_TEACHER_SIGN_TIME = "LAST_TEACHER_SIGN_TIME";

	public static final String NOT_READ_INFOS = "NOT_READ_INFOS";

	/**
	 * 公告内容
	 */
	public static final String PUBLIC_WHAT = "PUBLIC_WHAT";
	/**
	 * 所有的url地址
	 */
	public static final String ALL_URLS = "ALL_URLS";
	public static final String ALL_CITYS = "ALL_CITYS";
	public static final String NOT_READ_TRENDS = "NOT_READ_TRENDS";
	/**
	 * saveLoginData does not assign this field; the login values are kept only in SharePref.
	 */
	public static MyInfoBean myInfoBean;
	public static final String STUDY_TYPE = "STUDY_TYPE";

	/**
	 * Private keys are reached only through this class's helpers. Renaming any key's text leaves
	 * values already stored under the old text unreachable.
	 */
	private static final String STUDY_INFO = "STUDY_INFO";

	private static final String ADDRESS = "address";
	private static final String USER_TOKEN = "user_token";
	private static final String USER_ID = "user_id";
	private static final String USER_NAME = "user_name";
	private static final String USER_HEAD_IMG = "user_head_img";
	private static final String USER_PART_HEAD_IMG = "USER_PART_HEAD_IMG";

	public static final String USER_TYPE = "USER_TYPE";

	private static final String CAR_TYPE = "car_type";
	private static final String CAR_NUM = "car_num";
	private static final String CERTIFICATE_NUM = "certificate_num";
	private static final String USER_SEX = "USER_SEX";
	private static final String USER_DES = "user_des";
	private static final String EMAIL = "email";
	private static final String ID_CARD_NUM = "id_card_num";
	private static final String QQ_NUM = "qq_num";
	private static final String MOBILE_CODE = "mobile_code";
	private static final String IS_NEW_USER = "is_new_user";

	/**
	 * These URL parts are held in memory only, not in SharePref, so they start empty on each
	 * launch until code assigns them. saveUserHeadImg reads host_url and icon_url.
	 */
	public static String host_url = "";

	public static String image_url = "";

	public static String ad_url = "";

	public static String icon_url = "";

	public static String dept_imgs_url = "";

	public static String recruit_img_url = "";

	public static String back_img_url = "";

	public static final String sty = "";

	/**
	 * This is the only instance field. getIM_ACCOUNT reads the IM_ACCOUNT preference instead, and
	 * no method in this class writes that key.
	 */
	private String im_account_name;

	public String getIm_account_name() {
		return im_account_name;
	}

	public void setIm_account_name(String im_account_name) {
		this.im_account_name = im_account_name;
	}

	public static String getIM_ACCOUNT() {
		return SharePref.getString(IM_ACCOUNT, "");
	}

	public static String getUserToken() {
		return SharePref.getString(USER_TOKEN, "");
	}

	public static void saveUserToken(String userToken) {
		SharePref.saveString(USER_TOKEN, userToken);
	}


	/**
	 * The head image is saved twice: as a full address built from the current host_url and
	 * icon_url, and as the raw value. For example, host_url "H", icon_url "I" and image "a.png"
	 * store "HI/a.png" and "a.png".
	 */
	public static void saveLoginData(MyInfoBean data) {
		saveUserId(data.getUser_id());
		saveUserName(data.getUser_name());
		saveUserHeadImg(data.getUser_head_img());
		savePartUserHeadImg(data.getUser_head_img());
		saveUserCarType(data.getCar_type());
		saveUserCarNum(data.getCar_num());
		saveUserTeacherId(data.getCertificate_num());
		saveUserSex(data.getUser_sex());
		saveUserDes(data.getUser_des());
		saveUserEmail(data.getEmail());
		saveUserQQNum(data.getQq_num());
		saveUserAddress(data.getAddress());
		saveUserSFZ(data.getId_card_num());
		saveUserPhone(data.getMobile_code());
		saveStudy_type(data.getStudy_type());
		saveFace_check_state(data.getFace_check_state());
		saveUser_type(data.getUser_type());
		saveNoReadInfoNum(data.getNot_read_infos());
		saveCityUrl(data.getCity_url());
		saveSchoolId(data.getSchool_id());
		saveStudentId(data.getStudent_id());
		// Parsing normalises the unread trend count: "07" is stored as "7". Null or non-numeric
		// text such as "x" makes parseInt throw, and the catch stores "0".
		try {
			int trendNum = Integer.parseInt(data.getNot_read_trends());
			saveNoReadTrend(trendNum+"");
		}catch (Exception e){
			saveNoReadTrend("0");
		}

		// Passes the IM account name to DemoHelper's current-user setting; it is not written to
		// SharePref here.
		DemoHelper.getInstance().setCurrentUserName(data.getIm_account_name());
	}

	/**
	 * 退出清理缓存
	 */
	public static void logout() {
		// Blanks the token and profile entries. saveUserHeadImg("") still stores host_url +
		// icon_url + "/" in the head-image entry.
		saveUserToken("");
		saveUserId("");
		saveUserName("");
		saveUserHeadImg("");
		saveUserCarType("");
		saveUserCarNum("");
		saveUserTeacherId("");
		saveUserSex("");
		saveUserDes("");
		saveUserEmail("");
		saveUserQQNum("");
		saveUserAddress("");
		saveUserSFZ("");
		saveUserPhone("");
		saveStudy_type("");
		saveNoReadInfoNum("");
		saveFace_check_state("");
		saveUser_type("");
		// The exit event is posted before the JX, city, school and student keys are cleared. A
		// subscriber that EventBus runs on the posting thread may therefore still read their old
		// values.
		EMClient.getInstance().logout(true);

		EventBus.getDefault().post(new NoticeEvent(NotiTag.TAG_USER_EXIT_PUSH));
		saveJxID("");
		saveNoReadInfoNum("");
		// The trend count is reset to "0", not "", so the stored text stays a number.
		saveNoReadTrend("0");
		saveCityUrl("");
		saveSchoolId("");
		saveStudentId("");
	}
	public static void saveNoReadInfoNum(String result) {
		SharePref.saveString(NOT_READ_INFOS, result);
	}

	/**
	 * parseInt throws on an empty or non-numeric entry, and the catch leaves the result at 0. For
	 * example, "3" gives 3, while "" (as after logout) gives 0.
	 */
	public static int getNotReadInfoNum() {
		int notReadInfoNum = 0;
		try {
			String readinfonum = SharePref.getString(NOT_READ_INFOS, "");
			notReadInfoNum = Integer.parseInt(readinfonum);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return notReadInfoNum;
	}
	public static void saveJxID(String result) {
		SharePref.saveString(JX_ID, result);
	}

	public static String getJxID() {
		return SharePref.getString(JX_ID, "");
	}

	public static void saveZoneTopPic(String result) {
		SharePref.saveString(ZONE_TOP_PIC_URL, result);
	}

	public static String getZoneTopPic() {
		return SharePref.getString(ZONE_TOP_PIC_URL, "");
	}
	public static void saveStudy_type(String result) {
		SharePref.saveString(STUDY_TYPE, result);
	}

	public static String getStudy_type() {
		return SharePref.getString(STUDY_TYPE, "");
	}

	public static void saveFace_check_state(String result) {
		SharePref.saveString(FACE_CHECK_STATE, result);
	}

	public static String getFace_check_state() {
		return SharePref.getString(FACE_CHECK_STATE, "");
	}


	public static void saveLastSignTime(String signtime) {
		SharePref.saveString(LAST_TEACHER_SIGN_TIME, signtime);
	}

	/**
	 * Returns a boolean, not the time. It is false when the stored value is null or empty by
	 * isNotNullOrZeroLenght, or is "0" after trimming. Otherwise the result is whatever
	 * GeneralUtils.areSameDay returns for the stored text.
	 */
	public static boolean getLastSignTime() {
		String signtime = SharePref.getString(LAST_TEACHER_SIGN_TIME, "");
		if (GeneralUtils.isNotNullOrZeroLenght(signtime)
				&& !signtime.trim().equals("0")) {
			if (GeneralUtils.areSameDay(signtime))
				return true;
			else
				return false;
		} else {
			return false;
		}
	}

	public static void saveUser_type(String user_type) {
		SharePref.saveString(USER_TYPE, user_type);
	}

	public static String getUser_type() {

		return SharePref.getString(USER_TYPE, "");
	}


	public static void savePublic(String result) {
		SharePref.saveString(PUBLIC_WHAT, result);
	}

	public static String getPublic() {

		return SharePref.getString(PUBLIC_WHAT, "");
	}


	public static void saveStudyData(String data) {
		SharePref.saveString(STUDY_INFO, data);
	}

	public static String getStudyData() {

		return SharePref.getString(STUDY_INFO, "");
	}


	/**
	 * The method names differ from the key names: the phone is kept under MOBILE_CODE and
	 * saveUserSFZ writes ID_CARD_NUM.
	 */
	public static void saveUserPhone(String data) {
		SharePref.saveString(MOBILE_CODE, data);
	}

	public static String getUserPhone() {
		return SharePref.getString(MOBILE_CODE, "");
	}

	public static void saveUserSFZ(String data) {
		SharePref.saveString(ID_CARD_NUM, data);
	}

	public static String getUserSFZ() {
		return SharePref.getString(ID_CARD_NUM, "");
	}

	public static void saveUserAddress(String data) {
		SharePref.saveString(ADDRESS, data);
	}

	public static String getUserAddress() {
		return SharePref.getString(ADDRESS, "");
	}

	public static void saveUserQQNum(String data) {
		SharePref.saveString(QQ_NUM, data);
	}

	public static String getUserQQNum() {
		return SharePref.getString(QQ_NUM, "");
	}

	public static void saveUserEmail(String data) {
		SharePref.saveString(EMAIL, data);
	}

	public static String getUserEmail() {
		return SharePref.getString(EMAIL, "");
	}

	public static void saveUserDes(String data) {
		SharePref.saveString(USER_DES, data);
	}

	public static String getUserDes() {
		return SharePref.getString(USER_DES, "");
	}

	public static void saveUserSex(String data) {
		SharePref.saveString(USER_SEX, data);
	}

	public static String getUserSex() {
		return SharePref.getString(USER_SEX, "");
	}

	/**
	 * The teacher id is stored under CERTIFICATE_NUM; saveLoginData fills it from the bean's
	 * certificate number.
	 */
	public static void saveUserTeacherId(String data) {
		SharePref.saveString(CERTIFICATE_NUM, data);
	}

	public static String getUserTeacherId() {
		return SharePref.getString(CERTIFICATE_NUM, "");
	}

	public static void saveUserCarNum(String data) {
		SharePref.saveString(CAR_NUM, data);
	}

	public static String getUserCarNum() {
		return SharePref.getString(CAR_NUM, "");
	}

	public static void saveUserCarType(String data) {
		SharePref.saveString(CAR_TYPE, data);
	}

	public static String getUserCarType() {
		return SharePref.getString(CAR_TYPE, "");
	}

	public static void saveUserHeadImg(String data) {

		// The address is built when this runs. Changing host_url or icon_url later does not update
		// the saved entry, and getUserHeadImg returns it exactly as stored.
		SharePref.saveString(USER_HEAD_IMG, host_url + Global.icon_url
				+ "/" + data);
	}

	/**
	 * Stores the value unchanged, with no host or icon prefix.
	 */
	public static void savePartUserHeadImg(String data) {
		SharePref.saveString(USER_PART_HEAD_IMG, data);
	}

	public static String getUserHeadImg() {

		return SharePref.getString(USER_HEAD_IMG, "");
	}

	public static String getPartUserHeadImg() {
		return SharePref.getString(USER_PART_HEAD_IMG, "");
	}


	public static void saveUserId(String data) {
		SharePref.saveString(USER_ID, data);
	}

	public static String getUserId() {
		return SharePref.getString(USER_ID, "");
	}

	public static String getUserName() {
		return SharePref.getString(USER_NAME, "");
	}

	public static void saveUserName(String data) {
		SharePref.saveString(USER_NAME, data);
	}


	/**
	 * Location and account use keys defined in Constants, and logout does not clear them.
	 */
	public static void savelangitude(String data) {
		SharePref.saveString(Constants.LANGITUDE, data);
	}

	public static String getlangitude() {
		return SharePref.getString(Constants.LANGITUDE, "");
	}

	public static void savelatitude(String data) {
		SharePref.saveString(Constants.LATITUDE, data);
	}

	public static String getlatitude() {
		return SharePref.getString(Constants.LATITUDE, "");
	}


	public static void saveAccount(String data) {
		SharePref.saveString(Constants.ACCOUNT, data);
	}

	public static String getAccount() {
		return SharePref.getString(Constants.ACCOUNT, "");
	}


	public static void saveNoReadTrend(String result) {
		SharePref.saveString(NOT_READ_TRENDS, result);
	}

	/**
	 * The count is returned as unparsed text, and "" if it was never saved. saveLoginData and
	 * logout keep it a decimal number.
	 */
	public static String getNotReadTrend() {
		return SharePref.getString(NOT_READ_TRENDS, "");
	}

	public static String getUrls() {
		return SharePref.getString(ALL_URLS, "");
	}

	public static String getCitys() {
		return SharePref.getString(ALL_CITYS, "");
	}

	/**
	 * ALL_URLS and ALL_CITYS store the caller's string as given, and logout does not clear either
	 * one.
	 */
	public static void saveUrls(String result) {
		SharePref.saveString(ALL_URLS, result);
	}

	public static void saveCitys(String result) {
		SharePref.saveString(ALL_CITYS, result);
	}

	/**
	 * Only host_url has a setter; the other URL fields are assigned directly.
	 */
	public static void setHost_url(String host_url) {
		Global.host_url = host_url;
	}

	public static String getStudentId() {
		return SharePref.getString(STUDENT_ID, "");
	}

	public static String getCityUrl() {
		return SharePref.getString(CITY_URL, "");
	}

	public static String getSchoolId() {
		return SharePref.getString(SCHOOL_ID, "");
	}

	public static void saveCityUrl(String result) {
		SharePref.saveString(CITY_URL, result);
	}

	public static void saveStudentId(String result) {
		SharePref.saveString(STUDENT_ID, result);
	}

	public static void saveSchoolId(String result) {
		SharePref.saveString(SCHOOL_ID, result);
	}
}
