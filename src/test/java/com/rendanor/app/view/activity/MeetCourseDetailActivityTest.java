/*
 * Checks the two meet-course detail screens, each started with course id 1004 in the COURSE_ID
 * extra against a local backend with the seed user signed in. After building, each test settles
 * with the server and lays out the window again before reading the texts shown. It then follows a
 * tap to the next started activity and checks its extras. The last test passes two question lists
 * straight to setQuestions to check that a row bound a second time drops the tags left from the
 * first list.
 */
package com.rendanor.app.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aozhuo.edu.R;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.net.response.bean.QaListBean;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;
import support.Backend;
import support.Ui;

/** The two meet course details, started as the course detail starter does (COURSE_ID). */
@RunWith(RobolectricTestRunner.class)
public class MeetCourseDetailActivityTest {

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

    private static Intent course(Class<?> screen) {
        // The id is sent as a long extra, and the booking screen is expected to receive that same
        // long value.
        return new Intent(YunApplation.context, screen).putExtra("COURSE_ID", 1004L);
    }

    @Test
    public void tabbedDetailOfABoughtMeetCourseLeadsToBooking() {
        MeetCourseDetailActivity a = Robolectric.buildActivity(MeetCourseDetailActivity.class, course(MeetCourseDetailActivity.class)).setup().get();
        Ui.settle(server);
        Ui.relayout(a.getWindow().getDecorView());
        // containsAll checks only that these tab and button titles are among the texts shown, in
        // any order and alongside other text.
        assertTrue(Ui.shown(a).containsAll(java.util.List.of("详情", "目录", "课表", "老师", "预约上课")));
        assertEquals("结构化面试一对一约课", ((TextView) a.findViewById(R.id.title)).getText().toString());

        View meet = a.findViewById(R.id.tv_bottom_meet);
        assertEquals(View.VISIBLE, meet.getVisibility());
        Ui.click(meet);
        // The click starts the booking screen directly, so the next started activity is read
        // without waiting.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MeetMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1004L, next.getLongExtra("COURSE_ID", 0));
    }

    @Test
    public void onePageDetailShowsTheCourseAndItsQuestions() {
        MeetCourseDetail2Activity a = Robolectric.buildActivity(MeetCourseDetail2Activity.class, course(MeetCourseDetail2Activity.class)).setup().get();
        Ui.settle(server);
        Ui.relayout(a.getWindow().getDecorView());
        assertTrue(Ui.shown(a).containsAll(java.util.List.of("详情", "目录", "问答")));
        assertEquals("结构化面试一对一约课", ((TextView) a.findViewById(R.id.yd_tv_course_name)).getText().toString());
        RecyclerView qa = a.findViewById(R.id.yd_rv_qa);
        // This course has one question; tapping its row opens the question detail with the
        // question's id, 4, as an int extra.
        assertEquals(1, qa.getAdapter().getItemCount());
        Ui.click(qa.getChildAt(0));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(QaDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra("ID", 0));
    }

    @Test
    public void aReloadedQuestionWithoutTagsShowsNoTags() {
        MeetCourseDetail2Activity a = Robolectric.buildActivity(MeetCourseDetail2Activity.class, course(MeetCourseDetail2Activity.class)).setup().get();
        Ui.settle(server);
        // The first list holds one question with a tag; the relayout binds the row so that its tag
        // layout gets filled.
        a.setQuestions(JsonUtil.json2Bean("{\"data\":[{\"id\":7,\"questionTitle\":\"有标签\",\"relList\":[{\"secondeName\":\"面试\"}]}]}", QaListBean.class).getData());
        Ui.relayout(a.getWindow().getDecorView());
        // The second question has no relList and reuses the same row; the tag count of zero shows
        // that the tags from the first bind were cleared.
        a.setQuestions(JsonUtil.json2Bean("{\"data\":[{\"id\":8,\"questionTitle\":\"无标签\"}]}", QaListBean.class).getData());
        Ui.relayout(a.getWindow().getDecorView());
        RecyclerView qa = a.findViewById(R.id.yd_rv_qa);
        assertEquals("无标签", ((TextView) qa.getChildAt(0).findViewById(R.id.item_qa_title)).getText().toString());
        assertEquals(0, ((TagFlowLayout) qa.getChildAt(0).findViewById(R.id.multi_tags)).getChildCount());
    }
}
