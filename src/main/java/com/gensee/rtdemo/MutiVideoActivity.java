/*
 * Runs the student side of a Gensee live room. join turns the intent extras into an InitParam for
 * RtComp; onInited hands the returned rtParam to the SDK; onInit registers this activity for every
 * callback and joins; onRoomJoin either keeps self or releases the SDK and finishes. The video
 * callbacks share activeId, lodPlaying, hasDesktop and videoHidden to decide what the single
 * videoView draws. Chat lines go into both chatMessages and the adapter, and the answer-card
 * callbacks keep mySelected and cardAnswer for the result dialog. Leaving the room, or destroying
 * the activity, releases or leaves the SDK session.
 */
package com.gensee.rtdemo;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import base.ProgressDialog;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gensee.card.Card;
import com.gensee.common.ServiceType;
import com.gensee.demo.R;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.net.RtComp;
import com.gensee.routine.State;
import com.gensee.routine.UserInfo;
import com.gensee.rtdemo.card.CardAnswerBean;
import com.gensee.rtdemo.chat.AbsChatMessage;
import com.gensee.rtdemo.chat.PrivateChatMessage;
import com.gensee.rtdemo.chat.PublicChatMessage;
import com.gensee.rtdemo.dialog.IDCSOptionDialog;
import com.gensee.rtdemo.dialog.ResultCardDialog;
import com.gensee.rtdemo.dialog.RtMenuPopup;
import com.gensee.rtdemo.dialog.ZsConfirmDialogZs;
import com.gensee.rtdemo.gsview.GSVideoGroupView;
import com.gensee.rtdemo.gsview.GSYDDocViewGx;
import com.gensee.rtdemo.gsview.GSYDVideoView;
import com.gensee.rtdemo.gsview.NoScrollViewPager;
import com.gensee.utils.BundleUtil;
import com.gensee.utils.GenseeLog;
import com.gensee.view.ChatEditText;
import com.gensee.view.LocalVideoView;
import com.dravadex.yunduoketang.util.Setting;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

/**
 * Gensee live room of a public course, started by CourseLiveManager with the room extras
 * (address, liveromm, nick, passWord, type, title, classtypeid, user_id, uid, k, course_time).
 * The teacher's video plays on top; below, the tabs hold the chat and the shared documents, with
 * the chat input under them. The menu (cb_tab_menu) hides the video, changes the data centre or
 * raises the hand; answer-card results open from iv_card.
 */
public class MutiVideoActivity extends AbsMutiVideoActivity implements IXrLiveChat {
    /** Fixed user id of the inserted (on-demand) video stream of a room. */
    private static final long LOD_USER_ID = 9151314442816847872L;
    /** A public message shows its time when 3 minutes have passed since the last shown time. */
    private static final long CHAT_TIME_INTERVAL = 1000 * 60 * 3;

    // Bound by MutiVideoActivity_ViewBinding.
    LinearLayout charView;
    /**
     * Tab strip over mVpContent; selecting a tab shows or hides the chat input.
     */
    SlidingTabLayout mTabMagicIndicator;
    NoScrollViewPager mVpContent;
    /**
     * Menu toggle: its checked state decides whether the menu popup is shown, and dismissing the
     * popup unchecks it again.
     */
    CheckBox cb_tab_menu;
    RelativeLayout rl_gs_vgv;
    RelativeLayout rl_top_gs_vgv;
    RelativeLayout rl_all;
    View li_tab_all;
    /**
     * Preview of our own camera, visible only between onVideoCameraOpened and onVideoCameraClosed.
     */
    LocalVideoView localvideoview;
    /**
     * Opens the answer-card result; it appears when a card is published and stays after the card
     * ends only if a result was published.
     */
    ImageView iv_card;

    private Unbinder unbinder;
    private GSVideoGroupView videoGroupView;
    private GSYDVideoView videoView;
    private GSYDDocViewGx docView;
    private ChatEditText chatEditText;
    private ListView chatListView;
    /**
     * Receives each new line on its own; onChatCensor clears it and refills it from chatMessages.
     */
    private OnChatRuiXinAdapter chatAdapter;
    /** Every chat line shown, oldest first; a censored line is removed from it. */
    private final List<AbsChatMessage> chatMessages = new ArrayList<>();
    /**
     * Time of the last public line that showed its time; starting at 0 makes the first public line
     * always show one.
     */
    private long lastShownChatTime = 0;
    /**
     * Created on first use by getRtMenuPopup and reused afterwards.
     */
    private RtMenuPopup rtMenuPopup;
    private ZsConfirmDialogZs exitDialog;

    /**
     * Raw course id extra; getCourseId parses it on each call.
     */
    private String classTypeId;
    /**
     * Chosen in join from the type extra and reported to the SDK through getServiceType.
     */
    private ServiceType serviceType = ServiceType.ST_MEETING;
    /** The user whose video is shown; 0 for none. */
    private long activeId = 0;
    /**
     * Set from the menu; while true, no camera, inserted-stream or shared-desktop frame is drawn.
     */
    private boolean videoHidden = false;
    /**
     * True between the inserted stream's onVideoJoin and onVideoLeave; its frames then take
     * precedence over all others.
     */
    private boolean lodPlaying = false;
    /**
     * True between onAsBegin and onAsEnd; camera frames are then dropped unless the inserted
     * stream plays.
     */
    private boolean hasDesktop = false;
    /** The "user.asker*" seat we were put on, if any. */
    private String selfAskerKey;
    /** My answer to the current answer card: the option indexes I chose. */
    private final Set<Integer> mySelected = new HashSet<>();
    /**
     * Result of the current card, or null until one is published, in which case answerCard only
     * shows a toast.
     */
    private CardAnswerBean cardAnswer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        virtualStatusBar(this);
        setContentView(R.layout.activity_muti_video);
        // Views must be bound before the init methods below, which all use bound fields.
        unbinder = ButterKnife.bind(this);
        // Created before join, which shows it while the room initialises.
        progressDialog = new ProgressDialog(this);
        Bundle bundle = getIntent().getExtras();
        classTypeId = BundleUtil.getStringFormBundle(bundle, KEY_CLASSTYPE_ID);
        initVideo(BundleUtil.getStringFormBundle(bundle, KEY_TITLE));
        initTabs(BundleUtil.getStringFormBundle(bundle, KEY_NICK));
        initChatInput();
        // The preview is attached before joining so a camera the room opens has a place to show.
        getRtSdkInstance().setLocalVideoView(localvideoview);
        join(bundle);
    }

    private void initVideo(String title) {
        videoView = new GSYDVideoView(this);
        videoGroupView = new GSVideoGroupView(this);
        // The video view sits inside the group view, which reports back and close-video taps
        // through the listener below.
        videoGroupView.setChildView(videoView);
        // A missing title extra shows as an empty title.
        videoGroupView.setTitle(title == null ? "" : title);
        videoGroupView.setListener(new GSVideoGroupView.VideoGroupViewListener() {
            @Override
            public void goBack(View v) {
                onBackPressed();
            }

            @Override
            public void goCloseVideo() {
                // Leaves the seat: camera off, and the mic follows in onVideoCameraClosed.
                getRtSdkInstance().videoCloseCamera(null);
            }
        });
        // The group view fills the video container.
        rl_gs_vgv.addView(videoGroupView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Tab 0 is the chat list, tab 1 the shared documents. The chat input shows only on tab 0.
     */
    private void initTabs(String nickName) {
        chatListView = new ListView(this);
        chatAdapter = new OnChatRuiXinAdapter(this, nickName, getRtSdkInstance());
        chatListView.setAdapter(chatAdapter);
        docView = new GSYDDocViewGx(this);
        // The pager always holds these two fixed views: position 0 is the chat list and 1 the
        // documents.
        final View[] pages = {chatListView, docView};
        mVpContent.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Identity check, because instantiateItem returns the page view itself as its key.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The same view instance is added each time; destroyItem removes it, so it never
                // has two parents.
                container.addView(pages[position]);
                return pages[position];
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // The titles follow the order of pages.
        mTabMagicIndicator.setViewPager(mVpContent, new String[]{"聊天", "文档"});
        mTabMagicIndicator.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The input row shows only on the chat tab.
                charView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    private void initChatInput() {
        // Input and send button live inside charView; the send click arrives in onClick.
        chatEditText = charView.findViewById(R.id.chat_edittext);
        TextView send = charView.findViewById(R.id.chat_sendmsg);
        send.setOnClickListener(this);
    }

    // ------------------------------------------------------------------------- joining

    private void join(Bundle bundle) {
        // Example: "webcast" gives ST_CASTLINE, "training" ST_TRAINING, and null or "live" gives
        // ST_MEETING.
        String type = BundleUtil.getStringFormBundle(bundle, KEY_TYPE);
        // "webcast" and "training" have their own services; anything else is a meeting.
        if ("webcast".equals(type)) {
            serviceType = ServiceType.ST_CASTLINE;
        } else if ("training".equals(type)) {
            serviceType = ServiceType.ST_TRAINING;
        } else {
            serviceType = ServiceType.ST_MEETING;
        }
        // Example: with no uid and a user_id of 25 the room id is 1000000025; a non-zero uid is
        // used unchanged.
        long userId = BundleUtil.getLongFormBundle(bundle, KEY_UID, 0L);
        // Without a room account id the app user id is offset into the room's id range.
        if (userId == 0) {
            userId = BundleUtil.getLongFormBundle(bundle, KEY_USERID, 0L) + 1000000000;
        }
        InitParam initParam = new InitParam();
        initParam.setDomain(BundleUtil.getStringFormBundle(bundle, KEY_ADDRESS));
        initParam.setNumber(BundleUtil.getStringFormBundle(bundle, KEY_LIVEROMM));
        initParam.setK(BundleUtil.getStringFormBundle(bundle, KEY_K));
        initParam.setUserId(userId);
        // No login account is given; the room is entered with the nick name and join password
        // only.
        initParam.setLoginAccount("");
        initParam.setLoginPwd("");
        initParam.setNickName(BundleUtil.getStringFormBundle(bundle, KEY_NICK));
        initParam.setJoinPwd(BundleUtil.getStringFormBundle(bundle, KEY_PASSWORD));
        initParam.setServiceType(serviceType);
        // The dialog stays up until dismissProgress runs from onErr, onInit, the join result or
        // onRoomJoin.
        progressDialog.show();
        // The result comes back in onInited or onErr.
        new RtComp(this, this).initWithGensee(initParam);
    }

    @Override
    public ServiceType getServiceType() {
        return serviceType;
    }

    @Override
    public void onInited(String rtParam) {
        // Kept so onJoin can initialise again after a failed join.
        this.rtParam = rtParam;
        // Its result arrives in onInit.
        getRtSdkInstance().initWithParam("", rtParam, this);
    }

    @Override
    public void onErr(int errCode) {
        // Every initialisation error ends the wait and only shows a toast; the activity stays
        // open.
        dismissProgress();
        GenseeLog.d(TAG, "onErr = " + errCode);
        switch (errCode) {
            case -100:
                toast("domain不正确");
                break;
            case 4:
                toast("口令错误");
                break;
            case 0:
                toast("直播间不存在");
                break;
            case -106:
                toast("请选择正确服务类型（webcast meeting training）");
                break;
            case -107:
                toast("initParam 不正确");
                break;
            case -104:
                toast("请检查网络");
                break;
            case -101:
                toast("连接超时，请重试");
                break;
            default:
                // Unknown codes show the raw code in the toast.
                toast("初始化错误，错误码：" + errCode + ",请查对");
                break;
        }
    }

    @Override
    public void onInit(boolean result) {
        // A failed initialisation ends the wait and stops here; nothing is joined.
        if (!result) {
            dismissProgress();
            toast("初始化失败");
            return;
        }
        // The document view touches views, so it is set up on the UI thread.
        runOnUiThread(() -> docView.initGSDocViewGx(getRtSdkInstance()));
        // Every callback is registered before join so that no room event is missed.
        getRtSdkInstance().setVideoCallBack(this);
        getRtSdkInstance().setAudioCallback(this);
        getRtSdkInstance().setLodCallBack(this);
        getRtSdkInstance().setChatCallback(this);
        getRtSdkInstance().setVoteCallback(this);
        getRtSdkInstance().setQACallback(this);
        getRtSdkInstance().setAsCallBack(this);
        // Only an immediate failure is handled here; the room's answer arrives in onRoomJoin.
        getRtSdkInstance().join((ok, code, desc) -> {
            if (!ok) {
                dismissProgress();
                toast("加入失败");
            }
        });
    }

    @Override
    public void onJoin(boolean result) {
        // A failed join releases the SDK and tries again while the room parameters are kept.
        if (!result) {
            // Initialisation starts again only once release has reported back, and only while
            // rtParam is still set.
            getRtSdkInstance().release((ok, code, desc) -> {
                if (rtParam != null) {
                    getRtSdkInstance().initWithParam("", rtParam, MutiVideoActivity.this);
                }
            });
        }
    }

    @Override
    public void onRoomJoin(int errCode, UserInfo self, boolean isJoinSuc) {
        // The wait ends whatever the outcome.
        dismissProgress();
        switch (errCode) {
            case 0:
                // self is set only on success; the video, audio-level, room-data and card
                // callbacks compare user ids against it.
                this.self = self;
                toast("加入成功");
                break;
            case -1:
                toast("加入参数错误");
                break;
            case 2:
                toast("直播间（课堂）被锁定");
                break;
            case 3:
                toast("组织者已经加入（老师已经加入）");
                break;
            case 4:
                toast("人数已满");
                break;
            case 5:
                toast("音频编码不匹配");
                break;
            default:
                break;
        }
        // Any other code, including ones without a message, releases the SDK and closes the
        // activity.
        if (errCode != 0) {
            releaseAndFinish();
        }
    }

    @Override
    public void onRoomLeave(int reason) {
        // Cleared first so the retry in onJoin cannot re-initialise a room that has been left.
        rtParam = null;
        // Reasons 0 to 3 get a message; any reason closes the activity.
        if (reason == 0) {
            toast("已经退出直播（课堂）");
        } else if (reason == 1) {
            toast("被踢出直播（课堂）");
        } else if (reason == 2) {
            toast("超时，直播(课堂已过期)");
        } else if (reason == 3) {
            toast("直播（课堂）已经关闭");
        }
        releaseAndFinish();
    }

    private void releaseAndFinish() {
        // Cleared before release so callbacks that check self stop treating ids as ours.
        self = null;
        // finish runs on the UI thread once release reports back, whatever its result.
        getRtSdkInstance().release((ok, code, desc) -> runOnUiThread(this::finish));
    }

    @Override
    public void onRoomReconnecting() {
        toast("正在重连中");
    }

    @Override
    public void onRoomPublish(State state) {
        videoView.onRoomPublish(state);
    }

    /**
     * "user.asker*" keys carry the user put on a seat: our id opens our camera, a cleared value
     * on our seat closes it again.
     */
    @Override
    public void onRoomData(String key, long value) {
        // Other room data is ignored.
        if (key == null || !key.contains("user.asker")) {
            return;
        }
        // Handled on the UI thread, where the popup is used and selfAskerKey is kept. Example:
        // user.asker1 set to our id opens our camera and remembers the key; user.asker1 later set
        // to 0 closes it; user.asker2 set to 0 changes nothing.
        runOnUiThread(() -> {
            if (value > 0) {
                if (self != null && self.getId() == value) {
                    selfAskerKey = key;
                    if (rtMenuPopup != null) {
                        // Stops the menu's countdown view once we are seated.
                        rtMenuPopup.stopCountDownView(false);
                    }
                    // Opening the camera leads to onVideoCameraOpened, which also opens the mic.
                    getRtSdkInstance().videoOpenCamera(null);
                }
            } else if (key.equals(selfAskerKey)) {
                selfAskerKey = null;
                // Closing the camera leads to onVideoCameraClosed, which also closes the mic.
                getRtSdkInstance().videoCloseCamera(null);
            }
        });
    }

    @Override
    public void onRoomRollcall(int timeSeconds) {
    }

    @Override
    public void onRoomHanddown(long userId) {
    }

    @Override
    public void onRoomWebLayoutChange(int layout) {
    }

    @Override
    public void onLessonTimerStart(long time) {
    }

    @Override
    public void onLessonTimerPaused(boolean paused) {
    }

    @Override
    public android.content.Context onGetContext() {
        return this;
    }

    // --------------------------------------------------------------------------- video

    private void showVideo(long userId) {
        // Callers still update their state while hidden; setVideoHidden displays activeId and the
        // inserted stream again when video is shown.
        if (!videoHidden) {
            videoView.displayVideo(getRtSdkInstance(), userId);
        }
    }

    @Override
    public void onVideoJoin(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        long userId = userInfo.getId();
        // The inserted stream is displayed whatever else plays and never becomes activeId.
        if (userId == LOD_USER_ID) {
            lodPlaying = true;
            // Frames from it are then the only ones onVideoDataRender draws.
            showVideo(userId);
        } else if (activeId == 0 && !userInfo.isStudentRole()) {
            // The first teacher video that joins is shown.
            activeId = userId;
            showVideo(userId);
        }
    }

    @Override
    public void onVideoLeave(long userId) {
        // Undisplay is requested for every leaving user, whether shown or not.
        videoView.unDisplayVideo(getRtSdkInstance(), userId);
        if (userId == LOD_USER_ID) {
            lodPlaying = false;
        }
        // Leaving the active user frees the slot for the next teacher video that joins.
        if (userId == activeId) {
            activeId = 0;
        }
    }

    @Override
    public void onVideoActived(UserInfo userInfo, boolean isActive) {
        if (userInfo == null) {
            return;
        }
        long userId = userInfo.getId();
        if (isActive) {
            // Example: with activeId 7, user 9 becoming active undisplays 7, sets activeId to 9
            // and shows 9 unless 9 is us.
            if (activeId != 0 && activeId != userId) {
                videoView.unDisplayVideo(getRtSdkInstance(), activeId);
            }
            activeId = userId;
            // Our own picture shows in the local preview instead.
            if (self == null || userId != self.getId()) {
                showVideo(userId);
            }
        } else if (userId == activeId) {
            activeId = 0;
            videoView.unDisplayVideo(getRtSdkInstance(), userId);
        }
    }

    @Override
    public void onVideoDataRender(long userId, int type, int width, int height, float rotation, byte[] data) {
        // Example: with lodPlaying false and hasDesktop true, every camera frame is dropped and
        // only onAsData frames reach videoView.
        if (videoHidden) {
            return;
        }
        // The inserted stream wins; otherwise camera frames show only while no desktop is shared.
        if (lodPlaying) {
            if (userId == LOD_USER_ID) {
                videoView.onReceiveFrame(data, width, height);
            }
        } else if (!hasDesktop) {
            videoView.onReceiveFrame(data, width, height);
        }
    }

    @Override
    public void onVideoCameraOpened() {
        // Changes views, so it runs on the UI thread.
        runOnUiThread(() -> {
            localvideoview.setVisibility(View.VISIBLE);
            videoGroupView.showTele_close();
            // Our mic follows our camera, so holding a seat means being heard.
            getRtSdkInstance().audioOpenMic(null);
        });
    }

    @Override
    public void onVideoCameraClosed() {
        runOnUiThread(() -> {
            localvideoview.setVisibility(View.GONE);
            videoGroupView.hideTele_close();
            getRtSdkInstance().audioCloseMic(null);
        });
    }

    @Override
    public void onAsBegin(long userId) {
        // Set before showing so camera frames stop while the desktop is shared.
        hasDesktop = true;
        showVideo(userId);
    }

    @Override
    public void onAsEnd() {
        hasDesktop = false;
        // Goes back to the active camera if there is one.
        if (activeId != 0) {
            showVideo(activeId);
        }
    }

    @Override
    public void onAsData(byte[] data, int width, int height) {
        // Shared-desktop frames are drawn whenever video is not hidden, even while the inserted
        // stream plays.
        if (!videoHidden) {
            videoView.onReceiveFrame(data, width, height);
        }
    }

    @Override
    public void onAudioLevel(int level, long userId) {
        // Only our own level drives the meter, which shows while we hold a seat.
        if (self != null && userId == self.getId()) {
            // Runs on the UI thread because it changes the meter view.
            runOnUiThread(() -> videoGroupView.addSpectrum(level));
        }
    }

    // ---------------------------------------------------------------------------- chat

    @Override
    public void onChatEnable(boolean enable) {
        // Read by sendChat, which refuses to send while false.
        mChatEnable = enable;
    }

    @Override
    public void onChatMode(int mode) {
        // Any non-zero mode is stored as true.
        mChatMode = mode != 0;
    }

    @Override
    public void onQaSettingUpdate(boolean enable, boolean autoDispatch, boolean autoPublish) {
        // Only the auto-publish flag is kept, in mQaEnable; enable and autoDispatch are not
        // stored.
        mQaEnable = autoPublish;
    }

    @Override
    public void onChatMessage(ChatMsg chatMsg) {
        if (chatMsg == null) {
            return;
        }
        // Type 0 is public and type 2 private; other types are not shown.
        if (chatMsg.getChatMsgType() == 0) {
            // Public lines go through addPublicChat, which also decides whether to show the time.
            addPublicChat(chatMsg.getSenderId(), chatMsg.getSender(), chatMsg.getSenderRole(),
                    chatMsg.getContent(), chatMsg.getRichText(), chatMsg.getId());
        } else if (chatMsg.getChatMsgType() == 2) {
            // Private lines never show a time, since only addPublicChat sets it.
            PrivateChatMessage message = new PrivateChatMessage();
            message.setId(chatMsg.getId());
            message.setText(chatMsg.getContent());
            message.setRich(chatMsg.getRichText());
            message.setSendUserId(chatMsg.getSenderId());
            message.setSendUserName(chatMsg.getSender());
            message.setSenderRole(chatMsg.getSenderRole());
            message.setReceiveUserId(chatMsg.getReceiverId());
            // Stamped with the local receive time, not a time carried by the message.
            message.setTime(System.currentTimeMillis());
            addChat(message);
        }
    }

    private void addPublicChat(long senderId, String senderName, int role, String text, String rich, String id) {
        PublicChatMessage message = new PublicChatMessage();
        message.setId(id);
        message.setText(text);
        message.setRich(rich);
        message.setSendUserId(senderId);
        message.setSendUserName(senderName);
        message.setSenderRole(role);
        message.setTime(System.currentTimeMillis());
        // Example: a line at 100000 ms after the last shown time shows none; one at 180001 ms
        // shows its time and resets the mark. A gap of exactly 180000 ms shows none.
        if (message.getTime() - lastShownChatTime > CHAT_TIME_INTERVAL) {
            lastShownChatTime = message.getTime();
            message.setShowTime(true);
        }
        addChat(message);
    }

    private void addChat(AbsChatMessage message) {
        // Done on the UI thread, where onChatCensor also changes chatMessages, so the two never
        // overlap.
        runOnUiThread(() -> {
            chatMessages.add(message);
            // The adapter gets only the new message; chatMessages keeps the whole history for
            // onChatCensor.
            List<AbsChatMessage> one = new ArrayList<>();
            one.add(message);
            chatAdapter.setChatMessage(one);
            // Scrolls to the newest line.
            chatListView.setSelection(chatAdapter.getCount() - 1);
        });
    }

    /** Removes a message the room has censored. */
    @Override
    public void onChatCensor(long userId, String msgId) {
        runOnUiThread(() -> {
            boolean removed = false;
            // Walks backwards so removing index i does not shift entries still to be checked;
            // every line with that id is removed.
            for (int i = chatMessages.size() - 1; i >= 0; i--) {
                if (TextUtils.equals(chatMessages.get(i).getId(), msgId)) {
                    chatMessages.remove(i);
                    removed = true;
                }
            }
            // The adapter is rebuilt from the remaining lines only when something was removed.
            if (removed) {
                chatAdapter.clearData();
                chatAdapter.setChatMessage(chatMessages);
            }
        });
    }

    /**
     * Sends the input publicly. Like the custom room it is prefixed with
     * "[#course,company,school,user#]", which the chat list uses to show it only to the same
     * school and company.
     */
    private void sendChat() {
        // Sending is refused while the room disables chat; the keyboard is hidden in that case
        // too.
        if (!mChatEnable) {
            toast(getString(R.string.chat_uneable));
            hideKeyboard();
            return;
        }
        // Empty input sends nothing and leaves the keyboard open.
        if (TextUtils.isEmpty(chatEditText.getText())) {
            return;
        }
        Setting setting = Setting.getInstance(this);
        // Example: course 12, company 3, school 7 and user 45 give "[#12,3,7,45#]" before the
        // text; an unparsable course id gives 0.
        String at = String.format(Locale.CHINA, "[#%d,%d,%d,%d#]", getCourseId(),
                setting.getCompanyId(), setting.getSchoolId(), setting.getUserId());
        final String chatText = at + chatEditText.getChatText();
        final String richText = at + chatEditText.getRichText();
        // The same id goes out with the message and onto the line added below, so a later censor
        // of it can find that line.
        final String msgId = UUID.randomUUID().toString();
        ChatMsg chatMsg = new ChatMsg();
        chatMsg.setId(msgId);
        chatMsg.setContent(chatText);
        chatMsg.setRichText(richText);
        // The line is added only after the room accepts it.
        getRtSdkInstance().chatWithPublic(chatMsg, (ok, code, desc) -> {
            UserInfo me = getRtSdkInstance().getSelfUserInfo();
            // Success without our user info adds no line and shows no error.
            if (ok && me != null) {
                addPublicChat(me.getId(), me.getName(), me.getRole(), chatText, richText, msgId);
            } else if (!ok) {
                toast("发送失败");
            }
        });
        // Cleared at once, before the result; the callback uses the texts captured above.
        chatEditText.setText("");
        hideKeyboard();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Without an input method service the keyboard is left alone.
        if (imm != null) {
            imm.hideSoftInputFromWindow(chatEditText.getWindowToken(), 0);
        }
    }

    @Override
    public void selectAvatar(String code, Drawable drawable) {
        // A picked emoji goes into the input at the cursor, as its text code.
        int start = Math.max(chatEditText.getSelectionStart(), 0);
        // getSelectionStart is -1 without a cursor, so the code then goes to the start.
        chatEditText.getText().insert(start, code);
    }

    @Override
    public long getCourseId() {
        // Example: "12" gives 12; null or "abc" throws NumberFormatException and gives 0.
        try {
            return Long.valueOf(classTypeId);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------------- answer card

    @Override
    public void onCardPublish(Card card) {
        runOnUiThread(() -> {
            // A new card drops the previous answer and result, so iv_card shows a toast until this
            // card's result is published.
            mySelected.clear();
            cardAnswer = null;
            iv_card.setVisibility(View.VISIBLE);
        });
    }

    /** A submission in the room; our own tells which options we chose. */
    @Override
    public void onCardSubmit(long userId, int[] options) {
        // Other users' submissions, null options and anything before self is set are ignored.
        if (self == null || userId != self.getId() || options == null) {
            return;
        }
        runOnUiThread(() -> {
            // Replaced, not merged: example, submitting {0, 2} and then {1} leaves only 1.
            mySelected.clear();
            for (int option : options) {
                mySelected.add(option);
            }
        });
    }

    @Override
    public void onCardResultPublish(int totalNum, int answerNum, int[] optionNums, int[] answerControl) {
        runOnUiThread(() -> {
            // Kept for answerCard, which reopens it later.
            cardAnswer = new CardAnswerBean(totalNum, answerNum, optionNums, answerControl);
            iv_card.setVisibility(View.VISIBLE);
            // The result dialog opens as soon as it is published.
            showCardResult();
        });
    }

    @Override
    public void onCardEnd() {
        runOnUiThread(() -> {
            // The icon hides only when no result was published, so a published result stays
            // reachable after the card ends.
            if (cardAnswer == null) {
                iv_card.setVisibility(View.GONE);
            }
        });
    }

    /** Bound to iv_card by MutiVideoActivity_ViewBinding. */
    void answerCard() {
        // Before a result is published only a toast shows.
        if (cardAnswer == null) {
            toast("答题结果尚未公布");
            return;
        }
        showCardResult();
    }

    private void showCardResult() {
        // A new dialog is created on every call.
        ResultCardDialog dialog = ResultCardDialog.newInstance();
        dialog.setCardAnswer(cardAnswer);
        dialog.show(getSupportFragmentManager(), "ResultCardDialog");
    }

    public Set<Integer> getMySelected() {
        // Returns the live set, which changes on the next submission or card.
        return mySelected;
    }

    // ---------------------------------------------------------------------------- menu

    /** Bound to cb_tab_menu by MutiVideoActivity_ViewBinding: opens or closes the menu. */
    void viewClick(View view) {
        // Clicks on other views are ignored.
        if (view.getId() != R.id.cb_tab_menu) {
            return;
        }
        RtMenuPopup popup = getRtMenuPopup();
        // The box has already toggled when the click arrives, so checked means open the popup.
        if (cb_tab_menu.isChecked()) {
            popup.showAsDropDown(cb_tab_menu);
        } else {
            popup.dismiss();
        }
    }

    private RtMenuPopup getRtMenuPopup() {
        // Built once and reused.
        if (rtMenuPopup == null) {
            rtMenuPopup = new RtMenuPopup(this, new RtMenuPopup.RtMenuPopupListener() {
                @Override
                public void onItemClick(int position, boolean checked) {
                    switch (position) {
                        case RtMenuPopup.ITEM_VIDEO:
                            // The item's checked state is the hidden state.
                            setVideoHidden(checked);
                            break;
                        case RtMenuPopup.ITEM_IDC:
                            IDCSOptionDialog dialog = new IDCSOptionDialog(MutiVideoActivity.this);
                            dialog.setCanBackCancel(true);
                            dialog.show();
                            break;
                        case RtMenuPopup.ITEM_HANDUP:
                            // Only a failure is reported.
                            getRtSdkInstance().roomHandup("", (ok, code, desc) -> {
                                if (!ok) {
                                    toast("举手失败");
                                }
                            });
                            break;
                        default:
                            // Any other item only shows a not-yet-available toast.
                            toast("该功能暂未开放");
                            break;
                    }
                }

                @Override
                public void onHanddown() {
                    getRtSdkInstance().roomHanddown(false, null);
                }
            });
            // Keeps the box in step when the popup closes by other means.
            rtMenuPopup.setOnDismissListener(() -> cb_tab_menu.setChecked(false));
        }
        return rtMenuPopup;
    }

    private void setVideoHidden(boolean hidden) {
        // Set first so showVideo, the frame callbacks and the desktop callbacks follow it from now
        // on.
        videoHidden = hidden;
        // Example: with activeId 0 and the inserted stream playing, only LOD_USER_ID is toggled;
        // with both unset nothing is.
        long[] ids = {activeId, lodPlaying ? LOD_USER_ID : 0};
        for (long id : ids) {
            if (id == 0) {
                continue;
            }
            if (hidden) {
                videoView.unDisplayVideo(getRtSdkInstance(), id);
            } else {
                videoView.displayVideo(getRtSdkInstance(), id);
            }
        }
    }

    // --------------------------------------------------------------------------- other

    @Override
    public void onClick(View v) {
        // Only the send button is handled here.
        if (v.getId() == R.id.chat_sendmsg) {
            sendChat();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touches are never consumed.
        return false;
    }

    @Override
    public void onTaskRet(boolean ok, int code, String desc) {
    }

    private void dismissProgress() {
        runOnUiThread(() -> {
            // Safe to call from any thread; the dialog is touched only on the UI thread.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Built once and reused.
        if (exitDialog == null) {
            exitDialog = new ZsConfirmDialogZs(this);
            exitDialog.setCanBackCancel(true);
            exitDialog.setText(getString(R.string.are_you_sure_exit));
            // Confirming only finishes; the room is left in onDestroy.
            exitDialog.setOnclick(v -> finish());
        }
        // Repeated back presses do not show the dialog twice.
        if (!exitDialog.isShowing()) {
            exitDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.cancel();
        }
        if (rtMenuPopup != null) {
            // The countdown stops before the popup closes.
            rtMenuPopup.stopCountDownView(false);
            rtMenuPopup.dismiss();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The room is left on every destroy, including after the back-press exit, which only calls
        // finish.
        getRtSdkInstance().leave(false, null);
        // Unbinding comes after the popup is dismissed, because the popup's dismiss listener uses
        // cb_tab_menu, a bound view.
        unbinder.unbind();
        super.onDestroy();
    }
}
