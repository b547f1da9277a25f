/*
 * Drives DevelopSettingActivity, which edits the API root the app sends its requests to. Each test
 * runs two backend servers: the one from Backend.start, whose root the screen shows at first, and
 * a second server started by hand. Saving the second root must store it in Setting and route the
 * next request there without adding anything to the first server's log. Refused input must leave
 * the stored root and UrlList.ROOT_URL unchanged. One more test checks the tap sequence on
 * SettingActivity that opens this screen.
 */
package com.rendanor.app.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.aozhuo.edu.R;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.net.UrlList;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.util.Setting;
import com.google.gson.JsonObject;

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

/** The developer settings: the API root saved there is where the next request goes. */
@RunWith(RobolectricTestRunner.class)
public class DevelopSettingActivityTest {

    private BackendServer first;
    private BackendServer second;
    private DevelopSettingActivity activity;

    @Before
    public void setUp() throws IOException {
        first = Backend.start();
        // The second server is started by hand, separately from the one Backend.start sets up, so
        // requests can be told apart by which log receives them.
        second = new BackendServer(0);
        second.start();
        activity = Robolectric.buildActivity(DevelopSettingActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        first.stop();
        second.stop();
    }

    /**
     * Types into the root field and presses save as a user would; callers then check the toast and
     * whether the screen finished.
     */
    private void save(String root) {
        ((EditText) activity.findViewById(R.id.develop_root_edit)).setText(root);
        activity.findViewById(R.id.develop_save_btn).performClick();
    }

    private static boolean welcomeIn(BackendServer server) {
        // Matches the exact path company/welcome in the given server's request log.
        return server.received().stream().anyMatch(r -> r.path().equals("company/welcome"));
    }

    @Test
    public void theSavedRootIsWhereTheNextRequestGoes() {
        assertEquals(first.getApiRoot(), ((EditText) activity.findViewById(R.id.develop_root_edit)).getText().toString());
        // Counted before saving, so the last assertion shows that nothing more reached the first
        // server afterwards.
        int firstCount = first.received().size();

        // Entered without the closing "/": the screen adds it, as paths are appended to the root.
        String root = second.getApiRoot();
        // Drops the last character of the root, its trailing slash, so the assertions below show
        // the screen puts it back.
        save(root.substring(0, root.length() - 1));

        assertTrue(activity.isFinishing());
        // The toast and the stored value both carry the full root with the slash restored.
        assertEquals("已保存：" + root, ShadowToast.getTextOfLatestToast());
        assertEquals(root, Setting.getInstance(YunApplation.context).getApiRootUrl());
        // Builds a welcome body with the company id and sends it through Backend.call; the
        // rsapublickey in the reply, plus the request showing up in the second server's log, show
        // the new root is in use.
        JsonObject welcome = BasicBean.newInstanceIncludeMore(YunApplation.context);
        welcome.addProperty("companyId", Backend.COMPANY_ID);
        assertTrue(Backend.call("company/welcome", welcome).contains("rsapublickey"));
        assertTrue(welcomeIn(second));
        assertEquals(firstCount, first.received().size());
    }

    @Test
    public void threeQuickTapsOnTheSettingsDevelopLabelOpenTheScreen() {
        // The first two taps are each followed by idling the looper and start nothing; only the
        // third tap opens the developer screen.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.yd_tv_develop).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.yd_tv_develop).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(settings).getNextStartedActivity());
        settings.findViewById(R.id.yd_tv_develop).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DevelopSettingActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyOrNonHttpRootIsRefused() {
        // A single space gets the empty-input message.
        save(" ");
        assertEquals("请输入 API 地址", ShadowToast.getTextOfLatestToast());
        // A non-http scheme gets a different message from empty input.
        save("ftp://127.0.0.1/appApi/");
        assertEquals("API 地址须以 http:// 或 https:// 开头", ShadowToast.getTextOfLatestToast());

        // Neither refusal closes the screen, and both the stored root and the root used for
        // requests remain the first server's.
        assertFalse(activity.isFinishing());
        assertEquals(first.getApiRoot(), Setting.getInstance(YunApplation.context).getApiRootUrl());
        assertEquals(first.getApiRoot(), UrlList.ROOT_URL);
    }
}
