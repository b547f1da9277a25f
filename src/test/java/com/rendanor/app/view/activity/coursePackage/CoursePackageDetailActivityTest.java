/*
 * Robolectric tests for the course package detail screen, with the seed user signed in. One test
 * walks free package 7002 through collect and join: it checks the texts shown, the zero-price
 * order request and the buy button being hidden at the end. The other test closes the screen
 * before the detail request is answered and checks that no error arrives afterwards.
 */
package com.rendanor.app.view.activity.coursePackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static support.Ui.click;
import static support.Ui.shown;

import android.content.Intent;
import android.view.View;

import com.aozhuo.edu.R;
import com.dravadex.yunduoketang.YunApplation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.BackendServer;
import support.Backend;
import support.Ui;

@RunWith(RobolectricTestRunner.class)
public class CoursePackageDetailActivityTest {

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

    /** A free package shows its name and price, is collected, and once joined has no buy button. */
    @Test
    public void collectsAndJoinsAFreePackage() {
        Intent i = new Intent(YunApplation.context, CoursePackageDetailActivity.class)
                .putExtra(CoursePackageDetailActivity.KEY_COURSE_PKG_ID, 7002);
        CoursePackageDetailActivity a = Robolectric.buildActivity(CoursePackageDetailActivity.class, i).setup().get();
        Ui.settle(server);
        // shown(a) gathers the texts on screen; the package name, the "免费" price label and both
        // button labels must all be present.
        assertTrue(shown(a).containsAll(List.of("零基础体验包", "免费", "收藏", "立即购买")));

        click(a.findViewById(R.id.bt_package_collect));
        Ui.settle(server);
        assertTrue(shown(a).contains("已收藏"));

        // For a free package the buy button is expected to place a zero-price order instead of
        // starting a payment.
        click(a.findViewById(R.id.bt_package_buy));
        Ui.settle(server);
        // endsWith lets the payOrder path carry a prefix; the body's packageId must be the package
        // from the intent.
        assertTrue(server.received().stream().anyMatch(r -> r.path().endsWith("payOrder/makeOrderZero")
                && r.body().get("packageId").getAsInt() == 7002));
        assertEquals(View.GONE, a.findViewById(R.id.bt_package_buy).getVisibility());
    }

    /** The stand-in holds its answer until the screen is closed; the late detail must not crash the app. */
    @Test
    public void closingBeforeTheDetailAnswersDoesNotCrash() {
        Intent i = new Intent(YunApplation.context, CoursePackageDetailActivity.class)
                .putExtra(CoursePackageDetailActivity.KEY_COURSE_PKG_ID, 7002);
        // Ui.lateErrors runs the whole lifecycle through destroy while the detail answer is held
        // back. It returns the throwables that surface once that answer arrives.
        List<Throwable> crashes = Ui.lateErrors(server,
                () -> Robolectric.buildActivity(CoursePackageDetailActivity.class, i).setup().pause().stop().destroy());

        assertTrue(server.received().stream().anyMatch(r -> r.path().equals("coursePackage/classPackageDetail")));
        // An empty list means the late detail response raised nothing.
        assertEquals(List.of(), crashes);
    }
}
