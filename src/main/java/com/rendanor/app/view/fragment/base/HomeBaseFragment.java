package com.rendanor.app.view.fragment.base;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aozhuo.edu.R;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.rendanor.app.view.activity.MainActivity;
import com.rendanor.app.view.activity.NewsDetailActivity;
import com.rendanor.app.view.activity.QaDetailActivity;
import com.rendanor.app.view.activity.SubjectListBaseActivity;
import com.rendanor.app.view.activity.SubjectPaperTypeBaseActivity;
import com.rendanor.app.view.activity.VipAreaMoreActivity;
import com.rendanor.app.view.activity.login.LoginActivity;
import com.rendanor.app.view.fragment.CourseFragment;
import com.rendanor.app.view.fragment.HomeXinRuiOneFragment;
import com.rendanor.app.view.fragment.component.HomeComponent;
import com.rendanor.app.view.fragment.module.HomeModule;
import com.rendanor.app.view.fragment.presenter.HomePresenter;
import com.dravadex.yunduoketang.Common;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.data.ModeController;
import com.dravadex.yunduoketang.data.live.CourseLiveManager;
import com.dravadex.yunduoketang.database.bean.CourseList;
import com.dravadex.yunduoketang.database.bean.Subject;
import com.dravadex.yunduoketang.database.bean.SysConfigService;
import com.dravadex.yunduoketang.database.bean.TikuTopicConfig;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.response.bean.CheckLivePermissionBean;
import com.dravadex.yunduoketang.net.response.bean.CourseBean;
import com.dravadex.yunduoketang.net.response.bean.CourseBeanSection;
import com.dravadex.yunduoketang.net.response.bean.CourseItemListBean;
import com.dravadex.yunduoketang.net.response.bean.CourseModuleListBean;
import com.dravadex.yunduoketang.net.response.bean.CoursePackageBean;
import com.dravadex.yunduoketang.net.response.bean.CoursePackageBeanSection;
import com.dravadex.yunduoketang.net.response.bean.CycleBean;
import com.dravadex.yunduoketang.net.response.bean.HeadLineListBean;
import com.dravadex.yunduoketang.net.response.bean.MainPageBean;
import com.dravadex.yunduoketang.net.response.bean.MsgCountBean;
import com.dravadex.yunduoketang.net.response.bean.NewsListBean;
import com.dravadex.yunduoketang.net.response.bean.OpenCourseBean;
import com.dravadex.yunduoketang.net.response.bean.QuestionsBean;
import com.dravadex.yunduoketang.net.response.bean.TikuListBean;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.util.SqlUtil;
import com.dravadex.yunduoketang.util.ToastUtil;
import com.dravadex.yunduoketang.view.bean.CourseTypeBean;
import com.dravadex.yunduoketang.view.event.EventGoneDotEvent;
import com.dravadex.yunduoketang.view.event.EventShowDotEvent;
import com.dravadex.yunduoketang.view.event.HomeSchoolChangEvent;
import com.dravadex.yunduoketang.view.event.LoginOutEvent;
import com.dravadex.yunduoketang.view.event.RegisterLoginEvent;
import com.dravadex.yunduoketang.view.event.XCourseListChangeEvent;
import com.dravadex.yunduoketang.view.typeEnum.LiveCompanyTypeEnum;
import com.dravadex.yunduoketang.view.typeEnum.ThemeModeEnum;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Abstract home-page fragment. It fetches nothing itself: subclasses draw each page section
 * through the abstract show* methods, and this class supplies navigation, login gating and event
 * handling.
 */
public abstract class HomeBaseFragment extends BaseFragment {

    private Unbinder unBinder;
    HomeComponent mHomeComponent;
    @Inject
    public HomePresenter mHomePresenter;
    @Inject
    public DaoSession mDaoSession;
    @Inject
    public NetManager mNetManager;
    private EventBus mEventBus;

    /**
     * Always builds a HomeXinRuiOneFragment, whatever the mode. The mode only supplies the
     * "isWrap" flag.
     */
    public static HomeBaseFragment newInstance(String course, ThemeModeEnum mode, MainActivity activity) {
        Bundle args = new Bundle();
        args.putString("course", course);
        args.putBoolean("isWrap", mode.isWrap());
        HomeBaseFragment fragment = HomeXinRuiOneFragment.newInstance(activity);
        // Arguments are set after the subclass instance is built, so this bundle replaces any
        // bundle that instance set for itself.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        unBinder = ButterKnife.bind(this, mContentView);
        mEventBus = EventBus.getDefault();
        // Paired with the unregister in onDestroy. Registration happens once per view creation, so
        // a second initView on the same instance without a destroy in between would register
        // twice.
        mEventBus.register(this);
        // Returns early when no user is logged in, so a guest home page never asks for the unread
        // count.
        getMessageCount();
    }


    @Override
    protected void setListener() {
    }

    @Override
    public void onFirstUserVisible(boolean isFirst) {

    }

    @Override
    public void onUserVisible() {

    }

    @Override
    public void onFirstUserInvisible() {
        // The first hide goes through the same path as later hides, so refreshComplete also runs
        // the first time the page is hidden.
        super.onFirstUserInvisible();
        onUserInvisible();
    }

    @Override
    public void onUserInvisible() {
        // refreshComplete is empty here. A subclass that overrides it gets it called whenever the
        // page becomes invisible.
        refreshComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each release is null-checked because destruction can come before injection or initView
        // has run.
        if (mHomePresenter != null) mHomePresenter.destroy();
        if (unBinder != null) unBinder.unbind();
        if (mEventBus != null) mEventBus.unregister(this);
    }

    @Override
    protected void onCreateComponent() {
        super.onCreateComponent();
        // The host must be MainActivity; any other activity throws ClassCastException here.
        // Injection fills mHomePresenter, mDaoSession and mNetManager, so none of them is usable
        // before this runs.
        mHomeComponent = ((MainActivity) getActivity())
                .getComponent()
                .plus(new HomeModule(this));
        mHomeComponent.inject(this);
    }

    protected void prepare() {
    }

    private void setFooterDatas(MainPageBean mainPageBean) {
        if (CheckUtil.isEmpty(mainPageBean)) return;
        List<SysConfigService> sysConfigServices;
        sysConfigServices = mDaoSession.getSysConfigServiceDao().loadAll();
        // Only the first stored SysConfigService row is used. With no rows, null is passed and the
        // nav table is skipped.
        showViewBySort(mainPageBean, CheckUtil.isNotEmpty(sysConfigServices) ? sysConfigServices.get(0) : null);
        Map<String, String> sequences = mainPageBean.getSequences();
        Map<String, String> alias = mainPageBean.getAlias();
        Iterator<Map.Entry<String, String>> it = sequences.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            String type = entry.getValue();
            String sequence = entry.getKey();
            String tabName = null;

            if (alias != null) {
                tabName = alias.get(type);
            }
        }
    }

    /**
     * Fixed section order: headlines, then recommended courses, then the nav table.
     */
    public void showViewBySort(MainPageBean mainPageBean, SysConfigService sysconfig) {
        if (CheckUtil.isNotEmpty(mainPageBean)) {
            showXRInformation(mainPageBean.getHeadLineList());
        }
        if (CheckUtil.isNotEmpty(mainPageBean.getRecomCourse())) {
            showTypeCourseView("推荐课程", mainPageBean, sysconfig, "recommod");
        }
        if (CheckUtil.isNotEmpty(sysconfig)) {
            showTable(sysconfig);
        }
    }

    public void showViewBySort(String sequence, String type, String tabName, MainPageBean mainPageBean, SysConfigService sysconfig) {
        // type must be non-null. Unknown types fall through every branch and show nothing.
        if (type.equals("RECOMM_COURSE")) {
            showTypeCourseView(tabName, mainPageBean, sysconfig, "recommod");
        } else if (type.equals("TOP_NAV")) {
            showTable(sysconfig);
        } else if (type.equals("COURSE")) {
            ArrayList<CourseModuleListBean> courseModuleList = mainPageBean.getCourseModuleList();
            if (CheckUtil.isNotEmpty(courseModuleList)) {
                CourseModuleListBean courseModuleListBean = null;
                CourseModuleListBean temp;
                for (int i = 0; i < courseModuleList.size(); i++) {
                    temp = courseModuleList.get(i);
                    // The map key is the sequence as text; a non-numeric key throws
                    // NumberFormatException. If no module has that sequence, nothing is shown for
                    // it.
                    if (temp.getSequence() == Integer.parseInt(sequence)) {
                        courseModuleListBean = temp;
                        break;
                    }
                }
                if (CheckUtil.isNotEmpty(courseModuleListBean))
                    showTechnologyFrontierSection(courseModuleListBean.getModuleName(), courseModuleListBean);
            }
        } else if (type.equals("NEWS")) {
            showNewsSection(tabName, mainPageBean.getNewsList());
        } else if (type.equals("VIP_COURSE")) {
            showTypeCourseView(tabName, mainPageBean, sysconfig, "vipCourse");
        } else if (type.equals("QUESTION_ANSWER")) {
            showQaSection(tabName, mainPageBean.getQuestions());
        } else if (type.equals("QUESTION_BANK")) {
            // Expects a non-null list for this type.
            ArrayList<TikuListBean> tikuList = mainPageBean.getTikuList();
            for (TikuListBean tikuListBean : tikuList) {
                ArrayList<Subject> mSubjectList = tikuListBean.getSubject();
                if (CheckUtil.isNotEmpty(mSubjectList)) {

                    for (Subject subject : mSubjectList) {
                        // Each subject is stamped with its question bank's id before storage, so
                        // stored subjects can be found per bank.
                        subject.setTikuId(tikuListBean.getId());
                    }
                    // Subjects are written to the database before the section is shown.
                    SqlUtil.insertSubjectData(mDaoSession, tikuListBean.getId(), mSubjectList);
                }
            }
            showTiKuSection(tabName, tikuList);
        } else if (type.equals("OPEN_CLASS")) {
            mainPageBean.getOpenCourse();
        } else if (type.equals("CLASS_TYPE")) {
            showSubjectSection(tabName, mainPageBean.getItemList());
        } else if (type.equals("RECOMM_CLASSPACKAGE")) {
            showCoursePackageSection(tabName, mainPageBean.getRecomClassPackage());
        }
    }

    protected abstract void showTypeCourseView(String tabName, MainPageBean mainPageBean, SysConfigService sysconfig, String recommod);

    protected abstract void showTable(SysConfigService sysconfig);

    protected abstract void showXRInformation(List<HeadLineListBean> headLineList);

    protected abstract void showTechnologyFrontierSection(String mTabName, CourseModuleListBean courseModuleListBean);

    protected abstract void showNewsSection(String mTabName, ArrayList<NewsListBean> newsList);

    protected abstract void showQaSection(String mTabName, ArrayList<QuestionsBean> questions);

    protected abstract void showSubjectSection(String mTabName, ArrayList<CourseItemListBean> itemList);

    protected abstract void showCoursePackageSection(String mTabName, ArrayList<CoursePackageBean> openCourse);

    protected abstract void showTiKuSection(String mTabName, ArrayList<TikuListBean> tikuList);

    public void refreshComplete() {
    }

    protected abstract void refresh(boolean mIsFirstIn);

    protected void setTopDatas(ArrayList<CycleBean> cycleBeanList) {
    }

    protected void jumpToPkgDetail(CoursePackageBeanSection item) {
        // Header rows only label a group and are not clickable targets.
        if (item.isHeader) {
        } else {
            CoursePackageBean packageBean = item.t;
            ModeController.startCoursePackageActivity(getActivity(), packageBean.getId());
        }
    }

    protected void jumpToSubject(CourseItemListBean item) {
        // The static CourseFragment.mCourseTypeBean is the hand-off to the course list, so it must
        // be set before the presenter switches to it.
        CourseFragment.mCourseTypeBean = new CourseTypeBean(item.getId(), item.getItemName(), item.getParentId());
        mHomePresenter.jumpCourseListPart();
    }

    protected void jumpTabToCourse(CourseTypeBean courseTypeBean) {
        CourseFragment.mCourseTypeBean = courseTypeBean;
        mHomePresenter.jumpCourseListPart();
    }

    protected void jumpToSubjectMore(CourseTypeBean courseTypeBean) {
        CourseFragment.mCourseTypeBean = courseTypeBean;
        mHomePresenter.jumpCourseListPart();
    }

    public CourseTypeBean genCourseTypeBean(int itemId) {
        // Returns null when no stored course category has this id.
        CourseList mParentCourseList = mDaoSession.getCourseListDao().load(Long.valueOf(itemId));
        CourseTypeBean courseTypeBean = null;
        if (mParentCourseList != null) {
            courseTypeBean = new CourseTypeBean(mParentCourseList.getId(), mParentCourseList.getItemName(), mParentCourseList.getParentId());
        }
        return courseTypeBean;
    }

    protected void jumpToTikuListMore() {
        // true means a login is required. It becomes false only when the first config row allows a
        // free trial (1) and its no-login flag is 0. Any exception, for example an empty table,
        // leaves login required.
        boolean loginRequired = true;
        try {
            List<TikuTopicConfig> list = mDaoSession.getTikuTopicConfigDao().loadAll();

            if ((list.get(0).getFreeStuTry() == 1) && list.get(0).getNologinTopicFlag() == 0)
                loginRequired = false;

        } catch (Exception e) {
        }
        if (loginRequired) {
            // -1 is the user id when nobody is logged in.
            if (Setting.getInstance(context).getUserId() == -1) {
                startActivity(new Intent(context, LoginActivity.class));
            } else {
                SubjectListBaseActivity.toTikuListPage(mDaoSession, context, null);
            }
        } else
            SubjectListBaseActivity.toTikuListPage(mDaoSession, context, null);
    }

    protected void jumpToTikuList(TikuListBean item) {
        // Same login gate as jumpToTikuListMore, but an admitted user still has to pass
        // checkPermission.
        boolean loginRequired = true;
        try {
            List<TikuTopicConfig> list = mDaoSession.getTikuTopicConfigDao().loadAll();

            if ((list.get(0).getFreeStuTry() == 1) && list.get(0).getNologinTopicFlag() == 0)
                loginRequired = false;

        } catch (Exception e) {
        }
        if (loginRequired) {
            if (Setting.getInstance(context).getUserId() == -1) {
                startActivity(new Intent(context, LoginActivity.class));
            } else {
                checkPermission(item);
            }
        } else
            checkPermission(item);
    }

    /**
     * 权限验证
     *
     * @param item
     */
    public void checkPermission(TikuListBean item) {
        // Only 0 blocks the user; any other value opens the bank.
        if (item.getAllowUse() == 0) {
            ToastUtil.showStringToast(context, "您没有做题权限");
            return;
        } else//有权限
        {
            turnToTopic(item);
        }
    }

    /**
     * 跳转到题库
     */
    private void turnToTopic(TikuListBean item) {
        Bundle bundle = new Bundle();
        // Subject id and name are sent only when the bank has a first subject; tikuId is always
        // sent.
        if (CheckUtil.isNotEmpty(item.getSubject())) {
            Subject subject = item.getSubject().get(0);
            if (CheckUtil.isNotEmpty(subject)) {
                bundle.putInt("subjectId", subject.getSubjectId());
                bundle.putString("subjectName", subject.getSubjectName());
            }
        }
        bundle.putInt("tikuId", item.getId());
        SubjectPaperTypeBaseActivity.toTikuTypePage(mDaoSession, context, bundle);
    }

    protected void jumpToQaDetail(int type, QuestionsBean item) {
        // CanDel is true only when the question's author is the current user.
        boolean students = (item.getUserId() == Setting.getInstance(context).getUserId());
        Intent intent = new Intent(context, QaDetailActivity.class);
        intent.putExtra("TYPE", type);
        intent.putExtra("CanDel", students);
        intent.putExtra("ID", item.getId());
        intent.putExtra("IsCorP", "");
        // Type 3 gets the privilege as a number under "ReplyPrivilege"; every other type gets it
        // as a string under "AnsAuth".
        if (type == 3)
            intent.putExtra("ReplyPrivilege", item.getReplyPrivilege());
        else intent.putExtra("AnsAuth", String.valueOf(item.getReplyPrivilege()));
        startActivity(intent);
    }

    protected void jumpToNewsDetail(NewsListBean item) {
        if (item == null) return;
        Intent newsDetailIntent = new Intent(context, NewsDetailActivity.class);
        newsDetailIntent.putExtra("newsId", item.getId());
        newsDetailIntent.putExtra("title", "新闻详情");
        // Both news overloads use request code 2001, so a result cannot tell which one started the
        // activity.
        startActivityForResult(newsDetailIntent, 2001);
    }

    protected void jumpToNewsDetail(HeadLineListBean item) {
        if (item == null) return;
        Intent newsDetailIntent = new Intent(context, NewsDetailActivity.class);
        newsDetailIntent.putExtra("newsId", item.getId());
        newsDetailIntent.putExtra("title", "新闻详情");
        startActivityForResult(newsDetailIntent, 2001);
    }

    protected void jumpToCourseDetail(CourseBeanSection item) {
        if (item.isHeader) {
        } else {
            CourseBean courseBean = item.t;
            // Only pure live courses (live flag 1, not mixed) open the live detail page;
            // everything else opens the regular course detail.
            if (courseBean.getLiveFlag() == 1 && !courseBean.isMix()) {
                ModeController.startLiveCourseDetailActivity(getActivity(),
                        0, courseBean.getClassTypeId());
            } else {
                ModeController.startCourseDetailActivity(getActivity(), 0, courseBean.getClassTypeId());
            }
        }
    }

    protected void jumpToCourseMore(CourseBeanSection item) {
        // A header containing "会员" opens the VIP area instead of the course list.
        if (item.header.contains("会员")) {
            startActivity(new Intent(context, VipAreaMoreActivity.class));
        } else {
            // Clearing the shared type bean means the course list gets no category from this page.
            CourseFragment.mCourseTypeBean = null;
            mHomePresenter.jumpCourseListPart();
        }

    }

    /**
     * Order: subclass preparation, then the top carousel, then the sections.
     */
    public void setData(MainPageBean mMainPageBean) {
        if (CheckUtil.isEmpty(mMainPageBean)) return;
        prepare();
        setTopDatas(mMainPageBean.getCycle());
        setFooterDatas(mMainPageBean);
    }

    /**
     * All handlers run on the main thread, so they may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeSchoolEvent(HomeSchoolChangEvent event) {
        // Other flag values of this event are ignored.
        if (event.getFlag() == Common.SCHOOL_CHANGED) {
            refresh(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(RegisterLoginEvent event) {
        refresh(true);
        initJiGuang();
        getMessageCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOutEvent(LoginOutEvent event) {
        refresh(true);
    }

    /**
     * EventBus dispatches by parameter type, so sharing the method name with the logout handler is
     * harmless.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOutEvent(XCourseListChangeEvent event) {
        mHomePresenter.jumpCourseListPart();
    }

    private void initJiGuang() {

    }

    private void getMessageCount() {
        // Covers both -1 (not logged in) and 0.
        if (Setting.getInstance(context).getUserId() <= 0) {
            return;
        }
        JsonObject params = BasicBean.newInstance(context);
        params.addProperty("token", Setting.getInstance(context).getToken());
        params.addProperty("userId", Setting.getInstance(context).getUserId());
        mNetManager.getApiData("user/getStudentReadSum", params)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(this) {

                    @Override
                    protected void onHandleSuccess(Response<String> stringResponse) {
                        String body = stringResponse.body();
                        YunduoApiResult<MsgCountBean> yunduoApiResult = JsonUtil.json2Bean(body, new TypeToken<YunduoApiResult<MsgCountBean>>() {
                        });
                        // Flag 0 is success; anything else shows the server message.
                        if (yunduoApiResult.getFlag() == 0) {
                            setMsgCount(yunduoApiResult.getData());
                        } else {
                            noticeError(yunduoApiResult.getMsg());
                        }
                    }
                });
    }

    private void setMsgCount(MsgCountBean data) {
        // A positive count shows the dot with that number; zero or less hides it.
        int totalCount = data.getUnRead();
        if (totalCount > 0) {
            EventBus.getDefault().post(new EventShowDotEvent(0, totalCount));
        } else {
            EventBus.getDefault().post(new EventGoneDotEvent(0));
        }
    }

    /**
     * 进入直播课程
     */

    public void jumpToOpenCourse(final OpenCourseBean item) {
        // The login requirement is fetched network-first, so a changed setting applies on the next
        // tap.
        getIProgressDialog().show();
        JsonObject params = BasicBean.newInstance(YunApplation.context);
        params.addProperty("token", Setting.getInstance(YunApplation.context).getToken());
        params.addProperty("code", "OPENCLASS_SETTING_NEEDLOGIN");
        mNetManager.getApiDataFirstNet("company/getStatusByFunctionCode", params)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(this) {
                    @Override
                    protected void onHandleSuccess(Response<String> stringResponse) {
                        String body = stringResponse.body();
                        JsonObject yunduoApiResult = JsonUtil.json2Bean(body, new TypeToken<JsonObject>() {
                        });
                        // Flag 1 together with no logged-in user sends the user to login;
                        // otherwise the course is opened directly.
                        if (yunduoApiResult.get("flag").getAsInt() == 1 && Setting.getInstance(YunApplation.context).getUserId() == -1) {
                            //公开课权限开启
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        } else {
                            toLiveOrReplay(item);
                        }
                    }
                });
    }

    /**
     * 判断直播/回放
     */
    public void toLiveOrReplay(final OpenCourseBean data) {
        // passed on as isWatchBack
        boolean isWatchBack = true;
        // Status 1 stops here with an error. Status 0 is the only status that can be passed on as
        // a replay: for BJY, BLVS and ZS only when a replay exists, for HT and TKY always, and for
        // other providers never.
        if (data.getStatus() == 1) {
            noticeError(getString(R.string.class_no_begin));
            return;
        } else if (data.getStatus() == 0) {
            LiveCompanyTypeEnum companyTypeEnum = LiveCompanyTypeEnum.getTypeEnumByName(data.getLiveServiceProvider());
            if (companyTypeEnum == LiveCompanyTypeEnum.Live_Company_TYPE_BJY
                    || companyTypeEnum == LiveCompanyTypeEnum.LIVE_COMPANY_TYPE_BLVS
                    || companyTypeEnum == LiveCompanyTypeEnum.LIVE_COMPANY_TYPE_ZS) {
                if (data.isHasReplay() != 1) {
                    noticeError(getString(R.string.no_playback));
                    return;
                }
            } else if (companyTypeEnum != LiveCompanyTypeEnum.LIVE_COMPANY_TYPE_HT
                    && companyTypeEnum != LiveCompanyTypeEnum.LIVE_COMPANY_TYPE_TKY) {
                isWatchBack = false;
            }

        } else {
            isWatchBack = false;
        }
        if (data == null) {
            return;
        }
        liveCanPlay(data, isWatchBack);
    }

    private void liveCanPlay(final OpenCourseBean liveFace, final boolean isWatchBack) {
        //判断课程是否可以进入
        JsonObject params = BasicBean.newInstance(YunApplation.context);
        params.addProperty("token", Setting.getInstance(YunApplation.context).getToken());
        // The room id sent as "url" depends on the provider code: "gh" uses its own id field,
        // while "zs", "ht" and "bjy" share the room number. Other codes send no url.
        if (liveFace.getLiveCompanyType().equals("gh")) {
            params.addProperty("url", liveFace.getLiveroomIdGh());
        } else if (liveFace.getLiveCompanyType().equals("zs")) {
            params.addProperty("url", liveFace.getLiveroomNo());
        } else if (liveFace.getLiveCompanyType().equals("ht")) {
            params.addProperty("url", liveFace.getLiveroomNo());
        } else if (liveFace.getLiveCompanyType().equals("bjy")) {
            params.addProperty("url", liveFace.getLiveroomNo());
        }
        params.addProperty("lessonId", liveFace.getId());
        params.addProperty("status", liveFace.getPlayStatus());
        long userId = Setting.getInstance(YunApplation.context).getUserId();
        // The user id is only sent when someone is logged in.
        if (userId != -1) {
            params.addProperty("userId", userId);
        }
        // NO_CACHE makes every attempt re-check permission with the server.
        mNetManager.getApiData("course/checkOpenCoursePermission", params, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(this) {
                    @Override
                    protected void onHandleSuccess(Response<String> stringResponse) {
                        String body = stringResponse.body();
                        YunduoApiResult<CheckLivePermissionBean> yunduoApiResult = JsonUtil.json2Bean(body, new TypeToken<YunduoApiResult<CheckLivePermissionBean>>() {
                        });
                        // Both the request flag and the permission flag must be 0 before the live
                        // manager starts; a refused permission shows the server's reason.
                        if (yunduoApiResult.getFlag() == 0) {
                            CheckLivePermissionBean mCheckLivePermissionBean = yunduoApiResult.getData();
                            if (mCheckLivePermissionBean.getFlag() == 0) {
                                CourseLiveManager.newInstance(getActivity(), mDaoSession).live(liveFace, isWatchBack, mCheckLivePermissionBean, true);
                            } else {
                                //无权限
                                noticeError(mCheckLivePermissionBean.getReason());
                            }
                        } else {
                            noticeError(yunduoApiResult.getMsg());
                        }
                    }
                });
    }
}
