/*
 * Builds the message detail screen from a bean passed in its intent, checks the title and date it
 * shows, then clicks the toolbar back button and checks that the screen is closing.
 */
package com.rendanor.app.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.aozhuo.edu.R;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.xr.MsgDetailBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A message opened from the message list: its title and date, and back. */
@RunWith(RobolectricTestRunner.class)
public class MsgDetailActivityTest {

    @Test
    public void showsTheMessageAndGoesBack() {
        // The bean is handed over under KEY_MYMSG, and its last argument is a full timestamp with
        // a time of day.
        Intent intent = new Intent(YunApplation.context, MsgDetailActivity.class).putExtra(MsgDetailActivity.KEY_MYMSG,
                new MsgDetailBean("新课上线", 2, "<p>已上线</p>", "2026-12-10 09:00:00"));
        MsgDetailActivity activity = Robolectric.buildActivity(MsgDetailActivity.class, intent).setup().get();

        assertEquals("新课上线", ((TextView) activity.findViewById(R.id.msg_detail_title)).getText().toString());
        // Only the date part of the timestamp is expected on screen; the time of day is cut off.
        assertEquals("2026-12-10", ((TextView) activity.findViewById(R.id.msg_detail_time)).getText().toString());
        activity.findViewById(R.id.toolbar_back).performClick();
        // ButterKnife takes the next click (in any test) only after the looper ran.
        shadowOf(Looper.getMainLooper()).idle();
        // isFinishing turns true as soon as finish() has been called, so this shows the back click
        // ran without waiting for the activity to be destroyed.
        assertTrue(activity.isFinishing());
    }
}
