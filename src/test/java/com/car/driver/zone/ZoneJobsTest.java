package com.car.driver.zone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.car.driver.R;
import com.car.driver.ServerTestBase;
import com.car.driver.acty.CommonWebViewActivity;
import com.car.driver.acty.main.AboutMeActy;
import com.car.driver.acty.main.FriendZoneActy;
import com.car.driver.acty.main.TeacherDetailActy;
import com.car.driver.acty.main.ZoneActy;
import com.car.driver.acty.main.ZoneImageActivity;
import com.car.driver.acty.main.publicmsg.PublicActy;
import com.car.driver.acty.main.publicmsg.model.ImageItem;
import com.car.driver.acty.main.publicmsg.view.ImageBucketChooseActivity;
import com.car.driver.adapter.ZoneItemAdapter;
import com.car.driver.util.constant.Global;
import com.car.driver.util.tool.SharePref;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Base64;
import java.util.concurrent.Callable;

/** Circle jobs (issue 9), each from MainActivity's 圈子 tab against the backend replacement. */
public class ZoneJobsTest extends ServerTestBase {

    /** A 1x1 PNG, the picture the tests publish and set as cover. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    @Test
    public void browseTheCircle() throws Exception {
        Activity zone = openCircle(XIAOMING, PASSWORD);
        View first = row(zone, 0);
        assertEquals("李建国", text(first, R.id.app_user_name_tv));
        assertEquals("教练", text(first, R.id.app_identify_tv));
        assertEquals("岳阳平安驾校，周末班还有名额。", text(first, R.id.app_zone_message_tv));
        assertEquals("浏览20次", text(first, R.id.app_zone_view_tv));
        assertEquals("小明", text(((ViewGroup) first.findViewById(R.id.app_tag)).getChildAt(0), 0));
        assertEquals(1, ((ListView) first.findViewById(R.id.app_comment_lv)).getAdapter().getCount());
        GridView pictures = (GridView) first.findViewById(R.id.app_zone_gv);
        assertEquals(2, pictures.getAdapter().getCount());
        pictures.getAdapter().getView(1, null, pictures).findViewById(R.id.item_grid_image).performClick();
        Activity image = follow(zone);
        assertTrue(image instanceof ZoneImageActivity);
        back(image, zone);
        assertTrue(Global.getZoneTopPic().endsWith("/back_xiaoming.png"));
        // 与我相关: others commented on and liked xiaoming's post
        assertEquals("1", text(zone.getWindow().getDecorView(), R.id.zone_about_me_num_tv));
        assertTrue(zone.findViewById(R.id.zone_about_me_num_tv).isShown());

        click(zone, R.id.see_more_tv);
        awaitShown(zone, R.id.see_more_tv);
        assertEquals(3, feed(zone).getCount());
        pull(zone);
        awaitShown(zone, R.id.see_more_tv);
        assertEquals(3, feed(zone).getCount());
    }

    @Test
    public void likeAndUnlikeAPost() throws Exception {
        final Activity zone = openCircle(XIAOMING, PASSWORD);
        View liked = row(zone, 0).findViewById(R.id.app_zone_zan_iv);
        liked.performClick();
        liked.performClick();
        assertEquals("请勿频繁操作", ShadowToast.getTextOfLatestToast());
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return feed(zone).getItem(0).getAttitudes().isEmpty();
            }
        });
        assertEquals(View.GONE, row(zone, 0).findViewById(R.id.app_zan_list).getVisibility());
        assertEquals(R.mipmap.zone_zan_img, shadowOf(row(zone, 0).findViewById(R.id.app_zone_zan_iv).getBackground()).getCreatedFromResId());

        row(zone, 1).findViewById(R.id.app_zone_zan_iv).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1".equals(feed(zone).getItem(1).getMy_attitude());
            }
        });
        assertEquals("小明", text(((ViewGroup) row(zone, 1).findViewById(R.id.app_tag)).getChildAt(0), 0));
        assertEquals(R.mipmap.zone_zan, shadowOf(row(zone, 1).findViewById(R.id.app_zone_zan_iv).getBackground()).getCreatedFromResId());
    }

    @Test
    public void commentOnAPostAndEmptyCommentIsRefused() throws Exception {
        Activity zone = openCircle(XIAOMING, PASSWORD);
        row(zone, 1).findViewById(R.id.app_zone_leave_message_iv).performClick();
        View menu = zone.findViewById(R.id.input_menu);
        assertTrue(menu.isShown());
        find(menu, Button.class).performClick();
        awaitToast("请输入内容");

        find(menu, EditText.class).setText("我推荐平安驾校");
        find(menu, Button.class).performClick();
        awaitToast("评论成功");
        assertFalse(menu.isShown());
        ListView comments = (ListView) row(zone, 1).findViewById(R.id.app_comment_lv);
        View comment = comments.getAdapter().getView(0, null, comments);
        assertEquals("我推荐平安驾校", text(comment, R.id.tv_comment_reply_text));
    }

    @Test
    public void publishAPostWithAPictureAndNothingToPublishIsRefused() throws Exception {
        Activity zone = openCircle(XIAOMING, PASSWORD);
        click(zone, R.id.top_view_right_rl);
        Activity publish = follow(zone);
        assertTrue(publish instanceof PublicActy);
        click(publish, R.id.top_view_right_rl);
        awaitToast("请输入发布信息");

        type(publish, R.id.app_public_info_et, "今天练了倒车入库");
        click(publish, R.id.app_emjion_bn);
        find(publish.findViewById(R.id.input_menu), GridLayout.class).getChildAt(20).performClick();
        SharePref.saveString("LOCATION", "岳阳");
        choose(publish, R.id.app_public_location_ll, R.id.location_city_rl);
        assertEquals("岳阳", text(publish.getWindow().getDecorView(), R.id.app_public_locate_tv));
        choose(publish, R.id.app_public_private_ll, R.id.authority_private_rl);
        assertEquals("私密", text(publish.getWindow().getDecorView(), R.id.app_public_authority_tv));
        GridView grid = (GridView) publish.findViewById(R.id.app_public_photo_gv);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        popupButton(R.id.item_popupwindows_Photo).performClick();
        Intent album = awaitStarted(publish);
        assertEquals(ImageBucketChooseActivity.class.getName(), album.getComponent().getClassName());
        ArrayList<ImageItem> chosen = new ArrayList<ImageItem>();
        chosen.add(new ImageItem());
        chosen.get(0).sourcePath = picture(publish).getPath();
        shadowOf(publish).receiveResult(album, 1001, new Intent().putExtra("image_list", (Serializable) chosen));
        click(publish, R.id.top_view_right_rl);
        awaitToast("发布成功");
        assertTrue(publish.isFinishing());

        back(publish, zone);
        awaitRows(zone, 4);
        assertEquals("今天练了倒车入库👍", feed(zone).getItem(0).getText());
        assertEquals(1, feed(zone).getItem(0).getImgs().size());
    }

    @Test
    public void deleteOwnPostAndTheIconOnlyOnOwnPosts() throws Exception {
        Activity zone = openCircle(XIAOMING, PASSWORD);
        assertEquals(View.GONE, row(zone, 0).findViewById(R.id.app_zone_leave_message_delete).getVisibility());
        assertEquals(View.GONE, row(zone, 1).findViewById(R.id.app_zone_leave_message_delete).getVisibility());
        View delete = row(zone, 2).findViewById(R.id.app_zone_leave_message_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitRows(zone, 2);
        assertEquals("李建国", feed(zone).getItem(0).getUser_info().getReal_name());
        assertEquals("李小红", feed(zone).getItem(1).getUser_info().getReal_name());
    }

    @Test
    public void reportAPost() throws Exception {
        Activity zone = openCircle(XIAOMING, PASSWORD);
        row(zone, 0).findViewById(R.id.app_report_tv).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        awaitToast("举报成功！");
    }

    @Test
    public void changeTheCircleCover() throws Exception {
        Activity zone = openCircle(XIAOMING, PASSWORD);
        click(zone, R.id.zone_top_background_iv);
        popupButton(R.id.item_popupwindows_Photo).performClick();
        Intent album = awaitStarted(zone);
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        shadowOf(zone).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(zone))));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Global.getZoneTopPic().contains("/up_");
            }
        });
    }

    @Test
    public void ownAndCoachPostPages() throws Exception {
        Activity zone = openCircle(XIAOMING, PASSWORD);
        click(zone, R.id.app_zone_name);
        Activity mine = follow(zone);
        assertTrue(mine instanceof FriendZoneActy);
        assertEquals("我的动态", text(mine.getWindow().getDecorView(), R.id.top_view_title_tv));
        awaitRows(mine, 1);
        assertEquals("今天科目二倒车入库一次过！", feed(mine).getItem(0).getText());
        assertEquals(View.VISIBLE, row(mine, 0).findViewById(R.id.app_zone_leave_message_delete).getVisibility());
        // the circle feed underneath keeps its own posts
        assertEquals(3, feed(zone).getCount());

        back(mine, zone);
        row(zone, 0).findViewById(R.id.app_user_name_tv).performClick();
        final Activity coach = follow(zone);
        assertTrue(coach instanceof TeacherDetailActy);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the coach page takes its taps on touch down
                coach.findViewById(R.id.app_teach_v).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
                return shadowOf(coach).peekNextStartedActivity() != null;
            }
        });
        Activity his = follow(coach);
        assertTrue(his instanceof FriendZoneActy);
        awaitRows(his, 1);
        assertEquals("岳阳平安驾校，周末班还有名额。", feed(his).getItem(0).getText());
        assertEquals(View.GONE, row(his, 0).findViewById(R.id.app_zone_leave_message_delete).getVisibility());
        row(his, 0).findViewById(R.id.app_report_tv).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        awaitToast("举报成功！");
    }

    @Test
    public void aboutMeShowsPostsWithNewsThenClearsTheBadge() throws Exception {
        final Activity zone = openCircle(XIAOMING, PASSWORD);
        click(zone, R.id.about_me_rl);
        Activity about = follow(zone);
        assertTrue(about instanceof AboutMeActy);
        TextView left = (TextView) about.findViewById(R.id.top_view_left_tv);
        assertEquals("动态", left.getText().toString());
        assertEquals(View.VISIBLE, left.getVisibility());
        awaitRows(about, 1);
        assertEquals("今天科目二倒车入库一次过！", feed(about).getItem(0).getText());
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return zone.findViewById(R.id.zone_about_me_num_tv).getVisibility() == View.GONE;
            }
        });
        assertEquals("0", Global.getNotReadTrend());

        // pull to refresh reloads: nothing new since the count was cleared
        pull(about);
        awaitRows(about, 0);
    }

    @Test
    public void newsTabOpensTheNewsPage() throws Exception {
        Activity zone = openCircle(XIAOMING, PASSWORD);
        click(zone, R.id.app_zone_news_tv);
        assertTrue(follow(zone) instanceof CommonWebViewActivity);
    }

    // ---------- helpers ----------

    /** Logs in and opens the 圈子 tab; returns ZoneActy once its feed has loaded. */
    private static Activity openCircle(String account, String password) throws Exception {
        Activity main = login(account, password);
        click(main, R.id.btn_setting);
        Activity zone = follow(main);
        assertTrue(zone instanceof ZoneActy);
        awaitRows(zone, 3);
        return zone;
    }

    private static void awaitRows(final Activity activity, final int count) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return feed(activity).getCount() == count;
            }
        });
    }

    private static void awaitShown(final Activity activity, final int id) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(id).getVisibility() == View.VISIBLE;
            }
        });
    }

    private static ZoneItemAdapter feed(Activity activity) {
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.list)).getAdapter();
        return (ZoneItemAdapter) ((HeaderViewListAdapter) adapter).getWrappedAdapter();
    }

    /** The row of the post at the given position, as the list binds it. */
    private static View row(Activity activity, int position) {
        return feed(activity).getView(position, null, (ListView) activity.findViewById(R.id.list));
    }

    private static String text(View parent, int id) {
        return ((TextView) (id == 0 ? parent : parent.findViewById(id))).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View popupButton(int id) {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /** Opens a chooser screen from a row, picks a choice there and hands its result back. */
    private static void choose(Activity from, int rowId, int choiceId) throws Exception {
        click(from, rowId);
        Activity chooser = follow(from);
        click(chooser, choiceId);
        shadowOf(from).receiveResult(chooser.getIntent(), shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        back(chooser, from);
    }

    /** Pulls the list down, as the finger does; the screen decides after 1600 ms. */
    private static void pull(Activity activity) throws Exception {
        SwipeRefreshLayout layout = (SwipeRefreshLayout) activity.findViewById(R.id.chat_swipe_layout);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** The back key after a screen has finished: the one under it comes back, then the top one is destroyed. */
    private static void back(Activity top, Activity under) {
        top.finish();
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(top);
        instrumentation.callActivityOnResume(under);
        instrumentation.callActivityOnDestroy(top);
    }

    /** A small picture in the app's cache directory, as the camera or the album would leave it. */
    private static File picture(Activity activity) throws Exception {
        File file = new File(activity.getCacheDir(), "pic_" + System.nanoTime() + ".png");
        FileOutputStream out = new FileOutputStream(file);
        out.write(PNG);
        out.close();
        return file;
    }
}
