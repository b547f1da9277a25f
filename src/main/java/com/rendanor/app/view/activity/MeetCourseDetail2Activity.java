/*
 * Shows one course as a single scrolling page whose sections are children of ll_list, under a
 * CommonTabLayout that both drives the scrolling and follows it. MeetDetail2Presenter loads the
 * course on resume while isRefreshData is set, and hands the results back through setCourseDetail,
 * initData, setLessons and setQuestions. Course and lesson updates both end in refreshBottom,
 * which fills the bottom bar. sectionIndexes and scrollingToSection link the tabs to the scroll
 * position: a tab tap scrolls to its section, and scrolling selects the tab of the last section
 * whose top has been passed.
 */
package com.rendanor.app.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.aozhuo.edu.R;
import com.bumptech.glide.Glide;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.rendanor.app.view.activity.component.AppComponent;
import com.rendanor.app.view.activity.presenter.MeetDetail2Presenter;
import com.rendanor.app.view.activity.presenter.MeetDetailPresenter;
import com.rendanor.app.view.fragment.MeetLiveFragment;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.response.bean.CourseBean;
import com.dravadex.yunduoketang.net.response.bean.LiveFace;
import com.dravadex.yunduoketang.net.response.bean.QaListBean;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.view.adapter.MeetDetailMode2QaAdapter;
import com.dravadex.yunduoketang.view.adapter.MeetLive2Adapter;
import com.dravadex.yunduoketang.view.bean.CourseLiveFaceHintBean;
import com.dravadex.yunduoketang.view.event.CourseStateChangeEvent;
import com.dravadex.yunduoketang.view.event.HomeZhiChiMessageEvent;
import com.dravadex.yunduoketang.view.event.PaySuccessEvent;
import com.dravadex.yunduoketang.view.event.ProtocolStateChangeEvent;
import com.dravadex.yunduoketang.view.widget.MeetCourseDetailBottom2View;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Detail of a meet course on one scrolling page: sections 详情 (cover, name, price, purchase
 * figures, description), 目录 (the live and face-to-face lessons, MeetLive2Adapter) and 问答 (the
 * latest questions, MeetDetailMode2QaAdapter, with a link to all of them). The tabs on top scroll
 * to a section and follow the scrolling; "顶部" returns to the top. Extras: COURSE_ID (long),
 * COURSE_PKG_ID (int).
 */
public class MeetCourseDetail2Activity extends MeetCourseDetailBaseActivity {

    /**
     * initView dereferences these views right after ButterKnife.bind in onCreate, so they must be
     * set by then.
     */
    ImageView yd_iv_tab_back;
    LinearLayout yd_app_bar_layout;
    TextView yd_tv_move_top;
    CommonTabLayout topNavTabLayout;
    ScrollView scroll_view;
    LinearLayout ll_list;
    MeetCourseDetailBottom2View meetbottomview;

    @Inject
    DaoSession mDaoSession;
    @Inject
    NetManager mNetManager;

    /**
     * getPresenter and getPresenter2 both return this object, so callers reach the same presenter
     * through either type.
     */
    MeetDetail2Presenter presenter;
    CourseBean mCourseDetail;
    long classTypeId;
    int coursePkgId;
    /**
     * Starts true so the first resume loads the course. Each load clears it and the course,
     * payment and protocol events set it again, so a reload waits for the next resume instead of
     * running at once.
     */
    boolean isRefreshData = true;
    /**
     * The live lesson of the latest bottom-bar hint, used by toLivePage; null until a bought
     * course has been shown.
     */
    LiveFace currentLiveFace;
    /** The ll_list child each tab scrolls to. */
    private final List<Integer> sectionIndexes = new ArrayList<>();
    /** Set while a tab tap scrolls the page, so the scrolling does not move the tabs. */
    private boolean scrollingToSection;

    MeetLive2Adapter lessonAdapter;
    MeetDetailMode2QaAdapter qaAdapter;
    TextView tvLessonsEmpty;
    TextView tvQaEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meet_course_detail2);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void createComponent() {
        super.createComponent();
        AppComponent component = ((YunApplation) getApplication()).getAppComponent();
        // Must have run before initView, which passes both to the presenter and the bottom bar.
        mDaoSession = component.getDaoSession();
        mNetManager = component.getNetManager();
    }

    private void initView() {
        // Registered here and unregistered in onDestroy, so the @Subscribe handlers below receive
        // events only in between.
        EventBus.getDefault().register(this);
        // Missing extras give 0 for both ids.
        classTypeId = getIntent().getLongExtra("COURSE_ID", 0);
        coursePkgId = getIntent().getIntExtra("COURSE_PKG_ID", 0);
        presenter = new MeetDetail2Presenter(mNetManager, mDaoSession, this);
        meetbottomview.setActivity(this);
        meetbottomview.setmNetManager(mNetManager);
        yd_iv_tab_back.setOnClickListener(v -> finish());
        yd_tv_move_top.setOnClickListener(v -> scroll_view.smoothScrollTo(0, 0));

        RecyclerView rvLessons = findViewById(R.id.yd_rv_lessons);
        rvLessons.setLayoutManager(new LinearLayoutManager(this));
        lessonAdapter = new MeetLive2Adapter(this);
        // The lesson list uses the live tab type of MeetLiveFragment.
        lessonAdapter.setTabType(MeetLiveFragment.TAB_LIVE);
        rvLessons.setAdapter(lessonAdapter);
        tvLessonsEmpty = findViewById(R.id.yd_tv_lessons_empty);

        RecyclerView rvQa = findViewById(R.id.yd_rv_qa);
        rvQa.setLayoutManager(new LinearLayoutManager(this));
        // Starts with an empty list so the adapter exists before any question arrives.
        qaAdapter = new MeetDetailMode2QaAdapter(this, new ArrayList<QaListBean.DataBean>());
        rvQa.setAdapter(qaAdapter);
        tvQaEmpty = findViewById(R.id.yd_tv_qa_empty);
        findViewById(R.id.yd_tv_qa_more).setOnClickListener(v -> toQaList());

        // Every scroll change goes to onPageScrolled, including those caused by a tab tap or the
        // top button.
        scroll_view.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> onPageScrolled(scrollY));
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshData();
    }

    @Override
    public void refreshData() {
        // At most one load per time the flag is set, so coming back from another screen reloads
        // only if an event has asked for it.
        if (isRefreshData) {
            isRefreshData = false;
            presenter.getOnlineData();
        }
    }

    /** The tabs for the page's sections; sections[i] is the ll_list child tab i scrolls to. */
    @Override
    public void initData(ArrayList<CustomTabEntity> mTabEntities, ArrayList<Integer> arr_index, CourseBean courseDetail) {
        // Cleared first so a reload replaces the sections instead of adding to them; tab i maps to
        // sectionIndexes.get(i).
        sectionIndexes.clear();
        sectionIndexes.addAll(arr_index);
        topNavTabLayout.setTabData(mTabEntities);
        topNavTabLayout.setTextSelectColor(CommonUtil.getColor(R.color.blue));
        topNavTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                scrollToSection(position);
            }

            @Override
            public void onTabReselect(int position) {
                // A tap on the already selected tab scrolls again, for example back to the top of
                // its section after the user has scrolled within it.
                scrollToSection(position);
            }
        });
    }

    private void scrollToSection(int tab) {
        // Tabs without a section, and sections whose child index is not in ll_list, are ignored.
        if (tab < 0 || tab >= sectionIndexes.size()) {
            return;
        }
        View section = ll_list.getChildAt(sectionIndexes.get(tab));
        if (section != null) {
            scrollingToSection = true;
            scroll_view.smoothScrollTo(0, section.getTop());
            // The flag clears 300 ms later; scroll events after that move the tabs as usual again.
            scroll_view.postDelayed(() -> scrollingToSection = false, 300);
        }
    }

    /** Shows "顶部" once the page has left its first screen, and selects the section on view. */
    private void onPageScrolled(int scrollY) {
        // For example, with a 1600 px scroll view the top button appears once scrollY passes 800.
        yd_tv_move_top.setVisibility(scrollY > scroll_view.getHeight() / 2 ? View.VISIBLE : View.GONE);
        if (scrollingToSection || sectionIndexes.isEmpty()) {
            return;
        }
        // Keeps the last section whose top is at or above the scroll position plus one pixel. With
        // tops 0, 800 and 1500 and scrollY 900, tab 1 is chosen; when no section has been reached,
        // tab 0 stays.
        int current = 0;
        for (int i = 0; i < sectionIndexes.size(); i++) {
            View section = ll_list.getChildAt(sectionIndexes.get(i));
            if (section != null && section.getTop() <= scrollY + 1) {
                current = i;
            }
        }
        // The tab is changed only when it differs from the one already selected.
        if (topNavTabLayout.getCurrentTab() != current) {
            topNavTabLayout.setCurrentTab(current);
        }
    }

    @Override
    public void setCourseDetail(CourseBean course) {
        this.mCourseDetail = course;
        // The course is stored even when null, so the Q&A link and toLivePage do nothing until a
        // course has loaded.
        if (course == null) {
            return;
        }
        ImageView cover = findViewById(R.id.yd_iv_cover);
        Glide.with(this).load(course.getCover())
                .placeholder(R.mipmap.img_default)
                .error(R.mipmap.img_default)
                .into(cover);
        ((TextView) findViewById(R.id.yd_tv_course_name)).setText(course.getName());
        TextView price = findViewById(R.id.yd_tv_course_price);
        // A missing or zero price reads 免费; any other price is shown after a ￥ sign through
        // covertYuanToString.
        if (course.getRealPrice() == null || course.getRealPrice() == 0) {
            price.setText("免费");
        } else {
            price.setText("￥" + CommonUtil.covertYuanToString(course.getRealPrice()));
        }
        // The price is hidden once the course is bought (buyFlag 1), and shown when buyFlag is
        // missing or has any other value.
        price.setVisibility(course.getBuyFlag() != null && course.getBuyFlag() == 1 ? View.GONE : View.VISIBLE);
        StringBuilder info = new StringBuilder();
        // The shown count adds the base number to the real purchases, with a missing count taken
        // as 0; for example, base 100 and 23 purchases show 123.
        int buyNum = course.getBaseNum() + (course.getBuyNum() == null ? 0 : course.getBuyNum());
        info.append("购买人数：").append(buyNum);
        if (course.isMeet()) {
            info.append("     课时数：");
            // A class-hour total of 0 reads 不限数量.
            info.append(course.getMeet_totalClassHour() == 0 ? "不限数量" : String.valueOf(course.getMeet_totalClassHour()));
        }
        if (CheckUtil.isNotEmpty(course.getYxq())) {
            // is_vali_day 1 labels yxq as a number of valid days; any other value labels it as an
            // end date.
            info.append("\n").append(course.getIs_vali_day() == 1 ? "课程有效天数：" : "课程有效期至：").append(course.getYxq());
        }
        ((TextView) findViewById(R.id.yd_tv_course_info)).setText(info.toString());
        TextView desc = findViewById(R.id.yd_tv_course_desc);
        desc.setText(CheckUtil.isNotEmpty(course.getCourseDescription()) ? course.getCourseDescription() : "此课程暂时没有课程介绍");
        refreshBottom();
    }

    /** The lessons of the directory section, or the server's message when it sent no list. */
    public void setLessons(List<LiveFace> list, String msg) {
        // A message other than 成功 takes precedence over the list and empties the lessons; an empty
        // or null list shows the empty-course hint instead.
        if (CheckUtil.isNotEmpty(msg) && !"成功".equals(msg)) {
            tvLessonsEmpty.setText(msg);
            tvLessonsEmpty.setVisibility(View.VISIBLE);
            lessonAdapter.setNewData(null);
        } else if (CheckUtil.isEmpty(list)) {
            tvLessonsEmpty.setText(R.string.course_is_empty_hint);
            tvLessonsEmpty.setVisibility(View.VISIBLE);
            lessonAdapter.setNewData(null);
        } else {
            tvLessonsEmpty.setVisibility(View.GONE);
            // The adapter gets a copy, so later changes to the caller's list do not reach it.
            lessonAdapter.setNewData(new ArrayList<>(list));
        }
        refreshBottom();
    }

    /** The questions of the Q&A section. */
    public void setQuestions(List<QaListBean.DataBean> list) {
        // An empty or null list shows the empty text; the list itself goes to the adapter as it
        // is.
        tvQaEmpty.setVisibility(CheckUtil.isEmpty(list) ? View.VISIBLE : View.GONE);
        qaAdapter.setNewData(list);
    }

    private void refreshBottom() {
        CourseLiveFaceHintBean hint = null;
        // Only a bought course gets a hint, and the hint's lesson becomes currentLiveFace whether
        // or not the hint is to be shown.
        if (mCourseDetail != null && mCourseDetail.getBuyFlag() != null && mCourseDetail.getBuyFlag() == 1) {
            hint = presenter.getCourseLiveFaceHintBean();
            currentLiveFace = hint.getLiveFace();
        }
        // The bar is filled from the presenter's settings, with a null hint for a course not
        // bought.
        meetbottomview.fillData(presenter.getSetBean(), hint);
    }

    private void toQaList() {
        // Nothing opens until the course has loaded.
        if (mCourseDetail == null) {
            return;
        }
        Intent intent = new Intent(this, QaListActivity.class);
        intent.putExtra("TYPE", QaListActivity.TYPE_COURSE);
        intent.putExtra("courseId", mCourseDetail.getId());
        intent.putExtra("itemOneId", mCourseDetail.getItemOneId());
        intent.putExtra("itemSecondId", mCourseDetail.getItemSecondId());
        intent.putExtra("courseName", mCourseDetail.getName());
        startActivity(intent);
    }

    @Override
    public void toLivePage() {
        if (currentLiveFace != null && mCourseDetail != null) {
            // Opens the lesson with module id -1 and the course id as a string; a missing buyFlag
            // is sent as 0.
            onLiveClick(currentLiveFace, currentLiveFace.getClassModuleName(), -1, String.valueOf(classTypeId),
                    mCourseDetail.getBuyFlag() == null ? 0 : mCourseDetail.getBuyFlag());
        }
    }

    @Override
    public void onLiveClick(LiveFace liveFace) {
        // Both overloads only pass their arguments on to the presenter.
        presenter.onLiveClick(liveFace);
    }

    @Override
    public void onLiveClick(LiveFace liveFace, String moduleName, int moduleId, String courseId, int buyFlag) {
        presenter.onLiveClick(liveFace, moduleName, moduleId, courseId, buyFlag);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCourseStateChangeEvent(CourseStateChangeEvent event) {
        // The three state events only mark the data as stale; the reload itself happens in
        // onResume.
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
    public MeetDetail2Presenter getPresenter2() {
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
    protected void onDestroy() {
        // The isRegistered check means onDestroy only unregisters an instance that is actually
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
