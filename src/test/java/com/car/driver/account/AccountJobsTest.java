/*
 * Drives the app's account screens against the server that ServerTestBase runs, and checks what
 * each flow leaves in Global and in the EMClient IM session. Each test starts a screen, types into
 * its fields and clicks, then waits for the toast or the activity the flow produces. Logging out
 * and in again between steps lets one test prove which password now works. The private helpers
 * fill the forgotten-password and change-password forms, and smsCode reads the code the register
 * screen kept from the server's reply.
 */
package com.car.driver.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.car.driver.R;
import com.car.driver.RegistWebViewActivity;
import com.car.driver.ServerTestBase;
import com.car.driver.acty.main.SetPasswordActy;
import com.car.driver.acty.user.EditPasswordActy;
import com.car.driver.acty.user.FindPasswordActy;
import com.car.driver.acty.user.LoginActy;
import com.car.driver.hxchat.db.UserDao;
import com.car.driver.hxchat.ui.MainActivity;
import com.car.driver.util.bean.user.RegistCodeResponse;
import com.car.driver.util.constant.Global;
import com.car.driver.util.constant.IntentCode;
import com.google.gson.JsonParser;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Account jobs (issue 6): log in, register, reset a forgotten password, change password, log out. */
public class AccountJobsTest extends ServerTestBase {

    @Test
    public void logInSavesProfileLogsInToImAndSavesContacts() throws Exception {
        // The name and phone come from the profile saved at login, and the IM session is opened
        // under the account's IM name.
        login(XIAOMING, PASSWORD);
        assertEquals("小明", Global.getUserName());
        assertEquals("13800000001", Global.getUserPhone());
        assertEquals("im_xiaoming", EMClient.getInstance().getCurrentUser());

        // with a friend in the IM, the next login looks the friend up on the server and saves it
        EMClient.getInstance().contactManager().addContact("im_coachli", "");
        // The friend must exist in the IM before this second login, because the server lookup of
        // contacts is checked only after a login.
        Global.logout();
        login(XIAOMING, PASSWORD);
        // UserDao reads the contacts saved by that login, keyed by IM name; the nick and avatar
        // come from the server's record for that IM name.
        EaseUser coach = new UserDao(RuntimeEnvironment.getApplication()).getContactList().get("im_coachli");
        assertEquals("李建国", coach.getNick());
        assertEquals("http://platform.example:8000/servplat/upload/icon/coach_li.png", coach.getAvatar());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStaysOnLogin() throws Exception {
        LoginActy login = start(LoginActy.class);
        submitLogin(login, XIAOMING, "654321");
        awaitToast("密码错误");
        // A refused login neither finishes the login screen nor starts another, and Global keeps
        // no token.
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", Global.getUserToken());
    }

    @Test
    public void registerWithSmsCodeThenNewAccountLogsIn() throws Exception {
        LoginActy login = start(LoginActy.class);
        Activity regist = open(login, R.id.app_register_tv);
        assertTrue(regist instanceof RegistWebViewActivity);
        // The register screen first loads the service agreement page into its web view; the URL is
        // compared in the percent-encoded form the WebView shadow reports.
        String page = shadowOf((WebView) regist.findViewById(R.id.regist_web_view)).getLastLoadedUrl();
        assertEquals("http://platform.example:8000/servplat/%E6%9C%8D%E5%8A%A1%E5%8D%8F%E8%AE%AE.htm", page);

        type(regist, R.id.app_phone_et, "13800000009");
        click(regist, R.id.app_code_bn);
        // smsCode waits for the server's reply to the code request, so it can only run after the
        // code button was clicked.
        type(regist, R.id.app_code_et, smsCode(regist));
        assertTrue(regist.findViewById(R.id.app_register_next_bn).isEnabled());
        Activity set = open(regist, R.id.app_register_next_bn);
        assertTrue(set instanceof SetPasswordActy);
        // The verified phone travels to the password screen as the REGISTER_PHONE extra, and the
        // login at the end checks that the account was stored under it.
        assertEquals("13800000009", set.getIntent().getStringExtra(IntentCode.REGISTER_PHONE));

        type(set, R.id.app_account_et, "newdriver");
        type(set, R.id.app_regist_psd_et, "abc123");
        type(set, R.id.app_regist_psd_again_et, "abc123");
        type(set, R.id.app_id_et, "430602200001011234");
        assertTrue(set.findViewById(R.id.app_register_bn).isEnabled());
        click(set, R.id.app_register_bn);
        awaitToast("注册成功!");
        // follow returns the screen the registration opened, and the new account logs in there and
        // reaches MainActivity.
        Activity again = follow(set);
        submitLogin(again, "newdriver", "abc123");
        assertTrue(follow(again) instanceof MainActivity);
        assertEquals("13800000009", Global.getUserPhone());
        assertEquals("im_newdriver", EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void forgottenPasswordIsResetBySmsCode() throws Exception {
        Activity find = open(start(LoginActy.class), R.id.app_forget_tv);
        resetPassword(find, "newpass1", "newpass1");
        awaitToast("请使用新密码重新登录");
        assertTrue(find.isFinishing());

        // The old password must now fail, which shows the reset reached the server and not just
        // the screen.
        submitLogin(start(LoginActy.class), XIAOMING, PASSWORD);
        awaitToast("密码错误");
        login(XIAOMING, "newpass1");
    }

    @Test
    public void wrongCodeAndMismatchedPasswordsAreRefusedOnThePhone() throws Exception {
        Activity regist = start(RegistWebViewActivity.class);
        type(regist, R.id.app_phone_et, "13800000009");
        click(regist, R.id.app_code_bn);
        // The real code is awaited first, so the wrong code is compared against a code that was
        // actually sent.
        smsCode(regist);
        type(regist, R.id.app_code_et, "000000");
        click(regist, R.id.app_register_next_bn);
        awaitToast("验证码不正确");
        assertNull(shadowOf(regist).getNextStartedActivity());

        // The mismatch is refused on the phone, so no reset is sent and the next login with the
        // old password still works.
        resetPassword(start(FindPasswordActy.class), "newpass1", "newpass2");
        awaitToast("两次输入密码不一致，请重新输入");

        login(XIAOMING, PASSWORD);   // the password is unchanged
        EditPasswordActy edit = start(EditPasswordActy.class);
        changePassword(edit, PASSWORD, "newpass1", "newpass2");
        // The mismatch on the change-password screen shows the app's own string resource, not a
        // server message.
        awaitToast(edit.getString(R.string.app_psd_error));
    }

    @Test
    public void changePasswordFromSettingsLogsOutToLogin() throws Exception {
        Activity edit = open(open(meTab(XIAOMING), R.id.user_set_ll), R.id.app_edit_psd_ll);
        // A wrong old password is refused by the server, and the same screen stays usable for the
        // successful change that follows.
        changePassword(edit, "000000", "newpass1", "newpass1");
        awaitToast("原密码错误");

        changePassword(edit, PASSWORD, "newpass1", "newpass1");
        awaitToast("密码修改成功，请重新登录");
        // A successful change clears the token and leads to the login screen, so only the new
        // password is tried afterwards.
        assertEquals("", Global.getUserToken());
        assertTrue(follow(edit) instanceof LoginActy);
        login(XIAOMING, "newpass1");
    }

    @Test
    public void logOutReturnsToStudyTabAndOtherTabsAskForLogin() throws Exception {
        MainActivity main = meTab(XIAOMING);
        click(main, R.id.user_logout_bn);
        assertEquals("", Global.getUserToken());
        // Logging out also closes the IM session, so EMClient has no current user.
        assertNull(EMClient.getInstance().getCurrentUser());
        // After logout the address-list tab is selected again; each of the other three tabs then
        // starts LoginActy, and the selection stays on that first tab.
        await(() -> main.findViewById(R.id.btn_address_list).isSelected());
        for (int tab : new int[]{R.id.btn_conversation, R.id.btn_setting, R.id.btn_user}) {
            click(main, tab);
            awaitStarted(main, LoginActy.class);
        }
        assertTrue(main.findViewById(R.id.btn_address_list).isSelected());
    }

    /** The server sends the SMS code back in its reply; the register screen keeps it once the reply came. */
    private static String smsCode(final Activity screen) throws Exception {
        // The code sits in the screen's private yzmCode field, so it is read by reflection; await
        // polls until it holds six characters, which means the reply has arrived.
        Field field = screen.getClass().getDeclaredField("yzmCode");
        field.setAccessible(true);
        await(() -> ((String) field.get(screen)).length() == 6);
        return (String) field.get(screen);
    }

    /** Fills the forgotten-password screen for xiaoming's phone, with the SMS code it is sent, and submits. */
    private static void resetPassword(Activity find, String password, String again) throws Exception {
        // A null code makes the overload type the code that the server's reply carried.
        resetPassword(find, null, password, again);
    }

    /** The same with the code typed (null: the code sent, which the server's reply carries in place of the SMS). */
    private static void resetPassword(Activity find, String code, String password, String again) throws Exception {
        // Replies is made before the click, so the reply to that click's code request is among
        // those it records.
        Replies replies = new Replies();
        type(find, R.id.app_phone_et, "13800000001");
        click(find, R.id.app_code_bn);
        // The reply is looked up by the RegistCodeResponse class name, and its message field holds
        // the code that was sent.
        String sent = new JsonParser().parse(replies.await(RegistCodeResponse.class.getName())).getAsJsonObject()
                .get("message").getAsString();
        awaitToast("验证码已发送，请查收");
        type(find, R.id.app_code_et, code == null ? sent : code);
        type(find, R.id.app_password_et, password);
        type(find, R.id.app_password_confirm_et_et, again);
        click(find, R.id.app_register_next_bn);
    }

    /** Fills the change-password screen and saves. */
    private static void changePassword(Activity edit, String old, String password, String again) {
        type(edit, R.id.app_old_psd_rt, old);
        type(edit, R.id.app_psd_et, password);
        type(edit, R.id.app_psd_again_et, again);
        // submit saves the form; each caller waits for the toast that follows.
        submit(edit);
    }

    @Test
    public void resetCodeIsCheckedByTheServer() throws Exception {
        Activity find = start(FindPasswordActy.class);
        resetPassword(find, "000000", "newpass1", "newpass1");
        awaitToast("验证码错误");
        // A code the server rejects keeps the screen open, and the login with the old password
        // shows nothing was changed.
        assertFalse(find.isFinishing());
        login(XIAOMING, PASSWORD);   // the password is unchanged
    }
}
