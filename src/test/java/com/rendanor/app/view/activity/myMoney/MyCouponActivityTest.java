/*
 * Opens MyCouponActivity for the seeded user and waits for the backend replies. It then lays the
 * window out so the RecyclerView rows exist, and checks the coupon rows and code redemption
 * through the toolbar's right action. Five coupons are expected: usable ones first, with a used
 * coupon at position 3 and an expired one at position 4. The redemption posts the typed code to
 * usersCoupons/exchangeCoupon and shows the server's refusal without closing the screen.
 */
package com.rendanor.app.view.activity.myMoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.aozhuo.edu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import support.Backend;
import support.Ui;

/** My coupons, usable first; a coupon code is refused with the server's message. */
@RunWith(RobolectricTestRunner.class)
public class MyCouponActivityTest {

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
    public void listsCouponsAndRefusesACode() {
        MyCouponActivity a = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        Ui.settle(server);
        // RecyclerView only creates child views during layout, so the getChildAt calls below need
        // this relayout after the data has settled.
        Ui.relayout(a.getWindow().getDecorView());
        RecyclerView list = a.findViewById(R.id.swipe_target);
        // The count comes from the adapter. Reading rows 3 and 4 by child index relies on all five
        // rows being laid out, so that each child index equals its adapter position.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("满199减30", ((TextView) list.getChildAt(0).findViewById(R.id.tv_coupon_name)).getText().toString());
        assertEquals("已使用", ((TextView) list.getChildAt(3).findViewById(R.id.tv_coupon_status)).getText().toString());
        assertEquals("已过期", ((TextView) list.getChildAt(4).findViewById(R.id.tv_coupon_status)).getText().toString());

        Ui.click(a.findViewById(R.id.toolbar_right));
        // The coupon screen uses the same dialog tag as the recharge screen.
        DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("cardExchangeDialog");
        ((EditText) dialog.getDialog().findViewById(R.id.input)).setText("COUPON-1");
        dialog.getDialog().findViewById(R.id.submit).performClick();
        Backend.await(() -> "兑换码不存在或已失效".equals(ShadowToast.getTextOfLatestToast()));
        // findFirst().get() fails the test if no exchange request was sent. Otherwise it checks
        // that the code was posted exactly as typed.
        assertEquals("COUPON-1", server.received().stream().filter(r -> r.path().equals("usersCoupons/exchangeCoupon"))
                .findFirst().get().body().get("code").getAsString());
        // A refused code must leave the coupon screen open.
        assertFalse(a.isFinishing());
    }
}
