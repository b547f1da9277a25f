package com.rendanor.app.view.activity.cc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.service.YunduoSubimtStudyProgresdService;
import com.google.gson.JsonObject;
import com.rendanor.app.view.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.BackendServer;
import support.Backend;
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
        shadowOf(app).clearStartedServices();
        player.pause();

        Intent upload = shadowOf(app).getNextStartedService();
        assertEquals(YunduoSubimtStudyProgresdService.class.getName(), upload.getComponent().getClassName());
        Robolectric.buildService(YunduoSubimtStudyProgresdService.class, upload).create().startCommand(0, 1);
        Backend.await(() -> server.received().stream().anyMatch(r -> r.path().equals("course/submitStudyProgress")));
        JsonObject sent = server.received().stream().filter(r -> r.path().equals("course/submitStudyProgress"))
                .map(r -> r.body() != null ? r.body() : r.params()).findFirst().get();
        assertEquals(5002, sent.get("lectureId").getAsLong());
        assertEquals(90000, sent.get("studyLength").getAsLong());
        Backend.await(() -> YunApplation.getMDaoSession().getSubmitStudyProgressBeanDao().loadAll().isEmpty());
    }
}
