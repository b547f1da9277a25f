/*
 * Checks that starting an ended open course from the home fragment asks the backend for permission
 * and then opens the replay player with that course's room details. setUp starts the server, runs
 * the start screen and signs in the seed user with a row. The test fetches the home page data
 * itself through company/indexNew, picks course 9002 from it and hands that bean to
 * jumpToOpenCourse, so the fragment acts on the same data the home page receives.
 */
package com.rendanor.app.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.response.bean.MainPageBean;
import com.dravadex.yunduoketang.net.response.bean.OpenCourseBean;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.gensee.voddemo.PlayActivity;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.rendanor.app.view.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;
import support.Backend;
import support.Ui;

/** Starting an open course from the home page (HomeXinRuiOneFragment.jumpToOpenCourse). */
@RunWith(RobolectricTestRunner.class)
public class OpenCourseStartTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        Backend.runStartScreen();
        Backend.signInSeedUserWithRow();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anEndedOpenCourseOpensItsReplay() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.settle(server);
        // The home fragment is found among the main activity's fragments by type; get throws if
        // none is attached.
        HomeXinRuiOneFragment home = (HomeXinRuiOneFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeXinRuiOneFragment).findFirst().get();
        // Drains every activity started so far, so the next started activity read after the course
        // start is the one that start opened.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the subject chooser the main screen opens while no subject is set
        }
        // Builds a request body from the app's basic fields plus the saved token, so the call is
        // made as the signed-in user.
        JsonObject params = BasicBean.newInstance(YunApplation.context);
        params.addProperty("token", Setting.getInstance(YunApplation.context).getToken());
        YunduoApiResult<MainPageBean> page = JsonUtil.json2Bean(Backend.call("company/indexNew", params),
                new TypeToken<YunduoApiResult<MainPageBean>>() {
                });
        // Course 9002 is the seeded ended course, and its parsed bean is passed unchanged to the
        // fragment.
        OpenCourseBean ended = page.getData().getOpenCourse().stream().filter(c -> c.getId() == 9002).findFirst().get();

        // The user allows the microphone and camera that the live start asks for.
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.CAMERA);
        home.jumpToOpenCourse(ended);
        Ui.settle(server);

        // The permission check must have reached the server before the player is looked at.
        assertTrue(server.received().stream().anyMatch(r -> r.path().equals("course/checkOpenCoursePermission")));
        Intent play = shadowOf(main).getNextStartedActivity();
        // The player extras must carry the room, address and password of course 9002, with is_back
        // set to true for a replay.
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("zs9002", play.getStringExtra("liveromm"));
        assertEquals("school.gensee.example", play.getStringExtra("address"));
        assertEquals("wp-9002", play.getStringExtra("passWord"));
        assertTrue(play.getBooleanExtra("is_back", false));
    }
}
