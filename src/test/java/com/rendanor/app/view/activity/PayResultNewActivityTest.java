/*
 * Checks the pay result screen for three cases: success, an expired order, and a failure opened
 * from the order list. open builds the screen from a result code and a from-order flag. Events is
 * registered on the default EventBus before each test and unregistered after, recording a name for
 * each of three event types in the order they arrive. Each case presses back, then checks the
 * recorded events, the next started activity and whether the screen is finishing.
 */
package com.rendanor.app.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.aozhuo.edu.R;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.view.event.CourseStateChangeEvent;
import com.dravadex.yunduoketang.view.event.PayStep1FinishEvent;
import com.dravadex.yunduoketang.view.event.PaySuccessEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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
public class PayResultNewActivityTest {

    private BackendServer server;
    /**
     * JUnit creates a new test object for each test method, so posted starts empty in every test.
     */
    private final Events events = new Events();

    public static class Events {
        final List<String> posted = new ArrayList<>();

        @Subscribe
        public void on(CourseStateChangeEvent e) {
            posted.add("courseState");
        }

        @Subscribe
        public void on(PaySuccessEvent e) {
            posted.add("paySuccess");
        }

        @Subscribe
        public void on(PayStep1FinishEvent e) {
            posted.add("payStep1Finish");
        }
    }

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        // Registering before any activity is built means events posted while a screen starts are
        // recorded too.
        EventBus.getDefault().register(events);
    }


    @After
    public void tearDown() {
        // The default bus outlives the test, so without unregistering, this subscriber would keep
        // receiving events from later tests.
        EventBus.getDefault().unregister(events);
        server.stop();
    }

    /**
     * Only the result code and the from-order flag are put on the intent, each under the screen's
     * own key.
     */
    private PayResultNewActivity open(int result, boolean fromOrder) {
        Intent intent = new Intent(YunApplation.context, PayResultNewActivity.class)
                .putExtra(PayResultNewActivity.KEY_RESULT, result)
                .putExtra(PayResultNewActivity.KEY_ISFROMORDER, fromOrder);
        return Robolectric.buildActivity(PayResultNewActivity.class, intent).setup().get();
    }

    /** A paid order says so; back tells the course screens and closes without opening the orders. */
    @Test
    public void successReportsThePaymentOnBack() {
        PayResultNewActivity activity = open(PayResultNewActivity.PAY_RESULT_SUCESS, false);
        assertEquals("支付成功", ((TextView) activity.findViewById(R.id.tv_pay_reuslt)).getText().toString());

        activity.findViewById(R.id.toolbar_back).performClick();

        // On success, back posts the course-state event and then the pay-success event, in that
        // order, and no step-1 event.
        assertEquals(List.of("courseState", "paySuccess"), events.posted);
        // Null means no activity was started, so the order list is not opened.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    /** An expired order asks to order again; back opens the order list unless it came from there. */
    @Test
    public void expiredOrderLeadsToTheOrderList() {
        PayResultNewActivity activity = open(PayResultNewActivity.PAY_RESULT_OUTTIME, false);
        assertEquals("订单已失效", ((TextView) activity.findViewById(R.id.tv_pay_reuslt)).getText().toString());
        assertEquals("考虑的时间有点久哦，赶快重新下单吧!",
                ((TextView) activity.findViewById(R.id.tv_pay_reuslt_desc)).getText().toString());

        // The system back path is exercised here, while the success test used the toolbar button.
        activity.onBackPressed();

        assertEquals(MyOrderActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // For the expired result, back posts only the step-1 finish event.
        assertEquals(List.of("payStep1Finish"), events.posted);
        assertTrue(activity.isFinishing());

        // A failure opened from the order list; the events recorded so far are not checked again.
        PayResultNewActivity fromOrder = open(PayResultNewActivity.PAY_RESULT_FAIL, true);
        assertEquals("支付失败", ((TextView) fromOrder.findViewById(R.id.tv_pay_reuslt)).getText().toString());
        fromOrder.onBackPressed();
        // Coming from the order list, back starts nothing and only finishes the screen.
        assertNull(shadowOf(fromOrder).getNextStartedActivity());
        assertTrue(fromOrder.isFinishing());
    }
}
