/*
 * Stores a UserInfo with a balance of 12.5 through the app's DAO session before opening
 * MyMoneyActivity, so the first balance shown comes from that stored row, formatted to two
 * decimals. The test waits until the history list holds six items and has laid-out children, then
 * checks its first month header. Posting CourseStateChangeEvent on the default EventBus then makes
 * the screen reload from the server, which changes the text and writes the new balance back to the
 * stored user. Finally the toolbar's right action starts MoneyRechargeActivity.
 */
package com.rendanor.app.view.activity.myMoney;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aozhuo.edu.R;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.database.bean.UserInfo;
import com.dravadex.yunduoketang.view.event.CourseStateChangeEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;
import support.Backend;

@RunWith(RobolectricTestRunner.class)
public class MyMoneyActivityTest {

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

    /** Balance comes from the stored user and history is grouped by month; a course change reloads both from the server. */
    @Test
    public void showsBalanceAndHistoryAndReloadsOnCourseChange() {
        UserInfo user = new UserInfo();
        user.setId(1L);
        user.setUsername("student");
        user.setRecharge(12.5);
        // insertOrReplace overwrites any stored row with the same key, so the first balance shown
        // is this 12.5 whatever the sign-in stored.
        YunApplation.getMDaoSession().getUserInfoDao().insertOrReplace(user);

        MyMoneyActivity activity = Robolectric.buildActivity(MyMoneyActivity.class).setup().get();
        TextView balance = activity.findViewById(R.id.points);
        // 12.5 is shown with two decimals as "12.50"; the server value 20 later appears as "20.00"
        // in the same format.
        assertEquals("12.50", balance.getText().toString());
        RecyclerView list = activity.findViewById(R.id.swipe_target);
        // The adapter count is awaited first and the child count second, because child views exist
        // only after a layout pass that follows the data.
        Backend.await(() -> list.getAdapter().getItemCount() == 6);
        Backend.await(() -> list.getChildCount() > 0);
        assertEquals("2026年12月", ((TextView) list.getChildAt(0).findViewById(R.id.tv_year_month)).getText().toString());

        EventBus.getDefault().post(new CourseStateChangeEvent());
        // The server holds a balance of 20.00 for the seeded student.
        Backend.await(() -> "20.00".equals(balance.getText().toString()));
        // loadAll().get(0) relies on a single stored user; the 0.001 tolerance absorbs
        // floating-point error in the stored double.
        assertEquals(20.0, YunApplation.getMDaoSession().getUserInfoDao().loadAll().get(0).getRecharge(), 0.001);

        activity.findViewById(R.id.toolbar_right).performClick();
        // getNextStartedActivity consumes the intent, so a second read would return null.
        assertEquals(MoneyRechargeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
