/*
 * Drives the sign-up and bill-payment flows end to end in Robolectric. Each step hands the live
 * Activity it returns to the next, so the order of calls follows the order of a user's taps. Most
 * tests start from a login, and the ServerTestBase helpers open, follow, type, click and await.
 * Besides the two main paths, the tests check the guards those paths rely on: the order in which
 * the application form reports empty fields, the positive-amount rule on the charges screen, and a
 * camera result delivered to a recreated form. They also check that the package list survives a
 * bodiless reply, a refresh, a tap on its footer and an empty final page.
 */
package com.car.driver.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.car.driver.R;
import com.car.driver.ServerTestBase;
import com.car.driver.acty.main.ApplyOnline;
import com.car.driver.acty.main.ComboActivity;
import com.car.driver.acty.main.ListChargesActivity;
import com.car.driver.acty.main.PayforActivity;
import com.car.driver.acty.user.MyMoneyActy;
import com.car.driver.util.bean.NetResponseEvent;
import com.car.driver.util.bean.main.ComboResponse;
import com.car.driver.util.constant.Global;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import de.greenrobot.event.EventBus;

/** Issue 8, jobs 6–7: sign up online and pay a bill, with the checks they rest on. */
public class EnrollPayJobsTest extends ServerTestBase {

    @Test
    public void signUpOnline() throws Exception {
        // The study_ordered_rl entry opens a school list for this account, while payBill shows the
        // same entry opening ListChargesActivity for the XIAOMING account, so where it leads
        // depends on who is logged in.
        Activity schools = open(login(XIAOHONG, PASSWORD), R.id.study_ordered_rl);
        awaitRows(schools, 2);
        // Taps the school in the second row (index 1), follows the activity that tap started, and
        // taps tvgo there to reach the application form.
        click(row(schools, 1), R.id.app_school_rl);
        Activity apply = open(follow(schools), R.id.tvgo);
        type(apply, R.id.name, "李小红");
        type(apply, R.id.id_card, "430602200401011234");
        type(apply, R.id.home_address, "岳阳市巴陵中路8号");
        type(apply, R.id.phone, "13800000002");
        // The front-side upload shows a popup, and its Photo item starts an image picker.
        // answerImagePicker feeds the picture back, so the form's preview ImageView must then hold
        // a drawable.
        click(apply, R.id.obverse_side_upload);
        clickPopup(R.id.item_popupwindows_Photo);
        answerImagePicker(apply, picture("id_front.png"));
        assertNotNull(((ImageView) apply.findViewById(R.id.obverse_side_identity)).getDrawable());

        // Submitting the filled form opens the package list, the same ComboActivity the
        // required-fields test awaits.
        Activity combo = open(apply, R.id.top_view_right_tv);
        // Once both packages are shown, the first is chosen, a confirm dialog and then a
        // payment-method dialog follow, and pay_online leads on to PayforActivity.
        awaitRows(combo, 2);
        ((ListView) combo.findViewById(R.id.list)).performItemClick(null, 0, 0);
        clickInDialog("确定选择");
        clickInDialog(R.id.pay_online);
        Activity pay = follow(combo);
        assertEquals(PayforActivity.class, pay.getClass());
        // The fee comes from the chosen package. The study type in Global is set later, so the
        // test waits for "98", the value that signUpButtonTurnsAwayWhoSignedUp shows turning the
        // sign-up button away as submitted but unpaid.
        assertEquals("3800元", text(pay, R.id.payfor_fee_tv));
        await(() -> "98".equals(Global.getStudy_type()));
    }

    @Test
    public void payBill() throws Exception {
        Activity charges = open(login(XIAOMING, PASSWORD), R.id.study_ordered_rl);
        assertEquals(ListChargesActivity.class, charges.getClass());
        // The settle button's label is recomputed from the typed amount, so it reads the 200 total
        // before the button is tapped.
        type(charges, R.id.fee_et, "200");
        assertEquals("结算(合计200元)", text(charges, R.id.btgo));
        Activity pay = open(charges, R.id.btgo);
        assertEquals("200元", text(pay, R.id.payfor_fee_tv));
        // The payment is expected to fail: the failure toast shows, the pay screen stays open and
        // no further activity is started.
        click(pay, R.id.payfor_pay_bn);
        awaitToast("支付失败");
        assertFalse(pay.isFinishing());
        assertNull(shadowOf(pay).getNextStartedActivity());
        // Opened afterwards, the wallet lists three records, and its first row carries the
        // awaiting-payment status.
        Activity wallet = start(MyMoneyActy.class);
        awaitRows(wallet, 3);
        assertEquals("等待支付", text(row(wallet, 0), R.id.paystatus));
    }

    @Test
    public void applyOnlineAsksRequiredFieldsInOrder() throws Exception {
        login(XIAOHONG, PASSWORD);
        // Starts the form directly with jx_id "1", skipping the school list.
        Activity apply = start(ApplyOnline.class, new Intent().putExtra("jx_id", "1"));
        // Each pair holds the toast expected while that field is still empty and the value that
        // then fills it, in the same order as ids.
        String[][] fields = {{"姓名不能为空", "李小红"}, {"身份证不能为空", "430602200401011234"},
                {"家庭地址不能为空", "岳阳市巴陵中路8号"}, {"本人电话不能为空", "13800000002"}};
        int[] ids = {R.id.name, R.id.id_card, R.id.home_address, R.id.phone};
        // Each round submits with one more field filled. Round 0 has none, so the name toast
        // shows; once the name is typed, round 1 expects the ID-card toast, and so on. Any other
        // check order would fail the toast assertion.
        for (int i = 0; i < ids.length; i++) {
            click(apply, R.id.top_view_right_tv);
            assertEquals(fields[i][0], ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(apply).getNextStartedActivity());
            type(apply, ids[i], fields[i][1]);
        }
        // With all four fields filled, the submit goes through to ComboActivity.
        click(apply, R.id.top_view_right_tv);
        awaitStarted(apply, ComboActivity.class);
    }

    @Test
    public void chargesAskAnAmountAboveZero() throws Exception {
        Activity charges = open(login(XIAOMING, PASSWORD), R.id.study_ordered_rl);
        // An empty amount and an amount of 0 are refused with the same toast. The count of 2
        // proves the second click raised its own toast and did not just leave the first one in
        // place.
        click(charges, R.id.btgo);
        assertEquals("请输入大于0的金额", ShadowToast.getTextOfLatestToast());
        type(charges, R.id.fee_et, "0");
        click(charges, R.id.btgo);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("请输入大于0的金额", ShadowToast.getTextOfLatestToast());
        // Neither refusal starts the payment screen.
        assertNull(shadowOf(charges).getNextStartedActivity());
    }

    @Test
    public void cameraPhotoReachesTheFormWhenTheScreenWasRecreatedMeanwhile() throws Exception {
        login(XIAOHONG, PASSWORD);
        // Built through a controller rather than start() so that recreate() can be called on the
        // same screen later.
        ActivityController<ApplyOnline> controller = Robolectric.buildActivity(ApplyOnline.class,
                new Intent(RuntimeEnvironment.getApplication(), ApplyOnline.class).putExtra("jx_id", "1")).setup();
        click(controller.get(), R.id.reverse_side_upload);
        clickPopup(R.id.item_popupwindows_camera);
        // The camera intent names its output file in EXTRA_OUTPUT, and the test writes an 8 by 8
        // picture at that path, as the camera would.
        Intent camera = awaitStarted(controller.get());
        picture(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 8, 8);
        controller.recreate();                                               // the system recreates the screen while the camera is open
        // The result reaches the new instance under ApplyOnline.TAKE_PICTURE with a null data
        // Intent, so the photo path can only come from what the form kept across recreation.
        // applyBean is static, so it is read through the class.
        shadowOf(controller.get()).callOnActivityResult(ApplyOnline.TAKE_PICTURE, Activity.RESULT_OK, null);
        assertTrue(ApplyOnline.applyBean.getId_card_back().length() > 0);
    }

    @Test
    public void packagesSurviveABadReplyARefreshAndTheFooterAndPageAtTheEnd() throws Exception {
        start(ApplyOnline.class, new Intent().putExtra("jx_id", "1"));      // the application names the school
        Activity combo = start(ComboActivity.class);
        ListView list = (ListView) combo.findViewById(R.id.list);
        awaitRows(list, 2);
        // Posting on the default EventBus with ComboResponse's class name and an empty body plays
        // a reply that has no content, which must end in the network-failure toast.
        EventBus.getDefault().post(new NetResponseEvent(ComboResponse.class.getName(), ""));   // a reply without a body
        assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        // Row 1's position is taken before the pull. The tap is posted 1600 ms ahead on the main
        // looper and idleFor runs the clock to fire it, so it lands on that spot while the reload
        // is still outstanding.
        float second = middle(list, 1);
        pull(combo);                                                         // a tap between the reload and its reply
        new Handler(Looper.getMainLooper()).postDelayed(() -> tap(list, second), 1600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        awaitRows(list, 2);

        // Builds ten packages with set_id "30" to "39". Ten makes a full page, so after the two
        // earlier rows there are 12 items and the footer sits at position 12.
        StringBuilder page = new StringBuilder("{\"status\":\"1\",\"set\":[");   // a full page: the footer shows
        for (int i = 0; i < 10; i++) {
            page.append(i == 0 ? "" : ",").append("{\"set_id\":\"3").append(i).append("\",\"name\":\"班").append(i).append("\"}");
        }
        EventBus.getDefault().post(new NetResponseEvent(ComboResponse.class.getName(), page + "]}"));
        awaitRows(list, 12);
        // Scrolls 300 pixels per poll until the footer at position 12 is the last visible row.
        await(() -> {
            list.scrollListBy(300);                                         // scrolled to the footer
            return list.getLastVisiblePosition() == 12;
        });
        // A tap on the footer must open no package dialog.
        tap(list, middle(list, 12));                                         // the footer is no package
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(ShadowDialog.getLatestDialog());
        // The wait ends only when loading_test_ll is GONE, so the empty page that comes after the
        // drag must hide the loading row.
        dragUp(list);                                                        // at the end the next (empty) page comes
        await(() -> combo.findViewById(R.id.loading_test_ll).getVisibility() == View.GONE);
    }
}
