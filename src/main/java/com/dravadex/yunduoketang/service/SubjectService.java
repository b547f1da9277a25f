/*
 * Runs question-bank sync jobs as chains of posted requests, and counts each chain in one shared
 * counter, mRunningJobs. onStartCommand raises the counter and starts the chains. Every post goes
 * through request, which unwraps the answer envelope and then either hands the data to the chain's
 * next step or ends the job. Each step either starts the next request or calls jobEnded, and the
 * service stops itself once the counter reaches zero. The exercise chain saves exercises before it
 * asks for answers, because saveAnswers reads the exercise rows just stored.
 */
package com.dravadex.yunduoketang.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.database.bean.TikuUserCollect;
import com.dravadex.yunduoketang.database.bean.TikuUserExerciseAnswerNet;
import com.dravadex.yunduoketang.database.bean.TikuUserExerciseNet;
import com.dravadex.yunduoketang.database.bean.TikuUserWrong;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.database.dao.TikuUserExerciseAnswerNetDao;
import com.dravadex.yunduoketang.database.dao.TikuUserExerciseNetDao;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.UrlList;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.subsciber.BaseSubscriber;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.util.SqlUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the question-bank ("题库") records of the logged-in user in step with the server. It is
 * started with the extra key_type:
 * <ul>
 * <li>{@link #TYPE_SYNC_USER_RECORD}: downloads the user's last exercises (tiku/queryLastExercise)
 * and their answers (tiku/queryLastAnswer) into TikuUserExerciseNet / TikuUserExerciseAnswerNet,
 * replacing the user's finished rows (unfinished exercises and their answers stay);</li>
 * <li>{@link #TYPE_SYNC_WRONG_COLLECT}: sends the locally kept wrong and collected topic ids
 * (tiku/syncUserWrong, tiku/syncUserCollect) and then stores the server's lists
 * (tiku/queryUserWrong, tiku/queryUserCollect) in TikuUserWrong / TikuUserCollect, one row per
 * topic id.</li>
 * </ul>
 * Without a logged-in user nothing is sent. The service stops itself when every job it was given
 * has ended; a failed request only ends its job (the data stays as it was).
 */
public class SubjectService extends Service {

    private static final String TAG = "SubjectService";

    /**
     * The intent extra that names the job; any value other than the two TYPE constants starts
     * nothing.
     */
    private static final String KEY_TYPE = "key_type";
    private static final String TYPE_SYNC_USER_RECORD = "sync_UserRecord";
    private static final String TYPE_SYNC_WRONG_COLLECT = "sync_Wrong_collect";

    /** Jobs started and not yet ended; the service stops when this drops to 0. */
    private int mRunningJobs = 0;

    /**
     * Works only as a started service; binding is not supported, so this returns null.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is handled like a missing type, so nothing runs.
        String type = intent == null ? null : intent.getStringExtra(KEY_TYPE);
        // Read once at start, so every callback of these jobs can compare it with the current user
        // and drop answers if the user has changed in the meantime.
        long userId = Setting.getInstance(this).getUserId();
        // When there is no valid user or no type, no job is counted, but stopIfIdle still runs so
        // the service does not linger with nothing to do.
        if (Setting.getInstance(this).isUnValidUser() || type == null) {
            stopIfIdle();
            // Not sticky: if the process is killed, the system does not restart the service just
            // to run a sync again.
            return START_NOT_STICKY;
        }
        if (TYPE_SYNC_USER_RECORD.equals(type)) {
            // The job is counted before its request starts, so even a callback that ends the job
            // at once finds it counted.
            mRunningJobs++;
            syncUserRecord(userId);
        } else if (TYPE_SYNC_WRONG_COLLECT.equals(type)) {
            // Two, because the wrong chain and the collect chain each end on their own. For
            // example, the counter goes from 0 to 2, the wrong chain finishing makes it 1, and the
            // collect chain finishing makes it 0 and stops the service.
            mRunningJobs += 2;
            syncWrong(userId);
            syncCollect(userId);
        }
        // For an unknown type the counter is unchanged, so this stops the service only if no
        // earlier job is still running.
        stopIfIdle();
        return START_NOT_STICKY;
    }

    /**
     * Called once when a job ends, whichever way it ended; the call that brings the counter to
     * zero stops the service.
     */
    private void jobEnded() {
        mRunningJobs--;
        stopIfIdle();
    }

    private void stopIfIdle() {
        // Using <= together with the reset to 0 keeps the counter from going negative, which would
        // stop later jobs from ever bringing it back to zero.
        if (mRunningJobs <= 0) {
            mRunningJobs = 0;
            // stopSelf() with no start id stops the service even if newer start commands have
            // arrived, which is why it is reached only when no job is counted.
            stopSelf();
        }
    }

    private DaoSession getDaoSession() {
        // Taken from the application rather than created here, so every job writes through the
        // same session.
        return YunApplation.getMDaoSession();
    }

    /**
     * Builds a new object on every call, with the base fields plus token and userId. syncWrong and
     * syncCollect add topicIds to theirs, and this keeps those ids out of the query that follows.
     */
    private JsonObject userParams(long userId) {
        JsonObject params = BasicBean.newInstance(this);
        params.addProperty("token", Setting.getInstance(this).getToken());
        params.addProperty("userId", userId);
        return params;
    }

    // ------------------------------------------------------------------ exercise records

    private void syncUserRecord(final long userId) {
        request(UrlList.TIKU_QUERYLASTEXERCISE, userParams(userId), new DataHandler() {
            @Override
            public void onData(JsonElement data) {
                // Stores only when data is an array and the job's user is still the logged-in one;
                // otherwise the answer is dropped, and the job ends without the answer query.
                if (data.isJsonArray() && userId == Setting.getInstance(SubjectService.this).getUserId()) {
                    saveExercises((int) userId, data.getAsJsonArray());
                    // Runs only after saveExercises, because saveAnswers decides which local
                    // answers to keep from the exercise rows that are now in the table.
                    queryLastAnswer(userId);
                } else {
                    // Ends the job here, since no answer query follows.
                    jobEnded();
                }
            }
        });
    }

    private void queryLastAnswer(final long userId) {
        request(UrlList.TIKU_QUERYLASTANSWER, userParams(userId), new DataHandler() {
            @Override
            public void onData(JsonElement data) {
                // The same user check as for exercises; either way the job ends just below, which
                // is where the record chain ends on success.
                if (data.isJsonArray() && userId == Setting.getInstance(SubjectService.this).getUserId()) {
                    saveAnswers((int) userId, data.getAsJsonArray());
                }
                jobEnded();
            }
        });
    }

    /**
     * Replaces the user's finished exercise rows; the server's exercise id is kept as the row id.
     * Unfinished rows (never sent to the server) stay, unless the server has that exercise finished.
     */
    private void saveExercises(int userId, JsonArray array) {
        Gson gson = new Gson();
        List<TikuUserExerciseNet> rows = new ArrayList<>();
        for (JsonElement element : array) {
            // Entries that are not objects, such as nulls or numbers, are skipped rather than
            // failing the whole batch.
            if (!element.isJsonObject()) {
                continue;
            }
            // Gson fills the entity by field name; the user id is then set from the job, not taken
            // from the answer.
            TikuUserExerciseNet row = gson.fromJson(element, TikuUserExerciseNet.class);
            row.setUserId(userId);
            rows.add(row);
        }
        TikuUserExerciseNetDao dao = getDaoSession().getTikuUserExerciseNetDao();
        // Deletes only this user's finished rows, so unfinished local exercises and other users'
        // rows stay.
        dao.queryBuilder().where(TikuUserExerciseNetDao.Properties.UserId.eq(userId),
                TikuUserExerciseNetDao.Properties.Status.eq(SqlUtil.EXERCISE_STATUS_FINISH))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        // The bulk delete bypasses the session cache, so detachAll drops cached entities that
        // could still stand for deleted rows before the new rows go in.
        dao.detachAll();
        // Insert-or-replace on the row id, so a server row whose id matches a kept unfinished row
        // overwrites it instead of failing.
        dao.insertOrReplaceInTx(rows);
    }

    /**
     * Replaces the user's answer rows, but for those of the exercises still unfinished here; each
     * refers to its exercise by exerciseId.
     */
    private void saveAnswers(int userId, JsonArray array) {
        Gson gson = new Gson();
        List<TikuUserExerciseAnswerNet> rows = new ArrayList<>();
        for (JsonElement element : array) {
            if (!element.isJsonObject()) {
                continue;
            }
            TikuUserExerciseAnswerNet row = gson.fromJson(element, TikuUserExerciseAnswerNet.class);
            // Drops the server's answer id so the local table assigns one; rows stay linked to
            // their exercise through exerciseId.
            row.setId(null);
            row.setUserId(userId);
            rows.add(row);
        }
        // Collects this user's exercise ids whose status is not finished. A null status also
        // counts as unfinished, because equals is called on the constant.
        List<Long> unfinished = new ArrayList<>();
        for (TikuUserExerciseNet exercise : getDaoSession().getTikuUserExerciseNetDao().queryBuilder()
                .where(TikuUserExerciseNetDao.Properties.UserId.eq(userId)).list()) {
            if (!SqlUtil.EXERCISE_STATUS_FINISH.equals(exercise.getStatus())) {
                unfinished.add(exercise.getId());
            }
        }
        TikuUserExerciseAnswerNetDao dao = getDaoSession().getTikuUserExerciseAnswerNetDao();
        // Deletes this user's answers except those that belong to unfinished exercises; for
        // example, if unfinished is [12], answers with exerciseId 12 stay and all others of this
        // user are removed.
        dao.queryBuilder().where(TikuUserExerciseAnswerNetDao.Properties.UserId.eq(userId),
                TikuUserExerciseAnswerNetDao.Properties.ExerciseId.notIn(unfinished))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        // Clears the cache after the bulk delete, as is done for exercises.
        dao.detachAll();
        dao.insertInTx(rows);
    }

    // ------------------------------------------------------------------ wrong and collected topics

    private void syncWrong(final long userId) {
        JsonObject params = userParams(userId);
        JsonArray local = new JsonArray();
        // loadAll reads the whole local wrong table, and each row's id goes into topicIds.
        for (TikuUserWrong wrong : getDaoSession().getTikuUserWrongDao().loadAll()) {
            local.add(wrong.getId());
        }
        params.add("topicIds", local);
        // The sync answer's data is not read; only its success matters, and success triggers the
        // query for the server's list.
        request(UrlList.TIKU_SYNCUSERWRONG, params, new DataHandler() {
            @Override
            public void onData(JsonElement data) {
                // Uses fresh params without topicIds; the sync call's object is not reused.
                request(UrlList.TIKU_QUERYUSERWRONG, userParams(userId), new DataHandler() {
                    @Override
                    public void onData(JsonElement data) {
                        if (data.isJsonArray() && userId == Setting.getInstance(SubjectService.this).getUserId()) {
                            List<TikuUserWrong> rows = new ArrayList<>();
                            for (Long topicId : topicIds(data.getAsJsonArray())) {
                                rows.add(new TikuUserWrong(topicId));
                            }
                            // The table is cleared as a whole before inserting, so afterwards it
                            // holds just the topics from the server's list.
                            getDaoSession().getTikuUserWrongDao().deleteAll();
                            getDaoSession().getTikuUserWrongDao().insertOrReplaceInTx(rows);
                        }
                        jobEnded();
                    }
                });
            }
        });
    }

    /**
     * Follows syncWrong step for step, with the collect endpoints and the collect table, so a
     * change to either method likely belongs in both.
     */
    private void syncCollect(final long userId) {
        JsonObject params = userParams(userId);
        JsonArray local = new JsonArray();
        for (TikuUserCollect collect : getDaoSession().getTikuUserCollectDao().loadAll()) {
            local.add(collect.getId());
        }
        params.add("topicIds", local);
        request(UrlList.TIKU_SYNCUSERCOLLECT, params, new DataHandler() {
            @Override
            public void onData(JsonElement data) {
                request(UrlList.TIKU_QUERYUSERCOLLECT, userParams(userId), new DataHandler() {
                    @Override
                    public void onData(JsonElement data) {
                        if (data.isJsonArray() && userId == Setting.getInstance(SubjectService.this).getUserId()) {
                            List<TikuUserCollect> rows = new ArrayList<>();
                            for (Long topicId : topicIds(data.getAsJsonArray())) {
                                rows.add(new TikuUserCollect(topicId));
                            }
                            getDaoSession().getTikuUserCollectDao().deleteAll();
                            getDaoSession().getTikuUserCollectDao().insertOrReplaceInTx(rows);
                        }
                        jobEnded();
                    }
                });
            }
        });
    }

    /** Topic ids of a list given as plain numbers or as objects with topicId (or id). */
    private static List<Long> topicIds(JsonArray array) {
        List<Long> ids = new ArrayList<>();
        // For example, [5, {"topicId":7}, {"id":9}, "x"] gives [5, 7, 9]: "x" throws on getAsLong,
        // and it is logged and skipped.
        for (JsonElement element : array) {
            try {
                // Nested arrays are neither primitives nor objects, so they are passed over
                // without a log entry.
                if (element.isJsonPrimitive()) {
                    ids.add(element.getAsLong());
                } else if (element.isJsonObject()) {
                    JsonObject o = element.getAsJsonObject();
                    // topicId wins when both keys are present; an object with neither key yields
                    // null and adds nothing.
                    JsonElement id = o.has("topicId") ? o.get("topicId") : o.get("id");
                    if (id != null && !id.isJsonNull()) {
                        ids.add(id.getAsLong());
                    }
                }
            } catch (RuntimeException e) {
                Log.w(TAG, "topic id skipped: " + element);
            }
        }
        return ids;
    }

    // ------------------------------------------------------------------ requests

    /** Receives the data of a successful (flag 0) answer; JSON null when it has none. */
    private interface DataHandler {
        void onData(JsonElement data);
    }

    /**
     * Posts without cache. A flag other than 0, an unreadable body or a failed request ends the
     * job without calling the handler.
     */
    private void request(final String path, JsonObject params, final DataHandler handler) {
        // NO_CACHE, so every sync posts to the server and never gets a stored answer back.
        NetManager.getApiData(path, params, CacheMode.NO_CACHE)
                .subscribe(new BaseSubscriber<Response<String>>() {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        JsonElement data;
                        try {
                            JsonObject envelope = JsonParser.parseString(response.body()).getAsJsonObject();
                            // A missing flag counts as -1, so it is treated as a refusal.
                            int flag = envelope.has("flag") ? envelope.get("flag").getAsInt() : -1;
                            if (flag != 0) {
                                Log.w(TAG, path + " refused: " + envelope.get("msg"));
                                // A refusal ends the job, so neither the handler nor any later
                                // step of its chain runs.
                                jobEnded();
                                return;
                            }
                            // Missing data becomes JSON null, which the handlers' isJsonArray
                            // checks treat as nothing to store.
                            data = envelope.has("data") ? envelope.get("data") : JsonNull.INSTANCE;
                        } catch (RuntimeException e) {
                            Log.w(TAG, path + " unreadable answer: " + e);
                            jobEnded();
                            return;
                        }
                        // Failures inside the handler, such as a database error while storing, are
                        // caught here so the job still ends and the counter stays in step.
                        try {
                            handler.onData(data);
                        } catch (RuntimeException e) {
                            Log.w(TAG, path + " answer not stored: " + e);
                            jobEnded();
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        // Network and stream errors end the job too; this log line replaces
                        // BaseSubscriber's default stack trace.
                        Log.w(TAG, path + " failed: " + e);
                        jobEnded();
                    }
                });
    }
}
