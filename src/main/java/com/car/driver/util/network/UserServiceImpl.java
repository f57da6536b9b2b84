/*
 * Builds the form request for each user-facing server call and starts it through NetWork. Each
 * public method fills a fresh map of string fields. The cmd_code field picks the server operation,
 * and the session token read from Global is added when the call needs one. The map is posted to
 * URLUtil.APPURL together with the caller's tag, which is handed through unchanged. Nothing is
 * returned, because each method only starts a request. Shared state is only read, never written:
 * the token and cached profile values come from Global, and location fields for searches come from
 * SharePref.
 */
package com.car.driver.util.network;

import com.car.driver.util.constant.Global;
import com.car.driver.util.constant.URLUtil;
import com.car.driver.util.tool.CityUtil;
import com.car.driver.util.tool.SecurityUtils;
import com.car.driver.util.tool.SharePref;
import com.car.driver.util.tool.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no state apart from its single instance. Every call builds its own parameter map and
 * NetWork object, so no request data is carried from one call to the next.
 */
public class UserServiceImpl {

    /**
     * Holder class: the JVM creates the instance only when instance() first touches this class,
     * and class initialisation guarantees that happens once even across threads.
     */
    private static class UserServiceImplServiceHolder {
        private static UserServiceImpl userServiceImplSingleton = new UserServiceImpl();
    }

    /**
     * Private so that instance() is the only way to obtain the object.
     */
    private UserServiceImpl() {

    }

    public static UserServiceImpl instance() {
        return UserServiceImplServiceHolder.userServiceImplSingleton;
    }

    /**
     * 提现
     */
    public void withDraw(String bank_card, String money, String opening_bank, String name, String bank_name, String verification, String tag) {
        // The withdrawal fields go out exactly as given, with no amount or card format checked
        // here. A null argument is stored in the HashMap as a null value rather than being
        // rejected.
        Map<String, String> param = new HashMap<String, String>();
        param.put("cmd_code", "100051");
        param.put("token", Global.getUserToken());
        param.put("bank_card", bank_card);
        param.put("money", money);
        param.put("opening_bank", opening_bank);
        param.put("name", name);
        param.put("bank_name", bank_name);
        param.put("verification", verification);

        new NetWork().startPost(URLUtil.APPURL, param, tag);
    }

    /**
     * 获取验证码
     */
    public void sendCode(String tag) {
        // Only cmd_code and the token are sent. Unlike sendRegisterCode, no phone number goes with
        // this request.
        Map<String, String> param = new HashMap<String, String>();
        param.put("cmd_code", "100050");
        param.put("token", Global.getUserToken());
        new NetWork().startPost(URLUtil.APPURL, param, tag);
    }


    /**
     * 小圈举报
     */
    public void reportZone(String reason, String info_id, String tag) {
        // Uses the same info_id key as sentComment, sentZan and deleteZone, alongside the
        // free-text reason.
        Map<String, String> param = new HashMap<String, String>();
        param.put("cmd_code", "100052");
        param.put("token", Global.getUserToken());
        param.put("reason", reason);
        param.put("info_id", info_id);
        new NetWork().startPost(URLUtil.APPURL, param, tag);
    }

    /**
     * 经纬度上报
     */
    public void uploadLocation(String tag) {
        // Coordinates come from Global at call time, not from SharePref as in search and
        // getComboTeachers, so the two requests can carry different positions if the stored values
        // diverge.
        Map<String, String> param = new HashMap<String, String>();
        param.put("cmd_code", "101039");
        param.put("token", Global.getUserToken());
        param.put("longitude", Global.getlangitude());
        param.put("latitude", Global.getlatitude());
        new NetWork().startPost(URLUtil.APPURL, param, tag);
    }

    /**
     * @param im_account IM账号
     */
    public void getImAccountInfo(String im_account, String tag) {
        // Sends no token; the request depends only on the im_account string.
        Map<String, String> param = new HashMap<String, String>();
        param.put("cmd_code", "100034");
        param.put("im_account", im_account);
        new NetWork().startPost(URLUtil.APPURL, param, tag);
    }

    /**
     * 学习
     */
    public void study(String city, String tag) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("cmd_code", "100004");
        param.put("token", Global.getUserToken());
        param.put("city", city);
        new NetWork().startPost(URLUtil.APPURL, param, tag);
    }

    /**
     * 分页获取系统消息
     */
    public void systemInfo(String already_read, String current_page, String tag) {
        // already_read and current_page are passed through as strings; no paging or read-state
        // filtering happens on this side.
        Map<String, String> param = new HashMap<String, String>();
        param.put("cmd_code", "100037");
        param.put("token", Global.getUserToken());
        param.put("already_read", already_read);
        param.put("current_page", current_page);
        new NetWork().startPost(URLUtil.APPURL, param, tag);
    }

    /**
     * 获取验证码
     */
    public void sendRegisterCode(String smobile, String tag) {
        // Sends no token, and the phone number travels under the key mobile_code, the same key
        // sendRegisterInfo and forgetPassword use.
        Map<String, String> param = new HashMap<String, String>();
        param.put("cmd_code", "100002");
        param.put("mobile_code", smobile);
        new NetWork().startPost(URLUtil.APPURL, param, tag);
    }

    /**
     * 忘记密码
     */
    public void forgetPassword(String mobile_code, String new_psw, String message, String tag) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("cmd_code", "100035");
        param.put("mobile_code", mobile_code);
        // If hashing throws, the stack trace is printed and new_psw is simply absent from the map,
        // yet the request is still posted with the remaining fields.
        try {
            param.put("new_psw", SecurityUtils.encodeMD5Str(new_psw));
        } catch (Exception e) {
            e.printStackTrace();
        }
        param.put("message", message);

        new NetWork().startPost(URLUtil.APPURL, param, tag);
    }

    /**
     * 注册
     */
    public void sendRegisterInfo(String im_count, String account_name, String id_num, String password, String smobile, String email, String tag) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("cmd_code", "100003");
        param.put("account_name", account_name);
        param.put("mobile_code", smobile);
        param.put("id_card_num", id_num);
        // Same pattern as forgetPassword: the password is only ever sent in its encodeMD5Str form.
        // On an exception the field is omitted, but the rest of the registration is still posted.
        try {
            param.put("password", SecurityUtils.encodeMD5Str(password));
        } catch (Exception e) {
            e.printStackTrace();
        }
        param.put("email", email);

        new NetWork().startPost(URLUtil.APPURL, param, tag);
    }

    /**
     * 登录
     */
    public void doLogin(String account_name, String password, String tag) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("cmd_code", "100001");
        param.put("account_name", account_name);
        // Hashed with get32MD5Str, the same helper resetPassword uses, so the plain password never
        // enters the map. There is no try block around this hash, unlike the encodeMD5Str calls
        // above.
        param.put("password", SecurityUtils.get32MD5Str(password));

        new NetWork().startPost(URLUtil.APPURL, param, tag);
    }

    /**
     * Files a complaint with the token, a date and a description. phone_num is optional: when
     * StringUtil.isEmpty reports it empty, the key is left out entirely rather than sent blank.
     */
    public void complain(String phone_num, String date, String des, String tag) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("cmd_code", "100021");
        param.put("token", Global.getUserToken());
        if (!StringUtil.isEmpty(phone_num)) {
            param.put("phone_num", phone_num);
        }
        param.put("date", date);
        param.put("des", des);
        new NetWork().startPost(URLUtil.APPURL, param, tag);
    }

    //学生身份认证提交
    public void studentIdentify(String img, String tag) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("cmd_code", "100032");
        param.put("token", Global.getUserToken());
        param.put("img", img);
        // The ID card number is not a parameter; it is read from Global when the call runs, so it
        // is whatever Global holds at that moment.
        param.put("id_card_num", Global.getUserSFZ());
        new NetWork().startPost(URLUtil.APPURL, param, tag);
    }

    //教练身份认证提交
    public void teacherSignWithPic(String img, String tag) {
        // Shares cmd_code 101004 with teacherSign, but sends the image as a plain string field
        // named img instead of a file upload.
        Map<String, String> param = new HashMap<String, String>();
        param.put("cmd_code", "101004");
        param.put("token", Global.getUserToken());
        param.put("img", img);
        new NetWork().startPost(URLUtil.APPURL, param, tag);
    }


    //意见反馈
    public void feedback(String content, String tag) {
        // The feedback text goes under the key des, the same key complain uses for its
        // description.
        Map<String, String> param = new HashMap<String, String>();
        param.put("cmd_code", "100022");
        param.put("token", Global.getUserToken());
        param.put("des", content);
        new NetWork().startPost(URLUtil.APPURL, param, tag);
    }

    //保存个人信息 参数都需要
    public void editUserInfo(String content, String type, String tag) {
        // All six profile fields are always sent. type picks the one field that takes content, and
        // the other five are refilled from the values cached in Global. Example: type "3" sends
        // email = content, with user_name, qq_num, user_des, address and user_sex taken from
        // Global.
        Map<String, String> param = new HashMap<String, String>();
        param.put("cmd_code", "100016");
        param.put("token", Global.getUserToken());
        // type is compared with equals, so a null type throws before anything is sent. A type
        // outside "1" to "6" drops content and sends only cached values.
        if (type.equals("1")) {
            param.put("user_name", content);
        } else {
            param.put("user_name", Global.getUserName());
        }
        if (type.equals("2")) {
            param.put("qq_num", content);
        } else {
            param.put("qq_num", Global.getUserQQNum());
        }
        if (type.equals("3")) {
            param.put("email", content);
        } else {
            param.put("email", Global.getUserEmail());
        }
        if (type.equals("4")) {
            param.put("user_des", content);
        } else {
            param.put("user_des", Global.getUserDes());
        }
        if (type.equals("5")) {
            param.put("address", content);
        } else {
            param.put("address", Global.getUserAddress());
        }
        if (type.equals("6")) {
            param.put("user_sex", content);
        } else {
            param.put("user_sex", Global.getUserSex());
        }
        new NetWork().startPost(URLUtil.APPURL, param, tag);
    }

    //获取小圈
    public void zoneInfo(String current_page, String tag) {
        // Paged by current_page, the same key systemInfo, aboutMyInfo and seeOthersZone use.
        Map<String, String> param = new HashMap<String, String>();
        param.put("cmd_code", "100011");
        param.put("token", Global.getUserToken());
        param.put("current_page", current_page);
        new NetWork().startPost(URLUtil.APPURL, param, tag);
    }

    //发送评论
    public void sentComment(String info_id, String comments_text, String tag) {
        // The comment text is not trimmed or checked for emptiness here before being posted
        // against info_id.
        Map<String, String> param = new HashMap<String, String>();
        param.put("cmd_code", "100014");
        param.put("token", Global.getUserToken());
        param.put("info_id", info_id);
        param.put("comments_text", comments_text);
        new NetWork().startPost(URLUtil.APPURL, param, tag);
    }

    //发送赞或者踩
    //my_attitude(0:无态度，1:赞，2:踩)
    public void sentZan(String info_id, String my_attitude, String tag) {
        // my_attitude is sent as given, so the caller must pass one of the three codes listed
        // above.
        Map<String, String> param = new HashMap<String, String>();
        param.put("cmd_code", "100015");
        param.put("token", Global.getUserToken());
        param.put("info_id", info_id);
        param.put("my_attitude", my_attitude);
        new NetWork().startPost(URLUtil.APPURL, param, tag);
    }

    //重置密码
    public void resetPassword(String old_password, String new_password, String tag) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("cmd_code", "100030");
        param.put("token", Global.getUserToken());
        // Both old and new passwords are sent only as get32MD5Str hashes; nothing here checks that
        // they differ.
        param.put("old_password", SecurityUtils.get32MD5Str(old_password));
        param.put("new_password", SecurityUtils.get32MD5Str(new_password));
        new NetWork().startPost(URLUtil.APPURL, param, tag);
    }

    // 通过城市名称获取url
    public void getServerURL(String city, String tag) {
        // Sends no token; only the city name goes with the request.
        Map<String, String> param = new HashMap<String, String>();
        param.put("cmd_code", "100023");
        param.put("city", city);
        new NetWork().startPost(URLUtil.APPURL, param, tag);
    }

    // 教练工作台（获取学生预约列表）
    public void orderedStudent(String tag) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("cmd_code", "101001");
        param.put("token", Global.getUserToken());
        new NetWork().startPost(URLUtil.APPURL, param, tag);
    }

    // 获取用户个人主页信息，学习类型为正数且非98、99时附带token
    public void userInfo(String id, String type, String tag) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("cmd_code", "100005");
        param.put("user_id", id);
        param.put("type", type);
        // The token must be non-null and the stored study type must pass StringUtil.isNumeric
        // before parseInt runs, so a missing or rejected type skips the token instead of throwing.
        if (Global.getUserToken() != null && StringUtil.isNumeric(Global.getStudy_type())) {
            int st = Integer.parseInt(Global.getStudy_type());
            // Example: a study type of "2" adds the token, while "0", "98" or "99" leave it out.
            if (st > 0 && st != 99 && st != 98) {
                param.put("token", Global.getUserToken());
            }
        }
        new NetWork().startPost(URLUtil.APPURL, param, tag);
    }

    //当前学员的教练是否签到
    public void teacherSingOrNot(String tag) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("cmd_code", "101027");
        param.put("token", Global.getUserToken());
        new NetWork().startPost(URLUtil.APPURL, param, tag);
    }

    //教练签到
    public void teacherSign(String head_Img, String tag) {
        // Unlike teacherSignWithPic, which shares cmd_code 101004, this sends the picture as a
        // file through the overload of startPost that takes a file map.
        Map<String, String> param = new HashMap<String, String>();
        param.put("cmd_code", "101004");
        param.put("token", Global.getUserToken());
        List<File> fs = new ArrayList<>();
        // head_Img is treated as a local path. The File is built without checking that it exists,
        // and it is the only entry in the list sent under the field name img.
        fs.add(new File(head_Img));
        Map<String, List<File>> fileParameters = new HashMap<String, List<File>>();
        fileParameters.put("img", fs);
        new NetWork().startPost(URLUtil.APPURL, param, fileParameters, tag);
    }

    /**
     * Sends head_img as a string field, not a file; saveFace uses the same key under cmd_code
     * 100042.
     */
    public void doUpLoadHeadImg(String head_Img, String tag) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("cmd_code", "100017");
        param.put("token", Global.getUserToken());
        param.put("head_img", head_Img);
        new NetWork().startPost(URLUtil.APPURL, param, tag);
    }

    //我的小圈发布
    public void publicAddStudentInfo(String imgs, String text, String longitude, String latitude, String tag) {
        // Same fields as publicZoneInfo but with cmd_code 101006. The coordinates come from the
        // arguments, not from Global or SharePref.
        Map<String, String> param = new HashMap<String, String>();
        param.put("cmd_code", "101006");
        param.put("token", Global.getUserToken());
        param.put("imgs", imgs);
        param.put("text", text);
        param.put("longitude", longitude);
        param.put("latitude", latitude);
        new NetWork().startPost(URLUtil.APPURL, param, tag);
    }

    //小圈发布
    public void publicZoneInfo(String imgs, String text, String longitude, String latitude, String tag) {
        // Differs from publicAddStudentInfo only in cmd_code 100013; imgs is a single string
        // field.
        Map<String, String> param = new HashMap<String, String>();
        param.put("cmd_code", "100013");
        param.put("token", Global.getUserToken());
        param.put("imgs", imgs);
        param.put("text", text);
        param.put("longitude", longitude);
        param.put("latitude", latitude);
        new NetWork().startPost(URLUtil.APPURL, param, tag);
    }

    //小圈上传图片凭证
    public void upLoadImg(String image, String tag) {
        // image travels as a string field; no file is read or uploaded here.
        Map<String, String> param = new HashMap<String, String>();
        param.put("cmd_code", "100012");
        param.put("token", Global.getUserToken());
        param.put("image", image);
        new NetWork().startPost(URLUtil.APPURL, param, tag);
    }

    //消息提醒已读
    public void readMessage(String msg_id, String tag) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("cmd_code", "100039");
        param.put("token", Global.getUserToken());
        param.put("msg_id", msg_id);
        new NetWork().startPost(URLUtil.APPURL, param, tag);
    }

    /**
     * 训练记录
     *
     * @param is_pay:0 未支付 1，已支付
     */
    public void trainRecord(String is_pay, String current_page, String tag) {
        Map<String, String> param = new HashMap<String, String>();
        // is_pay chooses the command. Exactly "0" gives 100018; any other value, including "1" or
        // null, gives 100019, since "0".equals(null) is false.
        param.put("cmd_code", "0".equals(is_pay) ? "100018" : "100019");
        param.put("token", Global.getUserToken());
        param.put("current_page", current_page);
        new NetWork().startPost(URLUtil.APPURL, param, tag);
    }

    /**
     * 教练搜索
     */
    public void search(String keyword, String search_type, String arrange_type, String page, String tag) {
        Map<String, String> param = new HashMap<String, String>();
        // The token is put before cmd_code here, but the order makes no difference because a
        // HashMap keeps no insertion order.
        param.put("token", Global.getUserToken());
        param.put("cmd_code", "100006");
        param.put("keyword", keyword);
        param.put("search_type", search_type);
        param.put("arrange_type", arrange_type);
        param.put("page", page);
        // Location comes from SharePref with empty-string defaults, so a device with nothing
        // stored sends blank coordinates. The key spelled langitude is the field name this request
        // uses.
        param.put("langitude", SharePref.getString("LANGITUDE", ""));
        param.put("latitude", SharePref.getString("LATITUDE", ""));
        // The city is not passed in; it is derived from the stored LOCATION string through
        // CityUtil.getCityName.
        param.put("city", CityUtil.getCityName(SharePref.getString("LOCATION", "")));
        new NetWork().startPost(URLUtil.APPURL, param, tag);
    }

    /**
     * 退出登录
     */
    public void logout(String tag) {
        // The map stays empty, so neither cmd_code nor token is included in this request.
        Map<String, String> param = new HashMap<String, String>();
        // Posts to a fixed logout address instead of URLUtil.APPURL, so changing APPURL does not
        // affect this call.
        String logouturl = "https://mobile.driver-app.example/hy/logout";
        new NetWork().startPost(logouturl, param, tag);
    }

    /**
     * 训练中心
     */
    public void getCombos(String dept_id, String drv_type, String page, String tag) {
        // dept_id, drv_type and page are sent as given; dept_id is the same key singUP uses.
        Map<String, String> param = new HashMap<String, String>();
        param.put("cmd_code", "100040");
        param.put("token", Global.getUserToken());
        param.put("dept_id", dept_id);
        param.put("drv_type", drv_type);
        param.put("page", page);
        new NetWork().startPost(URLUtil.APPURL, param, tag);
    }

    /**
     * 科目列表
     */
    public void getSubject(String subject, String tag) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("cmd_code", "100007");
        param.put("token", Global.getUserToken());
        param.put("subject", subject);
        new NetWork().startPost(URLUtil.APPURL, param, tag);
    }

    /**
     * 操作列表
     */
    public void getSubjectOperation(String subject, String tag) {
        // Identical to getSubject apart from cmd_code 100008.
        Map<String, String> param = new HashMap<String, String>();
        param.put("cmd_code", "100008");
        param.put("token", Global.getUserToken());
        param.put("subject", subject);
        new NetWork().startPost(URLUtil.APPURL, param, tag);
    }

    /**
     * 支付宝和微信支付的订单编号
     */
    public void getAlipayId(String fee, String type, String tag) {
        // fee and type go out untouched; no amount formatting or validation is done here.
        Map<String, String> param = new HashMap<String, String>();
        param.put("cmd_code", "100033");
        param.put("token", Global.getUserToken());
        param.put("fee", fee);
        param.put("type", type);
        new NetWork().startPost(URLUtil.APPURL, param, tag);
    }

    /**
     * 支付宝和微信支付返回正式的Alipay，wxpay
     */
    public void getAlipayPaystr(String bill_num, String tag) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("cmd_code", "100038");
        param.put("token", Global.getUserToken());
        param.put("bill_num", bill_num);
        new NetWork().startPost(URLUtil.APPURL, param, tag);
    }

    /**
     * 按当前位置获取套餐教练列表
     */
    public void getComboTeachers(String arrange_type, String page, String subject, String tag) {
        // Sends the token before cmd_code, which does not matter in a HashMap.
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", Global.getUserToken());
        param.put("cmd_code", "100041");
        param.put("arrange_type", arrange_type);
        param.put("page", page);
        param.put("subject", subject);
        // Reads coordinates and city from SharePref exactly as search does, with the same
        // langitude spelling and empty defaults.
        param.put("langitude", SharePref.getString("LANGITUDE", ""));
        param.put("latitude", SharePref.getString("LATITUDE", ""));
        param.put("city", CityUtil.getCityName(SharePref.getString("LOCATION", "")));
        new NetWork().startPost(URLUtil.APPURL, param, tag);
    }

    /**
     * 报名
     */
    public void singUP(String name, String sex, String address, String ident_id, String linkman, String linkman_phone,
                       String phone, String study_type, String id_card_front, String id_card_back, String health_check, String dept_id, String set_id, String pay_type, String tag) {
        // All fourteen fields go out unchanged. The ID card images and health_check are sent as
        // strings, not uploaded as files.
        Map<String, String> param = new HashMap<String, String>();
        param.put("cmd_code", "100036");
        param.put("token", Global.getUserToken());
        param.put("name", name);
        param.put("sex", sex);
        param.put("address", address);
        param.put("ident_id", ident_id);
        param.put("linkman", linkman);
        param.put("linkman_phone", linkman_phone);
        param.put("phone", phone);
        param.put("study_type", study_type);
        param.put("id_card_front", id_card_front);
        param.put("id_card_back", id_card_back);
        param.put("health_check", health_check);
        param.put("dept_id", dept_id);
        param.put("set_id", set_id);
        param.put("pay_type", pay_type);
        new NetWork().startPost(URLUtil.APPURL, param, tag);
    }

    /**
     * 消费记录
     */
    public void getShoppingRecrod(String page, String tag) {
        // The page argument is sent under current_page, not page as in search and getCombos.
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", Global.getUserToken());
        param.put("cmd_code", "100020");
        param.put("current_page", page);
        new NetWork().startPost(URLUtil.APPURL, param, tag);
    }

    /**
     * 保存人像
     */
    public void saveFace(String head_img, String tag) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", Global.getUserToken());
        param.put("cmd_code", "100042");
        param.put("head_img", head_img);
        new NetWork().startPost(URLUtil.APPURL, param, tag);
    }

    /**
     * 删除朋友圈某一条
     */
    public void deleteZone(String info_id, String tag) {
        // Deletion is keyed only by info_id together with the token.
        Map<String, String> param = new HashMap<String, String>();
        param.put("cmd_code", "101035");
        param.put("token", Global.getUserToken());
        param.put("info_id", info_id);
        new NetWork().startPost(URLUtil.APPURL, param, tag);
    }

    /**
     * 关于我的信息
     */
    public void aboutMyInfo(String current_page, String tag) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("cmd_code", "100045");
        param.put("token", Global.getUserToken());
        param.put("current_page", current_page);
        new NetWork().startPost(URLUtil.APPURL, param, tag);
    }

    /**
     * 清除未读的已被回复的评论
     */
    public void setAboutMyInfoZero(String tag) {
        // Sends only cmd_code and the token; there are no other arguments.
        Map<String, String> param = new HashMap<String, String>();
        param.put("cmd_code", "101037");
        param.put("token", Global.getUserToken());
        new NetWork().startPost(URLUtil.APPURL, param, tag);
    }

    /**
     * 小圈封面
     */
    public void changeZoneBackground(String back_img, String tag) {
        // back_img is a string field; no image file is sent by this call.
        Map<String, String> param = new HashMap<String, String>();
        param.put("cmd_code", "101036");
        param.put("token", Global.getUserToken());
        param.put("back_img", back_img);
        new NetWork().startPost(URLUtil.APPURL, param, tag);
    }

    /**
     * 在别人个人主页中的小圈
     */
    public void seeOthersZone(String current_page, String user_id, String tag) {
        // Sends both user_id and the token, so the request carries the viewer's session as well as
        // the profile owner's id.
        Map<String, String> param = new HashMap<String, String>();
        param.put("cmd_code", "101033");
        param.put("user_id", user_id);
        param.put("token", Global.getUserToken());
        param.put("current_page", current_page);
        new NetWork().startPost(URLUtil.APPURL, param, tag);
    }

    //申请月结信息获取
    public void applyinfo(String tag) {
        // Only cmd_code and the token are sent, as with getBankInfo below.
        Map<String, String> param = new HashMap<String, String>();
        param.put("cmd_code", "100043");
        param.put("token", Global.getUserToken());
        new NetWork().startPost(URLUtil.APPURL, param, tag);
    }

    //提现银行信息
    public void getBankInfo(String tag) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("cmd_code", "100053");
        param.put("token", Global.getUserToken());
        new NetWork().startPost(URLUtil.APPURL, param, tag);
    }

    //获取所有URL,微信、支付宝等
    public void getAllUrl(String tag) {
        // Sends no token, only cmd_code.
        Map<String, String> param = new HashMap<String, String>();
        param.put("cmd_code", "100054");
        new NetWork().startPost(URLUtil.APPURL, param, tag);
    }

    //检测更新
    public void update(String tag) {
        // Also sends no token; only cmd_code 100056 goes with the request.
        Map<String, String> param = new HashMap<String, String>();
        param.put("cmd_code", "100056");
        new NetWork().startPost(URLUtil.APPURL, param, tag);
    }
}
