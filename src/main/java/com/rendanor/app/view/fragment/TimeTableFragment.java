/*
 * Shows one Monday-to-Sunday week of the student's course schedule under a WeekCalendar strip, as
 * a list with a pinned header row for each day. Choosing a week on the calendar, pulling to
 * refresh, or first becoming visible runs getOnlineData, and fillData groups the result by day
 * into datas for TimeTableHeadAdapter. The calendar and the list steer each other: tapping a day
 * scrolls the list, and scrolling moves the calendar's selected day. canSetTimeByScroll and two
 * delayed handler messages stop the two from fighting during programmatic scrolls. Tapping a
 * course row opens a live session or a course detail page.
 */
package com.rendanor.app.view.fragment;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aozhuo.edu.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.ncalendar.calendar.WeekCalendar;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.rendanor.app.view.activity.BaseActivity;
import com.rendanor.app.view.activity.MainActivity;
import com.rendanor.app.view.activity.MyTimeTableActivity;
import com.rendanor.app.view.fragment.base.BaseFragment;
import com.dravadex.yunduoketang.data.ModeController;
import com.dravadex.yunduoketang.data.live.NormalCourseLive;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiListResult;
import com.dravadex.yunduoketang.net.response.bean.CourseScheduleBean;
import com.dravadex.yunduoketang.net.response.bean.LiveFace;
import com.dravadex.yunduoketang.net.subsciber.BaseSubscriber;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.DateUtil;
import com.dravadex.yunduoketang.util.DrawableUtils;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.util.WeakReferenceHandler;
import com.dravadex.yunduoketang.view.adapter.TimeTableHeadAdapter;
import com.dravadex.yunduoketang.view.bean.TimeTablePinnedHeaderEntity;
import com.dravadex.yunduoketang.view.dialog.ProgressDialog;
import com.dravadex.yunduoketang.view.event.EventRuixinClickLivePlayEvent;
import com.dravadex.yunduoketang.view.event.LoginOutEvent;
import com.dravadex.yunduoketang.view.event.RegisterLoginEvent;
import com.dravadex.yunduoketang.view.typeEnum.CourseTypeEnum;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

/**
 * 日历
 */
public class TimeTableFragment extends BaseFragment {

    /**
     * Blocking progress dialog, shown and hidden only through loading(), so repeated calls never
     * stack dialogs.
     */
    private ProgressDialog mDialog;
    @BindView(R.id.weekCalendar)
    WeekCalendar weekCalendar;
    @BindView(R.id.swipeToLoadLayout)
    SmartRefreshLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    RecyclerView mRecyclerView;
    @BindView(R.id.toolbar_back)
    Button toolbar_back;
    @BindView(org.brtc.R.id.title)
    TextView mTitle;

    /**
     * Built in initView from the collaborators passed to newInstance; it drives live playback for
     * both the query path and the EventBus play event.
     */
    private NormalCourseLive mCourseLive;
    String titleContent = "";
    DaoSession mDaoSession;
    BaseActivity activity;
    NetManager mNetManager;

    /**
     * Schedule items keyed by the Date parsed from their start time and kept in ascending order;
     * fillData swaps in a naturally ordered TreeMap on every load, so this comparator only applies
     * before the first load.
     */
    TreeMap<Date, List<CourseScheduleBean>> dataMap = new TreeMap<>(new Comparator<Date>() {
        @Override
        public int compare(Date o1, Date o2) {
            return (int) (o1.getTime() - o2.getTime());
        }
    });
    /**
     * Flat row list of header and course entities, handed to the adapter as is, so list positions
     * equal indexes here; the click and scroll listeners rely on that. fillData replaces it with a
     * new list on each load.
     */
    List<TimeTablePinnedHeaderEntity<CourseScheduleBean>> datas = new ArrayList<>();
    private TimeTableHeadAdapter mAdapter;
    /**
     * Day the calendar has selected; it picks which week getOnlineData requests and which day the
     * list scrolls to.
     */
    Date currentDate;
    /**
     * True means the list still has to jump to currentDate after the next load; week changes and
     * login or logout set it again, and it also gates refetching in getDataWithVisible.
     */
    private boolean isFirstInitDate = true;
    /**
     * False while the list is being scrolled by code, so onScrolled does not push intermediate
     * days back into the calendar.
     */
    private boolean canSetTimeByScroll = true;
    private final static int MSG_SETTIME = 1000;
    private final static int MSG_ADAPTER_END = 1001;
    /**
     * Posts back to this fragment through a weak reference; both messages are sent with delays so
     * they run after the scroll or the adapter update has settled.
     */
    WeakReferenceHandler weakHandler = new WeakReferenceHandler(this) {

        @Override
        protected void handleMessage(Message msg, Object instance) {
            switch (msg.what) {
                case MSG_SETTIME:
                    // Re-enables scroll-to-calendar syncing 500 ms after moveToPositionByDate
                    // started a smooth scroll.
                    if (!canSetTimeByScroll) {
                        canSetTimeByScroll = true;
                    }
                    break;
                case MSG_ADAPTER_END:
                    // Runs 300 ms after fillData set new data; clearing the flag first means only
                    // one jump per load and no further refetch on visibility.
                    if (isFirstInitDate) {
                        isFirstInitDate = false;
                        moveToPositionByDate(currentDate);//定位到当前
                    }
                    break;
            }
        }
    };

    @OnClick({R.id.toolbar_back})
    protected void viewClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                // The back button is hidden when hosted by MainActivity, so only the standalone
                // timetable screen closes itself here.
                if (activity instanceof MyTimeTableActivity) {
                    activity.finish();
                }
                break;
        }
    }

    private void initTitle() {
        Drawable img = CommonUtil.getDrawable(R.mipmap.fanhui);
        img = DrawableUtils.tintDrawable(img, ColorStateList.valueOf(CommonUtil.getColor(R.color.navigation_title_color)));
        // setCompoundDrawables draws nothing without bounds, so the tinted icon is sized to its
        // own minimum size first.
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        toolbar_back.setCompoundDrawables(img, null, null, null);
    }

    /**
     * The collaborators and title go straight onto fields, not into the arguments Bundle, which
     * stays empty.
     */
    public static TimeTableFragment newInstance(BaseActivity activity, DaoSession mDaoSession, NetManager mNetManager, String title) {
        Bundle args = new Bundle();
        TimeTableFragment fragment = new TimeTableFragment();
        fragment.setArguments(args);
        fragment.titleContent = title;
        fragment.activity = activity;
        fragment.mNetManager = mNetManager;
        fragment.mDaoSession = mDaoSession;
        return fragment;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registered before any view work; onDestroyView undoes it, so events arrive only while
        // the view exists.
        EventBus.getDefault().register(this);
        setContentView(R.layout.fragment_my_timetable);
        // Binding must follow setContentView, since it searches mContentView for the annotated
        // views.
        ButterKnife.bind(this, mContentView);
        mDialog = new ProgressDialog(getContext());
        mCourseLive = new NormalCourseLive(((BaseActivity) getActivity()), mDaoSession, mNetManager);
        if (activity instanceof MainActivity) {
            toolbar_back.setVisibility(View.GONE);
        } else if (activity instanceof MyTimeTableActivity) {
            toolbar_back.setVisibility(View.VISIBLE);
            initTitle();
        }
        currentDate = Calendar.getInstance().getTime();
        mTitle.setText(titleContent);
        weekCalendar.setSelectColor(CommonUtil.getColor(R.color.blue));
        // Dates outside this range cannot be selected on the strip.
        weekCalendar.setDateInterval("2014-1-1", "2030-12-30");
        weekCalendar.setOnWeekCalendarChangedListener((DateTime dateTime, int type) -> {
            Calendar calendar = Calendar.getInstance();
            // Joda months run 1 to 12 and Calendar months 0 to 11, so March (3) becomes 2; the
            // time of day is left at the current time.
            calendar.set(dateTime.getYear(), dateTime.getMonthOfYear() - 1, dateTime.getDayOfMonth());
            currentDate = calendar.getTime();
            switch (type) {
                // On this branch a new week's data is fetched, and re-arming isFirstInitDate makes
                // the list scroll to the chosen day once that data arrives.
                case 1002://切换周，即切换数据
                    isFirstInitDate = true;//切换周时，要重新定位，所以重新设置为true
                    getOnlineData();//通过手势获取改变了日期，则重新获取数据
                    break;
                case 1000://点击
                    // A tap inside the loaded week needs no fetch, only a scroll to that day's
                    // header.
                    moveToPositionByDate(currentDate);
                    break;
            }
        });

        //下拉刷新
        swipeToLoadLayout.setEnableLoadMore(false);
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getOnlineData();
            }
        });

        mAdapter = new TimeTableHeadAdapter(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // Rows of type TYPE_HEAD stay pinned at the top while their day's courses scroll under
        // them.
        mRecyclerView.addItemDecoration(new PinnedHeaderItemDecoration.Builder(TimeTableHeadAdapter.TYPE_HEAD)
                .setDividerId(R.drawable.divider).enableDivider(false).create());
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void setListener() {
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only rows of view type 2 lead anywhere; datas is read at the same position
                // because it is the adapter's backing list.
                if (mAdapter.getItemViewType(position) == 2) {
                    CourseScheduleBean courseScheduleBean = datas.get(position).getData();
                    toHandleClick(courseScheduleBean);
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // On every scroll step the first visible row decides the calendar's day, unless
                // the scroll was started by code.
                if (canSetTimeByScroll) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    getDateByPostion(firstVisibleItemPosition);//通过第一个可见的position获取时间
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
        });
    }

    //处理点击
    private void toHandleClick(CourseScheduleBean courseScheduleBean) {
        if (CheckUtil.isEmpty(courseScheduleBean)) {
            return;
        }

        // Placeholder items built for days without courses are skipped, so tapping "no course"
        // rows does nothing.
        if (courseScheduleBean.isEmpty()) {
            return;
        }

        CourseTypeEnum typeEnum = CourseTypeEnum.getTypeEnumByName(courseScheduleBean.getType());
        // Live and face-to-face courses need a server lookup first; every other type opens the
        // detail page at once.
        if (typeEnum == CourseTypeEnum.TEACH_METHOD_LIVE || typeEnum == CourseTypeEnum.TEACH_METHOD_MEET) {//在线或者面授
            queryLiveAndFace(courseScheduleBean);//跳转到直播
        } else {//其它跳转详情页面
            toCourseDetail(courseScheduleBean.getClassTypeId(), CourseTypeEnum.getTypeEnumByName(courseScheduleBean.getType()));
        }
    }

    //跳转课程详情
    private void toCourseDetail(long classTypeId, CourseTypeEnum typeEnum) {
        // Live courses open the live detail screen with the host Activity, others the generic
        // course detail screen.
        if (typeEnum == CourseTypeEnum.TEACH_METHOD_LIVE) {//跳转在线直播详情
            ModeController.startLiveCourseDetailActivity(getActivity(), 0, classTypeId);
        } else {//跳转课程详情
            ModeController.startCourseDetailActivity(activity, 0, classTypeId);
        }
    }

    @Override
    public void notice(String msg) {
        // A Toast on a finishing Activity would be useless, so messages are dropped then.
        if (!activity.isFinishing()) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }

    //正常课程：直接播放
    @Subscribe(threadMode = ThreadMode.MAIN)  // 首先需要声明该方法，并设置在哪个线程中接收消息，这里指定在main线程中
    public void onEventLiveOrPlayClickEvent(EventRuixinClickLivePlayEvent event) {
        // Delivered on the main thread; Long.parseLong throws if the event's class type id is not
        // a decimal number.
        mCourseLive.setJumpCustom(false);
        mCourseLive.toLiveOrReplay(event.getItem(), Long.parseLong(event.getClassTypeId()));//播放直播
    }

    //在线查询课程是课程还是面授课程
    private void queryLiveAndFace(CourseScheduleBean courseScheduleBean) {
        // The dialog stays up for the whole request; both callbacks close it.
        loading(true);
        JsonObject basicParams = BasicBean.newInstance(activity);
        basicParams.addProperty("lessonId", courseScheduleBean.getLessonId());
        basicParams.addProperty("token", Setting.getInstance(activity).getToken());
        basicParams.addProperty("classTypeId", courseScheduleBean.getClassTypeId());
        basicParams.addProperty("userId", Setting.getInstance(activity).getUserId());
        NetManager.getApiData("course/queryCourseLiveAndFaceList", basicParams, CacheMode.NO_CACHE)
                .subscribe(new BaseSubscriber<Response<String>>() {
                    @Override
                    protected void onHandleSuccess(Response<String> listResponse) {
                        YunduoApiListResult<LiveFace> result =
                                JsonUtil.json2Bean(listResponse.body(), new TypeToken<YunduoApiListResult<LiveFace>>() {
                                });

                        if (result.getFlag() == 0) {
                            List<LiveFace> liveFaces = result.getData();
                            // An empty list on success ends silently except for closing the dialog
                            // at the end of this callback; only the first entry is used.
                            if (CheckUtil.isNotEmpty(liveFaces)) {
                                LiveFace liveFace = liveFaces.get(0);

                                // Gives the live helper the class module and class type context
                                // before it may start playback in toCheckLiveFace.
                                mCourseLive.setListData(courseScheduleBean.getClassModuleName(), courseScheduleBean.getClassModuleId(), String.valueOf(courseScheduleBean.getClassTypeId()),
                                        1, activity);

                                toCheckLiveFace(liveFace, courseScheduleBean.getClassTypeId(),
                                        CourseTypeEnum.getTypeEnumByName(courseScheduleBean.getType()));
                            }
                        } else {
                            notice(result.getMsg());
                        }
                        loading(false);
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        loading(false);
                        notice("数据错误");
                    }
                });
    }

    //根据数据判断是直播还是面授
    private void toCheckLiveFace(LiveFace liveFace, long classTypeId, CourseTypeEnum typeEnum) {
        // Status 0 or 1 goes to live playback; any other status falls back to the course detail
        // page.
        if (liveFace.getStatus() == 0 || liveFace.getStatus() == 1) {
            //跳转到直播页面
            mCourseLive.liveCanPlay(liveFace, false, classTypeId);
        } else {//其它按照正常逻辑跳转课程页面的班级列详情
            toCourseDetail(classTypeId, typeEnum);
            loading(false);
        }
    }

    public void loading(boolean tip) {
        if (tip) {
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        } else {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    }

    //网络获取数据集合
    private void getOnlineData() {
        JsonObject basicParams = BasicBean.newInstance(context);
        basicParams.addProperty("token", Setting.getInstance(context).getToken());
        basicParams.addProperty("stuId", Setting.getInstance(context).getStuId());

        Date first = getFirstDayOfCurrentWeek(currentDate);
        Date end = getEndDayOfCurrentWeek(currentDate);
        basicParams.addProperty("startTime", DateUtil.getStringYMD(first));
        basicParams.addProperty("endTime", DateUtil.getStringYMD(end));

        // With no NetManager nothing is sent, and a pull-to-refresh started by the user is not
        // finished here.
        if (mNetManager == null) {
            return;
        }

        mNetManager.getApiDataFirstNet("course/schedule", basicParams)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(this, true) {
                    @Override
                    protected void onHandleSuccess(Response<String> s) {
                        // The refresh spinner is stopped before parsing, so it ends whether the
                        // server flag reports success or an error.
                        refreshComplete();
                        YunduoApiListResult<CourseScheduleBean> result =
                                JsonUtil.json2Bean(s.body(), new TypeToken<YunduoApiListResult<CourseScheduleBean>>() {
                                });
                        if (result.getFlag() == 0) {
                            List<CourseScheduleBean> list = result.getData();
                            fillData(list);
                        } else {
                            noticeError(result.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable throwable) {
                        // The subscriber's base handling runs first, then the refresh spinner is
                        // stopped.
                        super.onHandleError(throwable);
                        refreshComplete();
                    }
                });
    }

    //组织数据集合组成适配器所需集合
    private void fillData(List<CourseScheduleBean> list) {
        // New containers per load, so a refresh never appends to the previous week's rows.
        dataMap = new TreeMap<>();//每次进行刷新，重新构造数据结构，防止数据重复
        datas = new ArrayList<>();
        if (CheckUtil.isNotEmpty(list)) {
            //按照开始日期分组，升序
            for (CourseScheduleBean item : list) {
                CourseTypeEnum.getTypeEnumByName(item.getType());
                Date date = DateUtil.convertYMDHMS2Date(item.getStartTime());
                List<CourseScheduleBean> courseItems = dataMap.get(date);
                if (CheckUtil.isEmpty(courseItems)) {
                    courseItems = new ArrayList<>();
                }
                courseItems.add(item);
                dataMap.put(date, courseItems);
            }
        }

        Date firstDay = getFirstDayOfCurrentWeek(currentDate);//当前页面总是当前展示的周
        // Builds exactly 7 day sections from Monday on; every day gets a header, and a day with no
        // matches gets a placeholder row so it still shows.
        for (int i = 0; i < 7; i++) {
            Calendar c = Calendar.getInstance();
            c.setTime(firstDay);
            c.add(Calendar.DATE, i);
            // Each day is looked up by its midnight Date, since firstDay still carries the time of
            // day of currentDate.
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            Date dateItem = c.getTime();
            List<CourseScheduleBean> dataItem = dataMap.get(dateItem);
            if (CheckUtil.isNotEmpty(dataItem)) {
                datas.add(new TimeTablePinnedHeaderEntity<>(TimeTableHeadAdapter.TYPE_HEAD, dateItem, dataItem.size()));
                for (CourseScheduleBean item : dataItem) {
                    // Course rows carry their day too, so getDateByPostion can find the date from
                    // a course row, not only from a header.
                    item.setHeadDate(dateItem);
                    datas.add(new TimeTablePinnedHeaderEntity<>(TimeTableHeadAdapter.TYPE_COURSE, item));
                }
            } else {//添加默认数据
                datas.add(new TimeTablePinnedHeaderEntity<>(TimeTableHeadAdapter.TYPE_HEAD, dateItem, 0));
                CourseScheduleBean item = new CourseScheduleBean(true);
                item.setHeadDate(dateItem);
                datas.add(new TimeTablePinnedHeaderEntity<>(TimeTableHeadAdapter.TYPE_COURSE, item));
            }
        }
        mAdapter.setNewData(datas);
        // Scroll syncing is held off until MSG_ADAPTER_END jumps to currentDate; removing a
        // pending message first keeps fast reloads to one jump.
        if (isFirstInitDate) {
            canSetTimeByScroll = false;
            weakHandler.removeMessages(MSG_ADAPTER_END);
            weakHandler.sendEmptyMessageDelayed(MSG_ADAPTER_END, 300);
        }
    }

    //根据日期，选中定位
    private void moveToPositionByDate(Date date) {
        int position = getPostionByDate(date);
        // A day not found in datas (for example before any load) leaves the list and the sync flag
        // untouched.
        if (position < 0) {
            return;
        }
        // Restarts the 500 ms window for each new tap, so syncing resumes only after the last
        // scroll began.
        weakHandler.removeMessages(MSG_SETTIME);
        canSetTimeByScroll = false;//正在移动，赋值为false，将不响应。滑动过程中，不响应
        weakHandler.sendEmptyMessageDelayed(MSG_SETTIME, 500);//滑动完成后，如果是点击，再重新响应
        mRecyclerView.smoothScrollToPosition(position);
    }

    //通过日期，获取时间集合中的position
    private int getPostionByDate(Date date) {
        // Returns the first row whose own head date falls on the given day, which is that day's
        // header row; -1 when none matches.
        for (int i = 0; i < datas.size(); i++) {
            TimeTablePinnedHeaderEntity<CourseScheduleBean> item = datas.get(i);
            if (!CheckUtil.isEmpty(item.getHeadDate()) && DateUtil.isSameDay(date, item.getHeadDate())) {
                return i;
            }
        }
        return -1;
    }

    //根据位置，获取时间
    private Date getDateByPostion(int position) {
        TimeTablePinnedHeaderEntity<CourseScheduleBean> item = datas.get(position);
        if (CheckUtil.isNotEmpty(item.getHeadDate())) {
            if (!DateUtil.isSameDay(currentDate, item.getHeadDate())) {
                weekCalendar.setDate(DateUtil.getStringYMD(item.getHeadDate()));
            }
        } else {
            CourseScheduleBean bean = item.getData();
            if (!DateUtil.isSameDay(currentDate, bean.getHeadDate())) {
                weekCalendar.setDate(DateUtil.getStringYMD(bean.getHeadDate()));
            }
        }
        return null;
    }


    @Override
    public void onFirstUserVisible(boolean isRefresh) {
        getDataWithVisible();
    }

    @Override
    public void onUserVisible() {
        getDataWithVisible();
    }

    @Override
    public void onUserInvisible() {

    }

    //通过重用调用获取数据，更新
    private void getDataWithVisible() {
        if (isFirstInitDate) {//当第一次切换到此页面或者切换回到首页时，都刷新数据
            getOnlineData();
        }
    }

    public void refreshComplete() {
        // Checks the layout before finishing the refresh, since network callbacks may arrive when
        // it is no longer set.
        if (CheckUtil.isNotEmpty(swipeToLoadLayout)) {
            swipeToLoadLayout.finishRefresh();
        }
    }

    /**
     * Runs on a background thread and only re-arms the flag, so the next visibility refetches for
     * the new account.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventRegisterLoginEvent(RegisterLoginEvent loginEvent) {//登录
        isFirstInitDate = true;
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventLoginOutEvent(LoginOutEvent loginOutEvent) {//登出
        isFirstInitDate = true;
    }

    @Override
    protected void onCreateComponent() {
        super.onCreateComponent();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Calendar counts Sunday as 1, so day is 0 on Sunday and 1 to 6 from Monday to Saturday; weeks
     * here start on Monday. Wednesday gives day 3 and steps back 2 days; Sunday steps back 6 days
     * to the Monday before.
     */
    private static Date getFirstDayOfCurrentWeek(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int day = c.get(Calendar.DAY_OF_WEEK) - 1;//拿到第一天是周日
        if (day < 0)
            day = 0;
        if (day >= 1) {
            c.add(Calendar.DATE, -(day - 1));
        } else if (day == 0) {
            c.add(Calendar.DATE, -6);
        }
        return c.getTime();
    }

    /**
     * Moves to that week's Monday as above and then 6 days on to Sunday; a Sunday input is already
     * the last day and is returned unchanged.
     */
    private static Date getEndDayOfCurrentWeek(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int day = c.get(Calendar.DAY_OF_WEEK) - 1;//拿到第一天是周日
        if (day < 0)
            day = 0;
        if (day >= 1) {
            c.add(Calendar.DATE, -(day - 1));
            c.add(Calendar.DATE, 6);
        }
        return c.getTime();
    }
}
