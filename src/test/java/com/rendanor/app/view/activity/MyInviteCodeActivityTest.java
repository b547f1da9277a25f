/*
 * Each test starts a backend, signs the seed user in and opens the invite screen. It then waits
 * until the invite count label has been filled from the server, so every test begins with loaded
 * totals. text reads labels by id. The tests cover the totals, the rule link's dialog and web
 * view, the records button, and the share popup down to its WeChat item.
 */
package com.rendanor.app.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aozhuo.edu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import support.Backend;
import support.Ui;

/** "My invite": the user's invite totals, the rules page and the way to the invite records. */
@RunWith(RobolectricTestRunner.class)
public class MyInviteCodeActivityTest {

    private BackendServer server;
    /**
     * Built fresh in setUp for each test, so no clicks or dialogs carry over between tests.
     */
    private MyInviteCodeActivity activity;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        Backend.signInSeedUser();
        activity = Robolectric.buildActivity(MyInviteCodeActivity.class).setup().get();
        // Waiting on the label's prefix instead of a fixed delay lets setUp return exactly when
        // the count text has arrived.
        Backend.await(() -> text(R.id.tv_invitecount).startsWith("已邀请人："));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads the displayed text of a view by id on the current activity; the cast fails if that id
     * is not a TextView.
     */
    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void opensWithTheUsersInviteTotals() {
        // The voucher total is shown with one decimal place.
        assertEquals("15.0", text(R.id.tv_voucher));
        assertEquals("已邀请人：1", text(R.id.tv_invitecount));
        assertEquals("邀请记录", text(R.id.toolbar_right));
    }

    @Test
    public void ruleLinkShowsTheSchoolsRulePage() {
        activity.findViewById(R.id.li_query).performClick();
        Backend.await(() -> true); // ButterKnife takes the next click only after the looper ran
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        WebView web = dialog.findViewById(R.id.web_invite_rule);
        // The expected URL is built from this server's API root and the company id, so it matches
        // whichever server instance Backend.start returned.
        assertEquals(server.getApiRoot() + "invite/rule?companyId=" + Backend.COMPANY_ID,
                shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void recordsButtonOpensTheInviteRecords() {
        activity.findViewById(R.id.toolbar_right).performClick();
        Backend.await(() -> true);
        assertEquals(MyInviteListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sharingToWechatGoesToTheShareServiceWhichIsNotAvailableHere() {
        // The share flow runs with storage write permission already granted in the shadow
        // application.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The share button is pressed only once the invite image has a drawable, which is what
        // this wait checks.
        Backend.await(() -> activity.getImg_invitimage().getDrawable() != null);
        Ui.click(activity.findViewById(R.id.bt_summit));
        // The share sheet is a PopupWindow, found through the shadow application as the latest one
        // shown.
        Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's content is laid out by hand so that the RecyclerView inside has child views
        // with real bounds to touch.
        Ui.relayout(popup);
        RecyclerView items = popup.findViewById(R.id.rv);
        assertEquals("微信", Ui.shown(items).get(0));
        View wechat = items.getChildAt(0);
        // The tap aims at the centre of the first item, computed from its bounds inside the list,
        // so the list's own touch handling resolves which item was hit.
        float x = wechat.getLeft() + wechat.getWidth() / 2f;
        float y = wechat.getTop() + wechat.getHeight() / 2f;
        // A down event and an up event at the same point, 50 ms apart, form a tap delivered
        // through the list's dispatchTouchEvent.
        items.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        items.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        // The toast shows the share error message with the word for failure in front of it.
        assertEquals("失败share not available here", ShadowToast.getTextOfLatestToast());
    }
}
