/*
 * Gives live-room screens one base activity that answers every callback of the room, audio, chat,
 * screen-share, video, live-on-demand, vote and Q&A interfaces with an empty or default body, so a
 * subclass overrides only the events it handles. It also keeps one RtSdk in a static field,
 * created on first request and shared by every instance of every subclass in the process. Two
 * helpers let subclasses keep the screen on with a styled system bar, and show a toast from any
 * thread.
 */
package com.gensee.rtdemo;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import base.ProgressDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.gensee.callback.IAsCallBack;
import com.gensee.callback.IAudioCallBack;
import com.gensee.callback.IChatCallBack;
import com.gensee.callback.ILodCallBack;
import com.gensee.callback.IQACallback;
import com.gensee.callback.IRoomCallBack;
import com.gensee.callback.IVideoCallBack;
import com.gensee.callback.IVoteCallBack;
import com.gensee.common.ServiceType;
import com.gensee.demo.R;
import com.gensee.entity.LiveInfo;
import com.gensee.net.RtComp;
import com.gensee.qa.QaQuestion;
import com.gensee.room.RtSdk;
import com.gensee.routine.LiveodItem;
import com.gensee.routine.State;
import com.gensee.routine.UserInfo;
import com.gensee.rtdemo.adapter.GridViewAvatarAdapter;
import com.gensee.taskret.OnTaskRet;
import com.gensee.utils.CheckUtil;
import com.gensee.vote.VoteGroup;
import com.gyf.immersionbar.ImmersionBar;

/**
 * Declared abstract, so only subclasses are instantiated; every interface method below already has
 * a body, so a subclass compiles without overriding any of them.
 */
public abstract class AbsMutiVideoActivity extends FragmentActivity implements RtComp.Callback, IRoomCallBack, IAudioCallBack, IChatCallBack, IAsCallBack,
        IVideoCallBack, ILodCallBack, View.OnClickListener, View.OnTouchListener,
        GridViewAvatarAdapter.SelectAvatarInterface, OnTaskRet, IVoteCallBack, IQACallback {
    /**
     * Named string keys kept as shared constants; no code in this class reads them.
     */
    public static final String TAG = "AbsMutiVideoActivity";
    public static final String KEY_NICK = "nick";
    public static final String KEY_LIVEROMM = "liveromm";
    public static final String KEY_PASSWORD = "passWord";
    public static final String KEY_USERID = "user_id";
    public static final String KEY_IS_BACK = "is_back";
    public static final String KEY_BUYFLAG = "buyflag";
    public static final String KEY_LIVEFACE = "live_face";
    public static final String KEY_UID = "uid";
    public static final String KEY_K = "k";
    public static final String KEY_TITLE = "title";
    public static final String KEY_LESSON_ID = "lesson_id";
    public static final String KEY_MODULE_ID = "module_id";
    public static final String KEY_MODULE = "module";
    public static final String KEY_CLASSTYPE_ID = "classtypeid";
    public static final String KEY_ADDRESS = "address";
    public static final String KEY_TIME = "course_time";
    public static final String KEY_TYPE = "type";
    /**
     * Message codes offered to subclasses; nothing in this class sends or handles them.
     */
    public static final int MESSAGE_CHANGESCREEN_SCUESS = 10000;
    public static final int MESSAGE_CHAT = 10001;
    public String rtParam;
    /**
     * Static, so the SDK object outlives any one activity and is reused by the next screen that
     * asks for it.
     */
    private static RtSdk rtSdk;
    /**
     * Left for subclasses to fill; this class never assigns it.
     */
    public UserInfo self;
    /**
     * The chat and Q&A flags all start true and are changed only by subclass code.
     */
    public boolean mChatEnable = true;
    public boolean mChatMode = true;
    public boolean mQaEnable = true;
    public ProgressDialog progressDialog;

    /**
     * Creates the RtSdk only when CheckUtil.isEmpty reports the static field empty, then keeps
     * returning that same object on later calls.
     */
    public RtSdk getRtSdkInstance() {
        if (CheckUtil.isEmpty(rtSdk)) {
            rtSdk = new RtSdk();
        }
        return rtSdk;
    }


    /**
     * The keep-screen-on flag goes on this activity's own window, while the bar styling goes to
     * the activity that is passed in. reset() clears earlier ImmersionBar settings before applying
     * light status-bar text and the navigation color from resources.
     */
    public void virtualStatusBar(Activity activity) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ImmersionBar.with(activity)
                .reset()
                .statusBarDarkFont(false)
                .navigationBarColorInt(activity.getResources().getColor(
                        R.color.navigation_bottom_color)).init();
    }

    /**
     * Posts to the UI thread, so a subclass can call this from an SDK callback that runs on
     * another thread.
     */
    public void toast(final String shows) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showLong(shows);
            }
        });
    }

    /**
     * The overrides from here to the end are empty defaults; a subclass replaces the ones it
     * needs.
     */
    @Override
    public void OnUpgradeNotify(String s) {

    }

    /**
     * Returns null unless a subclass overrides it.
     */
    @Override
    public ServiceType getServiceType() {
        return null;
    }

    @Override
    public void onAsJoinConfirm(boolean b) {

    }

    @Override
    public void onAudioJoinConfirm(boolean b) {

    }

    @Override
    public void onAudioMicAvailable(boolean b) {

    }

    @Override
    public void onAudioMicClosed() {

    }

    @Override
    public void onAudioMicOpened() {

    }

    @Override
    public void onAudioSpeakerClosed() {

    }

    @Override
    public void onAudioSpeakerOpened() {

    }

    @Override
    public void onCardSubmit(long l, int[] ints) {

    }

    @Override
    public void onChatJoinConfirm(boolean b) {

    }

    @Override
    public void onFreeMode(boolean b) {

    }

    @Override
    public void onLiveInfo(LiveInfo liveInfo) {

    }

    @Override
    public void onLodAdd(LiveodItem liveodItem) {

    }

    @Override
    public void onLodFailed(String s) {

    }

    @Override
    public void onLodPause(LiveodItem liveodItem) {

    }

    @Override
    public void onLodPlaying(LiveodItem liveodItem) {

    }

    @Override
    public void onLodRemove(String s) {

    }

    @Override
    public void onLodSkip(LiveodItem liveodItem) {

    }

    @Override
    public void onLodStart(LiveodItem liveodItem) {

    }

    @Override
    public void onLodStop(LiveodItem liveodItem) {

    }

    @Override
    public void onLottery(byte b, String s) {

    }

    @Override
    public void onNetworkBandwidth(int i, int i1) {

    }

    @Override
    public void onNetworkReport(byte b) {

    }

    @Override
    public void onQaJoinConfirm(int i) {

    }

    @Override
    public void onQaQuestion(QaQuestion qaQuestion, int i) {

    }

    @Override
    public void onRoomBroadcastMsg(String s) {

    }

    @Override
    public void onRoomHandup(long l, String s) {

    }

    @Override
    public void onRoomLock(boolean b) {

    }

    @Override
    public void onRoomPhoneCallingStatus(String s, int i, int i1) {

    }

    @Override
    public void onRoomPhoneServiceStatus(boolean b) {

    }

    @Override
    public void onRoomRecord(State state) {

    }

    @Override
    public void onRoomRollcallAck(long l) {

    }

    @Override
    public void onRoomUserJoin(UserInfo userInfo) {

    }

    @Override
    public void onRoomUserLeave(UserInfo userInfo) {

    }

    @Override
    public void onRoomUserUpdate(UserInfo userInfo) {

    }

    /**
     * Both setting queries answer with a default, null or 0, until a subclass supplies real
     * values.
     */
    @Override
    public String onSettingQuery(String s) {
        return null;
    }

    @Override
    public int onSettingQuery(String s, int i) {
        return 0;
    }

    @Override
    public void onSettingSet(String s, int i) {

    }

    @Override
    public void onSettingSet(String s, String s1) {

    }

    @Override
    public void onVideoActived(UserInfo userInfo, boolean b) {

    }

    @Override
    public void onVideoCameraAvailiable(boolean b) {

    }

    @Override
    public void onVideoDisplay(UserInfo userInfo) {

    }

    @Override
    public void onVideoJoinConfirm(boolean b) {

    }

    @Override
    public void onVideoUndisplay(long l) {

    }

    @Override
    public void onVieToAnswerFirstEnd() {

    }

    @Override
    public void onVieToAnswerFirstStart(int i, int i1) {

    }

    @Override
    public void onVieToAnswerFirstSubmit(long l, String s) {

    }

    @Override
    public void onVoteAdd(VoteGroup voteGroup) {

    }

    @Override
    public void onVoteDeadline(VoteGroup voteGroup) {

    }

    @Override
    public void onVoteDel(VoteGroup voteGroup) {

    }

    @Override
    public void onVoteJoinConfirm(boolean b) {

    }

    @Override
    public void onVotePostUrl(String s, long l) {

    }

    @Override
    public void onVotePublish(VoteGroup voteGroup) {

    }

    @Override
    public void onVotePublishResult(VoteGroup voteGroup) {

    }

    @Override
    public void onVoteSubmit(VoteGroup voteGroup) {

    }
}
