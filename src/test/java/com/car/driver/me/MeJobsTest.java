/*
 * Drives the me tab of MainActivity and the screens its menu opens, against the test server:
 * profile edits, head and face photo uploads, enrollment info, wallet bills with refresh and
 * paging, withdrawals, complaints, feedback, settings, system messages and booking records.
 * Private helpers open the wallet and withdrawal screens and wait for the values the server
 * returns, so each test begins from loaded data. A Replies object records replies by key. That
 * lets a test wait for calls it made through UserServiceImpl itself, or read the body of a reply a
 * screen received, as the withdrawal test does with the code.
 */
package com.car.driver.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.car.driver.R;
import com.car.driver.ServerTestBase;
import com.car.driver.acty.CommonWebViewActivity;
import com.car.driver.acty.main.PayforActivity;
import com.car.driver.acty.main.SystemMessageActy;
import com.car.driver.acty.main.WithDrawActy;
import com.car.driver.acty.main.clip.ClipCircleActivity;
import com.car.driver.acty.user.UserInfoActy;
import com.car.driver.acty.user.edit.ModifyPhoneActivity;
import com.car.driver.hxchat.ui.MainActivity;
import com.car.driver.util.bean.NetResponseEvent;
import com.car.driver.util.bean.main.SystemMessageResponse;
import com.car.driver.util.bean.user.WithDrawCodeResponse;
import com.car.driver.util.constant.Global;
import com.car.driver.util.constant.IntentCode;
import com.car.driver.util.network.UserServiceImpl;
import com.car.driver.util.tool.FileSystemManager;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.time.Duration;

import de.greenrobot.event.EventBus;

/** The "me" jobs (issue 11): the me page (MainActivity's 我的 tab) and the screens its menu opens. */
public class MeJobsTest extends ServerTestBase {

    /** Opens the wallet from the me tab and waits for its balance. */
    private static Activity wallet(MainActivity main, String balance) throws Exception {
        Activity wallet = open(main, R.id.user_money_ll);
        // The expected balance text is both the wait condition and a check of the balance itself.
        awaitText(wallet, R.id.app_total_earn_tv, balance);
        return wallet;
    }

    /** Opens 提现 from xiaoming's wallet (500.00) and waits for his saved bank card. */
    private static Activity withdraw(MainActivity main) throws Exception {
        Activity withdraw = open(wallet(main, "500.00"), R.id.app_withdraw_bn);
        // The card field is filled from the saved card only after a reply, so waiting on it means
        // the form is loaded before the caller types.
        awaitText(withdraw, R.id.card_et, "6222000011112222");
        return withdraw;
    }

    /** Picks a date in the complaint's date picker (the time picker under it is left as it is). */
    private static void pickDate(Activity complain) {
        click(complain, R.id.app_complain_time);
        // The positive button accepts the date the picker already shows. Idling the looper then
        // lets the time field update before the caller reads it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mePageShowsProfileAndUnreadCount() throws Exception {
        MainActivity main = meTab(XIAOMING);
        // A logged-in me tab shows the logout button.
        assertTrue(main.findViewById(R.id.user_logout_bn).isShown());
        assertEquals("小明", text(main, R.id.user_name_tv));
        assertEquals("认真学车，安全驾驶", text(main, R.id.app_user_introduce_tv));
        // The unread count is 2, matching this account's two unread system messages.
        assertEquals("2", text(main, R.id.tvInfoNum));
        assertTrue(main.findViewById(R.id.tvInfoNum).isShown());
        click(main, R.id.user_info_rl);
        awaitStarted(main, UserInfoActy.class);
    }

    @Test
    public void editNameAndSexShowsNewValues() throws Exception {
        MainActivity main = meTab(XIAOMING);
        Activity info = open(main, R.id.user_info_rl);
        Activity edit = open(info, R.id.app_edit_name_rl);
        assertEquals("小明", text(edit, R.id.app_phone_et));
        type(edit, R.id.app_phone_et, "明明");
        submit(edit);
        awaitToast("修改成功!");
        assertTrue(edit.isFinishing());
        // The new name shows up on the info screen and on the me tab without either one being
        // reopened.
        assertEquals("明明", text(info, R.id.app_user_name_tv));
        assertEquals("明明", text(main, R.id.user_name_tv));
        back(edit, info);
        assertEquals("男", text(info, R.id.app_user_sex_tv));   // the name edit leaves the sex as it was
        click(info, R.id.app_edit_sex_rl);
        // Position 1 of the choice list is the second option, and Global then stores the sex as
        // "1".
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        awaitText(info, R.id.app_user_sex_tv, "女");
        assertEquals("1", Global.getUserSex());
    }

    @Test
    public void emailIsCheckedBeforeSaving() throws Exception {
        Activity info = open(meTab(XIAOMING), R.id.user_info_rl);
        Activity edit = open(info, R.id.app_edit_mail_rl);
        assertTrue(edit instanceof ModifyPhoneActivity);
        assertEquals("xiaoming@example.com", text(edit, R.id.app_phone_et));
        // An address without a valid form is rejected with a toast and the screen stays open. Only
        // a valid address is saved and then shown on the info screen.
        type(edit, R.id.app_phone_et, "not-an-email");
        submit(edit);
        awaitToast("请输入正确的邮箱");
        assertFalse(edit.isFinishing());
        type(edit, R.id.app_phone_et, "ming@example.org");
        submit(edit);
        awaitToast("修改成功!");
        assertEquals("ming@example.org", text(info, R.id.app_mail_tv));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void headPhotoIsCroppedAndUploaded() throws Exception {
        Activity info = open(meTab(XIAOMING), R.id.user_info_rl);
        String before = Global.getUserHeadImg();
        click(info, R.id.app_edit_head_rl);
        clickPopup(R.id.item_popupwindows_Photo);
        // The album returns a 300 by 200 picture, wider than it is tall. A square upload therefore
        // shows that the crop step was applied.
        answerAlbum(info, picture(new File(info.getCacheDir(), "album.png"), 300, 200));
        Intent crop = awaitStarted(info);
        // No framework runs the crop intent, so the test starts ClipCircleActivity with it itself,
        // clicks clip, and passes the result back to the info screen through receiveResult.
        final Activity clip = start(ClipCircleActivity.class, crop);
        shadowOf(Looper.getMainLooper()).idle();
        click(clip, R.id.id_action_clip);
        await(() -> clip.isFinishing());
        shadowOf(info).receiveResult(crop, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        awaitToast("头像修改成功");
        // The head image URL must both change and end in .jpg before the picture is fetched from
        // it.
        await(() -> Global.getUserHeadImg().endsWith(".jpg") && !Global.getUserHeadImg().equals(before));
        // the server keeps the cropped (square) picture
        Bitmap uploaded = BitmapFactory.decodeStream(new URL(Global.getUserHeadImg()).openStream());
        assertEquals(uploaded.getWidth(), uploaded.getHeight());
    }

    @Test
    public void facePhotoIsUploadedOnce() throws Exception {
        Activity info = open(meTab(XIAOMING), R.id.user_info_rl);
        // The face photo state starts out as not uploaded.
        assertEquals("未上传", text(info, R.id.app_avatar_tv));
        click(info, R.id.app_avatar_ll);
        // A confirmation comes first; only after it does the popup offer the camera.
        clickInDialog("确定");
        clickPopup(R.id.item_popupwindows_camera);
        answerCamera(info);
        awaitToast("实名照片已提交审核");
        awaitText(info, R.id.app_avatar_tv, "已上传");
        assertEquals("1", Global.getFace_check_state());
        click(info, R.id.app_avatar_ll);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());   // no second upload offered
    }

    @Test
    public void enrollmentInfoContinuesAnUnpaidSignUp() throws Exception {
        MainActivity main = meTab(XIAOHONG);
        // xiaohong has signed up (the sign-up screens of issue 8) and chosen to pay later
        Replies replies = new Replies();
        // singUP is called directly with the sign-up fields. Its last argument, "signup", is the
        // key awaited next, so the enrollment screen is opened only after the server has recorded
        // the sign-up.
        UserServiceImpl.instance().singUP("李小红", "1", "巴陵中路8号", "430602200201011234", "李妈妈", "13800000009",
                "13800000002", "6", "", "", "", "1", "11", "0", "signup");
        replies.await("signup");
        Activity apply = open(main, R.id.user_bmxx_ll);
        // The status is waited for first. After that, the school, package, price, car type and the
        // continue-payment button text are all read from the same loaded reply.
        awaitText(apply, R.id.apply_status, "已报名，未支付");
        assertEquals("岳阳平安驾校", text(apply, R.id.jx_mc));
        assertEquals("0730-8880001", text(apply, R.id.jx_dh));
        assertEquals("C1 普通班", text(apply, R.id.tcmc));
        assertEquals("3800", text(apply, R.id.tcjg));
        assertEquals("C1", text(apply, R.id.apply_cartype));
        assertEquals("继续支付", text(apply, R.id.app_login_bn));
        click(apply, R.id.app_login_bn);
        Intent pay = awaitStarted(apply, PayforActivity.class);
        // The bill number starts with "B", and the fee passed along is the string "3800", the same
        // as the package price.
        assertTrue(pay.getStringExtra("BillNum").startsWith("B"));
        assertEquals("3800", pay.getStringExtra("fee"));
    }

    @Test
    public void walletShowsBillsRechargesAndContinuesAnUnpaidBill() throws Exception {
        Activity wallet = wallet(meTab(XIAOMING), "500.00");
        assertEquals("3800.00", text(wallet, R.id.app_month_earn_tv));
        ListView bills = (ListView) wallet.findViewById(R.id.list);
        // One adapter entry is the footer, so the 3 entries here hold 2 bills.
        assertEquals(2, bills.getAdapter().getCount() - 1);
        // 充值 creates an unpaid bill and opens the payment, which the user leaves
        Activity charge = open(wallet, R.id.app_recharge_bn);
        type(charge, R.id.fee_et, "100");
        click(charge, R.id.btgo);
        // The started payment intent's bill number is kept so it can be matched against the bill
        // continued from the list later.
        String billNum = awaitStarted(charge).getStringExtra("BillNum");
        // pull to refresh shows it on top, highlighted; tapping it offers 继续支付
        pull(wallet);
        awaitRows(bills, 3);
        View row = row(bills, 0);
        TextView state = (TextView) row.findViewById(R.id.paystatus);
        assertEquals("等待支付", state.getText().toString());
        // The unpaid state has its own text colour, compared as an int with Color.parseColor.
        assertEquals(Color.parseColor("#f4b25b"), state.getCurrentTextColor());
        // Clicking the first row opens a dialog that offers to continue paying; the PayforActivity
        // it starts carries the same bill number.
        bills.performItemClick(row, 0, 0);
        clickInDialog("继续支付");
        assertEquals(billNum, awaitStarted(wallet, PayforActivity.class).getStringExtra("BillNum"));
        click(wallet, R.id.app_withdraw_bn);
        assertEquals("500.00", awaitStarted(wallet, WithDrawActy.class).getStringExtra(IntentCode.LEFT_MONEY));

        // nine more top-ups make 12 bills: a scroll to the end of the first 10 loads the other 2
        Replies replies = new Replies();
        // Each getAlipayId call adds a bill. Its reply is awaited under the keys bill0 to bill8
        // before the next call, so the bills are created one at a time. The 3 bills so far plus
        // these 9 make 12.
        for (int i = 0; i < 9; i++) {
            UserServiceImpl.instance().getAlipayId("10", "02", "bill" + i);
            replies.await("bill" + i);
        }
        // Selecting position 0 scrolls back to the top, so the refresh shows the first page from
        // its start.
        bills.setSelection(0);
        pull(wallet);
        // Only 10 rows arrive after the refresh, so the first page holds 10 bills.
        awaitRows(bills, 10);
        // The drag starts at y 160 and moves up 100 px every 50 ms for 20 steps, reaching y -1840,
        // which is 2000 px in all. The finger lifts at the same spot at 2000 ms.
        long t = SystemClock.uptimeMillis();                               // a finger drags the list up to its end
        bills.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 160, 0));
        for (int i = 1; i <= 20; i++) {
            bills.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, 10, 160 - i * 100, 0));
        }
        bills.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 10, 160 - 2000, 0));
        // Reaching the end requests the next page, which adds the remaining 2 bills for 12 rows.
        awaitRows(bills, 12);
    }

    @Test
    public void walletRefusesWithdrawAtZeroBalanceAndRechargeBeforeSignUp() throws Exception {
        Activity wallet = wallet(meTab(XIAOHONG), "0.00");
        click(wallet, R.id.app_withdraw_bn);
        awaitToast("余额为0，不能提现");
        click(wallet, R.id.app_recharge_bn);
        awaitToast("您还没报名不能充值");
        // Both refusals end in a toast only, so no screen was started.
        assertNull(shadowOf(wallet).getNextStartedActivity());
    }

    @Test
    public void withdrawLowersTheBalance() throws Exception {
        MainActivity main = meTab(XIAOMING);
        Activity withdraw = withdraw(main);
        assertEquals("500.00", text(withdraw, R.id.max_transfer_tv));
        assertEquals("工商银行", text(withdraw, R.id.bank_name_et));
        // The Replies object exists before the code request, so the code reply is recorded.
        Replies replies = new Replies();
        click(withdraw, R.id.app_code_bn);
        awaitToast("验证码已发送，请查收");
        assertTrue(text(withdraw, R.id.app_code_bn).endsWith("秒后重发"));   // the countdown
        type(withdraw, R.id.money_et, "120");
        String code = replies.await(WithDrawCodeResponse.class.getName());
        // The code reply's message field carries the code itself, and the test types that into the
        // code field.
        type(withdraw, R.id.code_et, new JsonParser().parse(code).getAsJsonObject().get("message").getAsString());
        click(withdraw, R.id.submit_bn);
        awaitToast("操作成功！");
        assertTrue(withdraw.isFinishing());
        // The reopened wallet shows 500.00 minus the 120 withdrawn, which is 380.00.
        wallet(main, "380.00");
    }

    @Test
    public void withdrawNeedsEveryField() throws Exception {
        Activity withdraw = withdraw(meTab(XIAOMING));
        type(withdraw, R.id.money_et, "120");
        click(withdraw, R.id.submit_bn);   // no code
        awaitToast("请完善信息！");
        assertFalse(withdraw.isFinishing());
    }

    @Test
    public void complaintIsSent() throws Exception {
        Activity complain = open(meTab(XIAOMING), R.id.user_complain_ll);
        type(complain, R.id.app_complain_phone, "13800000001");
        pickDate(complain);
        // The time field holds the date, two spaces, then the time with seconds.
        assertTrue(text(complain, R.id.app_complain_time).matches("\\d{4}-\\d{2}-\\d{2}  \\d{2}:\\d{2}:\\d{2}"));
        type(complain, R.id.app_complain_description, "教练迟到了半小时");
        submit(complain);
        awaitToast("投诉已提交，我们会尽快处理");
        assertTrue(complain.isFinishing());
    }

    @Test
    public void complaintNeedsTimeAndDescription() throws Exception {
        Activity complain = open(meTab(XIAOMING), R.id.user_complain_ll);
        type(complain, R.id.app_complain_description, "教练迟到了半小时");
        submit(complain);
        // The time is checked before the description, so the description typed above does not
        // matter yet.
        awaitToast("请输入时间");
        pickDate(complain);
        type(complain, R.id.app_complain_description, "");
        submit(complain);
        // With the date now set and the description cleared, the second check fails instead.
        awaitToast("请输入投诉内容");
        assertFalse(complain.isFinishing());
    }

    @Test
    public void feedbackIsSent() throws Exception {
        Activity feedback = open(meTab(XIAOMING), R.id.app_user_reply_ll);
        // An empty submission shows a prompt and leaves the screen open. After text is typed,
        // sending finishes it.
        submit(feedback);
        awaitToast("请输入反馈内容");
        type(feedback, R.id.app_feedback_et, "希望增加夜间练车时段");
        submit(feedback);
        awaitToast("感谢您的反馈");
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void settingsClearCacheShareAboutAndAgreement() throws Exception {
        MainActivity main = meTab(XIAOMING);
        // A 4096-byte file in the app's cache folder is enough for the size label to end in KB.
        File cached = new File(FileSystemManager.getCacheFilePath(main), "cached.bin");
        OutputStream out = new FileOutputStream(cached);
        out.write(new byte[4096]);
        out.close();
        Activity set = open(main, R.id.user_set_ll);
        assertTrue(text(set, R.id.app_cache_size_tv).endsWith("KB"));
        click(set, R.id.app_clear_ll);
        // Clearing empties the size label and deletes the file that was written above.
        awaitToast("缓存已清除");
        assertEquals("", text(set, R.id.app_cache_size_tv));
        assertFalse(cached.exists());
        click(set, R.id.app_share_ll);
        // The share action ends in its failure toast here.
        awaitToast("QQ 分享失败");
        click(set, R.id.app_about_ll);
        assertEquals("关于我们", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        click(set, R.id.app_aggrement_ll);
        Intent web = awaitStarted(set, CommonWebViewActivity.class);
        assertEquals("用户协议", web.getStringExtra(IntentCode.COMMON_WEB_VIEW_TITLE));
        // The agreement URL is the host followed by a percent-encoded file name.
        assertEquals(Global.host_url + "/servplat/%E6%9C%8D%E5%8A%A1%E5%8D%8F%E8%AE%AE.htm",
                web.getStringExtra(IntentCode.COMMON_WEB_VIEW_URL));
    }

    @Test
    public void readingSystemMessagesLowersTheUnreadCounts() throws Exception {
        MainActivity main = meTab(XIAOMING);
        assertEquals("2", text(main, R.id.tvInfoNum));
        click(main, R.id.btn_address_list);   // back to the study tab, whose message icon shows the unread mark
        assertTrue(main.findViewById(R.id.me).isShown());
        click(main, R.id.top_view_right_iv);
        // The started intent is built into a controller so the message screen can be paused,
        // stopped and destroyed later.
        ActivityController<SystemMessageActy> controller =
                Robolectric.buildActivity(SystemMessageActy.class, awaitStarted(main)).setup();
        final ListView list = (ListView) controller.get().findViewById(R.id.list);
        // With 2 unread messages, the first pass waits for 2 rows, reads the first one, and then
        // needs Global's unread count at 1 and 2 adapter entries (1 message plus the footer). The
        // second pass ends with 0 and 1. Read messages leave the list.
        for (final int left : new int[]{1, 0}) {
            awaitRows(list, left + 1);
            View row = row(list, 0);
            click(row, R.id.app_message_rl);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(text(row, R.id.app_title_tv), shadowOf(dialog).getTitle().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            await(() -> Global.getNotReadInfoNum() == left && list.getAdapter().getCount() - 1 == left);
        }
        // With nothing left unread, the count on the me tab is hidden.
        assertFalse(main.findViewById(R.id.tvInfoNum).getVisibility() == View.VISIBLE);
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // The study tab's unread mark clears only after the message screen is destroyed and the
        // main looper has run.
        assertFalse(main.findViewById(R.id.me).isShown());
    }

    @Test
    public void bookingRecordsOpenTheirWebPage() throws Exception {
        Activity web = open(meTab(XIAOMING), R.id.user_yy_ll);
        assertEquals("预约记录", text(web, R.id.top_view_title_tv));
        // find searches the window's view tree for the first WebView.
        String url = shadowOf(find(web.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/servplat/WebAPPPage/MyDateInfo/index.php?ACCOUNT_NAME=xiaoming&VERIFYCODE="));
    }

    @Test
    public void walletTouchedWhileRefreshingKeepsWorking() throws Exception {
        Activity wallet = wallet(meTab(XIAOMING), "500.00");
        ListView bills = (ListView) wallet.findViewById(R.id.list);
        pull(wallet);                                                        // the list reloads 1600 ms later
        // The touch comes 1500 ms after the pull, and the next 100 ms pass the 1600 ms reload
        // point while the finger is still down. A cancel ends the touch without a tap, and
        // afterwards the list must still fill with its 2 bills.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        long t = SystemClock.uptimeMillis();                                 // a finger on a bill: its tap lays the list out
        bills.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));   // as the reload starts
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        bills.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_CANCEL, 10, 10, 0));
        awaitRows(bills, 2);
    }

    @Test
    public void systemMessagesAskForTheNextPageOnceWhileItLoads() throws Exception {
        login(XIAOMING, PASSWORD);
        SystemMessageActy messages = start(SystemMessageActy.class);
        ListView list = (ListView) messages.findViewById(R.id.list);
        awaitRows(list, 2);
        EventBus.getDefault().post(new NetResponseEvent(SystemMessageResponse.class.getName(),
                "{\"status\":\"1\",\"all_pages\":\"2\",\"msgs\":[]}"));       // a second page is said to exist
        Replies replies = new Replies();
        for (int i = 0; i < 3; i++) {                                         // the list's end is reached: several scroll states before the reply
            scrollToEnd(list);
        }
        // Once the first page request has been recorded, the sleep and the idle give any repeated
        // request time to arrive. Exactly one may be counted.
        await(() -> replies.count(SystemMessageResponse.class.getName()) > 0);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, replies.count(SystemMessageResponse.class.getName()));
    }
}
