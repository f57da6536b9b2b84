/*
 * Checks the login screen's title and fields on a fresh start. It then logs in through the UI and
 * starts the launcher again; this time the launcher finishes at once and opens MainActivity, with
 * a stored token and the IM user signed in.
 */
package com.car.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.car.driver.acty.user.LoginActy;
import com.car.driver.hxchat.ui.MainActivity;
import com.car.driver.util.constant.Global;
import com.hyphenate.chat.EMClient;

import org.junit.Test;

/** The start (issue 5): the launcher shows the login screen, and sends a logged-in user on to MainActivity. */
public class LauncherTest extends ServerTestBase {

    @Test
    public void launcherShowsLoginScreenThenSkipsItWhenLoggedIn() throws Exception {
        LoginActy login = start(LoginActy.class);
        assertEquals("登录", text(login, R.id.top_view_title_tv));
        assertNotNull(login.findViewById(R.id.app_login_name_et));
        assertNotNull(login.findViewById(R.id.app_login_psd_et));
        assertNotNull(login.findViewById(R.id.app_forget_tv));
        assertNotNull(login.findViewById(R.id.app_register_tv));
        assertTrue(login.findViewById(R.id.app_login_bn).isShown());

        // login() leaves the token and the IM session in statics, and that state is what the
        // second start sees.
        login(XIAOMING, PASSWORD);
        LoginActy again = start(LoginActy.class);
        // isFinishing shows that the screen decided to close itself during setup.
        assertTrue(again.isFinishing());
        awaitStarted(again, MainActivity.class);
        assertTrue(Global.getUserToken().length() > 0);
        assertEquals("im_xiaoming", EMClient.getInstance().getCurrentUser());
    }
}
