package com.rendanor.app.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.aozhuo.edu.R;
import com.dravadex.yunduoketang.YunApplation;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;
import support.Backend;
import support.Ui;

/** The pay screen of a course, with a coupon and points taken off; payment answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PayNewActivityTest {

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

    /** The row of a list that shows this text. */
    static View row(View root, String text) {
        View v = Ui.findText(root, text);
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    @Test
    public void couponAndPointsLowerThePriceAndPaymentStaysUnpaid() {
        // As the course detail starts it for course 1001, whose unpaid order 9003 is shown again.
        Intent i = new Intent(YunApplation.context, PayNewActivity.class).putExtra("comId", 1001);
        PayNewActivity a = Robolectric.buildActivity(PayNewActivity.class, i).setup().get();
        Ui.settle(server);
        View root = a.getWindow().getDecorView();
        Ui.relayout(root);
        assertEquals("￥199.00", ((TextView) a.findViewById(R.id.tv_actual_payment)).getText().toString());

        Ui.click(row(root, "优惠券"));
        Ui.relayout(root);
        Ui.click(row(root, "￥30.00 满199减30"));
        Ui.click(a.findViewById(R.id.bt_ok));
        Ui.relayout(root);
        Ui.click(row(root, "积分"));
        Ui.relayout(root);
        Ui.click(row(root, "使用120积分"));
        Ui.click(a.findViewById(R.id.bt_integrals_ok));
        assertEquals("￥157.00", ((TextView) a.findViewById(R.id.tv_actual_payment)).getText().toString());

        Ui.click(a.findViewById(R.id.tv_buy));
        Ui.settle(server);
        JsonObject sent = server.received().stream().filter(r -> r.path().equals("payOrder/appPayNew/9003"))
                .findFirst().get().body();
        assertEquals(703, sent.get("couponId").getAsInt());
        assertEquals(120, sent.get("integral").getAsInt());
        assertEquals("alipay", sent.get("payType").getAsString());
        Intent result = shadowOf(a).getNextStartedActivity();
        assertEquals(PayResultNewActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(PayResultNewActivity.PAY_RESULT_FAIL, result.getIntExtra(PayResultNewActivity.KEY_RESULT, 0));
    }
}
