/*
 * Covers finding a school by its domain on the school lookup screen, and the start screen's
 * redirect there when its stored school is unknown. A local backend runs for each test. The shared
 * Setting instance holds the school URL, branch suffix, school id and company id, which the
 * screens read and write. The search helper clears toasts, types the input, taps search and
 * settles with the server. Because of this, one activity can run several searches in a row, and
 * after each one the test can check the toast, the stored settings and the next started activity.
 */
package com.rendanor.app.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.aozhuo.edu.R;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.util.Setting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import server.BackendServer;
import support.Backend;
import support.Ui;

/** Finding the school by its domain; the start screen comes here when its school is unknown. */
@RunWith(RobolectricTestRunner.class)
public class LoginSchoolActivityTest {

    private BackendServer server;
    /**
     * Tests write to this instance before building an activity and read it afterwards to see what
     * the screen stored.
     */
    private final Setting setting = Setting.getInstance(YunApplation.context);

    @Before
    public void setUp() throws IOException {
        server = Backend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private LoginSchoolActivity search(LoginSchoolActivity activity, String input) {
        // Cleared so each search's toast is checked on its own; otherwise a search that shows no
        // toast would leave the previous toast as the latest one.
        ShadowToast.reset();
        ((EditText) activity.findViewById(R.id.school_url_edit)).setText(input);
        Ui.click(activity.findViewById(R.id.search_school_btn));
        Ui.settle(server);
        return activity;
    }

    @Test
    public void anUnknownSchoolAtStartLeadsToTheSchoolLookup() {
        // Setting the privacy agreement as accepted and storing an unknown school URL before the
        // start screen is built makes the start screen look that school up.
        setting.setAgreePrivacyagreement(true);
        setting.setSchoolUrl("nowhere.example");

        ShowActivity splash = Robolectric.buildActivity(ShowActivity.class).setup().get();
        // Waits until the start screen has finished itself; only then are its toast and next
        // activity read.
        Backend.await(splash::isFinishing);

        assertEquals("未找到该网校：nowhere.example", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginSchoolActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The company id is still -1 because no school was found.
        assertEquals(-1, setting.getCompanyId());
    }

    @Test
    public void anEmptyInputOrAnUnknownDomainKeepsTheScreen() {
        LoginSchoolActivity activity = Robolectric.buildActivity(LoginSchoolActivity.class).setup().get();

        // A single space gives the empty-input toast, so input made only of whitespace counts as
        // empty.
        search(activity, " ");
        assertEquals("输入为空", ShadowToast.getTextOfLatestToast());
        search(activity, "https://nowhere.example");
        assertEquals("未找到该网校：nowhere.example", ShadowToast.getTextOfLatestToast());
        // A branch path with nothing after /schools/ asks for a branch address instead of sending
        // a lookup.
        search(activity, "school.example/schools/");
        assertEquals("请输入分校地址", ShadowToast.getTextOfLatestToast());

        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aBranchAddressChoosesThatSchoolAndRestartsTheApp() {
        LoginSchoolActivity activity = Robolectric.buildActivity(LoginSchoolActivity.class).setup().get();

        search(activity, "http://school.example/schools/beijing");

        // reduce((a, b) -> b) keeps the last matching request, not the first; its schoolSuffix is
        // the path segment after /schools/.
        assertEquals("beijing", server.received().stream().filter(r -> r.path().equals("company/getCurrtCompany"))
                .reduce((a, b) -> b).orElseThrow().body().get("schoolSuffix").getAsString());
        // The school id, the bare domain (with scheme and path removed) and the two stored school
        // rows show the branch was chosen; after that, the app restarts at the start screen.
        assertEquals(2002, setting.getSchoolId());
        assertEquals("school.example", setting.getSchoolUrl());
        assertEquals(2, YunApplation.getMDaoSession().getSchoolDao().loadAll().size());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRefusedBranchKeepsTheStoredSchool() {
        // A suffix is stored beforehand so the test can show that a refused branch leaves it
        // unchanged, just as the school URL stays at Backend.DOMAIN.
        setting.setSchoolSuffix("beijing");
        LoginSchoolActivity activity = Robolectric.buildActivity(LoginSchoolActivity.class).setup().get();

        search(activity, "school.example/schools/nosuch");

        assertEquals("未找到该分校：nosuch", ShadowToast.getTextOfLatestToast());
        assertEquals(Backend.DOMAIN, setting.getSchoolUrl());
        assertEquals("beijing", setting.getSchoolSuffix());
        assertFalse(activity.isFinishing());
    }
}
