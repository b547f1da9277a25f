package com.rendanor.app.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.aozhuo.edu.R;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.database.bean.UserInfo;
import com.dravadex.yunduoketang.util.Setting;
import com.rendanor.app.view.fragment.HomeXinRuiOneFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;
import support.Backend;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The server answers a lapsed login (flag -2): the main screen logs the user out and says so. */
    @Test
    public void lapsedLoginShowsTheExitDialogAndForgetsTheUser() {
        // The start screen stores the school's settings and tabs first.
        Backend.runStartScreen();
        // The user of an earlier login, while the token belongs to no user any more.
        Setting.getInstance(YunApplation.context).setUserId(1);
        UserInfo user = new UserInfo();
        user.setUsername("student");
        YunApplation.getMDaoSession().getUserInfoDao().insert(user);
        Robolectric.buildActivity(MainActivity.class).setup();

        // (The update dialog of the seeded release shows beside it.)
        Backend.await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && "您的账号已在其他位置登录，请重新登录".equals(text(d))));
        assertEquals(-1, Setting.getInstance(YunApplation.context).getUserId());
        assertTrue(YunApplation.getMDaoSession().getUserInfoDao().loadAll().isEmpty());
    }

    /** A guest (start screens done, never signed in, so no stored user row) gets the home tab. */
    @Test
    public void guestWithoutUserRowSeesTheHomeTab() {
        Backend.runStartScreen();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.await(() -> true);
        assertTrue(main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof HomeXinRuiOneFragment && f.isResumed() && f.getView() != null));
        assertEquals(0, ((ViewPager) main.findViewById(R.id.vp_content)).getCurrentItem());
    }

    private static String text(Dialog d) {
        TextView content = d.findViewById(R.id.confirm_dialog_content);
        return content == null ? null : content.getText().toString();
    }
}
