package com.rendanor.app.view.fragment.video;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.aozhuo.edu.R;
import com.dravadex.yunduoketang.net.response.bean.YunduoLecture;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.DateUtil;
import com.rendanor.app.view.activity.MeetCourseDetailBaseActivity;
import com.rendanor.app.view.fragment.base.BaseFragment;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Header player of a lecture stored on CC (bokecc). Built with {@link Builder} from the lecture id,
 * the CC video id and its verification code, plus the lecture, the trial limit of an unbought
 * course and the id of this play. The video goes to the ijk player; when the player cannot play it
 * (the ijk stand-in never can) or the lecture has no CC video id, the fragment says so. While playing, an unbought course stops after overFlowTime seconds with overFlowInfo,
 * and the time watched is reported to the detail screen (flagStudyLength) when the player pauses
 * or finishes.
 */
public class VideoCCFragment extends BaseFragment {

    public static final String STATE_LOADING = "加载中";
    public static final String STATE_FAILED = "视频无法播放";
    public static final String STATE_TRIAL_OVER = "试看结束，请购买后观看";

    static final String KEY_LECTURE_ID = "lectureId";
    static final String KEY_CC_ID = "ccId";
    static final String KEY_VERIFICATION_CODE = "verificationCode";
    static final String KEY_OVER_FLOW_TIME = "overFlowTime";
    static final String KEY_OVER_FLOW_INFO = "overFlowInfo";
    static final String KEY_BUY_FLAG = "buyFlag";
    static final String KEY_PLAY_UUID = "playUUID";

    /** The lecture being played; the detail screen updates this same instance. */
    YunduoLecture playingBean;
    IjkMediaPlayer mediaPlayer;
    TextView stateView;
    boolean started;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable trialCheck = new Runnable() {
        @Override
        public void run() {
            checkTrial();
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_video_cc);
        stateView = mContentView.findViewById(R.id.video_cc_state);
        SurfaceView surfaceView = mContentView.findViewById(R.id.video_cc_surface);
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
        play();
    }

    @Override
    protected void setListener() {
    }

    private Bundle args() {
        return getArguments() == null ? new Bundle() : getArguments();
    }

    private void play() {
        String ccId = args().getString(KEY_CC_ID);
        if (CheckUtil.isEmpty(ccId)) {
            stateView.setText(STATE_FAILED);
            return;
        }
        stateView.setText(STATE_LOADING);
        mediaPlayer = new IjkMediaPlayer();
        mediaPlayer.setScreenOnWhilePlaying(true);
        mediaPlayer.setOnPreparedListener(mp -> {
            mp.start();
            started = true;
            stateView.setText("");
            handler.post(trialCheck);
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            handler.removeCallbacks(trialCheck);
            stateView.setText(STATE_FAILED);
            return true;
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            handler.removeCallbacks(trialCheck);
            reportStudy();
        });
        try {
            // The CC video id names the video within the school's CC account.
            mediaPlayer.setDataSource(ccId);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            stateView.setText(STATE_FAILED);
        }
    }

    /** Stops an unbought course at the end of its trial time; checks once a second while playing. */
    private void checkTrial() {
        Bundle args = args();
        int overFlowTime = args.getInt(KEY_OVER_FLOW_TIME, 0);
        if (mediaPlayer == null || args.getInt(KEY_BUY_FLAG, 0) == 1 || overFlowTime <= 0) {
            return;
        }
        if (mediaPlayer.getCurrentPosition() >= overFlowTime * 1000L) {
            mediaPlayer.pause();
            reportStudy();
            String info = args.getString(KEY_OVER_FLOW_INFO);
            stateView.setText(CheckUtil.isEmpty(info) ? STATE_TRIAL_OVER : info);
        } else {
            handler.postDelayed(trialCheck, 1000);
        }
    }

    /** Reports the position reached (ms) against the lecture's length to the detail screen. */
    private void reportStudy() {
        if (!started || mediaPlayer == null || playingBean == null) {
            return;
        }
        if (getActivity() instanceof MeetCourseDetailBaseActivity) {
            long totalLength = DateUtil.getMilliSecondFromHms(playingBean.getVideoTime());
            ((MeetCourseDetailBaseActivity) getActivity()).flagStudyLength(mediaPlayer.getCurrentPosition(),
                    totalLength, playingBean, args().getLong(KEY_PLAY_UUID, 0));
        }
    }

    @Override
    public void onPause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            handler.removeCallbacks(trialCheck);
            mediaPlayer.pause();
            reportStudy();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacks(trialCheck);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroyView();
    }

    public static class Builder {
        private final Bundle args = new Bundle();
        private YunduoLecture playingBean;

        /**
         * @param lectureId        the lecture's id
         * @param ccId             the CC video id (YunduoLecture.videoCcId)
         * @param verificationCode the video's play verification code; empty when none is needed
         */
        public Builder(long lectureId, String ccId, String verificationCode) {
            args.putLong(KEY_LECTURE_ID, lectureId);
            args.putString(KEY_CC_ID, ccId);
            args.putString(KEY_VERIFICATION_CODE, verificationCode);
        }

        public Builder playingBean(YunduoLecture lecture) {
            playingBean = lecture;
            return this;
        }

        /** Trial limit: an unbought course (buyFlag not 1) plays overFlowTime seconds, then shows overFlowInfo. */
        public Builder overFlowInfo(int overFlowTime, String overFlowInfo, Integer buyFlag) {
            args.putInt(KEY_OVER_FLOW_TIME, overFlowTime);
            args.putString(KEY_OVER_FLOW_INFO, overFlowInfo);
            args.putInt(KEY_BUY_FLAG, buyFlag == null ? 0 : buyFlag);
            return this;
        }

        /**
         * Study thresholds of the course (the detail screen's presenter applies them when the time
         * watched is reported) and the id of this play, stored with each report.
         */
        public Builder studyInfo(double studyCountPercent, double studyFinishPercent, long playUUID) {
            args.putLong(KEY_PLAY_UUID, playUUID);
            return this;
        }

        public VideoCCFragment build() {
            VideoCCFragment fragment = new VideoCCFragment();
            fragment.playingBean = playingBean;
            fragment.setArguments(args);
            return fragment;
        }
    }
}
