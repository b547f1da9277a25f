/*
 * Plays back a recorded class session through the Gensee video-on-demand SDK and keeps the
 * playback controls in step with it. Callers first hand in the video and document views, then call
 * onStart(view) to bind the controls, then restGs(bundle). restGs either initialises at once or
 * asks about sign-in first and initialises only after the sign request succeeds. initGs asks
 * VodSite for a VOD object; its id returns through onVodObject to mHandler, which creates and
 * starts the VODPlayer. Player callbacks post messages to myHandler, which updates the seek bar,
 * time labels, pause icon and chapter list. Chat goes to the activity's handler, and release
 * reports the seconds watched to PlayBackController.
 */
package com.gensee.rtdemo;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import base.ProgressDialog;

import com.aozhuo.edu.R;
import com.gensee.common.GenseeConfig;
import com.gensee.common.ServiceType;
import com.gensee.doc.OnDocViewEventListener;
import com.gensee.entity.BroadCastMsg;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.DocInfo;
import com.gensee.entity.InitParam;
import com.gensee.entity.PageInfo;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;
import com.gensee.media.IVideoIndication;
import com.gensee.media.PlaySpeed;
import com.gensee.media.VODPlayer;
import com.gensee.pdu.IGSDocView;
import com.gensee.rtdemo.chat.AbsChatMessage;
import com.gensee.rtdemo.dialog.ZsConfirmDialogZs;
import com.gensee.rtdemo.gsview.GSYDDocViewGx;
import com.gensee.utils.CheckUtil;
import com.gensee.utils.GenseeLog;
import com.gensee.utils.StringUtil;
import com.gensee.view.GSVideoViewEx;
import com.gensee.vod.VodSite;
import com.gensee.voddemo.ChapterInfo;
import com.google.gson.JsonObject;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.bean.LiveFace;
import com.dravadex.yunduoketang.net.subsciber.BaseSubscriber;
import com.dravadex.yunduoketang.util.BundleUtil;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for player, VodSite, seek bar and click events, and answers the
 * IXrPlayBack queries for course id, lesson id, study length and room.
 */
public class CustomZsPlayView implements VODPlayer.OnVodPlayListener, View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, VodSite.OnVodListener, IXrPlayBack {
    private static final String TAG = "CustomZsPlayView";
    /**
     * Last playback position in milliseconds, written by onPosition and reset to 0 in onInit;
     * getStudyLength converts it to seconds.
     */
    public int currentPostion;

    public void setDocListener(DocListener docListener) {
        this.docListener = docListener;
    }

    /**
     * Optional; when set, onPageSize forwards each page change's id, width and height to it.
     */
    private DocListener docListener;
    private PlayBackController playBackController;

    /**
     * Must be set before onStart, which calls setRenderMode on this view, and before initPlayer
     * attaches it to the player.
     */
    public void setmGSVideoView(GSVideoViewEx mGSVideoView) {
        this.mGSVideoView = mGSVideoView;
    }

    private GSVideoViewEx mGSVideoView;

    /**
     * Attached to the player in initPlayer and given click handlers in initVideoListener, so set
     * it before either runs.
     */
    public void setmGSDocViewEx(GSYDDocViewGx mGSDocViewEx) {
        this.mGSDocViewEx = mGSDocViewEx;
    }

    private GSYDDocViewGx mGSDocViewEx;

    @Override
    public void onVodErr(int error) {
        // Only dismisses the progress dialog through mHandler code 1000; the error code is not
        // shown to the user.
        mHandler.sendMessage(mHandler.obtainMessage(1000));
    }

    /**
     * Holds the id from the most recent onVodObject callback.
     */
    public String vodIdGet;

    @Override
    public void onVodObject(final String vod) {
        vodIdGet = vod;
        // Hands the id to mHandler so that initPlayer runs on the thread that owns mHandler, not
        // on the callback's thread.
        mHandler.sendMessage(mHandler.obtainMessage(0, vod));
    }

    private List<ChapterInfo> chapterList;
    private String classTypeId;
    /**
     * Message codes for myHandler only; mHandler uses its own codes 0 and 1000.
     */
    interface MSG {
        int MSG_ON_INIT = 1;
        int MSG_ON_STOP = 2;
        int MSG_ON_POSITION = 3;
        int MSG_ON_VIDEOSIZE = 4;
        int MSG_ON_PAGE = 5;
        int MSG_ON_SEEK = 6;
        int MSG_ON_AUDIOLEVEL = 7;
        int MSG_ON_ERROR = 8;
        int MSG_ON_PAUSE = 9;
        int MSG_ON_RESUME = 10;
    }

    /**
     * The no-argument Handler binds to the looper of the constructing thread. This handler also
     * carries the delayed control-hiding runnable from initVideoListener.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    String id = (String) msg.obj;
                    initPlayer(id);
                    break;
                case 1000:
                    if (null != progressDialog && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    break;
            }
        }
    };

    /**
     * vodid and local are kept for the replay button, which prefers the local path; handler
     * receives converted chat lists.
     */
    public CustomZsPlayView(Activity activity, String vodid, String local, Handler handler) {
        this.activity = activity;
        this.vodId = vodid;
        this.localpath = local;
        this.mChatHandler = handler;
    }

    private SeekBar mSeekBarPlayViedo;
    /**
     * True from the start of a seek-bar drag until the next seek callback; while set, position
     * updates leave the bar alone.
     */
    private boolean isTouch = false;
    Activity activity;
    private VODPlayer mGSOLPlayer;
    private String vodId;
    private String localpath;
    private ImageButton mPauseScreenplay;
    /**
     * Changed only by the pause and resume callbacks, not by the click itself, so the icon and the
     * state follow what the player reports.
     */
    private int VIEDOPAUSEPALY = 0;// 0是正在播放；1是暂停；

    private VodSite vodSite;
    private TextView mNowTimeTextview;
    private TextView mAllTimeTextView;

    /**
     * Turns player callbacks into UI updates on the thread that owns this handler; onStart must
     * have bound the views before any message arrives.
     */
    protected Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int position;
            switch (msg.what) {
                case MSG.MSG_ON_INIT:
                    Bundle Bundledata = msg.getData();
                    // Duration is in milliseconds, so the seek bar's range and progress, and the
                    // value passed to seekTo, all use milliseconds.
                    int duration = Bundledata.getInt (DURATION);
                    mSeekBarPlayViedo.setMax(duration);

                    // For example, 3725000 ms becomes 3725 s, which getTime shows as "01:02:05".
                    int dura = duration / 1000;
                    GenseeLog.i(TAG, "MSG_ON_INIT duration = " + dura);
                    mAllTimeTextView.setText(getTime(dura));
                    // Shows the play icon at first; onInit then calls onPause, whose MSG_ON_PAUSE
                    // switches it to the stop icon.
                    mPauseScreenplay.setBackgroundResource(R.mipmap.zs_video_play_icon);
                    // The adapter and chapterList both come from onStart; the list is rebuilt from
                    // scratch on every init.
                    if (null != chapterListAdapter) {
                        chapterList.clear();
                        if (null != msg.obj) {
                            List<DocInfo> docInfos = (List<DocInfo>) msg.obj;

                            // Flattens documents into one entry per page, in order. Documents with
                            // 3 and 2 pages give 5 entries, and a document with no pages adds
                            // none.
                            for (DocInfo docInfo : docInfos) {
                                List<PageInfo> pageInfos = docInfo.getPages();

                                if (null != pageInfos && pageInfos.size() > 0) {
                                    for (PageInfo pageInfo : pageInfos) {
                                        ChapterInfo chapterInfo = new ChapterInfo();
                                        chapterInfo.setDocId(docInfo.getDocId());
                                        chapterInfo.setDocName(docInfo.getDocName());
                                        chapterInfo.setDocPageNum(docInfo.getPageNum());
                                        chapterInfo.setDocType(docInfo.getType());
                                        chapterInfo.setPageTimeStamp(pageInfo.getTimeStamp());
                                        chapterInfo.setPageTitle(pageInfo.getTitle());
                                        chapterList.add(chapterInfo);
                                    }
                                }
                            }
                        }
                        // The adapter copies the list, so a later clear of chapterList does not
                        // empty the data the adapter holds.
                        chapterListAdapter.notifyData(chapterList);
                    }
                    break;
                case MSG.MSG_ON_STOP:
                    break;
                case MSG.MSG_ON_POSITION:
                    // Skips updates while the user drags; otherwise it falls through into the seek
                    // branch and shares its display code.
                    if (isTouch) {
                        return;
                    }
                case MSG.MSG_ON_SEEK:
                    // The seek callback that follows a drag ends the touch state, so normal
                    // position updates resume.
                    isTouch = false;
                    position = (Integer) msg.obj;
                    mSeekBarPlayViedo.setProgress(position);
                    // Position is in milliseconds; dividing by 1000 gives seconds for getTime.
                    mNowTimeTextview.setText(getTime(position / 1000));
                    break;
                case MSG.MSG_ON_VIDEOSIZE:
                    break;
                case MSG.MSG_ON_PAGE:
                    // Compares the id sent by onPageSize with each chapter's page timestamp and
                    // selects the first match; with no match the selection stays as it was.
                    int pageId = (Integer) msg.obj;
                    int chapterListSize = chapterList.size();
                    for (int i = 0; i < chapterListSize; i++) {
                        if (chapterList.get(i).getPageTimeStamp() == pageId) {
                            if (null != chapterListAdapter) {
                                chapterListAdapter.setSelectedPosition(i);
                            }
                            break;
                        }
                    }
                    break;
                case MSG.MSG_ON_AUDIOLEVEL:
                    break;
                case MSG.MSG_ON_ERROR:
                    int errCode = (Integer) msg.obj;
                    // Only codes 1 to 5 show a toast (play, pause, resume, stop and seek failed);
                    // any other code is ignored.
                    switch (errCode) {
                        case 1:
                            Toast.makeText(activity, "播放失败", Toast.LENGTH_SHORT).show();
                            break;
                        case 2:
                            Toast.makeText(activity, "暂停失败", Toast.LENGTH_SHORT).show();
                            break;
                        case 3:
                            Toast.makeText(activity, "恢复失败", Toast.LENGTH_SHORT).show();
                            break;
                        case 4:
                            Toast.makeText(activity, "停止失败", Toast.LENGTH_SHORT).show();
                            break;
                        case 5:
                            Toast.makeText(activity, "进度变化失败", Toast.LENGTH_SHORT).show();
                            break;
                    }
                    break;
                case MSG.MSG_ON_PAUSE:
                    // Marks the state as paused, so the next tap on the pause button calls resume.
                    VIEDOPAUSEPALY = 1;
                    mPauseScreenplay.setBackgroundResource(R.mipmap.zs_video_stop_icon);
                    break;
                case MSG.MSG_ON_RESUME:
                    VIEDOPAUSEPALY = 0;
                    mPauseScreenplay.setBackgroundResource(R.mipmap.zs_video_play_icon);
                    break;
            }

            super.handleMessage(msg);
        }
    };
    private String path;
    List<AbsChatMessage> mHistoryList;
    private Handler mChatHandler;
    private String liveroom;
    private LiveFace liveFace;
    private ChapterListAdapter chapterListAdapter;

    /**
     * Must run before restGs, because initGs and addRecordSign show progressDialog and myHandler
     * writes to the views bound here. The VodSite.init result callback does nothing.
     */
    public void onStart(View view) {
        progressDialog = new ProgressDialog(activity);
        VodSite.init(activity, (b, i, o) -> {
        });
        mSeekBarPlayViedo = view.findViewById(R.id.seekbarpalyviedo);
        mPauseScreenplay = view.findViewById(R.id.pauseresumeplay);
        mNowTimeTextview = view.findViewById(R.id.palynowtime);
        mAllTimeTextView = view.findViewById(R.id.palyalltime);
        // 设置显示模式
        mGSVideoView.setRenderMode(IVideoIndication.RenderMode.RM_FILL_XY);
        // Chapter data lives in the adapter and in chapterList; MSG_ON_INIT fills them only when
        // both exist.
        chapterListAdapter = new ChapterListAdapter();
        chapterList = new ArrayList<>();
        // 设置监听点击事件
        mSeekBarPlayViedo.setOnSeekBarChangeListener (this);
        mPauseScreenplay.setOnClickListener(this);
    }

    private ProgressDialog progressDialog;

    /**
     * Reads the connection data from the Bundle, starts the asynchronous VOD lookup, requests chat
     * history and stores the course id.
     */
    private void initGs(Bundle bundle) {

        // Turns on chat delivery in the SDK before the VodSite request is made.
        GenseeConfig.isNeedChatMsg = true;

        Logger.e("GenseeConfig.getSDKVersion()=" + GenseeConfig.getSDKVersion());

        String address = BundleUtil.getStringFormBundle(bundle, "address");
        String liveromm = BundleUtil.getStringFormBundle(bundle, "liveromm");
        liveroom = liveromm;
        String strNickName = BundleUtil.getStringFormBundle(bundle, "nick");
        String strVodPassword = BundleUtil.getStringFormBundle(bundle, "passWord");
        String type = BundleUtil.getStringFormBundle(bundle, "type");
        liveFace = (LiveFace) bundle.getSerializable("live_face");
        InitParam initParam = new InitParam();
        initParam.setDomain(address);
        initParam.setNumber(liveromm);
        initParam.setLoginAccount("");
        initParam.setLoginPwd("");
        initParam.setVodPwd(strVodPassword);
        initParam.setNickName(strNickName);
        // "training" selects the training service type; every other value falls to the default
        // cast-line type.
        switch (type) {
            case "training":
                initParam.setServiceType(ServiceType.ST_TRAINING);
                break;
            default:
                initParam.setServiceType(ServiceType.ST_CASTLINE);
                break;

        }
        // Stays visible until onInit dismisses it directly or onVodErr dismisses it through
        // mHandler.
        progressDialog.show();
        vodSite = new VodSite(activity);
        vodSite.setVodListener(this);
        // The result arrives later through onVodObject or onVodErr, which the listener set above
        // receives.
        vodSite.getVodObject(initParam);

        // Builds a log summary with the password masked.
        StringBuffer str = new StringBuffer();
        str.append("address=" + address).append("\n").append("liveromm=" + liveromm).append("\n")
                .append("strNickName=" + strNickName).append("\n").append("strVodPassword=***").append("\n")
                .append("type=" + type);

        Logger.e("GS-initParam=\n" + str);
        // getHistory needs the vodSite created above, so it must follow that line. It uses the
        // vodId passed to the constructor, not the bundle's room number.
        getHistory();
        // getCourseId parses this later; a missing or non-numeric value gives 0.
        classTypeId=bundle.getString("classtypeid");
    }

    /**
     * Creates the player only once; restGs and the sign-success path set mGSOLPlayer to null first
     * so a new player can be built. A non-empty path is played in place of the id.
     */
    private void initPlayer(String id) {
        if (null == mGSOLPlayer) {
            mGSOLPlayer = new VODPlayer(); // 创建播放器
            mGSOLPlayer.setGSVideoView(mGSVideoView); // 指定视频显示界面
            mGSOLPlayer.setGSDocViewGx(mGSDocViewEx);
            if (TextUtils.isEmpty (path)) {
                mGSOLPlayer.play(id, this, "", false);
            } else {
                mGSOLPlayer.play(path, this, "", false);
            }
        }
    }

    public void setPath(String filePath) {
        path = filePath;
    }

    /**
     * When the playback-sign setting is not 1, it tears down and reinitialises at once. Otherwise
     * it shows a confirm dialog. Both the confirm and cancel buttons run addRecordSign, so the
     * player is rebuilt only after that request succeeds.
     */
    public void restGs(Bundle bundle) {
        if (Setting.getInstance().getPlayBackSign() != 1) {
            release();
            mGSOLPlayer = null;
            initGs(bundle);
        } else {
            String lesson_id = BundleUtil.getStringFormBundle(bundle, "lesson_id");
            if (!TextUtils.isEmpty(lesson_id)) {
                Logger.d("课程id：" + BundleUtil.getStringFormBundle(bundle, "lesson_id"));
            }

            mUpdateDialog = new ZsConfirmDialogZs(activity);
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addRecordSign(bundle);
                }
            };
            mUpdateDialog.setCanBackCancel(true);
            mUpdateDialog.setText("观看回放时，您是否签到？");
            mUpdateDialog.setOnclick(listener);
            mUpdateDialog.setOnCancelClick(listener);
            mUpdateDialog.show();
        }
    }

    private ZsConfirmDialogZs mUpdateDialog;

    /**
     * A tap shows the controls and schedules run to hide them 5000 ms later. Removing the pending
     * runnable first restarts the timer on each tap. Document taps show them only when isBack is
     * true; taps on the video always show them.
     */
    public void initVideoListener(LinearLayout ll_speed, TextView tv_action_speed, LinearLayout ll_bottom_view, boolean isBack) {

        Runnable run = () -> {
            tv_action_speed.setVisibility(View.GONE);
            ll_bottom_view.setVisibility(View.GONE);
            ll_speed.setVisibility(View.GONE);
        };

        if (CheckUtil.isNotEmpty(mGSDocViewEx)) {
            mGSDocViewEx.setOnDocViewClickedListener(new OnDocViewEventListener() {
                @Override
                public boolean onSingleClicked(IGSDocView igsDocView) {
                    mHandler.removeCallbacks(run);
                    if (isBack) {
                        tv_action_speed.setVisibility(View.VISIBLE);
                        ll_bottom_view.setVisibility(View.VISIBLE);
                    }
                    mHandler.postDelayed(run, 5000);
                    return true;
                }

                @Override
                public boolean onDoubleClicked(IGSDocView igsDocView) {
                    // Double-tap toggles the document view: from show mode 1 it switches to adapt,
                    // from any other mode to fill.
                    if (igsDocView.getShowMode() != 1) {
                        igsDocView.showFillView();
                    } else {
                        igsDocView.showAdaptView();
                    }
                    return true;
                }

                @Override
                public boolean onEndHDirection(IGSDocView igsDocView, int i, int i1) {
                    return false;
                }
            });
        }
        mGSVideoView.setOnClickListener(v -> {
            mHandler.removeCallbacks(run);
            tv_action_speed.setVisibility(View.VISIBLE);
            ll_bottom_view.setVisibility(View.VISIBLE);
            mHandler.postDelayed(run, 5000);
        });

        // Each child of ll_speed is treated as a TextView. Its label picks the PlaySpeed; any
        // label other than the four listed only changes the text and the highlight.
        for (int i = 0; i < ll_speed.getChildCount(); i++) {
            TextView tv = (TextView) ll_speed.getChildAt(i);
            tv.setOnClickListener(v -> {
                String str = ((TextView) v).getText().toString();
                tv_action_speed.setText(str);

                setViewStatuByText(str, ll_speed);
                if (str.equals("1.0X")) {
                    setSpeed(PlaySpeed.SPEED_NORMAL);
                } else if (str.equals("1.25X")) {
                    setSpeed(PlaySpeed.SPEED_125);
                } else if (str.equals("1.5X")) {
                    setSpeed(PlaySpeed.SPEED_150);
                } else if (str.equals("2.0X")) {
                    setSpeed(PlaySpeed.SPEED_200);
                }
            });
        }

        // Tapping the current speed opens the speed list and highlights the matching entry.
        tv_action_speed.setOnClickListener(v -> {
            ll_speed.setVisibility(View.VISIBLE);
            String str = ((TextView) v).getText().toString();
            setViewStatuByText(str, ll_speed);
        });
    }

    /**
     * Colours the child whose text equals str blue and every other child white.
     */
    private void setViewStatuByText(String str, LinearLayout ll_speed) {
        for (int i = 0; i < ll_speed.getChildCount(); i++) {
            TextView tv = (TextView) ll_speed.getChildAt(i);
            if (str.equals(tv.getText().toString())) {
                tv.setTextColor(CommonUtil.getColor(R.color.blue));
            } else {
                tv.setTextColor(CommonUtil.getColor(R.color.white));
            }
        }
    }

    /**
     * Does nothing until a player exists; the result callback is ignored.
     */
    public void setSpeed(PlaySpeed rate) {
        if (CheckUtil.isNotEmpty(mGSOLPlayer)) {
            mGSOLPlayer.setSpeed(rate, (b, i, s) -> {
            });
        }
    }

    /**
     * Needs vodSite, so it works only after initGs; the result arrives in onChatHistory.
     */
    public void getHistory() {
        vodSite.getChatHistory(vodId);
    }

    /**
     * A non-empty local path wins over the VOD id; if both are empty it returns null, which
     * onClick reports with a toast.
     */
    private String getVodIdOrLocalPath(String vodId, String localInfo) {
        GenseeLog.d(TAG, "path = " + localInfo + " vodId = " + vodId);
        if (!StringUtil.isEmpty(localInfo)) {
            // 以前设置了本地文件用本地文件
            return localInfo;
        } else if (!StringUtil.isEmpty(vodId)) {
            return vodId;
        }
        return null;
    }

    // 播放初始化
    @Override
    public void onInit(int errCode, boolean hasVideo, int duration, List<DocInfo> docInfos) {
        // Playback is ready, so the loading dialog closes. A new PlayBackController is made on
        // each init and the position count restarts at 0.
        progressDialog.dismiss();
        playBackController = new PlayBackController(this, activity);
        currentPostion = 0;
        Message msg = new Message();
        msg.what = MSG.MSG_ON_INIT;
        msg.obj = docInfos;
        // The duration travels in the Bundle under DURATION and the document list in msg.obj, so
        // the handler receives both.
        Bundle data = new Bundle();
        data.putInt(DURATION, duration);
        msg.setData(data);
        myHandler.sendMessage(msg);
        // Pauses right after init, so playback starts paused and the user must press play.
        onPause();
    }

    // 播放结束回调
    @Override
    public void onPlayStop() {
        myHandler.sendMessage(myHandler.obtainMessage(MSG.MSG_ON_STOP, 0));
    }

    // 视频流开始回调
    @Override
    public void onVideoStart() {
    }

    // 播放位置回调
    @Override
    public void onPosition(int pos) {
        GenseeLog.d(TAG, "onPosition pos = " + pos);

        // The message carries the position for the seek bar, and the field keeps it for
        // getStudyLength and release.
        myHandler.sendMessage(myHandler.obtainMessage(MSG.MSG_ON_POSITION, pos));
        currentPostion = pos;
    }

    // 分辨率大小回调
    @Override
    public void onVideoSize(int vw, int vh, int svw) {
        myHandler.sendMessage(myHandler.obtainMessage(MSG.MSG_ON_VIDEOSIZE, 0));
    }

    // 文档变化信息回调
    @Override
    public void onDocInfo(List<DocInfo> docs) {
    }

    // 文档变化信息回调
    @Override
    public void onPageSize(int docID, int width, int height) {
        GenseeLog.d(TAG, "onPage pos = " + docID);

        // The page id goes to the chapter highlight code and, if set, to docListener.
        myHandler.sendMessage(myHandler.obtainMessage(MSG.MSG_ON_PAGE, docID));
        if (null != docListener) {
            docListener.onDocPage(docID,width,height);
        }
    }

    @Override
    public void onCaching(boolean isCaching) {

    }

    // 拖动回调
    @Override
    public void onSeek(int pos) {
        myHandler.sendMessage(myHandler.obtainMessage(MSG.MSG_ON_SEEK, pos));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Blocks position updates so the bar does not jump while it is dragged.
        isTouch = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Progress is in milliseconds because the bar's max is the duration in ms. isTouch stays
        // true until onSeek reports back.
        if (mGSOLPlayer != null) {
            int pos = seekBar.getProgress();
            GenseeLog.d(TAG, "onStopTrackingTouch pos = " + pos);
            mGSOLPlayer.seekTo(pos);
        }
    }

    @Override
    public void onAudioLevel(int level) {
        myHandler.sendMessage(myHandler.obtainMessage(MSG.MSG_ON_AUDIOLEVEL, level));
    }

    // 播放过程中异常信息回调
    @Override
    public void onError(int err) {
        myHandler.sendMessage(myHandler.obtainMessage(MSG.MSG_ON_ERROR, err));
    }

    @Override
    public void onQaHistory(String qaId, List<QAMsg> arg1, int index, boolean isFinished) {
    }

    @Override
    public void onChat(List<ChatMsg> chatMsgs) {

        // Converts the new live messages; saved history may then be put in front of them.
        List<AbsChatMessage> absChatMessages = getAbsChatMessages(chatMsgs);

        if (CheckUtil.isNotEmpty(mHistoryList)) {
            // Reads the last live message's timestamp, so it expects chatMsgs to be non-empty
            // whenever history exists.
            long lastMessageTime = chatMsgs.get(chatMsgs.size() - 1).getTimeStamp();

            // Inserts each history message at index 0, which reverses their order ahead of the
            // live ones, and stops after the first whose time equals that timestamp.
            for (AbsChatMessage message : mHistoryList) {
                absChatMessages.add(0, message);
                if (message.getTime() == lastMessageTime) {
                    break;
                }
            }
        }

        // Delivers the merged list to the activity's handler 10 ms later as
        // AbsMutiVideoActivity.MESSAGE_CHAT.
        Message msg = mChatHandler.obtainMessage();
        msg.obj = absChatMessages;
        msg.what = AbsMutiVideoActivity.MESSAGE_CHAT;
        mChatHandler.sendMessageDelayed(msg, 10);

    }

    /**
     * Copies each SDK chat message into an empty anonymous AbsChatMessage subclass, keeping the
     * input order.
     */
    private List<AbsChatMessage> getAbsChatMessages(List<ChatMsg> chatMsgs) {
        List<AbsChatMessage> absChatMessages = new ArrayList<>();
        for (ChatMsg chatMsg : chatMsgs) {
            AbsChatMessage chatMessage = new AbsChatMessage() {
            };
            chatMessage.setId(chatMsg.getId());
            chatMessage.setRich(chatMsg.getRichText());
            chatMessage.setSenderRole(chatMsg.getSenderRole());
            chatMessage.setTime(chatMsg.getTimeStamp());
            chatMessage.setSendUserId(chatMsg.getSenderId());
            chatMessage.setSendUserName(chatMsg.getSender());
            chatMessage.setText(chatMsg.getContent());
            absChatMessages.add(chatMessage);
        }
        return absChatMessages;
    }

    @Override
    public void onChatHistory(String dataId, List<ChatMsg> chatMsgs, int index, boolean isFinished) {
        // Replaces any earlier history with this batch; index and isFinished are not used.
        mHistoryList = getAbsChatMessages(chatMsgs);
    }

    @Override
    public void onBroadCastMsg(List<BroadCastMsg> arg1) {

    }

    @Override
    public void onChatCensor(String from, String content) {

    }

    @Override
    public void onLayoutSet(int arg0, int arg1) {

    }

    @Override
    public void onRecordInfo(long arg0, long arg1, long arg2) {

    }

    @Override
    public void onVodDetail(VodObject arg0) {

    }

    @Override
    public void onPlayPause() {
        myHandler.sendMessage(myHandler.obtainMessage(MSG.MSG_ON_PAUSE, 0));
    }

    @Override
    public void onPlayResume() {
        myHandler.sendMessage(myHandler.obtainMessage(MSG.MSG_ON_RESUME, 0));
    }

    @Override
    public void onClick(View v) {
        // Ignores every button until initPlayer has created the player.
        if (CheckUtil.isEmpty(mGSOLPlayer)) {
            return;
        }

        if (v.getId() == R.id.stopveidoplay) {
            // After a stop the seek bar's max is set to 0, and a toast reports the stop result.
            boolean result = mGSOLPlayer.stop();
            mSeekBarPlayViedo.setMax(0);
            Toast.makeText(activity, result ? "操作成功" : "操作失败", Toast.LENGTH_SHORT).show();
        } else if (v.getId() == R.id.replayvedioplay) {
            isTouch = false;

            // Replay uses the constructor's local path or VOD id, not the path given to setPath.
            String type = getVodIdOrLocalPath(vodId, localpath);
            if (type == null) {
                Toast.makeText(activity, "路径不对", Toast.LENGTH_SHORT).show();
                return;
            }

            mGSOLPlayer.play(type, CustomZsPlayView.this, "", false);
        } else if (v.getId() == R.id.pauseresumeplay) {
            if (VIEDOPAUSEPALY == 0) {
                mGSOLPlayer.pause();
            } else if (VIEDOPAUSEPALY == 1) {
                mGSOLPlayer.resume();
            }
        }
    }

    public void stopPlay() {

        if (null != mGSOLPlayer) {
            mGSOLPlayer.onStop();
        }
    }

    public void onPause() {
        if (null != mGSOLPlayer) {
            mGSOLPlayer.pause();
        }
    }

    public void onResume() {
        if (null != mGSOLPlayer) {
            mGSOLPlayer.resume();
        }
    }

    /**
     * Reports the seconds watched before stopping and releasing the player, and only when both the
     * player and the controller exist.
     */
    public void release() {
        if (null != mGSOLPlayer && null != playBackController) {
            playBackController.addHistory(getStudyLength());
        }

        stopPlay();
        if (null != mGSOLPlayer) {
            mGSOLPlayer.release();
        }
    }

    @Override
    public long getCourseId() {
        // A null or non-numeric classTypeId makes Long.valueOf throw NumberFormatException, so 0
        // is returned.
        try {
            return Long.valueOf(classTypeId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0L;
        }
    }

    @Override
    public String getLessonId() {
        // Returns an empty string when the bundle carried no LiveFace.
        if (null != liveFace) {
            return liveFace.getLessonId();
        }
        return "";
    }

    // 已播放的秒数
    @Override
    public long getStudyLength() {
        // For example, 125400 ms gives 125 seconds.
        return currentPostion / 1000;
    }

    @Override
    public String getLiveRoom() {
        return liveroom;
    }

    @Override
    public void seekToPrePosition(int second) {
        if (null != mGSOLPlayer) {
            // Converts seconds to the player's milliseconds: 90 becomes 90000.
            mGSOLPlayer.seekTo(second * 1000);
        }
    }

    /**
     * Formats seconds as HH:MM:SS with no 24-hour wrap: 3725 gives 1 hour, 2 minutes, 5 seconds,
     * "01:02:05".
     */
    private String getTime(int t) {
        int hours = t / 3600;
        int minnute = (t % 3600) / 60;
        int second = (t % 3600) % 60;
        return String.format("%02d", hours) + ":" + String.format("%02d", minnute) + ":"
                + String.format("%02d", second);
    }

    /**
     * Bundle key shared by onInit, which writes the duration, and MSG_ON_INIT, which reads it.
     */
    private static final String DURATION = "DURATION";

    /**
     * Receives the page id and the size reported by onPageSize.
     */
    public interface DocListener {
        void onDocPage(int id, int x, int y);
    }

    /**
     * List adapter over its own copy of the chapter entries; it marks one row as selected, row 0
     * at first.
     */
    private class ChapterListAdapter extends BaseAdapter {
        private List<ChapterInfo> pageList = new ArrayList<>();
        private int selectedPosition = 0;

        public ChapterListAdapter() {
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }

        /**
         * Copies the entries so that later changes to the caller's list do not touch the adapter's
         * data.
         */
        public void notifyData(List<ChapterInfo> chapterInfos) {
            pageList.clear();
            pageList.addAll(chapterInfos);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return pageList.size();
        }

        @Override
        public Object getItem(int position) {
            return pageList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses recycled rows through the ViewHolder stored in the view tag; it inflates a
            // new row only when none is given.
            ViewHolder viewHolder = null;
            if (null == convertView) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.doc_list_item_ly, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.init((ChapterInfo) getItem(position), position);
            return convertView;
        }

        private class ViewHolder {
            private TextView tvChapter;
            private TextView tvTitle;
            private TextView tvTime;
            private LinearLayout lyChapter;

            public ViewHolder(View view) {
                tvChapter = view.findViewById(R.id.chapter_title);
                tvTitle = view.findViewById(R.id.doc_title);
                tvTime = view.findViewById(R.id.chapter_time);
                lyChapter = view.findViewById(R.id.chapter_ly);
            }

            public void init(ChapterInfo chapterInfo, int position) {
                tvChapter.setText(chapterInfo.getPageTitle());
                tvTime.setText(getChapterTime(chapterInfo.getPageTimeStamp()));
                tvTitle.setText(chapterInfo.getDocName());
                // Each row's background is set every time because recycled rows keep the previous
                // background.
                if (selectedPosition == position) {
                    lyChapter.setBackgroundResource(R.color.red);
                } else {
                    lyChapter.setBackgroundResource(R.color.transparent);
                }
            }

            /**
             * Turns a millisecond timestamp into HH:MM:SS. For 3725000: hour 1, remainder 125000
             * gives 2 minutes, 5000 ms gives 5 seconds, "01:02:05".
             */
            private String getChapterTime(long timestamp) {
                long hour = timestamp / 3600000L;
                long min = (timestamp % 3600000L) / 60000L;
                long second = (timestamp % 3600000L) % 60000L / 1000L;
                return String.format("%02d", hour) + ":" + String.format("%02d", min) + ":"
                        + String.format("%02d", second);
            }
        }
    }


    /**
     * Sends the sign record, and on success rebuilds playback from the same bundle. On error it
     * only closes the dialog, so the player is not rebuilt.
     */
    private void addRecordSign(Bundle bundle)  {
        progressDialog.show();

        if (TextUtils.isEmpty(BundleUtil.getStringFormBundle(bundle, "lesson_id"))) {
            ToastUtil.showStringToast(activity, "没有获取到课程id");
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        // The request body carries the user id, the lesson id under "leeonId" and the session
        // token.
        JsonObject addObj = BasicBean.newInstance(activity);
        addObj.addProperty("userId", Setting.getInstance().getUserId());
        String lessonId = BundleUtil.getStringFormBundle(bundle, "lesson_id");
        addObj.addProperty("leeonId", lessonId);
        addObj.addProperty("token", Setting.getInstance(YunApplation.context).getToken());

        Logger.d("接口中课程id：" + lessonId);

        // The cache mode returns cached data only when the network request fails.
        NetManager.getApiData("course/addrecordsign", addObj, CacheMode.REQUEST_FAILED_READ_CACHE).subscribe(new BaseSubscriber<Response<String>>() {

            @Override
            protected void onHandleSuccess(Response<String> stringResponse) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Logger.d("打卡成功");

                // Releases the old player, clears it so initPlayer builds a new one, then restarts
                // the VOD lookup.
                release();
                mGSOLPlayer = null;
                initGs(bundle);

            }

            @Override
            protected void onHandleError(Throwable e) {
                super.onHandleError(e);

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

        });
    }

}
