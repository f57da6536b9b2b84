package com.car.driver.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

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
import com.car.driver.hxchat.ui.MainActivity;
import com.car.driver.util.bean.NetResponseEvent;
import com.car.driver.util.bean.main.SubjectTwoBean;
import com.car.driver.util.constant.Global;
import com.car.driver.util.constant.IntentCode;
import com.car.driver.util.network.UserServiceImpl;
import com.car.driver.util.tool.SharePref;
import com.car.driver.util.view.banner.ConvenientBanner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;

/** Study jobs 5–8 of issue 7 (home page, study hall, subject one, subjects two and three) and the sign-up dialogs. */
public class StudyJobsTest extends ServerTestBase {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits until the latest dialog shows a view with this text, and returns that view. */
    private static View awaitDialogText(final String text) throws Exception {
        final View[] found = new View[1];
        await(new Callable<Boolean>() {
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                found[0] = dialog == null || !dialog.isShowing() ? null : find(dialog.getWindow().getDecorView(), text);
                return found[0] != null;
            }
        });
        return found[0];
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void pullToRefresh(Activity main) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(main.findViewById(R.id.chat_swipe_layout))).onRefresh();
    }

    private static String startedClass(Activity activity) throws Exception {
        return awaitStarted(activity).getComponent().getClassName();
    }

    @Test
    public void studyHomeShowsCityAdsRefreshesAndOpensTiles() throws Exception {
        MainActivity main = login(XIAOMING, PASSWORD);
        final ConvenientBanner banner = (ConvenientBanner) main.findViewById(R.id.convenientBanner);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return banner.getViewPager().getAdapter().getCount() == 2;  // 岳阳's two ads
            }
        });
        assertEquals("进入考试", text(main, R.id.study_ordered_tv));
        banner.getViewPager().getChildAt(1).performClick();                 // the ad with a page
        Intent ad = awaitStarted(main);
        assertEquals(CommonWebViewActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("http://www.drivingapp.example/", ad.getStringExtra(IntentCode.COMMON_WEB_VIEW_URL));

        SharePref.saveString("LOCATION", "长沙");                            // pull to refresh reloads for the saved city
        pullToRefresh(main);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return banner.getViewPager().getAdapter().getCount() == 1;
            }
        });

        int[] tiles = {R.id.study_ordered_rl, R.id.study_center_rl, R.id.study_recruit_rl, R.id.study_history_rl, R.id.study_start_iv};
        Class<?>[] screens = {ListChargesActivity.class, SubjectOne.class, SubjectTwo.class, SubjectTwo.class, StudyHall.class};
        for (int i = 0; i < tiles.length; i++) {
            click(main, tiles[i]);
            Intent opened = awaitStarted(main);
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            assertEquals(i == 3 ? "3" : null, opened.getStringExtra("subject_code"));
        }
    }

    @Test
    public void studyHallShowsPagesAndSortedLists() throws Exception {
        MainActivity main = login(XIAOMING, PASSWORD);
        click(main, R.id.study_start_iv);
        final Activity hall = follow(main);
        assertTrue(shadowOf((WebView) hall.findViewById(R.id.webView)).getLastLoadedUrl().contains("/StudyHall/index.php"));
        click(hall, R.id.forum);
        assertTrue(shadowOf((WebView) hall.findViewById(R.id.webView2)).getLastLoadedUrl().contains("/studyBBS/index.php"));

        final ListView list = (ListView) hall.findViewById(R.id.list);
        click(hall, R.id.drivingschool);                                     // sorted by price first
        awaitRow(list, 0, R.id.app_school_name_tv, "洞庭湖驾校");
        click(hall, R.id.hot);                                               // the most followed first
        awaitRow(list, 0, R.id.app_school_name_tv, "岳阳平安驾校");
        list.getAdapter().getView(0, null, list).findViewById(R.id.app_school_rl).performClick();
        assertEquals(SchoolDetailActy.class.getName(), startedClass(hall));

        click(hall, R.id.trainer);
        awaitRow(list, 0, R.id.app_teacher_name_tv, "张教练");                 // still the most followed first
        assertEquals(3 + 1, list.getCount());                                 // three coaches and the footer
        list.getAdapter().getView(0, null, list).findViewById(R.id.app_item_teacher_rl).performClick();
        Intent detail = awaitStarted(hall);
        assertEquals(TeacherDetailActy.class.getName(), detail.getComponent().getClassName());
        assertEquals("202", detail.getStringExtra(IntentCode.JUMP_USER_ID));
    }

    private static void awaitRow(final ListView list, final int row, final int id, final String text) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() > row + 1
                        && text.equals(((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString());
            }
        });
    }

    @Test
    public void subjectOneShowsProgressAndOpensItsPages() throws Exception {
        MainActivity main = login(XIAOMING, PASSWORD);
        click(main, R.id.study_recruit_rl);
        Activity two = follow(main);
        click(two, R.id.top_view_right_tv);                                  // 理论: subject two theory
        final Activity one = follow(two);
        assertTrue(one instanceof SubjectOne);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return "16.0".equals(text(one, R.id.totalrequiredhours)) && one.findViewById(R.id.test_online).isClickable();
            }
        });
        assertEquals("暂无考试", text(one, R.id.testscores));
        assertFalse(one.findViewById(R.id.sign_up_test).isClickable());     // 6 of 16 hours: no exam sign-up yet
        click(one, R.id.start_apply);                                        // no face photo yet
        assertEquals("请上传人脸识别图像！", ShadowToast.getTextOfLatestToast());
        UserServiceImpl.instance().saveFace("face", "face");                 // the face photo (me tab), then a refresh
        pullToRefresh(main);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return "1".equals(Global.getFace_check_state());
            }
        });
        click(one, R.id.start_apply);
        Intent theory = awaitStarted(one);
        assertEquals(CommonWebViewActivity2.class.getName(), theory.getComponent().getClassName());
        assertTrue(theory.getStringExtra(IntentCode.COMMON_WEB_VIEW_URL).endsWith("/OnlineStudy/index.php?ACCOUNT_NAME=xiaoming&VERIFYCODE=&TEACHER_ID="));
        click(one, R.id.test_online);
        Intent exam = awaitStarted(one);
        assertEquals(CommonWebViewActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals("模拟考试", exam.getStringExtra(IntentCode.COMMON_WEB_VIEW_TITLE));

        click(main, R.id.study_center_rl);                                   // subject one: all 12 hours done
        final Activity first = follow(main);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return first.findViewById(R.id.sign_up_test).isClickable();
            }
        });
        assertEquals("95", text(first, R.id.testscores));
        click(first, R.id.sign_up_test);
        assertEquals(ListChargesActivity.class.getName(), startedClass(first));
    }

    @Test
    public void subjectTwoShowsRecordsAndOpensTrainingAndBooking() throws Exception {
        MainActivity main = login(XIAOMING, PASSWORD);
        click(main, R.id.study_recruit_rl);
        final Activity two = follow(main);
        final ViewGroup records = (ViewGroup) two.findViewById(R.id.ll_train_record);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return records.getChildCount() == 2 && two.findViewById(R.id.goto_combo).isClickable();
            }
        });
        assertEquals("B2", text(two, R.id.typecar));
        assertEquals(2, ((ViewGroup) two.findViewById(R.id.ll_combo_record)).getChildCount());
        assertEquals("李教练", ((TextView) records.getChildAt(0).findViewById(R.id.subject_train)).getText().toString());
        assertFalse(two.findViewById(R.id.goto_test).isClickable());
        records.getChildAt(0).performClick();
        final Activity des = follow(two);
        assertTrue(des instanceof TrainDesActy);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return "2026-11-02 08:00".equals(text(des, R.id.train_from_tv));
            }
        });
        assertEquals("李教练", text(des, R.id.train_teacher_tv));
        click(two, R.id.goto_combo);
        Intent combo = awaitStarted(two);
        assertEquals(TeacherComboActy.class.getName(), combo.getComponent().getClassName());
        assertEquals("21", combo.getStringExtra("subject"));
    }

    @Test
    public void notEnrolledUnpaidAndUnderReviewDialogsClose() throws Exception {
        // unpaid (98) and under review (99): the server's subject reply for such a user, on a screen whose own request was refused
        String[] types = {"98", "99"};
        String[] texts = {"您已报过名，但是没有支付，请在我的消费记录中继续支付看，或者选择线下支付", "您已报过名，正在审核中，请耐心等待或者联系驾校"};
        for (int i = 0; i < types.length; i++) {
            Activity two = start(SubjectTwo.class);
            awaitToast("请先登录");
            EventBus.getDefault().post(new NetResponseEvent(SubjectTwoBean.class.getName(), "{\"status\":\"1\",\"subject\":\"2\","
                    + "\"study_type\":" + types[i] + ",\"all_period\":16,\"now_period\":6,\"exam_result\":\"-1\"}"));
            awaitDialogText(texts[i]);
            ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue(two.isFinishing());
        }

        MainActivity main = login(XIAOHONG, PASSWORD);                     // not enrolled: study_type 0
        click(main, R.id.study_center_rl);
        Activity one = follow(main);
        awaitDialogText("您还未报名，是否进入报名");
        awaitDialogText("进入报名").performClick();
        assertEquals(SearchDrivingSchool.class.getName(), startedClass(one));
        assertTrue(one.isFinishing());
    }
}
