/*
 * Sends a study code that the server refuses and checks that the screen stays open. A local
 * backend with the seed user signed in runs for each test. The submit button starts disabled and
 * is clicked only after the code is typed. The test then waits for the refusal toast, checks the
 * code that reached the server and checks that the activity did not finish.
 */
package com.rendanor.app.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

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

/** A study code is sent and refused (none is made here); the screen stays open. */
@RunWith(RobolectricTestRunner.class)
public class LeaningCodeActivityTest {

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
    public void aStudyCodeIsRefused() {
        LeaningCodeActivity a = Robolectric.buildActivity(LeaningCodeActivity.class).setup().get();
        // The submit button is disabled while the field is empty, and this guards that starting
        // state before any text is set.
        assertFalse(a.findViewById(R.id.bt_learning_code_submit).isEnabled());
        ((EditText) a.findViewById(R.id.et_learning_code)).setText("STUDY-1");
        a.findViewById(R.id.bt_learning_code_submit).performClick();

        // The toast appears only after the server's answer is handled, so the test polls for it
        // instead of reading it right after the click.
        Backend.await(() -> "学习码不存在或已失效".equals(ShadowToast.getTextOfLatestToast()));
        // The path is matched exactly, and the code in the body must equal the typed text without
        // changes.
        assertEquals("STUDY-1", server.received().stream().filter(r -> r.path().equals("studyCard/checkStudyCodeReList"))
                .findFirst().get().body().get("code").getAsString());
        assertFalse(a.isFinishing());
    }
}
