package com.rendanor.app.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aozhuo.edu.R;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.database.bean.UserInfo;
import com.dravadex.yunduoketang.util.Setting;
import com.rendanor.app.view.activity.MainActivity;
import com.rendanor.app.view.activity.MyCourseActivity;
import com.rendanor.app.view.activity.SettingActivity;
import com.rendanor.app.view.activity.ShowActivity;
import com.rendanor.app.view.activity.login.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.BackendServer;
import support.Backend;

/** The "Me" tab of the main screen (the school's personal-centre style 0). */
@RunWith(RobolectricTestRunner.class)
public class UserModeOneFragmentTest {

    /** Tabs: course, timetable, messages, me (the home tab is left out, see setUp). */
    private static final int ME_TAB = 3;

    private BackendServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        Setting.getInstance(YunApplation.context).setAgreePrivacyagreement(true);
        Robolectric.buildActivity(ShowActivity.class).setup();
        Backend.await(() -> !YunApplation.getMDaoSession().getTemplateStyleDao().loadAll().isEmpty());
        // A school without the home tab: leaving "Me" re-creates the home page's view, which
        // registers it with EventBus a second time and crashes (reported as a fault).
        YunApplation.getMDaoSession().getMenuBarBeanDao().queryBuilder()
                .where(com.dravadex.yunduoketang.database.dao.MenuBarBeanDao.Properties.PageCode.eq(1))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        Backend.signInSeedUser();
        Setting.getInstance(YunApplation.context).setStuId(101); // the today's-course line needs it
        UserInfo stale = new UserInfo();
        stale.setId(1L);
        stale.setUsername("student");
        YunApplation.getMDaoSession().getUserInfoDao().insertOrReplace(stale);
    }

    @After
    public void tearDown() {
        // EventBus outlives the test (destroying crashes on this androidx set).
        for (Object o : List.of(main, me())) {
            if (EventBus.getDefault().isRegistered(o)) {
                EventBus.getDefault().unregister(o);
            }
        }
        server.stop();
    }

    private void openMe() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.await(() -> true);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the subject chooser the main screen opens while no subject is set
        }
        selectTab(ME_TAB);
        Backend.await(() -> me() != null && me().getView() != null);
    }

    private UserModeOneFragment me() {
        return main == null ? null : (UserModeOneFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof UserModeOneFragment).findFirst().orElse(null);
    }

    private String text(int id) {
        return ((TextView) me().getView().findViewById(id)).getText().toString();
    }

    private RecyclerView rows() {
        return me().getView().findViewById(R.id.user_my_list);
    }

    private View row(String label) {
        for (int i = 0; i < rows().getChildCount(); i++) {
            if (((TextView) rows().getChildAt(i).findViewById(R.id.tv_title)).getText().toString().equals(label)) {
                return rows().getChildAt(i);
            }
        }
        throw new AssertionError("no row " + label);
    }

    private String nextStarted() {
        Backend.await(() -> true); // ButterKnife takes the next click only after the looper ran
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    private void selectTab(int index) {
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_bottom)).getChildAt(0)).getChildAt(index).performClick();
        Backend.await(() -> true);
    }

    @Test
    public void signedInItShowsTheStoredUserAndOpensRowsAndSettings() {
        openMe();
        assertEquals(View.VISIBLE, me().getView().findViewById(R.id.user_login_layout).getVisibility());
        assertEquals("student", text(R.id.user_name));
        assertEquals(main.getString(R.string.sign_not_exist), text(R.id.user_sign));

        Backend.await(() -> rows().getChildCount() > 0);
        row("我的课程").performClick();
        assertEquals(MyCourseActivity.class.getName(), nextStarted());
        me().getView().findViewById(R.id.toolbar_setting).performClick();
        assertEquals(SettingActivity.class.getName(), nextStarted());
    }

    @Test
    public void signedOutItOffersLoginAndRowsLeadToLogin() {
        openMe();
        Setting.getInstance(YunApplation.context).setUserId(-1);
        selectTab(1);
        selectTab(ME_TAB); // a later showing redraws the header from the login state
        assertEquals(View.VISIBLE, me().getView().findViewById(R.id.user_logout_layout).getVisibility());
        assertEquals(View.GONE, me().getView().findViewById(R.id.user_login_layout).getVisibility());

        Backend.await(() -> rows().getChildCount() > 0);
        row("我的课程").performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted());
        me().getView().findViewById(R.id.user_logout_layout).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted());
    }
}
