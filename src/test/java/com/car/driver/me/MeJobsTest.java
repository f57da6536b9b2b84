package com.car.driver.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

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
import com.car.driver.util.bean.user.WithDrawCodeResponse;
import com.car.driver.util.constant.Global;
import com.car.driver.util.constant.IntentCode;
import com.car.driver.util.network.UserServiceImpl;
import com.car.driver.util.tool.FileSystemManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;

/** The "me" jobs (issue 11): the me page (MainActivity's 我的 tab) and the screens its menu opens. */
public class MeJobsTest extends ServerTestBase {

    /** Logs in and opens the me tab. */
    private static MainActivity me(String account) throws Exception {
        MainActivity main = login(account, PASSWORD);
        click(main, R.id.btn_user);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The screen underneath comes to the front again, as after the one on top finishes. */
    private static void resume(Activity activity) {
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
    }

    /** Clicks the title bar's right text (保存 / 提交). */
    private static void submit(Activity activity) {
        click(activity, R.id.top_view_right_rl);
    }

    /** Clicks the view showing the text inside the root. */
    private static void clickText(View root, String label) {
        View view = find(root, label);
        assertNotNull("no " + label, view);
        assertTrue(view.performClick());
    }

    private static View find(View view, String label) {
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void awaitText(final Activity activity, final int id, final String expected) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return expected.equals(text(activity, id));
            }
        });
    }

    @Test
    public void mePageShowsProfileAndUnreadCount() throws Exception {
        MainActivity main = me(XIAOMING);
        assertTrue(main.findViewById(R.id.user_logout_bn).isShown());
        assertEquals("小明", text(main, R.id.user_name_tv));
        assertEquals("认真学车，安全驾驶", text(main, R.id.app_user_introduce_tv));
        assertEquals("2", text(main, R.id.tvInfoNum));
        assertTrue(main.findViewById(R.id.tvInfoNum).isShown());
        click(main, R.id.user_info_rl);
        assertEquals(UserInfoActy.class.getName(), awaitStarted(main).getComponent().getClassName());
    }

    @Test
    public void editNameAndSexShowsNewValues() throws Exception {
        MainActivity main = me(XIAOMING);
        click(main, R.id.user_info_rl);
        Activity info = follow(main);
        click(info, R.id.app_edit_name_rl);
        Activity edit = follow(info);
        assertEquals("小明", text(edit, R.id.app_phone_et));
        type(edit, R.id.app_phone_et, "明明");
        submit(edit);
        awaitToast("修改成功!");
        assertTrue(edit.isFinishing());
        assertEquals("明明", text(info, R.id.app_user_name_tv));
        assertEquals("明明", text(main, R.id.user_name_tv));
        resume(info);
        assertEquals("男", text(info, R.id.app_user_sex_tv));   // the name edit leaves the sex as it was
        click(info, R.id.app_edit_sex_rl);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        awaitText(info, R.id.app_user_sex_tv, "女");
        assertEquals("1", Global.getUserSex());
    }

    @Test
    public void emailIsCheckedBeforeSaving() throws Exception {
        MainActivity main = me(XIAOMING);
        click(main, R.id.user_info_rl);
        Activity info = follow(main);
        click(info, R.id.app_edit_mail_rl);
        Activity edit = follow(info);
        assertTrue(edit instanceof ModifyPhoneActivity);
        assertEquals("xiaoming@example.com", text(edit, R.id.app_phone_et));
        type(edit, R.id.app_phone_et, "not-an-email");
        submit(edit);
        awaitToast("请输入正确的邮箱");
        assertFalse(edit.isFinishing());
        type(edit, R.id.app_phone_et, "ming@example.org");
        submit(edit);
        awaitToast("修改成功!");
        assertEquals("ming@example.org", text(info, R.id.app_mail_tv));
    }

    /** A small picture as the camera or the album would give it. */
    private static File picture(String name, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        file.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    /** Clicks a button of the photo popup (camera / album). */
    private static void popup(int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        click(popup.getContentView(), id);
    }

    private static void click(View root, int id) {
        assertTrue(root.findViewById(id).performClick());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void headPhotoIsCroppedAndUploaded() throws Exception {
        MainActivity main = me(XIAOMING);
        click(main, R.id.user_info_rl);
        Activity info = follow(main);
        String before = Global.getUserHeadImg();
        click(info, R.id.app_edit_head_rl);
        popup(R.id.item_popupwindows_Photo);
        Intent album = awaitStarted(info);
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        shadowOf(info).receiveResult(album, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture("album.png", 300, 200))));
        Intent crop = awaitStarted(info);
        final Activity clip = start(ClipCircleActivity.class, crop);
        shadowOf(Looper.getMainLooper()).idle();
        click(clip, R.id.id_action_clip);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return clip.isFinishing();
            }
        });
        shadowOf(info).receiveResult(crop, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        awaitToast("头像修改成功");
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Global.getUserHeadImg().endsWith(".jpg") && !Global.getUserHeadImg().equals(before);
            }
        });
        // the server keeps the cropped (square) picture
        Bitmap uploaded = BitmapFactory.decodeStream(new URL(Global.getUserHeadImg()).openStream());
        assertEquals(uploaded.getWidth(), uploaded.getHeight());
    }

    @Test
    public void facePhotoIsUploadedOnce() throws Exception {
        MainActivity main = me(XIAOMING);
        click(main, R.id.user_info_rl);
        Activity info = follow(main);
        assertEquals("未上传", text(info, R.id.app_avatar_tv));
        click(info, R.id.app_avatar_ll);
        Dialog confirm = ShadowDialog.getLatestDialog();
        clickText(confirm.getWindow().getDecorView(), "确定");
        popup(R.id.item_popupwindows_camera);
        Intent camera = awaitStarted(info);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = picture("face.png", 120, 160);
        assertTrue(photo.renameTo(new File(output.getPath())));
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        awaitToast("实名照片已提交审核");
        awaitText(info, R.id.app_avatar_tv, "已上传");
        assertEquals("1", Global.getFace_check_state());
        click(info, R.id.app_avatar_ll);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());   // no second upload offered
    }

    /** Keeps the reply (JSON) of the request sent with the given tag. */
    public static class Reply {
        private final String tag;
        volatile String result;

        Reply(String tag) {
            this.tag = tag;
            EventBus.getDefault().register(this);
        }

        public void onEvent(NetResponseEvent event) {
            if (tag.equals(event.getTag())) {
                result = event.getResult();
            }
        }

        JsonObject await() throws Exception {
            ServerTestBase.await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return result != null;
                }
            });
            return new JsonParser().parse(result).getAsJsonObject();
        }
    }

    @Test
    public void enrollmentInfoContinuesAnUnpaidSignUp() throws Exception {
        MainActivity main = me(XIAOHONG);
        // xiaohong has signed up (the sign-up screens of issue 8) and chosen to pay later
        Reply signUp = new Reply("signup");
        UserServiceImpl.instance().singUP("李小红", "1", "巴陵中路8号", "430602200201011234", "李妈妈", "13800000009",
                "13800000002", "6", "", "", "", "1", "11", "0", "signup");
        signUp.await();
        click(main, R.id.user_bmxx_ll);
        Activity apply = follow(main);
        awaitText(apply, R.id.apply_status, "已报名，未支付");
        assertEquals("岳阳平安驾校", text(apply, R.id.jx_mc));
        assertEquals("C1 普通班", text(apply, R.id.tcmc));
        assertEquals("3800", text(apply, R.id.tcjg));
        assertEquals("C1", text(apply, R.id.apply_cartype));
        assertEquals("继续支付", text(apply, R.id.app_login_bn));
        click(apply, R.id.app_login_bn);
        Intent pay = awaitStarted(apply);
        assertEquals(PayforActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(pay.getStringExtra("BillNum").startsWith("B"));
        assertEquals("3800", pay.getStringExtra("fee"));
    }

    @Test
    public void walletShowsBillsRechargesAndContinuesAnUnpaidBill() throws Exception {
        MainActivity main = me(XIAOMING);
        click(main, R.id.user_money_ll);
        Activity wallet = follow(main);
        awaitText(wallet, R.id.app_total_earn_tv, "500.00");
        assertEquals("3800.00", text(wallet, R.id.app_month_earn_tv));
        ListView bills = (ListView) wallet.findViewById(R.id.list);
        assertEquals(2, bills.getAdapter().getCount() - 1);
        // 充值 creates an unpaid bill and opens the payment, which the user leaves
        click(wallet, R.id.app_recharge_bn);
        Activity charge = follow(wallet);
        type(charge, R.id.fee_et, "100");
        click(charge, R.id.btgo);
        Intent pay = awaitStarted(charge);
        final String billNum = pay.getStringExtra("BillNum");
        // pull to refresh shows it on top, highlighted; tapping it offers 继续支付
        final SwipeRefreshLayout swipe = (SwipeRefreshLayout) wallet.findViewById(R.id.chat_swipe_layout);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        final ListView list = bills;
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 4;
            }
        });
        View row = list.getAdapter().getView(0, null, list);
        TextView state = (TextView) row.findViewById(R.id.paystatus);
        assertEquals("等待支付", state.getText().toString());
        assertEquals(Color.parseColor("#f4b25b"), state.getCurrentTextColor());
        list.performItemClick(row, 0, 0);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续支付");
        Intent again = awaitStarted(wallet);
        assertEquals(PayforActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(billNum, again.getStringExtra("BillNum"));
        click(wallet, R.id.app_withdraw_bn);
        Intent withdraw = awaitStarted(wallet);
        assertEquals(WithDrawActy.class.getName(), withdraw.getComponent().getClassName());
        assertEquals("500.00", withdraw.getStringExtra(IntentCode.LEFT_MONEY));
    }

    @Test
    public void walletRefusesWithdrawAtZeroBalanceAndRechargeBeforeSignUp() throws Exception {
        MainActivity main = me(XIAOHONG);
        click(main, R.id.user_money_ll);
        Activity wallet = follow(main);
        awaitText(wallet, R.id.app_total_earn_tv, "0.00");
        click(wallet, R.id.app_withdraw_bn);
        awaitToast("余额为0，不能提现");
        click(wallet, R.id.app_recharge_bn);
        awaitToast("您还没报名不能充值");
        assertNull(shadowOf(wallet).getNextStartedActivity());
    }

    @Test
    public void withdrawLowersTheBalance() throws Exception {
        MainActivity main = me(XIAOMING);
        click(main, R.id.user_money_ll);
        Activity wallet = follow(main);
        awaitText(wallet, R.id.app_total_earn_tv, "500.00");
        click(wallet, R.id.app_withdraw_bn);
        Activity withdraw = follow(wallet);
        assertEquals("500.00", text(withdraw, R.id.max_transfer_tv));
        awaitText(withdraw, R.id.card_et, "6222000011112222");
        assertEquals("工商银行", text(withdraw, R.id.bank_name_et));
        Reply code = new Reply(WithDrawCodeResponse.class.getName());
        click(withdraw, R.id.app_code_bn);
        awaitToast("验证码已发送，请查收");
        assertTrue(text(withdraw, R.id.app_code_bn).endsWith("秒后重发"));   // the countdown
        type(withdraw, R.id.money_et, "120");
        type(withdraw, R.id.code_et, code.await().get("message").getAsString());
        click(withdraw, R.id.submit_bn);
        awaitToast("操作成功！");
        assertTrue(withdraw.isFinishing());
        click(main, R.id.user_money_ll);
        awaitText(follow(main), R.id.app_total_earn_tv, "380.00");
    }

    @Test
    public void withdrawNeedsEveryField() throws Exception {
        MainActivity main = me(XIAOMING);
        click(main, R.id.user_money_ll);
        Activity wallet = follow(main);
        awaitText(wallet, R.id.app_total_earn_tv, "500.00");
        click(wallet, R.id.app_withdraw_bn);
        Activity withdraw = follow(wallet);
        awaitText(withdraw, R.id.card_et, "6222000011112222");
        type(withdraw, R.id.money_et, "120");
        click(withdraw, R.id.submit_bn);   // no code
        awaitToast("请完善信息！");
        type(withdraw, R.id.code_et, "123456");
        type(withdraw, R.id.name_et, "");
        ShadowToast.reset();
        click(withdraw, R.id.submit_bn);   // no name
        awaitToast("请完善信息！");
        assertFalse(withdraw.isFinishing());
    }

    /** Picks a date in the complaint's date picker (the time picker under it is left as it is). */
    private static void pickDate(Activity complain) {
        click(complain, R.id.app_complain_time);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void complaintIsSent() throws Exception {
        MainActivity main = me(XIAOMING);
        click(main, R.id.user_complain_ll);
        Activity complain = follow(main);
        type(complain, R.id.app_complain_phone, "13800000001");
        pickDate(complain);
        assertTrue(text(complain, R.id.app_complain_time).matches("\\d{4}-\\d{2}-\\d{2}  \\d{2}:\\d{2}:\\d{2}"));
        type(complain, R.id.app_complain_description, "教练迟到了半小时");
        submit(complain);
        awaitToast("投诉已提交，我们会尽快处理");
        assertTrue(complain.isFinishing());
    }

    @Test
    public void complaintNeedsTimeAndDescription() throws Exception {
        MainActivity main = me(XIAOMING);
        click(main, R.id.user_complain_ll);
        Activity complain = follow(main);
        type(complain, R.id.app_complain_description, "教练迟到了半小时");
        submit(complain);
        awaitToast("请输入时间");
        pickDate(complain);
        type(complain, R.id.app_complain_description, "");
        submit(complain);
        awaitToast("请输入投诉内容");
        assertFalse(complain.isFinishing());
    }

    @Test
    public void feedbackIsSent() throws Exception {
        MainActivity main = me(XIAOMING);
        click(main, R.id.app_user_reply_ll);
        Activity feedback = follow(main);
        submit(feedback);
        awaitToast("请输入反馈内容");
        type(feedback, R.id.app_feedback_et, "希望增加夜间练车时段");
        submit(feedback);
        awaitToast("感谢您的反馈");
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void settingsClearCacheShareAboutAndAgreement() throws Exception {
        MainActivity main = me(XIAOMING);
        File cached = new File(FileSystemManager.getCacheFilePath(main), "cached.bin");
        OutputStream out = new FileOutputStream(cached);
        out.write(new byte[4096]);
        out.close();
        click(main, R.id.user_set_ll);
        Activity set = follow(main);
        assertTrue(text(set, R.id.app_cache_size_tv).endsWith("KB"));
        click(set, R.id.app_clear_ll);
        awaitToast("缓存已清除");
        assertEquals("", text(set, R.id.app_cache_size_tv));
        assertFalse(cached.exists());
        click(set, R.id.app_share_ll);
        awaitToast("QQ 分享失败");
        click(set, R.id.app_about_ll);
        assertEquals("关于我们", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        click(set, R.id.app_aggrement_ll);
        Intent web = awaitStarted(set);
        assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("用户协议", web.getStringExtra(IntentCode.COMMON_WEB_VIEW_TITLE));
    }

    @Test
    public void readingSystemMessagesLowersTheUnreadCounts() throws Exception {
        MainActivity main = me(XIAOMING);
        assertEquals("2", text(main, R.id.tvInfoNum));
        click(main, R.id.btn_address_list);   // back to the study tab, whose message icon shows the unread mark
        assertTrue(main.findViewById(R.id.me).isShown());
        click(main, R.id.top_view_right_iv);
        ActivityController<SystemMessageActy> controller =
                Robolectric.buildActivity(SystemMessageActy.class, awaitStarted(main)).setup();
        final ListView list = (ListView) controller.get().findViewById(R.id.list);
        for (final int left : new int[]{1, 0}) {
            await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return list.getAdapter().getCount() - 1 == left + 1;
                }
            });
            View row = list.getAdapter().getView(0, null, list);
            click(row, R.id.app_message_rl);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(((TextView) row.findViewById(R.id.app_title_tv)).getText().toString(),
                    shadowOf(dialog).getTitle().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return Global.getNotReadInfoNum() == left && list.getAdapter().getCount() - 1 == left;
                }
            });
        }
        assertFalse(main.findViewById(R.id.tvInfoNum).getVisibility() == View.VISIBLE);
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.findViewById(R.id.me).isShown());
    }

    @Test
    public void bookingRecordsOpenTheirWebPage() throws Exception {
        MainActivity main = me(XIAOMING);
        click(main, R.id.user_yy_ll);
        Activity web = follow(main);
        assertEquals("预约记录", text(web, R.id.top_view_title_tv));
        String url = shadowOf((WebView) find(web.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/servplat/WebAPPPage/MyDateInfo/index.php?ACCOUNT_NAME=xiaoming&VERIFYCODE="));
    }

    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
