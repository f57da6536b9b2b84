/*
 * Exercises the study screens reached from MainActivity's first tab against the test server: the
 * city ad banner and its refresh, the tiles and the screens they open, the study hall's web pages
 * and sortable school and coach lists, and the subject progress screens with their sign-up
 * dialogs. Several tests skip the network by posting a NetResponseEvent on the default EventBus,
 * keyed by the response class name the screen listens for, so the screen handles a crafted reply
 * the same way as a server one. Two tests examine HomeImagePagerAdapter and the hall list's
 * loading state on their own.
 */
package com.car.driver.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.car.driver.R;
import com.car.driver.ServerTestBase;
import com.car.driver.acty.CommonWebViewActivity;
import com.car.driver.acty.CommonWebViewActivity2;
import com.car.driver.acty.main.ListChargesActivity;
import com.car.driver.acty.main.SearchDrivingSchool;
import com.car.driver.acty.main.StudyHall;
import com.car.driver.acty.main.SubjectOne;
import com.car.driver.acty.main.SubjectTwo;
import com.car.driver.acty.main.TeacherComboActy;
import com.car.driver.acty.main.TeacherDetailActy;
import com.car.driver.acty.main.TrainDesActy;
import com.car.driver.acty.main.SchoolDetailActy;
import com.car.driver.adapter.HomeImagePagerAdapter;
import com.car.driver.hxchat.ui.MainActivity;
import com.car.driver.util.bean.IndexImageData;
import com.car.driver.util.bean.NetResponseEvent;
import com.car.driver.util.bean.main.SearchResponse;
import com.car.driver.util.bean.main.SubjectTwoBean;
import com.car.driver.util.bean.main.StudyResponse;
import com.car.driver.util.constant.Global;
import com.car.driver.util.constant.IntentCode;
import com.car.driver.util.network.UserServiceImpl;
import com.car.driver.util.tool.SharePref;
import com.car.driver.util.view.banner.ConvenientBanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;


import de.greenrobot.event.EventBus;

/** Study jobs 5–8 of issue 7 (home page, study hall, subject one, subjects two and three) and the sign-up dialogs. */
public class StudyJobsTest extends ServerTestBase {

    @Test
    public void studyHomeShowsCityAdsRefreshesAndOpensTiles() throws Exception {
        MainActivity main = login(XIAOMING, PASSWORD);
        final ConvenientBanner banner = (ConvenientBanner) main.findViewById(R.id.convenientBanner);
        await(() -> banner.getViewPager().getAdapter().getCount() == 2);  // 岳阳's two ads
        assertEquals("进入考试", text(main, R.id.study_ordered_tv));
        // The second ad is the one with a page behind it, so clicking its pager child starts the
        // web view with that ad's URL.
        banner.getViewPager().getChildAt(1).performClick();                 // the ad with a page
        Intent ad = awaitStarted(main, CommonWebViewActivity.class);
        assertEquals("http://www.drivingapp.example/", ad.getStringExtra(IntentCode.COMMON_WEB_VIEW_URL));

        SharePref.saveString("LOCATION", "长沙");                            // pull to refresh reloads for the saved city
        pull(main);
        // The saved city has a single ad, so a drop from 2 pages to 1 shows that the refresh used
        // the SharePref value instead of the located city.
        await(() -> banner.getViewPager().getAdapter().getCount() == 1);

        // Tiles and screens are paired by index. Only the fourth tile passes subject_code, with
        // the value "3", so SubjectTwo also serves that subject; the other tiles pass none, and
        // getStringExtra returns null for them.
        int[] tiles = {R.id.study_ordered_rl, R.id.study_center_rl, R.id.study_recruit_rl, R.id.study_history_rl, R.id.study_start_iv};
        Class<?>[] screens = {ListChargesActivity.class, SubjectOne.class, SubjectTwo.class, SubjectTwo.class, StudyHall.class};
        for (int i = 0; i < tiles.length; i++) {
            click(main, tiles[i]);
            assertEquals(i == 3 ? "3" : null, awaitStarted(main, screens[i]).getStringExtra("subject_code"));
        }
    }

    @Test
    public void studyHallShowsPagesAndSortedLists() throws Exception {
        MainActivity main = login(XIAOMING, PASSWORD);
        Activity hall = open(main, R.id.study_start_iv);
        // The hall opens on its first web page. The forum tab loads a second WebView and leaves
        // the first one as it was.
        assertTrue(shadowOf((WebView) hall.findViewById(R.id.webView)).getLastLoadedUrl().contains("/StudyHall/index.php"));
        click(hall, R.id.forum);
        assertTrue(shadowOf((WebView) hall.findViewById(R.id.webView2)).getLastLoadedUrl().contains("/studyBBS/index.php"));

        final ListView list = (ListView) hall.findViewById(R.id.list);
        click(hall, R.id.drivingschool);                                     // sorted by price first
        awaitRow(list, 0, R.id.app_school_name_tv, "洞庭湖驾校");
        click(hall, R.id.hot);                                               // the most followed first
        awaitRow(list, 0, R.id.app_school_name_tv, "岳阳平安驾校");
        // Passing a row as the root clicks the view with that id inside the row.
        click(row(list, 0), R.id.app_school_rl);
        awaitStarted(hall, SchoolDetailActy.class);

        click(hall, R.id.trainer);
        awaitRow(list, 0, R.id.app_teacher_name_tv, "张教练");                 // still the most followed first
        assertEquals(3 + 1, list.getCount());                                 // three coaches and the footer
        click(row(list, 0), R.id.app_item_teacher_rl);
        // The coach's user id reaches the detail screen as JUMP_USER_ID.
        assertEquals("202", awaitStarted(hall, TeacherDetailActy.class).getStringExtra(IntentCode.JUMP_USER_ID));
    }

    private static void awaitRow(final ListView list, final int row, final int id, final String text) throws Exception {
        // The adapter count must exceed row + 1 because the list carries a footer; for row 0 that
        // means at least one real row besides the footer. Waiting on the text as well covers the
        // moment a new sort has begun but the old first row is still shown.
        await(() -> list.getAdapter().getCount() > row + 1 && text.equals(text(row(list, row), id)));
    }

    @Test
    public void subjectOneShowsProgressAndOpensItsPages() throws Exception {
        MainActivity main = login(XIAOMING, PASSWORD);
        Activity two = open(main, R.id.study_recruit_rl);
        // Opened from subject two's right title button, this SubjectOne instance shows subject
        // two's theory progress: 6 of 16 hours.
        Activity one = open(two, R.id.top_view_right_tv);                    // 理论: subject two theory
        assertTrue(one instanceof SubjectOne);
        // Waiting for both the hours text and a clickable online test makes sure the whole reply
        // is applied before the negative checks that follow.
        await(() -> "16.0".equals(text(one, R.id.totalrequiredhours)) && one.findViewById(R.id.test_online).isClickable());
        assertEquals("暂无考试", text(one, R.id.testscores));
        assertFalse(one.findViewById(R.id.sign_up_test).isClickable());     // 6 of 16 hours: no exam sign-up yet
        click(one, R.id.start_apply);                                        // no face photo yet
        assertEquals("请上传人脸识别图像！", ShadowToast.getTextOfLatestToast());
        // The face photo is saved through the service directly. The pull makes the app fetch the
        // new face state into Global, and the apply button depends on that state.
        UserServiceImpl.instance().saveFace("face", "face");                 // the face photo (me tab), then a refresh
        pull(main);
        await(() -> "1".equals(Global.getFace_check_state()));
        click(one, R.id.start_apply);
        Intent theory = awaitStarted(one, CommonWebViewActivity2.class);
        // For this account the theory URL ends with the account name followed by empty VERIFYCODE
        // and TEACHER_ID parameters.
        assertTrue(theory.getStringExtra(IntentCode.COMMON_WEB_VIEW_URL).endsWith("/OnlineStudy/index.php?ACCOUNT_NAME=xiaoming&VERIFYCODE=&TEACHER_ID="));
        click(one, R.id.test_online);
        Intent exam = awaitStarted(one, CommonWebViewActivity.class);
        assertEquals("模拟考试", exam.getStringExtra(IntentCode.COMMON_WEB_VIEW_TITLE));
        assertTrue(exam.getStringExtra(IntentCode.COMMON_WEB_VIEW_URL).endsWith("ACCOUNT_NAME=xiaoming&KEMUNO=1")); // subject two

        Activity first = open(main, R.id.study_center_rl);                   // subject one: all 12 hours done
        // This subject has all of its hours done and a score of 95, so exam sign-up becomes
        // clickable and leads to the charges list.
        await(() -> "95".equals(text(first, R.id.testscores)) && first.findViewById(R.id.sign_up_test).isClickable());
        click(first, R.id.sign_up_test);
        awaitStarted(first, ListChargesActivity.class);
    }

    @Test
    public void subjectTwoShowsRecordsAndOpensTrainingAndBooking() throws Exception {
        MainActivity main = login(XIAOMING, PASSWORD);
        Activity two = open(main, R.id.study_recruit_rl);
        ViewGroup records = (ViewGroup) two.findViewById(R.id.ll_train_record);
        // Two training records plus a clickable combo button show that the reply has been fully
        // applied.
        await(() -> records.getChildCount() == 2 && two.findViewById(R.id.goto_combo).isClickable());
        assertEquals("B2", text(two, R.id.typecar));
        assertEquals("科目二", text(two, R.id.current_subject));
        assertEquals(2, ((ViewGroup) two.findViewById(R.id.ll_combo_record)).getChildCount());
        assertEquals("李教练", text(records.getChildAt(0), R.id.subject_train));
        // For this user, the exam button stays not clickable.
        assertFalse(two.findViewById(R.id.goto_test).isClickable());
        records.getChildAt(0).performClick();
        // follow returns the activity that was started from the subject screen.
        Activity des = follow(two);
        assertTrue(des instanceof TrainDesActy);
        awaitText(des, R.id.train_from_tv, "2026-11-02 08:00");
        assertEquals("李教练", text(des, R.id.train_teacher_tv));
        assertEquals("已过审", text(des, R.id.train_audit_tv));
        records.getChildAt(1).performClick();                                 // the unpaid note, not yet judged
        awaitText(follow(two), R.id.train_audit_tv, "待审核");
        click(two, R.id.goto_combo);
        // The combo screen receives the subject as the string "21".
        assertEquals("21", awaitStarted(two, TeacherComboActy.class).getStringExtra("subject"));
    }

    @Test
    public void notEnrolledUnpaidAndUnderReviewDialogsClose() throws Exception {
        // unpaid (98) and under review (99): the server's subject reply for such a user, on a screen whose own request was refused
        String[] types = {"98", "99"};
        String[] texts = {"您已报过名，但是没有支付，请在我的消费记录中继续支付看，或者选择线下支付", "您已报过名，正在审核中，请耐心等待或者联系驾校"};
        for (int i = 0; i < types.length; i++) {
            // Each pass starts a fresh SubjectTwo with no login. The screen's own request is
            // refused with the login toast, and only after that is the crafted reply posted, so
            // the dialog can only come from that reply.
            ShadowToast.reset();                                              // wait for this screen's own refusal
            Activity two = start(SubjectTwo.class);
            awaitToast("请先登录");
            // The study_type value and the two period values are written as bare numbers, while
            // status, subject and exam_result are quoted strings.
            EventBus.getDefault().post(new NetResponseEvent(SubjectTwoBean.class.getName(), "{\"status\":\"1\",\"subject\":\"2\","
                    + "\"study_type\":" + types[i] + ",\"all_period\":16,\"now_period\":6,\"exam_result\":\"-1\"}"));
            awaitDialogText(texts[i]);
            // A back key on the dialog finishes the whole subject screen, not only the dialog.
            ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue(two.isFinishing());
        }

        // This account has no enrollment, so the subject screen offers sign-up. Accepting opens
        // the school search and finishes the subject screen.
        MainActivity main = login(XIAOHONG, PASSWORD);                     // not enrolled: study_type 0
        Activity one = open(main, R.id.study_center_rl);
        awaitDialogText("您还未报名，是否进入报名");
        // awaitDialogText returns the view that shows the text, so the button labelled with the
        // accept text can be clicked directly.
        awaitDialogText("进入报名").performClick();
        awaitStarted(one, SearchDrivingSchool.class);
        assertTrue(one.isFinishing());
    }

    @Test
    public void studyHomeWithNothingCachedTakesFailedAndRefusedReplies() throws Exception {
        // The bus is installed before the activity starts, so the activity registers on this bus,
        // which rethrows subscriber errors.
        EventBus.builder().throwSubscriberException(true).installDefaultEventBus();  // a subscriber's exception fails the test
        start(MainActivity.class);
        // With nothing cached, neither the empty body nor the status 0 reply below may throw. Each
        // one must end in a toast.
        Global.saveStudyData("");                                            // a first launch: no study reply cached yet
        // An empty reply body is handled as a failed request.
        EventBus.getDefault().post(new NetResponseEvent(StudyResponse.class.getName(), ""));
        assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        // A status 0 reply shows the server's own message as the toast.
        EventBus.getDefault().post(new NetResponseEvent(StudyResponse.class.getName(), "{\"status\":\"0\",\"message\":\"暂无数据\"}"));
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homePagerGivesEveryPageItsOwnViewAndNewImagesRebuildThePages() throws Exception {
        // A plain Activity hosts a bare ViewPager, so the adapter is tested without the home
        // screen or the server.
        Activity activity = Robolectric.setupActivity(Activity.class);
        ViewPager pager = new ViewPager(activity);
        activity.setContentView(pager);
        Gson gson = new Gson();
        String images = "[{\"imgUrl\":\"a.jpg\"},{\"imgUrl\":\"b.jpg\"}]";
        HomeImagePagerAdapter adapter = new HomeImagePagerAdapter(activity,
                gson.<ArrayList<IndexImageData>>fromJson(images, new TypeToken<ArrayList<IndexImageData>>() {}.getType()));
        pager.setAdapter(adapter);
        // With two images the adapter offers more pages than images, so both page 1 and page 2
        // must have a view on each side.
        for (int page = 1; page <= 2; page++) {                              // two images: pages 0 and 2 show the same one
            pager.setCurrentItem(page, false);
            // Idling the main looper lets the pager finish its posted layout and page creation
            // before the children are counted.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(3, pager.getChildCount());                           // the page and both neighbours, each with a view
        }
        // The view held as child 0 before setData must not survive the swap. assertNotSame
        // compares identity, so a page view that was kept and merely given new images still fails.
        View shown = pager.getChildAt(0);
        adapter.setData(gson.<ArrayList<IndexImageData>>fromJson(images.replace(".jpg", ".png"), new TypeToken<ArrayList<IndexImageData>>() {}.getType()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, pager.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertNotSame(shown, pager.getChildAt(i));                         // no page keeps a view of the old images
        }
    }

    @Test
    public void studyHallListsFollowASortAndStopLoadingOnAReplyWithoutItsList() throws Exception {
        // For each list tab the rows are loaded, refreshed and then resorted, and afterwards a
        // crafted reply without a list is posted.
        Activity hall = open(login(XIAOMING, PASSWORD), R.id.study_start_iv);
        final ListView list = (ListView) hall.findViewById(R.id.list);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) hall.findViewById(R.id.chat_swipe_layout);
        for (int tab : new int[]{R.id.drivingschool, R.id.trainer}) {
            click(hall, tab);
            await(() -> list.getCount() > 2);                                // the tab's rows and the footer
            pull(hall);
            click(hall, R.id.hot);                                           // a sort: the list knows its rows went
            // After a sort, the ListView's count must equal its adapter's count, which holds only
            // if the adapter reported that its rows changed.
            assertEquals(list.getAdapter().getCount(), list.getCount());
            // A status "1" reply with no list has to be treated as finished. Both the latest
            // dialog and the swipe spinner must stop, or the screen would show loading forever.
            EventBus.getDefault().post(new NetResponseEvent(SearchResponse.class.getName(), "{\"status\":\"1\"}"));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());        // a reply without the list ends the loading
            assertFalse(swipe.isRefreshing());
        }
    }
}
