/*
 * Covers a coach's work from the main screen: the booked-students entry goes to the sign-in photo
 * screen on the first visit of the day and straight to the list once signed. A booked row then
 * opens the student identification screen. answerCamera supplies the photos, and one test posts a
 * NetResponseEvent on the default EventBus to feed the list a reply as if it came from the server.
 */
package com.car.driver.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.car.driver.R;
import com.car.driver.ServerTestBase;
import com.car.driver.acty.main.OrderedStudentActy;
import com.car.driver.acty.main.SearchActy;
import com.car.driver.acty.user.StudentIdentificationActy;
import com.car.driver.acty.user.TeacherSignActy;
import com.car.driver.hxchat.ui.MainActivity;
import com.car.driver.util.bean.NetResponseEvent;
import com.car.driver.util.bean.user.OrderedResponse;

import org.junit.Test;

import de.greenrobot.event.EventBus;

/** Coach jobs 9–10 of issue 7: the daily sign-in and the booked students. */
public class CoachJobsTest extends ServerTestBase {

    @Test
    public void coachSignsInOnceADayThenSeesBookedStudents() throws Exception {
        MainActivity main = login(COACH, COACH_PASSWORD);
        Activity sign = open(main, R.id.study_ordered_rl);
        assertTrue(sign instanceof TeacherSignActy);
        click(sign, R.id.sign_take_photo_bn);
        // answerCamera answers the camera request the photo button started, before submitting.
        answerCamera(sign);
        click(sign, R.id.sign_submit_bn);
        awaitToast("签到成功");
        // A successful sign-in goes on to the booked list and finishes the sign screen.
        awaitStarted(sign, OrderedStudentActy.class);
        assertTrue(sign.isFinishing());

        click(main, R.id.study_ordered_rl);                                   // signed today: straight to the list
        awaitStarted(main, OrderedStudentActy.class);
    }

    @Test
    public void bookedStudentsListIdentifiesAStudentAndSearches() throws Exception {
        login(COACH, COACH_PASSWORD);
        Activity ordered = start(OrderedStudentActy.class);
        ListView list = (ListView) ordered.findViewById(R.id.app_ordered_listView);
        awaitRows(list, 2);                                                   // xiaoming's two bookings with 李教练
        click(ordered, R.id.search_bar_view);
        awaitStarted(ordered, SearchActy.class);

        click(row(list, 0), R.id.ordered_rl);
        Activity identify = follow(ordered);
        assertTrue(identify instanceof StudentIdentificationActy);
        assertEquals("xiaoming", text(identify, R.id.student_name_tv));
        // The time line joins the booking's start and end times with a hyphen.
        assertEquals("2026-12-20 08:00-2026-12-20 10:00", text(identify, R.id.student_time_tv));
        click(identify, R.id.identify_take_photo_bn);
        answerCamera(identify);
        click(identify, R.id.identify_submit_bn);
        awaitToast("认证成功");
        assertTrue(identify.isFinishing());
    }

    @Test
    public void bookedStudentWithoutAHeadIsListed() throws Exception {
        login(COACH, COACH_PASSWORD);
        Activity ordered = start(OrderedStudentActy.class);
        ListView list = (ListView) ordered.findViewById(R.id.app_ordered_listView);
        awaitRows(list, 2);
        // The posted reply has one booking with no head image field; the row must still render,
        // joining from_time 9 and to_time 11 as "9-11".
        EventBus.getDefault().post(new NetResponseEvent(OrderedResponse.class.getName(),
                "{\"status\":\"1\",\"list\":[{\"user_id\":\"5\",\"from_time\":\"9\",\"to_time\":\"11\"}]}"));
        assertEquals("9-11", text(row(list, 0), R.id.ordered_time_tv));
    }
}
