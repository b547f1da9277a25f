/*
 * Checks the timetable screen: it asks the backend for the current Monday-to-Sunday week for
 * student 101, lists seven day headers with one row per scheduled lesson, and answers a tap on a
 * booked one-to-one hour by looking it up and telling the user to attend at its time. setUp starts
 * the server and signs in the seed user. touch feeds a down, move and up sequence to a view, so
 * the same helper gives both taps and horizontal swipes.
 */
package com.rendanor.app.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.aozhuo.edu.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravadex.yunduoketang.net.response.bean.CourseScheduleBean;
import com.dravadex.yunduoketang.view.bean.TimeTablePinnedHeaderEntity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rendanor.app.view.activity.MyTimeTableActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;

import server.BackendServer;
import support.Backend;
import support.Ui;

@RunWith(RobolectricTestRunner.class)
public class TimeTableFragmentTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        Backend.signInSeedUser();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The timetable asks for this Monday to Sunday and shows seven days with the scheduled lessons; back closes it. */
    @Test
    public void showsThisWeeksScheduleByDay() {
        MyTimeTableActivity activity = Robolectric.buildActivity(MyTimeTableActivity.class).setup().get();
        // Waits for the first schedule request and reads its body to check the dates the screen
        // chose.
        Backend.await(() -> server.received().stream().anyMatch(r -> r.path().endsWith("course/schedule")));
        JsonObject sent = server.received().stream().filter(r -> r.path().endsWith("course/schedule")).findFirst().get().body();
        LocalDate today = LocalDate.now();
        // previousOrSame and nextOrSame bound the week around today; on a Monday, for example,
        // startTime is today and endTime six days later.
        String monday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).toString();
        String sunday = today.with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY)).toString();
        assertEquals(monday, sent.get("startTime").getAsString());
        assertEquals(sunday, sent.get("endTime").getAsString());
        // stuId must be the seed user's id, 101.
        assertEquals(101, sent.get("stuId").getAsInt());

        // A copy of the logged body is sent again directly, so the test learns how many lessons
        // the backend returns for the same week without changing the logged request.
        JsonObject ask = sent.deepCopy();
        JsonArray rows = JsonParser.parseString(Backend.call("course/schedule", ask)).getAsJsonObject().getAsJsonArray("data");
        RecyclerView list = activity.findViewById(R.id.swipe_target);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Seven day headers plus at least one row under each day make at least fourteen entries,
        // so the wait ends once the week is filled in.
        Backend.await(() -> adapter.getData().size() >= 14);
        int days = 0;
        int lessons = 0;
        for (Object o : adapter.getData()) {
            TimeTablePinnedHeaderEntity<?> e = (TimeTablePinnedHeaderEntity<?>) o;
            // Item type 1 is a day header; other entries hold a CourseScheduleBean, and empty
            // beans fill days without lessons and are not counted.
            if (e.getItemType() == 1) {
                days++;
            } else if (!((CourseScheduleBean) e.getData()).isEmpty()) {
                lessons++;
            }
        }
        assertEquals(7, days);
        // Each non-empty row must match one lesson in the backend's data array.
        assertEquals(rows.size(), lessons);

        activity.findViewById(R.id.toolbar_back).performClick();
        // The back button finishes the activity.
        assertTrue(activity.isFinishing());
    }

    /** A finger from x1 to x2 at height y: a tap when they are the same, else a swipe. */
    private static void touch(View v, float x1, float x2, float y) {
        // All three events share down time 0 with event times 0, 50 and 100, and the move lands
        // halfway; for x1 900 and x2 100 it is at 500, a right-to-left swipe.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x1, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, x2, y, 0));
    }

    /** A booked one-to-one hour in the timetable is looked up as a face lesson; the user is told to come at its time. */
    @Test
    public void bookedHourRowAnswersAsAFaceLesson() {
        MyTimeTableActivity activity = Robolectric.buildActivity(MyTimeTableActivity.class).setup().get();
        Ui.settle(server);
        View page = activity.getWindow().getDecorView();
        Ui.relayout(page);
        // The seeded booking (hour 8003) is two days ahead: swipe to next week when it falls there.
        LocalDate sunday = LocalDate.now().with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY));
        // The booking is two days from today; when that falls after this Sunday, as when today is
        // Saturday, the calendar is swiped from x 900 to 100 to show next week.
        if (LocalDate.now().plusDays(2).isAfter(sunday)) {
            touch(activity.findViewById(R.id.weekCalendar), 900, 100, 20);
            Ui.settle(server);
            Ui.relayout(page);
        }
        RecyclerView list = activity.findViewById(R.id.swipe_target);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        int row = 0;
        // Finds the data position of lesson 8003 by walking the adapter's entries; if it is
        // absent, row ends equal to the data size.
        while (row < adapter.getData().size()) {
            Object bean = ((TimeTablePinnedHeaderEntity<?>) adapter.getData().get(row)).getData();
            if (bean instanceof CourseScheduleBean && ((CourseScheduleBean) bean).getLessonId() == 8003) {
                break;
            }
            row++;
        }
        // Layout positions include the adapter's header views, so their count is added to the data
        // position to find the row's view.
        View item = list.getLayoutManager().findViewByPosition(row + adapter.getHeaderLayoutCount());
        // Equal start and end x make this a tap, placed 10 pixels inside the row's top left
        // corner.
        touch(list, item.getX() + 10, item.getX() + 10, item.getY() + 10);
        Ui.settle(server);

        JsonObject asked = server.received().stream().filter(r -> r.path().endsWith("course/queryCourseLiveAndFaceList"))
                .findFirst().get().body();
        // The tap must send lesson 8003 with class type 1004 to the live-and-face lookup, then
        // trigger the live permission check, and end with the toast telling the user to attend on
        // time.
        assertEquals(8003, asked.get("lessonId").getAsLong());
        assertEquals(1004, asked.get("classTypeId").getAsLong());
        assertTrue(server.received().stream().anyMatch(r -> r.path().endsWith("course/checkLivePermission")));
        assertEquals("面授课次请按时到线上一对一上课", ShadowToast.getTextOfLatestToast());
    }
}
