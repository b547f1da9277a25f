// Stand-in for the Gensee live-room / VOD SDK (not available here): written from the app's calls.
package com.gensee.media;

import android.os.Handler;
import android.os.Looper;

import com.gensee.entity.BroadCastMsg;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.DocInfo;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoViewEx;

import java.util.List;

/**
 * Recording player. Recordings cannot be fetched or decoded here: play reports
 * onError(ERR_PLAY) on the main thread and nothing is ever playing, so the other controls do
 * nothing and stop() answers false.
 */
public class VODPlayer {
    public static final int ERR_PLAY = 1;

    public interface OnVodPlayListener {
        void onInit(int result, boolean haveVideo, int duration, List<DocInfo> docInfos);

        void onPlayStop();

        void onPlayPause();

        void onPlayResume();

        void onPosition(int position);

        void onVideoSize(int width, int height, int videoWidth);

        void onVideoStart();

        void onDocInfo(List<DocInfo> docInfos);

        void onPageSize(int pageId, int width, int height);

        void onCaching(boolean caching);

        void onSeek(int position);

        void onAudioLevel(int level);

        void onError(int errCode);

        void onChat(List<ChatMsg> chatMsgs);

        void onBroadCastMsg(List<BroadCastMsg> msgs);

        void onChatCensor(String type, String id);

        void onLayoutSet(int layout, int arg);

        void onRecordInfo(long startTime, long duration, long arg);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private GSVideoViewEx videoView;
    private GSDocViewGx docView;
    private PlaySpeed speed = PlaySpeed.SPEED_NORMAL;

    public void setGSVideoView(GSVideoViewEx view) {
        videoView = view;
    }

    public void setGSDocViewGx(GSDocViewGx view) {
        docView = view;
    }

    public void play(String vodIdOrPath, OnVodPlayListener listener, String extra, boolean isAudioOnly) {
        if (listener != null) {
            main.post(() -> listener.onError(ERR_PLAY));
        }
    }

    public void pause() {
    }

    public void resume() {
    }

    public void seekTo(int position) {
    }

    public boolean stop() {
        return false;
    }

    public void onStop() {
    }

    public void release() {
        videoView = null;
        docView = null;
    }

    /** Remembers the speed; there is no playback for it to apply to. */
    public void setSpeed(PlaySpeed speed, OnTaskRet ret) {
        this.speed = speed;
        if (ret != null) {
            main.post(() -> ret.onTaskRet(false, ERR_PLAY, "nothing is playing"));
        }
    }
}
