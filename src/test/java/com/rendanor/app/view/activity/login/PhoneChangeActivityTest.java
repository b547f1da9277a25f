/*
 * Tests PhoneChangeActivity in both of its modes, binding a new mobile and setting a first user
 * name, with a user already logged in. setUp starts BackendServer and aligns the stored device id
 * with the one BasicBean sends. It then calls logIn, which calls the three login endpoints
 * directly and writes Setting and the UserInfo table. Each test opens the screen through its
 * static starter from a plain caller activity, types and clicks, then checks toasts, button state,
 * the server's recorded requests and the stored UserInfo row. captchaShown looks up the server's
 * captcha by the device uuid, so the alignment in setUp must come before any screen opens.
 */
package com.rendanor.app.view.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aozhuo.edu.R;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.data.DeviceInfoManager;
import com.dravadex.yunduoketang.database.bean.UserInfo;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.LoginResponse;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.response.bean.LoginBean;
import com.dravadex.yunduoketang.net.response.bean.UserInfoBean;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.RSAUtils;
import com.dravadex.yunduoketang.util.Setting;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import server.BackendServer;
import support.Backend;

/** Binding a new mobile (phone mode) and setting a first user name (user-name mode), logged in. */
@RunWith(RobolectricTestRunner.class)
public class PhoneChangeActivityTest {

    /**
     * Differs from the logged-in 13800000000, so binding it is a real change; tests read the SMS
     * code the server issued for this number.
     */
    private static final String NEW_MOBILE = "13900000009";

    private BackendServer server;

    @Before
    public void setUp() throws IOException {
        server = Backend.start();
        // BasicBean keeps the device id of the first test in this process, while each test starts
        // with empty preferences: store that id as the device's, as one app run would have it.
        Setting.getInstance(YunApplation.context).setPhoneUDID(
                BasicBean.newInstance(YunApplation.context).get("uuid").getAsString());
        // Runs after the device id is stored, so the login requests carry the same uuid as the
        // screen later does; a refused login fails setUp.
        assertTrue(logIn("13800000000", "123456"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Logs in at the stand-in as LoginActivity does: user/login (RSA password), then
     * company/getUserToken with userId and sign, then user/getCurrentUser; keeps userId, sign and
     * token in Setting and the user as the only UserInfo row. False when the login is refused.
     */
    public static boolean logIn(String account, String password) {
        Setting setting = Setting.getInstance(YunApplation.context);
        JsonObject login = BasicBean.newInstance(YunApplation.context);
        login.addProperty("token", setting.getToken());
        login.addProperty("schoolId", setting.getSchoolId());
        login.addProperty("mobile", account);
        // addRSAData puts the encrypted password under "password"; the token and schoolId come
        // from Setting as it stands before login.
        LoginResponse answer = JsonUtil.json2Bean(Backend.call("user/login", RSAUtils.addRSAData(login, "password", password)),
                new TypeToken<LoginResponse>() {
                });
        // A non-zero flag means refusal; Setting and the database are still untouched at this
        // point, so a false return leaves the earlier session as it was.
        if (answer.getFlag() != 0) {
            return false;
        }
        LoginBean bean = answer.getData();
        setting.setPhoneNum(account);
        setting.setUserId(bean.getUserId());
        setting.setStuId(bean.getStuId().intValue());
        setting.setTokenSign(bean.getSign());

        JsonObject tokenRequest = BasicBean.newInstance(YunApplation.context);
        tokenRequest.addProperty("companyId", setting.getCompanyId());
        tokenRequest.addProperty("userId", bean.getUserId());
        tokenRequest.addProperty("sign", bean.getSign());
        // The token request is signed with the sign from user/login, and its data replaces the
        // token in Setting. This must run before getCurrentUser below, so that call sends the new
        // token.
        setting.setToken(JsonUtil.json2Bean(Backend.call("company/getUserToken", tokenRequest),
                new TypeToken<YunduoApiResult<String>>() {
                }).getData());

        JsonObject userRequest = BasicBean.newInstance(YunApplation.context);
        userRequest.addProperty("token", setting.getToken());
        userRequest.addProperty("userId", bean.getUserId());
        UserInfoBean user = JsonUtil.json2Bean(Backend.call("user/getCurrentUser", userRequest),
                new TypeToken<YunduoApiResult<UserInfoBean>>() {
                }).getData();
        // deleteAll before insert leaves exactly one UserInfo row, which storedUser() relies on; a
        // second logIn in the same test replaces the first user.
        YunApplation.getMDaoSession().getUserInfoDao().deleteAll();
        YunApplation.getMDaoSession().getUserInfoDao().insert(user);
        return true;
    }

    /** Opens the screen through its starter (phone or user-name mode), called from a screen. */
    private static PhoneChangeActivity open(boolean userNameMode) {
        // A plain Activity is only the context the starter launches from. Its recorded intent then
        // builds the real screen, so the extras are exactly those the starter put in.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        if (userNameMode) {
            PhoneChangeActivity.startUserNameActivity(caller);
        } else {
            PhoneChangeActivity.startPhoneActivity(caller);
        }
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(PhoneChangeActivity.class, intent).setup().get();
    }

    /**
     * Reads the first row; logIn keeps the table at one row, so this is the logged-in user.
     */
    private static UserInfo storedUser() {
        return YunApplation.getMDaoSession().getUserInfoDao().loadAll().get(0);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static void type(PhoneChangeActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks as a user does; the idle lets ButterKnife's click debouncing take the next click. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits until the server has drawn a captcha for this device's uuid and the progress dialog
     * has closed, so typing happens after loading ends; returns the code the server holds.
     */
    private String captchaShown(PhoneChangeActivity activity) {
        String uuid = DeviceInfoManager.getInstance(activity).getUUID();
        Backend.await(() -> server.captchaCode(uuid) != null && !activity.getIProgressDialog().isShowing());
        return server.captchaCode(uuid);
    }

    /**
     * True if any request recorded so far in the test had exactly this path.
     */
    private boolean received(String path) {
        return server.received().stream().anyMatch(r -> r.path().equals(path));
    }

    @Test
    public void phoneModeBindsTheNewNumberWithTheSmsCode() {
        PhoneChangeActivity activity = open(false);
        TextView getCode = activity.findViewById(R.id.tv_setting_validate_get);
        // The correct captcha is typed first, because the SMS request checks it.
        type(activity, R.id.edit_validate, captchaShown(activity));
        type(activity, R.id.et_setting_phone, NEW_MOBILE);

        click(getCode);
        Backend.await(() -> "验证码已发送".equals(toast()));
        // Right after a successful send, the button shows the 60-second countdown and is disabled.
        assertEquals("60秒后重新获取", getCode.getText().toString());
        assertFalse(getCode.isEnabled());

        // The SMS code the server issued for NEW_MOBILE; with both fields filled, confirm becomes
        // enabled.
        type(activity, R.id.et_setting_verifyCode, server.lastSmsCode(NEW_MOBILE));
        assertTrue(activity.findViewById(R.id.btn_setting_confirm).isEnabled());
        click(activity.findViewById(R.id.btn_setting_confirm));
        Backend.await(activity::isFinishing);

        assertEquals("手机号修改成功", toast());
        // The local UserInfo row is updated with the new number, not just the server's copy.
        assertEquals(NEW_MOBILE, storedUser().getMobile());
    }

    @Test
    public void editingTheNumberClearsTheTypedCode() {
        PhoneChangeActivity activity = open(false);
        View confirm = activity.findViewById(R.id.btn_setting_confirm);
        type(activity, R.id.et_setting_phone, NEW_MOBILE);
        type(activity, R.id.et_setting_verifyCode, "123456");
        assertTrue(confirm.isEnabled());

        // Changing the number after a code was typed wipes the code field, which disables confirm
        // again without any request.
        type(activity, R.id.et_setting_phone, "13900000008");

        assertEquals("", ((EditText) activity.findViewById(R.id.et_setting_verifyCode)).getText().toString());
        assertFalse(confirm.isEnabled());
    }

    @Test
    public void wrongCaptchaOrSmsCodeLeaveTheNumberAsItWas() {
        PhoneChangeActivity activity = open(false);
        TextView getCode = activity.findViewById(R.id.tv_setting_validate_get);
        String captcha = captchaShown(activity);
        type(activity, R.id.et_setting_phone, NEW_MOBILE);

        // "1" is not in the captcha alphabet: the code is surely wrong; the countdown stops again.
        type(activity, R.id.edit_validate, "1111");
        // The refusal resets the button to its idle label and enables it, and no SMS is issued for
        // the number.
        click(getCode);
        Backend.await(() -> "图形验证码错误".equals(toast()));
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());
        assertNull(server.lastSmsCode(NEW_MOBILE));

        type(activity, R.id.edit_validate, captcha);
        click(getCode);
        Backend.await(() -> "验证码已发送".equals(toast()));
        // Picks a six-digit code that cannot equal the issued one: 999999 unless the real code
        // starts with 9, and then 000000.
        String wrong = server.lastSmsCode(NEW_MOBILE).startsWith("9") ? "000000" : "999999";
        type(activity, R.id.et_setting_verifyCode, wrong);
        click(activity.findViewById(R.id.btn_setting_confirm));
        Backend.await(() -> "短信验证码错误".equals(toast()));

        assertFalse(activity.isFinishing());
        // A refused SMS code keeps the screen open and the stored mobile at the logged-in number.
        assertEquals("13800000000", storedUser().getMobile());
    }

    @Test
    public void userNameModeChecksTheRulesAndSavesTheName() {
        // The second seeded user has a mobile but no user name yet.
        assertTrue(logIn("13800000001", "123456"));
        PhoneChangeActivity activity = open(true);
        // In user-name mode the phone field is prefilled with the logged-in account, the
        // ll_validate row is GONE, and et_setting_verifyCode takes the user name.
        assertEquals("13800000001", ((EditText) activity.findViewById(R.id.et_setting_phone)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_validate).getVisibility());
        View confirm = activity.findViewById(R.id.btn_setting_confirm);

        // Both rule checks happen locally: a leading digit gets its own toast, "ab_" gets the
        // user_name_regex text, and neither reaches user/modifyUser.
        type(activity, R.id.et_setting_verifyCode, "1abcd");
        click(confirm);
        assertEquals("用户名必须以字母开头", toast());
        type(activity, R.id.et_setting_verifyCode, "ab_");
        click(confirm);
        assertEquals(activity.getString(R.string.user_name_regex), toast());
        assertFalse(received("user/modifyUser"));

        type(activity, R.id.et_setting_verifyCode, "newname1");
        click(confirm);
        Backend.await(activity::isFinishing);

        assertEquals("newname1", storedUser().getUsername());
        // After saving, the screen starts PhoneChangeActivity again with isToUserName false; the
        // default true in getBooleanExtra makes a missing extra fail.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhoneChangeActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("isToUserName", true));
        // The stand-in's user now logs in with the name.
        assertTrue(logIn("newname1", "123456"));
    }

    @Test
    public void aTakenUserNameIsRefusedWithTheServerMessage() {
        assertTrue(logIn("13800000001", "123456"));
        PhoneChangeActivity activity = open(true);

        // "student" is the user name LoginActivityTest expects for 13800000000, so the server
        // refuses it and the stored name stays null.
        type(activity, R.id.et_setting_verifyCode, "student");
        click(activity.findViewById(R.id.btn_setting_confirm));
        Backend.await(() -> "该用户名已存在".equals(toast()));

        assertFalse(activity.isFinishing());
        assertNull(storedUser().getUsername());
    }
}
