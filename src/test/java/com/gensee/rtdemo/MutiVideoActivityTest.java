/*
 * Opens MutiVideoActivity with an intent carrying the room address, password, type, title, nick,
 * user id and room number, after starting the backend server and signing in the seeded user. It
 * then checks that a card result pushed into the room is still shown after the activity is
 * recreated. setUp builds a fresh room before each test and tearDown stops that test's server.
 */
package com.gensee.rtdemo;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static support.Ui.findText;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.BackendServer;
import support.Backend;
import support.Ui;

/** The Gensee room of a live open course, opened with the extras CourseLiveManager gives it. */
@RunWith(RobolectricTestRunner.class)
public class MutiVideoActivityTest {

    private BackendServer server;
    private ActivityController<MutiVideoActivity> room;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        Backend.signInSeedUserWithRow();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MutiVideoActivity.class)
                .putExtra("is_back", false).putExtra("classtypeid", "").putExtra("buyflag", 0)
                .putExtra("address", "school.gensee.example").putExtra("passWord", "wp-9001")
                .putExtra("type", "webcast").putExtra("title", "教资笔试考前答疑").putExtra("nick", "学员")
                .putExtra("user_id", 1L).putExtra("liveromm", "zs9001");
        // setup() drives the activity through create, start and resume before Ui.settle is given
        // the server, so the room is live before the test acts on it.
        room = Robolectric.buildActivity(MutiVideoActivity.class, i).setup();
        Ui.settle(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The card's result stays open with its figures when the room is recreated (a process restore). */
    @Test
    public void cardResultDialogSurvivesARecreate() {
        // Calls the activity's callback directly rather than going through the room; the second
        // argument, 12, is the figure the dialog text must still show after the recreate.
        room.get().onCardResultPublish(30, 12, new int[]{7, 5}, new int[]{1, 1});
        // Runs any work the callback posted to the main looper, so the dialog is in the fragment
        // manager before the recreate; otherwise there would be nothing to restore.
        shadowOf(Looper.getMainLooper()).idle();
        room.recreate();
        Ui.settle(server);

        // After recreate, room.get() returns the new activity instance, so the lookup by tag
        // proves the fragment was restored into it.
        DialogFragment dialog = (DialogFragment) room.get().getSupportFragmentManager().findFragmentByTag("ResultCardDialog");
        assertNotNull(findText(dialog.getDialog().getWindow().getDecorView(), "共有12人作答"));
    }
}
