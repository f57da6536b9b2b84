package com.car.driver.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import com.car.driver.R;
import com.car.driver.ServerTestBase;
import com.car.driver.acty.main.OrderedStudentActy;
import com.car.driver.acty.main.SearchActy;
import com.car.driver.acty.user.StudentIdentificationActy;
import com.car.driver.acty.user.TeacherSignActy;
import com.car.driver.hxchat.ui.MainActivity;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/** Coach jobs 9–10 of issue 7: the daily sign-in and the booked students. */
public class CoachJobsTest extends ServerTestBase {

    /** Taps the screen's photo button and answers the camera intent with a picture at its EXTRA_OUTPUT. */
    private static void takePhoto(Activity activity, int button) throws Exception {
        click(activity, button);
        Intent camera = awaitStarted(activity);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File file = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
    }

    @Test
    public void coachSignsInOnceADayThenSeesBookedStudents() throws Exception {
        MainActivity main = login(COACH, COACH_PASSWORD);
        click(main, R.id.study_ordered_rl);
        Activity sign = follow(main);
        assertTrue(sign instanceof TeacherSignActy);
        takePhoto(sign, R.id.sign_take_photo_bn);
        click(sign, R.id.sign_submit_bn);
        awaitToast("签到成功");
        assertEquals(OrderedStudentActy.class.getName(), awaitStarted(sign).getComponent().getClassName());
        assertTrue(sign.isFinishing());

        click(main, R.id.study_ordered_rl);                                   // signed today: straight to the list
        assertEquals(OrderedStudentActy.class.getName(), awaitStarted(main).getComponent().getClassName());
    }

    @Test
    public void bookedStudentsListIdentifiesAStudentAndSearches() throws Exception {
        login(COACH, COACH_PASSWORD);
        final Activity ordered = start(OrderedStudentActy.class);
        final ListView list = (ListView) ordered.findViewById(R.id.app_ordered_listView);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == 2;                    // xiaoming's two bookings with 李教练
            }
        });
        click(ordered, R.id.search_bar_view);
        assertEquals(SearchActy.class.getName(), awaitStarted(ordered).getComponent().getClassName());

        list.getAdapter().getView(0, null, list).findViewById(R.id.ordered_rl).performClick();
        Activity identify = follow(ordered);
        assertTrue(identify instanceof StudentIdentificationActy);
        assertEquals("xiaoming", ((TextView) identify.findViewById(R.id.student_name_tv)).getText().toString());
        assertEquals("2026-12-20 08:00-2026-12-20 10:00", ((TextView) identify.findViewById(R.id.student_time_tv)).getText().toString());
        takePhoto(identify, R.id.identify_take_photo_bn);
        click(identify, R.id.identify_submit_bn);
        awaitToast("认证成功");
        assertTrue(identify.isFinishing());
    }
}
