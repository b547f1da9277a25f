/*
 * Exercises MoneyRechargeActivity for a signed-in seed user. The first test checks that the amount
 * field enables the submit button and that the amount reaches PayNewActivity as key_cost. The
 * second checks that the card-code dialog posts to a path ending in recharge/chargeCard and shows
 * the server's refusal as a toast. The third checks that the dialog survives recreation of the
 * activity. Every dialog lookup goes through the support fragment manager using the tag
 * cardExchangeDialog, so renaming that tag breaks each of them.
 */
package com.rendanor.app.view.activity.myMoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.aozhuo.edu.R;
import com.rendanor.app.view.activity.PayNewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import support.Backend;

@RunWith(RobolectricTestRunner.class)
public class MoneyRechargeActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        // The card request below is expected to carry userId 1, which is the user signed in here.
        Backend.signInSeedUserWithRow();
    }


    @After
    public void tearDown() {
        server.stop();
    }

    /** Submit is enabled by an amount and hands that amount to the pay screen. */
    @Test
    public void amountGoesToThePayScreen() {
        MoneyRechargeActivity activity = Robolectric.buildActivity(MoneyRechargeActivity.class).setup().get();
        // With the input empty, submit starts disabled; typing an amount is what enables it.
        assertFalse(activity.findViewById(R.id.btn_submit).isEnabled());

        ((EditText) activity.findViewById(R.id.input)).setText("50");
        assertTrue(activity.findViewById(R.id.btn_submit).isEnabled());
        activity.findViewById(R.id.btn_submit).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayNewActivity.class.getName(), next.getComponent().getClassName());
        // The -1 default makes a missing extra fail differently from a wrong amount. The typed
        // text "50" must arrive as the int 50.
        assertEquals(50, next.getIntExtra("key_cost", -1));
    }

    /** A card code is sent to recharge/chargeCard; the refusal's message is shown and the screen stays. */
    @Test
    public void refusedCardShowsTheServerMessage() {
        MoneyRechargeActivity activity = Robolectric.buildActivity(MoneyRechargeActivity.class).setup().get();
        activity.findViewById(R.id.card).performClick();
        Backend.await(() -> true);
        // The dialog is found by its tag, so the cast and the calls that follow fail if the click
        // did not add it under that tag.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("cardExchangeDialog");
        ((EditText) dialog.getDialog().findViewById(R.id.input)).setText("BAD-CODE");
        dialog.getDialog().findViewById(R.id.submit).performClick();

        Backend.await(() -> "充值卡不存在或已失效".equals(ShadowToast.getTextOfLatestToast()));
        // endsWith is used rather than equals, so any prefix on the request path still matches.
        // get() fails the test if no card request was sent.
        BackendServer.Received sent = server.received().stream()
                .filter(r -> r.path().endsWith("recharge/chargeCard")).findFirst().get();
        assertEquals("BAD-CODE", sent.body().get("code").getAsString());
        assertEquals(1, sent.body().get("userId").getAsInt());
        // A refused card must leave the recharge screen open so the user can try again.
        assertFalse(activity.isFinishing());
    }

    /** The open card dialog comes back, with its title, when the screen is recreated. */
    @Test
    public void cardDialogIsRestoredAfterRecreation() {
        ActivityController<MoneyRechargeActivity> screen = Robolectric.buildActivity(MoneyRechargeActivity.class).setup();
        screen.get().findViewById(R.id.card).performClick();
        Backend.await(() -> true);

        // recreate destroys and rebuilds the activity. The dialog must therefore be looked up
        // again through the new activity's fragment manager, not through the old instance.
        screen.recreate();
        DialogFragment dialog = (DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag("cardExchangeDialog");
        assertTrue(dialog.getDialog().isShowing());
        // The title is checked as well as isShowing, so a restored but empty dialog would also
        // fail.
        assertEquals("余额充值", ((TextView) dialog.getDialog().findViewById(R.id.title)).getText().toString());
    }
}
