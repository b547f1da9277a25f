/*
 * Checks the course tab of the main screen: its first list request, re-sorting from the sort
 * dropdown, and filtering by a search keyword posted on EventBus and then cleared. The server logs
 * every request, and courseRequests pulls out the bodies of course/queryCourseNew calls in order.
 * Each user action is therefore checked by the count rising by one and by the fields of the newest
 * body. text flattens a compound control into one string, and names reads course names from the
 * list adapter.
 */
package com.rendanor.app.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.aozhuo.edu.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravadex.yunduoketang.net.response.bean.CourseBean;
import com.dravadex.yunduoketang.view.event.XCourseListChangeEvent;
import com.google.gson.JsonObject;
import com.rendanor.app.view.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;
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

@RunWith(RobolectricTestRunner.class)
public class XCourseFragmentTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        Backend.runStartScreen();
        Backend.signInSeedUserWithRow();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Bodies keep the server's arrival order, so index 0 is the first load and each later index is
     * one reload.
     */
    private List<JsonObject> courseRequests() {
        List<JsonObject> found = new ArrayList<>();
        for (BackendServer.Received r : server.received()) {
            if (r.path().endsWith("course/queryCourseNew")) {
                found.add(r.body());
            }
        }
        return found;
    }

    /**
     * Depth-first joining of every TextView's text under v, with no separator; a view that is
     * neither TextView nor ViewGroup adds an empty string.
     */
    private static String text(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(text(((ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }

    /**
     * Casts each adapter item to CourseBean, so the list must hold only courses.
     */
    private static List<String> names(BaseQuickAdapter<?, ?> adapter) {
        List<String> names = new ArrayList<>();
        for (Object course : adapter.getData()) {
            names.add(((CourseBean) course).getName());
        }
        return names;
    }

    /** The course tab lists courses by popularity; a sort choice and a search keyword reload the list with them. */
    @Test
    public void courseTabListsSortsAndSearches() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab strip is the first child of tab_bottom; its child 1 is the course tab.
        ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_bottom)).getChildAt(0);
        strip.getChildAt(1).performClick();
        Backend.await(() -> courseRequests().size() == 1);
        XCourseFragment fragment = null;
        // If several XCourseFragment instances are attached, the loop keeps the last one.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof XCourseFragment) {
                fragment = (XCourseFragment) f;
            }
        }
        View root = fragment.getView();
        RecyclerView list = root.findViewById(R.id.swipe_target);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        Backend.await(() -> adapter.getData().size() == 5);
        JsonObject first = courseRequests().get(0);
        // The first load asks for page 1 of 20 with cusorder 4, the order the tab opens with.
        assertEquals(4, first.get("cusorder").getAsInt());
        assertEquals(1, first.get("page").getAsInt());
        assertEquals(20, first.get("pageSize").getAsInt());

        // Sort by lowest price from the sort dropdown.
        root.findViewById(R.id.ctv_sort).performClick();
        RecyclerView dropdown = root.findViewById(R.id.recycler_type);
        // Waits until the dropdown has laid out its four sort options before clicking the one at
        // position 2.
        Backend.await(() -> dropdown.getChildCount() == 4);
        dropdown.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Choosing a sort sends a second request, and the list comes back with the same five
        // courses in the new order.
        Backend.await(() -> courseRequests().size() == 2 && adapter.getData().size() == 5);
        assertEquals(2, courseRequests().get(1).get("cusorder").getAsInt());
        assertEquals("价格最低", text(root.findViewById(R.id.ctv_sort)));
        assertEquals("教资备考入门指南（免费）", names(adapter).get(0));

        // A keyword from the search screen filters the list; the clear icon drops it. The tab
        // ignores it until its type list has come, so let that land first.
        Ui.settle(server);
        // Posting the event directly has the same effect as the search screen handing back a
        // keyword: the reload sends it as name and the list narrows to one course.
        EventBus.getDefault().post(new XCourseListChangeEvent("面试"));
        Backend.await(() -> courseRequests().size() == 3 && adapter.getData().size() == 1);
        assertEquals("面试", courseRequests().get(2).get("name").getAsString());
        assertEquals("面试", ((TextView) root.findViewById(R.id.tv_search_content)).getText().toString());
        assertEquals(List.of("结构化面试一对一约课"), names(adapter));

        // Clearing sends a fourth request without a name field, and all five courses return.
        root.findViewById(R.id.iv_clear).performClick();
        Backend.await(() -> courseRequests().size() == 4 && adapter.getData().size() == 5);
        assertFalse(courseRequests().get(3).has("name"));
    }
}
