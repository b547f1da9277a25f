/*
 * Checks the member screen and the two screens it leads to. Each test opens the member screen,
 * clicks one of its buttons, and builds the next activity from the intent Robolectric recorded, so
 * the extras the member screen set reach that activity unchanged. The first test follows the level
 * list to the pay screen. The second checks the course area's tabs and the courses on its first
 * page.
 */
package com.rendanor.app.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aozhuo.edu.R;
import com.dravadex.yunduoketang.Common;
import com.rendanor.app.view.fragment.VipAreaMoreFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;
import support.Backend;
import support.Ui;

/** 我的会员, the member levels to buy and the members' course area (the school runs members). */
@RunWith(RobolectricTestRunner.class)
public class MyVipActivityTest {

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
    public void aLevelOptionGoesToThePayScreen() {
        MyVipActivity vip = Robolectric.buildActivity(MyVipActivity.class).setup().get();
        Ui.settle(server);
        // The seed user has no membership level, so the ordinary-user label is shown.
        assertEquals("普通用户", ((TextView) vip.findViewById(R.id.tv_my_vip_level)).getText().toString());
        Ui.click(vip.findViewById(R.id.bt_my_vip_area));
        Intent levels = shadowOf(vip).getNextStartedActivity();

        // The recorded intent is reused to build VipAreaActivity, carrying whatever extras the
        // member screen put on it.
        VipAreaActivity a = Robolectric.buildActivity(VipAreaActivity.class, levels).setup().get();
        Ui.settle(server);
        Ui.relayout(a.getWindow().getDecorView());
        RecyclerView list = a.findViewById(R.id.recyclerview);
        // Four levels are listed; the rows checked next only exist after the relayout above.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("黄金会员", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        TextView open = list.getChildAt(0).findViewById(R.id.bt_buy);
        assertEquals("去开通", open.getText().toString());

        // The buy button on the first level's row should start the pay screen.
        Ui.click(open);
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(PayNewActivity.class.getName(), pay.getComponent().getClassName());
        // The pay screen gets the level's member id, 6101 for the first row, and the member type
        // string under the Common keys.
        assertEquals(6101, pay.getIntExtra(Common.PAY_KEY_MEMBERID, 0));
        assertEquals("gm", pay.getStringExtra(Common.PAY_KEY_MEMBERTYPE));
    }

    @Test
    public void theCourseAreaShowsALevelPerTabWithItsCourses() {
        MyVipActivity vip = Robolectric.buildActivity(MyVipActivity.class).setup().get();
        Ui.settle(server);
        Ui.click(vip.findViewById(R.id.bt_my_vip_privilege));
        Intent area = shadowOf(vip).getNextStartedActivity();

        // As with the level list, the area screen is built from the intent the member screen
        // recorded.
        VipAreaMoreActivity a = Robolectric.buildActivity(VipAreaMoreActivity.class, area).setup().get();
        Ui.settle(server);
        Ui.relayout(a.getWindow().getDecorView());
        // Each level appears as a tab title, and all four must be among the texts shown.
        assertTrue(Ui.shown(a).containsAll(java.util.List.of("黄金会员", "钻石会员", "体验会员", "企业会员")));
        // The page is picked by type: the first VipAreaMoreFragment in the fragment manager's
        // list.
        VipAreaMoreFragment page = (VipAreaMoreFragment) a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof VipAreaMoreFragment).findFirst().get();
        RecyclerView courses = page.getView().findViewById(R.id.swipe_target);
        // That page lists two courses.
        assertEquals(2, courses.getAdapter().getItemCount());
    }
}
