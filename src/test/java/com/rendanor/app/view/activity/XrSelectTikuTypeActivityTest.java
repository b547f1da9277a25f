/*
 * Robolectric test for the question-bank subject picker. setUp starts the backend, registers a
 * HomeSubjectChangEvent subscriber, runs the start screen and blocks until the start screen has
 * stored subjects, because the picker lists those stored rows. With no subject saved, the test
 * checks that the toolbar back icon is hidden and that both confirm and the back key are refused
 * with the same toast. It then picks the second row and confirms, expecting that subject saved in
 * Setting, posted once on the bus and the screen finishing.
 */
package com.rendanor.app.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.aozhuo.edu.R;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.database.bean.SubjectBySpecifiedBean;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.view.event.HomeSubjectChangEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.BackendServer;
import support.Backend;

@RunWith(RobolectricTestRunner.class)
public class XrSelectTikuTypeActivityTest {

    private BackendServer server;
    private final Subjects subjects = new Subjects();

    /**
     * Records the subject id of each event in order, so a single expected id also proves exactly
     * one event was posted.
     */
    public static class Subjects {
        final List<Integer> posted = new ArrayList<>();

        @Subscribe
        public void on(HomeSubjectChangEvent event) {
            posted.add(event.getMSubjectId());
        }
    }

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        EventBus.getDefault().register(subjects);
        // The start screen stores the subjects of tiku/getSubjectBySpecified.
        Backend.runStartScreen();
        // Without this wait the picker could open on an empty table, and row position 1 would not
        // exist.
        Backend.await(() -> !YunApplation.getMDaoSession().getSubjectBySpecifiedBeanDao().loadAll().isEmpty());
    }


    @After
    public void tearDown() {
        EventBus.getDefault().unregister(subjects);
        server.stop();
    }

    /** Without a saved subject, confirm and the back key are refused; picking a row and confirming saves it. */
    @Test
    public void pickingASubjectSavesItAndTellsTheHome() {
        XrSelectTikuTypeActivity activity = Robolectric.buildActivity(XrSelectTikuTypeActivity.class).setup().get();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.toolbar_back).getVisibility());

        activity.findViewById(R.id.toolbar_register).performClick();
        assertEquals("请先选择题库科目", ShadowToast.getTextOfLatestToast());
        // Clearing the toasts makes the next assertion prove that the back key showed its own
        // toast, rather than reading the one left by the confirm click.
        ShadowToast.reset();
        // A true return means onKeyDown consumed the back key, so the activity does not close.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("请先选择题库科目", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        List<SubjectBySpecifiedBean> rows = YunApplation.getMDaoSession().getSubjectBySpecifiedBeanDao().loadAll();
        RecyclerView list = activity.findViewById(R.id.swipe_target);
        // This waits until the list has one child per stored row. Until then
        // findViewHolderForAdapterPosition(1) can return null, and the test needs at least two
        // subjects.
        Backend.await(() -> list.getChildCount() == rows.size());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Backend.await(() -> true);
        activity.findViewById(R.id.toolbar_register).performClick();

        Setting setting = Setting.getInstance(YunApplation.context);
        // Index 1 of the stored rows matches the adapter position that was clicked.
        assertEquals(rows.get(1).getSubjectId(), setting.getSubjectId());
        assertEquals(rows.get(1).getSubjectName(), setting.getSubjectNameNew());
        assertEquals(List.of(rows.get(1).getSubjectId()), subjects.posted);
        assertTrue(activity.isFinishing());
    }
}
