/*
 * Drives LoginActivity under Robolectric against a BackendServer started before each test and
 * stopped after it. Each test opens the screen with a plain intent and waits until
 * registerConfigResponse is set. It then types into the fields and clicks through the click
 * helper, which idles the main looper after every click. Results are checked in three places:
 * widget state and toasts, the requests the server recorded (filtered by path), and what the app
 * stored in Setting and the UserInfo table. Network-bound steps wait on a condition passed to
 * Backend.await, not on a fixed delay.
 */
package com.rendanor.app.view.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.aozhuo.edu.R;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.database.bean.UserInfo;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.util.Setting;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

import server.BackendServer;
import support.Backend;

/** LoginActivity (on ControlActivity) against the backend stand-in, opened as GuideActivity opens it. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Set in startServer before each test and stopped after it; tests read its recorded requests
     * and change its register config.
     */
    private BackendServer server;

    @Before
    public void startServer() throws IOException {
        server = Backend.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Opens the screen and waits for user/registerConfig to be applied. */
    private LoginActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        // setup() takes the activity through its launch lifecycle, but the registerConfig reply
        // comes back asynchronously, so the field is awaited rather than checked at once.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        Backend.await(() -> activity.registerConfigResponse != null);
        return activity;
    }

    /** Clicks, then runs the main looper (ButterKnife lets the next click through only after that). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(LoginActivity activity, String account, String password) {
        ((EditText) activity.findViewById(R.id.login_num_edit)).setText(account);
        ((EditText) activity.findViewById(R.id.login_password_edit)).setText(password);
    }

    private void awaitToast(int before) {
        Backend.await(() -> ShadowToast.shownToastCount() > before);
    }

    /**
     * Keeps only requests whose path matches exactly, in the order the server lists them; an empty
     * list means the app never called that path.
     */
    private List<BackendServer.Received> received(String path) {
        return server.received().stream().filter(r -> r.path().equals(path)).toList();
    }

    @Test
    public void loginButtonNeedsBothFieldsAndClearAndEyeWork() {
        LoginActivity activity = open();
        View login = activity.findViewById(R.id.login_enter_btn);
        EditText account = activity.findViewById(R.id.login_num_edit);
        EditText password = activity.findViewById(R.id.login_password_edit);
        View clear = activity.findViewById(R.id.login_num_clear);
        View eye = activity.findViewById(R.id.login_password_visible);

        // Login is enabled only with text in both fields: it is disabled at start, still disabled
        // with only the account, and enabled once the password is also set.
        assertFalse(login.isEnabled());
        type(activity, "13800000000", "");
        assertFalse(login.isEnabled());
        assertEquals(View.VISIBLE, clear.getVisibility());
        password.setText("123456");
        assertTrue(login.isEnabled());
        assertEquals(View.VISIBLE, eye.getVisibility());

        // Clear empties the account, hides itself as INVISIBLE (not GONE), and so login becomes
        // disabled again because the account is empty.
        click(clear);
        assertEquals("", account.getText().toString());
        assertEquals(View.INVISIBLE, clear.getVisibility());
        assertFalse(login.isEnabled());

        // The eye toggles between masked and plain text, so two clicks bring the field back to the
        // masked state.
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(eye);
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(eye);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void loginIsRefusedWithoutTheAgreementAndWithAWrongPassword() {
        LoginActivity activity = open();
        type(activity, "13800000000", "654321");

        // With the agreement box unchecked, the click stops locally with a toast, and nothing
        // reaches user/login.
        click(activity.findViewById(R.id.login_enter_btn));
        assertEquals("请阅读并同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        assertTrue(received("user/login").isEmpty());

        click(activity.findViewById(R.id.yd_cb_agreed));
        // The count is taken before the click, so awaitToast waits for a new toast and not for the
        // agreement toast already shown.
        int toasts = ShadowToast.shownToastCount();
        click(activity.findViewById(R.id.login_enter_btn));
        awaitToast(toasts);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // A refused login leaves no trace: userId stays -1, no UserInfo row is written, and the
        // screen stays open.
        assertEquals(-1, Setting.getInstance(activity).getUserId());
        assertTrue(YunApplation.getMDaoSession().getUserInfoDao().loadAll().isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void rightPasswordLogsInStoresTheUserAndCloses() {
        LoginActivity activity = open();
        // The token held before login, compared at the end: a successful login must replace it.
        String guestToken = Setting.getInstance(activity).getToken();
        type(activity, "13800000000", "123456");
        click(activity.findViewById(R.id.yd_cb_agreed));
        click(activity.findViewById(R.id.login_enter_btn));
        Backend.await(activity::isFinishing);

        // The password leaves the app encrypted: the body sets encryption to 1 and carries a value
        // that differs from the plain text and is over 100 characters long.
        JsonObject sent = received("user/login").get(0).body();
        assertEquals(1, sent.get("encryption").getAsInt());
        assertNotEquals("123456", sent.get("password").getAsString());
        assertTrue(sent.get("password").getAsString().length() > 100);

        Setting setting = Setting.getInstance(activity);
        assertEquals(1, setting.getUserId());
        assertEquals(101, setting.getStuId());
        assertEquals("seed-sign-student", setting.getTokenSign());
        assertNotEquals(guestToken, setting.getToken());
        // Calls user/getCurrentUser with the stored token and userId 1; flag 0 proves the server
        // accepts the token the app kept.
        JsonObject check = BasicBean.newInstance(activity);
        check.addProperty("token", setting.getToken());
        check.addProperty("userId", 1);
        assertEquals(0, JsonParser.parseString(Backend.call("user/getCurrentUser", check))
                .getAsJsonObject().get("flag").getAsInt());

        List<UserInfo> users = YunApplation.getMDaoSession().getUserInfoDao().loadAll();
        assertEquals(1, users.size());
        assertEquals("13800000000", users.get(0).getMobile());
        assertEquals("student", users.get(0).getUsername());
    }

    @Test
    public void linksOpenForgotPasswordRegisterAndProtocols() {
        LoginActivity activity = open();
        View register = activity.findViewById(R.id.toolbar_register);
        assertEquals(View.VISIBLE, register.getVisibility());

        click(activity.findViewById(R.id.login_forgot_password_text));
        // getNextStartedActivity takes started intents off Robolectric's queue in order, so each
        // check looks at the intent the click just before it caused.
        Intent forgot = shadowOf(activity).getNextStartedActivity();
        assertEquals(ForgotPassWordActivity.class.getName(), forgot.getComponent().getClassName());
        // Forgot-password receives the loaded register config as a Serializable extra under
        // KEY_REGISTERCONFIG.
        assertNotNull(forgot.getSerializableExtra("KEY_REGISTERCONFIG"));

        click(register);
        assertEquals(RegisterAccountActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        click(activity.findViewById(R.id.yd_tv_user_protocol));
        Intent userProtocol = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterProtocolActivity.class.getName(), userProtocol.getComponent().getClassName());
        // Both protocol links open RegisterProtocolActivity and differ only by TYPE: 1 for
        // yd_tv_user_protocol, 2 for yd_tv_hide_protocol. The default 0 makes a missing extra fail
        // the check.
        assertEquals(1, userProtocol.getIntExtra(RegisterProtocolActivity.TYPE, 0));
        click(activity.findViewById(R.id.yd_tv_hide_protocol));
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra(RegisterProtocolActivity.TYPE, 0));
    }

    @Test
    public void registerLinkIsHiddenWhenRegistrationIsClosed() {
        // Must be set before open(), because the screen reads the config only from the reply
        // awaited there.
        server.setRegisterConfig(true, true, true);
        LoginActivity activity = open();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.toolbar_register).getVisibility());
    }
}
