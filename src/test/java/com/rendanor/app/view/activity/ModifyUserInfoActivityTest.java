/*
 * Drives the profile editing screen for a user logged in through PhoneChangeActivityTest.logIn
 * against a local backend. Text rows are changed with edit(): it taps a row, finds the EditText
 * inside the dialog that opens, types the text and confirms. It idles the main looper after the
 * tap and again after confirming, so both the dialog and its result are processed. Results are
 * checked in the request the server received, in the stored user row and in the row's text; one
 * test also reads the user back with a direct getCurrentUser call.
 */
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
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.aozhuo.edu.R;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.view.widget.UserInfoView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.util.List;

import server.BackendServer;
import support.Backend;
import support.Ui;

/** The profile screen: editing the nick name, card and address of the logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class ModifyUserInfoActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws IOException {
        server = Backend.start();
        // The login result is asserted here, so a failed login stops the test in setUp instead of
        // surfacing later on the screen.
        assertTrue(PhoneChangeActivityTest.logIn("13800000000", "123456"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Taps the nick row and answers its dialog with the given text. */
    private static void editNick(ModifyUserInfoActivity activity, String nick) {
        edit(activity, R.id.userInfo_nick_layout, nick);
    }

    /** Taps a text row and answers its dialog with the given text. */
    private static void edit(ModifyUserInfoActivity activity, int row, String text) {
        activity.findViewById(row).performClick();
        // Idling runs the work the tap posted, so the dialog exists before getLatestDialog reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        // Text rows open an appcompat AlertDialog; the card type row opens a platform dialog and
        // is handled separately.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        findEdit(dialog.getWindow().getDecorView()).setText(text);
        // The positive button applies the text, and the second idle lets its handling run before
        // the caller checks anything, including any toast or request it causes.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches depth-first and returns the first EditText in child order, or null if there is
     * none; a null here would make edit() throw on setText.
     */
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

    /**
     * True once any modifyUser request has reached the server during this test.
     */
    private boolean modifySent() {
        return server.received().stream().anyMatch(r -> r.path().equals("user/modifyUser"));
    }

    @Test
    public void editingTheNickNameSavesItAtTheServerAndInTheProfile() {
        ModifyUserInfoActivity activity = Robolectric.buildActivity(ModifyUserInfoActivity.class).setup().get();
        UserInfoView nickRow = activity.findViewById(R.id.userInfo_nick_layout);
        // The seed user's nick name, as shown before any edit.
        assertEquals("小云同学", nickRow.getText().toString());

        editNick(activity, "云朵");
        // The success toast marks the end of the save; the request, the stored row and the row's
        // text are checked only after it appears.
        Backend.await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("云朵", server.received().stream().filter(r -> r.path().equals("user/modifyUser"))
                .findFirst().orElseThrow().body().get("nickName").getAsString());
        // The first stored user row must hold the new nick, not just the screen.
        assertEquals("云朵", YunApplation.getMDaoSession().getUserInfoDao().loadAll().get(0).getNickName());
        assertEquals("云朵", nickRow.getText().toString());
    }

    @Test
    public void theCardTypeIsPickedAndTheCardAndAddressRowsAreSaved() {
        ModifyUserInfoActivity activity = Robolectric.buildActivity(ModifyUserInfoActivity.class).setup().get();
        // The stored card type, card number and address appear before any edit.
        assertTrue(Ui.shown(activity).containsAll(List.of("证件类型", "身份证", "110101200001010027", "北京市东城区学院路 1 号")));

        Ui.click(activity.findViewById(R.id.userInfo_cardType_layout));
        // The card type picker is a platform android.app.AlertDialog, not the appcompat one that
        // edit() casts to, so the test waits for it by its type.
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The list is found as the parent of the item's text view; position 1 is the entry the
        // later row and server checks expect to be chosen.
        ListView types = (ListView) Ui.findText(picker, "护照").getParent();
        types.performItemClick(null, 1, 1);
        Ui.click(Ui.findText(picker, "确定"));
        // The test waits for each row's new text before starting the next edit.
        Backend.await(() -> "护照".contentEquals(((UserInfoView) activity.findViewById(R.id.userInfo_cardType_layout)).getText()));
        edit(activity, R.id.userInfo_cardnumber_layout, "E12345678");
        Backend.await(() -> "E12345678".contentEquals(((UserInfoView) activity.findViewById(R.id.userInfo_cardnumber_layout)).getText()));
        edit(activity, R.id.userInfo_address_layout, "上海市徐汇区");
        Backend.await(() -> "上海市徐汇区".contentEquals(((UserInfoView) activity.findViewById(R.id.userInfo_address_layout)).getText()));

        JsonObject user = new JsonObject();
        user.addProperty("token", Setting.getInstance(YunApplation.context).getToken());
        user.addProperty("userId", 1);
        // Reads the user back from the server using the token and userId 1, which shows that all
        // three fields were saved there and not only on screen.
        JsonObject data = JsonParser.parseString(Backend.call("user/getCurrentUser", user)).getAsJsonObject().getAsJsonObject("data");
        assertEquals(List.of("护照", "E12345678", "上海市徐汇区"), List.of(data.get("cardType").getAsString(),
                data.get("cardNo").getAsString(), data.get("address").getAsString()));
        assertEquals("上海市徐汇区", YunApplation.getMDaoSession().getUserInfoDao().loadAll().get(0).getAddress());
    }

    @Test
    public void anEmptyOrUnchangedNickIsNotSent() {
        ModifyUserInfoActivity activity = Robolectric.buildActivity(ModifyUserInfoActivity.class).setup().get();

        // A nick made only of whitespace gets the empty-name toast; an unchanged nick gets no
        // toast; neither one sends modifyUser.
        editNick(activity, "  ");
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        // Cleared so the unchanged-nick case can show that no toast appeared at all.
        ShadowToast.reset();
        editNick(activity, "小云同学");
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        assertFalse(modifySent());
        assertEquals("小云同学", YunApplation.getMDaoSession().getUserInfoDao().loadAll().get(0).getNickName());
    }

    @Test
    public void withoutALoginTheScreenCloses() {
        // Clearing the stored user info before the build makes the screen finish during setup.
        Setting.getInstance(YunApplation.context).clearUserInfo();

        ModifyUserInfoActivity activity = Robolectric.buildActivity(ModifyUserInfoActivity.class).setup().get();

        assertTrue(activity.isFinishing());
    }
}
