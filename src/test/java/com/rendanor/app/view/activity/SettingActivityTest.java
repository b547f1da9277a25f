/*
 * Checks the settings screen against a freshly started backend: cache size and clearing, the
 * auto-play switch, logout, leaving the school as a guest, account log-off and switching school.
 * The fields read the Setting and DAO singletons once per test instance, so the assertions see
 * whatever the screen stored there. open() builds the screen and settles its startup requests. The
 * confirm, pickBeijing and startedNext helpers wrap the dialog and picker taps and the wait for
 * the screen to finish.
 */
package com.rendanor.app.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.aozhuo.edu.R;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.data.DeviceInfoManager;
import com.dravadex.yunduoketang.database.bean.School;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.view.widget.UserInfoView;
import com.rendanor.app.view.activity.login.PhoneChangeActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import server.BackendServer;
import support.Backend;
import support.Ui;

/** The settings screen: cache, switches, logout, exit school, log off and the school switch. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private BackendServer server;
    /**
     * The same Setting instance the screen writes to, read after each action to see what was
     * stored.
     */
    private final Setting setting = Setting.getInstance(YunApplation.context);
    private final DaoSession dao = YunApplation.getMDaoSession();

    @Before
    public void setUp() throws IOException {
        server = Backend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private SettingActivity open() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Ui.settle(server);
        return activity;
    }

    /** Taps a button of the screen's confirm dialog after checking its text. */
    private static void confirm(String text, int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The text is matched against everything the dialog shows, so the helper fails if a
        // different dialog came up.
        assertTrue(Ui.shown(dialog.getWindow().getDecorView()).contains(text));
        Ui.click(dialog.findViewById(button));
    }

    /** Opens the change-school picker from its row and picks 北京分校, the second school shown. */
    private static void pickBeijing(UserInfoView row) {
        Ui.click(row);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((ListView) Ui.findText(picker, "北京分校").getParent()).performItemClick(null, 1, 1);
        Ui.click(Ui.findText(picker, "确定"));
    }

    private String startedNext(SettingActivity activity) {
        // The next started screen is read only once the settings screen is finishing, because the
        // wait ends only after the screen has left.
        Backend.await(activity::isFinishing);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theCacheSizeShowsAndClearingEmptiesIt() throws IOException {
        File folder = new File(DeviceInfoManager.getInstance(YunApplation.context).getFilePath(), "video");
        // Passes whether mkdirs created the folder now or it already existed from the app's setup.
        assertTrue(folder.mkdirs() || folder.isDirectory());
        // 3 × 1024 = 3072 bytes, which the screen shows as 3K.
        Files.write(new File(folder, "lesson.mp4").toPath(), new byte[3 * 1024]);
        SettingActivity activity = open();
        TextView size = activity.findViewById(R.id.setting_cache_size);
        assertEquals("3K", size.getText().toString());

        Ui.click(activity.findViewById(R.id.setting_clear_cache));
        confirm("确认清除缓存吗?", R.id.confirm_dialog_configm);

        // After clearing, the size reads 0B and the video folder itself is gone; a second tap
        // finds nothing to clear and only shows a toast.
        assertEquals("0B", size.getText().toString());
        assertFalse(folder.exists());
        Ui.click(activity.findViewById(R.id.setting_clear_cache));
        assertEquals("暂无缓存", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAutoPlaySwitchShowsTheSavedChoiceOnReopening() {
        // A single tap turns auto play on; reopening a new screen shows whether the choice was
        // saved rather than only drawn.
        Ui.click(open().findViewById(R.id.setting_auto_play_switch));
        assertTrue(setting.isAutoPlay());

        CompoundButton reopened = open().findViewById(R.id.setting_auto_play_switch);
        assertTrue(reopened.isChecked());
    }

    @Test
    public void logoutForgetsTheUserAndOpensTheGuide() {
        // Logs in through the helper of the phone-change test so that a real token exists before
        // the screen opens.
        assertTrue(PhoneChangeActivityTest.logIn("13800000000", "123456"));
        String userToken = setting.getToken();
        SettingActivity activity = open();

        Ui.click(activity.findViewById(R.id.setting_logout_btn));
        confirm("确认退出登录吗?", R.id.confirm_dialog_configm);

        assertEquals(GuideActivity.class.getName(), startedNext(activity));
        // Logout resets the user id to -1, empties the user table and replaces the token, but
        // keeps the company id.
        assertEquals(-1, setting.getUserId());
        assertTrue(dao.getUserInfoDao().loadAll().isEmpty());
        assertFalse(userToken.equals(setting.getToken()));
        assertEquals(Backend.COMPANY_ID, setting.getCompanyId());
    }

    @Test
    public void aGuestExitsTheSchool() {
        Backend.runStartScreen();
        SettingActivity activity = open();
        // For a guest the logout button reads 切换网校 and leaves the school instead of logging out.
        assertEquals("切换网校", ((TextView) activity.findViewById(R.id.setting_logout_btn)).getText().toString());

        Ui.click(activity.findViewById(R.id.setting_logout_btn));
        confirm("确定退出网校吗?", R.id.confirm_dialog_configm);

        assertEquals(ChoseLoginActivity.class.getName(), startedNext(activity));
        // Leaving the school resets the company id to -1 and empties both the school and company
        // tables.
        assertEquals(-1, setting.getCompanyId());
        assertTrue(dao.getSchoolDao().loadAll().isEmpty());
        assertTrue(dao.getCompanyDao().loadAll().isEmpty());
    }

    @Test
    public void logOffRemovesTheAccountAtTheServer() {
        assertTrue(PhoneChangeActivityTest.logIn("13800000001", "123456"));
        setting.setAuditStatus(true);
        SettingActivity activity = open();

        Ui.click(activity.findViewById(R.id.setting_logoff_btn));
        // In this dialog the button with the cancel id is the one that goes ahead with log-off, as
        // the following assertions show.
        confirm("重要提示", R.id.confirm_dialog_cancel);

        assertEquals(GuideActivity.class.getName(), startedNext(activity));
        assertTrue(server.received().stream().anyMatch(r -> r.path().equals("user/logOffAccount")));
        assertEquals(-1, setting.getUserId());
        // A second login with the same phone now fails, which shows the account was removed at the
        // server.
        assertFalse(PhoneChangeActivityTest.logIn("13800000001", "123456"));
    }

    @Test
    public void switchingTheSchoolStoresItsMenuAndRebuildsTheMainScreen() {
        Backend.runStartScreen();
        assertTrue(PhoneChangeActivityTest.logIn("13800000000", "123456"));
        // MainActivity is built first so the back tap can later be seen to finish it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.settle(server);
        SettingActivity activity = open();
        UserInfoView row = activity.findViewById(R.id.li_change_school);
        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals("总校", row.getText().toString());

        pickBeijing(row);
        // Waits for the new school id 2002, which arrives after the switch request is answered.
        Backend.await(() -> setting.getSchoolId() == 2002);

        assertEquals("北京分校", row.getText().toString());
        assertEquals(2002, server.received().stream().filter(r -> r.path().equals("company/loadMenuBar"))
                .reduce((a, b) -> b).orElseThrow().body().get("schoolId").getAsLong());
        Ui.click(activity.findViewById(R.id.toolbar_back));
        assertTrue(main.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The new MainActivity is asked to find its tab by name.
        assertTrue(next.getBooleanExtra(MainActivity.KEY_IS_FIND_TAB_BY_NAME, false));
    }

    @Test
    public void aNamelessSchoolRowDoesNotShiftThePick() {
        Backend.runStartScreen();
        // A stored school with an empty name must not appear in the picker; if it did, position 1
        // would no longer be 北京分校.
        dao.getSchoolDao().insert(new School(1L, ""));
        SettingActivity activity = open();
        UserInfoView row = activity.findViewById(R.id.li_change_school);

        pickBeijing(row);
        Ui.settle(server);

        assertEquals(2002, setting.getSchoolId());
        assertEquals("北京分校", row.getText().toString());
    }

    @Test
    public void aStoredSchoolMissingLocallyStillOpensThePicker() {
        Backend.runStartScreen();
        // School id 9999 has no local row, yet the picker must still list the known schools.
        setting.setSchoolId(9999);
        SettingActivity activity = open();

        Ui.click(activity.findViewById(R.id.li_change_school));

        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(Ui.shown(picker).containsAll(List.of("总校", "北京分校")));
    }

    /** The stand-in holds its answers until the screen is gone; a late answer must not crash the app. */
    @Test
    public void leavingBeforeTheConfigRequestsAnswerDoesNotCrash() {
        // The screen is created and destroyed before the backend answers; any error raised when
        // the answers arrive late is collected and must be none.
        List<Throwable> crashes = Ui.lateErrors(server,
                () -> Robolectric.buildActivity(SettingActivity.class).setup().pause().stop().destroy());

        assertTrue(server.received().stream().anyMatch(r -> r.path().equals("user/registerConfig")));
        assertTrue(server.received().stream().anyMatch(r -> r.path().equals("company/contact/config")));
        assertEquals(List.of(), crashes);
    }
}
