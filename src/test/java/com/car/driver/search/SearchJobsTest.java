/*
 * Walks the search, school-list, school-detail and coach screens in Robolectric, starting from a
 * login or from a screen started directly. The tests check both what is displayed and the extras
 * handed to the next activity. Two private helpers chain the common steps: openSchool goes from
 * login through the school tab of search to a school's page, and searchAndTap enters a keyword,
 * waits for rows and taps into the first one. Later tests post replies straight onto the EventBus
 * or count requests with Replies to check paging, late replies after a sort change, and the list
 * footer, which is never a selectable item.
 */
package com.car.driver.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.car.driver.R;
import com.car.driver.ServerTestBase;
import com.car.driver.acty.CommonWebViewActivity;
import com.car.driver.acty.main.ApplyOnline;
import com.car.driver.acty.main.FriendZoneActy;
import com.car.driver.acty.main.SchoolDetailActy;
import com.car.driver.acty.main.SeachTeachActy;
import com.car.driver.acty.main.SearchActy;
import com.car.driver.acty.main.SearchDrivingSchool;
import com.car.driver.acty.main.StudentDetailActy;
import com.car.driver.acty.main.TeacherDetailActy;
import com.car.driver.acty.main.ZoneImageActivity;
import com.car.driver.util.bean.NetResponseEvent;
import com.car.driver.util.bean.main.SearchResponse;
import com.car.driver.util.constant.Global;
import com.car.driver.util.constant.IntentCode;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

/** Issue 8, jobs 1–5: search, choose a school, school and coach details, book a coach for a subject. */
public class SearchJobsTest extends ServerTestBase {

    @Test
    public void searchPeopleAndSchools() throws Exception {
        Activity search = open(login(XIAOHONG, PASSWORD), R.id.top_view_right_left_iv);
        // An empty keyword is refused with the enter-keyword toast before any search runs.
        search(search, "");
        awaitToast("请输入关键字");
        // The default tab searches people: "小" finds two students, and the first opens
        // StudentDetailActy.
        searchAndTap(search, "小", 2, R.id.app_student_detail_rl);
        awaitStarted(search, StudentDetailActy.class);

        // a new type drops the keyword: a pull asks for one instead of searching "小" among schools
        click(search, R.id.app_school_bn);
        // Toasts are cleared so that the toast awaited next must come from the pull and not from
        // the earlier empty search.
        ShadowToast.reset();
        pull(search);
        awaitToast("请输入关键字");
        // With no keyword nothing is searched, so the refresh indicator must stop as well.
        assertFalse(((SwipeRefreshLayout) search.findViewById(R.id.chat_swipe_layout)).isRefreshing());
        searchAndTap(search, "驾校", 2, R.id.app_school_rl);
        // A school reached from this search passes JUMP_USER_TYPE "200" to its detail screen.
        assertEquals("200", awaitStarted(search, SchoolDetailActy.class).getStringExtra(IntentCode.JUMP_USER_TYPE));
        ListView schools = (ListView) search.findViewById(R.id.list);                // a school with its coaches serializes
        // The first item after any header views is written to an ObjectOutputStream, which throws
        // NotSerializableException if the school or anything it holds, its coaches included, is
        // not Serializable.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(schools.getItemAtPosition(schools.getHeaderViewsCount()));
    }

    @Test
    public void chooseSchool() throws Exception {
        Activity schools = open(login(XIAOHONG, PASSWORD), R.id.study_ordered_rl);
        awaitRows(schools, 2);
        // The default order and the hot order put different schools in row 0, which is how the
        // test tells the two sorts apart.
        assertEquals("洞庭湖驾校", text(row(schools, 0), R.id.app_school_name_tv));
        click(schools, R.id.hot);
        awaitRows(schools, 2);
        assertEquals("岳阳平安驾校", text(row(schools, 0), R.id.app_school_name_tv));
        // The keyword filter leaves one school, whose detail receives JUMP_USER_ID "2". Tapping
        // all afterwards must bring back both rows, so a sort drops the filter.
        searchAndTap(schools, "洞庭", 1, R.id.app_school_rl);
        assertEquals("2", awaitStarted(schools, SchoolDetailActy.class).getStringExtra(IntentCode.JUMP_USER_ID));
        click(schools, R.id.all);                                            // a sort after the filter shows all again
        awaitRows(schools, 2);
    }

    @Test
    public void schoolDetails() throws Exception {
        Activity school = openSchool(XIAOHONG, "平安");
        // The details arrive asynchronously, so the test waits for the fee and then reads the name
        // and both coach slots at once.
        awaitText(school, R.id.app_cost_tv, "3800元");
        assertEquals("岳阳平安驾校", text(school, R.id.app_detail_name));
        assertEquals("李教练", text(school, R.id.app_teacher_name_tv1));
        assertEquals("张教练", text(school, R.id.app_teacher_name_tv2));
        // The phone row opens an alert dialog whose message is the number itself.
        click(school, R.id.app_tel_tv);
        assertEquals("0730-8880001", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        click(school, R.id.tvgo_talk);
        // The consult link ends with the logged-in account name and the school id as query
        // parameters.
        assertTrue(awaitStarted(school).getStringExtra(IntentCode.COMMON_WEB_VIEW_URL).endsWith("ACCOUNT_NAME=xiaohong&SCHOOL_ID=1"));
        Activity coaches = open(school, R.id.app_more_teachers_tv);
        // In the coach grid, the second cell opens TeacherDetailActy with that coach's id.
        click(row((GridView) coaches.findViewById(R.id.app_my_gv), 1), R.id.app_to_teacher_detail_rl);
        assertEquals("202", awaitStarted(coaches, TeacherDetailActy.class).getStringExtra(IntentCode.JUMP_USER_ID));
        // On the school screen, sign-up passes the school id to ApplyOnline as jx_id, the extra
        // that the other tests start the form with.
        click(school, R.id.tvgo);
        assertEquals("1", awaitStarted(school, ApplyOnline.class).getStringExtra("jx_id"));
    }

    @Test
    public void coachDetails() throws Exception {
        Activity search = open(login(XIAOMING, PASSWORD), R.id.top_view_right_left_iv);
        // Switches the search to the coach tab before the keyword is entered.
        click(search, R.id.app_teacher_bn);
        searchAndTap(search, "李", 1, R.id.app_item_teacher_rl);
        Activity coach = follow(search);
        awaitText(coach, R.id.app_detail_name, "李教练");
        assertEquals("科目二/科目三", text(coach, R.id.subject));
        assertEquals("教龄：8 | 在教：36", text(coach, R.id.app_teacher_detail_tv));
        touch(coach, R.id.app_iv1);
        Activity photos = follow(coach);
        assertTrue(photos instanceof ZoneImageActivity);
        // The first photo opens the image viewer at 1/1, so this coach has a single photo.
        assertEquals("1/1", text(photos, R.id.image_index_tv));
        touch(coach, R.id.app_teach_v);
        awaitStarted(coach, FriendZoneActy.class);
        // Reservation shows a subject chooser, and the pay_online item picks the subject that the
        // booking URL carries as KEMUNO=1, next to the coach's TEACHER_ID. The chooser must then
        // be closed.
        touch(coach, R.id.reservation);
        clickInDialog(R.id.pay_online);
        Intent booking = awaitStarted(coach, CommonWebViewActivity.class);
        assertTrue(booking.getStringExtra(IntentCode.COMMON_WEB_VIEW_URL).endsWith("&TEACHER_ID=T201&KEMUNO=1"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());             // the chooser closed
        touch(coach, R.id.teacher_comment);
        // The comment link carries the logged-in account's name, followed by further parameters.
        assertTrue(awaitStarted(coach).getStringExtra(IntentCode.COMMON_WEB_VIEW_URL).contains("ACCOUNT_NAME=xiaoming&"));
    }

    @Test
    public void bookCoachForSubject() throws Exception {
        // From study_recruit_rl, goto_combo opens the coach list used for booking.
        Activity coaches = open(open(login(XIAOMING, PASSWORD), R.id.study_recruit_rl), R.id.goto_combo);
        awaitRows(coaches, 2);
        searchAndTap(coaches, "王", 1, R.id.app_item_teacher_rl);
        Activity coach = follow(coaches);
        // The list is refreshed after the detail screen opened, and that screen must still end up
        // showing the chosen coach.
        pull(coaches);                                                        // a refresh after the filter shows all again
        awaitRows(coaches, 2);
        awaitText(coach, R.id.app_detail_name, "王教练");
        touch(coach, R.id.reservation);
        // Booking from this list starts the booking URL directly, with no chooser tap, still
        // carrying KEMUNO=1.
        assertTrue(awaitStarted(coach).getStringExtra(IntentCode.COMMON_WEB_VIEW_URL).endsWith("&TEACHER_ID=T203&KEMUNO=1"));
    }

    @Test
    public void signUpButtonTurnsAwayWhoSignedUp() throws Exception {
        Activity school = openSchool(XIAOMING, "平安");
        // The XIAOMING account is already enrolled, so the first tap only shows a toast. The study
        // type is then set to "98" and "99" by hand to get each state's message, and no tap starts
        // ApplyOnline.
        click(school, R.id.tvgo);
        assertEquals("您已报名", ShadowToast.getTextOfLatestToast());
        Global.saveStudy_type("98");
        click(school, R.id.tvgo);
        assertEquals("已递交材料但未缴费", ShadowToast.getTextOfLatestToast());
        Global.saveStudy_type("99");
        click(school, R.id.tvgo);
        assertEquals("已缴费，还正在审核", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(school).getNextStartedActivity());
    }

    /** Logs in and opens a school's page as the user finds it: search icon, 驾校 tab, keyword, row. */
    private static Activity openSchool(String account, String keyword) throws Exception {
        // The keyword must match exactly one school, because searchAndTap waits for one row;
        // follow then returns the detail activity the tap started.
        Activity search = open(login(account, PASSWORD), R.id.top_view_right_left_iv);
        click(search, R.id.app_school_bn);
        searchAndTap(search, keyword, 1, R.id.app_school_rl);
        return follow(search);
    }

    /** Searches the keyword, waits for that many rows and taps the view in the first one. */
    private static void searchAndTap(Activity screen, String keyword, int rows, int view) throws Exception {
        // Rows are awaited before the tap so that row 0 exists; the click goes to the given view
        // inside that row, not to the row itself.
        search(screen, keyword);
        awaitRows(screen, rows);
        click(row(screen, 0), view);
    }

    @Test
    public void searchStopsLoadingOnAReplyWithoutItsList() throws Exception {
        Activity search = start(SearchActy.class);
        // The three arrays line up by index: a tab, its keyword and the number of rows that
        // keyword finds on that tab.
        int[] types = {R.id.app_student_bn, R.id.app_teacher_bn, R.id.app_school_bn};
        String[] keywords = {"小", "教练", "驾校"};
        int[] found = {2, 3, 3};
        for (int i = 0; i < types.length; i++) {
            click(search, types[i]);
            search(search, keywords[i]);
            awaitRows(search, found[i]);
            // Each round ends by answering the next page with a reply that lacks its list, all on
            // the one screen whose tab changes between rounds.
            answerNextPageWithoutList(search);
        }
    }

    @Test
    public void coachSearchShowsCoachesAndPagesToTheEnd() throws Exception {
        Activity coaches = start(SeachTeachActy.class);
        search(coaches, "教练");
        awaitRows(coaches, 3);
        assertEquals("王教练", text(row(coaches, 0), R.id.app_teacher_name_tv));
        answerNextPageWithoutList(coaches);                                   // page 2 asked for: nothing more
        // Scrolling to the end afterwards shows the app's load-finished string, so the list has
        // marked the last page.
        scrollToEnd((ListView) coaches.findViewById(R.id.list));
        assertEquals(coaches.getString(R.string.app_load_finish), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sortChosenWhileAnotherLoadsShowsOnlyTheLastOrder() throws Exception {
        Activity schools = start(SearchDrivingSchool.class);
        ListView list = (ListView) schools.findViewById(R.id.list);
        awaitRows(list, 3);
        // hot and then all in quick succession make two loads overlap, and only the rows of the
        // second may remain.
        click(schools, R.id.hot);
        click(schools, R.id.all);                                             // the popular order is still on its way
        // Waits for the order chosen last to show its first school in row 0.
        await(() -> list.getCount() > 1 && "岳阳平安驾校".equals(text(row(list, 0), R.id.app_school_name_tv)));
        // The pause leaves time for a late reply of the hot order, so any page of it would already
        // be in the list when the count is checked.
        Thread.sleep(300);                                                    // no late page of the other order joins
        await(() -> true);
        // Three schools apart from the footer, and the adapter reports the footer's position as
        // disabled, so a tap on it selects nothing.
        assertEquals(3, list.getCount() - list.getFooterViewsCount());
        assertFalse(list.getAdapter().isEnabled(list.getCount() - 1));     // the footer is no school
    }

    @Test
    public void coachesToBookFollowTheSearchAndAskOnePageAtATime() throws Exception {
        Activity coaches = open(open(login(XIAOMING, PASSWORD), R.id.study_recruit_rl), R.id.goto_combo);
        ListView list = (ListView) coaches.findViewById(R.id.list);
        awaitRows(list, 2);
        // This is checked before the sort's reply arrives. If the adapter's count changed without
        // notifying the ListView, the list would throw on its next layout.
        click(coaches, R.id.near);                                           // a sort: the list knows its rows went
        assertEquals(list.getAdapter().getCount(), list.getCount());
        awaitRows(list, 2);
        search(coaches, "王");
        awaitRows(list, 1);
        // performItemClick at position 0 with no view opens the single coach found, whose id is
        // 203.
        list.performItemClick(null, 0, 0);                                   // the coach the search shows
        assertEquals("203", awaitStarted(coaches, TeacherDetailActy.class).getStringExtra(IntentCode.JUMP_USER_ID));
        // A SearchResponse posted by hand while the search is shown is taken as its next page, so
        // the two coaches in it follow the found one and row 1 holds the first of them.
        EventBus.getDefault().post(new NetResponseEvent(SearchResponse.class.getName(),   // a next page during the search
                "{\"status\":\"1\",\"jl_info\":[{\"jl_id\":\"204\",\"jl_name\":\"王二\"},{\"jl_id\":\"205\",\"jl_name\":\"赵四\"}]}"));
        assertEquals("王二", text(row(list, 1), R.id.app_teacher_name_tv));
        assertFalse(list.getAdapter().isEnabled(list.getCount() - 1));     // the footer is no coach

        click(coaches, R.id.all);
        awaitRows(list, 2);
        // Replies is created here so that its count covers only the paging below.
        Replies replies = new Replies();
        dragUp(list);                                                        // one next page at a time, none past the last
        // The first drag must bring exactly one SearchResponse, and the loading row must be hidden
        // again before the second drag.
        await(() -> replies.count(SearchResponse.class.getName()) == 1 && coaches.findViewById(R.id.loading_test_ll).getVisibility() == View.GONE);
        // That page was the last: after a pause and an idle main looper, the count must still be
        // one, so this drag sent no request.
        dragUp(list);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, replies.count(SearchResponse.class.getName()));
    }
}
