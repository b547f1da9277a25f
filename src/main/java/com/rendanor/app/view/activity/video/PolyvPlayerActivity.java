package com.rendanor.app.view.activity.video;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.TextView;

import com.aozhuo.edu.R;
import com.easefun.polyvsdk.enums.BlvsPlayMode;
import com.rendanor.app.view.activity.BaseActivity;

/**
 * Player of a Polyv (BLVS) video, opened by MeetDetailBasePresenter for a downloaded copy. The
 * Polyv player SDK is not available here (stubs/polyv), so the screen shows the video's title and
 * that playback is not available. The starter also passes classTypeId, lectureId,
 * KEY_seekToPosition, KEY_palyUUID, KEY_STUDYCOUNTPERCENT, KEY_STUDYFINISHPERCENT and marqueeBean,
 * which only a playing video would use.
 */
public class PolyvPlayerActivity extends BaseActivity {

    public static final String KEY_PLAY_MODE = "playMode";
    public static final String KEY_VID = "vid";
    public static final String KEY_BITRATE = "bitrate";
    public static final String KEY_START_NOW = "startNow";
    public static final String KEY_IS_MUST_FROM_LOCAL = "isMustFromLocal";
    public static final String KEY_VIDEO_NAME = "videoName";

    public static final String NOT_AVAILABLE = "当前环境不支持保利威视频播放";

    /**
     * @param playMode        orientation the player opens in
     * @param vid             Polyv video id
     * @param bitrate         bitrate of the copy to play
     * @param startNow        start playing as soon as the screen opens
     * @param isMustFromLocal play only the downloaded copy
     * @param videoName       title shown above the player
     */
    public static Intent newIntent(Context context, BlvsPlayMode playMode, String vid, int bitrate,
                                   boolean startNow, boolean isMustFromLocal, String videoName) {
        Intent intent = new Intent(context, PolyvPlayerActivity.class);
        intent.putExtra(KEY_PLAY_MODE, playMode);
        intent.putExtra(KEY_VID, vid);
        intent.putExtra(KEY_BITRATE, bitrate);
        intent.putExtra(KEY_START_NOW, startNow);
        intent.putExtra(KEY_IS_MUST_FROM_LOCAL, isMustFromLocal);
        intent.putExtra(KEY_VIDEO_NAME, videoName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getSerializableExtra(KEY_PLAY_MODE) == BlvsPlayMode.landScape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        setContentView(R.layout.activity_polyv_player);
        findViewById(R.id.polyv_back).setOnClickListener(v -> finish());
        String videoName = getIntent().getStringExtra(KEY_VIDEO_NAME);
        ((TextView) findViewById(R.id.polyv_title)).setText(videoName == null ? "" : videoName);
        ((TextView) findViewById(R.id.polyv_state)).setText(NOT_AVAILABLE);
    }
}
