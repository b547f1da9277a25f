package com.rendanor.app.view.fragment.video;

import android.os.Bundle;
import android.widget.TextView;

import com.aozhuo.edu.R;
import com.dravadex.yunduoketang.net.response.bean.YunduoLecture;
import com.rendanor.app.view.fragment.base.BaseFragment;

/**
 * Header player of a lecture stored on Polyv (BLVS). The Polyv player SDK is not available here
 * (stubs/polyv), so the fragment shows the lecture's name and that the video cannot be played.
 * Built with {@link Builder} from the Polyv video id and the lecture; the trial limit and the study
 * settings the builder also takes only matter to a playing video, so they are not kept.
 */
public class VideoPolyvFragment extends BaseFragment {

    public static final String NOT_AVAILABLE = "当前环境不支持保利威视频播放";

    static final String KEY_PLAY_DATA = "playData";
    static final String KEY_LECTURE_NAME = "lectureName";

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_video_polyv);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        ((TextView) mContentView.findViewById(R.id.video_polyv_title)).setText(args.getString(KEY_LECTURE_NAME, ""));
        ((TextView) mContentView.findViewById(R.id.video_polyv_state)).setText(NOT_AVAILABLE);
    }

    @Override
    protected void setListener() {
    }

    public static class Builder {
        private final Bundle args = new Bundle();

        /** @param playData the Polyv video id (YunduoLecture.webVideoId) */
        public Builder(String playData) {
            args.putString(KEY_PLAY_DATA, playData);
        }

        /** Trial limit of an unbought course (buyFlag not 1): overFlowTime seconds, then overFlowInfo. */
        public Builder overFlowInfo(int overFlowTime, String overFlowInfo, Integer buyFlag) {
            return this;
        }

        public Builder playingBean(YunduoLecture lecture) {
            args.putString(KEY_LECTURE_NAME, lecture == null ? null : lecture.getLectureName());
            return this;
        }

        /** Study thresholds of the course and the id of this play. */
        public Builder studyInfo(double studyCountPercent, double studyFinishPercent, long playUUID) {
            return this;
        }

        public VideoPolyvFragment build() {
            VideoPolyvFragment fragment = new VideoPolyvFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
