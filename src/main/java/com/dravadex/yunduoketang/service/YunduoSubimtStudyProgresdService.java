/*
 * Only one upload runs at a time: onStartCommand either starts a run or, while one is in progress,
 * sets mRunAgain. startRun fills mQueue from the database and calls submitNext, which sends the
 * head row and, from the request's callback, calls itself for the next one. Every run finishes in
 * endRun, which either starts the next run or stops the service. mRunning and mRunAgain are the
 * state these methods share.
 */
package com.dravadex.yunduoketang.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.database.bean.SubmitStudyProgressBean;
import com.dravadex.yunduoketang.database.dao.SubmitStudyProgressBeanDao;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.UrlList;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.subsciber.BaseSubscriber;
import com.dravadex.yunduoketang.util.Setting;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

/**
 * Uploads the study progress kept in SubmitStudyProgressBean (one row per watch of a lecture) to
 * course/submitStudyProgress, one row after another, and deletes each row the server accepted.
 * Only the logged-in user's rows are sent. A row the server refuses stays for a later run; a failed
 * request ends the run. The service stops itself when the run ends; a start during a run makes it
 * run once more afterwards, so rows stored meanwhile are sent too.
 */
public class YunduoSubimtStudyProgresdService extends Service {

    private static final String TAG = "SubmitStudyProgress";

    private boolean mRunning = false;
    private boolean mRunAgain = false;
    /**
     * Rows of the current run, oldest first; it is refilled from the database at the start of
     * every run and not added to in between.
     */
    private final Deque<SubmitStudyProgressBean> mQueue = new ArrayDeque<>();

    /** Starts an upload run of the stored study progress. */
    public static void startSubimtStudyService(Context context) {
        context.startService(new Intent(context, YunduoSubimtStudyProgresdService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (mRunning) {
            mRunAgain = true;
        } else {
            startRun();
        }
        // The system does not restart the service after killing it; unsent rows stay in the
        // database until the next start.
        return START_NOT_STICKY;
    }

    private void startRun() {
        mRunAgain = false;
        // Re-reading the table each run means accepted rows, already deleted, are not sent twice,
        // while refused rows are sent again.
        mQueue.clear();
        Setting setting = Setting.getInstance(this);
        if (!setting.isUnValidUser()) {
            List<SubmitStudyProgressBean> rows = YunApplation.getMDaoSession().getSubmitStudyProgressBeanDao()
                    .queryBuilder()
                    .where(SubmitStudyProgressBeanDao.Properties.UserId.eq(setting.getUserId()))
                    .orderAsc(SubmitStudyProgressBeanDao.Properties.Id)
                    .list();
            mQueue.addAll(rows);
        }
        // Set before submitNext, which may end the run at once on an empty queue and clear the
        // flag again.
        mRunning = true;
        submitNext();
    }

    private void submitNext() {
        final SubmitStudyProgressBean bean = mQueue.poll();
        // An empty queue ends the run, and so does a row of a user other than the one now logged
        // in, as after the user changes during a run; that row and the rest stay unsent.
        if (bean == null || Setting.getInstance(this).getUserId() != bean.getUserId()) {
            endRun();
            return;
        }
        JsonObject params = BasicBean.newInstance(this);
        params.addProperty("token", Setting.getInstance(this).getToken());
        params.addProperty("userId", bean.getUserId());
        params.addProperty("classTypeId", bean.getClassTypeId());
        params.addProperty("lectureId", bean.getLectureId());
        params.addProperty("studyLength", bean.getStudyLength());
        params.addProperty("totalMills", bean.getTotalMills());
        params.addProperty("playUUID", bean.getPalyUUID());
        NetManager.getApiData(UrlList.COURSE_SUBMITSTUDYPROGRESS, params, CacheMode.NO_CACHE)
                .subscribe(new BaseSubscriber<Response<String>>() {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        int flag;
                        try {
                            JsonObject envelope = JsonParser.parseString(response.body()).getAsJsonObject();
                            // Only a JSON body with flag 0 deletes the row: {"flag":0} deletes it,
                            // while a missing flag or a body that does not parse both count as -1
                            // and keep it.
                            flag = envelope.has("flag") ? envelope.get("flag").getAsInt() : -1;
                        } catch (RuntimeException e) {
                            flag = -1;
                        }
                        if (flag == 0) {
                            YunApplation.getMDaoSession().getSubmitStudyProgressBeanDao().deleteByKey(bean.getId());
                        } else {
                            Log.w(TAG, "progress " + bean.getId() + " refused, flag " + flag);
                        }
                        // A refused row does not stop the run; the next row is sent either way.
                        submitNext();
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        Log.w(TAG, "progress upload failed: " + e);
                        mQueue.clear();
                        // Dropping any pending rerun as well makes endRun stop the service; the
                        // unsent rows stay stored for the next start.
                        mRunAgain = false;
                        endRun();
                    }
                });
    }

    private void endRun() {
        mRunning = false;
        if (mRunAgain) {
            startRun();
        } else {
            stopSelf();
        }
    }
}
