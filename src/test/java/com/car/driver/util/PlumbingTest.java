/*
 * Calls NetWork.startPost directly with two posts under their own tags: a login to the app URL
 * with an MD5 of the password, and a post to a local port that refuses it. Replies collects what
 * is posted under each tag, so the login reply must contain a token and the refused one must be an
 * empty string.
 */
package com.car.driver.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.car.driver.ServerTestBase;
import com.car.driver.util.constant.URLUtil;
import com.car.driver.util.network.NetWork;
import com.car.driver.util.tool.SecurityUtils;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

/** The plumbing the account jobs rest on (issue 2): NetWork replies. */
public class PlumbingTest extends ServerTestBase {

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
}
