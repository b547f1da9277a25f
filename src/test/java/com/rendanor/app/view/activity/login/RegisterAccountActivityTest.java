/*
 * Drives RegisterAccountActivity against BackendServer through the register flow. The steps are
 * loading the register config and captcha, requesting the SMS code, the local password and
 * user-name checks, and the final register call. open() waits for both the config reply and the
 * captcha image before any typing, because requesting an SMS needs the captcha code the server
 * issued for the device uuid. requestSms reads that code from the server, clicks the SMS button
 * and waits for the next toast, which reports success or refusal. Tests then check widgets,
 * toasts, recorded requests, Setting and the UserInfo table, and some log in again at the server
 * to prove the account exists.
 */
package com.rendanor.app.view.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import java.time.Duration;
import java.util.List;

import server.BackendServer;
import support.Backend;

/** RegisterAccountActivity against the backend stand-in, opened as GuideActivity opens it (no extras). */
@RunWith(RobolectricTestRunner.class)
public class RegisterAccountActivityTest {

    /**
     * A mobile the register flow accepts; tests that need an already-registered number use
     * 13800000000 instead.
     */
    private static final String MOBILE = "13912345678";

    private BackendServer server;
    private String uuid;

    @Before
    public void startServer() throws IOException {
        server = Backend.start();
        // The device id in Setting; the screen sends it as uuid when fetching the captcha, and the
        // server keys its captcha codes by it.
        uuid = Setting.getInstance(YunApplation.context).getPhoneUDID();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Opens the screen and waits for user/registerConfig and the captcha image. */
    private RegisterAccountActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterAccountActivity.class);
        RegisterAccountActivity activity = Robolectric.buildActivity(RegisterAccountActivity.class, intent).setup().get();
        ImageView captcha = activity.findViewById(R.id.img_txverify);
        // Requires both a config reply and a drawn captcha, since row visibility and requestSms
        // depend on them.
        Backend.await(() -> activity.registerConfigResponse != null && captcha.getDrawable() != null);
        return activity;
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void setText(RegisterAccountActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void awaitToast(int before) {
        Backend.await(() -> ShadowToast.shownToastCount() > before);
    }

    /** Types the captcha the stand-in drew for this device and asks for the SMS code. */
    private void requestSms(RegisterAccountActivity activity) {
        setText(activity, R.id.edit_validate, server.captchaCode(uuid));
        // The count is taken before the click, so the wait ends on the toast this request causes,
        // whether it reports success or refusal.
        int toasts = ShadowToast.shownToastCount();
        click(activity.findViewById(R.id.login_validate_get));
        awaitToast(toasts);
    }

    /**
     * Parses a reply body and returns its flag; 0 means success.
     */
    private static int flag(String body) {
        return JsonParser.parseString(body).getAsJsonObject().get("flag").getAsInt();
    }

    @Test
    public void rowsFollowTheRegisterConfigAndTheCaptchaLoads() {
        RegisterAccountActivity both = open();
        assertEquals(View.VISIBLE, both.findViewById(R.id.login_num_layout).getVisibility());
        assertEquals(View.VISIBLE, both.findViewById(R.id.login_validate_layout).getVisibility());
        assertEquals(View.VISIBLE, both.findViewById(R.id.login_username_layout).getVisibility());
        // The captcha is fetched with GET and the device uuid as a parameter.
        BackendServer.Received captcha = server.received().stream()
                .filter(r -> r.path().equals("user/captcha")).findFirst().get();
        assertEquals("GET", captcha.method());
        assertEquals(uuid, captcha.params().get("uuid").getAsString());
        assertNotNull(server.captchaCode(uuid));

        // Each config change is followed by a new open(), because the screen reads the config only
        // when it loads. (false,false,true) shows only the user name row; (false,true,false) shows
        // the mobile row and hides the user name.
        server.setRegisterConfig(false, false, true);
        RegisterAccountActivity usernameOnly = open();
        assertEquals(View.GONE, usernameOnly.findViewById(R.id.login_num_layout).getVisibility());
        assertEquals(View.GONE, usernameOnly.findViewById(R.id.login_validate_layout).getVisibility());
        assertEquals(View.VISIBLE, usernameOnly.findViewById(R.id.login_username_layout).getVisibility());

        server.setRegisterConfig(false, true, false);
        RegisterAccountActivity mobileOnly = open();
        assertEquals(View.VISIBLE, mobileOnly.findViewById(R.id.login_num_layout).getVisibility());
        assertEquals(View.GONE, mobileOnly.findViewById(R.id.login_username_layout).getVisibility());
    }

    @Test
    public void smsButtonChecksTheNumberAndCountsDown() {
        RegisterAccountActivity activity = open();
        TextView get = activity.findViewById(R.id.login_validate_get);

        // Ten digits: refused locally with a toast, and the button stays enabled, so no countdown
        // starts.
        setText(activity, R.id.login_num_edit, "1391234567");
        click(get);
        assertEquals("请输入合法手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(get.isEnabled());

        setText(activity, R.id.login_num_edit, MOBILE);
        requestSms(activity);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        JsonObject sent = server.received().stream().filter(r -> r.path().equals("user/v3/sendSms"))
                .findFirst().get().body();
        // The sendSms body marks its purpose with type "regist".
        assertEquals("regist", sent.get("type").getAsString());
        assertNotNull(server.lastSmsCode(MOBILE));
        assertFalse(get.isEnabled());
        assertEquals("60秒后重新获取", get.getText().toString());

        // idleFor advances the looper clock: one second takes the label from 60 to 59. The 59 more
        // seconds end the countdown, which restores the label and enables the button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒后重新获取", get.getText().toString());
        for (int i = 0; i < 59; i++) { // one tick at a time, as the clock runs on a phone
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals("获取验证码", get.getText().toString());
        assertTrue(get.isEnabled());
    }

    @Test
    public void refusedSmsStopsTheCountdown() {
        RegisterAccountActivity activity = open();
        TextView get = activity.findViewById(R.id.login_validate_get);
        // 13800000000 is already registered at the server, so the refusal toast resets the
        // countdown at once.
        setText(activity, R.id.login_num_edit, "13800000000");
        requestSms(activity);

        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        assertEquals("获取验证码", get.getText().toString());
        assertTrue(get.isEnabled());
    }

    @Test
    public void shortPasswordIsRefusedBeforeAnyRequest() {
        RegisterAccountActivity activity = open();
        setText(activity, R.id.login_num_edit, MOBILE);
        setText(activity, R.id.login_username_edit, "newbie");
        // Five characters, one below the six-character minimum; the check runs before any request,
        // so user/register is never called.
        setText(activity, R.id.login_password_edit, "12345");
        click(activity.findViewById(R.id.yd_cb_agreed));
        click(activity.findViewById(R.id.login_enter_btn));

        assertEquals("密码最少为6位数字或英文字母", ShadowToast.getTextOfLatestToast());
        assertTrue(server.received().stream().noneMatch(r -> r.path().equals("user/register")));
    }

    @Test
    public void registeringStoresTheAccountAndLogsIn() {
        RegisterAccountActivity activity = open();
        setText(activity, R.id.login_num_edit, MOBILE);
        requestSms(activity);
        // The SMS code issued to MOBILE, together with a user name and a six-character password.
        setText(activity, R.id.login_validate_edit, server.lastSmsCode(MOBILE));
        setText(activity, R.id.login_username_edit, "newbie");
        setText(activity, R.id.login_password_edit, "abc123");
        click(activity.findViewById(R.id.yd_cb_agreed));
        click(activity.findViewById(R.id.login_enter_btn));
        Backend.await(activity::isFinishing);

        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        Setting setting = Setting.getInstance(activity);
        assertTrue("a new account after the seeded ones", setting.getUserId() > 2);
        assertEquals(MOBILE, setting.getPhoneNum());
        List<UserInfo> users = YunApplation.getMDaoSession().getUserInfoDao().loadAll();
        assertEquals(1, users.size());
        assertEquals("newbie", users.get(0).getUsername());

        // Logs in directly at user/login with the new user name in the mobile field and a plain
        // password; flag 0 shows the server stored the account with these credentials.
        JsonObject login = BasicBean.newInstance(activity);
        login.addProperty("token", setting.getToken());
        login.addProperty("mobile", "newbie");
        login.addProperty("password", "abc123");
        assertEquals(0, flag(Backend.call("user/login", login)));
    }

    @Test
    public void usernameOnlyRegistrationLogsInWithTheUsername() {
        server.setRegisterConfig(false, false, true);
        RegisterAccountActivity activity = open();
        // A leading digit is refused locally. The 30-character name exceeds the 16 maximum and
        // gets the same toast; reset() clears earlier toasts, so the second assertion sees a fresh
        // one.
        setText(activity, R.id.login_username_edit, "1abc");
        setText(activity, R.id.login_password_edit, "abc123");
        click(activity.findViewById(R.id.yd_cb_agreed));
        click(activity.findViewById(R.id.login_enter_btn));
        assertEquals("用户名只能以字母、数字、下划线的4~16个字符组成，并以字母开头", ShadowToast.getTextOfLatestToast());
        setText(activity, R.id.login_username_edit, "abcdefghijklmnopqrst_123456789");
        ShadowToast.reset();
        click(activity.findViewById(R.id.login_enter_btn));
        assertEquals("用户名只能以字母、数字、下划线的4~16个字符组成，并以字母开头", ShadowToast.getTextOfLatestToast());
        assertTrue(server.received().stream().noneMatch(r -> r.path().equals("user/register")));

        setText(activity, R.id.login_username_edit, "solo_user");
        click(activity.findViewById(R.id.login_enter_btn));
        Backend.await(activity::isFinishing);

        // With no mobile row in this mode, the user name is stored where the phone number would
        // be.
        assertEquals("solo_user", Setting.getInstance(activity).getPhoneNum());
        assertEquals("solo_user", YunApplation.getMDaoSession().getUserInfoDao().loadAll().get(0).getUsername());
    }
}
