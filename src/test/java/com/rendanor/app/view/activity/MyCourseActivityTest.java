/*
 * Each test starts its own backend with Backend.start and signs the seed user in before it runs,
 * and stops that server afterwards. The test opens the my-courses screen and waits until the list
 * adapter holds the two courses the backend returns. It then checks their names in adapter order
 * and checks that the toolbar's right button starts the timetable screen.
 */
package com.rendanor.app.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.aozhuo.edu.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravadex.yunduoketang.net.response.bean.CourseBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.BackendServer;
import support.Backend;

@RunWith(RobolectricTestRunner.class)
public class MyCourseActivityTest {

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

    /** The signed-in user's bought courses are listed; the toolbar opens the timetable. */
    @Test
    public void listsBoughtCoursesAndOpensTheTimetable() {
        MyCourseActivity activity = Robolectric.buildActivity(MyCourseActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.swipe_target);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The courses arrive asynchronously, so the adapter is polled until it holds exactly two
        // items; reading getData before that could see an empty list.
        Backend.await(() -> adapter.getData().size() == 2);
        List<String> names = new ArrayList<>();
        // getData is typed with wildcards, so each item is cast to CourseBean to read its name,
        // and the list keeps the adapter's order for the assertion below.
        for (Object course : adapter.getData()) {
            names.add(((CourseBean) course).getName());
        }
        assertEquals(List.of("结构化面试一对一约课", "小学综合素质直播冲刺班"), names);

        // Robolectric records started activities instead of launching them, and
        // getNextStartedActivity returns the intent this click produced.
        activity.findViewById(R.id.toolbar_right).performClick();
        assertEquals(MyTimeTableActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
