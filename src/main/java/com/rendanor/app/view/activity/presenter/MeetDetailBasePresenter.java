/*
 * Shared presenter logic for course-detail screens. It turns a play duration into a stored
 * learning percentage and study status and queues that progress for upload. It also gates playback
 * of a downloaded video behind a permission check. toNextPlayPage asks the server whether the
 * lesson may still be watched and caches the returned permission locally, or reads the cached row
 * when the request fails. It then hands that row to toPlayPage, which picks a player screen from
 * the video's storage type. Subclasses supply only the resume position, through getSeekToPosition.
 */
package com.rendanor.app.view.activity.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.easefun.polyvsdk.enums.BlvsPlayMode;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.rendanor.app.view.activity.MeetCourseDetailBaseActivity;
import com.rendanor.app.view.activity.cc.SpeedIjkMediaPlayActivity;
import com.rendanor.app.view.activity.video.PolyvPlayerActivity;
import com.dravadex.yunduoketang.database.bean.DownLoadVideo;
import com.dravadex.yunduoketang.database.bean.DownLoadVideoPermission;
import com.dravadex.yunduoketang.database.bean.MarqueeBean;
import com.dravadex.yunduoketang.database.bean.SubmitStudyProgressBean;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.response.bean.CourseBean;
import com.dravadex.yunduoketang.net.response.bean.LiveFace;
import com.dravadex.yunduoketang.net.response.bean.YunduoLecture;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.service.YunduoSubimtStudyProgresdService;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.DateUtil;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.util.SqlUtil;
import com.dravadex.yunduoketang.util.ToastUtil;
import com.dravadex.yunduoketang.view.bean.ValidateCourseValidityBean;
import com.dravadex.yunduoketang.view.typeEnum.VideoStorageTypeEnum;

import java.text.DecimalFormat;
import java.util.Iterator;

public abstract  class MeetDetailBasePresenter extends BasePresenter {
    /**
     * Typed reference to the hosting screen, used as the Context, as the source of the class type
     * id and to launch player screens.
     */
    MeetCourseDetailBaseActivity baseActivity;
    /**
     * JSON form of marqueeBean, sent to the player as the "marqueeBean" extra; it is only
     * overwritten when a marquee row exists, so otherwise it keeps the value from an earlier
     * toPlayPage call.
     */
    private String jsonBean;
    private MarqueeBean marqueeBean;

    public MeetDetailBasePresenter(NetManager mNetManager, DaoSession mDaoSession, MeetCourseDetailBaseActivity activity) {
        super(mNetManager, mDaoSession, activity);
        this.baseActivity = activity;
    }

    /**
     * Empty here, so a live click does nothing unless a subclass overrides this method.
     */
    public void onLiveClick(LiveFace liveFace, String liveRoomId, int status, String liveName, int classTypeId) {
    }

    /**
     * 学习提交数据
     *
     * @param classTypeBean
     * @param studyTime
     * @param yunduoLecture
     */
    public YunduoLecture submitStudy(CourseBean classTypeBean, long studyTime, YunduoLecture yunduoLecture, Activity activity, long palyUUID) {

        /**小于等于0时按0秒处理*/
        if (studyTime <= 0) {
            // Clamping also stops the upload block further down from running, since that block
            // needs studyTime above 0.
            studyTime = 0;
        }
        // studyTime is in milliseconds but is stored in whole seconds; integer division truncates,
        // so 90500 ms becomes 90.
        yunduoLecture.setStudyLength((int) (studyTime / 1000));

        // Lecture length in milliseconds, parsed from its time string; when this is 0 or less, no
        // new percentage is computed and nothing is queued for upload.
        long totalMills = DateUtil.getMilliSecondFromHms(yunduoLecture.getVideoTime());

        // The percentage never goes down: with an old value of "40" and a 600000 ms video, 300000
        // ms gives 50, but 120000 ms gives 20, so 40 is kept.
        double deeppercent = getResultPercent(yunduoLecture.getVideoLeanPercent(), studyTime, totalMills);
        Logger.d(deeppercent);
        // Two-decimal text, for example 33.3333 becomes "33.33"; getResultPercent parses this
        // string back on the next submission.
        DecimalFormat df = new DecimalFormat("0.00");
        yunduoLecture.setVideoLeanPercent(df.format(deeppercent));

        /*学习状态*/
        switch (yunduoLecture.getStudyStatus()) {
            // The status moves at most one step per call. For example, a lecture at 1 that reaches
            // the count threshold becomes 2 even if it also passes the finish threshold. Values
            // other than 1, 2 and 3 are left as they are.
            case 1://学习中
                boolean studyCount = deeppercent >= classTypeBean.getStudyCountPercentDouble();
                yunduoLecture.setStudyStatus(studyCount ? 2 : 1);
                break;
            case 2://已学习
                boolean studyDown = deeppercent >= classTypeBean.getStudyFinishPercentDouble();
                yunduoLecture.setStudyStatus(studyDown ? 3 : 2);
                break;
            case 3://已完成
                yunduoLecture.setStudyStatus(3);
                break;
        }

        /*记录课程学习信息 并提交*/
        if (totalMills > 0 && studyTime > 0) {
            // Each qualifying call inserts a new row flagged with isSync 0 and tagged with the
            // play UUID, so repeated submissions add rows instead of updating one; the upload
            // service is started right after the insert.
            SubmitStudyProgressBean bean = new SubmitStudyProgressBean();
            bean.setClassTypeId(classTypeBean.getId());
            bean.setLectureId(yunduoLecture.getId());
            bean.setStudyLength(studyTime);
            bean.setTotalMills(totalMills);
            bean.setUserId(Setting.getInstance(activity).getUserId());
            bean.setPalyUUID(palyUUID);
            bean.setIsSync(0);
            mDaoSession.getSubmitStudyProgressBeanDao().insert(bean);
            //启动服务上报
            YunduoSubimtStudyProgresdService.startSubimtStudyService(activity);
        }

        // The same instance that was passed in, now holding the updated length, percentage and
        // status.
        return yunduoLecture;
    }

    /**
     * 获取结果百分比
     *
     * @param oldPercent
     * @param studyTime
     * @param totalMills
     * @return
     */
    private double getResultPercent(String oldPercent, long studyTime, long totalMills) {
        // A stored percentage that does not parse as a number counts as 0.
        double dbOldPercent = 0;
        try {
            dbOldPercent = Double.parseDouble(oldPercent);
        } catch (NumberFormatException e) {

        }
        if (totalMills > 0) {

            // Multiplying by 100D forces floating-point division. The result is capped at 100 and
            // then compared with the old value, so the larger of the two is returned.
            double newPercent = (studyTime * 100D) / totalMills;
            newPercent = (newPercent > 100 ? 100 : newPercent);
            return newPercent > dbOldPercent ? newPercent : dbOldPercent;
        }
        // When the total length is unknown, the old percentage is returned unchanged.
        return dbOldPercent;
    }


    /**
     * 观看地址请求是否有权限
     *
     * @param dv
     */
    public void toNextPlayPage(final DownLoadVideo dv) {
        // Without a video there is no request and no playback.
        if (CheckUtil.isEmpty(dv)) return;

        // Only this one lesson is sent for validation.
        JsonArray lessonIds = new JsonArray();
        lessonIds.add(dv.getLessonId());

        JsonObject jsonObject = BasicBean.newInstance(baseActivity);
        jsonObject.addProperty("token", Setting.getInstance(baseActivity).getToken());
        jsonObject.addProperty("courseId", baseActivity.getClassTypeId());
        jsonObject.addProperty("userId", Setting.getInstance(baseActivity).getUserId());
        jsonObject.add("lessonIds", lessonIds);

        mNetManager.postApiDataNoCache("course/validateCourseValidity", jsonObject)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(baseActivity,true) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        YunduoApiResult<ValidateCourseValidityBean> mytData = JsonUtil.json2Bean(response.body(), new TypeToken<YunduoApiResult<ValidateCourseValidityBean>>() {
                        });
                        // A flag of 0 is treated as success; any other flag only shows the
                        // server's message. A successful response with empty data neither plays
                        // nor shows a message.
                        if (mytData.getFlag() == 0) {
                            if (CheckUtil.isNotEmpty(mytData.getData())) {

                                ValidateCourseValidityBean data = mytData.getData();
                                // Because of the break at the end of the body, only the first
                                // lesson in the response is cached and played; an empty list plays
                                // nothing.
                                for (ValidateCourseValidityBean.LessonsBean bean : data.getLessons()) {
                                    DownLoadVideoPermission downLoadVideoPermission = SqlUtil.getDownLoadVideoPermissionByFilter(mDaoSession
                                            , Setting.getInstance(baseActivity).getUserId(), baseActivity.getClassTypeId(), bean.getLessonId());

                                    // Creates a new permission row when none is cached for this
                                    // user, course and lesson.
                                    if (CheckUtil.isEmpty(downLoadVideoPermission)) {
                                        downLoadVideoPermission = new DownLoadVideoPermission();
                                        downLoadVideoPermission.setCourseId(baseActivity.getClassTypeId());
                                        downLoadVideoPermission.setUserId(Setting.getInstance(baseActivity).getUserId());
                                        downLoadVideoPermission.setLessonId(bean.getLessonId());
                                    }
                                    downLoadVideoPermission.setResidueDegree(bean.getResidueDegree());
                                    downLoadVideoPermission.setCourseStatus(data.getCourseStatus());
                                    // The permission is saved so that onError can replay it when a
                                    // later validation request fails.
                                    mDaoSession.insertOrReplace(downLoadVideoPermission);
                                    toPlayPage(downLoadVideoPermission, dv);
                                    break;
                                }
                            }
                        } else {
                            ToastUtil.showStringToast(baseActivity, mytData.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        //请求失败 读取本地缓存
                        DownLoadVideoPermission downLoadVideoPermissionByFilter = SqlUtil.getDownLoadVideoPermissionByFilter(mDaoSession
                                , Setting.getInstance(baseActivity).getUserId(), baseActivity.getClassTypeId(), dv.getLessonId());
                        // Offline fallback: uses whatever the last successful validation stored
                        // for this user, course and lesson.
                        toPlayPage(downLoadVideoPermissionByFilter, dv);
                    }
                });
    }

    /**
     * 文件播放
     */
    public void toPlayPage(DownLoadVideoPermission downLoadVideoPermission, DownLoadVideo dv) {
        Logger.e("meetjsonBean---");
        if (CheckUtil.isEmpty(dv)) return;
        /*播放权限判断*/
        int play = CommonUtil.toCheackVideoPermission(downLoadVideoPermission);
        // Result 1 stops playback with an expired-course toast, and result 2 with a
        // watch-count-used-up toast. Any other result continues to the player.
        switch (play) {
            case 1:
                ToastUtil.showStringToast(baseActivity, "课程已过期");
                return;
            case 2:
                ToastUtil.showStringToast(baseActivity, "视频观看次数已用完");
                return;
        }
        //在跳转至视频播放界面前，将MarqueeBean传递至下一页
        if(mDaoSession.getMarqueeBeanDao().loadAll()!=null && !mDaoSession.getMarqueeBeanDao().loadAll().isEmpty()){
            marqueeBean=   mDaoSession.getMarqueeBeanDao().loadAll().get(0);
        }
        if(marqueeBean!=null){
            jsonBean = JsonUtil.bean2Json(marqueeBean);
        }
        Logger.e("meetjsonBean---"+jsonBean);

        //启动上报服务
        YunduoSubimtStudyProgresdService.startSubimtStudyService(baseActivity);
        // Resume position for this lesson, provided by the subclass.
        int seekToPosition = getSeekToPosition(dv.getLessonId());
        // A new id is created for each launch and passed to the player, matching the palyUUID that
        // submitStudy records.
        long palyUUID = CommonUtil.toCreatePlayUUID();

        /*播放选择*/
        VideoStorageTypeEnum typeEnum = VideoStorageTypeEnum.getTypeEnumByName(dv.getStorageType());
        // The count and finish thresholds are taken from the permission row and passed to the
        // player as extras.
        double studyCountPercent = downLoadVideoPermission.getStudyCountPercentDouble();
        double studyFinishPercent = downLoadVideoPermission.getStudyFinishPercentDouble();
        // The storage type selects the player; any other enum value starts no screen.
        switch (typeEnum) {
            case VIDEO_STORAGE_TYPE_BLVS:
                Intent intent = PolyvPlayerActivity.newIntent(baseActivity, BlvsPlayMode.landScape, dv.getVid(), dv.getBitrate(), true, true, dv.getVideoName());
                intent.putExtra("classTypeId", dv.getCourseId());
                intent.putExtra("lectureId", dv.getLessonId());
                intent.putExtra("KEY_seekToPosition", seekToPosition);
                intent.putExtra("KEY_palyUUID", palyUUID);
                intent.putExtra("KEY_STUDYCOUNTPERCENT", studyCountPercent);
                intent.putExtra("KEY_STUDYFINISHPERCENT", studyFinishPercent);

/**传递至下一页*/
                if(!TextUtils.isEmpty(jsonBean)){
                    intent.putExtra("marqueeBean", jsonBean);
                }
                baseActivity.startActivity(intent);
                break;
            case VIDEO_STORAGE_TYPE_CC:
                // Reuses the intent variable declared in the first case, since both cases share
                // the switch's scope.
                intent = new Intent(baseActivity, SpeedIjkMediaPlayActivity.class);
                intent.putExtra("videoId", dv.getVid());
                intent.putExtra("isLocalPlay", true);
                intent.putExtra("title", dv.getVideoName());
                intent.putExtra("isLocalPlay", true);
                intent.putExtra("classTypeId", dv.getCourseId());
                intent.putExtra("lectureId", dv.getLessonId());
                intent.putExtra("KEY_seekToPosition", seekToPosition);
                intent.putExtra("KEY_palyUUID", palyUUID);
                intent.putExtra("KEY_STUDYCOUNTPERCENT", studyCountPercent);
                intent.putExtra("KEY_STUDYFINISHPERCENT", studyFinishPercent);
/**传递至下一页*/
                if(!TextUtils.isEmpty(jsonBean)){
                    intent.putExtra("marqueeBean", jsonBean);
                }
                baseActivity.startActivity(intent);
                break;
        }
    }



    /**
     * Playback position to start the given lesson from, used as the KEY_seekToPosition extra.
     */
    public abstract int getSeekToPosition(long lessonId);
}
