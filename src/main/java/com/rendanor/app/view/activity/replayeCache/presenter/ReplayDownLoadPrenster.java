/*
 * Presenter for the replay-download activity: it checks connectivity before handing lesson lists
 * to the YunduoReplayDownloadService singleton, then asks the activity to refresh its list. It
 * also posts JSON requests through the activity's net manager to load playback records, validate
 * course validity and check live permission, and passes the results back to the activity. Validity
 * results are saved as DownLoadVideoPermission rows through the activity's DaoSession. The
 * activity, orderId and classTypeId are fixed at construction, and every network callback reaches
 * back into that activity.
 */
package com.rendanor.app.view.activity.replayeCache.presenter;

import com.aozhuo.edu.R;
import com.baijiayun.download.DownloadTask;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.rendanor.app.view.activity.replayeCache.ReplayCourseDownLoadActivity;
import com.rendanor.app.view.activity.replayeCache.YunduoReplayDownloadService;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.database.bean.DownLoadVideoPermission;
import com.dravadex.yunduoketang.database.bean.LessonsBean;
import com.dravadex.yunduoketang.database.bean.LivePlayBean;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiListResult;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.response.bean.CheckLivePermissionBean;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.NetworkUtils;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.util.SqlUtil;
import com.dravadex.yunduoketang.util.ToastUtil;
import com.dravadex.yunduoketang.view.bean.ValidateCourseValidityBean;
import com.dravadex.yunduoketang.view.dialog.ConfirmDialog;
import com.dravadex.yunduoketang.view.dialog.ExamDialog;
import com.dravadex.yunduoketang.view.typeEnum.LiveCompanyTypeEnum;

import java.util.List;

public class ReplayDownLoadPrenster {
    private ReplayCourseDownLoadActivity mContext;
    private DownloadTask downloadTask;
    ConfirmDialog mConfirmDialog;
    private int orderId;
    /**
     * Only liveCanPlay reads this value; toNextPlayPage and the permission rows use
     * mContext.getClassTypeId() instead.
     */
    private final long classTypeId;

    public void setDowloadTask(DownloadTask downloadTask) {
        this.downloadTask = downloadTask;
    }

    public ReplayDownLoadPrenster(ReplayCourseDownLoadActivity context, int orderId, long classTypeId) {
        this.mContext = context;
        this.orderId = orderId;
        this.classTypeId = classTypeId;

    }

    /**
     * Entry point for a bulk download: with no connection it shows a toast and stops, and
     * otherwise it may ask the user to confirm before queueing.
     */
    public void downLoadAll(List<LessonsBean> list, LiveCompanyTypeEnum liveCompanyTypeEnum) {
        if (!NetworkUtils.isConnected(mContext)) {
            ToastUtil.showToast(mContext, R.string.network_unactive);
            return;
        } else if (NetworkUtils.isGSM(mContext) && !YunApplation.downloadHint) {
            // The flag is set before the dialog opens, so the prompt is suppressed from then on
            // even if the user cancels.
            YunApplation.downloadHint = true;
            new ExamDialog(mContext).setGreenTitle(mContext.getResources().getString(R.string.download_hint_title)).setContent(mContext.getResources().getString(R.string.download_hint_content)).setLeft("取消").setLeftClick(new ExamDialog.LeftClick() {
                @Override
                public void clickLeft(ExamDialog dialog) {
                    dialog.dismiss();
                }
            }).setRight("确定").setRightClick(new ExamDialog.RightClick() {
                @Override
                public void clickRight(ExamDialog dialog) {
                    dialog.dismiss();
                    // Queueing happens only from the right-hand button; the left button just
                    // dismisses the dialog and nothing is queued.
                    toDownload(list, liveCompanyTypeEnum);
                }
            }).show();
        } else {
            toDownload(list, liveCompanyTypeEnum);
        }
    }

    /**
     * An empty list is a no-op and the activity list is not refreshed.
     */
    private void toDownload(List<LessonsBean> list, LiveCompanyTypeEnum liveCompanyTypeEnum) {
        if (CheckUtil.isEmpty(list)) {
            return;
        }
        // HT lessons go to a separate queue in the download service; every other company type
        // shares the general queue.
        if (liveCompanyTypeEnum == LiveCompanyTypeEnum.LIVE_COMPANY_TYPE_HT) {
            YunduoReplayDownloadService.getInstance().addHTDownLoadVideoList(list);
        } else {
            YunduoReplayDownloadService.getInstance().addDownLoadVideoList(list);
        }
        // The list is refreshed right after queueing so the new download state shows without
        // waiting for the service.
        mContext.updateListView();
    }

    /**
     * Sends a validity check for this one lesson (the lessonIds array holds a single id) and
     * stores the returned remaining count and course status locally.
     */
    public void toNextPlayPage(LessonsBean data) {
        if (CheckUtil.isEmpty(data)) {
            return;
        }
        JsonArray jsonArray = new JsonArray();
        jsonArray.add(data.getLessonId());
        JsonObject jsonObject = BasicBean.newInstance(mContext);
        jsonObject.addProperty("token", Setting.getInstance(mContext).getToken());
        jsonObject.addProperty("courseId", mContext.getClassTypeId());
        jsonObject.addProperty("userId", Setting.getInstance(mContext).getUserId());
        jsonObject.add("lessonIds", jsonArray);

        mContext.getMNetManager().postApiDataNoCache("course/validateCourseValidity", jsonObject).subscribe(new YunduoProgressSubscriber<Response<String>>(mContext,true) {
            @Override
            protected void onHandleSuccess(Response<String> stringResponse) {
                YunduoApiResult<ValidateCourseValidityBean> response = JsonUtil.json2Bean(stringResponse.body(), new TypeToken<YunduoApiResult<ValidateCourseValidityBean>>() {
                });
                // A flag of 0 is treated as success; any other value shows the server message as a
                // toast, and nothing is saved.
                if (response.getFlag() == 0) {
                    if (CheckUtil.isNotEmpty(response.getData())) {
                        ValidateCourseValidityBean validateCourseValidityBean = response.getData();
                        List<ValidateCourseValidityBean.LessonsBean> lessons = validateCourseValidityBean.getLessons();
                        for (ValidateCourseValidityBean.LessonsBean lessonsBean : lessons) {
                            // Looks up an existing row keyed by user, course and lesson, so
                            // insertOrReplace updates it rather than adding a duplicate.
                            DownLoadVideoPermission downLoadVideoPermission = SqlUtil.getDownLoadVideoPermissionByFilter(mContext.getMDaoSession(), Setting.getInstance(mContext).getUserId(), mContext.getClassTypeId(), lessonsBean.getLessonId());
                            if (CheckUtil.isEmpty(downLoadVideoPermission)) {
                                // No row yet, so a new one is filled with the same three key
                                // fields used in the lookup.
                                downLoadVideoPermission = new DownLoadVideoPermission();
                                downLoadVideoPermission.setCourseId(mContext.getClassTypeId());
                                downLoadVideoPermission.setUserId(Setting.getInstance(mContext).getUserId());
                                downLoadVideoPermission.setLessonId(lessonsBean.getLessonId());
                            }
                            // Remaining degree comes from the lesson entry, while course status
                            // comes from the response as a whole.
                            downLoadVideoPermission.setResidueDegree(lessonsBean.getResidueDegree());
                            downLoadVideoPermission.setCourseStatus(validateCourseValidityBean.getCourseStatus());
                            mContext.getMDaoSession().insertOrReplace(downLoadVideoPermission);
                            break;
                        }
                        //加入保存权限
                    }
                } else {
                    ToastUtil.showStringToast(mContext, response.getMsg());
                }
            }

            // The superclass handles the error first, and then the stored permission for this
            // lesson is looked up.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                SqlUtil.getDownLoadVideoPermissionByFilter(mContext.getMDaoSession(), Setting.getInstance(mContext).getUserId(), mContext.getClassTypeId(), data.getLessonId());
            }
        });

    }

    /**
     * Maps the lesson's liveType string to a LiveCompanyTypeEnum; it is reached only after
     * liveCanPlay gets a permission grant.
     */
    private void toPlayPage(LessonsBean data) {
        if (CheckUtil.isEmpty(data)) {
            return;
        }
        LiveCompanyTypeEnum liveCompanyTypeEnum = LiveCompanyTypeEnum.getTypeEnumByName(data.getLiveType());
        switch (liveCompanyTypeEnum) {
            default:
                break;
        }
    }


    /**
     * Uses the classTypeId argument, not the field, so a caller can load records for another class
     * type.
     */
    public void getReplayData(long classTypeId) {
        JsonObject jsonObject = BasicBean.newInstance(YunApplation.context);
        jsonObject.addProperty("appType", 1);
        jsonObject.addProperty("tSchoolId", Setting.getInstance(mContext).getSchoolId());
        jsonObject.addProperty("token", Setting.getInstance(mContext).getToken());
        jsonObject.addProperty("userId", Setting.getInstance(mContext).getUserId());
        jsonObject.addProperty("stuId", Setting.getInstance(mContext).getStuId());
        jsonObject.addProperty("classTypeId", classTypeId);
        // The subscriber gets the activity as its context, so its callbacks run against that
        // activity.
        mContext.getMNetManager().postApiDataNoCache("course/getLivePlayBackRecords", jsonObject).subscribe(new YunduoProgressSubscriber<Response<String>>(mContext) {
            @Override
            protected void onHandleSuccess(Response<String> response) {
                YunduoApiListResult<LivePlayBean> yunduoApiResult = JsonUtil.json2Bean(response.body(), new TypeToken<YunduoApiListResult<LivePlayBean>>() {
                });
                // A result that parses to nothing gets the same no-videos toast as an empty data
                // list.
                if (CheckUtil.isNotEmpty(yunduoApiResult)) {
                    if (yunduoApiResult.getFlag() == 0) {
                        // A non-empty list is passed to the activity as-is, and the activity
                        // builds its rows from it.
                        List lessons = yunduoApiResult.getData();
                        if (CheckUtil.isNotEmpty(lessons)) {
                            mContext.setData(lessons);
                        } else {
                            ToastUtil.showStringToast(mContext, "暂无可下载视频");
                        }
                    } else {
                        ToastUtil.showStringToast(mContext, yunduoApiResult.getMsg());
                    }
                } else {
                    ToastUtil.showStringToast(mContext, "暂无可下载视频");
                }
            }
        });
    }

    /**
     * Skips the request when the activity is closing, since both callbacks call back into it.
     */
    public void liveCanPlay(LessonsBean object) {
        if (mContext.isFinishing()) {
            return;
        }

        JsonObject jsonObject = BasicBean.newInstance(YunApplation.context);
        jsonObject.addProperty("token", Setting.getInstance(YunApplation.context).getToken());
        jsonObject.addProperty("classTypeId", classTypeId);
        // The url field is set to the live room number for the four types zs, gh, ht and bjy; any
        // other type sends the request with no url.
        if (object.getLiveType().equals("zs")) {
            jsonObject.addProperty("url", object.getLiveRoomNo());
        } else if (object.getLiveType().equals("gh")) {
            jsonObject.addProperty("url", object.getLiveRoomNo());
        } else if (object.getLiveType().equals("ht")) {
            jsonObject.addProperty("url", object.getLiveRoomNo());
        } else if (object.getLiveType().equals("bjy")) {
            jsonObject.addProperty("url", object.getLiveRoomNo());
        }
        jsonObject.addProperty("lessonId", object.getLessonId());
        jsonObject.addProperty("status", 2);
        jsonObject.addProperty("userId", Setting.getInstance(YunApplation.context).getUserId());
        // Unlike the other requests, this one goes through getApiData with CacheMode.NO_CACHE, so
        // each check hits the server.
        mContext.getMNetManager().getApiData("course/checkLivePermission", jsonObject, CacheMode.NO_CACHE).subscribe(new YunduoProgressSubscriber<Response<String>>(mContext) {
            @Override
            protected void onHandleSuccess(Response<String> response) {
                YunduoApiResult<CheckLivePermissionBean> yunduoApiResult = JsonUtil.json2Bean(response.body(), new TypeToken<YunduoApiResult<CheckLivePermissionBean>>() {
                });
                // Two-level check: the outer flag shows whether the API call itself succeeded, and
                // the inner bean flag shows whether playing is allowed.
                if (yunduoApiResult.getFlag() == 0) {
                    CheckLivePermissionBean checkLivePermissionBean = yunduoApiResult.getData();
                    if (checkLivePermissionBean.getFlag() == 0) {
                        toPlayPage(object);
                    } else {
                        // A refusal shows the reason from the permission bean, while an API
                        // failure shows the response message; both go through noticeError.
                        mContext.noticeError(checkLivePermissionBean.getReason());
                    }
                } else {
                    mContext.noticeError(yunduoApiResult.getMsg());
                }
            }
        });
    }
}
