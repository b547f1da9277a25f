/*
 * Shows one course as a collapsible header above tabbed pages, with a live hint and a bottom bar.
 * MeetDetailPresenter loads the course on resume while isRefreshData is set, then calls back
 * setCourseDetail with the course and initData with the page adapter. The presenter's position is
 * kept equal to the shown page, and refreshLiveInfo reads the hint for that position. So every
 * page change, tab tap and TabChangeEvent refreshes the hint and the bottom bar. The
 * ScrollableLayout asks the current page's fragment whether it can still scroll and passes
 * leftover flings on to it.
 */
package com.rendanor.app.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.aozhuo.edu.R;
import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.rendanor.app.view.activity.component.AppComponent;
import com.rendanor.app.view.activity.login.LoginActivity;
import com.rendanor.app.view.activity.presenter.MeetDetailPresenter;
import com.rendanor.app.view.fragment.ScrollBaseFragment;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.response.bean.CourseBean;
import com.dravadex.yunduoketang.net.response.bean.LiveFace;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.view.adapter.BasePagerAdapter;
import com.dravadex.yunduoketang.view.bean.CourseLiveFaceHintBean;
import com.dravadex.yunduoketang.view.event.CourseStateChangeEvent;
import com.dravadex.yunduoketang.view.event.HomeZhiChiMessageEvent;
import com.dravadex.yunduoketang.view.event.PaySuccessEvent;
import com.dravadex.yunduoketang.view.event.ProtocolStateChangeEvent;
import com.dravadex.yunduoketang.view.event.TabChangeEvent;
import com.dravadex.yunduoketang.view.widget.MeetCourseDetailBottomView;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.noties.scrollable.ScrollableLayout;

/**
 * Detail of a meet (or live) course in tabs: the cover with the live hint above a tab strip
 * (详情, 目录, 课表, and 老师 for meet courses) in a ScrollableLayout, and a bottom bar to buy,
 * enter the live lesson or book lessons. Extras: COURSE_ID (long), COURSE_PKG_ID (int).
 * MeetDetailPresenter loads the course on the first resume and again after a purchase or a change
 * of the course.
 */
public class MeetCourseDetailActivity extends MeetCourseDetailBaseActivity {

    Button mMenu;
    SlidingTabLayout slidingtablayout;
    ViewPager mViewPager;
    FrameLayout toolBar;
    TextView title;
    Button mBack;
    ImageView mShow;
    View li_live_hint;
    TextView tv_live_state;
    TextView tv_live_time;
    ScrollableLayout scrollableLayout;
    MeetCourseDetailBottomView meetbottomview;
    FrameLayout header;
    FrameLayout mShowLayout;
    LinearLayout ll_root;

    @Inject
    DaoSession mDaoSession;
    @Inject
    NetManager mNetManager;

    /**
     * Shared with the pages and the bottom bar through getPresenter; its position is kept matching
     * the current page.
     */
    MeetDetailPresenter presenter;
    /**
     * Null until initData; getCurrentFragment treats that the same as an empty adapter.
     */
    BasePagerAdapter pagerAdapter;
    CourseBean mCourseDetail;
    long classTypeId;
    int coursePkgId;
    /** Set when the course must be loaded (again) on the next resume. */
    boolean isRefreshData = true;
    /**
     * Starts true and flips on each changeOnlyShowOneItem; it is read only through
     * isOnlyShowOneItem.
     */
    boolean onlyShowOneItem = true;
    /** The live lesson of the hint, entered by a tap on it. */
    LiveFace currentLiveFace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meet_course_detail);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void createComponent() {
        super.createComponent();
        AppComponent component = ((YunApplation) getApplication()).getAppComponent();
        mDaoSession = component.getDaoSession();
        // Must have run before initView, which passes both to the presenter and the bottom bar.
        mNetManager = component.getNetManager();
    }

    private void initView() {
        EventBus.getDefault().register(this);
        classTypeId = getIntent().getLongExtra("COURSE_ID", 0);
        coursePkgId = getIntent().getIntExtra("COURSE_PKG_ID", 0);
        presenter = new MeetDetailPresenter(mNetManager, mDaoSession, this);
        // Hidden until setCourseDetail shows it with a loaded course, so the comments button only
        // appears once there is data.
        mMenu.setVisibility(View.GONE);
        meetbottomview.setActivity(this);
        meetbottomview.setmNetManager(mNetManager);
        scrollableLayout.setDraggableView(slidingtablayout);
        // Reports whether the shown page's content can scroll in the given direction; with no
        // page, or a page that is not a ScrollBaseFragment, the answer is false.
        scrollableLayout.setCanScrollVerticallyDelegate(direction -> {
            Fragment fragment = getCurrentFragment();
            return fragment instanceof ScrollBaseFragment && ((ScrollBaseFragment) fragment).canScrollVertically(direction);
        });
        // Passes the finished fling's y and duration on to the shown page, if that page is a
        // ScrollBaseFragment.
        scrollableLayout.setOnFlingOverListener((y, duration) -> {
            Fragment fragment = getCurrentFragment();
            if (fragment instanceof ScrollBaseFragment) {
                ((ScrollBaseFragment) fragment).onFlingOver(y, duration);
            }
        });
    }

    private Fragment getCurrentFragment() {
        // Null before initData or when there are no pages; otherwise the adapter's item at the
        // pager's current index.
        if (pagerAdapter == null || pagerAdapter.getCount() == 0) {
            return null;
        }
        return pagerAdapter.getItem(mViewPager.getCurrentItem());
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshData();
    }

    @Override
    public void refreshData() {
        // One load per time the flag is set, so a resume after another screen reloads only if an
        // event has set the flag again.
        if (isRefreshData) {
            isRefreshData = false;
            presenter.getOnlineData();
        }
    }

    public void viewClick(View view) {
        int id = view.getId();
        // The ids belong to the toolbar buttons and the live hint; any other id does nothing.
        if (id == R.id.toolbar_left) {
            finish();
        } else if (id == R.id.toolbar_right) {
            toComments();
        } else if (id == R.id.li_live_hint) {
            toLivePage();
        }
    }

    /** The course's comments; they need a login. */
    private void toComments() {
        if (mCourseDetail == null) {
            return;
        }
        // A user id of -1 means no one is logged in, so the login screen opens instead.
        if (Setting.getInstance(this).getUserId() == -1) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        Intent intent = new Intent(this, CourseCommentsActivity.class);
        intent.putExtra("meetflag", mCourseDetail.isMeet());
        intent.putExtra("classid", classTypeId);
        intent.putExtra("teachid", mCourseDetail.getTeacherId());
        intent.putExtra("buyFlag", mCourseDetail.getBuyFlag());
        intent.putExtra("coursename", mCourseDetail.getName());
        startActivity(intent);
    }

    @Override
    public void setCourseDetail(CourseBean courseBean) {
        // The course is stored even when null, so toComments and toLivePage do nothing until a
        // course has loaded.
        this.mCourseDetail = courseBean;
        if (courseBean == null) {
            return;
        }
        title.setText(courseBean.getName());
        mMenu.setVisibility(View.VISIBLE);
        Glide.with(this).load(courseBean.getCover())
                .placeholder(R.mipmap.img_default)
                .error(R.mipmap.img_default)
                .into(mShow);
        refreshLiveInfo();
    }

    /** Shows the live hint of the current tab (bought courses only) and refreshes the bottom bar. */
    private void refreshLiveInfo() {
        if (mCourseDetail == null) {
            return;
        }
        CourseLiveFaceHintBean hint = null;
        // Only a bought course (buyFlag 1) asks the presenter for a hint; otherwise the hint is
        // hidden and the bar gets null.
        if (mCourseDetail.getBuyFlag() != null && mCourseDetail.getBuyFlag() == 1) {
            hint = presenter.getCourseLiveFaceHintBean();
        }
        if (hint == null || !hint.isShowHint()) {
            li_live_hint.setVisibility(View.GONE);
        } else {
            li_live_hint.setVisibility(View.VISIBLE);
            setHintText(tv_live_state, hint.getLiveStateHint());
            setHintText(tv_live_time, hint.getLiveTime());
            // Only a hint that is shown replaces the lesson opened by a tap on the hint.
            currentLiveFace = hint.getLiveFace();
        }
        meetbottomview.fillData(presenter.getSetBean(), hint);
    }

    /**
     * Empty text hides the view instead of leaving a blank line.
     */
    private static void setHintText(TextView view, String text) {
        if (CheckUtil.isNotEmpty(text)) {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData(BasePagerAdapter adapter) {
        pagerAdapter = adapter;
        mViewPager.setAdapter(adapter);
        // Tab titles come from the adapter, one per page, with a null title becoming an empty
        // string.
        String[] titles = new String[adapter.getCount()];
        for (int i = 0; i < titles.length; i++) {
            CharSequence pageTitle = adapter.getPageTitle(i);
            titles[i] = pageTitle == null ? "" : pageTitle.toString();
        }
        slidingtablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tab tap sets the presenter's position and posts TabChangeEvent, which
                // onEventTabChangeEvent here handles by refreshing the hint.
                presenter.setPostion(position);
                EventBus.getDefault().post(new TabChangeEvent());
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swiping keeps the presenter's position in step with the page before the hint is
                // read.
                presenter.setPostion(position);
                refreshLiveInfo();
            }
        });
        // Both listeners are in place before the tabs are tied to the pager; after that, position
        // and tab are both reset to the first page, including after a reload.
        slidingtablayout.setViewPager(mViewPager, titles);
        presenter.setPostion(0);
        slidingtablayout.setCurrentTab(0);
    }

    @Override
    public void toLivePage() {
        if (currentLiveFace != null && mCourseDetail != null) {
            // Uses module id -1 and the course id as text; a missing buyFlag is sent as 0.
            onLiveClick(currentLiveFace, currentLiveFace.getClassModuleName(), -1,
                    String.valueOf(classTypeId), mCourseDetail.getBuyFlag() == null ? 0 : mCourseDetail.getBuyFlag());
        }
    }

    @Override
    public void onLiveClick(LiveFace liveFace) {
        presenter.onLiveClick(liveFace);
    }

    @Override
    public void onLiveClick(LiveFace liveFace, String moduleName, int moduleId, String courseId, int buyFlag) {
        presenter.onLiveClick(liveFace, moduleName, moduleId, courseId, buyFlag);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTabChangeEvent(TabChangeEvent event) {
        refreshLiveInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCourseStateChangeEvent(CourseStateChangeEvent event) {
        // These events only mark the course as stale; the reload happens on the next onResume.
        isRefreshData = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPaySuccessEvent(PaySuccessEvent event) {
        isRefreshData = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventProtocolStateChangeEvent(ProtocolStateChangeEvent event) {
        isRefreshData = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeZhiChiMessageEvent(HomeZhiChiMessageEvent event) {
        // The count from the event goes to the dot on the bottom bar.
        meetbottomview.setDot(event.getCount());
    }

    @Override
    public MeetDetailPresenter getPresenter() {
        return presenter;
    }

    @Override
    public CourseBean getmCourseDetail() {
        return mCourseDetail;
    }

    @Override
    public NetManager getMNetManager() {
        return mNetManager;
    }

    @Override
    public DaoSession getMDaoSession() {
        return mDaoSession;
    }

    @Override
    public long getClassTypeId() {
        return classTypeId;
    }

    @Override
    public int getCoursePkgId() {
        return coursePkgId;
    }

    @Override
    public ScrollableLayout getScrollableLayout() {
        return scrollableLayout;
    }

    @Override
    public boolean isOnlyShowOneItem() {
        return onlyShowOneItem;
    }

    @Override
    public void changeOnlyShowOneItem() {
        // Each call inverts the flag, so two calls restore it.
        onlyShowOneItem = !onlyShowOneItem;
    }

    @Override
    protected void onDestroy() {
        // The isRegistered check means onDestroy only unregisters an instance that is actually
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
