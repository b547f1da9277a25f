package com.dravadex.yunduoketang.data.live;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.response.bean.CheckLivePermissionBean;
import com.dravadex.yunduoketang.net.response.bean.LiveFace;
import com.dravadex.yunduoketang.net.subsciber.IProgressDialog;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.util.ToastUtil;

/**
 * Enters the live room or the replay of a course's live lesson (not of an open course): it asks
 * course/checkLivePermission whether the user may watch, then hands the lesson and the answer to
 * CourseLiveManager, which opens the provider's room or player. setListData gives the module and
 * purchase data the ZS (Gensee) room shows; setJumpCustom(false) makes the next ZS launch post an
 * event instead of opening the page.
 */
public class NormalCourseLive {

    /** LiveFace.status: the lesson is live now. */
    public static final int STATUS_LIVING = 1;
    /** LiveFace.status: the lesson has not started yet. */
    public static final int STATUS_NOT_STARTED = 0;
    /** LiveFace.status: the lesson has ended; its replay can be watched. */
    public static final int STATUS_ENDED = 2;

    private Activity mActivity;
    private final DaoSession mDaoSession;
    private final NetManager mNetManager;

    private String moduleName;
    private int moduleId;
    private String classTypeId;
    private int buyFlag;
    private boolean isJumpCustom = true;

    public NormalCourseLive(Activity activity, DaoSession daoSession, NetManager netManager) {
        this.mActivity = activity;
        this.mDaoSession = daoSession;
        this.mNetManager = netManager;
    }

    /**
     * Module name and id, course id (as text) and purchase flag of the next launch; activity is
     * the screen launches start from.
     */
    public void setListData(String moduleName, int moduleId, String classTypeId, int buyFlag, Activity activity) {
        this.moduleName = moduleName;
        this.moduleId = moduleId;
        this.classTypeId = classTypeId;
        this.buyFlag = buyFlag;
        if (activity != null) {
            this.mActivity = activity;
        }
    }

    /** False: the next ZS launch is posted as an event rather than opened. */
    public void setJumpCustom(boolean jumpCustom) {
        this.isJumpCustom = jumpCustom;
    }

    public void setActivity(FragmentActivity activity) {
        if (activity != null) {
            this.mActivity = activity;
        }
    }

    /**
     * Live lessons (live now or about to start) open the live room, ended ones the replay; other
     * states only tell the user the lesson has not started.
     */
    public void toLiveOrReplay(LiveFace liveFace, long classTypeId) {
        if (liveFace == null) {
            return;
        }
        int status = liveFace.getStatus() == null ? -1 : liveFace.getStatus();
        if (status == STATUS_LIVING || status == STATUS_NOT_STARTED) {
            liveCanPlay(liveFace, false, classTypeId);
        } else if (status == STATUS_ENDED) {
            liveCanPlay(liveFace, true, classTypeId);
        } else {
            ToastUtil.showStringToast(mActivity, "直播尚未开始");
        }
    }

    /**
     * Checks with the server that the user may watch the lesson live (isWatchBack false) or as a
     * replay (true), then launches it; a refusal shows the server's reason.
     */
    public void liveCanPlay(final LiveFace liveFace, final boolean isWatchBack, long classTypeId) {
        if (liveFace == null || mActivity == null || mActivity.isFinishing()) {
            return;
        }
        if (classTypeId > 0 && CheckUtil.isEmpty(this.classTypeId)) {
            this.classTypeId = String.valueOf(classTypeId);
        }
        Setting setting = Setting.getInstance(YunApplation.context);
        JsonObject params = BasicBean.newInstance(YunApplation.context);
        params.addProperty("token", setting.getToken());
        params.addProperty("classTypeId", classTypeId);
        String companyType = liveFace.getLiveCompanyType();
        // The room id sent as url depends on the provider: gh has its own id, zs/ht/bjy share the
        // room number.
        if ("gh".equals(companyType)) {
            params.addProperty("url", liveFace.getLiveroomIdGh());
        } else if ("zs".equals(companyType) || "ht".equals(companyType) || "bjy".equals(companyType)) {
            params.addProperty("url", liveFace.getLiveroomNo());
        }
        params.addProperty("lessonId", liveFace.getLessonId());
        params.addProperty("status", isWatchBack ? STATUS_ENDED : (liveFace.getStatus() == null ? 0 : liveFace.getStatus()));
        if (setting.getUserId() != -1) {
            params.addProperty("userId", setting.getUserId());
        }
        final Activity activity = mActivity;
        IProgressDialog progress = activity instanceof IProgressDialog ? (IProgressDialog) activity : null;
        NetManager.getApiData("course/checkLivePermission", params, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(progress) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        YunduoApiResult<CheckLivePermissionBean> result = JsonUtil.json2Bean(response.body(),
                                new TypeToken<YunduoApiResult<CheckLivePermissionBean>>() {
                                });
                        if (result == null) {
                            return;
                        }
                        // The outer flag is the request, the inner one the permission.
                        if (result.getFlag() != 0) {
                            ToastUtil.showStringToast(activity, result.getMsg());
                            return;
                        }
                        CheckLivePermissionBean bean = result.getData();
                        if (bean == null) {
                            return;
                        }
                        if (bean.getFlag() != 0) {
                            ToastUtil.showStringToast(activity, bean.getReason());
                            return;
                        }
                        toLive(activity, liveFace, isWatchBack, bean);
                    }
                });
    }

    private void toLive(Activity activity, LiveFace liveFace, boolean isWatchBack, CheckLivePermissionBean bean) {
        CourseLiveManager manager = CourseLiveManager.newInstance(activity, mDaoSession);
        manager.setListData(moduleName, moduleId, classTypeId, buyFlag, activity);
        manager.setJumpCustom(isJumpCustom);
        manager.live(liveFace, isWatchBack, bean);
        // Like CourseLiveManager, a direct jump is the default again after each launch.
        isJumpCustom = true;
    }
}
