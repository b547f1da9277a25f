/*
 * Opens the order list for the seed user and checks that the newest order is an unpaid course
 * order with its pay buttons shown. It then cancels that order and checks two things: the cancel
 * request the server received, and the first row as redrawn.
 */
package com.rendanor.app.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aozhuo.edu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;
import support.Backend;
import support.Ui;

/** The order list; an unpaid order is cancelled on the server and shows so. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {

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

    @Test
    public void cancellingAnUnpaidOrder() {
        MyOrderActivity a = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        // Ui.settle lets the server's replies reach the screen before the list is read.
        Ui.settle(server);
        RecyclerView list = a.findViewById(R.id.swipe_target);
        // The item count comes from the adapter, but getChildAt only returns row views after this
        // layout pass.
        Ui.relayout(a.getWindow().getDecorView());
        assertEquals(5, list.getAdapter().getItemCount());
        // Newest first: the unpaid course order of a few minutes ago.
        View unpaid = list.getChildAt(0);
        assertEquals("课程:中学语文学科知识精讲（录播）", ((TextView) unpaid.findViewById(R.id.order_course_name)).getText().toString());
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.order_pay_layout).getVisibility());

        Ui.click(unpaid.findViewById(R.id.order_pay_cancel));
        Ui.settle(server);
        Ui.relayout(a.getWindow().getDecorView());

        // server.received holds the requests the server got, and the first order/abolishOrder
        // request must carry id 9003 in its body.
        assertEquals(9003, server.received().stream().filter(r -> r.path().equals("order/abolishOrder"))
                .findFirst().get().body().get("id").getAsInt());
        // The first child is read again after the new layout, so the checks see what the list
        // shows now, not the row as it was before the cancel.
        View row = list.getChildAt(0);
        assertEquals(View.GONE, row.findViewById(R.id.order_pay_layout).getVisibility());
        assertTrue(((TextView) row.findViewById(R.id.order_pay_status)).getText().toString().contains("已取消"));
    }
}
