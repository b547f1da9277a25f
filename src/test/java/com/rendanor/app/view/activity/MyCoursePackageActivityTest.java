/*
 * Checks the my-course-packages screen before and after the seed user joins a package. open builds
 * a fresh activity, lets the backend answer through Ui.settle and lays out the window, so list
 * rows exist to read and click. The test first sees the empty hint, then places a zero-price order
 * directly on the backend. After that it opens a new instance, where the package is listed and its
 * row starts the package detail.
 */
package com.rendanor.app.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Ui.click;
import static support.Ui.relayout;
import static support.Ui.shown;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.aozhuo.edu.R;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.util.Setting;
import com.google.gson.JsonObject;
import com.rendanor.app.view.activity.coursePackage.CoursePackageDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;
import support.Backend;
import support.Ui;

@RunWith(RobolectricTestRunner.class)
public class MyCoursePackageActivityTest {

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

    /**
     * Every call builds a new activity, so each one loads the list again from the server as it
     * stands at that moment.
     */
    private MyCoursePackageActivity open() {
        MyCoursePackageActivity a = Robolectric.buildActivity(MyCoursePackageActivity.class).setup().get();
        Ui.settle(server);
        // Laying out the decor view before returning gives the RecyclerView child rows that
        // callers can find and click.
        relayout(a.getWindow().getDecorView());
        return a;
    }

    /** Without packages the screen says so; a joined package is listed and opens its detail. */
    @Test
    public void showsTheEmptyHintThenAJoinedPackage() {
        MyCoursePackageActivity a = open();
        assertEquals(View.VISIBLE, a.findViewById(R.id.my_course_empty).getVisibility());
        assertTrue(shown(a).contains("暂无课程包"));

        // The order request is built like the app's own requests: BasicBean's base object plus the
        // signed-in user's token, user id and package ids. It is sent straight to the backend, not
        // through the UI.
        JsonObject join = BasicBean.newInstance(YunApplation.context);
        join.addProperty("token", Setting.getInstance(YunApplation.context).getToken());
        join.addProperty("userId", 1);
        join.addProperty("comId", 7002);
        join.addProperty("packageId", 7002);
        Backend.call("payOrder/makeOrderZero", join);

        // A new instance loads the list after the order was made, so the empty hint should now be
        // gone.
        a = open();
        assertEquals(View.GONE, a.findViewById(R.id.my_course_empty).getVisibility());
        assertTrue(shown(a).contains("零基础体验包"));
        // The first row is the joined package, so clicking it should start the package detail with
        // id 7002 under KEY_COURSE_PKG_ID; 0 is the default the assertion would read if the extra
        // were missing.
        click(((RecyclerView) a.findViewById(R.id.swipe_target)).findViewHolderForAdapterPosition(0).itemView);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CoursePackageDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7002, next.getIntExtra(CoursePackageDetailActivity.KEY_COURSE_PKG_ID, 0));
    }
}
