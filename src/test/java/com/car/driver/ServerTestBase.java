/*
 * Gives each Robolectric test a freshly seeded BackendServer and fresh app state, along with
 * helpers that drive screens the way a user would. startServer resets the singletons and statics
 * that outlive a test; stopServer closes the shared loading dialog and stops the server. Replies
 * arrive on other threads and reach the UI through the main looper, so every helper that waits
 * goes through await. await runs the looper in 100 ms steps until a condition holds or 10 s pass.
 */
package com.car.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.car.driver.acty.main.publicmsg.model.ImageItem;
import com.car.driver.acty.main.publicmsg.view.ImageBucketChooseActivity;
import com.car.driver.acty.user.LoginActy;
import com.car.driver.hxchat.BaseApplication;
import com.car.driver.hxchat.db.DemoDBManager;
import com.car.driver.util.bean.NetResponseEvent;
import com.car.driver.util.bean.main.SearchResponse;
import com.car.driver.util.constant.Global;
import com.car.driver.util.view.NetLoadingDialog;
import com.car.driver.hxchat.ui.MainActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import com.hyphenate.chat.EMClient;

import de.greenrobot.event.EventBus;
import server.BackendServer;

/**
 * Base of the job tests: the backend replacement runs in-process on 127.0.0.1:8000 (the JVM option
 * -Djdk.net.hosts.file=stubs/hosts points platform.example at it), fresh from its seed for each test.
 * Replies come on a background thread and are delivered through the main looper, so tests wait with await().
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    /** Seed accounts of the backend replacement (stubs/server/seed.json). */
    protected static final String XIAOMING = "xiaoming", XIAOHONG = "xiaohong", COACH = "coachli";
    /**
     * Must match the passwords in the server's seed, or the login helpers fail.
     */
    protected static final String PASSWORD = "123456", COACH_PASSWORD = "654321";

    /**
     * Static so that a server left running by an earlier test can still be stopped before port
     * 8000 is bound again.
     */
    private static BackendServer server;

    /**
     * Every reset happens before the server starts, so no reply can reach state left from an
     * earlier test.
     */
    @Before
    public void startServer() throws Exception {
        // a fresh default EventBus and LocalBroadcastManager: activities of earlier tests, never
        // destroyed, stay registered on the old ones
        Field field = EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        // With the static cleared, the next EventBus.getDefault() builds a new bus, leaving old
        // subscribers on the discarded one.
        field.set(null, null);
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        // Likewise, the next LocalBroadcastManager.getInstance creates an empty manager.
        broadcasts.set(null, null);
        // a fresh in-process IM and contact database: both live as long as the JVM
        Field im = EMClient.class.getDeclaredField("instance");
        im.setAccessible(true);
        // Replaces the EMClient singleton with a new object built through its no-argument
        // constructor, so no login carries over.
        im.set(null, im.getType().getDeclaredConstructor().newInstance());
        DemoDBManager.getInstance().closeDB();
        // the app's statics outlive Robolectric's fresh application of each test
        Global.host_url = Global.image_url = Global.ad_url = Global.icon_url = "";
        Global.dept_imgs_url = Global.recruit_img_url = Global.back_img_url = "";
        BaseApplication.currentActivity = "";
        // Non-null only if stopServer did not run after the previous test.
        if (server != null) {
            server.stop();
        }
        server = BackendServer.start(8000);
    }

    @After
    public void stopServer() {
        // the loading dialog is a singleton: close it while its window still belongs to this test
        NetLoadingDialog.getInstance().dismissDialog();
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Runs the main looper (and its delayed posts) until the condition holds, for at most 10 s. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Waits until the given text was shown as the latest toast. */
    protected static void awaitToast(final String text) throws Exception {
        // Only the latest toast counts: if the text was shown and another toast followed it, this
        // waits until timeout.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits until the activity starts another one, and returns that intent. */
    protected static Intent awaitStarted(final Activity activity) throws Exception {
        final Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so a second call waits for a later
        // start. The array carries the value out of the lambda.
        await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Waits until the activity starts the given screen, and returns that intent. */
    protected static Intent awaitStarted(Activity activity, Class<?> screen) throws Exception {
        Intent intent = awaitStarted(activity);
        // Compares class names, because the intent's component holds only the name.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Waits until the activity starts another one, and starts that screen as the system would. */
    protected static Activity follow(Activity activity) throws Exception {
        Intent intent = awaitStarted(activity);
        // Starts the screen with the very intent that was sent, so its extras arrive as the system
        // would deliver them.
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Clicks the view and starts the screen the click opens. */
    protected static Activity open(Activity activity, int id) throws Exception {
        click(activity, id);
        return follow(activity);
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent());
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setClass on the intent passed in keeps its extras while fixing its component. setup()
        // carries the activity through create, start and resume until it is visible.
        intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), type);
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    protected static void click(View root, int id) {
        View view = root.findViewById(id);
        // performClick returns false when the view has no click listener, which fails with the
        // view named. A missing id gives a NullPointerException instead.
        assertTrue("not clickable: " + view, view.performClick());
    }

    /** Clicks the title bar's right text (保存 / 提交 / 发布). */
    protected static void submit(Activity activity) {
        click(activity, R.id.top_view_right_rl);
    }

    /** A press on a view that acts on touch down (TeacherDetailActy's OnTouchListener). */
    protected static void touch(Activity activity, int id) {
        // Only ACTION_DOWN is sent, with times of 0 and no UP, which is enough for a listener that
        // acts on the down event.
        activity.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if it is
        // absent.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void awaitText(Activity activity, int id, String expected) throws Exception {
        // Compares the whole text exactly, so a text that merely contains the expected value keeps
        // waiting.
        await(() -> expected.equals(text(activity, id)));
    }

    /** The view showing the text inside the root, or null. */
    protected static View find(View root, String text) {
        // Depth-first in child order, matching the whole text exactly; the first match wins, so a
        // root that matches hides any matching descendants.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first view of the type inside the root, or null. */
    @SuppressWarnings("unchecked")
    protected static <T extends View> T find(View root, Class<T> type) {
        // Same depth-first order; the root itself is returned if it already has the type.
        if (type.isInstance(root)) {
            return (T) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits until the latest dialog shows a view with this text, and returns that view. */
    protected static View awaitDialogText(String text) throws Exception {
        final View[] found = new View[1];
        await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // No dialog, or one that is not showing, counts as not found, and waiting goes on.
            found[0] = dialog == null || !dialog.isShowing() ? null : find(dialog.getWindow().getDecorView(), text);
            return found[0] != null;
        });
        return found[0];
    }

    /** Clicks the view with this text in the dialog shown last. */
    protected static void clickInDialog(String text) throws Exception {
        // Asserts that the text's view had a click listener to call.
        assertTrue(awaitDialogText(text).performClick());
    }

    /** Waits for a dialog holding the view, then clicks it. */
    protected static void clickInDialog(int id) throws Exception {
        // Waits until the latest dialog contains the id, not just until some dialog exists,
        // because the dialog can appear before its content does.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id) != null);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), id);
    }

    /** Clicks a button of the popup shown last (camera / album). */
    protected static void clickPopup(int id) {
        // Asserts that the popup is still showing before clicking inside it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        click(popup.getContentView(), id);
    }

    /** Opens the search field, types the keyword and presses the keyboard's send key. */
    protected static void search(Activity activity, String keyword) {
        // The search field only appears after its show button is clicked, so R.id.query is looked
        // up afterwards.
        click(activity, R.id.app_search_show_rl);
        TextView query = (TextView) activity.findViewById(R.id.query);
        query.setText(keyword);
        // onEditorAction with IME_ACTION_SEND runs the field's editor action listener, just like
        // the keyboard's send key.
        query.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    /** Row {@code position} of a list or grid, as its adapter builds it (list headers not counted). */
    protected static View row(AdapterView<?> list, int position) {
        int headers = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
        // list.getAdapter() on a ListView with headers includes the header rows, so the index is
        // shifted past them; with one header, position 0 reads adapter item 1. A null convertView
        // builds a new row rather than returning the one on screen.
        return list.getAdapter().getView(headers + position, null, list);
    }

    /** Row {@code position} of the screen's list R.id.list. */
    protected static View row(Activity activity, int position) {
        return row((ListView) activity.findViewById(R.id.list), position);
    }

    /** Waits until the list shows {@code n} rows, its header and footer not counted. */
    protected static void awaitRows(ListView list, int n) throws Exception {
        // Headers and footers count in the adapter, so they are subtracted: 1 header, 1 footer and
        // 5 data rows give 7 - 1 - 1 = 5.
        await(() -> list.getAdapter() != null
                && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == n);
    }

    protected static void awaitRows(Activity activity, int n) throws Exception {
        // Assumes the screen's list uses the id R.id.list.
        awaitRows((ListView) activity.findViewById(R.id.list), n);
    }

    /** The height of the middle of row {@code position} (header rows counted) where the list shows it now. */
    protected static float middle(ListView list, int position) {
        // getChildAt only indexes rows on screen, hence the offset: with first visible position 3,
        // position 5 is child 2. A row that is off screen gives null here.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        return row.getTop() + row.getHeight() / 2f;
    }

    /** A finger taps the list at that height. */
    protected static void tap(ListView list, float y) {
        long t = SystemClock.uptimeMillis();
        // A down and an up 10 ms apart at x = 10, which the list treats as a tap at that height.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 10, y, 0));
    }

    /** A finger drags the list up to its end. */
    protected static void dragUp(ListView list) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 160, 0));
        for (int i = 1; i <= 20; i++) {
            // Twenty moves of 100 px, 50 ms apart, carry the finger from 160 to 160 - 2000 =
            // -1840, far enough to pass any list's end.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, 10, 160 - i * 100, 0));
        }
        // The up event lands at the same -1840 where the last move ended.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 10, 160 - 2000, 0));
    }

    /** The pull-to-refresh gesture on R.id.chat_swipe_layout: the layout shows its spinner and calls its listener. */
    protected static void pull(Activity activity) throws Exception {
        SwipeRefreshLayout layout = (SwipeRefreshLayout) activity.findViewById(R.id.chat_swipe_layout);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // setRefreshing(true) only shows the spinner and does not call the listener, so the
        // private listener is fetched and called directly.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Scrolls the list to its last row (the footer) and lets it come to rest: its scroll listener hears both. */
    protected static void scrollToEnd(ListView list) throws Exception {
        Field field = AbsListView.class.getDeclaredField("mOnScrollListener");
        field.setAccessible(true);
        AbsListView.OnScrollListener listener = (AbsListView.OnScrollListener) field.get(list);
        // firstVisibleItem 0, with visible and total both equal to the count, so first plus
        // visible equals the total, as at the bottom of the list.
        listener.onScroll(list, 0, list.getCount(), list.getCount());
        // An idle state follows, as when a fling stops.
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /**
     * With its spinner and loading dialog up, a search screen loads the next page of its list, and a
     * success that lacks the list answers at once: all three stop and the footer goes.
     */
    protected static void answerNextPageWithoutList(Activity screen) throws Exception {
        ListView list = (ListView) screen.findViewById(R.id.list);
        SwipeRefreshLayout layout = (SwipeRefreshLayout) screen.findViewById(R.id.chat_swipe_layout);
        layout.setRefreshing(true);
        NetLoadingDialog.getInstance().loading(screen);
        scrollToEnd(list);
        // The footer is the adapter's last item, and its getView returns the footer's own view, so
        // its visibility is the one on screen.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).findViewById(R.id.loading_test_ll);
        assertEquals(View.VISIBLE, footer.getVisibility());
        // greenrobot onEvent handlers run on the posting thread, so the screen has handled the
        // reply before the assertions below.
        EventBus.getDefault().post(new NetResponseEvent(SearchResponse.class.getName(), "{\"status\":\"1\",\"message\":\"\"}"));
        assertFalse(layout.isRefreshing());
        // The latest dialog is the loading dialog opened above, provided nothing else opened a
        // dialog since then.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, footer.getVisibility());
    }

    /** The back key after a screen has finished: the one under it comes back, then the top one is destroyed. */
    protected static void back(Activity top, Activity under) {
        // Follows the system's order: finish, pause the top screen, resume the one beneath, then
        // destroy the top; onStop is not called.
        top.finish();
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(top);
        instrumentation.callActivityOnResume(under);
        instrumentation.callActivityOnDestroy(top);
    }

    /** Writes a small picture to the file, as the camera or the album would leave it. */
    protected static File picture(File file, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Filled with blue so that the picture is not blank.
        bitmap.eraseColor(Color.BLUE);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        // Always PNG data, whatever extension the file name has.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    /** A small picture in the app's cache directory. */
    protected static File picture(String name) throws Exception {
        // 8x8 pixels, small enough to keep image handling fast.
        return picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), name), 8, 8);
    }

    /** Answers the camera the activity opened with a picture at its EXTRA_OUTPUT. */
    protected static void answerCamera(Activity activity) throws Exception {
        Intent camera = awaitStarted(activity);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Writes the picture where the camera was told to save it; the result then comes with null
        // data, as it does from a camera given EXTRA_OUTPUT.
        picture(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 8, 8);
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /** Answers the system album the activity opened with the picture. */
    protected static void answerAlbum(Activity activity, File picture) throws Exception {
        Intent album = awaitStarted(activity);
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        // The picked picture comes back as a file URI in the result's data.
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /** Answers the app's own album (ImageBucketChooseActivity) with one picture. */
    protected static void answerImagePicker(Activity activity, File picture) throws Exception {
        Intent picker = awaitStarted(activity, ImageBucketChooseActivity.class);
        ArrayList<ImageItem> chosen = new ArrayList<ImageItem>();
        chosen.add(new ImageItem());
        chosen.get(0).sourcePath = picture.getPath();
        // Result code 1001, with the chosen items under "image_list", just as the picker screen is
        // expected to answer.
        shadowOf(activity).receiveResult(picker, 1001, new Intent().putExtra("image_list", chosen));
    }

    /** Types the account and password into the login screen and presses 登录. */
    protected static void submitLogin(Activity login, String account, String password) {
        // Fields are filled before the button is clicked, so the login click reads both values.
        type(login, R.id.app_login_name_et, account);
        type(login, R.id.app_login_psd_et, password);
        click(login, R.id.app_login_bn);
    }

    /** Logs in through the login screen, as the user does, and returns the MainActivity it opens. */
    protected static MainActivity login(String account, String password) throws Exception {
        LoginActy login = start(LoginActy.class);
        submitLogin(login, account, password);
        // Waits for the start the successful login makes; a failed login times out here.
        Activity main = follow(login);
        assertTrue(main instanceof MainActivity);
        return (MainActivity) main;
    }

    /** Logs in and opens MainActivity's 我的 tab. */
    protected static MainActivity meTab(String account) throws Exception {
        MainActivity main = login(account, PASSWORD);
        click(main, R.id.btn_user);
        // Runs the work the tab switch posted, so the tab is shown before the caller looks at it.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Keeps the reply bodies (JSON) of requests by their tag; EventBus calls it on the sending thread. */
    public static class Replies {
        /**
         * Keeps only the latest body for each tag; written from the sending thread, hence a
         * concurrent map.
         */
        final Map<String, String> bodies = new ConcurrentHashMap<String, String>();
        /**
         * Records every arrival, duplicates included, for count.
         */
        final List<String> tags = new CopyOnWriteArrayList<String>();

        public Replies() {
            EventBus.getDefault().register(this);
        }

        public void onEvent(NetResponseEvent event) {
            bodies.put(event.getTag(), event.getResult());
            tags.add(event.getTag());
        }

        /** How many replies to requests sent with the tag came so far. */
        public int count(String tag) {
            return Collections.frequency(tags, tag);
        }

        /** Waits for the reply to the request sent with the tag. */
        public String await(String tag) throws Exception {
            // Returns the body present when the wait ends; a later reply with the same tag
            // replaces it.
            ServerTestBase.await(() -> bodies.containsKey(tag));
            return bodies.get(tag);
        }
    }
}
