package com.rendanor.app.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aozhuo.edu.R;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.database.bean.TemplateStyle;
import com.dravadex.yunduoketang.database.bean.UserInfo;
import com.dravadex.yunduoketang.util.Setting;
import com.rendanor.app.view.activity.MainActivity;
import com.rendanor.app.view.fragment.base.UserBaseFragment;
import com.rendanor.app.view.activity.MyCourseActivity;
import com.rendanor.app.view.activity.SettingActivity;
import com.rendanor.app.view.activity.login.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

import server.BackendServer;
import support.Backend;
import support.Ui;

/** The "Me" tab of the main screen (the school's personal-centre style 0, and 3 for the WeChat row). */
@RunWith(RobolectricTestRunner.class)
public class UserModeOneFragmentTest {

    /** Tabs: home, course, timetable, messages, me. */
    private static final int ME_TAB = 4;

    private BackendServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        Backend.runStartScreen();
        Backend.signInSeedUser();
        UserInfo stale = new UserInfo();
        stale.setId(1L);
        stale.setUsername("student");
        YunApplation.getMDaoSession().getUserInfoDao().insertOrReplace(stale);
    }

    @After
    public void tearDown() {
        // The test does not destroy the activity, so it and the fragment leave EventBus here.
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

    private UserBaseFragment me() {
        return main == null ? null : (UserBaseFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof UserBaseFragment).findFirst().orElse(null);
    }

    private String text(int id) {
        return ((TextView) me().getView().findViewById(id)).getText().toString();
    }

    private RecyclerView rows() {
        return me().getView().findViewById(R.id.user_my_list);
    }

    private View row(String label) {
        for (int i = 0; i < rows().getChildCount(); i++) {
            TextView title = rows().getChildAt(i).findViewById(R.id.tv_title); // none in a header
            if (title != null && title.getText().toString().equals(label)) {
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

    /** The first showing asks the stand-in for the user (after the invite check) and redraws the header from it. */
    @Test
    public void firstShowingLoadsTheUser() {
        openMe();
        Backend.await(() -> text(R.id.user_name).equals("小云同学"));
        assertEquals("每天进步一点点", text(R.id.user_sign));
        List<String> paths = server.received().stream().map(BackendServer.Received::path).collect(Collectors.toList());
        assertTrue(paths.indexOf("invite/check/student") < paths.lastIndexOf("user/getCurrentUser"));
    }

    /** Personal-centre style 3 with the school's WeChat binding on: the row shows and a tap points to the settings. */
    @Test
    public void weChatRowShowsWhenTheSchoolAllowsBinding() {
        TemplateStyle style = YunApplation.getMDaoSession().getTemplateStyleDao().loadAll().get(0);
        style.setPersonalCenterTemplateStyle(3);
        YunApplation.getMDaoSession().getTemplateStyleDao().update(style);
        openMe();
        Ui.settle(server);
        selectTab(1);
        selectTab(ME_TAB); // the rows are rebuilt with the binding config the first showing fetched
        rows().scrollBy(0, 5000); // down to the last rows
        row("微信绑定").performClick();
        assertEquals("请到设置中绑定微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signedInItOpensRowsAndSettings() {
        openMe();
        assertEquals(View.VISIBLE, me().getView().findViewById(R.id.user_login_layout).getVisibility());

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
