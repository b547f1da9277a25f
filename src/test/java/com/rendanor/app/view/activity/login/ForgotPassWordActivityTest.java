/*
 * Robolectric tests for password reset by SMS code. Each test opens LoginActivity, follows its
 * forgot-password link to ForgotPassWordActivity and reads the captcha and SMS code from the
 * server. It then moves on to SetPasswordActivity using the intent the screen started. The helpers
 * share state: uuid selects the captcha the server drew for this device, and openFromLogin keeps
 * login so the first test can sign in with the new password at the end. Results are detected by
 * recording the toast count before an action and waiting for it to rise, so openFromLogin must run
 * before the other helpers.
 */
package com.rendanor.app.view.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.aozhuo.edu.R;
import com.dravadex.yunduoketang.YunApplation;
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

import server.BackendServer;
import support.Backend;

/**
 * ForgotPassWordActivity and SetPasswordActivity against the backend stand-in, reached from
 * LoginActivity's "forgot password" link with the extras it passes.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgotPassWordActivityTest {

    private static final String MOBILE = "13800000000";

    private BackendServer server;
    /**
     * The device id from Setting, read in setUp; server.captchaCode uses it to find the captcha
     * drawn for this device.
     */
    private String uuid;
    private LoginActivity login;

    @Before
    public void startServer() throws IOException {
        server = Backend.start();
        uuid = Setting.getInstance(YunApplation.context).getPhoneUDID();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Idling the main looper after the click runs the work the click posted before the test's next
     * step.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void setText(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Callers pass the toast count taken before their click, so an earlier toast cannot satisfy
     * the wait.
     */
    private void awaitToast(int before) {
        Backend.await(() -> ShadowToast.shownToastCount() > before);
    }

    /** Opens LoginActivity, follows its link and waits for the captcha image. */
    private ForgotPassWordActivity openFromLogin() {
        login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
        // The forgot-password link is clicked only after the login screen's register config has
        // arrived.
        Backend.await(() -> login.registerConfigResponse != null);
        click(login.findViewById(R.id.login_forgot_password_text));
        Intent intent = shadowOf(login).getNextStartedActivity();
        ForgotPassWordActivity forgot = Robolectric.buildActivity(ForgotPassWordActivity.class, intent).setup().get();
        ImageView captcha = forgot.findViewById(R.id.img_txverify);
        // The captcha loads asynchronously; requestSms needs it drawn before server.captchaCode
        // can be typed in.
        Backend.await(() -> captcha.getDrawable() != null);
        return forgot;
    }

    /** Types the number and the captcha the stand-in drew, asks for the SMS code, waits for the answer. */
    private void requestSms(ForgotPassWordActivity forgot, String mobile) {
        setText(forgot, R.id.login_num_edit, mobile);
        setText(forgot, R.id.edit_validate, server.captchaCode(uuid));
        int toasts = ShadowToast.shownToastCount();
        click(forgot.findViewById(R.id.login_validate_get));
        awaitToast(toasts);
    }

    /** Types the code and goes on to SetPasswordActivity with the intent the screen starts. */
    private SetPasswordActivity next(ForgotPassWordActivity forgot, String code) {
        setText(forgot, R.id.login_validate_edit, code);
        click(forgot.findViewById(R.id.login_enter_btn));
        Intent intent = shadowOf(forgot).getNextStartedActivity();
        assertEquals(SetPasswordActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SetPasswordActivity.class, intent).setup().get();
    }

    private void confirm(SetPasswordActivity set, String password, String again) {
        setText(set, R.id.login_password_edit, password);
        setText(set, R.id.login_confirm_edit, again);
        int toasts = ShadowToast.shownToastCount();
        click(set.findViewById(R.id.login_enter_btn));
        awaitToast(toasts);
    }

    @Test
    public void resetBySmsCodeLetsTheUserLogInWithTheNewPassword() {
        ForgotPassWordActivity forgot = openFromLogin();
        requestSms(forgot, MOBILE);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        assertEquals("findPwd", server.received().stream().filter(r -> r.path().equals("user/v3/sendSms"))
                .findFirst().get().body().get("type").getAsString());

        // The SMS code field is still empty at this point, so going on is refused and no activity
        // is started.
        click(forgot.findViewById(R.id.login_enter_btn));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(forgot).getNextStartedActivity());

        SetPasswordActivity set = next(forgot, server.lastSmsCode(MOBILE));
        // Mismatched passwords are rejected locally; the next assertion confirms that no changePwd
        // request reached the backend.
        confirm(set, "654321", "654322");
        assertEquals("两次密码输入不同", ShadowToast.getTextOfLatestToast());
        assertTrue(server.received().stream().noneMatch(r -> r.path().equals("user/changePwd")));

        confirm(set, "654321", "654321");
        assertEquals("重置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(set.isFinishing());
        // Success finishes both reset screens, which leaves the login screen from openFromLogin in
        // front.
        assertTrue(forgot.isFinishing());

        setText(login, R.id.login_num_edit, MOBILE);
        setText(login, R.id.login_password_edit, "654321");
        // The agreement checkbox is ticked before the login button, which the login click needs in
        // order to proceed.
        click(login.findViewById(R.id.yd_cb_agreed));
        click(login.findViewById(R.id.login_enter_btn));
        Backend.await(login::isFinishing);
        // User id 1 is the account behind MOBILE; it is saved once login finishes.
        assertEquals(1, Setting.getInstance(login).getUserId());
    }

    @Test
    public void wrongNumberOrUnknownAccountGetsNoCode() {
        ForgotPassWordActivity forgot = openFromLogin();
        View get = forgot.findViewById(R.id.login_validate_get);
        // Only ten digits, so the number is refused before any request is sent.
        setText(forgot, R.id.login_num_edit, "1380000000");
        click(get);
        assertEquals("请输入合法的手机号", ShadowToast.getTextOfLatestToast());

        requestSms(forgot, "13900000009");
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
        // No code was created for the unregistered number, and the get button is still enabled.
        assertNull(server.lastSmsCode("13900000009"));
        assertTrue(get.isEnabled());
    }

    @Test
    public void wrongSmsCodeLeavesThePasswordAsItWas() {
        ForgotPassWordActivity forgot = openFromLogin();
        requestSms(forgot, MOBILE);
        String code = server.lastSmsCode(MOBILE);
        // Picks a code that cannot match the real one: "111111" if the real code is "000000",
        // otherwise "000000".
        SetPasswordActivity set = next(forgot, code.equals("000000") ? "111111" : "000000");

        confirm(set, "654321", "654321");
        assertEquals("短信验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(set.isFinishing());
        assertFalse(forgot.isFinishing());

        // Logs in straight through the backend with the old password "123456". A flag of 0 is
        // taken as that login being accepted, which shows the password was not changed.
        JsonObject oldPassword = BasicBean.newInstance(set);
        oldPassword.addProperty("token", Setting.getInstance(set).getToken());
        oldPassword.addProperty("mobile", MOBILE);
        oldPassword.addProperty("password", "123456");
        assertEquals(0, JsonParser.parseString(Backend.call("user/login", oldPassword))
                .getAsJsonObject().get("flag").getAsInt());
    }
}
