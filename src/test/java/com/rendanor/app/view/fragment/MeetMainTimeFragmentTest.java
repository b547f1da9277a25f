/*
 * Opens MeetMainActivity for course 1004 and switches to the 约时间 page. It picks a day, selects
 * both hours offered and commits the cart. The checks run from the screen to the server to the
 * database: the cart count text, the lessonIds in the course/saveMeetHour body, the two
 * TeacherHourBean rows stored as booked, and the activity finishing. Ui.settle follows each step,
 * so backend replies land before the next lookup.
 */
package com.rendanor.app.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aozhuo.edu.R;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.database.bean.TeacherHourBean;
import com.google.gson.JsonArray;
import com.rendanor.app.view.activity.MeetMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;
import support.Backend;
import support.Ui;

/** Booking two hours of a one-to-one course on 约时间 and confirming the cart. */
@RunWith(RobolectricTestRunner.class)
public class MeetMainTimeFragmentTest {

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

    @Test
    public void twoHoursOfTomorrowAreBooked() {
        Intent i = new Intent(YunApplation.context, MeetMainActivity.class).putExtra("COURSE_ID", 1004L);
        MeetMainActivity a = Robolectric.buildActivity(MeetMainActivity.class, i).setup().get();
        Ui.settle(server);
        Ui.click(Ui.findText(a.getWindow().getDecorView(), "约时间"));
        Ui.settle(server);
        // The fragment is found by type among the support manager's fragments; get() fails the
        // test if switching to the page did not add it.
        MeetMainTimeFragment time = (MeetMainTimeFragment) a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MeetMainTimeFragment).findFirst().get();
        // Child 1 of the day strip is tapped, and the two hours asserted next belong to that day.
        Ui.click(((ViewGroup) time.getView().findViewById(R.id.li_meet_days)).getChildAt(1));
        Ui.settle(server);
        // The hour rows exist only after layout, so the relayout must come before getChildAt.
        Ui.relayout(a.getWindow().getDecorView());
        RecyclerView hours = time.getView().findViewById(R.id.recyclerview);
        assertEquals(2, hours.getAdapter().getItemCount());
        Ui.click(hours.getChildAt(0));
        Ui.click(hours.getChildAt(1));
        // Each tapped hour adds one to the cart, so two taps read as 2.
        assertEquals("已选 2 课时", ((TextView) a.findViewById(R.id.tv_cart_count)).getText().toString());

        Ui.click(a.findViewById(R.id.btn_cart_commit));
        Ui.settle(server);

        JsonArray sent = server.received().stream().filter(r -> r.path().equals("course/saveMeetHour"))
                .findFirst().get().body().getAsJsonArray("meetHours");
        // The meetHours array keeps the order in which the hours were selected: row 0 gives lesson
        // 8001 and row 1 gives lesson 8002.
        assertEquals(8001, sent.get(0).getAsJsonObject().get("lessonId").getAsInt());
        assertEquals(8002, sent.get(1).getAsJsonObject().get("lessonId").getAsInt());
        java.util.List<TeacherHourBean> booked = YunApplation.getMDaoSession().getTeacherHourBeanDao().loadAll();
        assertEquals(2, booked.size());
        // Booking is recorded locally too: both stored hours must be flagged with isHasMeetHour
        // equal to 1.
        assertTrue(booked.stream().allMatch(h -> h.getIsHasMeetHour() == 1));
        // A successful commit closes the booking screen.
        assertTrue(a.isFinishing());
    }
}
