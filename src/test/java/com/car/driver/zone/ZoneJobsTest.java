/*
 * Exercises the circle screens in Robolectric as the XIAOMING account: browsing the feed, liking,
 * commenting, publishing with pictures, deleting, reporting, changing the cover, per-user post
 * pages and the about-me badge. Almost every test starts from openCircle, which waits for the
 * three-post feed, and reads post data through feed, which unwraps ZoneItemAdapter from the
 * adapter the ListView holds. The ServerTestBase helpers carry the steps between screens. Two
 * local helpers deliver results by hand: choose forwards a chooser's result to the screen that
 * opened it, and answerCameraRecreated rebuilds a screen from its saved state before handing it
 * the camera result.
 */
package com.car.driver.zone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.car.driver.acty.main.StudentDetailActy;
import com.car.driver.acty.main.TeacherDetailActy;
import com.car.driver.acty.main.ZoneActy;
import com.car.driver.acty.main.ZoneImageActivity;
import com.car.driver.acty.main.publicmsg.PublicActy;
import com.car.driver.adapter.ZoneItemAdapter;
import com.car.driver.util.constant.Global;
import com.car.driver.util.constant.IntentCode;
import com.car.driver.util.tool.SharePref;

import java.io.File;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Circle jobs (issue 9), each from MainActivity's 圈子 tab against the backend replacement. */
public class ZoneJobsTest extends ServerTestBase {

    @Test
    public void browseTheCircle() throws Exception {
        Activity zone = openCircle();
        // Row 0 carries a like, one comment and two pictures, so each nested list is checked
        // through its own child view or adapter count.
        View first = row(zone, 0);
        assertEquals("李建国", text(first, R.id.app_user_name_tv));
        assertEquals("教练", text(first, R.id.app_identify_tv));
        assertEquals("岳阳平安驾校，周末班还有名额。", text(first, R.id.app_zone_message_tv));
        assertEquals("浏览20次", text(first, R.id.app_zone_view_tv));
        assertEquals("小明", firstLike(first));
        assertEquals(1, ((ListView) first.findViewById(R.id.app_comment_lv)).getAdapter().getCount());
        GridView pictures = (GridView) first.findViewById(R.id.app_zone_gv);
        assertEquals(2, pictures.getAdapter().getCount());
        // The second picture opens ZoneImageActivity, and back returns to the feed before the
        // stored values are checked.
        click(row(pictures, 1), R.id.item_grid_image);
        Activity image = follow(zone);
        assertTrue(image instanceof ZoneImageActivity);
        back(image, zone);
        // The cover path and the unread count live in Global. The cover is the account's back
        // picture, and viewing a picture does not change the unread count.
        assertTrue(Global.getZoneTopPic().endsWith("/back_xiaoming.png"));
        assertEquals("1", Global.getNotReadTrend());                       // its own key: the picture leaves it
        // 与我相关: others commented on and liked xiaoming's post
        assertEquals("1", text(zone, R.id.zone_about_me_num_tv));
        assertTrue(zone.findViewById(R.id.zone_about_me_num_tv).isShown());

        // Both see_more_tv and a pull end with see_more_tv visible again and still three posts in
        // the adapter, so neither step adds duplicates.
        click(zone, R.id.see_more_tv);
        awaitShown(zone, R.id.see_more_tv);
        assertEquals(3, feed(zone).getCount());
        pull(zone);
        awaitShown(zone, R.id.see_more_tv);
        assertEquals(3, feed(zone).getCount());
    }

    @Test
    public void likeAndUnlikeAPost() throws Exception {
        final Activity zone = openCircle();
        View liked = row(zone, 0).findViewById(R.id.app_zone_zan_iv);
        // Row 0 starts with one like. The first click removes it and the immediate second click is
        // refused as too frequent, so the post ends with no likes, a hidden like list and the
        // not-liked icon.
        liked.performClick();
        liked.performClick();
        assertEquals("请勿频繁操作", ShadowToast.getTextOfLatestToast());
        await(() -> feed(zone).getItem(0).getAttitudes().isEmpty());
        assertEquals(View.GONE, row(zone, 0).findViewById(R.id.app_zan_list).getVisibility());
        assertEquals(R.mipmap.zone_zan_img, shadowOf(row(zone, 0).findViewById(R.id.app_zone_zan_iv).getBackground()).getCreatedFromResId());

        // Liking row 1 sets my_attitude to "1" and puts the account's name first in the like list.
        // Tapping that name opens StudentDetailActy, and the icon switches to the liked image.
        click(row(zone, 1), R.id.app_zone_zan_iv);
        await(() -> "1".equals(feed(zone).getItem(1).getMy_attitude()));
        assertEquals("小明", firstLike(row(zone, 1)));
        ((ViewGroup) row(zone, 1).findViewById(R.id.app_tag)).getChildAt(0).performClick();
        awaitStarted(zone, StudentDetailActy.class);
        assertEquals(R.mipmap.zone_zan, shadowOf(row(zone, 1).findViewById(R.id.app_zone_zan_iv).getBackground()).getCreatedFromResId());
    }

    @Test
    public void commentOnAPostAndEmptyCommentIsRefused() throws Exception {
        Activity zone = openCircle();
        // The leave-message icon on row 1 shows the input menu, whose Button and EditText are
        // found by type.
        click(row(zone, 1), R.id.app_zone_leave_message_iv);
        View menu = zone.findViewById(R.id.input_menu);
        assertTrue(menu.isShown());
        find(menu, Button.class).performClick();
        awaitToast("请输入内容");

        find(menu, EditText.class).setText("我推荐平安驾校");
        find(menu, Button.class).performClick();
        awaitToast("评论成功");
        // After a successful comment the menu hides, and the comment becomes row 0 of the post's
        // comment list. Its writer name opens StudentDetailActy with JUMP_USER_ID "1".
        assertFalse(menu.isShown());
        View comment = row((ListView) row(zone, 1).findViewById(R.id.app_comment_lv), 0);
        assertEquals("我推荐平安驾校", text(comment, R.id.tv_comment_reply_text));
        click(comment, R.id.tv_comment_reply_writer);
        assertEquals("1", awaitStarted(zone, StudentDetailActy.class).getStringExtra(IntentCode.JUMP_USER_ID));
    }

    @Test
    public void publishAPostWithAPictureAndNothingToPublishIsRefused() throws Exception {
        Activity zone = openCircle();
        Activity publish = open(zone, R.id.top_view_right_rl);
        assertTrue(publish instanceof PublicActy);
        // The publish screen sets the translucent-status flag on its window.
        assertTrue((publish.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0);
        // Submitting with neither text nor a picture is refused.
        submit(publish);
        awaitToast("请输入发布信息");

        type(publish, R.id.app_public_info_et, "今天练了倒车入库");
        click(publish, R.id.app_emjion_bn);
        // Child 20 of the emoji grid is the emoji that the published text later ends with.
        find(publish.findViewById(R.id.input_menu), GridLayout.class).getChildAt(20).performClick();
        // The city shown after the choice is the one saved under LOCATION, so it is saved before
        // the chooser opens.
        SharePref.saveString("LOCATION", "岳阳");
        choose(publish, R.id.app_public_location_ll, R.id.location_city_rl);
        assertEquals("岳阳", text(publish, R.id.app_public_locate_tv));
        choose(publish, R.id.app_public_private_ll, R.id.authority_private_rl);
        assertEquals("私密", text(publish, R.id.app_public_authority_tv));
        GridView grid = (GridView) publish.findViewById(R.id.app_public_photo_gv);
        // The first cell of the photo grid opens the picker popup.
        grid.performItemClick(row(grid, 0), 0, 0);
        clickPopup(R.id.item_popupwindows_Photo);
        answerImagePicker(publish, picture("pic.png"));
        submit(publish);
        awaitToast("发布成功");
        // A successful post finishes the publish screen. Back on the feed, the new post is row 0
        // of four and has one picture.
        assertTrue(publish.isFinishing());

        back(publish, zone);
        awaitRows(zone, 4);
        assertEquals("今天练了倒车入库👍", feed(zone).getItem(0).getText());
        assertEquals(1, feed(zone).getItem(0).getImgs().size());
    }

    @Test
    public void deleteOwnPostAndTheIconOnlyOnOwnPosts() throws Exception {
        Activity zone = openCircle();
        // Only row 2, the account's own post, shows the delete icon. Confirming the dialog removes
        // it and leaves the other two in their order.
        assertEquals(View.GONE, row(zone, 0).findViewById(R.id.app_zone_leave_message_delete).getVisibility());
        assertEquals(View.GONE, row(zone, 1).findViewById(R.id.app_zone_leave_message_delete).getVisibility());
        View delete = row(zone, 2).findViewById(R.id.app_zone_leave_message_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        assertTrue(delete.performClick());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitRows(zone, 2);
        assertEquals("李建国", feed(zone).getItem(0).getUser_info().getReal_name());
        assertEquals("李小红", feed(zone).getItem(1).getUser_info().getReal_name());
    }

    @Test
    public void reportAPost() throws Exception {
        Activity zone = openCircle();
        report(zone, 0);
    }

    @Test
    public void changeTheCircleCover() throws Exception {
        Activity zone = openCircle();
        // A picture picked from the album is uploaded, and the cover path then contains "/up_" in
        // place of the back picture.
        click(zone, R.id.zone_top_background_iv);
        clickPopup(R.id.item_popupwindows_Photo);
        answerAlbum(zone, picture("pic.png"));
        await(() -> Global.getZoneTopPic().contains("/up_"));
    }

    @Test
    public void ownAndCoachPostPages() throws Exception {
        Activity zone = openCircle();
        // The account's own name opens its post page, with one post and the delete icon. The
        // circle feed still holds three posts.
        Activity mine = open(zone, R.id.app_zone_name);
        assertTrue(mine instanceof FriendZoneActy);
        assertEquals("我的动态", text(mine, R.id.top_view_title_tv));
        awaitRows(mine, 1);
        assertEquals("今天科目二倒车入库一次过！", feed(mine).getItem(0).getText());
        assertEquals(View.VISIBLE, row(mine, 0).findViewById(R.id.app_zone_leave_message_delete).getVisibility());
        // the circle feed underneath keeps its own posts
        assertEquals(3, feed(zone).getCount());

        back(mine, zone);
        click(row(zone, 0), R.id.app_user_name_tv);
        Activity coach = follow(zone);
        assertTrue(coach instanceof TeacherDetailActy);
        // The touch is repeated inside the wait until the coach screen has started an activity,
        // and follow then takes it.
        await(() -> {
            touch(coach, R.id.app_teach_v);
            return shadowOf(coach).peekNextStartedActivity() != null;
        });
        Activity his = follow(coach);
        assertTrue(his instanceof FriendZoneActy);
        awaitRows(his, 1);
        assertEquals("岳阳平安驾校，周末班还有名额。", feed(his).getItem(0).getText());
        // A coach's post has no delete icon and is reported with reason 1.
        assertEquals(View.GONE, row(his, 0).findViewById(R.id.app_zone_leave_message_delete).getVisibility());
        report(his, 1);
    }

    @Test
    public void aboutMeShowsPostsWithNewsThenClearsTheBadge() throws Exception {
        final Activity zone = openCircle();
        Activity about = open(zone, R.id.about_me_rl);
        assertTrue(about instanceof AboutMeActy);
        // The left slot of the title bar is visible and reads the circle label.
        TextView left = (TextView) about.findViewById(R.id.top_view_left_tv);
        assertEquals("动态", left.getText().toString());
        assertEquals(View.VISIBLE, left.getVisibility());
        awaitRows(about, 1);
        assertEquals("今天科目二倒车入库一次过！", feed(about).getItem(0).getText());
        // Opening about-me hides the badge on the circle screen and stores "0" as the unread
        // count.
        await(() -> zone.findViewById(R.id.zone_about_me_num_tv).getVisibility() == View.GONE);
        assertEquals("0", Global.getNotReadTrend());

        // pull to refresh reloads: nothing new since the count was cleared
        pull(about);
        awaitRows(about, 0);
    }

    @Test
    public void newsTabOpensTheNewsPage() throws Exception {
        Activity zone = openCircle();
        assertTrue(open(zone, R.id.app_zone_news_tv) instanceof CommonWebViewActivity);
        assertTrue(open(zone, R.id.app_zone_news_tv) instanceof CommonWebViewActivity);  // again, after coming back
    }

    // ---------- helpers ----------

    /** Logs in as xiaoming and opens the 圈子 tab; returns ZoneActy once its feed has loaded. */
    private static Activity openCircle() throws Exception {
        // Waits for three rows because the tests index and count the three-post feed that opens
        // the circle.
        Activity zone = open(login(XIAOMING, PASSWORD), R.id.btn_setting);
        assertTrue(zone instanceof ZoneActy);
        awaitRows(zone, 3);
        return zone;
    }

    private static ZoneItemAdapter feed(Activity activity) {
        // Because the list has header views, ListView wraps its adapter in a
        // HeaderViewListAdapter; without a header or footer this cast would throw
        // ClassCastException.
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.list)).getAdapter();
        return (ZoneItemAdapter) ((HeaderViewListAdapter) adapter).getWrappedAdapter();
    }

    /** The name of the first who liked the post in the row. */
    private static String firstLike(View row) {
        // The like list is a ViewGroup with one TextView per name, and child 0 is the first.
        return ((TextView) ((ViewGroup) row.findViewById(R.id.app_tag)).getChildAt(0)).getText().toString();
    }

    private static void awaitShown(final Activity activity, final int id) throws Exception {
        // Polls the view's own visibility, so a parent's visibility does not count here.
        await(() -> activity.findViewById(id).getVisibility() == View.VISIBLE);
    }

    /** Reports the first post of the screen's feed for the reason at that place in the list. */
    private static void report(Activity screen, int reason) throws Exception {
        // Always reports the screen's row 0; reason is the index of the item clicked in the report
        // dialog's list.
        click(row(screen, 0), R.id.app_report_tv);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(reason);
        awaitToast("举报成功！");
    }

    /** Opens a chooser screen from a row, picks a choice there and hands its result back. */
    private static void choose(Activity from, int rowId, int choiceId) throws Exception {
        // The chooser's result code and Intent are delivered to the opening screen explicitly,
        // matched by the chooser's own Intent, before going back.
        Activity chooser = open(from, rowId);
        click(chooser, choiceId);
        shadowOf(from).receiveResult(chooser.getIntent(), shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        back(chooser, from);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // a picture that isn't there decodes to nothing
    public void picturesSurviveTheScreenRecreatedWhileTheCameraIsOpen() throws Exception {
        // The cover's camera result goes to a rebuilt circle screen, whose cover must still become
        // an uploaded one. The returned screen replaces the destroyed one from here on.
        Activity zone = openCircle();
        click(zone, R.id.zone_top_background_iv);
        clickPopup(R.id.item_popupwindows_camera);
        zone = answerCameraRecreated(zone);
        await(() -> Global.getZoneTopPic().contains("/up_"));

        Activity publish = open(zone, R.id.top_view_right_rl);
        GridView grid = (GridView) publish.findViewById(R.id.app_public_photo_gv);
        grid.performItemClick(row(grid, 0), 0, 0);
        clickPopup(R.id.item_popupwindows_Photo);
        // The picked path is kept as a string so it can be compared with the first source path
        // after the publish screen is rebuilt.
        String picked = picture("pic.png").getPath();
        answerImagePicker(publish, new File(picked));
        grid.performItemClick(row(grid, 1), 1, 0);
        clickPopup(R.id.item_popupwindows_camera);
        // After the rebuild, the static mDataList must hold the picked picture first and the
        // camera's .jpg second.
        answerCameraRecreated(publish);
        assertEquals(2, PublicActy.mDataList.size());
        assertEquals(picked, PublicActy.mDataList.get(0).getSourcePath());
        assertTrue(PublicActy.mDataList.get(1).getSourcePath().endsWith(".jpg"));
    }

    @Test
    public void aPostRefusedAfterItsUploadsIsSentAgainWithEveryPicture() throws Exception {
        Activity zone = openCircle();
        Activity publish = open(zone, R.id.top_view_right_rl);
        GridView grid = (GridView) publish.findViewById(R.id.app_public_photo_gv);
        grid.performItemClick(row(grid, 0), 0, 0);
        clickPopup(R.id.item_popupwindows_Photo);
        answerImagePicker(publish, picture("pic.png"));
        // The real token is kept so it can be restored once the post has been refused with the
        // log-in toast.
        String token = Global.getUserToken();
        submit(publish);                                       // the upload goes with the session,
        Global.saveUserToken("expired");                       // which runs out before the post
        awaitToast("请先登录");
        Global.saveUserToken(token);

        // A second picture is added and the post submitted again. The new post must carry both
        // pictures, so the first upload is sent again with it.
        grid.performItemClick(row(grid, 1), 1, 0);
        clickPopup(R.id.item_popupwindows_Photo);
        answerImagePicker(publish, picture("pic2.png"));
        submit(publish);
        awaitToast("发布成功");
        back(publish, zone);
        awaitRows(zone, 4);
        assertEquals(2, feed(zone).getItem(0).getImgs().size());
    }

    @Test
    public void refusedUploadOrPostClosesTheLoadingDialogs() throws Exception {
        // no session: the upload (circle post) and the post (public "0") are refused
        Global.savePublic("1");
        // Global's public flag is set before each start, so the first submit goes through the
        // picture upload and the second through the text-only post.
        Activity publish = start(PublicActy.class, new Intent().putExtra(IntentCode.APP_START_PUBLIC, true));
        GridView grid = (GridView) publish.findViewById(R.id.app_public_photo_gv);
        grid.performItemClick(row(grid, 0), 0, 0);
        clickPopup(R.id.item_popupwindows_Photo);
        answerImagePicker(publish, picture("pic.png"));
        submit(publish);
        awaitToast("请先登录");
        // After each refusal, every dialog that was shown must be closed.
        assertNoDialogShown();

        Global.savePublic("0");
        // Toasts are cleared so that the second refusal awaited is the new one.
        ShadowToast.reset();
        publish = start(PublicActy.class, new Intent().putExtra(IntentCode.APP_START_PUBLIC, true));
        type(publish, R.id.app_public_info_et, "今天练了倒车入库");
        submit(publish);
        awaitToast("请先登录");
        assertNoDialogShown();
    }

    /** The system recreates the screen while its camera is open, then the camera answers the new screen. */
    private static Activity answerCameraRecreated(Activity old) throws Exception {
        // Checks that the started intent is an image capture before playing the system's part.
        Intent camera = awaitStarted(old);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        Bundle state = new Bundle();
        // Pause, stop, save and destroy run in the platform's order, and the saved Bundle goes to
        // setup so the new instance restores from it. The picture is written at the EXTRA_OUTPUT
        // path only after that, and the result goes to the new screen.
        instrumentation.callActivityOnPause(old);
        instrumentation.callActivityOnStop(old);
        instrumentation.callActivityOnSaveInstanceState(old, state);
        instrumentation.callActivityOnDestroy(old);
        Activity screen = Robolectric.buildActivity(old.getClass(), old.getIntent()).setup(state).get();
        picture(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 8, 8);
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        // Callers must continue with the returned screen, because the old one has been destroyed.
        return screen;
    }

    private static void assertNoDialogShown() {
        // Walks every dialog ever shown, so a loading dialog that either request left open fails
        // the test.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }
}
