package com.rendanor.app.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.aozhuo.edu.R;
import com.dravadex.yunduoketang.YunApplation;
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

import java.io.IOException;

import server.BackendServer;
import support.Backend;

/** The profile screen: editing the nick name of the logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class ModifyUserInfoActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws IOException {
        server = Backend.start();
        assertTrue(PhoneChangeActivityTest.logIn("13800000000", "123456"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Taps the nick row and answers its dialog with the given text. */
    private static void editNick(ModifyUserInfoActivity activity, String nick) {
        activity.findViewById(R.id.userInfo_nick_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        findEdit(dialog.getWindow().getDecorView()).setText(nick);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static EditText findEdit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEdit(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private boolean modifySent() {
        return server.received().stream().anyMatch(r -> r.path().equals("user/modifyUser"));
    }

    @Test
    public void editingTheNickNameSavesItAtTheServerAndInTheProfile() {
        ModifyUserInfoActivity activity = Robolectric.buildActivity(ModifyUserInfoActivity.class).setup().get();
        UserInfoView nickRow = activity.findViewById(R.id.userInfo_nick_layout);
        assertEquals("小云同学", nickRow.getText().toString());

        editNick(activity, "云朵");
        Backend.await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("云朵", server.received().stream().filter(r -> r.path().equals("user/modifyUser"))
                .findFirst().orElseThrow().body().get("nickName").getAsString());
        assertEquals("云朵", YunApplation.getMDaoSession().getUserInfoDao().loadAll().get(0).getNickName());
        assertEquals("云朵", nickRow.getText().toString());
    }

    @Test
    public void anEmptyOrUnchangedNickIsNotSent() {
        ModifyUserInfoActivity activity = Robolectric.buildActivity(ModifyUserInfoActivity.class).setup().get();

        editNick(activity, "  ");
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        editNick(activity, "小云同学");
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        assertFalse(modifySent());
        assertEquals("小云同学", YunApplation.getMDaoSession().getUserInfoDao().loadAll().get(0).getNickName());
    }

    @Test
    public void withoutALoginTheScreenCloses() {
        Setting.getInstance(YunApplation.context).clearUserInfo();

        ModifyUserInfoActivity activity = Robolectric.buildActivity(ModifyUserInfoActivity.class).setup().get();

        assertTrue(activity.isFinishing());
    }
}
