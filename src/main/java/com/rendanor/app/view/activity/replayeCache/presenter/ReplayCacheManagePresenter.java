/*
 * Drives the replay cache screen. It requests the class type's replay records from the server and
 * hands them to the attached view. It regroups cached lessons under their module groups for the
 * two-level adapter, and it starts replay downloads of the course's cached lessons after network
 * checks and a mobile data prompt. Before launching the playback activity, it checks play
 * permission with the server. The view must be attached with takeView before any call that reaches
 * mView, and classTypeId is remembered from getHttpListData for later permission checks.
 */
package com.rendanor.app.view.activity.replayeCache.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.aozhuo.edu.R;
import com.baijiayun.download.DownloadTask;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.talkfun.cloudlive.core.play.playback.activity.PlaybackNativeActivity;
import com.rendanor.app.view.activity.replayeCache.YunduoReplayDownloadService;
import com.rendanor.app.view.activity.replayeCache.contract.RepalyCacheManageContract;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.database.bean.DownLoadVideo;
import com.dravadex.yunduoketang.database.bean.LessonsBean;
import com.dravadex.yunduoketang.database.bean.LivePlayBean;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiListResult;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.response.bean.CheckLivePermissionBean;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.service.YunduoDownloadService;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.NetworkUtils;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.util.SqlUtil;
import com.dravadex.yunduoketang.util.ToastUtil;
import com.dravadex.yunduoketang.view.dialog.ConfirmDialog;
import com.dravadex.yunduoketang.view.dialog.ExamDialog;
import com.dravadex.yunduoketang.view.typeEnum.LiveCompanyTypeEnum;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ReplayCacheManagePresenter implements RepalyCacheManageContract.Presenter {
    /**
     * Attached view, set by takeView and cleared by dropView; network callbacks, the delete dialog
     * and downLoadPermissions all call into it.
     */
    private RepalyCacheManageContract.View mView;

    private NetManager mNetManager;

    private DaoSession mDaoSession;
    /**
     * Created lazily and reused across showPerDialog calls.
     */
    private ConfirmDialog mConfirmDialog;

    //暂停/停止全部
    public static final int MSG_STOP_ALL = 100;

     //View中的引用
    private DownloadTask downloadTask;

    /**
     * Kept as text from the last getHttpListData call and sent by liveCanPlay; it stays null until
     * that call.
     */
    private  String classTypeId;

    public void setDownloadTask(DownloadTask downloadTask) {
        this.downloadTask = downloadTask;
    }


    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setClassTypeId(String classTypeId) {
        this.classTypeId = classTypeId;
    }

    private int orderId;
    /**
     * Receives the network manager and database session by injection; the view arrives later
     * through takeView.
     */
    @Inject
    public ReplayCacheManagePresenter(NetManager mNetManager, DaoSession mDaoSession){
        this.mNetManager = mNetManager;
        this.mDaoSession = mDaoSession;
    }

    @Override
    public void getHttpListData(long classTypeId) {
        // Remembered before the request so that liveCanPlay can reuse it.
        setClassTypeId(classTypeId + "");
        // The request carries school, token, user and student values read from Setting, plus
        // appType 1 and the class type id.
        JsonObject object = BasicBean.newInstance(YunApplation.context);
        object.addProperty("appType", 1 );
        object.addProperty("tSchoolId", Setting.getInstance(YunApplation.context).getSchoolId());
        object.addProperty("token", Setting.getInstance(YunApplation.context).getToken());
        object.addProperty("userId", Setting.getInstance(YunApplation.context).getUserId());
        object.addProperty("stuId", Setting.getInstance(YunApplation.context).getStuId());
        object.addProperty("classTypeId", classTypeId);

        mNetManager.postApiDataNoCache("course/getLivePlayBackRecords", object)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(mView) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        // Parses the body as a list result. A null parse result and an empty data
                        // list both show the same no-video toast, while a nonzero flag shows the
                        // server message instead.
                        YunduoApiListResult<LivePlayBean> listResult = JsonUtil.json2Bean(response.body(), new TypeToken<YunduoApiListResult<LivePlayBean>>() {
                        });
                        if (CheckUtil.isNotEmpty(listResult)) {
                            if (listResult.getFlag() == 0) {
                                //成功
                                List<LivePlayBean> liveBeans = listResult.getData();
                                if (CheckUtil.isNotEmpty(liveBeans)) {

                                    mView.setHttpListData(liveBeans);
                                } else {
                                    ToastUtil.showStringToast(YunApplation.context, "暂无可下载视频");
                                }
                            } else {
                                ToastUtil.showStringToast(YunApplation.context, listResult.getMsg());
                            }
                        } else {
                            ToastUtil.showStringToast(YunApplation.context, "暂无可下载视频");
                        }
                    }
                });
    }

    @Override
    public void showPerDialog(Context context, String topTip, String phone,String content) {

        // Built once on the application context and kept; a second call while it is visible
        // returns without changing it.
        if (mConfirmDialog == null) {
            mConfirmDialog = new ConfirmDialog(YunApplation.context);
        }
        if (mConfirmDialog.isShowing()) {
            return;
        }
        String title = YunApplation.context.getString(R.string.shenhai_dialog_title);
        String cancelText = YunApplation.context.getString(R.string.shenhai_dialog_left);
        String commitText = YunApplation.context.getString(R.string.shenhai_dialog_right);
        mConfirmDialog.setText(title, topTip);
        mConfirmDialog.setLeftBtnText(cancelText);
        mConfirmDialog.setRightBtnText(commitText);
        // Both buttons only dismiss the dialog.
        mConfirmDialog.setOnCancelClick(view -> {
            mConfirmDialog.dismiss();
        });

        mConfirmDialog.setOnclick(view -> {
            mConfirmDialog.dismiss();
        });
        mConfirmDialog.setTextSize(18, 14, 16, 18);
        mConfirmDialog.setTextColor(R.color.black, R.color.gray_two, R.color.gray_two, R.color.blue);
        mConfirmDialog.show();
    }

    @Override
    public void showDeleteDialog(Context context) {
        // The right button dismisses first and then hands the deletion to the view through
        // showDeleteDialogViewState; the left button leaves the selection untouched.
        new ExamDialog(context)
                .setGreenTitle("删除所选内容")
                .setContent("确定删除所选内容吗？")
                .setLeftWithColor("取消", Color.parseColor("#00b7ee"))
                .setLeftClick(new ExamDialog.LeftClick() {
                    @Override
                    public void clickLeft(ExamDialog examDialog) {
                        examDialog.dismiss();
                    }
                })
                .setRightWithColor("确定", Color.parseColor("#00b7ee"))
                .setRightClick(new ExamDialog.RightClick() {
                    @Override
                    public void clickRight(ExamDialog examDialog) {
                        examDialog.dismiss();
                        //处理删除逻辑
                        mView.showDeleteDialogViewState();
                    }
                }).show();
    }

    /**
     * Builds the flat group list for the two-level adapter. Example: groups with module ids A and
     * B and lessons for A, A and C give one entry, group A with two sub items; B gets no lessons
     * and is left out, and the C lesson matches no group.
     */
    public ArrayList<MultiItemEntity> generateData(List<LivePlayBean> livePlayBeans, List<LessonsBean> lessonsBeans) {
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        List<LivePlayBean> lv0List = getLiveData(livePlayBeans, lessonsBeans);
        for (LivePlayBean lv0 : lv0List) {
            if (CheckUtil.isNotEmpty(lv0.getLessons())) {
                for (LessonsBean lesson : lv0.getLessons()) {
                    lv0.addSubItem(lesson);
                }
                res.add(lv0);
            }
        }
        return res;
    }

    /**
     * Rewrites each group's lesson list in place from lessonsBeans by module id and returns the
     * same list object; any lessons a group held before are cleared first. A null or empty group
     * list is returned unchanged, and groups end up with no lessons when lessonsBeans is empty.
     */
    private List<LivePlayBean> getLiveData(List<LivePlayBean> livePlayBeans, List<LessonsBean> lessonsBeans) {
        if (CheckUtil.isNotEmpty(livePlayBeans)) {
            for (LivePlayBean GroupBean : livePlayBeans) {
                GroupBean.getLessons().clear();
                if (CheckUtil.isNotEmpty(lessonsBeans)) {
                    for (LessonsBean ChildBean : lessonsBeans) {
                        if (ChildBean.getModuleId().equals(GroupBean.getModuleId())) {
                            GroupBean.getLessons().add(ChildBean);
                        }
                    }
                }
            }
        }
        return livePlayBeans;
    }

    /**
     * Only the HT live type starts a screen; other types fall through without action.
     */
    private void toPlayPage(LessonsBean lessonsBean) {
        if (CheckUtil.isEmpty(lessonsBean)) {
            return;
        }

        Intent intent = null;
        LiveCompanyTypeEnum typeEnum = LiveCompanyTypeEnum.getTypeEnumByName(lessonsBean.getLiveType());
        switch (typeEnum) {
            case LIVE_COMPANY_TYPE_HT:
                intent = new Intent(YunApplation.context, PlaybackNativeActivity.class);
                // Starting an activity from the application context requires
                // FLAG_ACTIVITY_NEW_TASK, because there is no calling activity task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("id",lessonsBean.getLiveRoomNo());
                intent.putExtra("token",lessonsBean.getAssessToken());
                YunApplation.context.startActivity(intent);
                break;
        }
    }

    /**
     * State 1 starts every queued download; state 2 toggles one video when the list holds exactly
     * one and otherwise starts all. Any other state does nothing, and so does an empty list.
     */
    private void toDownload(List<DownLoadVideo> videoList, int downloadState) {
        if (CheckUtil.isEmpty(videoList)) {
            return;
        }
        if (downloadState == 1) {
            YunduoDownloadService.getInstance().startAllDownLoadVideo();
        } else if (downloadState == 2) {
            if (videoList.size() == 1) {
                //单个下载
                DownLoadVideo downLoadVideo = videoList.get(0);
                YunduoDownloadService.getInstance().startOrPauseDownload(downLoadVideo);
            } else {
                //多个下载
                YunduoDownloadService.getInstance().startAllDownLoadVideo();
            }
        }
    }

    /**
     * Gates a single video download on connectivity. On mobile data with the shared hint flag
     * unset, it sets the flag before the user answers and then shows a confirm prompt, so the
     * prompt stays hidden afterwards even if cancelled. On any other network, or once the flag is
     * set, it proceeds directly.
     */
    public void tostartOrPauseDownload(DownLoadVideo videoEvent){
        //判断网络状态
            //未联网 提示没有开启网络
            //是手机网络 判断 当前的状态 为第一次 提示 为第二次 其他提示 wifi 正常下载
            //wifi 下载
        if(!NetworkUtils.isConnected(YunApplation.context)) {
            ToastUtil.showToast(YunApplation.context, R.string.network_unactive);
        }
        else{
            List<DownLoadVideo> videoList = new ArrayList<>();
            videoList.add(videoEvent);
                if(NetworkUtils.isGSM(YunApplation.context)&&!YunApplation.downloadHint){
                        YunApplation.downloadHint=true;
                        new ExamDialog(YunApplation.context)
                                .setGreenTitle(YunApplation.context.getResources().getString(R.string.download_hint_title))
                                .setContent(YunApplation.context.getResources().getString(R.string.download_hint_content))
                                .setLeft("取消")
                                .setLeftClick(new ExamDialog.LeftClick() {
                                    @Override
                                    public void clickLeft(ExamDialog examDialog) {
                                        examDialog.dismiss();
                                    }
                                })
                                .setRight("确定")
                                .setRightClick(new ExamDialog.RightClick() {
                                    @Override
                                    public void clickRight(ExamDialog examDialog) {

                                        examDialog.dismiss();
                                        downLoadPermissions(videoList, 2);


                                    }
                                })
                                .show();
                }
                else {
                    downLoadPermissions(videoList, 2);
                }
        }
    }

    /**
     * Starts downloads for the whole course after the same checks as tostartOrPauseDownload,
     * except that the hint flag is set only when the user confirms, so cancelling on mobile data
     * brings the prompt back on the next call. With no network it shows a toast and returns.
     */
    public void starAll(Activity activity) {

        if(!NetworkUtils.isConnected(YunApplation.context)) {
            ToastUtil.showToast(YunApplation.context, R.string.network_unactive);
            return;
        }
        if(NetworkUtils.isGSM(YunApplation.context)&&!YunApplation.downloadHint){
            new ExamDialog(activity)
                    .setGreenTitle(YunApplation.context.getResources().getString(R.string.download_hint_title))
                    .setContent(YunApplation.context.getResources().getString(R.string.download_hint_content))
                    .setLeft("取消")
                    .setLeftClick(new ExamDialog.LeftClick() {
                        @Override
                        public void clickLeft(ExamDialog examDialog) {
                            examDialog.dismiss();
                        }
                    })
                    .setRight("确定")
                    .setRightClick(new ExamDialog.RightClick() {
                        @Override
                        public void clickRight(ExamDialog examDialog) {
                            YunApplation.downloadHint = true;
                            examDialog.dismiss();
                            downLoadPermissions(null, 1);

                        }
                    })
                    .show();
        }else{
            downLoadPermissions(null, 1);
        }



    }

    /**
     * Loads the cached replay lessons from the database for the view's course, the current user
     * and the company, and queues all of them with the replay download service; an empty result
     * starts nothing. It reads mView, so the view must still be attached when a dialog confirm
     * calls it.
     */
    private void downLoadPermissions(List<DownLoadVideo> videoList, int downloadState) {

        List<LessonsBean> lessonsBeans = SqlUtil.getReVideoListData(mDaoSession, mView.getCourseID(), Setting.getInstance(YunApplation.context).getUserId(),
                Setting.getInstance(YunApplation.context).getCompanyId());
        if (CheckUtil.isEmpty(lessonsBeans)) {
            return;
        }
        YunduoReplayDownloadService.getInstance().startAllDownLoadVideo(lessonsBeans);

    }


    /**
     * Must run before getHttpListData, the delete dialog's confirm or any download start, since
     * all of them reach mView.
     */
    @Override
    public void takeView(RepalyCacheManageContract.View view) {
        mView = view;
    }

    /**
     * Detaches the view; the presenter keeps no reference to it afterwards.
     */
    @Override
    public void dropView() {
        mView = null;
    }

    /**
     * Asks the server whether the lesson may be played and opens playback only when the outer
     * result flag and the permission bean's flag are both 0; either failure passes its message to
     * the view's noticeError.
     */
    public void liveCanPlay(LessonsBean bean){
        JsonObject object = BasicBean.newInstance(YunApplation.context);
        object.addProperty("token", Setting.getInstance(YunApplation.context).getToken());
        object.addProperty("classTypeId", classTypeId);
        // The room number is sent as url only for the zs, gh, ht and bjy live types; any other
        // type adds no url property.
        if(bean.getLiveType().equals("zs"))
            object.addProperty("url", bean.getLiveRoomNo());
        else  if(bean.getLiveType().equals("gh"))
            object.addProperty("url", bean.getLiveRoomNo());
        else if(bean.getLiveType().equals("ht"))
            object.addProperty("url", bean.getLiveRoomNo());
        else if(bean.getLiveType().equals("bjy"))
            object.addProperty("url", bean.getLiveRoomNo());
        object.addProperty("lessonId", bean.getLessonId());
        object.addProperty("status", 2);
        object.addProperty("userId", Setting.getInstance(YunApplation.context).getUserId());

        // Sent with CacheMode.NO_CACHE, so each check asks the server afresh.
        mNetManager.getApiData("course/checkLivePermission", object, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(mView) {

                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        YunduoApiResult<CheckLivePermissionBean> result = JsonUtil.json2Bean(response.body(), new TypeToken<YunduoApiResult<CheckLivePermissionBean>>() {
                        });

                        if (result.getFlag() == 0) {
                            CheckLivePermissionBean checkLiveBean = result.getData();
                            if (checkLiveBean.getFlag() == 0) {
                                toPlayPage(bean);
                            } else {
                                mView.noticeError(checkLiveBean.getReason());
                            }
                        } else {
                            mView.noticeError(result.getMsg());
                        }
                    }
                });

    }

}
