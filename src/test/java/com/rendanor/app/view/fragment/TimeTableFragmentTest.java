package com.rendanor.app.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.aozhuo.edu.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.net.response.bean.CourseScheduleBean;
import com.dravadex.yunduoketang.util.Setting;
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

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;

import server.BackendServer;
import support.Backend;

@RunWith(RobolectricTestRunner.class)
public class TimeTableFragmentTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        Backend.signInSeedUser();
        Setting.getInstance(YunApplation.context).setStuId(101);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The timetable asks for this Monday to Sunday and shows seven days with the scheduled lessons; back closes it. */
    @Test
    public void showsThisWeeksScheduleByDay() {
        MyTimeTableActivity activity = Robolectric.buildActivity(MyTimeTableActivity.class).setup().get();
        Backend.await(() -> server.received().stream().anyMatch(r -> r.path().endsWith("course/schedule")));
        JsonObject sent = server.received().stream().filter(r -> r.path().endsWith("course/schedule")).findFirst().get().body();
        LocalDate today = LocalDate.now();
        String monday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).toString();
        String sunday = today.with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY)).toString();
        assertEquals(monday, sent.get("startTime").getAsString());
        assertEquals(sunday, sent.get("endTime").getAsString());
        assertEquals(101, sent.get("stuId").getAsInt());

        JsonObject ask = sent.deepCopy();
        JsonArray rows = JsonParser.parseString(Backend.call("course/schedule", ask)).getAsJsonObject().getAsJsonArray("data");
        RecyclerView list = activity.findViewById(R.id.swipe_target);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        Backend.await(() -> adapter.getData().size() >= 14);
        int days = 0;
        int lessons = 0;
        for (Object o : adapter.getData()) {
            TimeTablePinnedHeaderEntity<?> e = (TimeTablePinnedHeaderEntity<?>) o;
            if (e.getItemType() == 1) {
                days++;
            } else if (!((CourseScheduleBean) e.getData()).isEmpty()) {
                lessons++;
            }
        }
        assertEquals(7, days);
        assertEquals(rows.size(), lessons);

        activity.findViewById(R.id.toolbar_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
