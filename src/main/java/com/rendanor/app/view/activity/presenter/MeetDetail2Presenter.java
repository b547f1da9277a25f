/*
 * Drives the single-page course detail screen on top of MeetDetailPresenter's loading chain. The
 * course, plus the booking configuration for meet courses, is loaded by the parent. The overridden
 * onCourseLoaded then gives the screen three section titles and their indexes instead of building
 * tab fragments. After that it requests the lessons and the first QA_PAGE_SIZE questions side by
 * side. Lessons reach the screen through onLiveFacesLoaded and questions through setQuestions. The
 * live hint is computed here from the stored lessons, because there is no directory fragment to
 * ask.
 */
package com.rendanor.app.view.activity.presenter;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.rendanor.app.view.activity.MeetCourseDetail2Activity;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.bean.LiveFace;
import com.dravadex.yunduoketang.net.response.bean.QaListBean;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.DateUtil;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.view.bean.BottomTabEntity;
import com.dravadex.yunduoketang.view.bean.CourseLiveFaceHintBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Presenter of the one-page course detail (MeetCourseDetail2Activity): besides the course, the
 * booking configuration and the lessons (as MeetDetailPresenter) it loads the course's latest
 * questions (qa/loadQuestionList), and fills the page's sections 详情 / 目录 / 问答 instead of tabs.
 */
public class MeetDetail2Presenter extends MeetDetailPresenter {

    /** Questions shown on the page; the rest are in the course's Q&A list. */
    static final int QA_PAGE_SIZE = 2;

    /**
     * The same object as the parent's activity field, kept with its concrete type for
     * initData(tabs, sections, ...), setLessons and setQuestions.
     */
    private final MeetCourseDetail2Activity activity2;

    public MeetDetail2Presenter(NetManager netManager, DaoSession daoSession, MeetCourseDetail2Activity activity) {
        super(netManager, daoSession, activity);
        this.activity2 = activity;
    }

    @Override
    protected void onCourseLoaded() {
        // tabs and sections are parallel lists: the tab at index i maps to section i, and the icon
        // ids are zero.
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        ArrayList<Integer> sections = new ArrayList<>();
        String[] titles = {"详情", "目录", "问答"};
        for (int i = 0; i < titles.length; i++) {
            tabs.add(new BottomTabEntity(titles[i], 0, 0));
            // The page's sections are the children of its list, in the tabs' order.
            sections.add(i);
        }
        // initTab is not called on this path, so no fragments or pager adapter exist, and the
        // parent's fragment fields stay null.
        activity2.initData(tabs, sections, mCourseDetail);
        activity2.setCourseDetail(mCourseDetail);
        // The lessons and questions requests run independently; neither waits for the other.
        queryLiveAndFace();
        queryQuestions();
    }

    @Override
    protected void onLiveFacesLoaded(List<LiveFace> list, String msg) {
        // Replaces the parent's hook, which would write to mLiveFragment, a field that is never
        // created on this screen.
        activity2.setLessons(list, msg);
    }

    /** The first questions asked about this course. */
    public void queryQuestions() {
        Setting setting = Setting.getInstance(activity2);
        JsonObject info = BasicBean.newInstance(activity2);
        info.addProperty("token", setting.getToken());
        info.addProperty("userId", setting.getUserId());
        info.addProperty("schoolId", setting.getSchoolId());
        info.addProperty("courseFlag", 1);
        info.addProperty("courseId", activity2.getClassTypeId());
        // The item ids are sent only once the course has loaded.
        if (mCourseDetail != null) {
            info.addProperty("itemOneId", mCourseDetail.getItemOneId());
            info.addProperty("itemSecondId", mCourseDetail.getItemSecondId());
        }
        info.addProperty("page", 1);
        info.addProperty("pageSize", QA_PAGE_SIZE);
        NetManager.getApiData("qa/loadQuestionList", info, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(activity2, false) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        QaListBean bean = JsonUtil.json2Bean(response.body(), QaListBean.class);
                        // A null bean, a non-zero flag or missing data all become an empty list,
                        // so setQuestions is called on every parsed reply. Network errors are left
                        // to YunduoProgressSubscriber's own handling.
                        List<QaListBean.DataBean> list = bean == null || bean.getFlag() != 0 || bean.getData() == null
                                ? new ArrayList<QaListBean.DataBean>() : bean.getData();
                        activity2.setQuestions(list);
                    }
                });
    }

    /**
     * The page has no directory tab: the hint is the course's current or next live lesson, with the
     * lesson only while it is live or starts within 30 minutes.
     */
    @Override
    public CourseLiveFaceHintBean getCourseLiveFaceHintBean() {
        CourseLiveFaceHintBean hint = new CourseLiveFaceHintBean();
        Date now = DateUtil.getNow();
        // liveFaces is the list queryLiveAndFace keeps; until its reply arrives it is empty and no
        // hint shows.
        LiveFace live = CommonUtil.getRecentLive(now, liveFaces);
        if (live == null) {
            hint.setShowHint(false);
            return hint;
        }
        hint.setShowHint(true);
        try {
            // Date and time are joined with a space and parsed with FORMATOR_HM; a parse failure
            // is caught below and hides the hint.
            Date start = DateUtil.FORMATOR_HM.parse(live.getLessonDate() + " " + live.getLessonTimeStart());
            Date end = DateUtil.FORMATOR_HM.parse(live.getLessonDate() + " " + live.getLessonTimeEnd());
            long nowMs = now.getTime();
            // 30 * 60 * 1000 = 1,800,000 ms. For a lesson from 10:00 to 11:00: at 09:35 the hint
            // is the upcoming text with 10:00, at 10:20 it is the live text, and at 09:00 or after
            // 11:00 it shows the next-live line instead.
            if (start.getTime() - 30 * 60 * 1000L <= nowMs && nowMs <= end.getTime()) {
                hint.setLiveFace(live);
                hint.setLiveStateHint(start.getTime() <= nowMs ? "直播中" : "即将开始:" + live.getLessonTimeStart());
                hint.setLiveTime(live.getLessonName());
            } else {
                hint.setLiveStateHint("暂无直播");
                hint.setLiveTime("下次直播：" + live.getLessonDate() + "  " + live.getLessonTimeStart() + "-" + live.getLessonTimeEnd());
            }
        } catch (Exception e) {
            hint.setShowHint(false);
        }
        return hint;
    }
}
