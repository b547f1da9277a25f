/*
 * Checks that the school button on ChoseLoginActivity starts LoginSchoolActivity and also finishes
 * the current screen.
 */
package com.rendanor.app.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.aozhuo.edu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.Backend;

/** The way in without a school: its button leads to the school login. */
@RunWith(RobolectricTestRunner.class)
public class ChoseLoginActivityTest {

    @Test
    public void itsButtonOpensTheSchoolLogin() {
        Backend.allowClicks();
        ChoseLoginActivity activity = Robolectric.buildActivity(ChoseLoginActivity.class).setup().get();

        activity.findViewById(R.id.chose_login_school_btn).performClick();

        // getNextStartedActivity returns the intent the activity started, or null when the click
        // started nothing.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginSchoolActivity.class.getName(), next.getComponent().getClassName());
        // isFinishing is true once the activity has called finish, so the chooser must close
        // itself when it hands over.
        assertTrue(activity.isFinishing());
    }
}
