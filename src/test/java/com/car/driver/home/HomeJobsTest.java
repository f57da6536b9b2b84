/*
 * Drives MainActivity, either logged in or as a guest, through the helpers inherited from
 * ServerTestBase, and checks the home screen: tab titles and the two-press exit, guests being sent
 * to login, the server and city values set after a location fix, choosing a city, and the update
 * dialog. Each test starts its own activity. State passes between steps only through the static
 * Global and SharePref stores and the started intents the helpers consume. Server replies arrive
 * asynchronously, so most checks wait on a condition before asserting.
 */
package com.car.driver.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.car.driver.R;
import com.car.driver.ServerTestBase;
import com.car.driver.acty.main.ZoneActy;
import com.car.driver.acty.main.location.LocationActivity;
import com.car.driver.acty.user.LoginActy;
import com.car.driver.hxchat.ui.MainActivity;
import com.car.driver.update.UpdateHelper;
import com.car.driver.update.UpdateInfo;
import com.car.driver.util.constant.Global;
import com.car.driver.util.tool.SharePref;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Home jobs 1–4 of issue 7: tabs, location and server, city choice, update check. */
public class HomeJobsTest extends ServerTestBase {

    /** The back key, pressed at the given uptime (ms). */
    private static void backKey(MainActivity main, long time) {
        // The down time and the event time are both the given value, so the activity sees exactly
        // the press times the caller chooses. Only an ACTION_DOWN event is sent, with no matching
        // up event.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(time, time, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
    }

    @Test
    public void tabsSwitchTitlesShowUnreadAndBackTwiceLeaves() throws Exception {
        MainActivity main = login(XIAOMING, PASSWORD);
        assertEquals("学车", text(main, R.id.top_view_title_tv));
        assertEquals(View.VISIBLE, main.findViewById(R.id.me).getVisibility()); // 2 unread system messages: red icon
        click(main, R.id.btn_conversation);
        assertEquals("消息", text(main, R.id.top_view_title_tv));
        click(main, R.id.btn_user);
        assertEquals("我的", text(main, R.id.top_view_title_tv));
        click(main, R.id.btn_setting);
        // The fourth tab starts ZoneActy as well as changing the title, so that started intent is
        // taken off the queue before the title is read.
        awaitStarted(main, ZoneActy.class);
        assertEquals("动态", text(main, R.id.top_view_title_tv));
        // On a tab other than the first, the back key returns to the first tab and does not count
        // towards leaving.
        backKey(main, 10000);
        assertEquals("学车", text(main, R.id.top_view_title_tv));
        // This press comes 10000 ms after the previous one, which was spent on the tab switch, so
        // it only shows the hint toast and the activity stays open.
        backKey(main, 20000);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // This press is 1000 ms after the one at 20000, close enough to count as the second press,
        // and the activity finishes.
        backKey(main, 21000);
        assertTrue(main.isFinishing());
    }

    @Test
    public void guestTabTapOpensLogin() throws Exception {
        // No login happens here, so every tab other than the first must redirect.
        MainActivity main = start(MainActivity.class);
        // Each tap starts LoginActy and the title stays on the first tab, so the tab switch is
        // refused rather than carried out.
        for (int tab : new int[]{R.id.btn_conversation, R.id.btn_setting, R.id.btn_user}) {
            click(main, tab);
            awaitStarted(main, LoginActy.class);
            assertEquals("学车", text(main, R.id.top_view_title_tv));
        }
    }

    @Test
    public void locationFixPicksServerAndShowsCity() throws Exception {
        MainActivity main = login(XIAOMING, PASSWORD);
        // Waiting for the image path shows that the reply to the location fix has been applied, so
        // the host and icon values are read directly afterwards.
        await(() -> "/servplat/upload/images".equals(Global.image_url));
        assertEquals("http://platform.example:8000", Global.host_url);
        assertEquals("/servplat/upload/icon", Global.icon_url);
        assertEquals("岳阳", text(main, R.id.top_view_left_tv));
        assertEquals("29.37", Global.getlatitude());
    }

    @Test
    public void chooseCityShowsItInTitle() throws Exception {
        MainActivity main = login(XIAOMING, PASSWORD);
        Activity location = open(main, R.id.top_view_left_tv);
        assertTrue(location instanceof LocationActivity);
        ListView all = (ListView) location.findViewById(R.id.location_all_lv);
        // The test server supplies three cities for the full list, and two of them have ads for
        // the hot grid.
        await(() -> all.getCount() == 3);
        assertEquals(2, ((GridView) location.findViewById(R.id.location_hot_gv)).getCount());  // the cities with ads
        // Position 1 picks the second city. The picker stores it under the LOCATION key and
        // finishes at once, but the home title changes only later, so it is waited for.
        all.performItemClick(null, 1, 1);
        assertTrue(location.isFinishing());
        assertEquals("长沙", SharePref.getString("LOCATION", ""));
        awaitText(main, R.id.top_view_left_tv, "长沙");
    }

    @Test
    public void newerVersionShowsUpdateDialogAndInstalls() throws Exception {
        MainActivity main = login(XIAOMING, PASSWORD);
        // The version check runs after login, and its dialog appears only once the reply is in.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("发现新版本 2", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();         // 更新: download, then install
        // Called without a class, awaitStarted returns the next started intent, which here is the
        // package view intent.
        Intent install = awaitStarted(main);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // A non-empty file at the intent's path shows that the download finished before the
        // install was started.
        assertTrue(new File(install.getData().getPath()).length() > 0);
    }

    @Test
    public void sameVersionShowsNothing() throws Exception {
        MainActivity main = start(MainActivity.class);
        // Resetting drops any dialog left over from start-up, so the null checks below see only
        // the outcome of this check.
        ShadowAlertDialog.reset();
        UpdateInfo info = new UpdateInfo();
        info.setVersionName("1.0");
        // Both the new-version hint and auto-install are off, and the version name set above
        // counts as current, so the check must end with no dialog and no toast.
        new UpdateHelper.Builder(main).isHintNewVersion(false).isAutoInstall(false).build().check(info);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(ShadowToast.getLatestToast());
    }
}
