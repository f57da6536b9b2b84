package com.car.driver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.car.driver.acty.user.LoginActy;
import com.car.driver.hxchat.BaseApplication;
import com.car.driver.hxchat.db.DemoDBManager;
import com.car.driver.util.constant.Global;
import com.car.driver.util.view.NetLoadingDialog;
import com.car.driver.hxchat.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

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
    protected static final String PASSWORD = "123456", COACH_PASSWORD = "654321";

    private static BackendServer server;

    @Before
    public void startServer() throws Exception {
        // a fresh default EventBus and LocalBroadcastManager: activities of earlier tests, never
        // destroyed, stay registered on the old ones
        Field field = EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        field.set(null, null);
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        // a fresh in-process IM and contact database: both live as long as the JVM
        Field im = EMClient.class.getDeclaredField("instance");
        im.setAccessible(true);
        im.set(null, im.getType().getDeclaredConstructor().newInstance());
        DemoDBManager.getInstance().closeDB();
        // the app's statics outlive Robolectric's fresh application of each test
        Global.host_url = Global.image_url = Global.ad_url = Global.icon_url = "";
        Global.dept_imgs_url = Global.recruit_img_url = Global.back_img_url = "";
        BaseApplication.currentActivity = "";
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
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Waits until the activity starts another one, and returns that intent. */
    protected static Intent awaitStarted(final Activity activity) throws Exception {
        final Intent[] started = new Intent[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(activity).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }

    /** Waits until the activity starts another one, and starts that screen as the system would. */
    protected static Activity follow(Activity activity) throws Exception {
        Intent intent = awaitStarted(activity);
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent());
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), type);
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue("not clickable: " + view, view.performClick());
    }

    /** Logs in through the login screen, as the user does, and returns the MainActivity it opens. */
    protected static MainActivity login(String account, String password) throws Exception {
        LoginActy login = start(LoginActy.class);
        type(login, R.id.app_login_name_et, account);
        type(login, R.id.app_login_psd_et, password);
        click(login, R.id.app_login_bn);
        Activity main = follow(login);
        assertTrue(main instanceof MainActivity);
        return (MainActivity) main;
    }
}
