/*
 * Holds the fixed endpoint addresses the app calls, as string constants built by joining a few
 * base prefixes with paths. The prefixes are the API root (api/v1/), a nested "hy/" branch under
 * it, a separate "hy/" login branch and a web page root. A group of relative "/servplat/" page
 * paths carries no scheme or host. Every constant is public static and read directly, with no
 * methods. All but APPURL and URL_DEFAULT are compile-time constants, which javac inlines into
 * callers, so callers must be recompiled after any value changes.
 */
package com.car.driver.util.constant;

public class URLUtil {

    /**
     * The base roots end in a slash because every suffix joined to them starts without one;
     * dropping either slash would merge or double path segments.
     */
    public static final String DEFAULT_URL="https://www.finance.example/";
    public static final String DEFAULT_WEB_URL="https://m.finance.example/";

    /**
     * Every API prefix below is derived from this root, so changing it moves every API endpoint in
     * one step.
     */
    public static final String SERVER_BASE = "https://mobile.finance.example/";
    //系统基本URL
    public static final String SERVER = SERVER_BASE+"api/v1/";

    /**
     * This prefix nests inside SERVER's path (api/v1/hy/), so the two share the api/v1/ part of
     * the path.
     */
    public static final String SERVER_ENCRYPT=SERVER_BASE+"api/v1/hy/";
    //登录 注册相关
    public  static final String SERVER_lOGIN=SERVER_BASE+"hy/";

    /**
     * Endpoints are split between SERVER and SERVER_ENCRYPT by which prefix they are joined to,
     * not by their name.
     */
    public static final String READ_MESSAGE=SERVER_ENCRYPT+"readmessage.do";//读取消息
    public static final String HOME=SERVER+"index.do";//首页
    public static final String MSSAGE_CENTER=SERVER_ENCRYPT+"messageList.do";//消息中心
    /**
     * The four agreement addresses differ only in the type parameter, 1 to 4, and each sends
     * sinvestId with an empty value.
     */
    public static final String INVESTMENT_YUE_AGREEMENT=DEFAULT_WEB_URL+"record/agreement.do?sinvestId=&type=1";//服务协议



    public static final String INVESTMENT_HUO_AGREEMENT=DEFAULT_WEB_URL+"record/agreement.do?sinvestId=&type=2";//服务协议
    public static final String INVESTMENT_DING_AGREEMENT=DEFAULT_WEB_URL+"record/agreement.do?sinvestId=&type=3";//服务协议

    public static final String INVESTMENT_RANG_AGREEMENT=DEFAULT_WEB_URL+"record/agreement.do?sinvestId=&type=4";//服务协议
    /**
     * The three literals join into one query string, "?type=pj&forTj=invest".
     */
    public static final String INVESTMENT_EXPLAIN=DEFAULT_WEB_URL+"explain/toExplain.do?"+"type=pj&"+"forTj=invest";
    public static final String INCOME_CALENDAR=DEFAULT_WEB_URL+"calendar/show.do?forTj=wealth";
    public static final String RECOMMAND_FRIENDS=DEFAULT_WEB_URL+"recmd/show.do?forTj=wealth";
    public static final String USER_COUPON=DEFAULT_WEB_URL+"coupon/show.do?forTj=wealth";
    public static final String USER_SEE_HISTORY=DEFAULT_WEB_URL+"credit/creditpersonal.do";
    public static final String WISH=SERVER_ENCRYPT+"charge/outApply.do";//提现
    public static final String WISH_MONEY_INFO=DEFAULT_WEB_URL+"explain/toExplain.do?type=cash";

    //个人中心
    public static final String PERSON_MY_INFO=SERVER_ENCRYPT+"myInfo.do";
    /**
     * This yields exactly the same string as CHECK_MORE_CARD, so both names reach the same
     * endpoint.
     */
    public static final String PERSON_CHECK_SAME_CARD=SERVER_ENCRYPT+"payment/checkIsOneCard.do";
    /**
     * This sits directly under SERVER, while CHECK_ID_CARD_AND_BANK_CARD uses a similar name under
     * SERVER_ENCRYPT plus "payment/", so the two addresses differ.
     */
    public static final String PERSON_CHECK_CARDS=SERVER+"checkIdnoAndCard.do";//校验证件号和银行卡号是否一致
    public static final String PERSON_FEEDBACK=SERVER_ENCRYPT+"feedback.do";
    /**
     * This address is written out in full and does not use any of the base prefixes.
     */
    public static final String PERSON_COMMON_PROBLEMS="https://www.baidu.com/";
    public static final String PERSON_WORDS_EXPLAIN=DEFAULT_URL;
    public static final String PERSON_ABOUT_US=DEFAULT_WEB_URL+"aboutUs/toLink.do";
    public static final String PERSON_CONNECT_US=DEFAULT_WEB_URL+"explain/toExplain.do?type=contact";
    public static final String PERSON_BANK_CARD_INTRODUCE=DEFAULT_WEB_URL+"explain/toExplain.do?type=bankcard";
    public static final String PERSON_SAFE_INSURANCE=DEFAULT_WEB_URL+"insurance/show.do";

    //注册资料页面
    public static final String SUBMITIDNOPHOTO =SERVER_ENCRYPT+"submitIdnoPhoto.do";
    //注册
    public static final String REGISTER_NEXT = SERVER + "registerCheck.do";
    /**
     * SERVER_BASE + "hy/" spells out the same prefix as SERVER_lOGIN, so this image address sits
     * in the login branch, not under api/v1/.
     */
    public static final String REGISTER_IMAGE_CODE = SERVER_BASE + "hy/jcaptcha.xjpg";
    public static final String REGISTER_SMS_CODE = SERVER + "sendSms.do";
    public static final String REGISTER_FINISH = SERVER + "register.do";
    //修改登录密码
    public static final String RESET_PASSWORD = SERVER + "modiyLoginPassword.do";
    public static final String FORGET_CHECK_PHONE = SERVER + "checkMobileIsExists.do";
    public static final String FORGET_CHECK_NAME = SERVER + "checkIdno.do";
    public static final String FORGET_FINISH = SERVER + "checkLoginPassword.do";

    //修改用户信息
    public static final String PERSON_EDIT_USER_NAME =SERVER_ENCRYPT+"modifyusername.do";//修改名字
    public static final String PERSON_EDIT_EMAIL = SERVER_ENCRYPT + "modifyemail.do";//修改邮箱
    public static final String PERSON_EDIT_ADDRESS = SERVER_ENCRYPT + "modifyaddress.do";
    public static final String PERSON_EDIT_RECEIVE_ADDRESS = SERVER_ENCRYPT + "modifyreciveaddress.do";
    //修改支付密码
    public static final String UPDATE_PAY_PASSWORD= SERVER_ENCRYPT + "modifypasswd.do";
    //重置支付密码
    public static final String RESET_PAY_PASSWORD= SERVER_ENCRYPT + "resettranspasswd.do";
    //修改登录密码
    public static final String UPDATE_LOGIN_PASSWORD= SERVER_ENCRYPT + "modifyloginPasswd.do";

    //设置支付密码
    public static final String SET_PAY_PASSWORD = SERVER_ENCRYPT + "settranspasswd.do";

    //充值相关
    public static final String DO_BANK_LIST = SERVER_ENCRYPT + "payment/banklist.do";//可绑卡列表

    /**
     * The address ends in "pId=", so the caller must append the id; used bare, it sends an empty
     * pId.
     */
    public static final String DO_FILE_URL = DEFAULT_WEB_URL + "mortgage/show.do?pId=";

    public static final String ASSEST_LIST_EXPLAIN = DEFAULT_WEB_URL + "explain/toExplain.do?type=asset";

    //普通充值
    public static final String CENTER_RECHARGE = SERVER_ENCRYPT + "charge/doFastPay.do";
    public static final String CENTER_RECHARGE_SMS = SERVER_ENCRYPT + "charge/sendZJFastPaySms.do";

    //获取银行列表信息
    public static final String GET_MY_BANK_LIST = SERVER_ENCRYPT + "payment/mycardlist.do";

    //绑定银行卡
    public static final String CHECK_MORE_CARD = SERVER_ENCRYPT + "payment/checkIsOneCard.do";
    public static final String CHECK_STATE = SERVER_ENCRYPT + "invest/checkUserStatus.do";
    public static final String CHECK_LIAN_BANK_CARD = SERVER_ENCRYPT + "charge/llCheckCard.do";
    /**
     * The explicit "api/v1/hy/" makes this equal to SERVER_ENCRYPT + "docardcerapply.do".
     */
    public static final String CHECK_ID = SERVER_BASE + "api/v1/hy/docardcerapply.do";
    public static final String CHECK_ID_CARD_AND_BANK_CARD = SERVER_ENCRYPT + "payment/checkIdnoAndCard.do";


    public static final String BIND_CARD_OPEN_FAST = DEFAULT_WEB_URL + "explain/toExplain.do?type=payment";
    public static final String LIAN_RECHARGE = SERVER_ENCRYPT+"charge/prepositPay.do";
    public static final String CENTER_BIND_CARD = SERVER_ENCRYPT + "charge/zjBinding.do";
    public static final String CENTER_BIND_CARD_SMS_CODE = SERVER_ENCRYPT+"charge/sendZJBindSms.do";

    //需要跳转的h5网页链接
    public static final String TEST_ONLINE="/servplat/webAppPage/exam/Examindex.php?";//在线测试
    /**
     * These end in "ACCOUNT_NAME=", so the caller appends the account of the user logged in.
     */
    public static final String TEACHER_COMMENT = "/servplat/WebAPPPage/studyfreeback/historyrecode.php?ACCOUNT_NAME=";//老师评论
    /**
     * Like TEACHER_COMMENT, this ends in "ACCOUNT_NAME=" with no host, so it works only after a
     * host is prefixed and an account is appended.
     */
    public static final String NEWS_ZONE="/servplat/webAppPage/AppNews/index.php?ACCOUNT_NAME=";//新闻中心
    public static final String STUDENTY_COMMENT="/servplat/WebAPPPage/OnlineStudy/index.php?ACCOUNT_NAME=";//学员评论
    /**
     * The file name is already percent-encoded, so encoding this path again would turn each "%"
     * into "%25" and break the link.
     */
    public static final String REGIST_AGGREMENT="/servplat/%E6%9C%8D%E5%8A%A1%E5%8D%8F%E8%AE%AE.htm";//服务协议
    /**
     * The caller appends the account, then "&SCHOOL_ID=" and the school.
     */
    public static final String WEB_TALK_TO_SCHOOL = "/servplat/WebAPPPage/schoolask/index.php?ACCOUNT_NAME=";//学校问答
    /**
     * This follows the same rule as the other "ACCOUNT_NAME=" paths: prefix a host, then append
     * the account.
     */
    public static final String TEACHER_VIDEO = "/servplat/WebAPPPage/teaVideo/index.php?ACCOUNT_NAME=";//老师视频

    /**
     * APPURL is not final, so code can reassign it at run time. URL_DEFAULT copies its value once,
     * when the class initializes, and keeps that value after any later reassignment.
     */
    public static String APPURL="http://platform.example:8000/servplat/comm/SmartSymc.php";
    public static final String URL_DEFAULT=APPURL;

    /**
     * The transfer, revoke and confirm actions all live under the "wealth/" path of the
     * SERVER_ENCRYPT branch.
     */
    public static final String WANT_MONEY_TRANSFERDEBT=SERVER_ENCRYPT+"wealth/transfer.do";
    public static final String MONEY_REVOKE_TRANSFERDEBT=SERVER_ENCRYPT+"wealth/revokedebt.do";
    public static final String COMFIRM_MONEY_TRANSFERDEBT=SERVER_ENCRYPT+"wealth/dotransfer.do";

    public static final String MONEY_TRANSFERDEBT=SERVER_ENCRYPT+"wealth/mydebtList.do";
    /**
     * This is the same string as DEBT_PROJECT_DETAIL, so both names reach the same endpoint.
     */
    public static final String MONEY_TRANSFERDEBT_DETAIL=SERVER_ENCRYPT+"wealth/investdetail.do";

    //退出登录
    public static final String LOGOUT = SERVER_lOGIN + "logout";
    /**
     * This is the same string as LOGIN (SERVER_lOGIN + "login"), so both names reach the same
     * endpoint.
     */
    public static final String REALNAME_COMFIRM=SERVER_lOGIN+"login";

    public static final String LOGIN=SERVER_lOGIN+"login";
    /**
     * The wealth endpoints from here on share the SERVER_ENCRYPT + "wealth/" prefix; only the
     * trailing page name selects the action.
     */
    public static final String MONEY_MAIN_URL = SERVER_ENCRYPT + "wealth/index.do";
    public static final String MONEY_MYINVEST = SERVER_ENCRYPT + "wealth/investRecord.do";
    public static final String MONEY_MYINVESTDETAIL = SERVER_ENCRYPT + "wealth/investRecordDetail.do";
    public static final String MONEY_MYINVESTHLBDETAIL = SERVER_ENCRYPT + "wealth/dhbInvestRecordDetail.do";
    public static final String MONEY_MYINVESTHLBDETAIL_REDEEM = SERVER_ENCRYPT + "wealth/redeem.do";
    /**
     * The address ends in "?", so the caller must append the whole query string; the ones at the
     * end of the file follow the same rule.
     */
    public static final String MONEY_MYINVEST_DETAIL = DEFAULT_WEB_URL + "record/agreement.do?";
    public static final String MONEY_GETBACK = DEFAULT_WEB_URL + "explain/toExplain.do?type=hlbRedeem";
    public static final String MONEY_FUND_LIST = SERVER_ENCRYPT + "wealth/fundSerialList.do";
    /**
     * Explanation pages share one address and differ only in type, for example type=debt here and
     * type=pj for the project introduction.
     */
    public static final String TRANSFER_DEBT_EXPLAIN=DEFAULT_WEB_URL + "explain/toExplain.do?type=debt";
    public static final String TRANSFER_PRO_DETAIL="https://www.baidu.com/";
    public static final String MONEY_MYINVEST_PROJECT_INTRODUCE = DEFAULT_WEB_URL + "explain/toExplain.do?type=pj";



    //债权列表,债权详情
    public static final String DEBT_LIST = SERVER+"debtList.do";
    public static final String DEBT_PROJECT_DETAIL = SERVER_ENCRYPT+"wealth/investdetail.do";
    /**
     * The purchase endpoints each save an invest record under "invest/", one per product, and
     * differ only in the record name.
     */
    public static final String DEBT_PAY_PROJECT = SERVER_ENCRYPT+"invest/saveDebtInvestRecord.do";
    public static final String INVESTMENT_LIST = SERVER + "projectList.do";
    public static final String INVESTMENT_TYPE_LIST = SERVER + "projectTypeList.do";

    //活期宝购买
    public static final String HUO_PAY_PROJECT=SERVER_ENCRYPT+"invest/saveHlbInvestRecord.do";
    //定期宝购买
    public static final String DING_PAY_PROJECT = SERVER_ENCRYPT+"invest/saveDqbInvestRecord.do";
    //悦享宝购买
    public static final String YUE_PAY_PROJECT = SERVER_ENCRYPT+"invest/saveYybInvestRecord.do";

    //可用优惠券
    public static final String IMMEDIATE_YUE_COUPONS = SERVER_ENCRYPT+"invest/couponList.do";
    
    //债权投资记录
    public static final String MONEY_DEBT_INVEST_RECORD=SERVER+"debtInvestRecordList.do";

    //活期宝标的信息
    public static final String ENERGY_PROJECT_DETAIL = SERVER+"hlbProjectDetail.do";

    /**
     * These detail lookups are joined to SERVER rather than SERVER_ENCRYPT, like
     * ENERGY_PROJECT_DETAIL above them.
     */
    public static final String DING_PROJECT_DETAIL = SERVER+"dqbProjectDetail.do";
    public static final String YUE_PROJECT_DETAIL = SERVER+"yybProjectDetail.do";

    //债权详情

    public static final String DEBT_PROJECT_DETAIL_INVESTMENT = SERVER+"debtDetail.do";

    /**
     * These two end in "?", so callers append their own parameters; used bare, they send a request
     * with an empty query.
     */
    public static final String YUE_DETAIL_EXPLAIN=DEFAULT_WEB_URL + "record/projectdetail.do?";
    public static final String YUE_DETAIL_RECORD=DEFAULT_WEB_URL + "record/pagelist.do?";



}
