/*
 * Runs one screen that shows either a live class joined through the RT SDK or a recorded playback
 * driven by CustomZsPlayView, switching between them when EventBus click events arrive. In live
 * mode, play() starts the chain RtComp.initWithGensee, then onInited, initWithParam, onInit (which
 * registers this activity for every callback and joins) and finally onRoomJoin. Live room data,
 * video and screen-share callbacks decide which user's frames ydVideoView draws, through the
 * shared fields activeId, jtActiveId, isLodPlaying and hasDesktop. setChildView moves the video
 * and document views between the main panel rl_gs_vgv and the small movable panel gs_move_view.
 * Chat callbacks store messages in the chat managers and post MESSAGE_CHAT to handler, which
 * refreshes the chat fragment at tab index 1.
 */
package com.gensee.rtdemo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import base.ProgressDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aozhuo.edu.R;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gensee.callback.IDocCallBack;
import com.gensee.card.Card;
import com.gensee.common.ServiceType;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.net.RtComp;
import com.gensee.pdu.AbsAnno;
import com.gensee.pdu.PduDoc;
import com.gensee.pdu.PduPage;
import com.gensee.routine.State;
import com.gensee.routine.UserInfo;
import com.gensee.rtdemo.adapter.ZsBasePagerAdapter;
import com.gensee.rtdemo.chat.PrivateChatManager;
import com.gensee.rtdemo.chat.PrivateChatMessage;
import com.gensee.rtdemo.chat.PublicChatManager;
import com.gensee.rtdemo.chat.PublicChatMessage;
import com.gensee.rtdemo.dialog.RtMenuPopup;
import com.gensee.rtdemo.dialog.ZsConfirmDialogZs;
import com.gensee.rtdemo.gsview.GSYDDocViewGx;
import com.gensee.rtdemo.gsview.NoScrollViewPager;
import com.gensee.taskret.OnTaskRet;
import com.gensee.utils.BundleUtil;
import com.gensee.utils.CheckUtil;
import com.gensee.utils.GenseeLog;
import com.gensee.utils.ZSWeakReferenceHandler;
import com.gensee.view.GSVideoViewEx;
import com.rendanor.app.view.activity.PushCommentsActivity;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.response.bean.LiveFace;
import com.dravadex.yunduoketang.net.response.bean.MeetLiveModuleBean;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.ToastUtil;
import com.dravadex.yunduoketang.view.event.EventRuixinClickLiveEvent;
import com.dravadex.yunduoketang.view.event.EventRuixinClickPlayEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 自定义ui实例
 */
public class CustomLiveActivty extends AbsMutiVideoActivity implements IDocCallBack, IXrLiveChat {
    /**
     * Bound to mVpContent in initTab with the two titles "目录" and "聊天".
     */
    @BindView(R.id.tab_magic_indicator)
    SlidingTabLayout mTabMagicIndicator;
    @BindView(R.id.vp_content)
    NoScrollViewPager mVpContent;
    @BindView(R.id.li_tab_all)
    View li_tab_all;
    @BindView(R.id.rl_top)
    RelativeLayout rl_top;
    @BindView(R.id.rl_gs_vgv)
    RelativeLayout rl_gs_vgv;
    @BindView(R.id.ll_bottom_view)
    LinearLayout ll_bottom_view;
    @BindView(R.id.ll_speed_list)
    LinearLayout ll_speed_list;
    @BindView(R.id.gs_move_view)
    GSMoveView gs_move_view;
    private TextView tv_action_down;
    @BindView(R.id.tv_action_zoom)
    TextView tv_action_zoom;
    @BindView(R.id.tv_action_speed)
    TextView tv_action_speed;
    /**
     * Playback video view, created in initVideoView and moved between the main and small panels by
     * setChildView.
     */
    private GSVideoViewEx gsVideoView;
    /**
     * Document view shared by both modes: built in initPublicView, bound to the player in
     * initVideoView and to the SDK in onInit.
     */
    GSYDDocViewGx ydDocViewGx;
    private ZsConfirmDialogZs mUpdateDialog;
    /**
     * True between onVideoJoin and onVideoLeave for the fixed id 9151314442816847872L; while true,
     * onVideoDataRender draws only that user's frames.
     */
    private boolean isLodPlaying = false;
    /**
     * User whose camera ydVideoView currently shows; 0 means none, and every unDisplayVideo call
     * on it is guarded by that check.
     */
    private long activeId = 0;
    ArrayList<Fragment> tabFragments = new ArrayList<>();
    private InitParam initParam;
    /**
     * Portrait height of rl_top, read once in initPublicView and restored in
     * onConfigurationChanged.
     */
    private int detail_2_video_height;
    /**
     * Set between onAsBegin and onAsEnd; while set and isLodPlaying is false, camera frames are
     * dropped so only onAsData screen frames reach ydVideoView.
     */
    private boolean hasDesktop = false;
    private CustomZsPlayView zsPlayView;
    /**
     * Passed to the chat fragment in handler; onChatWithPublic posts a refresh only while it still
     * equals -1000.
     */
    private long mUserID = -1000;
    private String classTypeId;
    private LiveFace liveFace;
    /**
     * Time of the last public message that showed its time stamp; starts at 0, so the first
     * message always shows one.
     */
    private long currentTime = 0;
    /**
     * Three minutes in milliseconds (1000 * 60 * 3 = 180000), the gap that has to pass before a
     * public message shows its time again.
     */
    private long intervalTime = 1000 * 60 * 3;
    /**
     * Updated only by onVideoCameraOpened and onVideoCameraClosed; openLocalVideo reads it to
     * choose between activating the video and opening the camera.
     */
    private boolean isCameraOpen = false;

    /**
     * 刷新聊天列表
     */
    ZSWeakReferenceHandler handler = new ZSWeakReferenceHandler(this) {
        @Override
        protected void handleMessage(Message msg, Object o) {
            if (msg.what == MESSAGE_CHAT) {
                // Index 1 is the chat fragment, because initTab adds the directory fragment first
                // and the chat fragment second.
                ZSChatRuiXinFragment zsChatRuiXinFragment = (ZSChatRuiXinFragment) tabFragments.get(1);
                if (CheckUtil.isNotEmpty(zsChatRuiXinFragment)) {
                    List list = (List) msg.obj;
                    zsChatRuiXinFragment.initChat(mUserID, list, isBack);
                }
            }
        }
    };

    /**
     * Filled by the app component inject call in onCreate; it is null until that call runs.
     */
    @Inject
    DaoSession mDaoSession;
    @Inject
    NetManager mNetManager;

    /**
     * Exposes the injected objects to code that holds this activity, such as the tab fragments
     * created with it.
     */
    public DaoSession getMDaoSession() {
        return mDaoSession;
    }

    public NetManager getMNetManager() {
        return mNetManager;
    }

    /**
     * 是否开启文字互动
     */
    @Override
    public void onChatEnable(boolean isEnable) {
        // Stored in the inherited mChatEnable field.
        mChatEnable = isEnable;
    }

    /**
     * 文字互动权限
     */
    @Override
    public void onChatMode(int model) {
        // Only mode 0 turns chat mode off; any other value, negative included, turns it on.
        if (model == 0) {
            mChatMode = false;
        } else {
            mChatMode = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The player follows the activity lifecycle only in playback mode; in live mode the SDK
        // session keeps running across pause and resume.
        if (isBack) {
            zsPlayView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isBack) {
            zsPlayView.onPause();
        }
    }

    /**
     * 问答
     */
    @Override
    public void onQaSettingUpdate(boolean enable, boolean autoDispatch, boolean autoPublish) {
        // Only the third flag, autoPublish, is used, and it sets mQaEnable.
        mQaEnable = autoPublish;
    }


    /**
     * The message is stored under receiverId. The sender name comes from the SDK self
     * info, so this needs a joined room.
     */
    public void onChatToPersion(long senderId, long receiverId, String text, String richText) {
        // getSelfUserInfo() is read for the sender name, so this has to run after the room has
        // been joined.
        PrivateChatMessage privateChatMessage = new PrivateChatMessage();
        privateChatMessage.setText(text);
        privateChatMessage.setTime(Calendar.getInstance().getTimeInMillis());
        privateChatMessage.setSendUserId(senderId);
        privateChatMessage.setRich(richText);
        privateChatMessage.setReceiveUserId(receiverId);
        privateChatMessage.setSendUserName(getRtSdkInstance().getSelfUserInfo().getName());
        PrivateChatManager.getIns().addMsg(receiverId, privateChatMessage);
        // The refresh carries no list; the fragment's initChat works out the new state itself.
        handler.sendEmptyMessage(MESSAGE_CHAT);
    }

    /**
     * 退出Dialog
     */
    private void showExitDialog() {
        // Created once and then reused, so its text follows the value isBack had the first time
        // back was pressed.
        if (CheckUtil.isEmpty(mUpdateDialog)) {
            mUpdateDialog = new ZsConfirmDialogZs(this);
            mUpdateDialog.setCanBackCancel(true);
            mUpdateDialog.setText(isBack ? getResources().getString(R.string.are_you_sure_exit_void) : getResources().getString(R.string.are_you_sure_exit));
            // Confirming finishes the activity, and onDestroy then leaves the room and releases
            // the player.
            mUpdateDialog.setOnclick(view -> finish());
        }
        mUpdateDialog.show();
    }

    @OnClick({R.id.tv_pl, R.id.ll_back, R.id.tv_action_zoom})
    protected void viewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_pl:
                Intent intent = new Intent(this, PushCommentsActivity.class);
                // Long.parseLong throws NumberFormatException when classTypeId is null or not
                // numeric, whereas getCourseId falls back to 0 in that case.
                intent.putExtra("classid", Long.parseLong(classTypeId));
                intent.putExtra("meetflag", false);
                startActivity(intent);
                break;
            case R.id.ll_back:
                onBackPressed();
                break;

            //全屏事件
            case R.id.tv_action_zoom:
                doZoom();
                break;
        }
    }


    /**
     * 点击全屏
     */
    private void doZoom() {
        // Only requests the new orientation; rl_top is resized and the zoom button hidden or shown
        // in onConfigurationChanged.
        changedScreenOrientation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        virtualStatusBar(this);
        setContentView(R.layout.activity_custom_live);
        // Bound views must exist before the init methods below touch them.
        ButterKnife.bind(this);
        //注册EventBus
        EventBus.getDefault().register(this);
        //进行组件注入
        ((YunApplation) getApplication()).getAppComponent().inject(CustomLiveActivty.this);
        //初始进度条Dialog
        progressDialog = new ProgressDialog(this);
        // isBack is read from these extras before initPublicView because initTab picks the
        // starting tab from it.
        Bundle bundle = getIntent().getExtras();
        //判断界面传过来的类型
        isBack = BundleUtil.getBooleanFormBundle(bundle, "is_back");
        //初始化View
        initPublicView(bundle);
        // Order matters: initPublicView creates ydDocViewGx, which setDocOrMoveView places here,
        // and initVideoView creates gsVideoView and zsPlayView, which the small-panel click
        // handler and onResume/onPause use.
        initLiveView(bundle, isBack);
        initVideoView(bundle, isBack);
    }

    /**
     * 初始化公共View
     *
     * @param bundle
     */
    private void initPublicView(final Bundle bundle) {
        // Kept so the portrait layout can be restored after a landscape turn.
        detail_2_video_height = (int) getResources().getDimension(R.dimen.detail_2_video_height);
        // Nick name given to the chat fragment through initTab.
        String name = BundleUtil.getStringFormBundle(bundle, "nick");
        //课头名称
        String collegename = bundle.getString("module");
        //课头id
        int moduleid = bundle.getInt("module_id");
        //课程id
        classTypeId = bundle.getString("classtypeid");
        //购买标识
        int buyflag = bundle.getInt("buyflag");
        liveFace = (LiveFace) bundle.getSerializable("live_face");
        // A module bean filled with only the name and id from the extras, enough for
        // ZSDirectoryFragment.
        MeetLiveModuleBean.DataBeanX.DataBean dataBean = new MeetLiveModuleBean.DataBeanX.DataBean();
        dataBean.setName(collegename);
        dataBean.setId(moduleid);
        initTab(name, dataBean, classTypeId, buyflag, liveFace);
        // Built before either mode starts so that live and playback can share the same document
        // view.
        ydDocViewGx = new GSYDDocViewGx(this);
        // Tapping the small panel swaps the two panels: KEY_VIDEO moves the document view to the
        // main panel and the video view (gsVideoView in playback, ydVideoView live) to the small
        // one, and KEY_DOC does the reverse.
        gs_move_view.setMoveOnClick(new GSMoveView.onClick() {
            @Override
            public void change(int key) {
                if (key == GSMoveView.KEY_VIDEO) {
                    if (isBack) {
                        setChildView(rl_gs_vgv, ydDocViewGx);
                        gs_move_view.setChildView(gsVideoView);
                    } else {
                        setChildView(rl_gs_vgv, ydDocViewGx);
                        gs_move_view.setChildView(ydVideoView);
                    }
                } else if (key == GSMoveView.KEY_DOC) {
                    if (isBack) {
                        setChildView(rl_gs_vgv, gsVideoView);
                        gs_move_view.setChildView(ydDocViewGx);
                    } else {
                        setChildView(rl_gs_vgv, ydVideoView);
                        gs_move_view.setChildView(ydDocViewGx);
                    }
                }
                currentMode = key;
            }
        });
    }

    private RtMenuPopup rtMenuPopup;
    private RtMenuPopup.RtMenuPopupListener rtMenuPopupListener;

    /**
     * Builds the menu listener that getRtMenuPopup hands to RtMenuPopup; it runs only in live
     * mode, from initLiveView.
     */
    private void setListener() {
        rtMenuPopupListener = new RtMenuPopup.RtMenuPopupListener() {
            @Override
            public void onItemClick(int i, boolean b) {
                // Item 0 hides (b true) or shows (b false) both the active speaker and the
                // fixed-id stream, item 1 does nothing, item 2 raises the hand and ignores the
                // result, and any other index shows a toast.
                switch (i) {
                    case 0:
                        if (b) {
                            // activeId 0 means no speaker is shown, so there is nothing to hide.
                            if (activeId != 0) {
                                ydVideoView.unDisplayVideo(getRtSdkInstance(), activeId);
                            }
                            if (isLodPlaying) {
                                ydVideoView.unDisplayVideo(getRtSdkInstance(), 9151314442816847872L);
                            }
                        } else {
                            if (activeId != 0) {
                                ydVideoView.displayVideo(getRtSdkInstance(), activeId);
                            }
                            if (isLodPlaying) {
                                ydVideoView.displayVideo(getRtSdkInstance(), 9151314442816847872L);
                            }
                        }
                        break;
                    case 1:
                        break;
                    case 2:
                        getRtSdkInstance().roomHandup("", new OnTaskRet() {
                            @Override
                            public void onTaskRet(boolean b, int i, String s) {

                            }
                        });
                        break;
                    default:
                        ToastUtils.showLong("该功能暂未开放");
                        break;
                }
            }

            @Override
            public void onHanddown() {
                // Lowers the hand with no result callback.
                getRtSdkInstance().roomHanddown(false, null);
            }
        };

    }

    /**
     * 设置当前子View
     *
     * @param viewGroup
     * @param childView
     */
    private void setChildView(ViewGroup viewGroup, View childView) {
        // A View can have only one parent, and ViewGroup.addView throws IllegalStateException
        // otherwise, so the child is detached from its current panel first.
        ViewGroup parent = (ViewGroup) childView.getParent();
        if (CheckUtil.isNotEmpty(parent)) {
            parent.removeView(childView);
        }
        // Clears whatever the target panel held before, so it holds at most the one new child.
        viewGroup.removeAllViews();
        viewGroup.addView(childView);
    }

    /**
     * Live video view. It is created in both modes because setLocalVideoView reads its view
     * holder, which addSpectrum and the camera callbacks use.
     */
    GSRuiXinLiveView ydVideoView;

    /**
     * 初始化直播View
     *
     * @param bundle     参数值
     * @param isBackPlay 登录类型
     */
    private void initLiveView(Bundle bundle, boolean isBackPlay) {

        ydVideoView = new GSRuiXinLiveView(this);
        // A live session starts with video in the main panel and the small panel hidden until
        // onDocOpened shows a document.
        if (!isBackPlay) {
            setDocOrMoveView(false, false);
            play(bundle);
            setListener();
        }
        // Runs after ydVideoView exists, and also in playback mode, so viewHolder is never left
        // unset.
        setLocalVideoView();
    }

    int currentMode = GSMoveView.KEY_VIDEO;
    /**
     * One-shot flag: the first playback document page promotes the document to the main panel, and
     * resetVideo re-arms it.
     */
    boolean isShow = true;

    /**
     * 主桌板显示类型
     *
     * @param isDocMode
     * @param isVisiable
     */
    private void setDocOrMoveView(boolean isDocMode, boolean isVisiable) {
        // Posted to the UI thread so that SDK callbacks such as onDocOpened and onDocClosed can
        // call it from any thread.
        runOnUiThread(() -> {
            if (!isDocMode) {
                setChildView(rl_gs_vgv, ydVideoView);
                gs_move_view.setChildView(ydDocViewGx);
            } else {
                setChildView(rl_gs_vgv, ydDocViewGx);
                gs_move_view.setChildView(ydVideoView);
            }
            // When hidden, the small panel still holds its child; it is only made visible again.
            gs_move_view.setVisibility(isVisiable ? View.VISIBLE : View.GONE);
        });
    }

    /**
     * 回放主桌板显示类型
     *
     * @param isDocMode
     * @param isVisiable
     */
    private void setPlayDocOrMoveView(boolean isDocMode, boolean isVisiable) {
        // Playback twin of setDocOrMoveView, with gsVideoView in place of ydVideoView.
        runOnUiThread(() -> {
            if (!isDocMode) {
                setChildView(rl_gs_vgv, gsVideoView);
                gs_move_view.setChildView(ydDocViewGx);
            } else {
                setChildView(rl_gs_vgv, ydDocViewGx);
                gs_move_view.setChildView(gsVideoView);
            }
            gs_move_view.setVisibility(isVisiable ? View.VISIBLE : View.GONE);
        });
    }

    /**
     * 回放视频
     */
    private void initVideoView(Bundle bundle, boolean isBackPlay) {
        String playParam = BundleUtil.getStringFormBundle(bundle, "play_param");
        String playPath = BundleUtil.getStringFormBundle(bundle, "play_path");
        gsVideoView = new GSVideoViewEx(this);       // 视频view
        // The player is created in both modes, since a later EventBus event can switch a live
        // screen to playback.
        zsPlayView = new CustomZsPlayView(this, playParam, playPath, handler);   // 视频播发包装类  需要注意生命周期
        // Both views have to be bound before restGs starts a recording.
        zsPlayView.setmGSVideoView(gsVideoView); // 需要将视频view和播放器绑定
        zsPlayView.setmGSDocViewEx(ydDocViewGx); // 需要将文档view和播放器绑定
        zsPlayView.onStart(rl_top);
        zsPlayView.initVideoListener(ll_speed_list, tv_action_speed, ll_bottom_view, isBackPlay);
        // Playback starts with video in the main panel and the small panel hidden until onDocPage
        // fires.
        if (isBackPlay) {
            setPlayDocOrMoveView(false, false);
            zsPlayView.restGs(bundle);
        }
        zsPlayView.setDocListener(new CustomZsPlayView.DocListener() {
            @Override
            public void onDocPage(int i, int i1, int i2) {
                // Only the first page callback after start or resetVideo changes the layout; later
                // pages leave the user's panel choice alone.
                if (isShow) {
                    isShow = false;
                    setPlayDocOrMoveView(true, true);
                }
            }
        });
        // The optional "path" extra is handed to the player only when it is non-empty.
        if (CheckUtil.isNotEmpty(BundleUtil.getStringFormBundle(bundle, "path"))) {
            zsPlayView.setPath(BundleUtil.getStringFormBundle(bundle, "path"));
        }
    }

    private void changedScreenOrientation() {
        // Decides from the current screen orientation, while onBackPressed checks the requested
        // orientation.
        if (ScreenUtils.isPortrait()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }


    /**
     * 初始Tab
     */
    private void initTab(String name, MeetLiveModuleBean.DataBeanX.DataBean dataBean, String classTypeId, int buyFlage, LiveFace liveFace) {
        // Tab order is relied on elsewhere: index 0 is the directory and index 1 the chat fragment
        // cast in handler and releasePlayOrVideo.
        String[] tabTitle = {"目录", "聊天"};
        tabFragments.add(ZSDirectoryFragment.newInstance(dataBean, this, classTypeId, buyFlage, liveFace));
        tabFragments.add(ZSChatRuiXinFragment.newInstance(this, name, getRtSdkInstance()));
        // 设置适配器
        ZsBasePagerAdapter baseNavigatorAdapter = new ZsBasePagerAdapter(getSupportFragmentManager(), tabFragments);
        mVpContent.setAdapter(baseNavigatorAdapter);
        mTabMagicIndicator.setViewPager(mVpContent, tabTitle);
        mTabMagicIndicator.setTextSelectColor(CommonUtil.getColor(R.color.free_color));
        mTabMagicIndicator.setTextUnselectColor(CommonUtil.getColor(R.color.grey_course_datail_tv_old_money));
        mTabMagicIndicator.setUnderlineColor(CommonUtil.getColor(R.color.tab_underline_color));
        mTabMagicIndicator.setIndicatorColor(CommonUtil.getColor(R.color.blue));
        // Playback opens on the directory tab and live on the chat tab.
        mTabMagicIndicator.setCurrentTab(isBack ? 0 : 1);
        mTabMagicIndicator.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                Fragment tabFragment = tabFragments.get(position);
                // Only the chat tab reacts to selection; it is told whether the screen is in
                // playback mode.
                if (tabFragment instanceof ZSChatRuiXinFragment) {
                    ZSChatRuiXinFragment zsChatRuiXinFragment = (ZSChatRuiXinFragment) tabFragment;
                    if (CheckUtil.isNotEmpty(zsChatRuiXinFragment)) {
                        zsChatRuiXinFragment.setChatVisible(isBack);
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }


    /**
     * Room number of the last live-click event; a repeat click on the same room is ignored.
     */
    String number;

    /**
     * 点击直播
     *
     * @param eventRuixinClickLiveEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLiveClickEvent(EventRuixinClickLiveEvent eventRuixinClickLiveEvent) {
        // Example: number is "A"; an event for room "A" returns here, while one for "B" stores "B"
        // and switches.
        if (!TextUtils.isEmpty(number)) {
            if (number.equals(BundleUtil.getStringFormBundle(eventRuixinClickLiveEvent.getBundle(), "liveromm"))) {
                return;
            }
        }
        number = BundleUtil.getStringFormBundle(eventRuixinClickLiveEvent.getBundle(), "liveromm");
        Bundle bundle = eventRuixinClickLiveEvent.getBundle();
        //判断界面传过来的类型
        isBack = BundleUtil.getBooleanFormBundle(bundle, "is_back");
        // isBack now holds the target mode taken from the event bundle.
        releasePlayOrVideo(bundle, isBack);
    }

    /**
     * 监听回放点击
     *
     * @param eventRuixinClickPlayEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPlayClickEvent(EventRuixinClickPlayEvent eventRuixinClickPlayEvent) {
        // Unlike live clicks, playback clicks have no repeat check and always restart playback.
        Bundle bundle = eventRuixinClickPlayEvent.getBundle();
        //判断界面传过来的类型
        isBack = BundleUtil.getBooleanFormBundle(bundle, "is_back");
        releasePlayOrVideo(bundle, isBack);
    }

    /**
     * 重置直播
     *
     * @param bundle
     */
    private void resetLive(Bundle bundle) {
        // Playback controls are hidden because the live room does not use them.
        ll_speed_list.setVisibility(View.GONE);
        ll_bottom_view.setVisibility(View.GONE);
        setDocOrMoveView(false, false);
        // self is cleared first so camera code does not act on the previous session's user.
        self = null;
        // play runs only inside the release callback, so the new SDK init does not start while the
        // old session is still being torn down.
        release((b, resultCode, msg) -> runOnUiThread(() -> {
            play(bundle);
        }));
    }

    /**
     * 重置回放
     *
     * @param bundle
     */
    private void resetVideo(Bundle bundle) {
        // Re-arms the one-shot document promotion for the new recording.
        isShow = true;
        setPlayDocOrMoveView(false, false);
        // The video view is bound again before restGs, since the previous player session may have
        // been released.
        zsPlayView.setmGSVideoView(gsVideoView); // 需要将视频view和播放器绑定
        zsPlayView.restGs(bundle);
    }

    /**
     * 释放回放或直播
     *
     * @param bundle
     */
    private void releasePlayOrVideo(Bundle bundle, boolean isBack) {
        // Works out the current mode from what is on screen: the main panel wins when it holds a
        // video view; otherwise the small panel's video view is used. Example: main holds
        // ydDocViewGx and small holds GSVideoViewEx, so the playback branch runs.
        zsPlayView.initVideoListener(ll_speed_list, tv_action_speed, ll_bottom_view, isBack);
        View view = gs_move_view.getChildView(); //小桌板
        View view_zhu = rl_gs_vgv.getChildAt(0); // 主桌板
        // Anything in the small panel other than a video view is discarded.
        if (view instanceof GSVideoViewEx || view instanceof GSRuiXinLiveView) {
        } else {
            view = null;
        }
        if (view_zhu instanceof GSRuiXinLiveView || view_zhu instanceof GSVideoViewEx) {
            view = view_zhu;
        }
        // Leaving playback: the player is released, then either restarted with the new bundle or
        // replaced by the live room.
        if (view instanceof GSVideoViewEx) {   //回放
            if (CheckUtil.isNotEmpty(zsPlayView)) {
                zsPlayView.release();
            }
            if (isBack) {
                zsPlayView.restGs(bundle);  //重置回放
            } else {
                resetLive(bundle);          //回放切换直播
            }
        } else if (view instanceof GSRuiXinLiveView) { //直播
            // Live to playback: the SDK session is released and resetVideo runs on the UI thread
            // once release reports back.
            if (isBack) {
                self = null;
                release((b, resultCode, msg) -> runOnUiThread(() -> resetVideo(bundle)));
            } else {
                resetLive(bundle);
            }
        } else {
            // Neither panel holds a known video view, so no switch happens; chat is still cleared
            // below.
            ToastUtil.showStringToast(getApplication(), "暂不支持此类型");
        }
        // The old session's chat is cleared whichever branch ran.
        ZSChatRuiXinFragment zsChatRuiXinFragment = (ZSChatRuiXinFragment) tabFragments.get(1);
        if (CheckUtil.isNotEmpty(zsChatRuiXinFragment)) {
            zsChatRuiXinFragment.clearData();
        }
        PublicChatManager.getIns().clearAll();
    }

    private void play(Bundle bundle) {
        String domain = BundleUtil.getStringFormBundle(bundle, "address");
        String roomNum = BundleUtil.getStringFormBundle(bundle, "liveromm");
        String nick = BundleUtil.getStringFormBundle(bundle, "nick");
        String joinPwd = BundleUtil.getStringFormBundle(bundle, "passWord");
        String serviceType = BundleUtil.getStringFormBundle(bundle, "type");
        long userId = BundleUtil.getLongFormBundle(bundle, "uid", 0L);
        String k = BundleUtil.getStringFormBundle(bundle, "k");
        long user_id = BundleUtil.getLongFormBundle(bundle, "user_id", 0L);
        // Falls back to a derived id when "uid" is 0 or missing, e.g. user_id 42 gives 1000000042.
        if (userId == 0) {
            userId = user_id + 1000000000;
        }
        // This activity is both the context and the callback, so results arrive in onInited or
        // onErr.
        RtComp comp = new RtComp(this, this);
        InitParam initParam = new InitParam();
        //组合参数
        initParam.setDomain(domain);
        initParam.setNumber(roomNum);
        initParam.setK(k);
        initParam.setUserId(userId);
        initParam.setLoginAccount("");
        initParam.setLoginPwd("");
        initParam.setNickName(nick);
        initParam.setJoinPwd(joinPwd);
        // "webcast" maps to ST_CASTLINE, "training" to ST_TRAINING and anything else to
        // ST_MEETING; a null type makes the String switch throw NullPointerException.
        switch (serviceType) {
            case "webcast":
                initParam.setServiceType(ServiceType.ST_CASTLINE);
                break;
            case "training":
                initParam.setServiceType(ServiceType.ST_TRAINING);
                break;
            default:
                initParam.setServiceType(ServiceType.ST_MEETING);
                break;
        }
        // The spinner stays up until onErr, a failed join or onRoomJoin dismisses it.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        //异步操作,结果在onInited中回调
        comp.initWithGensee(initParam);
        String time = BundleUtil.getStringFormBundle(bundle, "course_time");
        // The course time is shown by the live view.
        ydVideoView.setTime(time);
    }

    @Override
    public void onInited(final String rtComp) {
        // Kept in rtParam so that onJoin can retry initWithParam after a failed join.
        this.rtParam = rtComp;
        // Continues asynchronously in onInit.
        getRtSdkInstance().initWithParam("", rtParam, this);
    }

    @Override
    public void onErr(int errCode) {
        // Any error closes the spinner and shows a message; codes without a case show the raw
        // number.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        GenseeLog.d("AbsMutiVideoActivity", "onErr = " + errCode);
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
                toast("初始化错误，错误码：" + errCode + ",请查对");
                break;
        }
    }

    @Override
    public WindowManager getWindowManager() {
        return super.getWindowManager();
    }

    @Override
    public void onInit(boolean b) {
        // Nothing happens on failure; the spinner stays until something else closes it.
        GenseeLog.d("AbsMutiVideoActivity", "OnInit = " + b);
        if (b) {
            // Observable.just(1) with observeOn(mainThread) is only a hop onto the main thread;
            // the value 1 is ignored.
            Observable.just(1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
                @Override
                public void call(Integer integer) {
                    ydDocViewGx.initGSDocViewGx(getRtSdkInstance());
                }
            });
            // Every callback is registered before join so that no event from the join is missed.
            getRtSdkInstance().setVideoCallBack(this);
            getRtSdkInstance().setAudioCallback(this);
            getRtSdkInstance().setLodCallBack(this);
            getRtSdkInstance().setChatCallback(this);
            getRtSdkInstance().setVoteCallback(this);
            getRtSdkInstance().setQACallback(this);
            getRtSdkInstance().setAsCallBack(this);
            getRtSdkInstance().setDocCallback(this);
            // Only failure is handled here; success continues in onRoomJoin.
            getRtSdkInstance().join(new OnTaskRet() {
                @Override
                public void onTaskRet(boolean retStatus, int retCode, String retStr) {
                    GenseeLog.i("join ret = " + retStatus);
                    if (!retStatus) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        toast("加入失败");
                    }
                }
            });
        }
    }

    @Override
    public void onRoomLeave(int leaveReason) {
        // Reasons 0 to 3 get a message, others none; every reason ends in release(), which
        // finishes the activity.
        GenseeLog.d("AbsMutiVideoActivity", "onRoomLeave = " + leaveReason);
        // Cleared so that a later onJoin failure does not retry the session.
        rtParam = null;
        if (leaveReason == 0) {
            toast("已经退出直播（课堂）");
        } else if (leaveReason == 1) { /**被踢出*/
            toast("被踢出直播（课堂）");
        } else if (leaveReason == 2) { /**过期*/
            toast("超时，直播(课堂已过期)");
        } else if (leaveReason == 3) { /**房间结束*/
            toast("直播（课堂）已经关闭");
        }
        release();
    }

    /**
     * 释放Self
     */
    private void release() {
        // Clears self, releases the SDK and finishes the activity on the UI thread once release
        // reports back.
        self = null;
        release((b, resultCode, msg) -> runOnUiThread(() -> {
            finish();
        }));
    }

    @Override
    public void onRoomReconnecting() {
        toast("正在重连中");
    }

    @Override
    public void onAudioLevel(final int level, final long userId) {
        // Only this user's own audio level is drawn, on the main thread.
        Observable.just(1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                if (userId == getRtSdkInstance().getSelfUserInfo().getId()) {
                    addSpectrum(level);
                }
            }
        });
    }

    /**
     * User on the "user.rostrum" slot, or 0 when empty; onVideoJoin gives this user priority over
     * others.
     */
    long jtActiveId = 0;

    @Override
    public void onChatMessage(ChatMsg chatMsg) {

        // Type 0 is public and type 2 is private; any other type is dropped.
        if (chatMsg == null) {
            return;
        }
        int chatType = chatMsg.getChatMsgType();
        long senderId = chatMsg.getSenderId();
        String senderName = chatMsg.getSender();
        int role = chatMsg.getSenderRole();
        String msg = chatMsg.getContent();
        String richText = chatMsg.getRichText();
        String id = chatMsg.getId();
        switch (chatType) {
            case 0:
                onChatWithPublic(senderId, senderName, role, msg, richText, id);
                break;
            case 2:
                onChatWithPersion(senderId, senderName, role, msg, richText, id);
                break;
            default:
                break;
        }
    }

    public void onChatWithPersion(long senderId, String senderName, int role, String text, String richText, String msgId) {
        // The private message is added to PublicChatManager, so it appears in the same list as
        // public messages.
        PrivateChatMessage privateChatMessage = new PrivateChatMessage();
        privateChatMessage.setText(text);
        privateChatMessage.setTime(Calendar.getInstance().getTimeInMillis());
        privateChatMessage.setSendUserId(senderId);
        privateChatMessage.setRich(richText);
        privateChatMessage.setSendUserName(senderName);
        privateChatMessage.setId(msgId);
        PublicChatManager.getIns().addMsg(privateChatMessage);
        handler.sendEmptyMessage(MESSAGE_CHAT);
    }

    public void onChatWithPublic(long senderId, String senderName, int role, String text, String richText, String msgId) {
        PublicChatMessage publicChatMessage = new PublicChatMessage();
        publicChatMessage.setText(text);
        publicChatMessage.setRich(richText);
        publicChatMessage.setSendUserName(senderName);
        publicChatMessage.setId(msgId);
        publicChatMessage.setSendUserId(senderId);
        publicChatMessage.setTime(Calendar.getInstance().getTimeInMillis());
        // Example: a stamped message at time t, the next at t+2 min shows no time, one at t+4 min
        // shows it and becomes the new reference.
        if (publicChatMessage.getTime() - currentTime > intervalTime) {
            currentTime = publicChatMessage.getTime();
            publicChatMessage.setShowTime(true);
        } else {
            publicChatMessage.setShowTime(false);
        }
        PublicChatManager.getIns().addMsg(publicChatMessage);
        // With mUserID at -1000 each public message triggers a refresh.
        if (mUserID == -1000) {
            handler.sendEmptyMessage(MESSAGE_CHAT);
        }
    }

    /**
     * 删除信息
     *
     * @param id
     * @param id1
     */
    @Override
    public void onChatCensor(long id, String id1) {
        // Removes by both ids and then refreshes the list.
        PublicChatManager.getIns().remove(id, id1);
        handler.sendEmptyMessage(MESSAGE_CHAT);
    }


    @Override
    public void onAsBegin(long userId) {
        // Shows the sharer in the live view; hasDesktop then holds back camera frames in
        // onVideoDataRender.
        hasDesktop = true;
        ydVideoView.displayVideo(getRtSdkInstance(), userId);
    }

    @Override
    public void onAsEnd() {
        hasDesktop = false;
        // Returns the live view to the active speaker once sharing stops.
        ydVideoView.displayVideo(getRtSdkInstance(), activeId);
    }

    private void leaveCast() {
        // Leaves without a callback and drops stored public chat.
        getRtSdkInstance().leave(false, null);
        PublicChatManager.getIns().clearAll();
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before the activity goes so it is not left attached to a finishing
        // window.
        if (CheckUtil.isNotEmpty(mUpdateDialog)) {
            if (mUpdateDialog.isShowing()) {
                mUpdateDialog.cancel();
            }
            mUpdateDialog = null;
        }
        //解绑EventBus
        EventBus.getDefault().unregister(CustomLiveActivty.this);
        super.onDestroy();
        // Runs after super.onDestroy; it leaves the SDK room and clears chat, and the player is
        // released last.
        leaveCast();
        if (CheckUtil.isNotEmpty(zsPlayView)) {
            zsPlayView.release();
        }
    }

    @Override
    public void onRoomPublish(State state) {
        // Forwards the publish state to the live view.
        ydVideoView.onRoomPublish(state);
    }


    private RtMenuPopup getRtMenuPopup() {
        // Created lazily, and keeps the listener that was set at first use; setListener runs only
        // in live mode.
        if (CheckUtil.isEmpty(rtMenuPopup)) {
            rtMenuPopup = new RtMenuPopup(this, rtMenuPopupListener);
        }
        return rtMenuPopup;
    }

    /**
     * With the camera already open and this user on the rostrum, only the video is activated;
     * otherwise the camera is opened and onVideoCameraOpened completes the setup.
     */
    private void openLocalVideo() {
        if (isCameraOpen) {
            if (CheckUtil.isNotEmpty(saveAskerKey) && saveAskerKey.equalsIgnoreCase("user.rostrum")) {
                getRtSdkInstance().videoActive(self.getId(), true, null);
            }
        } else {
            // Stops the popup countdown before opening the camera.
            getRtMenuPopup().stopCountDownView(false);
            getRtSdkInstance().videoOpenCamera(new OnTaskRet() {
                @Override
                public void onTaskRet(boolean isSuc, int errCode, String desc) {
                }
            });
        }
    }

    private void closeLocalVideo() {
        // Outcome arrives through onVideoCameraClosed, which hides the preview and closes the mic.
        getRtSdkInstance().videoCloseCamera(new OnTaskRet() {
            @Override
            public void onTaskRet(boolean isSuc, int errCode, String desc) {
            }
        });
    }

    /**
     * The "user.asker" key that put this user on a slot, so only a clear of that same key closes
     * the camera.
     */
    String selfUseraskerPostion;
    /**
     * Holds "user.rostrum" while this user is on the rostrum; openLocalVideo and
     * onVideoCameraOpened check it before activating self video.
     */
    String saveAskerKey;


    /**
     * Room data is handled on the main thread; values are user ids, and a value of 0 or less
     * clears a slot.
     */
    @Override
    public void onRoomData(String key, long value) {

        Observable.just(1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                // Any key containing "user.asker" is handled here.
                if (key.contains("user.asker")) {
                    // Only a slot assigned to this user opens the camera, and the key is
                    // remembered for the later clear.
                    if (value > 0) {
                        if (getRtSdkInstance().getSelfUserInfo().getId() == value) {
                            selfUseraskerPostion = key;
                            openLocalVideo();
                        }
                    } else {
                        if (key.equals(selfUseraskerPostion)) {
                            selfUseraskerPostion = null;
                            closeLocalVideo();
                        }
                    }

                    //讲台
                } else if (key.equalsIgnoreCase("user.rostrum")) {
                    // A new rostrum holder replaces both the active speaker and the previous
                    // holder on screen.
                    if (value > 0) {
                        if (activeId != 0) {
                            ydVideoView.unDisplayVideo(getRtSdkInstance(), activeId);
                        }
                        // saveValue keeps the previous holder so that the code can tell whether
                        // this user has just been moved off the rostrum.
                        long saveValue = 0;
                        if (jtActiveId != 0) {
                            saveValue = jtActiveId;
                            ydVideoView.unDisplayVideo(getRtSdkInstance(), jtActiveId);
                            jtActiveId = 0;
                        }
                        //显示讲台
                        jtActiveId = value;
                        // When the rostrum is this user, the local camera is used instead of
                        // displaying a remote stream.
                        if (getRtSdkInstance().getSelfUserInfo().getId() == value) {
                            //讲台上是自己
                            saveAskerKey = key;
                            openLocalVideo();
                        } else {
                            ydVideoView.displayVideo(getRtSdkInstance(), jtActiveId);
                            // Example: this user (id 7) held the rostrum and value 9 arrives; user
                            // 9 is displayed and the camera for 7 is closed.
                            if (saveValue > 0) {
                                //上一个值是自己关闭视频
                                if (getRtSdkInstance().getSelfUserInfo().getId() == saveValue) {
                                    closeLocalVideo();
                                }

                            }
                        }
                    } else if (value == 0) {
                        //取消讲台
                        saveAskerKey = null;
                        // Negative values fall through untouched; only an occupied rostrum is
                        // cleared.
                        if (jtActiveId > 0) {
                            //讲台上是自己，显示屏幕上取消
                            if (getRtSdkInstance().getSelfUserInfo().getId() == jtActiveId) {
                                closeLocalVideo();
                            } else {
                                //讲台上不是自己
                                ydVideoView.unDisplayVideo(getRtSdkInstance(), jtActiveId);
                                jtActiveId = 0;
                            }
                        }
                    }
                }
            }
        });
    }


    GSRuiXinLiveView.ViewHolder viewHolder;

    /**
     * The close button on the local preview shuts the camera; viewHolder is kept for addSpectrum
     * and the camera callbacks.
     */
    private void setLocalVideoView() {
        ydVideoView.setLocalVideoInfo(getRtSdkInstance());
        viewHolder = ydVideoView.getViewHolder();
        viewHolder.iv_close_view.setOnClickListener(v -> closeLocalVideo());
    }

    public void addSpectrum(int nV) {
        // Halves the level and clamps it to at least 5, e.g. 7 gives 3.5, then 3, then 5, while 40
        // gives 20.
        double nvd = nV / 2.0;
        int abcd = (int) nvd;
        if (abcd < 5) {
            abcd = 5;
        }
        viewHolder.sv.addSpectrum(abcd);
    }

    @Override
    public void onVideoCameraOpened() {
        // Shows the preview, activates self video when on the rostrum, and opens the mic together
        // with the camera.
        Observable.just(1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                isCameraOpen = true;
                viewHolder.rl_localvideoview.setVisibility(View.VISIBLE);
                if (CheckUtil.isNotEmpty(saveAskerKey) && saveAskerKey.equalsIgnoreCase("user.rostrum")) {
                    getRtSdkInstance().videoActive(self.getId(), true, null);
                }
                getRtSdkInstance().audioOpenMic(null);
            }
        });
    }


    @Override
    public void onVideoCameraClosed() {

        Observable.just(1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                // Hides the preview, deactivates this user's video and closes the mic, reversing
                // onVideoCameraOpened.
                isCameraOpen = false;
                viewHolder.rl_localvideoview.setVisibility(View.GONE);
                getRtSdkInstance().videoActive(self.getId(), false, null);
                getRtSdkInstance().audioCloseMic(null);
            }
        });
    }

    @Override
    public void onVideoJoin(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        long userId = userInfo.getId();
        // The fixed-id stream is always displayed and flagged, whatever the rostrum state is.
        if (9151314442816847872L == userId) {
            isLodPlaying = true;
            ydVideoView.displayVideo(getRtSdkInstance(), userId);
        }
        // With no rostrum holder, any user who is not a student becomes the active speaker;
        // otherwise only the rostrum holder does. Example: jtActiveId 0 and teacher id 5 joins, so
        // activeId becomes 5.
        if (jtActiveId == 0 && !userInfo.isStudentRole()) {
            activeId = userId;
            ydVideoView.displayVideo(getRtSdkInstance(), userId);
        } else if (jtActiveId == userId && userId > 0) {
            activeId = userId;
            ydVideoView.displayVideo(getRtSdkInstance(), userId);
        }
    }

    @Override
    public void onVideoLeave(long userId) {
        // Leaving always removes the user's video; only the fixed id also clears isLodPlaying.
        ydVideoView.unDisplayVideo(getRtSdkInstance(), userId);
        if (9151314442816847872L == userId) {
            isLodPlaying = false;
        }
    }

    @Override
    public void onVideoDataRender(long userId, int type, int width, int height, float rotation, byte[] data) {
        // The fixed-id stream has top priority; otherwise all camera frames are drawn unless a
        // screen share is running.
        if (isLodPlaying) {
            if (9151314442816847872L == userId) {
                ydVideoView.onReceiveFrame(data, width, height);
            }
        } else {
            if (!hasDesktop) {
                ydVideoView.onReceiveFrame(data, width, height);
            }
        }
    }

    @Override
    public void onVideoActived(UserInfo userInfo, boolean isActive) {
        if (userInfo == null) {
            return;
        }
        long userId = userInfo.getId();
        // Activation replaces the shown speaker; this user's own video is not drawn here, since
        // the local preview shows it.
        if (isActive) {
            if (activeId != 0) {
                ydVideoView.unDisplayVideo(getRtSdkInstance(), activeId);
            }
            activeId = userId;
            if (userId != getRtSdkInstance().getSelfUserInfo().getUserId()) {
                ydVideoView.displayVideo(getRtSdkInstance(), userId);
            }
        } else {
            activeId = 0;
            ydVideoView.unDisplayVideo(getRtSdkInstance(), userId);
        }
    }

    @Override
    public void onAsData(byte[] yuv, int width, int height) {
        // Screen-share frames are always drawn, whatever the flags are.
        ydVideoView.onReceiveFrame(yuv, width, height);
    }


    @Override
    public void onJoin(boolean retStatus) {
        // On failure the session is released and re-initialised from rtParam, unless onRoomLeave
        // has cleared it.
        if (!retStatus) {
            release(new OnTaskRet() {
                @Override
                public void onTaskRet(boolean b, int i, String s) {
                    if (rtParam != null) {
                        getRtSdkInstance().initWithParam("", rtParam, CustomLiveActivty.this);
                    }
                }
            });
        }
    }

    @Override
    public void onRoomJoin(int errCode, UserInfo self, boolean isJoinSuc) {
        // Code 0 stores self; every other code shows its message if it has one and then releases
        // and finishes.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        GenseeLog.d("AbsMutiVideoActivity", "onRoomJoin = " + errCode + " self " + this.self);
        switch (errCode) {
            case 0:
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
        if (errCode != 0) {
            release();
        }
    }


    /**
     * Thin wrapper so that callers can pass their own completion callback to the SDK release.
     */
    public void release(OnTaskRet callback) {
        getRtSdkInstance().release(callback);
    }

    /**
     * True means playback mode; set from the extras in onCreate, from each EventBus click event,
     * or through setIsBack.
     */
    private boolean isBack;

    @Override
    public void onBackPressed() {
        // In landscape, back rotates to portrait first; otherwise the exit dialog opens unless it
        // is already showing.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            changedScreenOrientation();
        } else {
            if (CheckUtil.isEmpty(mUpdateDialog) || !mUpdateDialog.isShowing()) {
                showExitDialog();
            }
        }
    }

    /**
     * 当前界面的旋转
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        ViewGroup.LayoutParams params = rl_top.getLayoutParams();
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait restores the fixed player height and shows the zoom button; landscape fills
            // the screen and hides it.
            params.height = detail_2_video_height;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            rl_top.setLayoutParams(params);
            tv_action_zoom.setVisibility(View.VISIBLE);
            // The local preview orientation changes only while the camera is open.
            if (CheckUtil.isNotEmpty(viewHolder.localvideoview) && isCameraOpen) {
                viewHolder.localvideoview.setOrientation(13);
            }
        } else {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            rl_top.setLayoutParams(params);
            tv_action_zoom.setVisibility(View.GONE);
            if (CheckUtil.isNotEmpty(viewHolder.localvideoview) && isCameraOpen) {
                viewHolder.localvideoview.setOrientation(12);
            }
        }
        // Layout changes are made before the super call.
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onTaskRet(boolean b, int i, String s) {
        // Any task result triggers a chat refresh.
        handler.sendEmptyMessage(MESSAGE_CHAT);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void selectAvatar(String s, Drawable drawable) {

    }

    @Override
    public void onLessonTimerStart(long l) {

    }

    @Override
    public void onLessonTimerPaused(boolean b) {

    }

    @Override
    public void onPageChanged(int i, int i1, int i2, int i3) {

    }

    @Override
    public void onDocUploadStatus(int i, int i1) {

    }

    @Override
    public void onDocOpened(PduDoc pduDoc) {
        // Counts open documents and moves a document into the main panel with the small video
        // panel shown.
        openedSize++;
        setDocOrMoveView(true, true);
    }

    @Override
    public void onDocGotoPage(int i, int i1, int i2) {

    }

    @Override
    public void onDocSavedOnServer(int i, boolean b, boolean b1) {

    }

    @Override
    public Context onGetContext() {
        // The activity itself serves as the context for the doc callbacks.
        return this;
    }

    int openedSize;

    @Override
    public void onDocClosed(int docid) {
        // The layout returns to video only when the count reaches 0; e.g. two opens and one close
        // keep the document view.
        openedSize--;
        if (openedSize == 0) {
            setDocOrMoveView(false, false);
        }
    }

    @Override
    public void onDocRemoveAnno(int docid, int pageId, long annoId) {

    }

    @Override
    public void onDocPageSize(int docid, int pageNums) {

    }

    @Override
    public void onDocPageReady(int docid, PduPage pduPage, byte[] bytes) {

    }

    @Override
    public void onDocRename(int docid, String name) {

    }

    @Override
    public void onDocReceiveAnno(int docid, int pageId, AbsAnno absAnno) {

    }

    @Override
    public void onDocGotoAnimation(int docid, int aniId, int animType) {

    }

    @Override
    public void onDocJoinConfirm(boolean isConfirm) {

    }

    @Override
    public void onRoomHanddown(long userId) {

    }

    @Override
    public void onRoomRollcall(int timeSenconds) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every touch event passed to this listener.
        return true;
    }

    @Override
    public void onRoomWebLayoutChange(int i) {

    }

    @Override
    public void onCardPublish(Card card) {

    }

    @Override
    public void onCardEnd() {

    }

    @Override
    public void onCardResultPublish(int totalNum, int answerNum, int[] optionNums, int[] answerControl) {

    }

    @Override
    public long getCourseId() {
        //课程id
        long classId = 0;
        // A null or non-numeric classTypeId gives NumberFormatException, which is caught, so the
        // result is 0.
        try {
            classId = Long.valueOf(classTypeId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return classId;
    }

    /**
     * Only sets the flag; views and sessions are not switched.
     */
    public void setIsBack(boolean isBack) {
        this.isBack = isBack;
    }

}
