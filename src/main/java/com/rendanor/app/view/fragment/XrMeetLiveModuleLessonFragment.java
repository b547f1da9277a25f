/*
 * Shows one tab of a course's module list (live, face-to-face, recorded or other) in a
 * RecyclerView. It pages modules and each module's lessons from the server, and drives a footer
 * text that switches between load more, collapse and expand. initView binds the views, picks
 * teachMethod from tabType, then requests the first module page and the current live lessons.
 * Module pages flow through getClassModulesByClasssId into setModulesData and then setData, while
 * lesson pages flow through getClassModuleLessonsBymid straight into the lesson adapter it is
 * given. liveFaceList, filled by getNowLiveing, feeds getCurrentLiveFace, so that method has no
 * live data until the request returns.
 */
package com.rendanor.app.view.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aozhuo.edu.R;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.rendanor.app.view.activity.MeetCourseDetailBaseActivity;
import com.rendanor.app.view.fragment.base.BaseFragment;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.bean.CourseBean;
import com.dravadex.yunduoketang.net.response.bean.LiveFace;
import com.dravadex.yunduoketang.net.response.bean.MeetLiveFaceBean;
import com.dravadex.yunduoketang.net.response.bean.MeetLiveLessonBean;
import com.dravadex.yunduoketang.net.response.bean.MeetLiveModuleBean;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.DateUtil;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.view.adapter.XrMeetLiveLessonAdapter;
import com.dravadex.yunduoketang.view.adapter.XrMeetLiveModuleAdapter;
import com.dravadex.yunduoketang.view.bean.CourseLiveFaceHintBean;
import com.dravadex.yunduoketang.view.event.TabChangeEvent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class XrMeetLiveModuleLessonFragment extends BaseFragment {


    /**
     * Host activity that supplies classTypeId, course detail, user settings and the live-click
     * handler; newInstance sets it, and initView replaces it with getActivity().
     */
    MeetCourseDetailBaseActivity activity;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    XrMeetLiveModuleAdapter mAdapter;
    @BindView(R.id.tv_hint_msg)
    TextView tv_hint_msg;

    /**
     * Chooses the teachMethod sent to the server, the empty-list hint in setData and the hint
     * built by getCurrentLiveFace; a value outside the four TAB_ constants gets neither hint text.
     */
    int tabType = TAB_LIVE;//1000直播,1001面授,1002录播,1003其它
    /**
     * Message from the last module response; setData shows it in place of the list when it is
     * non-empty and not the success text.
     */
    String liveFaceMsg;
    public long classTypeId;
    /**
     * 0 for the live and recorded tabs, 1 for face-to-face; the other tab keeps the default 0.
     */
    private int teachMethod;
    @BindView(R.id.tv_module_load_more)
    TextView tvModuleMoadMore;
    /**
     * Footer action read by the click listener: TYPE_LOADMORE fetches the next module page,
     * TYPE_PUT collapses the list and TYPE_SHOW expands it.
     */
    private int loadMoreType = TYPE_LOADMORE;
    /**
     * Null until getNowLiveing gets non-empty data, and reset to null at the start of each such
     * call.
     */
    private List<LiveFace> liveFaceList = null;
    /**
     * Pages start at 1. The module page moves once its load-more request succeeds; lesson pages are
     * kept per module and raised before each load-more request.
     */
    int pageModule = 1;
    /**
     * Ten modules per page, sent with every module request.
     */
    int pageSizeModule = 10;
    /**
     * Last lesson page requested by any module; each module's own paging position lives in
     * pageLessonByModule.
     */
    int pageLesson = 1;
    /**
     * Maps a module id to the last lesson page that loaded for it, so modules page independently
     * of each other.
     */
    private final Map<Integer, Integer> pageLessonByModule = new HashMap<>();
    /**
     * Also used in the lesson hasNext check, so it must match the page size the server applies.
     */
    int pageSizeLesson = 10;


    public static final int TAB_LIVE = 1000;//直播
    public static final int TAB_FACE = 1001;//面授
    public static final int TAB_RECORDLIST = 1002;//录播
    public static final int TAB_OTHER = 1003;//其它
    private static final int TYPE_LOADMORE = 2001;//加载更多
    private static final int TYPE_PUT = 2002;//收起
    private static final int TYPE_SHOW = 2003;//展开


    public static XrMeetLiveModuleLessonFragment newInstance(MeetCourseDetailBaseActivity activity, int tabType) {
        XrMeetLiveModuleLessonFragment fragment = new XrMeetLiveModuleLessonFragment();
        fragment.activity = activity;
        fragment.tabType = tabType;
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_meet_course_live_modulelesson);
        ButterKnife.bind(this, mContentView);
        // Re-reads the host activity; a fragment recreated by the system keeps none of the fields
        // newInstance set. classTypeId falls back to 0 when there is no activity.
        activity = (MeetCourseDetailBaseActivity) getActivity();
        classTypeId = CheckUtil.isEmpty(activity) ? 0L : activity.getClassTypeId();

        // Starts with no data and gets this fragment; setData fills it later.
        mAdapter = new XrMeetLiveModuleAdapter(this,null);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);

        if (tabType == TAB_LIVE){
            teachMethod = 0;
        }else if (tabType == TAB_FACE){
            teachMethod = 1;
        }else if (tabType == TAB_RECORDLIST){
            teachMethod = 0;
        }

        // The module request and the live request run independently, so either may return first.
        getClassModulesByClasssId(teachMethod,false);//根据课程id获取直播、录播、面授、其它的模块信息
        getNowLiveing();//获取当前直播信息
        initLoadMore();
    }


    //初始化加载更多样式
    private void initLoadMore() {
        initMore();
        // Each tap acts on loadMoreType; once the last module page has loaded, taps cycle between
        // collapse and expand without any network call.
        tvModuleMoadMore.setOnClickListener(view -> {
            switch (loadMoreType) {
                case TYPE_LOADMORE:
                    loadMoreType=TYPE_LOADMORE;
                    // Stays in load-more mode here; setModulesData switches to collapse mode once
                    // no page is left.
                    getClassModulesByClasssId(teachMethod,true);//根据课程id获取直播、录播、面授、其它的模块信息,加载更多
                    break;
                case TYPE_PUT:
                    loadMoreType=TYPE_SHOW;
                    tvModuleMoadMore.setCompoundDrawables(null, null, null, null);
                    tvModuleMoadMore.setText("展开");
                    mAdapter.doActionPut();//收起
                    break;
                case TYPE_SHOW:
                    loadMoreType=TYPE_PUT;
                    tvModuleMoadMore.setCompoundDrawables(null, null, null, null);
                    tvModuleMoadMore.setText("收起");
                    mAdapter.doActionShow();//展开
                    break;


            }
        });
    }

    /**
     * Restores the full load-more look (icon, colour, size, text); the collapse and expand states
     * clear the icon, so this must run before showing load more again.
     */
    private void initMore() {
        tvModuleMoadMore.setVisibility(View.VISIBLE);
        tvModuleMoadMore.setTextColor(CommonUtil.getColor(R.color.black_2a));
        Drawable drawable = CommonUtil.getDrawable(R.mipmap.course_chapter_loading_icon);
        tvModuleMoadMore.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
        tvModuleMoadMore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvModuleMoadMore.setText(R.string.load_more);
    }


    /**
     * 获取当前应该显示的直播列表单条，如正在直播、即将直播、暂无面授、暂无直播
     *
     * @return
     */
    public CourseLiveFaceHintBean getCurrentLiveFace() {
        CourseLiveFaceHintBean courseLiveFaceHintBean = new CourseLiveFaceHintBean();

        Date nowTime = DateUtil.getNow();//当前时间
        // Every tab marks the hint as shown; only its texts and liveFace vary with tab and time.
        courseLiveFaceHintBean.setShowHint(true);
        switch (tabType) {

            case TAB_LIVE:
            case TAB_RECORDLIST:
                //直播详情
                LiveFace currentLive = CommonUtil.getRecentLive(nowTime, liveFaceList);

                if (CheckUtil.isEmpty(currentLive)) {
                    courseLiveFaceHintBean.setLiveStateHint("暂无直播");
                } else {
                    // Set before parsing, so if a date fails to parse the result keeps this lesson
                    // but carries no state hint.
                    courseLiveFaceHintBean.setLiveFace(currentLive);
                    try {
                        String start = currentLive.getLessonDate() + " " + currentLive.getLessonTimeStart();
                        String end = currentLive.getLessonDate() + " " + currentLive.getLessonTimeEnd();
                        // Date and time are joined with a space and parsed with FORMATOR_HM; a
                        // string that does not fit the pattern lands in the catch below.
                        Date startDate = DateUtil.FORMATOR_HM.parse(start);
                        Date endDate = DateUtil.FORMATOR_HM.parse(end);
                        if (DateUtil.isSameDay(nowTime, startDate)) {//判断是否与当前时间同一天
                            // Inclusive at both ends: for a 19:00–20:00 lesson, now at 19:00 or at
                            // 20:00 both count as live.
                            if (startDate.getTime() <= nowTime.getTime() && nowTime.getTime() <= endDate.getTime()) {
                                //直播中
                                courseLiveFaceHintBean.setLiveStateHint("直播中");
                                courseLiveFaceHintBean.setLiveTime(currentLive.getLessonName());
                                courseLiveFaceHintBean.setLiveName(currentLive.getClassModuleName());
                            } else if (startDate.getTime() - 30 * 60 * 1000 <= nowTime.getTime() && nowTime.getTime() <= endDate.getTime()) {//直播开始前30分钟内
                                //即将直播
                                courseLiveFaceHintBean.setLiveStateHint("即将开始:" + currentLive.getLessonTimeStart());
                                //即将直播，展示详情
                                courseLiveFaceHintBean.setLiveTime(currentLive.getLessonName());
                                // This branch covers the 30 minutes (1,800,000 ms) before the
                                // start: for a 19:00 start, 18:40 gives the upcoming hint with the
                                // start time, while 18:20 falls to the next-lesson branch.
                                courseLiveFaceHintBean.setLiveName(currentLive.getClassModuleName());
                            } else {//暂无直播，显示下次直播
                                // A same-day lesson outside both windows is shown like one on
                                // another day: its date as yyyy/MM/dd plus the time range, with
                                // liveFace cleared so no details show.
                                Date lessonDate = DateUtil.FORMATOR_YMD.parse(currentLive.getLessonDate());
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                                //暂无直播，不展示詳情即可
                                courseLiveFaceHintBean.setLiveStateHint("暂无直播");
                                String nextTime = "下次直播：" + sdf.format(lessonDate) + "  " + currentLive.getLessonTimeStart() + "-" + currentLive.getLessonTimeEnd();
                                courseLiveFaceHintBean.setLiveTime(nextTime);
                                courseLiveFaceHintBean.setLiveFace(null);

                            }
                        } else {//非当天
                            // Another day: the same next-lesson text as the same-day branch above.
                            Date lessonDate = DateUtil.FORMATOR_YMD.parse(currentLive.getLessonDate());
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                            //暂无直播，不展示詳情即可
                            courseLiveFaceHintBean.setLiveStateHint("暂无直播");
                            String nextTime = "下次直播：" + sdf.format(lessonDate) + "  " + currentLive.getLessonTimeStart() + "-" + currentLive.getLessonTimeEnd();
                            courseLiveFaceHintBean.setLiveTime(nextTime);
                            courseLiveFaceHintBean.setLiveFace(null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case TAB_FACE://面授
                // The face-to-face tab only reports whether a lesson is current; it sets no
                // liveFace, name or time.
                LiveFace currentFaceLive = CommonUtil.getCurrentFace(nowTime, liveFaceList);
                if (CheckUtil.isEmpty(currentFaceLive)) {
                    courseLiveFaceHintBean.setLiveStateHint("暂无面授");
                } else {
                    courseLiveFaceHintBean.setLiveStateHint("正在面授");
                }
                break;
            case TAB_OTHER:
                // The other tab never looks at the live list.
                courseLiveFaceHintBean.setLiveStateHint("暂无课程");
                break;
        }
        return courseLiveFaceHintBean;
    }




    /**
     * Shows one of three states: the server message, a per-tab empty hint, or the list.
     * liveFaceMsg is stored before the view check, so it is kept even when the views are not bound
     * yet.
     */
    public void setData(List<MeetLiveModuleBean.DataBeanX.DataBean> data, String liveFaceMsg,boolean isLoadMore) {
        this.liveFaceMsg = liveFaceMsg;
        if (CheckUtil.isEmpty(recyclerView)) {
            return;
        }

        // Any message other than the success text, compared ignoring case, hides the list even
        // when data came back.
        if (CheckUtil.isNotEmpty(liveFaceMsg)&&!"成功".equalsIgnoreCase(liveFaceMsg)){//接口返回的提示语，优先展示接口提示语
            tv_hint_msg.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            tv_hint_msg.setText(liveFaceMsg);
        }else if (data==null||data.size()<=0){
            tv_hint_msg.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            switch (tabType) {
                case TAB_LIVE://直播
                    tv_hint_msg.setText(R.string.live_is_empty_hint);
                    break;
                case TAB_FACE://面授
                    tv_hint_msg.setText(R.string.face_is_empty_hint);
                    break;
                case TAB_RECORDLIST://录播
                    tv_hint_msg.setText(R.string.recordlist_is_empty_hint);
                    break;
                case TAB_OTHER://其它
                    tv_hint_msg.setText(R.string.course_is_empty_hint);
                    break;

            }

        }else {
            tv_hint_msg.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            mAdapter.setTabType(tabType);
            // Load more appends to the modules already shown; a refresh replaces them.
            if (isLoadMore){
                mAdapter.addData(data);
            }else {
                mAdapter.setNewData(data);
            }

        }
    }


    /**
     * 获取直播、录播、面授、其它的模块信息
     *
     * @param teachMethod{0:直播、录播    1:面授 }
     */
    public void getClassModulesByClasssId(final int teachMethod, boolean isLoadMore) {
        // Every request carries token and classTypeId; student and user ids are added only when
        // the stored user id is not -1.
        JsonObject json = BasicBean.newInstance(activity);
        json.addProperty("token", Setting.getInstance(activity).getToken());
        json.addProperty("classTypeId", activity.getClassTypeId());
        json.addProperty("teachMethod", teachMethod);//直播时为0
        if (Setting.getInstance(activity).getUserId() != -1) {
            json.addProperty("studentId", Setting.getInstance(activity).getStuId());
            json.addProperty("userId", Setting.getInstance(activity).getUserId());
        }

        // The page moves only once the request succeeds, and a refresh always restarts at page 1.
        int nextPage = pageModule;
        if (isLoadMore){
            nextPage++;
        }else {
            nextPage=1;
        }
        // Example: after page 2 loaded, a load more requests 3; if that fails pageModule stays 2,
        // so the next tap asks for 3 again.
        final int page = nextPage;

        json.addProperty("page", page);
        json.addProperty("pageSize", pageSizeModule);
        activity.getMNetManager();
        NetManager.getApiData("course/getClassModulesByClassId", json, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(activity, true) {

                    @Override
                    protected void onHandleSuccess(Response<String> t) {
                        MeetLiveModuleBean bean = JsonUtil.json2Bean(t.body(), MeetLiveModuleBean.class);
                        // A flag of 0 means success; any other flag shows the server message and
                        // leaves the page and the list unchanged.
                        if (bean.getFlag() == 0) {
                            // Committed before setModulesData, which compares this page with the
                            // page count.
                            pageModule = page;
                            setModulesData(bean,isLoadMore);
                        } else {
                            XrMeetLiveModuleLessonFragment.this.notice(bean.getMsg());
                        }
                    }

                });
    }

    //设置数据,
    private void setModulesData(MeetLiveModuleBean bean,boolean isLoadMore) {
        int pageCount = bean.getData().getPageCount();
        boolean hasNext = bean.getData().isHasNext();
        // Example: pageCount 3 and page 4 skip the data but still update the footer; pageCount 0
        // always passes, so an empty result reaches setData and shows the empty hint.
        if (pageModule <= pageCount||pageCount==0){//页码未超过总页数或总页数为0时才设置数据
            setData(bean.getData().getData(), bean.getMsg(),isLoadMore);
        }



        // After a load more: load more again if pages remain, else collapse mode, from which taps
        // toggle between collapse and expand.
        if (isLoadMore){
            if (hasNext){//有下一页
                tvModuleMoadMore.setVisibility(View.VISIBLE);
                initMore();
                loadMoreType=TYPE_LOADMORE;
            }else {
                tvModuleMoadMore.setCompoundDrawables(null, null, null, null);
                tvModuleMoadMore.setText(R.string.module_put);//显示收起
                loadMoreType=TYPE_PUT;
            }

        }else {//刷新
            // After a refresh: load more if pages remain; otherwise the footer is hidden and its
            // mode reset to load more.
            if (hasNext){//有下一页
                initMore();
                loadMoreType=TYPE_LOADMORE;
            }else {
                tvModuleMoadMore.setVisibility(View.GONE);
                loadMoreType=TYPE_LOADMORE;
            }
        }

    }


    /**
     * 直播列表中，每个模块中的所有数据点击事件(展开，收起)
     *
     * @param moduleId
     * @param mAdapter
     */
    public void getClassModuleLessonsBymid(int moduleId, XrMeetLiveLessonAdapter mAdapter,boolean isLoadMore,TextView tvModuleChildMoadMore) {
        // Same identity fields as the module request, plus the module id.
        JsonObject json = BasicBean.newInstance(activity);
        json.addProperty("token", Setting.getInstance(activity).getToken());
        json.addProperty("classTypeId", activity.getClassTypeId());
        json.addProperty("moduleId", moduleId);
        if (Setting.getInstance(activity).getUserId() != -1) {
            json.addProperty("studentId", Setting.getInstance(activity).getStuId());
            json.addProperty("userId", Setting.getInstance(activity).getUserId());
        }

        // Each module keeps its own page in pageLessonByModule, stored once its request succeeds.
        // The next page is raised from it, and a refresh restarts at 1.
        Integer lastPage = pageLessonByModule.get(moduleId);
        if (isLoadMore){
            // Example: module 7 last loaded page 2, so load more asks for 3; with no stored page
            // it asks for 2.
            pageLesson = (lastPage == null ? 1 : lastPage) + 1;
        }else {
            pageLesson=1;
        }
        // Captured for the callback, because pageLesson is shared and another module's request may
        // change it first.
        final int page = pageLesson;
        json.addProperty("page", page);
        json.addProperty("pageSize", pageSizeLesson);
        activity.getMNetManager();
        NetManager.getApiData("course/getClassModuleLessonsBymid", json, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(activity, true) {

                    @Override
                    protected void onHandleSuccess(Response<String> t) {
                        MeetLiveLessonBean bean = JsonUtil.json2Bean(t.body(), MeetLiveLessonBean.class);
                        if (bean.getFlag() == 0) {
                            // Stored only on success, so a failed load more retries the same page.
                            pageLessonByModule.put(moduleId, page);
                            if (isLoadMore){
                                mAdapter.addData(bean.getData());
                            }else {
                                mAdapter.setNewData(bean.getData());
                            }

                            // Lessons remain past this page: with 25 lessons and page size 10,
                            // load more stays on through page 2 and turns off at page 3.
                            boolean hasNext = bean.getTotalCount() > page * pageSizeLesson;

                            if (isLoadMore){
                                if (hasNext){//有下一页
                                    // The qualified mAdapter is the module adapter field. The
                                    // parameter mAdapter is the lesson adapter, which receives
                                    // the data and leads to its row's footer mode.
                                    XrMeetLiveModuleLessonFragment.this.mAdapter.initMore(tvModuleChildMoadMore);
                                    // The row's module bean takes footer mode 3001 while lessons
                                    // remain.
                                    mAdapter.moduleBean.loadMoreType=3001;
                                }else {
                                    // No lessons left after a load more: the row footer shows the
                                    // collapse text and its mode becomes 3002.
                                    tvModuleChildMoadMore.setCompoundDrawables(null, null, null, null);
                                    tvModuleChildMoadMore.setText(R.string.module_put);//显示收起
                                    mAdapter.moduleBean.loadMoreType=3002;
                                }

                            }else {//刷新
                                if (hasNext){//有下一页
                                    XrMeetLiveModuleLessonFragment.this.mAdapter.initMore(tvModuleChildMoadMore);
                                    mAdapter.moduleBean.loadMoreType=3001;
                                }else {
                                    // A refresh that fits in one page hides the row footer; its
                                    // mode is still set to 3001.
                                    tvModuleChildMoadMore.setVisibility(View.GONE);
                                    mAdapter.moduleBean.loadMoreType=3001;
                                }
                            }

                        } else {
                            XrMeetLiveModuleLessonFragment.this.notice(bean.getMsg());
                        }
                    }

                });
    }

    //获取当前直播信息
    public void getNowLiveing() {
        // Cleared first, so getCurrentLiveFace sees no lessons while the request runs or if it
        // fails.
        liveFaceList = null;
        JsonObject json = BasicBean.newInstance(activity);
        json.addProperty("token", Setting.getInstance(activity).getToken());
        json.addProperty("classTypeId", activity.getClassTypeId());
        if (Setting.getInstance(activity).getUserId() != -1) {
            json.addProperty("studentId", Setting.getInstance(activity).getStuId());
            json.addProperty("userId", Setting.getInstance(activity).getUserId());
        }
        activity.getMNetManager();
        NetManager.getApiData("course/getNowLiveing", json, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(activity, true) {

                    @Override
                    protected void onHandleSuccess(Response<String> t) {
                        MeetLiveFaceBean bean = JsonUtil.json2Bean(t.body(), MeetLiveFaceBean.class);

                        if (CheckUtil.isNotEmpty(bean) && CheckUtil.isNotEmpty(bean.getData())) {
                            // Converted through JSON into LiveFace objects, the type that
                            // getCurrentLiveFace passes to CommonUtil.
                            String json = JsonUtil.bean2Json(bean.getData());
                            liveFaceList = JsonUtil.json2List(json, new TypeToken<List<LiveFace>>() {});
                            // Posted only when lessons came back; an empty answer leaves
                            // liveFaceList null and posts nothing.
                            EventBus.getDefault().post(new TabChangeEvent());
                        }
                    }

                });
    }


    @Override
    protected void setListener() {

    }

    public CourseBean getmCourseDetail() {
        return activity.getmCourseDetail();
    }

    /**
     * Converts the module's lesson beans to LiveFace through JSON and hands the one at position to
     * the activity, with the module name and id, classTypeId as text and the course's buy flag;
     * position must index into dataBeans.
     */
    public void onLiveClick(MeetLiveModuleBean.DataBeanX.DataBean item, int position, List<MeetLiveLessonBean.DataBean> dataBeans) {
        String json = JsonUtil.bean2Json(dataBeans);
        List<LiveFace> liveFaceList = JsonUtil.json2List(json, new TypeToken<List<LiveFace>>() {
        });
        activity.onLiveClick(liveFaceList.get(position),item.getName(),item.getId(),String.valueOf(classTypeId),activity.getmCourseDetail().getBuyFlag());
    }

    @Override
    public void onUserInvisible() {

    }

    @Override
    public void onUserVisible() {

    }

    @Override
    public void onFirstUserVisible(boolean isFristInvisibleToVisible) {

    }
}
