/*
 * Robolectric tests for the downloaded-video player, each run after starting the backend, running
 * the start screen and signing in the seed user with its row. The first test starts the player for
 * a local lecture and swaps in an IjkMediaPlayer subclass with fixed playback state. It then
 * pauses the controller, checks that pause started the progress upload service, runs that service
 * itself and reads the request the backend received. The second test stores a completed download
 * and a saved progress of 300000 ms, opens the course detail, taps the lecture and expects the
 * player to be set to resume there.
 */
package com.rendanor.app.view.activity.cc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.database.bean.DownLoadVideo;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.service.YunduoSubimtStudyProgresdService;
import com.google.gson.JsonObject;
import com.rendanor.app.view.activity.MainActivity;
import com.rendanor.app.view.activity.XrMeetCourseDetailActivity;
import com.rendanor.app.view.activity.XrMeetCourseDetailActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.BackendServer;
import server.Purchases;
import support.Backend;
import support.Ui;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/** The downloaded-video player: the study progress it reports on pause reaches the backend. */
@RunWith(RobolectricTestRunner.class)
public class SpeedIjkMediaPlayActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        Backend.runStartScreen();
        Backend.signInSeedUserWithRow();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pauseReportsTheStudyProgressToTheBackend() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class).setup();
        Backend.await(() -> true);
        Intent i = new Intent(app, SpeedIjkMediaPlayActivity.class);
        i.putExtra("videoId", "cc-5002");
        i.putExtra("isLocalPlay", true);
        i.putExtra("title", "1.2 阅读教学设计");
        // Long.valueOf and the 77L literal make these extras hold Long values rather than Integer.
        i.putExtra("classTypeId", Long.valueOf(1001));
        i.putExtra("lectureId", Long.valueOf(5002));
        i.putExtra("KEY_palyUUID", 77L);
        ActivityController<SpeedIjkMediaPlayActivity> player = Robolectric.buildActivity(SpeedIjkMediaPlayActivity.class, i).setup();
        Backend.await(() -> true);
        // No media engine here: a player that has reached 90 s of the 20 min video stands in.
        player.get().mediaPlayer = new IjkMediaPlayer() {
            @Override
            public boolean isPlaying() {
                return true;
            }

            @Override
            public long getCurrentPosition() {
                return 90000;
            }

            @Override
            public long getDuration() {
                return 1200000;
            }
        };
        // Services started during setup are cleared, so getNextStartedService returns the one
        // started by pause.
        shadowOf(app).clearStartedServices();
        player.pause();

        Intent upload = shadowOf(app).getNextStartedService();
        assertEquals(YunduoSubimtStudyProgresdService.class.getName(), upload.getComponent().getClassName());
        // Robolectric does not run started services by itself, so the test builds the service from
        // the same intent and calls onStartCommand with flags 0 and startId 1.
        Robolectric.buildService(YunduoSubimtStudyProgresdService.class, upload).create().startCommand(0, 1);
        Backend.await(() -> server.received().stream().anyMatch(r -> r.path().equals("course/submitStudyProgress")));
        // The fields are read from the JSON body if there is one, otherwise from the request
        // parameters. Only the first matching request is used.
        JsonObject sent = server.received().stream().filter(r -> r.path().equals("course/submitStudyProgress"))
                .map(r -> r.body() != null ? r.body() : r.params()).findFirst().get();
        assertEquals(5002, sent.get("lectureId").getAsLong());
        // The expected 90000 is exactly getCurrentPosition from the player above, so studyLength
        // is reported in milliseconds of the playback position, not as a share of the 1200000 ms
        // duration.
        assertEquals(90000, sent.get("studyLength").getAsLong());
        // This waits until the local SubmitStudyProgressBean table is empty after the upload.
        Backend.await(() -> YunApplation.getMDaoSession().getSubmitStudyProgressBeanDao().loadAll().isEmpty());
    }

    @Test
    public void downloadedLectureResumesWhereItWasLeft() {
        Application app = RuntimeEnvironment.getApplication();
        // Gives user 1 access to course 1005, so its lecture can be played from the detail screen.
        Purchases.grant(server, 1, 1005);
        // A download row for lecture 5103 of course 1005 with status "completed" and source "cc",
        // so the lecture counts as downloaded.
        YunApplation.getMDaoSession().getDownLoadVideoDao().insert(new DownLoadVideo(null, 5103L, 1005L, 1L,
                Backend.COMPANY_ID, "cc-5103", "笔试科目与题型", "cc", 1, "completed", "教资备考入门指南（免费）", null));
        // Saves 300000 ms (5 min) of progress for lecture 5103 straight through the backend call,
        // without using the UI.
        JsonObject progress = BasicBean.newInstance(app);
        progress.addProperty("token", Setting.getInstance(app).getToken());
        progress.addProperty("classTypeId", 1005);
        progress.addProperty("lectureId", 5103);
        progress.addProperty("studyLength", 300000);
        progress.addProperty("playUUID", 1);
        Backend.call("course/submitStudyProgress", progress);

        Intent i = new Intent(app, XrMeetCourseDetailActivity.class).putExtra("COURSE_ID", 1005L).putExtra("COURSE_PKG_ID", 0);
        XrMeetCourseDetailActivity detail = Robolectric.buildActivity(XrMeetCourseDetailActivity.class, i).setup().get();
        // Lets the detail screen's requests finish before the lecture is tapped.
        Ui.settle(server);
        XrMeetCourseDetailActivityTest.tapLecture(server, detail, 5103);
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(SpeedIjkMediaPlayActivity.class.getName(), play.getComponent().getClassName());
        SpeedIjkMediaPlayActivity player = Robolectric.buildActivity(SpeedIjkMediaPlayActivity.class, play).setup().get();
        // 300000 equals the studyLength saved above, so the resume position comes from the
        // progress stored on the backend.
        assertEquals(300000, player.seekToPosition);
    }
}
