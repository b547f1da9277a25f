/*
 * Opens MyPointsActivity for the seeded user and checks that the points shown and the points
 * stored on the user both equal 120, the server's value. It also checks that the history adapter
 * holds month headers plus entries, with the newest month first.
 */
package com.rendanor.app.view.activity.myMoney;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aozhuo.edu.R;
import com.dravadex.yunduoketang.YunApplation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;
import support.Backend;
import support.Ui;

/** My points, from the server's user, with their history by month. */
@RunWith(RobolectricTestRunner.class)
public class MyPointsActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        Backend.signInSeedUserWithRow();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheServersPointsAndTheirHistory() {
        MyPointsActivity a = Robolectric.buildActivity(MyPointsActivity.class).setup().get();
        // Lets the server replies apply before anything is read, since both the text and the
        // stored value come from them.
        Ui.settle(server);
        assertEquals("120", ((TextView) a.findViewById(R.id.points)).getText().toString());
        // The stored user's remaining points are checked too, so the server value must be written
        // back to the database and not only displayed.
        assertEquals(120, YunApplation.getMDaoSession().getUserInfoDao().loadAll().get(0).getIntegralRemaining());
        RecyclerView list = a.findViewById(R.id.swipe_target);
        // Two month headers (2026-11, 2026-10) and the three entries.
        assertEquals(5, list.getAdapter().getItemCount());
        // The adapter count above needs no layout, but reading the first header view does, so the
        // relayout comes between the two checks.
        Ui.relayout(a.getWindow().getDecorView());
        assertEquals("2026年11月", ((TextView) list.getChildAt(0).findViewById(R.id.tv_year_month)).getText().toString());
    }
}
