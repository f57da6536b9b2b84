package com.car.driver.search;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.car.driver.R;
import com.car.driver.ServerTestBase;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** Steps the search, sign-up and payment tests share. */
abstract class SearchTestBase extends ServerTestBase {

    static Activity clicked(Activity activity, int id) {
        click(activity, id);
        return activity;
    }

    /** Types a keyword into the search field and presses the keyboard's send key. */
    static void search(Activity activity, String keyword) {
        TextView query = (TextView) activity.findViewById(R.id.query);
        query.setText(keyword);
        query.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    /** The pull-to-refresh gesture: the layout shows its spinner and calls its listener. */
    static void pull(Activity activity) throws Exception {
        SwipeRefreshLayout layout = (SwipeRefreshLayout) activity.findViewById(R.id.chat_swipe_layout);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Row {@code position} of a list or grid, as its adapter builds it. */
    static View row(Activity activity, int listId, int position) {
        AdapterView<?> list = (AdapterView<?>) activity.findViewById(listId);
        return list.getAdapter().getView(position, null, list);
    }

    /** Waits until the list R.id.list shows {@code n} rows, its footer not counted. */
    static void awaitRows(Activity activity, int n) throws Exception {
        ListView list = (ListView) activity.findViewById(R.id.list);
        await(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == n);
    }

    static void awaitText(Activity activity, int id, String text) throws Exception {
        await(() -> text.equals(text(activity, id)));
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A press on a view that acts on touch down (TeacherDetailActy). */
    static void touch(Activity activity, int id) {
        activity.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    /** Waits for a dialog holding the view, then clicks it. */
    static void clickInDialog(int id) throws Exception {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id) != null);
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** Clicks the button with this text in the dialog shown last. */
    static void clickInDialog(String text) {
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Logs in and opens a school's page as the user finds it: search icon, 驾校 tab, keyword, row. */
    static Activity openSchool(String account, String keyword) throws Exception {
        Activity search = follow(clicked(login(account, PASSWORD), R.id.top_view_right_left_iv));
        click(search, R.id.app_school_bn);
        click(search, R.id.app_search_show_rl);
        search(search, keyword);
        awaitRows(search, 1);
        row(search, R.id.list, 0).findViewById(R.id.app_school_rl).performClick();
        return follow(search);
    }
}
