/*
 * Builds MainActivity, taps the message tab, and before each test waits until MyAllMsgFragment
 * labels its "all" tab with three messages. At that point it records how many
 * user/getStudentReadSum requests have been made, because the home tab fetches the same counts;
 * tests can then await exactly one more. Tests read the fragment's tabFragments, selectTabPosition
 * and tab titles directly, and check requests by path and by the id in the body. The seed data
 * gives two unread messages and one read one. tearDown removes the activity and all its fragments
 * from the default EventBus, because the activity is never destroyed and the bus outlives the
 * test.
 */
package com.rendanor.app.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aozhuo.edu.R;
import com.dravadex.yunduoketang.view.adapter.MyMsgAdapter;
import com.dravadex.yunduoketang.xr.MsgDetailBean;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.rendanor.app.view.activity.MainActivity;
import com.rendanor.app.view.activity.MsgDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.stream.Collectors;

import server.BackendServer;
import support.Backend;
import support.Ui;

/** The message tab of the main screen: counts, badge, and the read/delete actions on rows. */
@RunWith(RobolectricTestRunner.class)
public class MyAllMsgFragmentTest {

    /** The tabs of the seeded school: home, course, timetable, messages (inserted), me. */
    private static final int MSG_TAB = 3;

    private BackendServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        Backend.runStartScreen();
        Backend.signInSeedUserWithRow();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        CommonTabLayout bottom = main.findViewById(R.id.tab_bottom);
        ((ViewGroup) bottom.getChildAt(0)).getChildAt(MSG_TAB).performClick();
        // The home tab reads the same counts, so count the requests from here on.
        Backend.await(() -> messages() != null && messages().getView() != null && tabLabel(0).equals("全部(3)"));
        // Taken after the wait, so the baseline includes every count request made by the home tab
        // and by the first load of this tab.
        counts = count("user/getStudentReadSum");
    }

    /**
     * Baseline count of user/getStudentReadSum requests; a read or a delete is expected to add
     * exactly one.
     */
    private long counts;

    /** The test does not destroy the activity, so it and its fragments leave EventBus here. */
    private static void unregister(androidx.fragment.app.FragmentActivity activity) {
        // Collects the activity and then walks the fragment managers breadth first, adding each
        // fragment and queueing its child manager. Fragments with no host are skipped, because
        // their child manager cannot be fetched.
        java.util.List<Object> all = new java.util.ArrayList<>(java.util.List.of(activity));
        java.util.Deque<androidx.fragment.app.FragmentManager> managers = new java.util.ArrayDeque<>();
        managers.add(activity.getSupportFragmentManager());
        while (!managers.isEmpty()) {
            for (androidx.fragment.app.Fragment f : managers.pop().getFragments()) {
                all.add(f);
                if (f.getHost() != null) {
                    managers.add(f.getChildFragmentManager());
                }
            }
        }
        // Only registered objects are unregistered, so screens that never subscribed to the bus
        // are left alone.
        for (Object o : all) {
            if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(o)) {
                org.greenrobot.eventbus.EventBus.getDefault().unregister(o);
            }
        }
    }

    @After
    public void tearDown() {
        // EventBus outlives the test: unregister this test's screens.
        unregister(main);
        // The bus is cleaned before the server stops, so no leftover subscriber from this test
        // receives a later test's events.
        server.stop();
    }

    private long count(String path) {
        return server.received().stream().filter(r -> r.path().equals(path)).count();
    }

    /**
     * Returns the body id of each request to the path, in the order the requests were sent.
     */
    private List<Long> ids(String path) {
        return server.received().stream().filter(r -> r.path().equals(path))
                .map(r -> r.body().get("id").getAsLong()).collect(Collectors.toList());
    }

    private MyAllMsgFragment messages() {
        return (MyAllMsgFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyAllMsgFragment).findFirst().orElse(null);
    }

    private RecyclerView list(int tab) {
        // Tab indexes follow the labels: 0 is all, 1 is unread, 2 is read.
        return messages().tabFragments.get(tab).getView().findViewById(R.id.swipe_target);
    }

    private String tabLabel(int tab) {
        SlidingTabLayout tabs = messages().getView().findViewById(R.id.slid_tab_layout_msg_yd);
        return tabs.getTitleView(tab).getText().toString();
    }

    @Test
    public void countsLabelTheTabsBadgeTheMainTabAndOpenTheUnreadTab() {
        // The counts arrive asynchronously, so the unread label is awaited before the other labels
        // are read.
        Backend.await(() -> tabLabel(1).equals("未读(2)"));
        assertEquals("全部(3)", tabLabel(0));
        assertEquals("已读(1)", tabLabel(2));
        // With unread messages present, the fragment selects the unread tab, position 1.
        assertEquals(1, messages().selectTabPosition);
        CommonTabLayout bottom = main.findViewById(R.id.tab_bottom);
        // The badge is child 1 of the message tab's view and shows the unread count, 2.
        TextView badge = (TextView) ((ViewGroup) ((ViewGroup) bottom.getChildAt(0)).getChildAt(MSG_TAB)).getChildAt(1);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());
    }

    @Test
    public void tappingAnUnreadMessageReadsItDropsTheRowAndOpensIt() {
        // The adapter count is awaited first and the laid-out rows second, because the click needs
        // a child view.
        Backend.await(() -> list(1).getAdapter() != null && list(1).getAdapter().getItemCount() == 2);
        Backend.await(() -> list(1).getChildCount() == 2);
        list(1).getChildAt(0).findViewById(R.id.content).performClick();

        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(MsgDetailActivity.class.getName(), detail.getComponent().getClassName());
        MsgDetailBean bean = detail.getParcelableExtra(MsgDetailActivity.KEY_MYMSG);
        assertEquals("直播提醒", bean.getTitle());
        // The opened row leaves the unread list at once, going from 2 to 1.
        assertEquals(1, list(1).getAdapter().getItemCount());
        Backend.await(() -> count("user/getStudentReadSum") == counts + 1);
        // Only message 3 was marked read, in a single request.
        assertEquals(List.of(3L), ids("user/readMessage"));
        Backend.await(() -> tabLabel(1).equals("未读(1)"));
        // One message moves from unread to read: unread goes from 2 to 1 and read from 1 to 2.
        assertEquals("已读(2)", tabLabel(2));
    }

    @Test
    public void deletingAMessageRemovesItOnTheServerAndRecounts() {
        Ui.settle(server);
        // Counts the loads of the all list (searchType 0) before the tab is tapped again, so the
        // wait can see exactly one more.
        long loads = server.received().stream().filter(r -> r.path().equals("user/getStudentMessage")
                && r.body().get("searchType").getAsInt() == 0).count();
        // The current data list is kept so the wait can tell a new list has arrived by comparing
        // references.
        List<?> shown = ((MyMsgAdapter) list(0).getAdapter()).getData();
        ((SlidingTabLayout) messages().getView().findViewById(R.id.slid_tab_layout_msg_yd)).getTitleView(0).performClick();
        // Showing the "all" tab again reloads it: let that reload land before deleting.
        Backend.await(() -> server.received().stream().filter(r -> r.path().equals("user/getStudentMessage")
                && r.body().get("searchType").getAsInt() == 0).count() == loads + 1
                && ((MyMsgAdapter) list(0).getAdapter()).getData() != shown);
        Ui.relayout(list(0));
        // Child 2 is the third and oldest row, so it must be laid out before it is read.
        TextView oldest = list(0).getChildAt(2).findViewById(R.id.tv_msg_title);
        assertEquals("订单支付成功", oldest.getText().toString());
        list(0).getChildAt(2).findViewById(R.id.tv_delete).performClick();

        Backend.await(() -> count("user/getStudentReadSum") == counts + 1);
        // The delete request names message 1, the oldest one.
        assertEquals(List.of(1L), ids("user/delMessage"));
        assertEquals(2, list(0).getAdapter().getItemCount());
        Backend.await(() -> tabLabel(0).equals("全部(2)"));
        // The deleted message was the only read one, so the read count drops from 1 to 0.
        assertEquals("已读(0)", tabLabel(2));
        assertFalse(main.isFinishing());
        // Deleting must not send a read request.
        assertTrue(ids("user/readMessage").isEmpty());
    }
}
