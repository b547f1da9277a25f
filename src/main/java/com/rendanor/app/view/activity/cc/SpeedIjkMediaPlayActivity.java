/*
 * Plays one lecture video from local storage with IjkMediaPlayer and reports how far the user got.
 * onCreate reads the extras into fields, wires the title, back button and surface callback, then
 * calls play. play builds the player only for a local play and prepares it asynchronously; the
 * prepared listener seeks and starts, and errors show a message. onPause and completion post the
 * position through reportStudy, and onDestroy releases the player.
 */
package com.rendanor.app.view.activity.cc;

import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.aozhuo.edu.R;
import com.dravadex.yunduoketang.data.DeviceInfoManager;
import com.dravadex.yunduoketang.view.event.SubmitStudyEvent;
import com.rendanor.app.view.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Player of a downloaded CC video. Extras: videoId, title, isLocalPlay, classTypeId, lectureId,
 * KEY_seekToPosition (the lecture's study length, in seconds) and KEY_palyUUID. A local video is
 * read from the download folder as "<videoId>.mp4"; playback starts at the seek position. When the player cannot play, the screen
 * says so. The position reached is reported (SubmitStudyEvent) when the player pauses or ends.
 */
public class SpeedIjkMediaPlayActivity extends BaseActivity {

    public static final String KEY_VIDEO_ID = "videoId";
    public static final String KEY_IS_LOCAL_PLAY = "isLocalPlay";
    public static final String KEY_TITLE = "title";
    public static final String KEY_CLASS_TYPE_ID = "classTypeId";
    public static final String KEY_LECTURE_ID = "lectureId";
    public static final String KEY_SEEK_TO_POSITION = "KEY_seekToPosition";
    public static final String KEY_PLAY_UUID = "KEY_palyUUID";

    String videoId;
    String title;
    boolean isLocalPlay;
    long classTypeId;
    long lectureId;
    /** Where playback starts, in ms. */
    long seekToPosition;
    long playUUID;

    IjkMediaPlayer mediaPlayer;
    TextView stateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_ijk_media_play);
        // A missing bundle is replaced by an empty one, so every read below falls back to its
        // default.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        videoId = extras.getString(KEY_VIDEO_ID, "");
        title = extras.getString(KEY_TITLE, "");
        isLocalPlay = extras.getBoolean(KEY_IS_LOCAL_PLAY, false);
        // Read from the intent rather than the bundle; -1 means the id was not passed.
        classTypeId = getIntent().getLongExtra(KEY_CLASS_TYPE_ID, -1);
        lectureId = getIntent().getLongExtra(KEY_LECTURE_ID, -1);
        // The extra is in seconds and the field in ms: 90 gives 90 * 1000L = 90000. The long
        // multiplier keeps large values from overflowing an int.
        seekToPosition = extras.getInt(KEY_SEEK_TO_POSITION, 0) * 1000L;
        playUUID = extras.getLong(KEY_PLAY_UUID, 0);

        ((TextView) findViewById(R.id.ijk_title)).setText(title);
        findViewById(R.id.ijk_back).setOnClickListener(v -> finish());
        stateView = findViewById(R.id.ijk_state);
        stateView.setText("加载中");

        SurfaceView surfaceView = findViewById(R.id.ijk_surface);
        // The surface lives separately from the player. When it is created the display is
        // attached; when it is destroyed the display is detached, so the player never draws to a
        // surface that is gone.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(null);
                }
            }
        });
        // Called after the callback is added, so a surface created later finds the player already
        // built.
        play();
    }

    /** Where a downloaded video of this id is kept. */
    String getLocalPath() {
        return DeviceInfoManager.getInstance(this).getFileDownloadPath() + "/" + videoId + ".mp4";
    }

    private void play() {
        // Only local plays are handled. mediaPlayer then stays null, which is why onPause and
        // onDestroy check it.
        if (!isLocalPlay) {
            stateView.setText("视频无法播放");
            return;
        }
        mediaPlayer = new IjkMediaPlayer();
        mediaPlayer.setScreenOnWhilePlaying(true);
        mediaPlayer.setOnPreparedListener(mp -> {
            // A position of 0 or less starts at the beginning.
            if (seekToPosition > 0) {
                mp.seekTo(seekToPosition);
            }
            mp.start();
            stateView.setText("");
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            stateView.setText("视频无法播放");
            // Returning true marks the error as handled, so the completion listener is not run and
            // nothing is reported.
            return true;
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            // Paused before reporting, so the posted position is where playback ended.
            mp.pause();
            reportStudy();
        });
        try {
            mediaPlayer.setDataSource(getLocalPath());
            // prepareAsync returns at once; playback begins only in the prepared listener above.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            stateView.setText("视频无法播放");
        }
    }

    @Override
    protected void onPause() {
        // Reports only while playing, so pausing an already stopped player posts nothing.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            reportStudy();
        }
        super.onPause();
    }

    /** The position reached (ms) of this play; a local play counts against the offline views. */
    private void reportStudy() {
        // Position and duration are the player's values in ms. Both callers run only while
        // mediaPlayer is non-null.
        EventBus.getDefault().post(new SubmitStudyEvent(classTypeId, lectureId, mediaPlayer.getCurrentPosition(),
                mediaPlayer.getDuration(), playUUID, isLocalPlay));
    }

    @Override
    protected void onDestroy() {
        if (mediaPlayer != null) {
            // Set to null after release so the surface callback and onPause skip the released
            // player.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }
}
