package com.rendanor.app.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.aozhuo.edu.R;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.util.Setting;
import com.flyco.tablayout.SegmentTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;
import support.Backend;

/** Meet booking: the two booking tabs and leaving the screen. */
@RunWith(RobolectricTestRunner.class)
public class MeetMainActivityTest {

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

    @Test
    public void opensWithTeacherAndTimeTabsAndBackFinishes() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MeetMainActivity.class).putExtra("COURSE_ID", 1004L);
        MeetMainActivity a = Robolectric.buildActivity(MeetMainActivity.class, i).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        android.view.View tabs = findSegment(a.getWindow().getDecorView());
        StringBuilder shown = new StringBuilder();
        texts(tabs, shown);
        assertEquals("约老师|约时间|", shown.toString());
        java.util.List<String> pages = new java.util.ArrayList<>();
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            pages.add(f.getClass().getSimpleName());
        }
        assertTrue(pages.toString(), pages.contains("MeetMainTeachersFragment"));

        a.findViewById(R.id.toolbar_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }

    private static void texts(android.view.View v, StringBuilder out) {
        if (v instanceof android.widget.TextView) {
            out.append(((android.widget.TextView) v).getText()).append('|');
        } else if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int k = 0; k < g.getChildCount(); k++) {
                texts(g.getChildAt(k), out);
            }
        }
    }

    private static android.view.View findSegment(android.view.View v) {
        if (v instanceof SegmentTabLayout) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int k = 0; k < g.getChildCount(); k++) {
                android.view.View f = findSegment(g.getChildAt(k));
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
