/*
 * Exercises the main screen: its bottom tabs, the page pager, exiting with back, the forced-update
 * dialog, the chat unread dot and an EventBus event. Each test starts a local backend, runs the
 * start screen and signs in the seed user with a stored user row. start() builds the activity and
 * keeps its controller. tearDown uses that controller to unregister the activity and all its
 * fragments from the process-wide EventBus before it stops the server. strip() and label() read
 * tab titles by fixed child positions in the tab bar.
 */
package com.rendanor.app.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.aozhuo.edu.R;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.database.bean.MenuBarBean;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.service.ZhiChiMessageReceiver;
import com.dravadex.yunduoketang.view.dialog.ConfirmDialog;
import com.dravadex.yunduoketang.view.event.ToCourseListEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.BackendServer;
import support.Backend;

/** The main shell: bottom tabs from the school's menu, back-to-exit and the events it serves. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTabsTest {

    private BackendServer server;
    /**
     * Set by start() or by a test that builds its own activity; it stays null if a test never
     * built one, which tearDown checks.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        // Runs before sign-in and before any activity is built, because the main screen reads the
        // settings and menu rows that the start screen stores.
        Backend.runStartScreen();
        Backend.signInSeedUserWithRow();
    }

    /** The test does not destroy the activity, so it and its fragments leave EventBus here. */
    private static void unregister(androidx.fragment.app.FragmentActivity activity) {
        // Gathers the activity and every fragment under it. Nested fragment managers are walked
        // breadth-first: add puts a manager at the tail and pop takes one from the head.
        java.util.List<Object> all = new java.util.ArrayList<>(java.util.List.of(activity));
        java.util.Deque<androidx.fragment.app.FragmentManager> managers = new java.util.ArrayDeque<>();
        managers.add(activity.getSupportFragmentManager());
        while (!managers.isEmpty()) {
            for (androidx.fragment.app.Fragment f : managers.pop().getFragments()) {
                all.add(f);
                // Only a fragment with a host has a child manager that can be used;
                // getChildFragmentManager throws for a fragment that is not attached.
                if (f.getHost() != null) {
                    managers.add(f.getChildFragmentManager());
                }
            }
        }
        for (Object o : all) {
            // Skips objects that never registered, so only real subscribers are unregistered.
            if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(o)) {
                org.greenrobot.eventbus.EventBus.getDefault().unregister(o);
            }
        }
    }

    @After
    public void tearDown() {
        // EventBus outlives the test: unregister this test's activity.
        if (controller != null) {
            unregister(controller.get());
        }
        server.stop();
    }

    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The condition is already true, so the call is used only for the work await does before
        // it returns, which lets the screen settle after setup.
        Backend.await(() -> true);
        return main;
    }

    private static ViewGroup strip(MainActivity main) {
        // The first child of the tab bar is the strip that holds one view per tab, in display
        // order.
        return (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_bottom)).getChildAt(0);
    }

    private static String label(ViewGroup tab) {
        // The first child of each tab is a group whose second child is the title TextView; if that
        // layout changes, label() breaks.
        return ((TextView) ((ViewGroup) tab.getChildAt(0)).getChildAt(1)).getText().toString();
    }

    @Test
    public void tabsFollowTheMenuWithMessagesBeforeTheLastAndSwitchPages() {
        MainActivity main = start();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < strip(main).getChildCount(); i++) {
            labels.add(label((ViewGroup) strip(main).getChildAt(i)));
        }
        assertEquals(List.of("首页", "课程", "课表", "消息", "我的"), labels);

        // The pager index follows the tab position: clicking the third tab (index 2) selects page
        // 2.
        strip(main).getChildAt(2).performClick();
        assertEquals(2, ((ViewPager) main.findViewById(R.id.vp_content)).getCurrentItem());
    }

    /** A first footer entry of a page kind the app has no tab for is left out; the others still show. */
    @Test
    public void anUnknownFirstMenuEntryIsSkipped() {
        // Adds a footer row before the screen starts. The count stays at 5 and the first title is
        // unchanged, so the row is dropped instead of adding a tab or shifting the others.
        YunApplation.getMDaoSession().getMenuBarBeanDao().insert(new MenuBarBean(null, "题库", "appFoot", 3, 0));
        MainActivity main = start();
        assertEquals(5, strip(main).getChildCount());
        assertEquals("首页", label((ViewGroup) strip(main).getChildAt(0)));
    }

    /** SettingActivity re-creates the main screen after a school change with find-by-name: "me" opens. */
    @Test
    public void findByNameOpensTheMeTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.KEY_IS_FIND_TAB_BY_NAME, true);
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Index 4 is the last of the five tabs.
        assertEquals(4, ((ViewPager) controller.get().findViewById(R.id.vp_content)).getCurrentItem());
    }

    /** A forced release of the app: the dialog shows its log with one button, which downloads and installs the APK. */
    @Test
    public void aForcedReleaseIsOfferedAndDownloaded() {
        // Marks the seeded release for this package as forced. The start screen then runs again so
        // the flag reaches Setting, and the test waits for that before building the main screen.
        server.release("com.aozhuo.edu").addProperty("forceUpdate", 1);
        Backend.runStartScreen();
        Backend.await(() -> Setting.getInstance(YunApplation.context).getForceUpdate());
        Setting.getInstance(YunApplation.context).setSubjectId(1); // no subject chooser in between
        MainActivity main = start();
        // The dialog appears only after the screen has started, so the test polls for it with
        // updateDialog().
        Backend.await(() -> updateDialog() != null);
        View root = updateDialog().getWindow().getDecorView();
        assertEquals("发现新版本,是否更新？", ((TextView) root.findViewById(R.id.confirm_dialog_title)).getText().toString());
        assertTrue(((TextView) root.findViewById(R.id.confirm_dialog_content)).getText().toString().contains("首页新增题库入口"));
        // With the cancel button hidden, the confirm button is the only way out of the dialog.
        assertEquals(View.GONE, root.findViewById(R.id.confirm_dialog_cancel).getVisibility());

        root.findViewById(R.id.confirm_dialog_configm).performClick();
        // peekNextStartedActivity leaves the intent in the queue until its action is VIEW; then
        // getNextStartedActivity takes it so its APK MIME type can be checked.
        Backend.await(() -> shadowOf(main).peekNextStartedActivity() != null
                && Intent.ACTION_VIEW.equals(shadowOf(main).peekNextStartedActivity().getAction()));
        assertEquals("application/vnd.android.package-archive", shadowOf(main).getNextStartedActivity().getType());
        assertTrue(server.received().stream().anyMatch(r -> r.path().endsWith("app/version/apk")));
    }

    private static Dialog updateDialog() {
        // Returns the first ConfirmDialog that is still showing, or null, so the awaits can poll
        // for it.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ConfirmDialog && d.isShowing()).findFirst().orElse(null);
    }

    /** The chat service's unread broadcast shows the dot on the home page's service icon; a tap opens the contact dialog and clears it. */
    @Test
    public void serviceDotFollowsTheChatAndClearsOnTap() {
        MainActivity main = start();
        // Sends an unread count of 3 with the receiver's action; the following await lets the
        // broadcast be handled before the dot is checked.
        main.sendBroadcast(new Intent(ZhiChiMessageReceiver.ACTION_UNREAD_COUNT).putExtra(ZhiChiMessageReceiver.EXTRA_NO_READ_COUNT, 3));
        Backend.await(() -> true);
        assertEquals(View.VISIBLE, main.findViewById(R.id.xr_image_kefu_icon_new).getVisibility());
        main.findViewById(R.id.xr_image_kefu_icon).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.xr_image_kefu_icon_new).getVisibility());
        // The latest dialog is the contact dialog that the tap opened.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withoutMenuTabsItSaysSoAndCloses() {
        // All menu rows are deleted before the start, so the screen has no tabs to build; it shows
        // the not-configured toast and finishes itself.
        YunApplation.getMDaoSession().getMenuBarBeanDao().deleteAll();
        MainActivity main = start();
        assertEquals("首页导航暂未配置", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
    }

    @Test
    public void backAsksOnceThenExits() {
        MainActivity main = start();
        // The first back press only shows a toast and the activity keeps running; the second
        // press, with nothing in between, finishes it.
        main.onBackPressed();
        assertEquals("再按一次退出云朵课堂", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void courseListEventSelectsTheCourseTab() {
        MainActivity main = start();
        // Posted on the default bus; the await lets it be delivered before the pager is read, and
        // index 1 is the course tab.
        EventBus.getDefault().post(new ToCourseListEvent());
        Backend.await(() -> true);
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_content)).getCurrentItem());
    }
}
