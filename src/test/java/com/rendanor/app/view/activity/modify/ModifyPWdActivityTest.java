/*
 * Signs the seeded phone number in against the fake backend, opens ModifyPWdActivity with a title
 * extra, and drives its three password fields and button. Success is checked end to end by logging
 * in again with the new and the old password through PhoneChangeActivityTest.logIn. Failures are
 * checked by the toast text, by no user/changePwd request in the server log, and by the screen
 * staying open. submit resets the toast shadow before each click, so it returns only the toast
 * that its own click produced.
 */
package com.rendanor.app.view.activity.modify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.aozhuo.edu.R;
import com.rendanor.app.view.activity.login.PhoneChangeActivityTest;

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

/** Changing the logged-in user's password with the old one. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPWdActivityTest {

    private BackendServer server;
    private ModifyPWdActivity activity;

    @Before
    public void setUp() throws IOException {
        server = Backend.start();
        // The assertTrue makes setup fail at once if the seeded credentials are rejected, instead
        // of letting the tests fail later for an unrelated reason.
        assertTrue(PhoneChangeActivityTest.logIn("13800000000", "123456"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyPWdActivity.class)
                .putExtra("title", "修改密码");
        activity = Robolectric.buildActivity(ModifyPWdActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Fills the three fields and taps the button; answers the message the screen shows. */
    private String submit(String oldPwd, String newPwd, String confirmPwd) {
        ((EditText) activity.findViewById(R.id.modify_old_pwd)).setText(oldPwd);
        ((EditText) activity.findViewById(R.id.modify_new_pwd)).setText(newPwd);
        ((EditText) activity.findViewById(R.id.modify_confirm_pwd)).setText(confirmPwd);
        // Without this reset, a click that shows no toast would return the message left by an
        // earlier call.
        ShadowToast.reset();
        activity.findViewById(R.id.modify_pwd_btn).performClick();
        // Runs the main-thread work posted by the click, so a toast from local validation exists
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private boolean changeSent() {
        return server.received().stream().anyMatch(r -> r.path().equals("user/changePwd"));
    }

    @Test
    public void theRightOldPasswordChangesIt() {
        assertEquals("修改密码", ((TextView) activity.findViewById(R.id.title)).getText().toString());

        submit("123456", "abc2024", "abc2024");
        // The change goes through the server asynchronously, and the activity finishing is the
        // signal that it completed.
        Backend.await(activity::isFinishing);

        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // Both logins go to the server, so together they prove the stored password changed, not
        // just what the screen shows.
        assertTrue(PhoneChangeActivityTest.logIn("13800000000", "abc2024"));
        assertFalse(PhoneChangeActivityTest.logIn("13800000000", "123456"));
    }

    @Test
    public void badInputIsStoppedOnTheScreen() {
        // Each case breaks exactly one rule: an empty old password, a five-character new password,
        // a confirmation that differs, and a new password equal to the old one. Because only one
        // rule is broken each time, the expected message does not depend on the order in which the
        // screen runs its checks.
        assertEquals("请输入原密码", submit("", "abc2024", "abc2024"));
        assertEquals("密码最少为6位数字或英文字母", submit("123456", "abc12", "abc12"));
        assertEquals("两次密码输入不同", submit("123456", "abc2024", "abc2025"));
        assertEquals("新密码不能与原密码相同", submit("123456", "123456", "123456"));
        // All four inputs were stopped before any request, so the server log holds no password
        // change.
        assertFalse(changeSent());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aWrongOldPasswordKeepsThePassword() {
        submit("654321", "abc2024", "abc2024");
        // The refusal comes back from the server, so the toast is awaited rather than read right
        // after the click.
        Backend.await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(activity.isFinishing());
        assertTrue(PhoneChangeActivityTest.logIn("13800000000", "123456"));
    }
}
