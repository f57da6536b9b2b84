package com.car.driver.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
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
import com.car.driver.util.constant.Global;
import com.car.driver.util.constant.IntentCode;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/** Account jobs (issue 6): log in, register, reset a forgotten password, change password, log out. */
public class AccountJobsTest extends ServerTestBase {

    @Test
    public void logInSavesProfileLogsInToImAndSavesContacts() throws Exception {
        login(XIAOMING, PASSWORD);
        assertEquals("小明", Global.getUserName());
        assertEquals("13800000001", Global.getUserPhone());
        assertEquals("im_xiaoming", EMClient.getInstance().getCurrentUser());

        // with a friend in the IM, the next login looks the friend up on the server and saves it
        EMClient.getInstance().contactManager().addContact("im_coachli", "");
        Global.logout();
        login(XIAOMING, PASSWORD);
        EaseUser coach = new UserDao(RuntimeEnvironment.getApplication()).getContactList().get("im_coachli");
        assertEquals("李建国", coach.getNick());
        assertEquals("http://platform.example:8000/servplat/upload/icon/coach_li.png", coach.getAvatar());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStaysOnLogin() throws Exception {
        LoginActy login = start(LoginActy.class);
        type(login, R.id.app_login_name_et, XIAOMING);
        type(login, R.id.app_login_psd_et, "654321");
        click(login, R.id.app_login_bn);
        awaitToast("密码错误");
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", Global.getUserToken());
    }

    @Test
    public void registerWithSmsCodeThenNewAccountLogsIn() throws Exception {
        LoginActy login = start(LoginActy.class);
        click(login, R.id.app_register_tv);
        Activity regist = follow(login);
        assertTrue(regist instanceof RegistWebViewActivity);
        String page = shadowOf((WebView) regist.findViewById(R.id.regist_web_view)).getLastLoadedUrl();
        assertEquals("http://platform.example:8000/servplat/%E6%9C%8D%E5%8A%A1%E5%8D%8F%E8%AE%AE.htm", page);

        type(regist, R.id.app_phone_et, "13800000009");
        click(regist, R.id.app_code_bn);
        type(regist, R.id.app_code_et, smsCode(regist));
        assertTrue(regist.findViewById(R.id.app_register_next_bn).isEnabled());
        click(regist, R.id.app_register_next_bn);
        Activity set = follow(regist);
        assertTrue(set instanceof SetPasswordActy);
        assertEquals("13800000009", set.getIntent().getStringExtra(IntentCode.REGISTER_PHONE));

        type(set, R.id.app_account_et, "newdriver");
        type(set, R.id.app_regist_psd_et, "abc123");
        type(set, R.id.app_regist_psd_again_et, "abc123");
        type(set, R.id.app_id_et, "430602200001011234");
        assertTrue(set.findViewById(R.id.app_register_bn).isEnabled());
        click(set, R.id.app_register_bn);
        awaitToast("注册成功!");
        Activity again = follow(set);
        type(again, R.id.app_login_name_et, "newdriver");
        type(again, R.id.app_login_psd_et, "abc123");
        click(again, R.id.app_login_bn);
        assertTrue(follow(again) instanceof MainActivity);
        assertEquals("13800000009", Global.getUserPhone());
        assertEquals("im_newdriver", EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void forgottenPasswordIsResetBySmsCode() throws Exception {
        LoginActy login = start(LoginActy.class);
        click(login, R.id.app_forget_tv);
        Activity find = follow(login);
        type(find, R.id.app_phone_et, "13800000001");
        click(find, R.id.app_code_bn);
        type(find, R.id.app_code_et, smsCode(find));
        type(find, R.id.app_password_et, "newpass1");
        type(find, R.id.app_password_confirm_et_et, "newpass1");
        click(find, R.id.app_register_next_bn);
        awaitToast("请使用新密码重新登录");
        assertTrue(find.isFinishing());

        LoginActy old = start(LoginActy.class);
        type(old, R.id.app_login_name_et, XIAOMING);
        type(old, R.id.app_login_psd_et, PASSWORD);
        click(old, R.id.app_login_bn);
        awaitToast("密码错误");
        login(XIAOMING, "newpass1");
    }

    @Test
    public void wrongCodeAndMismatchedPasswordsAreRefusedOnThePhone() throws Exception {
        Activity regist = start(RegistWebViewActivity.class);
        type(regist, R.id.app_phone_et, "13800000009");
        click(regist, R.id.app_code_bn);
        smsCode(regist);
        type(regist, R.id.app_code_et, "000000");
        click(regist, R.id.app_register_next_bn);
        awaitToast("验证码不正确");
        assertNull(shadowOf(regist).getNextStartedActivity());

        FindPasswordActy find = start(FindPasswordActy.class);
        type(find, R.id.app_phone_et, "13800000001");
        click(find, R.id.app_code_bn);
        type(find, R.id.app_code_et, smsCode(find));
        type(find, R.id.app_password_et, "newpass1");
        type(find, R.id.app_password_confirm_et_et, "newpass2");
        click(find, R.id.app_register_next_bn);
        awaitToast("两次输入密码不一致，请重新输入");

        login(XIAOMING, PASSWORD);   // the password is unchanged
        EditPasswordActy edit = start(EditPasswordActy.class);
        type(edit, R.id.app_old_psd_rt, PASSWORD);
        type(edit, R.id.app_psd_et, "newpass1");
        type(edit, R.id.app_psd_again_et, "newpass2");
        click(edit, R.id.top_view_right_rl);
        awaitToast(edit.getString(R.string.app_psd_error));
    }

    @Test
    public void changePasswordFromSettingsLogsOutToLogin() throws Exception {
        MainActivity main = login(XIAOMING, PASSWORD);
        click(main, R.id.btn_user);
        shadowOf(Looper.getMainLooper()).idle();
        click(main, R.id.user_set_ll);
        Activity more = follow(main);
        click(more, R.id.app_edit_psd_ll);
        Activity edit = follow(more);

        type(edit, R.id.app_old_psd_rt, "000000");
        type(edit, R.id.app_psd_et, "newpass1");
        type(edit, R.id.app_psd_again_et, "newpass1");
        click(edit, R.id.top_view_right_rl);
        awaitToast("原密码错误");

        type(edit, R.id.app_old_psd_rt, PASSWORD);
        click(edit, R.id.top_view_right_rl);
        awaitToast("密码修改成功，请重新登录");
        assertEquals("", Global.getUserToken());
        assertTrue(follow(edit) instanceof LoginActy);
        login(XIAOMING, "newpass1");
    }

    @Test
    public void logOutReturnsToStudyTabAndOtherTabsAskForLogin() throws Exception {
        MainActivity main = login(XIAOMING, PASSWORD);
        click(main, R.id.btn_user);
        shadowOf(Looper.getMainLooper()).idle();
        click(main, R.id.user_logout_bn);
        assertEquals("", Global.getUserToken());
        assertNull(EMClient.getInstance().getCurrentUser());
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.btn_address_list).isSelected();
            }
        });
        for (int tab : new int[]{R.id.btn_conversation, R.id.btn_setting, R.id.btn_user}) {
            click(main, tab);
            assertEquals(LoginActy.class.getName(), awaitStarted(main).getComponent().getClassName());
        }
        assertTrue(main.findViewById(R.id.btn_address_list).isSelected());
    }

    /** The server sends the SMS code back in its reply; the screen keeps it once the reply came. */
    private static String smsCode(final Activity screen) throws Exception {
        final Field field = screen.getClass().getDeclaredField("yzmCode");
        field.setAccessible(true);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return ((String) field.get(screen)).length() == 6;
            }
        });
        return (String) field.get(screen);
    }
}
