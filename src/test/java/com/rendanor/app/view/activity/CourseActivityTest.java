/*
 * Exercises CourseActivity's list and category filter, and CourseClassifyActivity's category list,
 * against a backend server started before each test. The first test reads the course adapter's
 * data, opens the category drop-down and finds a row by its item name. It then checks both the
 * refreshed adapter and the last course query the server received. The second test taps a category
 * and checks that the choice lands in Utils.mCourseTypeBean. setUp clears both static category
 * fields, so a choice left by one test does not filter the next.
 */
package com.rendanor.app.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static support.Ui.click;
import static support.Ui.relayout;
import static support.Ui.shown;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.aozhuo.edu.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.net.response.bean.CourseNewBean;
import com.dravadex.yunduoketang.view.bean.CourseTypeBean;
import com.dravadex.yunduoketang.util.Utils;
import com.rendanor.app.view.fragment.CourseFragment;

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
import support.Ui;

/** The course list screen and the course categories. */
@RunWith(RobolectricTestRunner.class)
public class CourseActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        // These statics outlive any single activity, so they are reset here; otherwise the
        // classify test's tap would leave the list filtered in the other test.
        CourseFragment.mCourseTypeBean = null;
        Utils.mCourseTypeBean = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The list opens with every course; a category from the drop-down narrows it; back closes the screen. */
    @Test
    public void listsCoursesAndFiltersByCategory() {
        Intent i = new Intent(YunApplation.context, CourseActivity.class).putExtra("homeTabTitle", "精品课程");
        CourseActivity a = Robolectric.buildActivity(CourseActivity.class, i).setup().get();
        Ui.settle(server);
        RecyclerView list = a.findViewById(R.id.swipe_target);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // With no category chosen, the adapter holds all five courses.
        assertEquals(5, adapter.getData().size());
        assertTrue(shown(a).contains("精品课程"));

        click(a.findViewById(R.id.course_filter_type));
        RecyclerView filter = a.findViewById(R.id.course_filter_list);
        // The drop-down list is laid out again so that view holders exist for
        // findViewHolderForAdapterPosition.
        relayout(filter.getRootView());
        List<?> types = ((BaseQuickAdapter<?, ?>) filter.getAdapter()).getData();
        // The category is found by name rather than by a fixed index; if the name were missing,
        // get would throw IndexOutOfBoundsException.
        int row = 0;
        while (!((CourseTypeBean) types.get(row)).getItemName().equals("小学教师")) {
            row++;
        }
        click(filter.findViewHolderForAdapterPosition(row).itemView);
        Ui.settle(server);
        List<String> names = new ArrayList<>();
        for (Object c : adapter.getData()) {
            names.add(((CourseNewBean) c).getName());
        }
        assertEquals(List.of("小学综合素质直播冲刺班"), names);
        // reduce((x, y) -> y) keeps the last matching request, the one sent after the tap, and its
        // itemOneId must carry the chosen category.
        assertEquals(213381, server.received().stream().filter(r -> r.path().endsWith("course/queryCourseNew"))
                .reduce((x, y) -> y).get().body().get("itemOneId").getAsInt());

        click(a.findViewById(R.id.toolbar_back));
        assertTrue(a.isFinishing());
    }

    /** The category screen lists each category with its sub-categories; a tap keeps the choice. */
    @Test
    public void classifyListsCategoriesWithTheirChildren() {
        CourseClassifyActivity a = Robolectric.buildActivity(CourseClassifyActivity.class).setup().get();
        Ui.settle(server);
        relayout(a.getWindow().getDecorView());
        RecyclerView list = a.findViewById(R.id.course_type_list);
        assertEquals(List.of("全部", "中学教师", "中学语文", "中学数学", "小学教师", "综合素质", "幼儿教师", "保教知识"), shown(list));

        // Position 4 is the fifth entry in the list asserted above, the same name checked next.
        click(list.findViewHolderForAdapterPosition(4).itemView);
        assertEquals("小学教师", Utils.mCourseTypeBean.getItemName());
    }
}
