/*
 * Shows a course's detail page: the header plays or previews a lecture, and below it sit a tab
 * pager and a bottom action bar. initView builds an XrMeetDetailPresenter and sets isRefreshData,
 * so the first onResume calls getOnlineData. The presenter then drives the page through the
 * overridden callbacks: setCourseDetail fills the header, price, tag and live hint, initData
 * installs the tab pager, and play or toPlayMp3 starts a lecture. EventBus subscribers either set
 * isRefreshData for the next resume or rebuild the live hint and bottom bar.
 * onConfigurationChanged hides everything but the header in landscape.
 */
package com.rendanor.app.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aozhuo.edu.R;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.rendanor.app.view.activity.login.LoginActivity;
import com.rendanor.app.view.activity.presenter.XrMeetDetailPresenter;
import com.rendanor.app.view.activity.replayeCache.ReplayCourseDownLoadActivity;
import com.rendanor.app.view.fragment.ScrollBaseFragment;
import com.rendanor.app.view.fragment.video.VideoCCFragment;
import com.rendanor.app.view.fragment.video.VideoPolyvFragment;
import com.rendanor.app.view.fragment.video.VideoWebFragment;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.config.GlideApp;
import com.dravadex.yunduoketang.data.PermissionManager;
import com.dravadex.yunduoketang.database.bean.SysConfigService;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.response.bean.CourseBean;
import com.dravadex.yunduoketang.net.response.bean.LiveFace;
import com.dravadex.yunduoketang.net.response.bean.VideoCourseBean;
import com.dravadex.yunduoketang.net.response.bean.YunduoLecture;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.DrawableUtils;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.util.SqlUtil;
import com.dravadex.yunduoketang.util.ToastUtil;
import com.dravadex.yunduoketang.view.adapter.BasePagerAdapter;
import com.dravadex.yunduoketang.view.bean.CourseLiveFaceHintBean;
import com.dravadex.yunduoketang.view.event.CourseStateChangeEvent;
import com.dravadex.yunduoketang.view.event.EventRuixinClickLivePlayEvent;
import com.dravadex.yunduoketang.view.event.HomeZhiChiMessageEvent;
import com.dravadex.yunduoketang.view.event.PaySuccessEvent;
import com.dravadex.yunduoketang.view.event.ProtocolStateChangeEvent;
import com.dravadex.yunduoketang.view.event.SubmitStudyEvent;
import com.dravadex.yunduoketang.view.event.TabChangeEvent;
import com.dravadex.yunduoketang.view.event.TryTopicEvent;
import com.dravadex.yunduoketang.view.typeEnum.VideoStorageTypeEnum;
import com.dravadex.yunduoketang.view.widget.XrMeetCourseDetailBottomView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.noties.scrollable.CanScrollVerticallyDelegate;
import ru.noties.scrollable.OnFlingOverListener;
import ru.noties.scrollable.ScrollableLayout;

/**
 * Passes itself to XrMeetDetailPresenter when the presenter is built; the getters below expose the
 * injected DAO session, network manager, presenter, course and scrollable layout through the
 * base-class contract.
 */
public class XrMeetCourseDetailActivity extends MeetCourseDetailBaseActivity {

    @BindView(R.id.toolbar_left)
    Button mBack;//toolbar返回按钮
    @BindView(R.id.toolbar_right)
    Button mMenu;//下载标题上
    @BindView(R.id.detail_show_view)
    FrameLayout mShowLayout;//中上部的视频界面
    @BindView(R.id.detail_show_image)
    ImageView mShow;//中上部的视频加载图片
    @BindView(R.id.scrollable_layout)
    public ScrollableLayout scrollableLayout;
    @BindView(R.id.header)
    FrameLayout header;
    @BindView(R.id.tabs)
    public SlidingTabLayout slidingtablayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tool_bar_double_layout)
    FrameLayout toolBar;
    @BindView(R.id.xr_activity_course_detail_name)
    TextView xrActivityCourseDetailName;// 课程名字
    @BindView(R.id.xr_activity_course_detail_content)
    TextView xrActivityCourseDetailContent;// 课程描述
    @BindView(R.id.xr_activity_course_detail_money)
    TextView xrActivityCourseDetailMoney;// 支付现金价格
    @BindView(R.id.xr_activity_course_detail_buyNumber)
    TextView xrActivityCourseDetailBuyNumber;// 购买数量和有效期
    @BindView(R.id.xr_tv_course_comment)
    TextView xrTvCourseComment;// 课程评价
    /**
     * Tappable live-session row: initLiveInfo decides whether it is visible, and a tap routes to
     * toLivePage.
     */
    @BindView(R.id.li_live_hint)
    View li_live_hint;
    @BindView(R.id.xr_activity_course_detail_hours)
    TextView xrActivityCourseDetailHours;//   总学时
    @BindView(R.id.ll_root)
    LinearLayout ll_root;
    @Inject
    DaoSession mDaoSession;
    @Inject
    NetManager mNetManager;
    /**
     * Toolbar title; initView recolours its text with the navigation title colour.
     */
    @BindView(org.brtc.R.id.title)
    TextView title;
    @BindView(R.id.xr_course_type)
    TextView xrCourseType;
    @BindView(R.id.tv_live_state)
    TextView tv_live_state;// 在播
    @BindView(R.id.tv_live_time)
    TextView tv_live_time;// 2.判断是否在播 若有时间则为 时间开播中 ，若无则为 进入直播间

    /**
     * Bottom bar: it receives the network manager and this activity in initView, and fillData
     * refills it whenever the live hint is recomputed.
     */
    @BindView(R.id.xr_meetbottomview)
    XrMeetCourseDetailBottomView meetbottomview;
    /**
     * Created in initView, so refreshData, the event handlers and the click paths all need
     * onCreate to have finished.
     */
    XrMeetDetailPresenter xrPresenter;
    /**
     * Set only by initData; until then getCurrentFragment returns null and both scroll callbacks
     * fall back to their defaults.
     */
    BasePagerAdapter pagerAdapter;

    /**
     * Stays null until setCourseDetail runs; the download, comment and live paths dereference it
     * without a check, so they assume the course has already loaded.
     */
    public CourseBean mCourseDetail;

    /**
     * Pixel height read from a dimen in initView; portrait restores the header to this height.
     */
    int voide_height;// 上面视频的高度
    /**
     * Applied to the tab strip only when the adapter has more than one title.
     */
    int meet_tab_height;// tab的高度

    public SlidingTabLayout getSlidingtablayout() {
        return slidingtablayout;
    }

    @Override
    public DaoSession getMDaoSession() {
        return mDaoSession;
    }

    @Override
    public NetManager getMNetManager() {
        return mNetManager;
    }

    @Override
    public XrMeetDetailPresenter getXrPresenter() {
        return xrPresenter;
    }

    /**
     * Starts true; changeOnlyShowOneItem flips it on each call.
     */
    boolean onlyShowOneItem = true;//只显示一例

    @Override
    public boolean isOnlyShowOneItem() {
        return onlyShowOneItem;
    }

    @Override
    public void changeOnlyShowOneItem() {
        this.onlyShowOneItem = !onlyShowOneItem;
    }

    @Override
    public CourseBean getmCourseDetail() {
        return mCourseDetail;
    }

    @Override
    public ScrollableLayout getScrollableLayout() {
        return scrollableLayout;
    }

    /**
     * Gate for refreshData: initView and the course-state, payment and protocol events set it, and
     * the next onResume fetches once and clears it, so repeated resumes without a new event do not
     * reload.
     */
    boolean isRefreshData = false;//是否刷新课程信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake for as long as this window is shown.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.xr_activity_meet_course_detail);
        // Binding has to come before initView, which reads and configures the bound views.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void createComponent() {
        super.createComponent();
        ((YunApplation) getApplication())
                .getAppComponent()
                .inject(this);
    }

    /**
     * Opens the replay download screen with the course's comId, name, cover, order id and id as
     * extras; it is reached for type 1 courses.
     */
    private void toShowReplayPopupWindow() {
        Intent intent = new Intent(this, ReplayCourseDownLoadActivity.class);
        intent.putExtra("classId", mCourseDetail.getComId());
        intent.putExtra("className", mCourseDetail.getName());
        intent.putExtra("classImageUrl", mCourseDetail.getCover());
        intent.putExtra("courseOrderId", mCourseDetail.getOrderId());
        intent.putExtra("courseID", mCourseDetail.getId());
        startActivity(intent);
    }

    /**
     * 横竖屏切换来回掉用
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // Portrait brings back the bottom bar, tabs and pager and restores the header's fixed
        // video height; landscape hides them and stretches the header to MATCH_PARENT so the
        // player fills the screen.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            meetbottomview.setVisibility(View.VISIBLE);
            slidingtablayout.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
            header.getLayoutParams().height = voide_height;
        } else {
            meetbottomview.setVisibility(View.GONE);
            slidingtablayout.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            header.getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;
        }
        // The literals 1 and 2 are the values of Configuration.ORIENTATION_PORTRAIT and
        // ORIENTATION_LANDSCAPE; an undefined orientation (0) leaves the toolbar and the scroll
        // mode unchanged.
        if (newConfig.orientation == 1)
            toolBar.setVisibility(View.VISIBLE);
        else if (newConfig.orientation == 2)
            toolBar.setVisibility(View.GONE);
        // Self-updating scroll is switched off in portrait and on in landscape.
        if (newConfig.orientation == 1) {
            scrollableLayout.setSelfUpdateScroll(false);
        } else if (newConfig.orientation == 2) {
            scrollableLayout.setSelfUpdateScroll(true);
        }
        // Super runs last, after this activity has already adjusted its own views.
        super.onConfigurationChanged(newConfig);
    }

    private boolean isPortrait() {
        // Reads the application context's configuration and treats any value other than landscape,
        // including undefined, as portrait.
        return getApplicationContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    private void initView() {
        // Registered once here; onDestroy unregisters the activity.
        EventBus.getDefault().register(this);
        // Empties the TeacherHourBean table each time the page is built.
        getMDaoSession().getTeacherHourBeanDao().deleteAll();
        // The dimensions come back as float pixels and are truncated to int.
        voide_height = ((int) getResources().getDimension(R.dimen.xr_course_top_height));
        meet_tab_height = ((int) getResources().getDimension(R.dimen.meet_tab_height));
        // A missing extra defaults to 0 for both the course id and the package id.
        classTypeId = getIntent().getLongExtra("COURSE_ID", 0);
        coursePkgId = getIntent().getIntExtra("COURSE_PKG_ID", 0);

        // Built after injection and binding, so it receives non-null managers and this activity as
        // its view.
        xrPresenter = new XrMeetDetailPresenter(mNetManager, mDaoSession, this);
        // Forces the first onResume to fetch course data.
        isRefreshData = true;
        // Both icons are tinted with the navigation title colour. setBounds is needed because
        // setCompoundDrawables, unlike its WithIntrinsicBounds variant, draws nothing for a
        // drawable without bounds.
        Drawable d1 = DrawableUtils.tintDrawable(CommonUtil.getDrawable(R.mipmap.fanhui),
                ColorStateList.valueOf(CommonUtil.getColor(R.color.navigation_title_color)));
        d1.setBounds(0, 0, d1.getMinimumWidth(), d1.getMinimumHeight());
        Drawable drawable = DrawableUtils.tintDrawable(CommonUtil.getDrawable(R.mipmap.download_icon),
                ColorStateList.valueOf(CommonUtil.getColor(R.color.navigation_title_color)));
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mBack.setCompoundDrawables(d1, null, null, null);
        mMenu.setCompoundDrawables(null, null, drawable, null);
        // Hidden until initYunduoDownLoadView finds a purchased course with cache download
        // enabled.
        mMenu.setVisibility(View.GONE);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mMenu.getLayoutParams();
        // setMargins takes raw pixels, not dp.
        layoutParams.setMargins(0, 0, 26, 0);
        // 页面随主题修改颜色
        title.setTextColor(CommonUtil.getColor(R.color.navigation_title_color));
        meetbottomview.setmNetManager(mNetManager);
        meetbottomview.setActivity(this);
        // Dragging the tab strip also drags the scrollable layout.
        scrollableLayout.setDraggableView(slidingtablayout);
        // The layout asks the currently shown page whether it can still scroll in that direction;
        // a missing page, or one that is not a ScrollBaseFragment, answers false.
        scrollableLayout.setCanScrollVerticallyDelegate(new CanScrollVerticallyDelegate() {
            @Override
            public boolean canScrollVertically(int direction) {
                Fragment mFragment = getCurrentFragment();
                if (CheckUtil.isNotEmpty(mFragment) && mFragment instanceof ScrollBaseFragment) {
                    ScrollBaseFragment fragment = (ScrollBaseFragment) mFragment;
                    return fragment.canScrollVertically(direction);
                } else {
                    return false;
                }
            }
        });
        // The fling's remaining y and duration are passed on to the current page when it is a
        // ScrollBaseFragment; otherwise they are dropped.
        scrollableLayout.setOnFlingOverListener(new OnFlingOverListener() {
            @Override
            public void onFlingOver(int y, long duration) {
                Fragment mFragment = getCurrentFragment();
                if (CheckUtil.isNotEmpty(mFragment) && mFragment instanceof ScrollBaseFragment) {
                    ScrollBaseFragment fragment = (ScrollBaseFragment) mFragment;
                    fragment.onFlingOver(y, duration);
                }
            }
        });

    }

    /**
     * 获取当前页面的Fragment
     */
    private Fragment getCurrentFragment() {
        // Looks up the adapter item at the pager's current index and returns null when the adapter
        // is not set or the lookup throws.
        Fragment fragment = null;
        try {
            // Falls back to page 0 when the pager is empty.
            int currentItem = 0;
            if (CheckUtil.isNotEmpty(mViewPager)) {
                currentItem = mViewPager.getCurrentItem();
            }
            if (CheckUtil.isNotEmpty(pagerAdapter)) {
                fragment = pagerAdapter.getItem(currentItem);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }

    /**
     * Index of the tab the sliding tab strip has selected.
     */
    public int getTabPoition() {
        return slidingtablayout.getCurrentTab();
    }

    /**
     * Filled from the COURSE_ID extra; it is sent to the comments screen and used as the course id
     * string for live clicks.
     */
    public long classTypeId;

    @Override
    public long getClassTypeId() {
        return classTypeId;
    }

    public int coursePkgId;

    @Override
    public int getCoursePkgId() {
        return coursePkgId;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes first, then requests portrait if the activity has come back in landscape.
        refreshData();
        if (!isPortrait()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void refreshData() {
        // Fetches only while the flag is set and clears it immediately, so each triggering event
        // leads to at most one reload.
        if (isRefreshData) {
            xrPresenter.getOnlineData();
            isRefreshData = false;
        }

    }

    @OnClick({R.id.toolbar_left, R.id.toolbar_right, R.id.li_live_hint, R.id.xr_tv_course_comment})
    public void viewClick(View view) {
        // Dispatches the four bound views: back, download, comments and the live hint row.
        switch (view.getId()) {
            case R.id.toolbar_left:
                finish();
                break;
            case R.id.toolbar_right://下载
                // The download runs from the callback of a request for the storage write
                // permission.
                PermissionManager.newInstance(this).callBack(() -> {
                    toDownyPopupWindow();
                }).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            case R.id.xr_tv_course_comment:// 课程评论
                // Comments need a signed-in user; otherwise isLogined opens the login screen and
                // nothing else happens.
                if (isLogined()) {
                    Intent intent = new Intent(this, CourseCommentsActivity.class);
                    intent.putExtra("meetflag", mCourseDetail.isMeet());
                    intent.putExtra("classid", classTypeId);
                    intent.putExtra("teachid", mCourseDetail.getTeacherId());
                    intent.putExtra("buyFlag", mCourseDetail.getBuyFlag());
                    intent.putExtra("coursename", mCourseDetail.getName());
                    startActivity(intent);
                }
                break;
            case R.id.li_live_hint:
                toLivePage();
                break;
        }
    }

    private void toDownyPopupWindow() {
        // Type 1 opens the replay download screen, type 2 hands off to the presenter's cache
        // download, and any other type does nothing.
        if (mCourseDetail.getType() == 1) {
            toShowReplayPopupWindow();
        } else if (mCourseDetail.getType() == 2) {
            xrPresenter.cacheDownload();
        }
    }

    @Override
    public void toLivePage() {
        // Does nothing until initLiveInfo has stored a live face; it then passes a null audio URL
        // and PLAY_TYPE_DEFAULT along.
        if (CheckUtil.isNotEmpty(currentLiveFace)) {
            onLiveClick(currentLiveFace, null, PLAY_TYPE_DEFAULT, String.valueOf(classTypeId), mCourseDetail.getBuyFlag());
        }
    }

    LiveFace currentLiveFace;//默认置为null，用于记录当前直播中或直播预告

    @Override
    public void setCourseDetail(final CourseBean courseBean) {
        // The course is stored first because initLiveInfo and initYunduoDownLoadView both read
        // mCourseDetail.
        this.mCourseDetail = courseBean;
        List<YunduoLecture> classLiveList = new ArrayList<>();
        CourseLiveFaceHintBean liveFaceHintBean = initLiveInfo();
        // When the course is not purchased the hint bean is null, and the bottom bar is filled
        // with it anyway.
        meetbottomview.fillData(xrPresenter.getSetBean(), liveFaceHintBean);

        initYunduoDownLoadView();
        // Stores the course's total class hours and lesson plan in the database.
        SqlUtil.updateMeetInfo(mDaoSession, courseBean.getMeet_totalClassHour(), courseBean.getMeet_lessonPlan());
        // Loads the cover into the header image, with the default image shown while loading and on
        // failure.
        GlideApp.with(mCtx)
                .load(mCourseDetail.getCover())
                .placeholder(R.mipmap.img_default)
                .error(R.mipmap.img_default)
                .into(mShow);
        setCourseDetailData(courseBean);
    }

    /**
     * 填充课程信息
     */
    private void setCourseDetailData(CourseBean mCourseBean) {
        xrActivityCourseDetailName.setText(mCourseBean.getName());// 课程名字
        xrActivityCourseDetailContent.setText(mCourseBean.getCourseDescription());// 课程描述
        // 课程金额
        SpanUtils spanUtils = new SpanUtils();
        // A real price of exactly 0 shows the free label. Any other price shows a small ¥, the
        // real price in large type, then the original price in grey with a strikethrough.
        if (mCourseBean.getRealPrice() == 0) {// 免费
            spanUtils.append("免费")
                    .setForegroundColor(CommonUtil.getColor(R.color.xr_feer_tv))
                    .setFontSize(SizeUtils.sp2px(19))
                    .setBold();
        } else {
            // ￥
            spanUtils.append("￥")
                    .setForegroundColor(CommonUtil.getColor(R.color.price_color))
                    .setFontSize(SizeUtils.sp2px(10))
                    // 实际支付
                    .append(getPrice(mCourseBean.getRealPrice()))
                    .setForegroundColor(CommonUtil.getColor(R.color.price_color))
                    .setFontSize(SizeUtils.sp2px(19))
                    // ￥原始金额
                    .append("￥")
                    .setForegroundColor(CommonUtil.getColor(R.color.home_fragment_linaer))
                    .setFontSize(SizeUtils.sp2px(6))
                    // 原始金额
                    .append(getPrice(mCourseBean.getOriginalPrice()))
                    .setForegroundColor(CommonUtil.getColor(R.color.home_fragment_linaer))
                    .setFontSize(SizeUtils.sp2px(11))
                    .setStrikethrough();
        }
        xrActivityCourseDetailMoney.setText(spanUtils.create());
        SpanUtils numSpanUtils = new SpanUtils();
        // 人数
        int baseNum = mCourseBean.getBaseNum();
        int realNum = mCourseBean.getBuyNum();
        // The shown buyer count is the base number plus actual purchases; for example, baseNum 100
        // and buyNum 23 display 123 followed by the label.
        numSpanUtils.append((baseNum + realNum) + "")
                .setForegroundColor(CommonUtil.getColor(R.color.blue))
                .append("人已抢")
                .setForegroundColor(CommonUtil.getColor(R.color.home_fragment_linaer));
        String courseTagName = mCourseBean.getCourseTagName();
        if (CheckUtil.isNotEmpty(courseTagName)) {
            xrCourseType.setVisibility(View.VISIBLE);
            // contains is called on the literal, so a tag matches when its text is part of that
            // label; a tag that matches none of the three gets the default background.
            if ("限时优惠".contains(courseTagName)) {
                xrCourseType.setBackgroundResource(R.drawable.xr_home_course_type_bg);
            } else if ("赠送教材".contains(courseTagName)) {
                xrCourseType.setBackgroundResource(R.drawable.xr_home_course_type_yellow_bg);
            } else if ("协议保过".contains(courseTagName)) {
                xrCourseType.setBackgroundResource(R.drawable.xr_home_course_type_green_bg);
            } else {
                xrCourseType.setBackgroundResource(R.drawable.xr_home_course_type_bg);
            }
            // Tags longer than six characters are cut to their first six plus "..."; an
            // eight-character tag therefore shows six characters and the ellipsis.
            if (courseTagName.length() > 6) {
                String newtag = courseTagName.substring(0, 6);
                SpanUtils newTagUtils = new SpanUtils();
                newTagUtils.append(newtag)
                        .append("...");
                xrCourseType.setText(newTagUtils.create());
            } else {
                xrCourseType.setText(courseTagName);
            }

        } else {
            xrCourseType.setVisibility(View.GONE);
        }

        // For a purchased course, an expiry containing the unlimited marker shows the buyer count
        // and any other expiry shows that date; an empty expiry leaves the text as it was.
        if (1 == mCourseBean.getBuyFlag()) {// 已购买
            xrActivityCourseDetailHours.setVisibility(View.GONE);
            xrActivityCourseDetailBuyNumber.setTextColor(getResources().getColor(R.color.xr_course_yxq_time));

            if (CheckUtil.isNotEmpty(mCourseBean.getYxq())) {
                if (mCourseBean.getYxq().contains("无限期")) {
                    xrActivityCourseDetailBuyNumber.setText(numSpanUtils.create());
                } else {
                    xrActivityCourseDetailBuyNumber.setText("有效期至: " + mCourseBean.getYxq());
                }
            }
        } else {// 未购买
            // The hours view is hidden in both branches, though its text is still set here.
            xrActivityCourseDetailHours.setVisibility(View.GONE);
            xrActivityCourseDetailHours.setText(mCourseBean.getCourseHour() + "小时");
            xrActivityCourseDetailBuyNumber.setText(numSpanUtils.create());
        }
    }

    private String getPrice(double price) {
        // Formatting is delegated to CommonUtil.covertYuanToString.
        return CommonUtil.covertYuanToString(price);
    }

    /**
     * Only a purchased course (buyFlag non-null and 1) can show the row. The row starts visible
     * only when nothing is playing, and a missing hint bean or one with showHint false hides it
     * again. The state and time labels each hide when their text is empty. Other paths leave
     * currentLiveFace as it was.
     */
    private CourseLiveFaceHintBean initLiveInfo() {
        CourseLiveFaceHintBean result = null;
        if (mCourseDetail.getBuyFlag() != null && mCourseDetail.getBuyFlag() == 1) {
            if (CheckUtil.isEmpty(mPlayingBean)) {
                li_live_hint.setVisibility(View.VISIBLE);
            } else {
                li_live_hint.setVisibility(View.GONE);
            }
            result = xrPresenter.getCourseLiveFaceHintBean();
            if (CheckUtil.isEmpty(result) || !result.isShowHint()) {
                li_live_hint.setVisibility(View.GONE);
                return result;
            }
            if (CheckUtil.isNotEmpty(result.getLiveStateHint())) {
                tv_live_state.setText(result.getLiveStateHint());
                tv_live_state.setVisibility(View.VISIBLE);
            } else {
                tv_live_state.setVisibility(View.GONE);
            }

            if (CheckUtil.isNotEmpty(result.getLiveTime())) {
                tv_live_time.setText(result.getLiveTime());
                tv_live_time.setVisibility(View.VISIBLE);
            } else {
                tv_live_time.setVisibility(View.GONE);
            }
            currentLiveFace = result.getLiveFace();
        } else {
            li_live_hint.setVisibility(View.GONE);
        }
        return result;
    }

    /**
     * Set by play for video and audio items; the next call to play clears its playing flag, unless
     * the same item is played again.
     */
    private YunduoLecture mPlayingBean;//播放中item

    /**
     * Records the backend of the most recent playback, using the constants declared below.
     */
    private int playingType = PLAY_TYPE_DEFAULT;
    public boolean isSeektoValid = false;

    /**
     * 学习时长上报
     *
     * @param submitStudyEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSubmitStudyEvent(SubmitStudyEvent submitStudyEvent) {
        //更新状态
        YunduoLecture lecture = xrPresenter.getYunduoLectureByLeid(submitStudyEvent.getLectureId());

        if (CheckUtil.isNotEmpty(lecture)) {
            // The reported length is divided by 1000 and truncated, so 95500 becomes 95; lectures
            // the presenter cannot find are ignored.
            lecture.setStudyLength((int) (submitStudyEvent.getStudyLength() / 1000));
        }
    }

    /**
     * 课程状态更新
     *
     * @param courseStateChangeEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCourseStateChangeEvent(CourseStateChangeEvent courseStateChangeEvent) {
        // Only sets the flag; the reload waits for the next onResume.
        isRefreshData = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeZhiChiMessageEvent(HomeZhiChiMessageEvent messageEvent) {
        if (CheckUtil.isNotEmpty(meetbottomview)) {
            // Shows the incoming message count as a dot on the bottom bar.
            meetbottomview.setDot(messageEvent.getCount());//来消息
        }
    }

    /**
     * 支付成功
     *
     * @param paySuccessEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPaySuccessEvent(PaySuccessEvent paySuccessEvent) {
        isRefreshData = true;
        // Also sets the reload flag; for one particular company id, the presenter's personal-data
        // dialog opens as well, with the pay flag.
        if (Setting.getInstance(this).getCompanyId() == 3213L) {
            xrPresenter.showPersonalDataDialog(mCourseDetail.getComId(), xrPresenter.DIALOG_FLAG_PAY);
        }
    }

    /**
     * 协议保过完成
     *
     * @param protocolStateChangeEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventProtocolStateChangeEvent(ProtocolStateChangeEvent protocolStateChangeEvent) {
        isRefreshData = true;
    }

    /*试做题完成*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTryTopicEvent(TryTopicEvent tryTopicEvent) {
        // Reinitialises the presenter's examination manager from the data it already holds.
        xrPresenter.getExaminationManager().initDataWithOldData();
    }

    /*页面切换，更新直播状态*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTabChangeEvent(TabChangeEvent tabChangeEvent) {
        // Posted by the tab listener in initData, so each tab change recomputes the live hint and
        // refills the bottom bar.
        CourseLiveFaceHintBean liveFaceHintBean = initLiveInfo();
        meetbottomview.fillData(xrPresenter.getSetBean(), liveFaceHintBean);
    }

    /*直播或回放点击*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLiveOrPlayClickEvent(EventRuixinClickLivePlayEvent event) {
        // Forwards the event's item and activity to the presenter, together with false.
        xrPresenter.onLiveClick(event.getItem(), false, event.getActivity());
    }

    /**
     * 初始化云朵下载按钮
     */
    private void initYunduoDownLoadView() {
        // The button shows only for a purchased course whose first stored system config row has
        // cacheDownload equal to 1; get(0) needs that table to have at least one row.
        if (CheckUtil.isNotEmpty(getmCourseDetail()) && getmCourseDetail().getBuyFlag() != null && getmCourseDetail().getBuyFlag() == 1) {
            SysConfigService service = getMDaoSession().getSysConfigServiceDao().loadAll().get(0);
            if (service.getCacheDownload() == 1) {
                mMenu.setVisibility(View.VISIBLE);
            } else {
                mMenu.setVisibility(View.GONE);
            }
        } else {
            mMenu.setVisibility(View.GONE);
        }
    }

    /**
     * 设置课程详情页的adapter
     */
    @Override
    public void initData(BasePagerAdapter adapter) {
        // The adapter is kept for getCurrentFragment. With more than one title, the strip takes
        // meet_tab_height and gets a listener; otherwise it collapses to height 0. Both paths
        // start on the detail tag.
        pagerAdapter = adapter;
        mViewPager.setAdapter(pagerAdapter);
        List<String> list = pagerAdapter.getTitles();
        if (!CheckUtil.isEmpty(list) && list.size() > 1) {
            slidingtablayout.getLayoutParams().height = meet_tab_height;
            String[] lst = list.toArray(new String[list.size()]);
            slidingtablayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    // Tab 0 is tagged as the detail tab and every other index as the directory
                    // tab; each selection then posts a TabChangeEvent, which this activity's own
                    // subscriber receives.
                    xrPresenter.setPostion(position);
                    if (position == 0) {
                        xrPresenter.setCurrentTabTag(R.string.xr_meet_tab_detail);
                    } else {
                        xrPresenter.setCurrentTabTag(R.string.xr_meet_tab_directoy);
                    }
                    EventBus.getDefault().post(new TabChangeEvent());
                }

                @Override
                public void onTabReselect(int position) {
                }
            });
            // The pager is linked after the listener is in place; the first tab is then selected
            // and the colours applied, and notifyDataSetChanged redraws the strip with them.
            slidingtablayout.setViewPager(mViewPager, lst);
            xrPresenter.setCurrentTabTag(R.string.xr_meet_tab_detail);
            slidingtablayout.setCurrentTab(0);
            slidingtablayout.setIndicatorColor(CommonUtil.getColor(R.color.blue));// 设置指示器颜色
            slidingtablayout.setTextSelectColor(CommonUtil.getColor(R.color.blue));// 被选中文字颜色
            slidingtablayout.setUnderlineColor(CommonUtil.getColor(R.color.tab_underline_color));
            slidingtablayout.setTextUnselectColor(CommonUtil.getColor(R.color.chat_name_other_people));

            slidingtablayout.setDividerColor(CommonUtil.getColor(R.color.tab_underline_color));


            slidingtablayout.notifyDataSetChanged();
        } else {
            // With one title or none, a height of 0 hides the strip while the pager still shows
            // the adapter.
            slidingtablayout.getLayoutParams().height = 0;
            xrPresenter.setCurrentTabTag(R.string.xr_meet_tab_detail);
        }
    }

    /*直播点击事件*/
    @Override
    public void onLiveClick(LiveFace liveFace) {
        xrPresenter.onLiveClick(liveFace);
    }

    @Override
    public void onLiveClick(LiveFace liveFace, String audioPlayUrl, int playType, String courseId, int buyFlag) {
        xrPresenter.onLiveClick(liveFace, audioPlayUrl, playType, courseId, buyFlag);
    }

    /**
     * Values stored in playingType; PLAY_TYPE_DEFAULT is also the play type used for live clicks.
     */
    private final static int PLAY_TYPE_DEFAULT = -1;
    private final static int CC = 0;
    private final static int WEB = 2;
    private final static int BLVS = 3;
    private final static int BJY = 4;

    /**
     * 点击视频的Item事件，通过索引获取相应的url地址
     */
    @Override
    public void onVideoClick(VideoCourseBean videoListResult, YunduoLecture lecture, boolean isFile) {
        xrPresenter.onVideoClick(videoListResult, lecture, isFile);
    }

    /**
     * 课程下播放视频的逻辑
     *
     * @param videoListResult
     * @param itembean
     */
    @Override
    public void play(VideoCourseBean videoListResult, YunduoLecture itembean) {
        // One transaction per call; only the player branches queue a replace, but it is committed
        // on every path.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Clears the previous item's playing flag unless it is the same object, then forgets it,
        // so types that cannot play leave no item marked as playing.
        if (mPlayingBean != null) {
            if (mPlayingBean != itembean) {
                mPlayingBean.setPlaying(false);
            }
            mPlayingBean = null;
        }
        // Each call generates a fresh play UUID; the player builders below generate their own
        // separate ones.
        playUUID = CommonUtil.toCreatePlayUUID();
        if ("video".equalsIgnoreCase(itembean.getFileType())) {
            // Scrolls the layout back to the top over 250 ms so the header player is in view.
            scrollableLayout.animateScroll(0).setDuration(250).start();
            mPlayingBean = itembean;
            mPlayingBean.setPlaying(true);
            xrPresenter.refreshVideoStatus();
            // Routing by storage type: SCORM opens the file display with imgHost + "/" +
            // webVideoId, BJY is skipped, BLVS and CC get their own fragment builders, and any
            // other type becomes a web fragment on the video domain.
            if (itembean.getStorageType().equals(VideoStorageTypeEnum.VIDEO_STORAGE_TYPE_SCORM.getName())) {
                String url = xrPresenter.getVideoListResult().getImgHost() + "/" + itembean.getWebVideoId();
                xrPresenter.toFileDisplay(FileDisplayActivity.TYPE_SCORM, url);
            } else if (itembean.getStorageType().equals(VideoStorageTypeEnum.VIDEO_STORAGE_TYPE_BJY.getName())) {
                // 百家云存储的视频在此不播放
            } else
                if (itembean.getStorageType().equals(VideoStorageTypeEnum.VIDEO_STORAGE_TYPE_BLVS.getName())) {//碧利视
                playingType = BLVS;
                String playData = itembean.getWebVideoId();
                prepareVideoPlay(new VideoPolyvFragment.Builder(playData)
                        .overFlowInfo(mCourseDetail.getOver_flow_time(), mCourseDetail.getOver_flow_info(), mCourseDetail.getBuyFlag())
                        .playingBean(itembean)
                        .studyInfo(mCourseDetail.getStudyCountPercentDouble(),
                                mCourseDetail.getStudyFinishPercentDouble(), CommonUtil.toCreatePlayUUID()
                        )
                        .build(), transaction);
            } else if (itembean.getStorageType().equals(VideoStorageTypeEnum.VIDEO_STORAGE_TYPE_CC.getName())) {
                playingType = CC;
                prepareVideoPlay(new VideoCCFragment.Builder(itembean.getId(), itembean.getVideoCcId(), "")
                        .playingBean(itembean)
                        .overFlowInfo(mCourseDetail.getOver_flow_time(), mCourseDetail.getOver_flow_info(), mCourseDetail.getBuyFlag())
                        .studyInfo(mCourseDetail.getStudyCountPercentDouble(), mCourseDetail.getStudyFinishPercentDouble(),
                                CommonUtil.toCreatePlayUUID()
                        ).build(), transaction);
            } else {
                playingType = WEB;
                prepareVideoPlay(VideoWebFragment.newInstance(itembean.getWebVideoDomain()), transaction);
            }
        }
        // flash文件
        else if ("flash".equalsIgnoreCase(itembean.getFileType())) {
            // Flash items only show a toast.
            ToastUtil.showStringToast(mCtx, "暂不支持此类文件的播放");
        }
        // doc文档文件
        else if ("doc".equalsIgnoreCase(itembean.getFileType()) || "ppt".equalsIgnoreCase(itembean.getFileType())) {
            // Documents and slides ask the presenter for a file path with the PPT/DOC display
            // type.
            xrPresenter.getCourseVideoPath(itembean.getFileId(), FileDisplayActivity.TYPE_PPT_DOC);
        }
        // 测试类型
        else if ("tests".equalsIgnoreCase(itembean.getFileType()) || "test".equalsIgnoreCase(itembean.getFileType())) {
            // Tests only show the not-open toast.
            ToastUtil.showToast(mCtx, R.string.bar_no_open);
        } else if ("audio".equalsIgnoreCase(itembean.getFileType())) {
            // Audio scrolls to the top, requests the path with the audio type and marks the item
            // as playing, without creating a fragment.
            scrollableLayout.animateScroll(0).setDuration(250).start();
            xrPresenter.getCourseVideoPath(itembean.getFileId(), FileDisplayActivity.TYPE_AUDIO);
            mPlayingBean = itembean;
            mPlayingBean.setPlaying(true);
            xrPresenter.refreshVideoStatus();
        }
        // Commits even when no fragment was queued.
        transaction.commit();
    }

    @Override
    public void toPlayMp3(String playPath) {
        // Sets the playing type to WEB and hides the header frame.
        playingType = WEB;
        initWebPlay(playPath);
    }

    private void prepareVideoPlay(Fragment fragment, FragmentTransaction transaction) {
        // Clears the frame, shows it and makes the cover INVISIBLE so it keeps its space; the
        // replace targets the same frame, and the caller commits it.
        mShowLayout.removeAllViews();
        mShowLayout.setVisibility(View.VISIBLE);
        mShow.setVisibility(View.INVISIBLE);
        transaction.replace(R.id.detail_show_view, fragment);
    }

    /*准备试做题*/
    @Override
    public void prepareTest() {
        // Reverses prepareVideoPlay: the frame is emptied and hidden, and the cover image returns.
        mShowLayout.removeAllViews();
        mShowLayout.setVisibility(View.INVISIBLE);
        mShow.setVisibility(View.VISIBLE);
    }

    private void initWebPlay(String playPath) {
        mShowLayout.setVisibility(View.GONE);
    }

    @Override
    public void reSetDetailShowView() {
        // Shows the header frame again after initWebPlay has hidden it.
        mShowLayout.setVisibility(View.VISIBLE);
    }

    /**
     * @param studyLength  已播放时长
     * @param totalLength  总做时长
     * @param lecture
     * @param startLength
     */
    @Override
    public void flagStudyLength(long studyLength, long totalLength, YunduoLecture lecture, long startLength) {
        // A null lecture is skipped. Otherwise the study length is capped at the total (130
        // against 120 submits 120) before the presenter submits it and refreshes the video status.
        if (lecture != null) {
            long localStudyLength = studyLength;

            if (studyLength > totalLength) {
                localStudyLength = totalLength;
            }
            xrPresenter.submitStudy(mCourseDetail, localStudyLength, lecture, this, startLength);
            xrPresenter.refreshVideoStatus();
        }
    }

    @Override
    protected void onDestroy() {
        // The check means a destroy without a matching registration does not call unregister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        //销毁弹框
        if (xrPresenter.mDialog.isShowing()) {
            xrPresenter.mDialog.dismiss();
        }
    }

    private boolean isLogined() {
        // A user id of -1 counts as signed out: the login screen opens and false is returned.
        long userId = Setting.getInstance(this).getUserId();
        if (userId == -1) {
            startActivity(new Intent(this, LoginActivity.class));
            return false;
        }
        return true;
    }

}
