/*
 * Tests the Gensee room CustomLiveActivty under Robolectric against the local backend. setUp runs
 * the start screen, signs in, grants microphone and camera, and opens the detail page of course
 * 1002, which then acts as the host that launches the room. enter fetches a lesson's face from the
 * backend and passes it through NormalCourseLive, as the lesson list does, then builds the room
 * from the intent that was started. The tests cover joining and chatting, hiding another company's
 * chat, replay resume and speed with history saving, the loading dialog after a failed recording
 * lookup, and switching lessons from the directory.
 */
package com.gensee.rtdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Ui.click;
import static support.Ui.findText;
import static support.Ui.relayout;
import static support.Ui.shown;
import static support.Ui.toasted;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aozhuo.edu.R;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.data.live.NormalCourseLive;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.bean.LiveFace;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rendanor.app.view.activity.XrMeetCourseDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import server.BackendServer;
import support.Backend;
import support.Ui;

/** The Gensee room of course 1002's lessons: live join and chat, replay controls, switching lessons. */
@RunWith(RobolectricTestRunner.class)
public class CustomLiveActivtyTest {

    private BackendServer server;
    private XrMeetCourseDetailActivity detail;
    /**
     * Kept so a test can take the room through pause, stop and destroy after leaving it.
     */
    private ActivityController<CustomLiveActivty> room;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        Backend.runStartScreen();
        Backend.signInSeedUserWithRow();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), XrMeetCourseDetailActivity.class);
        i.putExtra("COURSE_ID", 1002L);
        i.putExtra("COURSE_PKG_ID", 0);
        detail = Robolectric.buildActivity(XrMeetCourseDetailActivity.class, i).setup().get();
        Ui.settle(server);
        // Toasts from opening the detail page are reset, so later toast checks only see what the
        // room shows.
        ShadowToast.reset();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Body for a backend call about one lesson of course 1002, with the signed-in token and user
     * 1.
     */
    private JsonObject request(long lessonId) {
        JsonObject q = BasicBean.newInstance(YunApplation.context);
        q.addProperty("token", Setting.getInstance(YunApplation.context).getToken());
        q.addProperty("userId", 1);
        q.addProperty("classTypeId", 1002);
        q.addProperty("lessonId", lessonId);
        return q;
    }

    /** Opens the lesson's room (or its replay) the way the course's lessons do: permission, then CourseLiveManager. */
    private CustomLiveActivty enter(long lessonId, boolean replay) {
        // The lesson's face is the first element of the data array in the backend's answer.
        JsonObject face = JsonParser.parseString(Backend.call("course/queryCourseLiveAndFaceList", request(lessonId)))
                .getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
        NormalCourseLive live = new NormalCourseLive(detail, YunApplation.getMDaoSession(), null);
        live.setListData("", 0, "1002", 1, detail);
        // The face, the replay flag and course id 1002 go through the same permission check and
        // launch as a lesson tap.
        live.liveCanPlay(JsonUtil.json2Bean(face.toString(), LiveFace.class), replay, 1002);
        Ui.settle(server);
        Intent next = shadowOf(detail).getNextStartedActivity();
        // The latest toast is the failure message, so a launch that stopped early shows its
        // reason.
        assertNotNull(ShadowToast.getTextOfLatestToast(), next);
        // The address extra must carry the school's Gensee domain from the backend.
        assertEquals("school.gensee.example", next.getStringExtra("address"));
        room = Robolectric.buildActivity(CustomLiveActivty.class, next).setup();
        Ui.settle(server);
        return room.get();
    }

    /** The recording service is out of reach here; the test answers for it: found, then ready. */
    private CustomZsPlayView startReplay(CustomLiveActivty a) throws Exception {
        // zsPlayView is private, so reflection reaches the player in order to call its callbacks
        // directly.
        Field f = CustomLiveActivty.class.getDeclaredField("zsPlayView");
        f.setAccessible(true);
        CustomZsPlayView player = (CustomZsPlayView) f.get(a);
        // The recording is reported found first, and ready only after a backend await, matching
        // the order the replay expects.
        player.onVodObject("vod-3001");
        Backend.await(() -> true);
        player.onInit(0, true, 3600000, new ArrayList<>());
        Ui.settle(server);
        return player;
    }

    private void saveHistory(String segmentInfo) {
        JsonObject saved = request(3001);
        saved.addProperty("segmentInfo", segmentInfo);
        Backend.call("course/addhistory", saved);
    }

    /**
     * True when any received request to the path has the key with that string value. The JSON body
     * is checked when present, the params otherwise.
     */
    private boolean received(String path, String key, String value) {
        return server.received().stream().map(r -> r.path().equals(path) ? (r.body() != null ? r.body() : r.params()) : null)
                .anyMatch(o -> o != null && o.has(key) && o.get(key).getAsString().equals(value));
    }

    @Test
    public void liveRoomJoinsTheGenseeStandInAndChats() {
        CustomLiveActivty a = enter(3003, false);

        // No missing-authorisation toast means the permission check let the room open.
        assertFalse(toasted("缺少必要的访问授权"));
        // Address, room and password reached the Gensee stand-in, which has no service to join.
        assertTrue(toasted("请检查网络"));
        // A wrong-domain toast would mean the address was refused before the join was tried.
        assertFalse(toasted("domain不正确"));
        assertTrue(a.findViewById(R.id.tv_action_zoom).isShown());
        click(a.findViewById(R.id.tv_action_zoom));
        // The zoom action turns the room to landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());

        // A message with a four-number tag must still appear in the chat list after a relayout.
        a.onChatWithPublic(7, "teacher", 0, "x", "[#1002,1001,2001,7#]大家好", "m1");
        Ui.settle(server);
        View chat = a.findViewById(R.id.chat_context_listview);
        relayout(a.getWindow().getDecorView());
        assertNotNull(findText(chat, "大家好"));

        TextView send = a.findViewById(R.id.chat_sendmsg);
        // Send is enabled only while the input has text. Sending clears the input, which disables
        // the button again.
        assertFalse(send.isEnabled());
        EditText input = a.findViewById(R.id.chat_edittext);
        input.setText("老师好");
        assertTrue(send.isEnabled());
        click(send);
        assertEquals("", input.getText().toString());
        assertFalse(send.isEnabled());
    }

    @Test
    public void liveChatHidesAMessageTaggedForAnotherCompany() {
        CustomLiveActivty a = enter(3003, false);
        // A two-number tag starts with the company id: this school's company is 1001.
        a.onChatWithPublic(7, "teacher", 0, "x", "[#1001,1002#]本校通知", "m2");
        a.onChatWithPublic(8, "guest", 0, "y", "[#9009,1002#]别校通知", "m3");
        Ui.settle(server);
        View chat = a.findViewById(R.id.chat_context_listview);
        relayout(a.getWindow().getDecorView());

        List<String> texts = shown(chat);
        assertTrue(texts.toString(), texts.contains("本校通知"));
        assertFalse(texts.toString(), texts.stream().anyMatch(t -> t.contains("别校通知")));
    }

    /**
     * The saved history holds #-separated segments, each a room key and seconds: xzs3001 at 40 and
     * zs3001 at 60. The prompt shows 60 s as 00:01:00. After onPosition(95000), which is 95 s,
     * leaving must save zs3001 as 95 while xzs3001 keeps 40, which shows keys are matched whole
     * rather than by suffix.
     */
    @Test
    public void replayResumesAtTheSavedPositionChangesSpeedAndSavesTheHistoryOnLeaving() throws Exception {
        // Another room whose id ends with this room's id keeps its own entry.
        saveHistory("xzs3001,40#zs3001,60");
        CustomLiveActivty a = enter(3001, true);
        CustomZsPlayView player = startReplay(a);

        // The resume question is the latest dialog, and its text is searched in that dialog's
        // decor view.
        View prompt = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(findText(prompt, "您上次已观看至00:01:00,是否继续播放"));
        click(findText(prompt, "继续播放"));
        click(a.findViewById(R.id.tv_action_speed));
        // The chosen 1.5X from the speed list must appear on the speed action.
        click(findText(a.findViewById(R.id.ll_speed_list), "1.5X"));
        assertEquals("1.5X", ((TextView) a.findViewById(R.id.tv_action_speed)).getText().toString());

        player.onPosition(95000);
        a.onBackPressed();
        // Back asks for confirmation, and confirming must finish the room.
        click(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertTrue(a.isFinishing());
        // The history is expected once the room has gone through pause, stop and destroy, so the
        // test polls the backend's requests until the addhistory body arrives.
        room.pause().stop().destroy();
        Backend.await(() -> received("course/addhistory", "segmentInfo", "xzs3001,40#zs3001,95"));
    }

    @Test
    public void replayLoadingDialogClosesWhenTheRecordingCannotBeFound() {
        // Opening the replay shows a loading dialog. The failed recording lookup must close it.
        enter(3001, true);

        // The VOD stand-in answers the recording lookup with an error.
        List<Dialog> loading = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof base.ProgressDialog).collect(Collectors.toList());
        // At least one loading dialog was shown, and the first one is no longer showing.
        assertFalse(loading.isEmpty());
        assertFalse(loading.get(0).isShowing());
    }

    @Test
    public void directoryTapSwitchesTheReplayRoomToAnotherLessonLive() {
        CustomLiveActivty a = enter(3001, true);
        // The directory page is taken from the room's fragments and laid out so its rows can be
        // searched.
        View page = a.getSupportFragmentManager().getFragments().stream()
                .filter(x -> x instanceof ZSDirectoryFragment).findFirst().get().getView();
        relayout(page);
        View row = findText(page, "第3讲 文化素养专题");
        // Climbs from the lesson title to the row root, the view that takes the tap.
        while (row.getId() != R.id.meet_item_root) {
            row = (View) row.getParent();
        }
        // Toasts are reset so the network hint checked below comes from this switch.
        ShadowToast.reset();
        click(row);
        Ui.settle(server);

        // Tapping lesson 3003 must send its permission check to the backend. No new activity
        // starts from the detail page, and the room stays open while the network hint is toasted.
        assertTrue(received("course/checkLivePermission", "lessonId", "3003"));
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertTrue(toasted("请检查网络"));
        assertFalse(a.isFinishing());
    }
}
