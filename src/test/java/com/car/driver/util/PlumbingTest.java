package com.car.driver.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.car.driver.ServerTestBase;
import com.car.driver.util.bean.user.MyInfoBean;
import com.car.driver.util.constant.Global;
import com.car.driver.util.constant.URLUtil;
import com.car.driver.util.network.NetWork;
import com.car.driver.util.tool.SecurityUtils;
import com.google.gson.Gson;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

/** The plumbing the account jobs rest on (issue 2): password digests, NetWork replies, login data in Global. */
public class PlumbingTest extends ServerTestBase {

    @Test
    public void bothPasswordDigestsAreTheSameLowercaseMd5() throws Exception {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", SecurityUtils.get32MD5Str("123456"));
        assertEquals(SecurityUtils.get32MD5Str("学车abc"), SecurityUtils.encodeMD5Str("学车abc"));
    }

    @Test
    public void netWorkPostsReplyBodyUnderItsTagAndEmptyBodyOnFailure() throws Exception {
        Replies replies = new Replies();
        Map<String, String> params = new HashMap<String, String>();
        params.put("cmd_code", "100001");
        params.put("account_name", XIAOMING);
        params.put("password", SecurityUtils.get32MD5Str(PASSWORD));
        new NetWork().startPost(URLUtil.APPURL, params, "login");
        new NetWork().startPost("http://127.0.0.1:1/nothing", params, "refused");
        assertTrue(replies.await("login").contains("\"token\""));
        assertEquals("", replies.await("refused"));
    }

    @Test
    public void loginDataIsSavedAndLogoutClearsIt() {
        MyInfoBean info = new Gson().fromJson("{\"user_id\":\"1\",\"user_name\":\"小明\",\"mobile_code\":\"13800000001\","
                + "\"user_type\":\"101\",\"school_id\":\"301\",\"not_read_trends\":\"007\",\"im_account_name\":\"im_xiaoming\"}",
                MyInfoBean.class);
        Global.saveUserToken("t0k3n");
        Global.saveLoginData(info);
        assertEquals("1", Global.getUserId());
        assertEquals("小明", Global.getUserName());
        assertEquals("13800000001", Global.getUserPhone());
        assertEquals("101", Global.getUser_type());
        assertEquals("301", Global.getSchoolId());
        assertEquals("7", Global.getNotReadTrend());

        Global.logout();
        assertEquals("", Global.getUserToken());
        assertEquals("", Global.getUserId());
        assertEquals("", Global.getUserName());
        assertEquals("", Global.getUser_type());
        assertEquals("", Global.getSchoolId());
        assertEquals("0", Global.getNotReadTrend());
    }
}
