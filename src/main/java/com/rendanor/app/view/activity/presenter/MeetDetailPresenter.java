/*
 * Loads a meet course detail screen step by step. getOnlineData fetches the course; a meet course
 * then waits for queryMeetConfig, and either path ends in onCourseLoaded. That method builds the
 * tabs and then calls queryLiveAndFace, whose reply goes to onLiveFacesLoaded. Subclasses change
 * the screen by overriding those two hooks. mCourseDetail, setBean and liveFaces hold the loaded
 * state; onLiveClick and buy do nothing until the course has arrived. A successful free join calls
 * getOnlineData again, so the whole chain reruns.
 */
package com.rendanor.app.view.activity.presenter;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.rendanor.app.view.activity.MeetCourseDetailBaseActivity;
import com.rendanor.app.view.activity.login.LoginActivity;
import com.rendanor.app.view.fragment.MeetDetailFragment;
import com.rendanor.app.view.fragment.MeetLiveFragment;
import com.rendanor.app.view.fragment.MeetLiveModuleLessonFragment;
import com.rendanor.app.view.fragment.MeetTeachersFragment;
import com.dravadex.yunduoketang.data.live.NormalCourseLive;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiListResult;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.response.bean.CheckHasProtocalBean;
import com.dravadex.yunduoketang.net.response.bean.CourseBean;
import com.dravadex.yunduoketang.net.response.bean.LiveFace;
import com.dravadex.yunduoketang.net.response.bean.MeetSetBean;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.util.ToastUtil;
import com.dravadex.yunduoketang.view.adapter.BasePagerAdapter;
import com.dravadex.yunduoketang.view.bean.CourseLiveFaceHintBean;

import java.util.ArrayList;
import java.util.List;
import com.rendanor.app.view.activity.PayNewActivity;

/**
 * Presenter of the tabbed meet course detail (MeetCourseDetailActivity): it loads the course
 * (course/queryCourseDetail), the school's booking configuration for meet courses
 * (course/queryMeetConfig) and the course's live and face-to-face lessons
 * (course/queryCourseLiveAndFaceList); it builds the tabs 详情 / 目录 / 课表 (and 老师 for meet
 * courses), enters live lessons (purchase and login checks, then NormalCourseLive) and buys the
 * course (payOrder/makeOrderZero for a free course, the payment screen otherwise).
 */
public class MeetDetailPresenter extends MeetDetailBasePresenter {

    /** The payment screen, opened by name. */

    protected final MeetCourseDetailBaseActivity activity;
    /**
     * Set only by a successful getOnlineData; while it is null, the methods that need it return
     * early.
     */
    protected CourseBean mCourseDetail;
    /**
     * Stays null for non-meet courses, or when the configuration request fails before any success.
     */
    protected MeetSetBean setBean;
    /**
     * Replaced with a fresh list on every lessons reply and never null, so a list already handed
     * to the screen is not changed by later replies.
     */
    protected List<LiveFace> liveFaces = new ArrayList<>();
    /**
     * Empty after a successful lessons reply, otherwise the error text passed along with the list.
     */
    protected String liveFaceMsg = "";
    /**
     * Built once with this screen; onLiveClick with module details stores them here before
     * entering a lesson.
     */
    protected final NormalCourseLive mCourseLive;

    /**
     * Created by initTab, and each call to it replaces them.
     */
    protected MeetDetailFragment mDetailFragment;
    protected MeetLiveModuleLessonFragment mLessonFragment;
    protected MeetLiveFragment mLiveFragment;
    protected MeetTeachersFragment mTeachersFragment;
    protected BasePagerAdapter mPagerAdapter;

    /** The selected tab; its tag (a string resource id) decides whether a live hint shows. */
    protected int postion = 0;

    public MeetDetailPresenter(NetManager netManager, DaoSession daoSession, MeetCourseDetailBaseActivity activity) {
        super(netManager, daoSession, activity);
        this.activity = activity;
        this.mCourseLive = new NormalCourseLive(activity, daoSession, netManager);
    }

    public CourseBean getMCourseDetail() {
        return mCourseDetail;
    }

    public MeetSetBean getSetBean() {
        return setBean;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    /** Loads the course; a failure tells the user and closes the screen. */
    public void getOnlineData() {
        Setting setting = Setting.getInstance(activity);
        JsonObject params = BasicBean.newInstance(activity);
        params.addProperty("token", setting.getToken());
        params.addProperty("classTypeId", activity.getClassTypeId());
        params.addProperty("classPackageId", activity.getCoursePkgId());
        // -1 means no logged-in user, and then userId is left out of the request.
        if (setting.getUserId() != -1) {
            params.addProperty("userId", setting.getUserId());
        }
        NetManager.getApiData("course/queryCourseDetail", params, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(activity) {
                    @Override
                    protected void onHandleSuccess(Response<String> result) {
                        YunduoApiResult<CourseBean> apiResult = JsonUtil.json2Bean(result.body(),
                                new TypeToken<YunduoApiResult<CourseBean>>() {
                                });
                        // Nothing on the screen can show without the course, so any failure ends
                        // the screen after a toast.
                        if (apiResult == null || apiResult.getFlag() != 0 || apiResult.getData() == null) {
                            ToastUtil.showStringToast(activity, apiResult == null ? "数据错误" : apiResult.getMsg());
                            activity.finish();
                            return;
                        }
                        mCourseDetail = apiResult.getData();
                        // Only meet courses wait for the booking configuration; other courses go
                        // straight to building the screen.
                        if (mCourseDetail.isMeet()) {
                            queryMeetConfig();
                        } else {
                            onCourseLoaded();
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable t) {
                        super.onHandleError(t);
                        activity.finish();
                    }
                });
    }

    private void queryMeetConfig() {
        JsonObject params = BasicBean.newInstance(activity);
        params.addProperty("token", Setting.getInstance(activity).getToken());
        // The configuration reply ends in onCourseLoaded whether it succeeds or not, so the screen
        // is built even without a configuration.
        mNetManager.getApiDataFirstNet("course/queryMeetConfig", params)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(activity) {
                    @Override
                    protected void onHandleSuccess(Response<String> result) {
                        YunduoApiResult<MeetSetBean> beanResult = JsonUtil.json2Bean(result.body(),
                                new TypeToken<YunduoApiResult<MeetSetBean>>() {
                                });
                        if (beanResult != null && beanResult.getFlag() == 0) {
                            setBean = beanResult.getData();
                            if (setBean != null && setBean.getCompany_function_set() != null) {
                                // Only the latest configuration is kept.
                                mDaoSession.runInTx(() -> {
                                    mDaoSession.getMeetFunctionSetBeanDao().deleteAll();
                                    mDaoSession.getMeetFunctionSetBeanDao().insert(setBean.getCompany_function_set());
                                });
                            }
                        }
                        onCourseLoaded();
                    }

                    @Override
                    protected void onHandleError(Throwable t) {
                        super.onHandleError(t);
                        // On a network error, setBean keeps its previous value, which is null on
                        // the first load.
                        onCourseLoaded();
                    }
                });
    }

    /** The course (and configuration) is in: build the screen, then load the lessons. */
    protected void onCourseLoaded() {
        // initTab runs first so that mDetailFragment exists before it receives the course.
        initTab();
        activity.setCourseDetail(mCourseDetail);
        if (mDetailFragment != null) {
            mDetailFragment.setData(mCourseDetail);
        }
        // Lessons are requested only after the tabs exist, so onLiveFacesLoaded can find
        // mLiveFragment.
        queryLiveAndFace();
    }

    /** Builds the tabs and hands them to the screen. */
    public void initTab() {
        if (mCourseDetail == null) {
            return;
        }
        // fragments, titles and tags are parallel lists. A non-meet course gets three tabs with
        // tags 1, 2 and 3, and a meet course adds a fourth with tag 4.
        ArrayList<Fragment> fragments = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        List<Object> tags = new ArrayList<>();

        mDetailFragment = MeetDetailFragment.newInstance(activity);
        fragments.add(mDetailFragment);
        titles.add("详情");
        tags.add(TAG_DETAIL);

        mLessonFragment = MeetLiveModuleLessonFragment.newInstance(activity, lessonTabType(mCourseDetail));
        fragments.add(mLessonFragment);
        titles.add("目录");
        tags.add(TAG_DIRECTORY);

        mLiveFragment = MeetLiveFragment.newInstance(activity, MeetLiveFragment.TAB_LIVE);
        fragments.add(mLiveFragment);
        titles.add("课表");
        tags.add(TAG_SCHEDULE);

        if (mCourseDetail.isMeet()) {
            mTeachersFragment = MeetTeachersFragment.newInstance(activity);
            fragments.add(mTeachersFragment);
            titles.add("老师");
            tags.add(TAG_TEACHERS);
        }
        mPagerAdapter = new BasePagerAdapter(activity.getSupportFragmentManager(), fragments, titles, tags);
        activity.initData(mPagerAdapter);
    }

    /**
     * These integers are the tags stored with each tab; getCourseLiveFaceHintBean compares the
     * selected tab's tag against them.
     */
    public static final int TAG_DETAIL = 1;
    public static final int TAG_DIRECTORY = 2;
    public static final int TAG_SCHEDULE = 3;
    public static final int TAG_TEACHERS = 4;

    /** The directory of face-to-face courses lists face lessons, of video-only courses recordings. */
    static int lessonTabType(CourseBean course) {
        // The flags are checked in the order live, face, video; the first that equals 1 wins, and
        // a null flag counts as off. A course with both liveFlag and faceFlag at 1 gets TAB_LIVE.
        if (course.getLiveFlag() != null && course.getLiveFlag() == 1) {
            return MeetLiveModuleLessonFragment.TAB_LIVE;
        }
        if (course.getFaceFlag() != null && course.getFaceFlag() == 1) {
            return MeetLiveModuleLessonFragment.TAB_FACE;
        }
        if (course.getVideoFlag() != null && course.getVideoFlag() == 1) {
            return MeetLiveModuleLessonFragment.TAB_RECORDLIST;
        }
        return MeetLiveModuleLessonFragment.TAB_OTHER;
    }

    /** The course's live and face-to-face lessons, for the schedule. */
    protected void queryLiveAndFace() {
        Setting setting = Setting.getInstance(activity);
        JsonObject params = BasicBean.newInstance(activity);
        params.addProperty("token", setting.getToken());
        params.addProperty("classTypeId", activity.getClassTypeId());
        if (setting.getUserId() != -1) {
            params.addProperty("userId", setting.getUserId());
        }
        NetManager.getApiData("course/queryCourseLiveAndFaceList", params, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(activity, false) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        YunduoApiListResult<LiveFace> result = JsonUtil.json2Bean(response.body(),
                                new TypeToken<YunduoApiListResult<LiveFace>>() {
                                });
                        // A reply with a non-zero flag also clears the list. A network error
                        // reaches no code here, so the previous list stays.
                        liveFaces = new ArrayList<>();
                        if (result != null && result.getFlag() == 0) {
                            if (result.getData() != null) {
                                liveFaces.addAll(result.getData());
                            }
                            liveFaceMsg = "";
                        } else {
                            liveFaceMsg = result == null ? "数据错误" : result.getMsg();
                        }
                        onLiveFacesLoaded(liveFaces, liveFaceMsg);
                    }
                });
    }

    /**
     * Overridable hook; here the schedule fragment gets the lessons, and nothing happens until
     * initTab has created it.
     */
    protected void onLiveFacesLoaded(List<LiveFace> list, String msg) {
        if (mLiveFragment != null) {
            mLiveFragment.setData(list, msg);
        }
    }

    /** The live hint: on the directory tab, the directory's current or next live lesson. */
    public CourseLiveFaceHintBean getCourseLiveFaceHintBean() {
        // Before the tabs are built there is no adapter, the tag is null, and the method returns a
        // hidden hint.
        Object tag = mPagerAdapter == null ? null : mPagerAdapter.getOtherTagByPosition(postion);
        if (tag instanceof Integer && (Integer) tag == TAG_DIRECTORY && mLessonFragment != null) {
            return mLessonFragment.getCurrentLiveFace();
        }
        CourseLiveFaceHintBean bean = new CourseLiveFaceHintBean();
        bean.setShowHint(false);
        return bean;
    }

    /** A lesson of module moduleName/moduleId was tapped: remember the module, then enter it. */
    @Override
    public void onLiveClick(LiveFace liveFace, String moduleName, int moduleId, String classTypeId, int buyFlag) {
        // The module details are stored in mCourseLive first, so the single-argument overload
        // below enters the lesson with them.
        mCourseLive.setListData(moduleName, moduleId, classTypeId, buyFlag, activity);
        onLiveClick(liveFace);
    }

    /**
     * Enters the lesson's live room or replay. Before purchase only free lessons (freeFlag 1) can
     * be watched, and a course open to logged-in users only needs a login.
     */
    public void onLiveClick(LiveFace liveFace) {
        if (mCourseDetail == null || liveFace == null) {
            return;
        }
        boolean loggedIn = Setting.getInstance(activity).getUserId() != -1;
        // A buyFlag that is null or anything other than 1 counts as not bought. Example: not
        // bought and freeFlag 0 sends a logged-out user to login and shows a toast to a logged-in
        // one. With freeFlag 1 and user_see_auth LAND_USERS, a logged-out user is sent to login.
        // Otherwise the lesson opens.
        if (mCourseDetail.getBuyFlag() == null || mCourseDetail.getBuyFlag() != 1) {
            if (liveFace.getFreeFlag() != 1) {
                if (!loggedIn) {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                } else {
                    ToastUtil.showStringToast(activity, "请购买后观看");
                }
                return;
            }
            if ("LAND_USERS".equalsIgnoreCase(mCourseDetail.getUser_see_auth()) && !loggedIn) {
                activity.startActivity(new Intent(activity, LoginActivity.class));
                return;
            }
        }
        // Bought courses reach this line with no checks.
        mCourseLive.toLiveOrReplay(liveFace, activity.getClassTypeId());
    }

    /** Joins a free course at once; a paid one goes to the payment screen. Needs a login. */
    public void buy() {
        if (mCourseDetail == null) {
            return;
        }
        if (Setting.getInstance(activity).getUserId() == -1) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            return;
        }
        // A null or zero price counts as free, and a missing comId is sent as -1.
        if (mCourseDetail.getRealPrice() == null || mCourseDetail.getRealPrice() == 0) {
            buyZero(mCourseDetail.getComId() == null ? -1 : mCourseDetail.getComId());
        } else {
            toPay(mCourseDetail);
        }
    }

    /**
     * Joins a free course. A flag of 0 reloads the course through getOnlineData, which rebuilds
     * the tabs with the new purchase state. A reply without a flag is ignored, and a non-zero flag
     * shows the server's msg when there is one.
     */
    public void buyZero(int comId) {
        Setting setting = Setting.getInstance(activity);
        JsonObject params = BasicBean.newInstance(activity);
        params.addProperty("token", setting.getToken());
        params.addProperty("comId", comId);
        params.addProperty("userId", setting.getUserId());
        NetManager.getApiData("payOrder/makeOrderZero", params, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(activity) {
                    @Override
                    protected void onHandleSuccess(Response<String> result) {
                        JsonObject obj = JsonUtil.json2Bean(result.body(), JsonObject.class);
                        if (obj == null || !obj.has("flag")) {
                            return;
                        }
                        if (obj.get("flag").getAsInt() == 0) {
                            ToastUtil.showStringToast(activity, "加入成功");
                            getOnlineData();
                        } else if (obj.has("msg")) {
                            ToastUtil.showStringToast(activity, obj.get("msg").getAsString());
                        }
                    }
                });
    }

    /** Checks the order's protocol, then opens the payment screen for the course's goods id. */
    private void toPay(final CourseBean bean) {
        // Only a parsed reply with flag 0 opens the payment screen; the course's comId goes as a
        // string extra.
        JsonObject params = BasicBean.newInstance(activity);
        params.addProperty("token", Setting.getInstance(activity).getToken());
        params.addProperty("id", bean.getOrderId());
        NetManager.postApiDataNoCache("payOrder/checkHasProtocal", params)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(activity) {
                    @Override
                    protected void onHandleSuccess(Response<String> result) {
                        YunduoApiResult<CheckHasProtocalBean> netObj = JsonUtil.json2Bean(result.body(),
                                new TypeToken<YunduoApiResult<CheckHasProtocalBean>>() {
                                });
                        if (netObj == null) {
                            return;
                        }
                        if (netObj.getFlag() != 0) {
                            ToastUtil.showStringToast(activity, netObj.getMsg());
                            return;
                        }
                        Intent intent = new Intent(activity, PayNewActivity.class);
                        intent.putExtra("comId", String.valueOf(bean.getComId()));
                        activity.startActivity(intent);
                    }
                });
    }

    /** The meet screens play no recorded video, so playback always starts at the beginning. */
    @Override
    public int getSeekToPosition(long lessonId) {
        return 0;
    }
}
