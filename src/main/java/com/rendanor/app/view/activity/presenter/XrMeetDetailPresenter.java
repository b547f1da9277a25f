/*
 * Presenter behind the meet and course detail screen. getOnlineData loads the course detail first
 * and, from its success handler, starts the follow-up requests: meet configuration, meet-hour
 * records and the video chapter list. It also builds the two-tab pager. Each follow-up request
 * clears its own boolean flag when it starts and sets it again when it succeeds, then calls
 * initActivity. Only when every relevant flag is set does initActivity hand the course to the
 * detail fragment and activity. Clicks on video lectures and live sessions pass through purchase,
 * login, personal-info, protocol and permission checks before the activity plays them, and several
 * of these steps share one confirm dialog.
 */
package com.rendanor.app.view.activity.presenter;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.aozhuo.edu.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.rendanor.app.view.activity.FileDisplayActivity;
import com.rendanor.app.view.activity.MeetCourseDetailBaseActivity;
import com.rendanor.app.view.activity.ModifyUserInfoActivity;
import com.rendanor.app.view.activity.PayNewActivity;
import com.rendanor.app.view.activity.ProtocolActivity;
import com.rendanor.app.view.activity.login.LoginActivity;
import com.rendanor.app.view.fragment.MeetLiveFragment;
import com.rendanor.app.view.fragment.MeetTeachersFragment;
import com.rendanor.app.view.fragment.XrMeetDetailFragment;
import com.rendanor.app.view.fragment.XrMeetLiveModuleLessonFragment;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.data.DeviceInfoManager;
import com.dravadex.yunduoketang.data.ExaminationManager;
import com.dravadex.yunduoketang.data.live.NormalCourseLive;
import com.dravadex.yunduoketang.database.bean.DownLoadVideo;
import com.dravadex.yunduoketang.database.bean.MarqueeBean;
import com.dravadex.yunduoketang.database.bean.TeacherHourBean;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.VideoListResult;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.response.bean.CheckHasProtocalBean;
import com.dravadex.yunduoketang.net.response.bean.CourseBean;
import com.dravadex.yunduoketang.net.response.bean.GetProtocalBean;
import com.dravadex.yunduoketang.net.response.bean.LiveFace;
import com.dravadex.yunduoketang.net.response.bean.MeetSetBean;
import com.dravadex.yunduoketang.net.response.bean.ProtocalBean;
import com.dravadex.yunduoketang.net.response.bean.VideoCourseBean;
import com.dravadex.yunduoketang.net.response.bean.YunduoLecture;
import com.dravadex.yunduoketang.net.subsciber.BaseSubscriber;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.util.SqlUtil;
import com.dravadex.yunduoketang.util.ToastUtil;
import com.dravadex.yunduoketang.view.adapter.BasePagerAdapter;
import com.dravadex.yunduoketang.view.bean.CheckVideoPlayAndCourseTestBean;
import com.dravadex.yunduoketang.view.bean.CourseLiveFaceHintBean;
import com.dravadex.yunduoketang.view.dialog.ConfirmDialog;
import com.dravadex.yunduoketang.view.dialog.ProgressDialog;
import com.dravadex.yunduoketang.view.popup.CourseVideoDownLoadPopup;
import com.dravadex.yunduoketang.view.typeEnum.DownloadState;
import com.dravadex.yunduoketang.view.typeEnum.VideoFileTypeEnum;
import com.dravadex.yunduoketang.view.typeEnum.VideoStorageTypeEnum;

import java.util.ArrayList;
import java.util.List;

public class XrMeetDetailPresenter extends MeetDetailBasePresenter {

    /**
     * Live and face session lists; live and liveFaceMsg are the values passed to mLiveFragment
     * when a meet course finishes loading.
     */
    List<LiveFace> live = new ArrayList<>();
    List<LiveFace> face = new ArrayList<>();
    //视频课章节视频
    List<VideoCourseBean> video = new ArrayList<>();
    /**
     * Meet configuration returned by queryMeetConfig; stays null until that request succeeds, and
     * is exposed through getSetBean.
     */
    MeetSetBean setBean = null;
    /**
     * Message handed to the live fragment together with the live list in initActivity.
     */
    String liveFaceMsg = "";
    /**
     * Completion flags read by initActivity. Each starts true, so a request that is never issued
     * does not hold back initActivity; the matching request method clears its flag before sending
     * and sets it again on success.
     */
    boolean queryMeetConfiged = true;
    boolean courseDetailed = true;
    boolean queryLiveAndFaced = true;
    boolean queryVideoed = true;

    /**
     * Same completion-flag pattern for the meet-hour lookup; only read for meet courses.
     */
    boolean findStuHasMeetHoured = true;
    /**
     * Course detail from the last course/queryCourseDetail response; most click and purchase paths
     * read it and return early or do nothing useful until it is set.
     */
    private CourseBean mCourseDetail;
    private BasePagerAdapter mCourseDetailPagerAdapter;
    private XrMeetDetailFragment mDetailFragment;
    /**
     * Directory tab fragment created in initTab; null until then, which getCurrentLiveFace checks.
     */
    XrMeetLiveModuleLessonFragment meetLiveModuleLessonFragment;
    private MeetTeachersFragment mTearchersFragment;
    private MeetLiveFragment mLiveFragment;
    MeetCourseDetailBaseActivity activity;
    Resources res;
    /**
     * Single confirm dialog shared by checkNet (non-WiFi prompt) and showDialog (personal info
     * prompt); each sets its own text and click listener before showing it.
     */
    ConfirmDialog mConfirmDialog;
    /**
     * Blocking progress dialog driven by loading(true/false) across the request chain.
     */
    public ProgressDialog mDialog;

    public CourseBean getMCourseDetail() {
        return mCourseDetail;
    }

    /**
     * 会议详情的
     * @param manager
     * @param session
     * @param activity
     */
    public XrMeetDetailPresenter(NetManager manager, DaoSession session, MeetCourseDetailBaseActivity activity) {
        // The dialogs and the live helper all need the activity, so the activity is stored before
        // they are created.
        super(manager, session, activity);
        this.activity = activity;
        res = this.activity.getResources();
        mConfirmDialog = new ConfirmDialog(this.activity);
        mDialog = new ProgressDialog(this.activity);
        // Download SDK settings are applied here, before any download popup or cached playback can
        // use them.
        initDownloadConfig();
        // The live helper receives the same DAO session and network manager as this presenter, so
        // live clicks use the same storage and request layer.
        mCourseLive = new NormalCourseLive(this.activity, session,manager);
    }

    private NormalCourseLive mCourseLive;

    public MeetSetBean getSetBean() {
        return setBean;
    }

    /**
     * Holds a string resource id identifying the selected tab (R.string.xr_meet_tab_detail or
     * R.string.xr_meet_tab_directoy), not a pager index; 0 until set.
     */
    int currentTabTag = 0;

    public void setCurrentTabTag(int currentTabTag) {
        this.currentTabTag = currentTabTag;
    }

    public VideoListResult<VideoCourseBean> getVideoListResult() {
        return videoListResult;
    }

    /**
     * Raw chapter list response from queryVideo; its data becomes the video field.
     */
    VideoListResult<VideoCourseBean> videoListResult;

    /**
     * Reference-counting is not done: one loading(false) dismisses the dialog no matter how many
     * requests called loading(true).
     */
    public void loading(boolean isLoading) {
        if (isLoading) {
            // Skips showing when the activity is finishing, so no window is opened for an activity
            // that is closing.
            if (!mDialog.isShowing() && !activity.isFinishing()) {
                mDialog.show();
            }
        } else {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    }

    /**
     * Reads the BLVS keys and the CC user id and API key from Setting and passes them to
     * CommonUtil; both storage types are configured regardless of which one the course uses.
     */
    private void initDownloadConfig() {
        CommonUtil.initBlVSConfig(YunApplation.context,
                Setting.getInstance(activity).getBlvsSecretKey(),
                Setting.getInstance(activity).getBlvsPramsKey(),
                Setting.getInstance(activity).getBlvsSdkScretStr());
        CommonUtil.initCCConfig((YunApplation) activity.getApplication(), Setting.getInstance(activity).getCCUserId(), Setting.getInstance(activity).getCCApiKey());
    }

    /**
     * 开始缓存
     */
    public void cacheDownload() {
        // Downloads are refused for a course whose data is no longer valid, before any list is
        // built.
        if (!activity.getmCourseDetail().isDataValid()) {
            ToastUtil.showToast(activity, R.string.course_is_outdate);
            return;
        }
        // Builds the downloadable items from the activity's course detail and the chapter list
        // loaded by queryVideo; if queryVideo has not run, video is the empty initial list and the
        // toast below is shown.
        List<DownLoadVideo> downLoadVideoList = CommonUtil.getDownLoadVideoByVCB(activity.getmCourseDetail(), video, activity);
        if (CheckUtil.isEmpty(downLoadVideoList)) {
            ToastUtil.showToast(activity, R.string.no_course_voide_to_download);
            return;
        }
        getDownLoadPopup(downLoadVideoList).showPopupWindow();
    }

    CourseVideoDownLoadPopup downLoadPopup;

    /**
     * Always returns a new popup for the given list; an existing popup is dismissed and dropped
     * first so two cannot be open at once.
     */
    private CourseVideoDownLoadPopup getDownLoadPopup(List<DownLoadVideo> downLoadVideoList) {
        // Exceptions raised while dismissing the old popup are swallowed so a fresh popup is still
        // created.
        try {
            if (CheckUtil.isNotEmpty(downLoadPopup)) {
                downLoadPopup.dismiss();
                downLoadPopup = null;
            }
        } catch (Exception e) {
        }
        downLoadPopup = new CourseVideoDownLoadPopup(activity.getMDaoSession(), activity, downLoadVideoList);
        return downLoadPopup;
    }

    /**
     * For the directory tab the answer comes from the pager adapter: the tag object stored at
     * pager position postion. With the tags added in initTab, position 1 maps back to
     * R.string.xr_meet_tab_directoy. This branch needs initTab to have created the adapter.
     */
    public int getCurrentTabTag() {
        if (currentTabTag == R.string.xr_meet_tab_detail) {
            return currentTabTag;
        } else if (currentTabTag == R.string.xr_meet_tab_directoy) {
            // postion is the pager index set through setPostion; the cast assumes the stored tag
            // object is an Integer, as initTab adds.
            return (int) mCourseDetailPagerAdapter.getOtherTagByPosition(postion);
        }
        return currentTabTag;
    }

    /**
     * Picks the live hint for the current tab: the detail tab hides the hint, the directory tab
     * asks the lesson fragment, and any other tag returns a fresh default bean.
     */
    public CourseLiveFaceHintBean getCourseLiveFaceHintBean() {
        //当前选项卡
        int tempTag = getCurrentTabTag();
        CourseLiveFaceHintBean bean = new CourseLiveFaceHintBean();
        // Cases are string resource ids, matching what getCurrentTabTag returns.
        switch (tempTag) {
            case R.string.xr_meet_tab_detail:
                bean.setShowHint(false);
                break;
            case R.string.xr_meet_tab_directoy:
                bean = getCurrentLiveFace();
                break;

        }
        return bean;
    }

    /**
     * Evaluates the current tab but always returns false, so callers never show the download view
     * from here.
     */
    public boolean isShowDownLoadView() {
        getCurrentTabTag();
        return false;

    }

    /**
     * Asks the server for the path of a course file and opens it through toFileDisplay with the
     * given type.
     */
    public void getCourseVideoPath(long fileId, int type) {
        loading(true);
        JsonObject params = BasicBean.newInstance(activity);
        params.addProperty("token", Setting.getInstance(activity).getToken());
        params.addProperty("fileId", fileId);
        // A user id of -1 is treated as not logged in, so userId is sent only for signed-in users;
        // the same check appears across this class.
        if (Setting.getInstance(activity).getUserId() != -1) {
            params.addProperty("userId", Setting.getInstance(activity).getUserId());
        }
        mNetManager.getApiData("course/getCourseVideoPath", params, CacheMode.NO_CACHE)
                .subscribe(new BaseSubscriber<Response<String>>() {
                    @Override
                    protected void onHandleSuccess(Response<String> result) {
                        loading(false);
                        YunduoApiResult<JsonObject> apiResult = JsonUtil.json2Bean(result.body(), new TypeToken<YunduoApiResult<JsonObject>>() {
                        });
                        // A flag of 0 marks success in these API responses; any other value
                        // carries a message that is shown instead.
                        if (apiResult.getFlag() == 0) {
                            JsonObject obj = apiResult.getData();
                            // A success response without filePath only dismisses the progress
                            // dialog and opens nothing.
                            if (obj.has("filePath")) {
                                String filePath = obj.get("filePath").getAsString();
                                toFileDisplay(type, filePath);
                            }
                        } else {
                            notice(apiResult.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable t) {
                        loading(false);
                        notice();
                    }
                });
    }

    /**
     * 跳转
     *
     * @param type
     * @param filePath
     */
    public void toFileDisplay(int type, String filePath) {
        if (type == FileDisplayActivity.TYPE_AUDIO) {//音频的path 不是url
            activity.toPlayMp3(filePath);
        } else {
            // Non-audio files open FileDisplayActivity, which receives the type and the path under
            // its own key constants.
            Intent intent = new Intent(activity, FileDisplayActivity.class);
            intent.putExtra(FileDisplayActivity.KEY_TYPE, type);
            intent.putExtra(FileDisplayActivity.KEY_URL, filePath);
            activity.startActivity(intent);
        }
    }

    /**
     * Entry point for loading the screen. It shows the progress dialog, marks the detail as
     * pending and requests the course by class type and package ids. The dialog stays up until
     * initActivity sees every required flag set, or until an error dismisses it and closes the
     * activity.
     */
    public void getOnlineData() {
        loading(true);
        // Cleared so initActivity cannot complete with a stale detail while this request is in
        // flight, for example when buyZero calls this method again.
        courseDetailed = false;
        JsonObject params = BasicBean.newInstance(activity);
        params.addProperty("token", Setting.getInstance(activity).getToken());
        params.addProperty("classTypeId", activity.getClassTypeId());
        params.addProperty("classPackageId", activity.getCoursePkgId());
        if (Setting.getInstance(activity).getUserId() != -1) {
            params.addProperty("userId", Setting.getInstance(activity).getUserId());
        }
        mNetManager.getApiData("course/queryCourseDetail", params, CacheMode.NO_CACHE)
                .subscribe(new BaseSubscriber<Response<String>>() {
                    @Override
                    protected void onHandleSuccess(Response<String> result) {
                        YunduoApiResult<CourseBean> apiResult = JsonUtil.json2Bean(result.body(), new TypeToken<YunduoApiResult<CourseBean>>() {
                        });
                        // The detail is stored even when the flag is non-zero; in that case the
                        // activity is finished below.
                        courseDetailed = true;
                        mCourseDetail = apiResult.getData();
                        if (apiResult.getFlag() == 0) {
                            //课程详情加载完毕后，直接弹出
                            if(Setting.getInstance(activity).getCompanyId() == 3213
                                    &&CheckUtil.isNotEmpty(mCourseDetail)
                                    &&mCourseDetail.getBuyFlag()==1){
                                // For company id 3213 with a bought course, a personal-info check
                                // runs as soon as the detail arrives, using DIALOG_FLAG_AGO (1),
                                // so showDialog would use the general content text.
                                showPersonalDataDialog(mCourseDetail.getComId(),DIALOG_FLAG_AGO);
                            }
                            // Meet courses need the meet config and, when bought, the meet-hour
                            // records; other courses need the chapter list. For a bought meet
                            // course, queryMeetConfiged and findStuHasMeetHoured are both false
                            // when initActivity first runs below, so completion waits for both
                            // replies.
                            if (mCourseDetail.isMeet()) {
                                queryMeetConfig();
                                if(CheckUtil.isNotEmpty(mCourseDetail)&&mCourseDetail.getBuyFlag()==1){
                                    queryLiveAndFace();
                                    findStuHasMeetHour();
                                }
                            } else {
                                queryLiveAndFace();
                                queryVideo();
                            }
                            // initTab runs before initActivity in this handler, so mDetailFragment
                            // exists when initActivity reads it here.
                            initTab();
                            initActivity();
                        } else {
                            // Any non-zero flag closes the screen after showing the server
                            // message.
                            loading(false);
                            notice(apiResult.getMsg());
                            activity.finish();
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable t) {
                        loading(false);
                        notice();
                        activity.finish();
                    }
                });
    }

    /**
     * Fetches the meet configuration. A successful reply replaces the locally stored function
     * settings and then retries initActivity; a failed or non-zero reply closes the activity.
     */
    private void queryMeetConfig() {
        queryMeetConfiged = false;
        JsonObject params = BasicBean.newInstance(activity);
        params.addProperty("token", Setting.getInstance(activity).getToken());
        // Uses the network-first fetch rather than getApiData with NO_CACHE like the other detail
        // requests.
        mNetManager.getApiDataFirstNet("course/queryMeetConfig", params)
                .subscribe(new BaseSubscriber<Response<String>>() {
                    @Override
                    protected void onHandleSuccess(Response<String> result) {
                        queryMeetConfiged = true;
                        YunduoApiResult<MeetSetBean> beanResult = JsonUtil.json2Bean(result.body(), new TypeToken<YunduoApiResult<MeetSetBean>>() {
                        });
                        setBean = beanResult.getData();
                        if (beanResult.getFlag() == 0) {
                            if (CheckUtil.isNotEmpty(setBean)) {
                                if (CheckUtil.isNotEmpty(setBean.getCompany_function_set())) {
                                    DaoSession mDaoSession = activity.getMDaoSession();
                                    // Delete and insert run in one transaction, so the meet
                                    // function table ends up holding only the set from this
                                    // response.
                                    mDaoSession.runInTx(new Runnable() {
                                        @Override
                                        public void run() {
                                            mDaoSession.getMeetFunctionSetBeanDao().deleteAll();
                                            mDaoSession.getMeetFunctionSetBeanDao().insert(setBean.getCompany_function_set());
                                        }
                                    });
                                }
                            }
                            // Called even when setBean or its function set is empty; the flag has
                            // already been set, so completion is not blocked.
                            initActivity();
                        } else {
                            loading(false);
                            notice(beanResult.getMsg());
                            activity.finish();
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable t) {
                        loading(false);
                        notice();
                        activity.finish();
                    }
                });
    }

    /**
     * Loads the chapter and lecture list only for courses whose video flag is 1; otherwise
     * queryVideoed keeps its current value.
     */
    private void queryVideo() {
        if (mCourseDetail.getVideoFlag() != 1) {
            return;
        }
        // After the early return this condition always holds.
        if (mCourseDetail.getVideoFlag() == 1) {
            queryVideoed = false;
            JsonObject params = BasicBean.newInstance(activity);
            params.addProperty("token", Setting.getInstance(activity).getToken());
            params.addProperty("classTypeId", activity.getClassTypeId());
            if (Setting.getInstance(activity).getUserId() != -1) {
                params.addProperty("userId", Setting.getInstance(activity).getUserId());
            }
            mNetManager.getApiData("course/queryCourseVideoListNew", params, CacheMode.NO_CACHE)
                    .subscribe(new BaseSubscriber<Response<String>>() {
                        @Override
                        protected void onHandleSuccess(Response<String> result) {
                            // Set before parsing, so a non-zero flag still counts as finished even
                            // though the activity is then closed.
                            queryVideoed = true;
                            videoListResult =
                                    JsonUtil.json2Bean(result.body(), new TypeToken<VideoListResult<VideoCourseBean>>() {
                                    });
                            if (videoListResult.getFlag() == 0) {
                                // Replaces the chapter list used by cacheDownload,
                                // getYunduoLectureByLeid and getSeekToPosition.
                                video = videoListResult.getData();
                                initActivity();
                            } else {
                                loading(false);
                                notice(videoListResult.getMsg());
                                activity.finish();
                            }
                        }

                        @Override
                        protected void onHandleError(Throwable t) {
                            loading(false);
                            notice();
                            activity.finish();
                        }
                    });
        }
    }

    /**
     * Returns when neither the face flag nor the live flag equals 1; otherwise it only sets
     * queryLiveAndFaced to true. Nothing in this class sets that flag to false, so it does not
     * hold back initActivity.
     */
    private void queryLiveAndFace() {
        if (!mCourseDetail.getFaceFlag().equals(1) && !mCourseDetail.getLiveFlag().equals(1)) {
            return;
        }
        queryLiveAndFaced = true;
    }

    /**
     * 获取有听课任务的教研会
     */
    private void findStuHasMeetHour() {
        // Looks up the meet hours that carry a listening task for this student in the course's
        // meet module and stores them locally; only called for bought meet courses.
        findStuHasMeetHoured = false;
        JsonObject params = BasicBean.newInstance(activity);
        params.addProperty("token", Setting.getInstance(activity).getToken());
        params.addProperty("classTypeId", activity.getClassTypeId());
        // The meet module id comes from the loaded course detail, so this must run after
        // getOnlineData has set mCourseDetail.
        params.addProperty("classModuleNoId", mCourseDetail.getMeet_moduleNoId());
        params.addProperty("stuId", Setting.getInstance(activity).getStuId());

        activity.getMNetManager().getApiDataFirstNet("course/findStuHasMeetHour", params)
                .subscribe(new BaseSubscriber<Response<String>>() {
                    @Override
                    protected void onHandleSuccess(Response<String> result) {
                        findStuHasMeetHoured = true;
                        YunduoApiResult<JsonObject> apiResult = JsonUtil.json2Bean(result.body(), new TypeToken<YunduoApiResult<JsonObject>>() {
                        });
                        if (apiResult.getFlag() == 0) {
                            // The records are read from the hasMeetHour array inside the data
                            // object; a missing or empty array stores nothing but still completes.
                            JsonArray jsonArray = apiResult.getData().getAsJsonArray("hasMeetHour");
                            if (CheckUtil.isNotEmpty(jsonArray)) {
                                List<TeacherHourBean> validList = JsonUtil.json2List(jsonArray.toString(), new TypeToken<List<TeacherHourBean>>() {
                                });
                                if (CheckUtil.isNotEmpty(validList)) {
                                    for (TeacherHourBean bean : validList) {
                                        // Every returned record is marked with isHasMeetHour = 1
                                        // before saving, so the local table can tell these apart
                                        // from other teacher hour rows.
                                        bean.setIsHasMeetHour(1);
                                    }
                                    SqlUtil.saveHasMeetHour(activity.getMDaoSession(), validList);
                                }
                            }
                            // Completion does not depend on whether any records were saved.
                            initActivity();
                        } else {
                            loading(false);
                            notice(apiResult.getMsg());
                            activity.finish();
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable t) {
                        loading(false);
                        notice();
                        activity.finish();
                    }
                });

    }

    /**
     * Joins a free course by creating a zero-price order for comId.
     */
    public void buyZero(int comId) {
        JsonObject params = BasicBean.newInstance(activity);
        params.addProperty("token", Setting.getInstance(activity).getToken());
        params.addProperty("comId", comId);
        params.addProperty("userId", Setting.getInstance(activity).getUserId());
        mNetManager.getApiData("payOrder/makeOrderZero", params, CacheMode.NO_CACHE)
                .subscribe(
                        new YunduoProgressSubscriber<Response<String>>(activity) {
                            @Override
                            protected void onHandleSuccess(Response<String> result) {
                                JsonObject obj = JsonUtil.json2Bean(result.body(), new TypeToken<JsonObject>() {
                                });
                                if (obj.get("flag").getAsInt() == 0) {
                                    notice("加入成功");
                                    // Marks the course bought locally, then reloads the whole
                                    // detail so tabs, flags and purchase-dependent requests are
                                    // rebuilt for the bought state.
                                    mCourseDetail.setBuyFlag(1);
                                    getOnlineData();
                                } else {
                                    notice(obj.get("msg").getAsString());
                                }
                            }
                        });

    }

    /**
     * 所有数据都初始化完毕
     */
    private void initActivity() {
        // Join point for the loading chain, called after each request succeeds. It does nothing
        // until the detail exists and every flag relevant to the course type is set.
        if (CheckUtil.isEmpty(mCourseDetail)) {
            return;
        }
        if (mCourseDetail.isMeet()) {
            // Meet courses wait on the meet config, detail, live/face and meet-hour flags.
            // Example: after the detail arrives with buyFlag 1, the config reply finds
            // findStuHasMeetHoured still false and returns; the meet-hour reply then passes this
            // check.
            if (!queryMeetConfiged || !courseDetailed || !queryLiveAndFaced || !findStuHasMeetHoured){
                return;
            }
            loading(false);
            // The live fragment is optional here and only fed when it exists.
            if (CheckUtil.isNotEmpty(mLiveFragment)) {
                mLiveFragment.setData(live, liveFaceMsg);
            }
            mDetailFragment.setData(mCourseDetail);
            activity.setCourseDetail(mCourseDetail);
        } else {
            // Non-meet courses wait on detail, live/face and the chapter list; queryVideoed stays
            // true when the course has no video, so only the detail is awaited.
            if (courseDetailed && queryLiveAndFaced && queryVideoed) {
                loading(false);
                mDetailFragment.setData(mCourseDetail);
                activity.setCourseDetail(mCourseDetail);
            }
        }

    }


    /**
     * Pager index of the selected tab, written by setPostion and read by getCurrentTabTag.
     */
    public int postion;

    public void setPostion(int postion) {
        this.postion = postion;
    }

    /**
     * Builds the detail and directory tabs and gives the adapter to the activity. Each tab's tag
     * object is its title string resource id, which getCurrentTabTag and getCourseLiveFaceHintBean
     * compare against.
     */
    public void initTab() {
        //tab
        ArrayList<Fragment> fragments = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        List<Object> objects = new ArrayList<>();
        // Without a course detail no tabs or fragments are created, and the lists built above are
        // discarded.
        if (CheckUtil.isEmpty(mCourseDetail)) {
            return;
        }

        // A new detail fragment is created on every call, and initActivity writes into whichever
        // instance was made last.
        mDetailFragment = XrMeetDetailFragment.newInstance(activity);
        //详情
        fragments.add(mDetailFragment);
        titles.add(res.getString(R.string.xr_meet_tab_detail));
        // Tag objects are added in the same order as fragments and titles, so position 0 is the
        // detail tab and position 1 the directory tab.
        objects.add(R.string.xr_meet_tab_detail);

        //目录
        meetLiveModuleLessonFragment = XrMeetLiveModuleLessonFragment.newInstance(activity, XrMeetLiveModuleLessonFragment.TAB_LIVE);
        fragments.add(meetLiveModuleLessonFragment);
        titles.add(res.getString(R.string.xr_meet_tab_directoy));
        objects.add(R.string.xr_meet_tab_directoy);

        // Tabs use the activity's support fragment manager.
        mCourseDetailPagerAdapter = new BasePagerAdapter(activity.getSupportFragmentManager(), fragments, titles, objects);

        activity.initData(mCourseDetailPagerAdapter);
    }

    /**
     * Values for showDialog: 0 selects the alternative content string and any other value selects
     * the general content string.
     */
    public int DIALOG_FLAG_PAY = 0;
    public int DIALOG_FLAG_AGO = 1;

    /**
     * 点击课程视频
     *
     * @param courseBean
     * @param lecture
     * @param bindStudy
     */
    public void onVideoClick(VideoCourseBean courseBean, YunduoLecture lecture, boolean bindStudy) {
        //刷新本地保存的跑马灯信息
        getHttpMarqueeData();
        //是否购买
        if (mCourseDetail.getBuyFlag() != 1) {
            //可以免费
            if (lecture.getFreeFlag() == 1) {
                // Unbought courses: a lecture with free flag 1 is gated by user_see_auth, free
                // flag 2 by test_listen_auth; either one set to LAND_USERS sends anonymous users
                // (user id -1) to login. The marquee refresh above runs without waiting for its
                // reply.
                if (mCourseDetail.getUser_see_auth().equalsIgnoreCase("LAND_USERS")
                        && Setting.getInstance(activity).getUserId() == -1) {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                    return;
                }

            } else if (lecture.getFreeFlag() == 2) {
                if (mCourseDetail.getTest_listen_auth().equalsIgnoreCase("LAND_USERS")
                        && Setting.getInstance(activity).getUserId() == -1) {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                    return;
                }
            } else {
                // Any other free flag on an unbought course stops here: anonymous users go to
                // login, signed-in users see a purchase prompt.
                if (Setting.getInstance(activity).getUserId() == -1) {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                } else {
                    notice("请购买后观看");
                }
                return;
            }
        }
        // For company id 3213 the personal-info check runs first and, if it does not show the
        // dialog, continues into getProtocolIsAgree; other companies go straight to the protocol
        // check. Type 0 marks a video click.
        if (Setting.getInstance(activity).getCompanyId() == 3213) {
            showPersonalDataDialog2(mCourseDetail.getComId(),0,courseBean,lecture,null);
        } else {
            getProtocolIsAgree(0, courseBean, lecture, null);
        }
    }

    /**
     * 是否 可以播放该视频 视频类,路径都是这个
     *
     * @param courseBean
     * @param lecture
     */
    private void videoCanPlay(final VideoCourseBean courseBean, final YunduoLecture lecture) {
        //如果是本地的  返回true  直接播放
        if (toPlayCacheVD(courseBean, lecture)) return;
        // Locally completed downloads are played without contacting the server; only online
        // playback reaches the permission check.
        loading(true);
        JsonObject params = BasicBean.newInstance(activity);
        params.addProperty("token", Setting.getInstance(activity).getToken());
        params.addProperty("classTypeId", activity.getClassTypeId());
        params.addProperty("moduleId",courseBean.getModuleId());
        params.addProperty("userId",Setting.getInstance(activity).getUserId());
        params.addProperty("lectureId",lecture.getId());
        // Two flag levels are checked: the outer response flag and the flag inside data; both must
        // be 0 to continue.
        mNetManager.getApiData("course/checkVideoPermission", params, CacheMode.NO_CACHE)
                .subscribe(new BaseSubscriber<Response<String>>() {
                    @Override
                    protected void onHandleSuccess(Response<String> result) {
                        JsonObject obj = JsonUtil.json2Bean(result.body(), new TypeToken<JsonObject>() {
                        });
                        if (obj.get("flag").getAsInt() == 0) {
                            JsonObject jobj = obj.get("data").getAsJsonObject();
                            // On success the progress dialog is left showing, because
                            // checkVideoPlayAndCourseTest dismisses it when its own reply arrives.
                            if (jobj.get("flag").getAsInt() == 0){
                                checkVideoPlayAndCourseTest(courseBean, lecture);
                                return;
                            }else {
                                notice(jobj.get("reason").getAsString());
                            }
                        } else {
                            notice(obj.get("msg").getAsString());
                        }
                        // Reached on every failure branch, so the dialog closes after the reason
                        // or message is shown.
                        loading(false);
                    }

                    @Override
                    protected void onHandleError(Throwable t) {
                        loading(false);
                        notice("网络错误");
                    }
                });
    }

    /**
     * Asks whether the learner may continue. For an ordinary lecture, permission leads to
     * playback; for a test lecture, the activity is prepared and the exam flow is started.
     */
    private void checkVideoPlayAndCourseTest(final VideoCourseBean courseBean, final YunduoLecture lecture) {
        JsonObject params = BasicBean.newInstance(activity);
        params.addProperty("token", Setting.getInstance(activity).getToken());
        params.addProperty("userId", Setting.getInstance(activity).getUserId());
        final VideoFileTypeEnum ft = VideoFileTypeEnum.getTypeEnumByName(lecture.getFileType());
        // Lectures whose file type maps to FILE_TYPE_TEST are sent as courseType 1; every other
        // type, including unknown ones, is sent as 0.
        final int courseType = (VideoFileTypeEnum.FILE_TYPE_TEST == ft) ? 1 : 0;
        params.addProperty("courseType", courseType);
        params.addProperty("chapterId", courseBean.getId());
        params.addProperty("id", lecture.getId());
        mNetManager.getApiData("course/checkVideoPlayAndCourseTest",
                params,
                CacheMode.NO_CACHE)
                .subscribe(new BaseSubscriber<Response<String>>() {
                    @Override
                    protected void onHandleSuccess(Response<String> result) {
                        loading(false);
                        YunduoApiResult<CheckVideoPlayAndCourseTestBean> myNetObj =
                                JsonUtil.json2Bean(result.body(), new TypeToken<YunduoApiResult<CheckVideoPlayAndCourseTestBean>>() {
                                });
                        if (myNetObj.getFlag() == 0) {
                            try {
                                CheckVideoPlayAndCourseTestBean bean = myNetObj.getData();
                                // With courseType 0, allowContinue false means an unmet test
                                // blocks playback; with courseType 1 it means this test attempt is
                                // not allowed.
                                if (courseType == 0) {
                                    if (!bean.isAllowContinue()) {
                                        noticeError("您有未达标测验，请完成测验并达标后继续学习");
                                    } else {
                                        toPlayVideo(courseBean, lecture);
                                    }
                                } else {
                                    // prepareTest is called before the allowContinue check, so the
                                    // activity is prepared even when the attempt is refused.
                                    activity.prepareTest();
                                    if (!bean.isAllowContinue()) {
                                        noticeError("不允许本次测验做题");
                                    } else {
                                        handleTest(bean, lecture);
                                    }
                                }
                            } catch (Exception e) {
                                // Any exception in handling the reply, such as a null data bean,
                                // falls back to playing the lecture.
                                toPlayVideo(courseBean, lecture);
                            }
                        } else {
                            notice(myNetObj.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable t) {
                        loading(false);
                        notice("网络错误");
                    }
                });
    }

    /**
     * 获取考试管理者
     */
    public ExaminationManager getExaminationManager() {
        // A new ExaminationManager is created on every call, sharing this activity's DAO session
        // and network manager.
        return ExaminationManager.newInstance(activity, activity.getMDaoSession(), mNetManager);
    }

    /**
     * Copies the lecture's name and id onto the check bean so the exam manager knows which lecture
     * the test belongs to.
     */
    private void handleTest(CheckVideoPlayAndCourseTestBean bean, YunduoLecture lecture) {
        bean.setLectureName(lecture.getLectureName());
        bean.setLectureId(lecture.getId());
        getExaminationManager().initData(bean);
    }

    /**
     * Resets the activity's detail display before playing.
     */
    private void toPlayVideo(VideoCourseBean courseBean, YunduoLecture yunduoLecture) {
        activity.reSetDetailShowView();
        playVideo(courseBean, yunduoLecture);
    }

    /**
     * 真正播放视频之前，需要先判断网络是否为wifi
     *
     * @param courseBean
     * @param yunduoLecture
     */
    public void playVideo(final VideoCourseBean courseBean, final YunduoLecture yunduoLecture) {
        // checkNet returns true when playback can start now; when it returns false because of the
        // non-WiFi prompt, the same play call runs from the dialog's confirm click instead.
        if (checkNet(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.play(courseBean, yunduoLecture);
            }
        })) {
            activity.play(courseBean, yunduoLecture);
        }
    }

    /**
     * 如果是cc，用videoCcId,
     * blvs 用webvideoId
     *
     * @param courseBean
     * @param lecture
     */
    private boolean toPlayCacheVD(VideoCourseBean courseBean, YunduoLecture lecture) {
        // CC lectures are keyed by videoCcId and BLVS lectures by webVideoId; any other storage
        // type leaves the id empty, so no cached copy is looked up and online playback follows.
        String videoId = "";
        VideoStorageTypeEnum typeEnum = VideoStorageTypeEnum.getTypeEnumByName(lecture.getStorageType());
        switch (typeEnum) {
            case VIDEO_STORAGE_TYPE_CC:
                videoId = lecture.getVideoCcId();
                break;
            case VIDEO_STORAGE_TYPE_BLVS:
                videoId = lecture.getWebVideoId();
                break;
        }
        boolean toPlay = false;
        // The cached record is matched by lecture id, storage video id and current user id, so
        // downloads made under another account are not used.
        if (CheckUtil.isNotEmpty(videoId)) {
            toPlay = toVDPage(SqlUtil.getDownLoadVideoByVid(activity, activity.getMDaoSession(), lecture.getId(), videoId, Setting.getInstance(activity).getUserId()));
        }
        return toPlay;
    }


    /**
     * Plays from a local download only when the record exists, its state is COMPLETED, the course
     * data is still valid and the storage type is BLVS or CC; any failed check returns false so
     * the caller goes online.
     */
    private boolean toVDPage(DownLoadVideo downLoadVideo) {
        if (CheckUtil.isEmpty(downLoadVideo)) {
            return false;
        }
        if (DownloadState.getTypeEnumByName(downLoadVideo.getState()) != DownloadState.COMPLETED) {
            return false;
        }
        if (!mCourseDetail.isDataValid()) {
            return false;
        }
        // The seek position is looked up from the loaded chapter list by lesson id; the returned
        // value is not kept here.
        getSeekToPosition(downLoadVideo.getLessonId());
        VideoStorageTypeEnum typeEnum = VideoStorageTypeEnum.getTypeEnumByName(downLoadVideo.getStorageType());
        // The storage type is checked again on the download record itself, since the offline
        // player path handles only these two types.
        if (typeEnum != VideoStorageTypeEnum.VIDEO_STORAGE_TYPE_BLVS
                && typeEnum != VideoStorageTypeEnum.VIDEO_STORAGE_TYPE_CC) {
            return false;
        }
        toNextPlayPage(downLoadVideo);
        return true;
    }

    /**
     * 根据视频id 获取播放时间
     *
     * @param id
     * @return
     */
    public YunduoLecture getYunduoLectureByLeid(long id) {
        // Linear search over every chapter's lectures; returns the first lecture with a matching
        // id, or null when the chapter list is empty or has no match.
        if (CheckUtil.isEmpty(video)) return null;
        for (VideoCourseBean courseBean : video) {
            List<YunduoLecture> lectures = courseBean.getLectures();
            if (CheckUtil.isNotEmpty(lectures)) {
                for (YunduoLecture lecture : lectures) {
                    if (lecture.getId() == id) {
                        return lecture;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Resume position for a lecture: its recorded study length when positive, otherwise 0.
     * Example: studyLength 125 gives 125; a lecture not in the list or with length 0 gives 0.
     */
    @Override
    public int getSeekToPosition(long id) {
        int pos = 0;
        YunduoLecture bean = getYunduoLectureByLeid(id);
        if (CheckUtil.isNotEmpty(bean) && bean.getStudyLength() > 0) {
            pos = bean.getStudyLength();
        }
        return pos;

    }

    public void refreshVideoStatus() {

    }

    /**
     * Hands the live list id, state, secret and teacher/student id to the live helper, then runs
     * the shared click checks.
     */
    @Override
    public void onLiveClick(LiveFace liveFace,String liveid,int state,String secret,int teacherOrStuId){
        mCourseLive.setListData(liveid,state,secret,teacherOrStuId,activity);
        onLiveClick(liveFace);
    }
    /**
     * Sets the helper's custom-jump option and target activity, then runs the shared click checks.
     */
    public void onLiveClick(LiveFace liveFace,Boolean isJumpCustom,FragmentActivity activity){
        mCourseLive.setJumpCustom(isJumpCustom);
        mCourseLive.setActivity(activity);
        onLiveClick(liveFace);
    }

    /**
     * Shared gate for live clicks. It does nothing without a loaded detail, applies the purchase
     * and login rules for unbought courses, then goes through the personal-info or protocol check
     * with type 1.
     */
    public void onLiveClick(LiveFace liveFace) {
        if(mCourseDetail==null)return;
        // Unbought course: only sessions with free flag 1 may start. Under LAND_USERS an anonymous
        // user is sent to login; ALL_USERS and any other value let everyone start.
        if(mCourseDetail.getBuyFlag() !=1){//未购买
            boolean canStart = false;
            if(liveFace.getFreeFlag() == 1){//可以试听
                String user_see_auth = mCourseDetail.getUser_see_auth();
                // Switching on a String compares with equals, so the values must match exactly,
                // unlike the case-insensitive checks in onVideoClick.
                switch (user_see_auth) {
                    case "LAND_USERS":
                        if (Setting.getInstance(activity).getUserId() != -1) {
                            canStart = true;
                        }else {
                            activity.startActivity(new Intent(activity, LoginActivity.class));
                            return;
                        }
                        break;
                    case "ALL_USERS":
                        canStart = true;
                        break;
                    default:
                        canStart = true;
                        break;
                }
            }
            // A session that is not free leads anonymous users to login and signed-in users to a
            // purchase prompt.
            if(!canStart){
                if (Setting.getInstance(activity).getUserId() == -1) {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                } else {
                    notice("请购买后观看");
                }
                return;
            }
        }
        if(Setting.getInstance(activity).getCompanyId() == 3213){
            //需要额外弹窗检查个人信息
            showPersonalDataDialog2(mCourseDetail.getComId(),1,null,null,liveFace);
        }else {
            getProtocolIsAgree(1,null,null,liveFace);
        }
    }

    /**
     * Decides whether a video lecture (type 0) or live session (type 1) may start. Study is
     * blocked only when the protocol is enabled and not yet agreed, a protocol setting exists, its
     * status is not 0 and useTime is 1. Free lectures and free live sessions skip this block. A
     * blocked item goes to the protocol signing flow instead of playing.
     */
    public void getProtocolIsAgree(int type, VideoCourseBean courseBean, YunduoLecture lecture, LiveFace liveFace) {
        //课次是否可以学习
        boolean isAllowStudy = true;
        // Example: protocolConfig 1, protocolIsAgree 0, status 2, useTime 1 blocks a paid lecture;
        // the same course with a lecture whose free flag is 2 is still allowed by the check below.
        if (mCourseDetail.getProtocolConfig() != 0 /*开启协议*/
                && mCourseDetail.getProtocolIsAgree() != 1 /*未同意*/
                && CheckUtil.isNotEmpty(mCourseDetail.getCourseProtocolConfig())
        /*开启了设置*/) {
            ProtocalBean protocalBean = mCourseDetail.getCourseProtocolConfig();
            if (protocalBean.getStatus() != 0/*至少一个阶段*/
                    && protocalBean.getUseTime() == 1 /* 需要学规范后方可学习 */) {
                isAllowStudy = false;
            }
        }
        //验证是否需要学习规范 试听不需要
        boolean canStudy = false;
        // Type 0 reads the lecture and type 1 reads the live session, so the matching argument
        // must be non-null for the type passed.
        if(type == 0){
            if (lecture.getFreeFlag() == 1 || lecture.getFreeFlag() == 2) {
                canStudy = true;
            }
        }else if(type == 1){
            if(liveFace.getFreeFlag() == 1){
                canStudy = true;
            }
        }
        if (canStudy) {
            isAllowStudy = true;
        }
        // Allowed video goes through the cache and permission checks; allowed live goes straight
        // to the live helper with the class type id.
        if (isAllowStudy) {
            if (type == 0) {
                videoCanPlay(courseBean, lecture);
            } else {
                mCourseLive.toLiveOrReplay(liveFace,activity.getClassTypeId());
            }
        } else {
            payOrdercheckHasProtocal(mCourseDetail);
        }
    }


    /**
     * 防止多次点击跳转
     */
    boolean canJump = true;

    /**
     * Checks whether the course's order requires a protocol and, if one is returned, fetches the
     * signing page through getProtocol.
     */
    public void payOrdercheckHasProtocal(final CourseBean bean) {
        // canJump blocks repeated taps while the check runs. It is reset when this check errors,
        // fails or returns no data, or in getProtocol's success and error callbacks.
        if (!canJump) return;
        canJump = false;
        JsonObject params = BasicBean.newInstance(activity);
        params.addProperty("token", Setting.getInstance(activity).getToken());
        params.addProperty("id", bean.getOrderId());
        mNetManager.postApiDataNoCache("payOrder/checkHasProtocal", params)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(activity, true) {
                    @Override
                    protected void onHandleSuccess(Response<String> result) {
                        Logger.json(result.body());
                        YunduoApiResult<CheckHasProtocalBean> myNetObj =
                                JsonUtil.json2Bean(result.body(), new TypeToken<YunduoApiResult<CheckHasProtocalBean>>() {
                                });
                        if (myNetObj.getFlag() == 0) {
                            if (CheckUtil.isNotEmpty(myNetObj.getData())) {
                                CheckHasProtocalBean checkHasProtocalBean = myNetObj.getData();
                                int productId = 0;//当前id
                                String productType = "";
                                // Protocol type 1 binds to the class package, using the course's
                                // package id or, when that is 0 or negative, the activity's
                                // package id. Any other type binds to the course by class type id,
                                // narrowed to int.
                                if (checkHasProtocalBean.getProtocol().getType() == 1) {
                                    productId = bean.getClassPackageId();
                                    if(productId<=0){
                                        productId = activity.getCoursePkgId();
                                    }
                                    productType = "classPackage";
                                } else {
                                    productId = (int) activity.getClassTypeId();
                                    productType = "course";
                                }
                                // An order id of 0 on the course is sent as -1.
                                long orderId = -1;
                                if (bean.getOrderId() != 0) {
                                    orderId = bean.getOrderId();
                                }
                                getProtocol(bean.getProtocolId(), productId, productType, orderId);
                            } else {
                                canJump = true;
                            }
                        } else {
                            ToastUtil.showStringToast(activity, myNetObj.getMsg());
                            canJump = true;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        canJump = true;
                    }
                });


    }


    /**
     * Fetches the protocol to sign for the given product and order, then opens ProtocolActivity
     * with the same ids and the returned protocol bean.
     */
    public void getProtocol(final long protocolId, final int id, final String productType, final long orderId) {
        JsonObject params = BasicBean.newInstance(activity);
        params.addProperty("token", Setting.getInstance(activity).getToken());
        params.addProperty("schoolId", Setting.getInstance(activity).getSchoolId());
        params.addProperty("userId", Setting.getInstance(activity).getUserId());
        params.addProperty("protocolId", protocolId);// 协议标识
        params.addProperty("productId", id);
        params.addProperty("productType", productType); // 类型标识
        params.addProperty("orderId", orderId);

        mNetManager.postApiDataNoCache("course/getSignProtocol",
                params)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(activity, true) {
                    @Override
                    protected void onHandleSuccess(Response<String> result) {
                        YunduoApiResult<GetProtocalBean> myNetObj;
                        myNetObj =
                                JsonUtil.json2Bean(result.body(), new TypeToken<YunduoApiResult<GetProtocalBean>>() {
                                });
                        // On a non-zero flag the message is shown through the activity and no
                        // screen is opened.
                        if (myNetObj.getFlag() == 0) {
                            ToastUtil.showToast(activity, R.string.course_protocol_hint);
                            GetProtocalBean protocalBean = myNetObj.getData();
                            Intent intent = new Intent(activity, ProtocolActivity.class);
                            intent.putExtra("key_protocolId", protocolId);
                            intent.putExtra("key_producttype", productType);
                            intent.putExtra("key_productid", id);
                            intent.putExtra("orderId", orderId);
                            intent.putExtra("bean", protocalBean);
                            activity.startActivity(intent);
                        } else {
                            activity.noticeError(myNetObj.getMsg());
                        }
                        // canJump is released whatever the flag, so the next click can retry.
                        canJump = true;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        canJump = true;
                    }
                });
    }

    /**
     * Short toast used for the test and continue-learning refusals.
     */
    protected void noticeError(String content) {
        Toast.makeText(activity, content, Toast.LENGTH_SHORT).show();
    }


    /**
     * 验证是否有网络 ,并且提示
     *
     * @return
     */
    public boolean checkNet(View.OnClickListener onClickListener) {
        // isWifi returns -1 for no network, which shows a toast and blocks playback.
        int isWifi = DeviceInfoManager.getInstance(activity).isWifi();
        if (isWifi == -1) {
            notice("无网络");
            return false;
        } else if (DeviceInfoManager.getInstance(context).isWifi() == 1) {
            if (Setting.getInstance(context).isUnWifiPlay()) {
                return true;
            } else {
                mConfirmDialog.setText("确认在非WIFI网络下播放吗");
                mConfirmDialog.setOnclick(onClickListener);
                mConfirmDialog.show();
                return false;
            }
        }
        // Any other network state allows playback immediately.
        return true;
    }

    /**
     * A real price of 0 joins the course for free through buyZero; any other price checks the
     * order's protocol and opens the payment screen.
     */
    public void buy() {
        if (CheckUtil.isEmpty(mCourseDetail)) return;
        if (mCourseDetail.getRealPrice() == 0)   //免费的
            buyZero(mCourseDetail.getComId());
        else {
            payOrdercheckHasProtocal(mCourseDetail, (int) activity.getClassTypeId(), "course");
        }

    }

    /**
     * Unlike the single-argument overload, this one has no canJump guard. When data is returned it
     * opens PayNewActivity with the course's comId as a string.
     */
    public void payOrdercheckHasProtocal(final CourseBean bean, int id, final String productType) {
        JsonObject params = BasicBean.newInstance(activity);
        params.addProperty("token", Setting.getInstance(activity).getToken());
        params.addProperty("id", bean.getOrderId());
        mNetManager.postApiDataNoCache("payOrder/checkHasProtocal", params)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(activity) {
                    @Override
                    protected void onHandleSuccess(Response<String> result) {
                        Logger.json(result.body());
                        YunduoApiResult<CheckHasProtocalBean> myNetObj =
                                JsonUtil.json2Bean(result.body(), new TypeToken<YunduoApiResult<CheckHasProtocalBean>>() {
                                });
                        if (myNetObj.getFlag() == 0) {
                            // A success reply without data opens nothing.
                            if (CheckUtil.isNotEmpty(myNetObj.getData())) {
                                Intent intent = new Intent(activity, PayNewActivity.class);
                                intent.putExtra("comId", bean.getComId().toString());
                                activity.startActivity(intent);
                            }
                        } else {
                            ToastUtil.showStringToast(activity, myNetObj.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }


    //检查个人信息是否完善，未完善时弹窗提示
    public void showPersonalDataDialog(int comId,int flag) {
        // A comId of -1 skips the check. A response flag of 0 shows the personal-info dialog with
        // the given flag; any other reply does nothing.
        if (comId == -1) return;
        JsonObject params = BasicBean.newInstance(activity);
        params.addProperty("token", Setting.getInstance(activity).getToken());
        params.addProperty("companyId", Setting.getInstance(activity).getCompanyId());
        params.addProperty("comId", comId);
        params.addProperty("userId", Setting.getInstance(activity).getUserId());
        mNetManager.getApiData("shenhai/checkInfoComplete", params, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(activity) {
                    @Override
                    protected void onHandleSuccess(Response<String> result) {
                        JsonObject jsonObj = JsonUtil.json2Bean(result.body(), new TypeToken<JsonObject>() {
                        });
                        if (CheckUtil.isNotEmpty(jsonObj)) {
                            if (jsonObj.get("flag").getAsInt() == 0) {
                                showDialog(flag);
                            }
                        }
                    }
                });
    }

    /**
     * Same server check as showPersonalDataDialog, but used as a gate before playback: a flag of 0
     * shows the dialog and stops, and any other reply continues to getProtocolIsAgree with the
     * original arguments.
     */
    public void showPersonalDataDialog2(int comId,int type ,VideoCourseBean courseBean,YunduoLecture lecture,LiveFace face) {
        if (comId == -1) return;
        JsonObject params = BasicBean.newInstance(activity);
        params.addProperty("token", Setting.getInstance(activity).getToken());
        params.addProperty("companyId", Setting.getInstance(activity).getCompanyId());
        params.addProperty("comId", comId);
        params.addProperty("userId", Setting.getInstance(activity).getUserId());
        mNetManager.getApiData("shenhai/checkInfoComplete", params, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(activity) {
                    @Override
                    protected void onHandleSuccess(Response<String> result) {
                        JsonObject jsonObj = JsonUtil.json2Bean(result.body(), new TypeToken<JsonObject>() {
                        });
                        // An empty or unparsed response also counts as passing, so playback
                        // continues in that case.
                        if (CheckUtil.isNotEmpty(jsonObj) && jsonObj.get("flag").getAsInt() == 0) {
                            showDialog(1);
                        }else {
                            if (type == 0) {
                                getProtocolIsAgree(type, courseBean, lecture, null);
                            }  else {
                                getProtocolIsAgree(type, null, null, face);
                            }
                        }
                    }
                });
    }

    /**
     * Returns when the shared dialog is already open, so an open non-WiFi prompt or personal-info
     * prompt keeps its current text and listeners.
     */
    private void showDialog(int flag) {
        if (mConfirmDialog.isShowing())
            return;

        String content = activity.getString(R.string.shenhai_dialog_content_48);
        String title = activity.getString(R.string.shenhai_dialog_title);
        String contentText = activity.getString(R.string.shenhai_dialog_content);
        String left = activity.getString(R.string.shenhai_dialog_left);
        String right = activity.getString(R.string.shenhai_dialog_right);
        // Flag 0 (DIALOG_FLAG_PAY) uses the alternative content string; any other flag uses the
        // general one.
        if (flag == 0) {
            mConfirmDialog.setText(title, content);
        } else {
            mConfirmDialog.setText(title, contentText);
        }
        mConfirmDialog.setLeftBtnText(left);
        mConfirmDialog.setRightBtnText(right);
        mConfirmDialog.setTextSize(18f, 14f, 16f, 18f);
        mConfirmDialog.setTextColor(R.color.black, R.color.gray_two, R.color.gray_two, R.color.theme);
        mConfirmDialog.setOnCancelClick(v -> mConfirmDialog.dismiss());
        // The confirm button opens the user-info editing screen and closes the dialog; the cancel
        // button only closes it.
        mConfirmDialog.setOnclick((View view) -> {
            activity.startActivity(new Intent(activity, ModifyUserInfoActivity.class));
            mConfirmDialog.dismiss();
        });
        mConfirmDialog.show();
    }

    /**
     * 获取跑马灯数据
     */
    public void getHttpMarqueeData(){
        // Fetches the marquee settings and, when a reply has flag 0 and data, replaces the stored
        // marquee row so the table holds only the latest one; failures leave the stored row
        // unchanged.
        JsonObject params = BasicBean.newInstance(baseActivity);
        params.addProperty("token", Setting.getInstance(baseActivity).getToken());

        mNetManager.getApiData("company/marquee", params)
                .subscribe(new BaseSubscriber<Response<String>>() {
                    @Override
                    protected void onHandleSuccess(Response<String> result) {
                        YunduoApiResult<MarqueeBean> netObj =
                                JsonUtil.json2Bean(result.body(), new TypeToken<YunduoApiResult<MarqueeBean>>() {
                                });
                        if (CheckUtil.isNotEmpty(netObj) && netObj.getFlag()==0 && CheckUtil.isNotEmpty(netObj.getData())){
                            MarqueeBean marqueeBean = netObj.getData();

                            // Uses the base presenter's DAO session, not the activity's, unlike
                            // queryMeetConfig.
                            mDaoSession.getMarqueeBeanDao().deleteAll();
                            mDaoSession.getMarqueeBeanDao().insertOrReplace(marqueeBean);
                        }
                    }
                });
    }

    /**
     * Before initTab has created the directory fragment it returns a hint bean with a no-live
     * message; afterwards it returns the fragment's current live face bean.
     */
    public CourseLiveFaceHintBean getCurrentLiveFace(){
        CourseLiveFaceHintBean bean = new CourseLiveFaceHintBean();
        if(CheckUtil.isEmpty(meetLiveModuleLessonFragment)){
            bean.setLiveStateHint("暂无直播");
        }else {
            bean = meetLiveModuleLessonFragment.getCurrentLiveFace();
        }
        return bean;
    }
}
