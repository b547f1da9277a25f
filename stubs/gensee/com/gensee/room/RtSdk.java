// Stand-in for the Gensee live-room / VOD SDK (not available here): written from the app's calls.
package com.gensee.room;

import android.os.Handler;
import android.os.Looper;

import com.gensee.callback.IAsCallBack;
import com.gensee.callback.IAudioCallBack;
import com.gensee.callback.IChatCallBack;
import com.gensee.callback.IDocCallBack;
import com.gensee.callback.ILodCallBack;
import com.gensee.callback.IQACallback;
import com.gensee.callback.IRoomCallBack;
import com.gensee.callback.IVideoCallBack;
import com.gensee.callback.IVoteCallBack;
import com.gensee.entity.ChatMsg;
import com.gensee.routine.IDCInfo;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.LocalVideoView;

/**
 * Live-room session. The Gensee service is not available here, so no room is ever joined:
 * initWithParam reports onInit(false), every in-room action answers its OnTaskRet with failure
 * (ERR_NOT_IN_ROOM), release and leave succeed, and there is no self user. Results are posted to
 * the main thread.
 */
public class RtSdk {
    public static final int ERR_NOT_IN_ROOM = -1;
    private static final String NOT_AVAILABLE = "live room service not available";

    private final Handler main = new Handler(Looper.getMainLooper());
    private IRoomCallBack roomCallBack;
    /**
     * These callbacks and the two views below are only stored; this stub never calls or draws into
     * them, while the real SDK reports a joined room's media, chat, vote, Q&A and document events
     * through these callbacks.
     */
    private IVideoCallBack videoCallBack;
    private IAudioCallBack audioCallBack;
    private ILodCallBack lodCallBack;
    private IChatCallBack chatCallBack;
    private IVoteCallBack voteCallBack;
    private IQACallback qaCallback;
    private IAsCallBack asCallBack;
    private IDocCallBack docCallBack;
    private GSDocViewGx docView;
    private LocalVideoView localVideoView;

    public void initWithParam(String url, String rtParam, IRoomCallBack callBack) {
        roomCallBack = callBack;
        main.post(() -> {
            if (roomCallBack != null) {
                roomCallBack.onInit(false);
            }
        });
    }

    public boolean join(OnTaskRet ret) {
        return fail(ret);
    }

    public boolean leave(boolean endRoom, OnTaskRet ret) {
        return succeed(ret);
    }

    public boolean release(OnTaskRet ret) {
        return succeed(ret);
    }

    /** Null until a room is joined, which never happens here. */
    public UserInfo getSelfUserInfo() {
        return null;
    }

    public IDCInfo[] getIDCs() {
        return new IDCInfo[0];
    }

    public String getCurIDC() {
        return "";
    }

    public boolean setCurIDC(String idcId, OnTaskRet ret) {
        return fail(ret);
    }

    public boolean chatWithPublic(ChatMsg msg, OnTaskRet ret) {
        return fail(ret);
    }

    public boolean chatWithPersion(ChatMsg msg, OnTaskRet ret) {
        return fail(ret);
    }

    public boolean roomHandup(String data, OnTaskRet ret) {
        return fail(ret);
    }

    public boolean roomHanddown(boolean all, OnTaskRet ret) {
        return fail(ret);
    }

    public boolean audioOpenMic(OnTaskRet ret) {
        return fail(ret);
    }

    public boolean audioCloseMic(OnTaskRet ret) {
        return fail(ret);
    }

    public boolean videoOpenCamera(OnTaskRet ret) {
        return fail(ret);
    }

    public boolean videoCloseCamera(OnTaskRet ret) {
        return fail(ret);
    }

    public boolean videoActive(long userId, boolean active, OnTaskRet ret) {
        return fail(ret);
    }

    public boolean displayVideo(long userId, OnTaskRet ret) {
        return fail(ret);
    }

    public boolean unDisplayVideo(long userId, OnTaskRet ret) {
        return fail(ret);
    }

    public void setGSDocViewGx(GSDocViewGx view) {
        docView = view;
    }

    public void setLocalVideoView(LocalVideoView view) {
        localVideoView = view;
    }

    public void setVideoCallBack(IVideoCallBack callBack) {
        videoCallBack = callBack;
    }

    public void setAudioCallback(IAudioCallBack callBack) {
        audioCallBack = callBack;
    }

    public void setLodCallBack(ILodCallBack callBack) {
        lodCallBack = callBack;
    }

    public void setChatCallback(IChatCallBack callBack) {
        chatCallBack = callBack;
    }

    public void setVoteCallback(IVoteCallBack callBack) {
        voteCallBack = callBack;
    }

    public void setQACallback(IQACallback callBack) {
        qaCallback = callBack;
    }

    public void setAsCallBack(IAsCallBack callBack) {
        asCallBack = callBack;
    }

    public void setDocCallback(IDocCallBack callBack) {
        docCallBack = callBack;
    }

    private boolean fail(OnTaskRet ret) {
        if (ret != null) {
            main.post(() -> ret.onTaskRet(false, ERR_NOT_IN_ROOM, NOT_AVAILABLE));
        }
        return false;
    }

    private boolean succeed(OnTaskRet ret) {
        if (ret != null) {
            main.post(() -> ret.onTaskRet(true, 0, ""));
        }
        return true;
    }
}
