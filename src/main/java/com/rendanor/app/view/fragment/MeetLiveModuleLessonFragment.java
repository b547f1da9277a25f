/*
 * Lists a course's modules for one teaching method in a paged list, where each module row holds
 * its own nested lesson list that is fetched page by page when the row is expanded. initView binds
 * the views and starts two requests at once: the first module page and the lessons that are live
 * now. Module paging lives in pageModule and the shared load-more view. Lesson paging lives in
 * lessonPages and lessonHasNext, keyed by module id, and each module bean carries its own lesson
 * adapter and more view, so a lesson response can update the row it came from. getCurrentLiveFace
 * reads the live list stored by getNowLiveing, and lesson taps go through onLiveClick to the host
 * activity.
 */
package com.rendanor.app.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aozhuo.edu.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.rendanor.app.view.activity.MeetCourseDetailBaseActivity;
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
import com.dravadex.yunduoketang.util.ToastUtil;
import com.dravadex.yunduoketang.view.adapter.MeetLiveLessonAdapter;
import com.dravadex.yunduoketang.view.bean.CourseLiveFaceHintBean;
import com.dravadex.yunduoketang.view.event.TabChangeEvent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The directory of a course (MeetCourseDetailActivity): its modules of one teaching method
 * (course/getClassModulesByClassId, 10 a page), each expanding to its lessons
 * (course/getClassModuleLessonsBymid, 10 a page, MeetLiveLessonAdapter). A lesson tap enters it
 * through the host activity. It also loads the lessons live now (course/getNowLiveing) for the
 * screen's live hint (getCurrentLiveFace).
 */
public class MeetLiveModuleLessonFragment extends ScrollBaseFragment {

    /**
     * Tab types given to newInstance. tabType picks the teaching method that is sent (only
     * TAB_FACE differs), the empty-list hint in setModules and the branch taken in
     * getCurrentLiveFace.
     */
    public static final int TAB_LIVE = 1000;
    public static final int TAB_FACE = 1001;
    public static final int TAB_RECORDLIST = 1002;
    public static final int TAB_OTHER = 1003;
    /**
     * Page size for both module and lesson requests; the lesson hasNext test in
     * getClassModuleLessonsBymid multiplies the page number by this same value.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Set by newInstance and replaced in initView by the attached activity when that is a
     * MeetCourseDetailBaseActivity. getClassModulesByClassId returns early while it is null.
     */
    MeetCourseDetailBaseActivity activity;
    int tabType = TAB_LIVE;
    /**
     * Taken from the host in initView, or 0 when no host is known, and sent as classTypeId by
     * baseParams with every request.
     */
    public long classTypeId;

    RecyclerView recyclerView;
    TextView tvHintMsg;
    TextView tvModuleMore;
    ModuleAdapter mAdapter;

    private int teachMethod;
    /**
     * Number of the last module page applied. It moves only after a successful response, so a
     * failed load-more asks for the same next page again.
     */
    private int pageModule = 1;
    /** Each module's last loaded lesson page, by module id. */
    private final Map<Integer, Integer> lessonPages = new HashMap<>();
    /** Whether each module has more lesson pages, by module id. */
    private final Map<Integer, Boolean> lessonHasNext = new HashMap<>();
    /**
     * Lessons live now, from the last getNowLiveing call. It stays null until a non-empty response
     * arrives.
     */
    private List<LiveFace> liveFaceList;

    /**
     * The fields set here are plain fields and are not restored when the system recreates the
     * fragment, which is why initView reads the host again from getActivity.
     */
    public static MeetLiveModuleLessonFragment newInstance(MeetCourseDetailBaseActivity activity, int tabType) {
        MeetLiveModuleLessonFragment fragment = new MeetLiveModuleLessonFragment();
        fragment.activity = activity;
        fragment.tabType = tabType;
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_meet_course_live_modulelesson);
        if (getActivity() instanceof MeetCourseDetailBaseActivity) {
            activity = (MeetCourseDetailBaseActivity) getActivity();
        }
        // With no host, classTypeId falls back to 0 and getClassModulesByClassId sends nothing.
        classTypeId = activity == null ? 0L : activity.getClassTypeId();
        recyclerView = mContentView.findViewById(R.id.recyclerview);
        tvHintMsg = mContentView.findViewById(R.id.tv_hint_msg);
        tvModuleMore = mContentView.findViewById(R.id.tv_module_load_more);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ModuleAdapter();
        recyclerView.setAdapter(mAdapter);
        // Face-to-face lessons are teaching method 1; live, recorded and other ones 0.
        teachMethod = tabType == TAB_FACE ? 1 : 0;
        tvModuleMore.setText(R.string.load_more);
        // Load more asks for pageModule + 1. On view creation, the first module page and the live
        // list are both requested right away.
        tvModuleMore.setOnClickListener(v -> getClassModulesByClassId(true));
        getClassModulesByClassId(false);
        getNowLiveing();
    }

    @Override
    protected void setListener() {
    }

    public CourseBean getmCourseDetail() {
        return activity.getmCourseDetail();
    }

    /**
     * Common request body: the BasicBean fields plus token and classTypeId. studentId and userId
     * are added only when a user id is stored, that is, when getUserId is not -1.
     */
    private JsonObject baseParams() {
        Setting setting = Setting.getInstance(activity);
        JsonObject json = BasicBean.newInstance(activity);
        json.addProperty("token", setting.getToken());
        json.addProperty("classTypeId", classTypeId);
        if (setting.getUserId() != -1) {
            json.addProperty("studentId", setting.getStuId());
            json.addProperty("userId", setting.getUserId());
        }
        return json;
    }

    /** The first page of modules, or (loadMore) the next one. */
    public void getClassModulesByClassId(final boolean loadMore) {
        if (activity == null) {
            return;
        }
        // loadMore asks for pageModule + 1, so after pages 1 and 2 it asks for page 3. Otherwise
        // it asks for page 1, which replaces the whole list.
        final int page = loadMore ? pageModule + 1 : 1;
        JsonObject json = baseParams();
        json.addProperty("teachMethod", teachMethod);
        json.addProperty("page", page);
        json.addProperty("pageSize", PAGE_SIZE);
        NetManager.getApiData("course/getClassModulesByClassId", json, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(activity, true) {
                    @Override
                    protected void onHandleSuccess(Response<String> t) {
                        // onDestroyView nulls recyclerView, so a response that arrives after the
                        // view is gone touches nothing.
                        if (recyclerView == null) {
                            return;
                        }
                        MeetLiveModuleBean bean = JsonUtil.json2Bean(t.body(), MeetLiveModuleBean.class);
                        if (bean == null) {
                            return;
                        }
                        if (bean.getFlag() != 0) {
                            ToastUtil.showStringToast(activity, bean.getMsg());
                            return;
                        }
                        // pageModule moves only on flag 0, before setModules renders the page.
                        pageModule = page;
                        setModules(bean, loadMore);
                    }
                });
    }

    /**
     * Renders a module page. A message other than 成功 becomes the hint; an empty first page shows
     * the tab's empty hint; otherwise the page replaces the list (first page) or is appended to it
     * (loadMore). The load-more view follows hasNext in every case, including after a message
     * hint.
     */
    private void setModules(MeetLiveModuleBean bean, boolean loadMore) {
        String msg = bean.getMsg();
        List<MeetLiveModuleBean.DataBeanX.DataBean> modules = bean.getData() == null ? null : bean.getData().getData();
        boolean hasNext = bean.getData() != null && bean.getData().isHasNext();
        if (CheckUtil.isNotEmpty(msg) && !"成功".equals(msg)) {
            showHint(msg);
        } else if (!loadMore && CheckUtil.isEmpty(modules)) {
            switch (tabType) {
                case TAB_FACE:
                    showHint(getString(R.string.face_is_empty_hint));
                    break;
                case TAB_RECORDLIST:
                    showHint(getString(R.string.recordlist_is_empty_hint));
                    break;
                case TAB_OTHER:
                    showHint(getString(R.string.course_is_empty_hint));
                    break;
                default:
                    showHint(getString(R.string.live_is_empty_hint));
                    break;
            }
        } else {
            tvHintMsg.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            if (loadMore) {
                if (modules != null) {
                    mAdapter.addData(modules);
                }
            } else {
                // A fresh first page drops the stored lesson pages, so a load-more for a module
                // with no stored page asks for page 1.
                lessonPages.clear();
                mAdapter.setNewData(modules);
            }
        }
        tvModuleMore.setVisibility(hasNext ? View.VISIBLE : View.GONE);
    }

    private void showHint(String text) {
        tvHintMsg.setText(text);
        tvHintMsg.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    /** Loads the first page of a module's lessons, or (loadMore) its next page. */
    void getClassModuleLessonsBymid(final MeetLiveModuleBean.DataBeanX.DataBean module, final boolean loadMore) {
        // The module id is the key. A stored page 2 with loadMore gives page 3; a first load, or a
        // module with no stored page, gives page 1.
        Integer last = lessonPages.get(module.getId());
        final int page = loadMore && last != null ? last + 1 : 1;
        JsonObject json = baseParams();
        json.addProperty("moduleId", module.getId());
        json.addProperty("page", page);
        json.addProperty("pageSize", PAGE_SIZE);
        NetManager.getApiData("course/getClassModuleLessonsBymid", json, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(activity, true) {
                    @Override
                    protected void onHandleSuccess(Response<String> t) {
                        MeetLiveLessonBean bean = JsonUtil.json2Bean(t.body(), MeetLiveLessonBean.class);
                        // The lesson adapter is created in ModuleAdapter.convert, so a response
                        // for a module whose row was never bound is dropped.
                        if (bean == null || !(module.adapter instanceof MeetLiveLessonAdapter)) {
                            return;
                        }
                        if (bean.getFlag() != 0) {
                            ToastUtil.showStringToast(activity, bean.getMsg());
                            return;
                        }
                        // Stored only on success, so the next load-more asks for this page + 1.
                        lessonPages.put(module.getId(), page);
                        MeetLiveLessonAdapter lessonAdapter = (MeetLiveLessonAdapter) module.adapter;
                        if (loadMore) {
                            if (bean.getData() != null) {
                                lessonAdapter.addData(bean.getData());
                            }
                        } else {
                            lessonAdapter.setNewData(bean.getData());
                        }
                        // More pages remain while the rows requested so far are fewer than the
                        // total. Page 2 with a total of 25 gives 20 < 25, so the more view shows;
                        // page 3 gives 30, so it hides.
                        boolean hasNext = page * PAGE_SIZE < bean.getTotalCount();
                        lessonHasNext.put(module.getId(), hasNext);
                        // moreTv is the more view of the row last bound for this module, set in
                        // convert.
                        if (module.moreTv instanceof TextView) {
                            ((TextView) module.moreTv).setVisibility(hasNext ? View.VISIBLE : View.GONE);
                        }
                    }
                });
    }

    /** The lessons live now, for the live hint; the screen hears of them through TabChangeEvent. */
    public void getNowLiveing() {
        // Cleared first, so getCurrentLiveFace finds no live lesson until a non-empty response
        // arrives. An empty or failed response leaves it null.
        liveFaceList = null;
        NetManager.getApiData("course/getNowLiveing", baseParams(), CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(activity, false) {
                    @Override
                    protected void onHandleSuccess(Response<String> t) {
                        MeetLiveFaceBean bean = JsonUtil.json2Bean(t.body(), MeetLiveFaceBean.class);
                        if (bean != null && CheckUtil.isNotEmpty(bean.getData())) {
                            String json = JsonUtil.bean2Json(bean.getData());
                            liveFaceList = JsonUtil.json2List(json, new TypeToken<List<LiveFace>>() {
                            });
                            // Posted only when a live list was stored; an empty answer posts
                            // nothing.
                            EventBus.getDefault().post(new TabChangeEvent());
                        }
                    }
                });
    }

    /**
     * The hint for the screen: 直播中 (with the lesson), 即将开始 within 30 minutes of the start,
     * otherwise 暂无直播 and when the next live is; 正在面授/暂无面授 for face-to-face lessons.
     */
    public CourseLiveFaceHintBean getCurrentLiveFace() {
        CourseLiveFaceHintBean hint = new CourseLiveFaceHintBean();
        hint.setShowHint(true);
        Date now = DateUtil.getNow();
        // TAB_LIVE, TAB_RECORDLIST and any other value take the default live branch.
        switch (tabType) {
            case TAB_FACE:
                LiveFace face = CommonUtil.getCurrentFace(now, liveFaceList);
                hint.setLiveStateHint(face == null ? "暂无面授" : "正在面授");
                break;
            case TAB_OTHER:
                hint.setLiveStateHint("暂无课程");
                break;
            default:
                LiveFace live = CommonUtil.getRecentLive(now, liveFaceList);
                if (live == null) {
                    hint.setLiveStateHint("暂无直播");
                    break;
                }
                try {
                    // FORMATOR_HM parses the date and time together. A field it cannot parse lands
                    // in the catch, which gives 暂无直播.
                    Date start = DateUtil.FORMATOR_HM.parse(live.getLessonDate() + " " + live.getLessonTimeStart());
                    Date end = DateUtil.FORMATOR_HM.parse(live.getLessonDate() + " " + live.getLessonTimeEnd());
                    long nowMs = now.getTime();
                    // When now falls inside start and end, both ends included, the hint is 直播中,
                    // with the lesson name in the time slot and the module name as the name.
                    if (start.getTime() <= nowMs && nowMs <= end.getTime()) {
                        hint.setLiveFace(live);
                        hint.setLiveStateHint("直播中");
                        hint.setLiveTime(live.getLessonName());
                        hint.setLiveName(live.getClassModuleName());
                    } else if (start.getTime() - 30 * 60 * 1000L <= nowMs && nowMs <= end.getTime()) {
                        hint.setLiveFace(live);
                        hint.setLiveStateHint("即将开始:" + live.getLessonTimeStart());
                        hint.setLiveTime(live.getLessonName());
                        hint.setLiveName(live.getClassModuleName());
                    } else {
                        // When the lesson is neither live nor close, its date is reformatted as
                        // yyyy/MM/dd and shown with its times as the next-live line.
                        Date day = DateUtil.FORMATOR_YMD.parse(live.getLessonDate());
                        String date = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(day);
                        hint.setLiveStateHint("暂无直播");
                        hint.setLiveTime("下次直播：" + date + "  " + live.getLessonTimeStart() + "-" + live.getLessonTimeEnd());
                    }
                } catch (Exception e) {
                    hint.setLiveStateHint("暂无直播");
                }
                break;
        }
        return hint;
    }

    /** A lesson of the module was tapped: the lesson at position of dataBeans is entered. */
    public void onLiveClick(MeetLiveModuleBean.DataBeanX.DataBean item, int position, List<MeetLiveLessonBean.DataBean> dataBeans) {
        // Taps with a position outside dataBeans never reach the host.
        if (dataBeans == null || position < 0 || position >= dataBeans.size()) {
            return;
        }
        CourseBean course = activity.getmCourseDetail();
        // A missing course or a missing buy flag counts as 0.
        int buyFlag = course == null || course.getBuyFlag() == null ? 0 : course.getBuyFlag();
        // classTypeId is passed as a string, together with the module's name and id.
        activity.onLiveClick(dataBeans.get(position), item.getName(), item.getId(), String.valueOf(classTypeId), buyFlag);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Reports whether the list can scroll further in the given direction; it is false after
        // onDestroyView.
        return recyclerView != null && recyclerView.canScrollVertically(direction);
    }

    @Override
    public void onFlingOver(int y, long duration) {
        // Passes the leftover fling distance to the list as a smooth scroll.
        if (recyclerView != null) {
            recyclerView.smoothScrollBy(0, y);
        }
    }

    @Override
    public void onDestroyView() {
        // Nulled so that late responses see recyclerView == null and skip rendering.
        recyclerView = null;
        super.onDestroyView();
    }

    /** The modules; a tap on a module's title expands it (loading its lessons) or collapses it. */
    class ModuleAdapter extends BaseQuickAdapter<MeetLiveModuleBean.DataBeanX.DataBean, BaseViewHolder> {

        /**
         * Uses item layout item_meet_module_lv0 and starts with no data; rows come from
         * setModules.
         */
        ModuleAdapter() {
            super(R.layout.item_meet_module_lv0, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, MeetLiveModuleBean.DataBeanX.DataBean item) {
            helper.setText(R.id.tv_module_name, item.getName());
            RecyclerView lessons = helper.getView(R.id.rv_module_lessons);
            TextView more = helper.getView(R.id.tv_module_lesson_more);
            TextView arrow = helper.getView(R.id.tv_module_arrow);
            MeetLiveLessonAdapter lessonAdapter;
            // The lesson adapter and the more view are kept on the module bean, so they survive
            // rebinding and let getClassModuleLessonsBymid update the row. A new adapter is made
            // only on the first bind.
            if (item.adapter instanceof MeetLiveLessonAdapter) {
                lessonAdapter = (MeetLiveLessonAdapter) item.adapter;
            } else {
                lessonAdapter = new MeetLiveLessonAdapter(MeetLiveModuleLessonFragment.this, null, item);
                lessonAdapter.setTabType(tabType);
                item.adapter = lessonAdapter;
            }
            item.moreTv = more;
            // Row views are recycled, so the layout manager is set only once per view.
            if (lessons.getLayoutManager() == null) {
                lessons.setLayoutManager(new LinearLayoutManager(lessons.getContext()));
            }
            lessons.setAdapter(lessonAdapter);
            // onclick marks an expanded module.
            lessons.setVisibility(item.onclick ? View.VISIBLE : View.GONE);
            arrow.setText(item.onclick ? "收起" : "展开");
            // The more view shows only for an expanded module whose last lesson page reported more
            // pages.
            more.setVisibility(item.onclick && Boolean.TRUE.equals(lessonHasNext.get(item.getId())) ? View.VISIBLE : View.GONE);
            more.setText(R.string.load_more);
            // Listeners are set again on every bind, so they always refer to the module currently
            // bound.
            more.setOnClickListener(v -> getClassModuleLessonsBymid(item, true));
            helper.getView(R.id.li_module_title).setOnClickListener(v -> {
                item.onclick = !item.onclick;
                lessons.setVisibility(item.onclick ? View.VISIBLE : View.GONE);
                arrow.setText(item.onclick ? "收起" : "展开");
                // Each expand reloads page 1, replacing the lessons shown. Collapsing keeps the
                // lessons but hides the more view.
                if (item.onclick) {
                    getClassModuleLessonsBymid(item, false);
                } else {
                    more.setVisibility(View.GONE);
                }
            });
        }
    }
}
