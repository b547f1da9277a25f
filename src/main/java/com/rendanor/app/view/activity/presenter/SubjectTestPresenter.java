/*
 * Presents the outcome of a stored exercise and uploads it. loadResult loads the exercise by id
 * from the DAO session, counts its stored answers as right or wrong, and hands the counts to
 * SubjectTestActivity. submitPaper reads the same answers again, builds them into one JSON body,
 * posts it without caching, and reports each stage as text through showSubmitState. The activity,
 * DAO session and net manager are fixed at construction. submitPaper calls exercise.getId()
 * without a null check, so a null returned by loadResult must not be passed on to it.
 */
package com.rendanor.app.view.activity.presenter;

import android.content.Intent;

import com.dravadex.yunduoketang.database.bean.TikuUserExerciseAnswerNet;
import com.dravadex.yunduoketang.database.bean.TikuUserExerciseNet;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.UrlList;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.BasicResponse;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.service.SubjectService;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.rendanor.app.view.activity.SubjectTestActivity;
import com.rendanor.app.view.activity.TopicActivity;

import java.util.List;

/**
 * Reads a finished exercise and its answers for the report screen, and sends the result to the
 * server (tiku/submitPaper) for a logged-in user; the wrong and collected topics are then synced
 * too (SubjectService).
 */
public class SubjectTestPresenter {

    private final SubjectTestActivity mActivity;
    private final DaoSession mDaoSession;
    private final NetManager mNetManager;

    public SubjectTestPresenter(SubjectTestActivity activity, DaoSession daoSession, NetManager netManager) {
        mActivity = activity;
        mDaoSession = daoSession;
        mNetManager = netManager;
    }

    /**
     * Shows the counts of the exercise; topicNum 0 counts its topics in the subject database. The
     * exercise is returned, or null when it is not stored.
     */
    public TikuUserExerciseNet loadResult(long exerciseId, int topicNum) {
        // An id of 0 or below skips the lookup and takes the same empty path as an id that is not
        // stored.
        TikuUserExerciseNet exercise = exerciseId > 0 ? mDaoSession.getTikuUserExerciseNetDao().load(exerciseId) : null;
        if (exercise == null) {
            mActivity.showEmpty();
            return null;
        }
        List<TikuUserExerciseAnswerNet> answers = TopicActivity.answersOf(mDaoSession, exercise.getId());
        int right = 0;
        for (TikuUserExerciseAnswerNet answer : answers) {
            // Only a correctFlag of exactly 1 counts as right; every other value ends up in the
            // wrong count below.
            if (answer.getCorrectFlag() == 1) {
                right++;
            }
        }
        // Uses whichever is larger of the activity's topic count and the number of answers. For
        // example, 20 topics with 15 answers gives 20, and an answer list longer than the count
        // wins instead.
        if (topicNum <= 0) {
            topicNum = Math.max(mActivity.countTopics(exercise, mDaoSession), answers.size());
        }
        // Wrong is answered minus right, so unanswered topics are in the total but in neither
        // count. For example, 20 topics with 15 answers, 12 of them right, shows 20, 12 and 3.
        mActivity.showResult(topicNum, right, answers.size() - right);
        return exercise;
    }

    /** Sends the finished exercise with its answers; nothing is sent without a login. */
    public void submitPaper(TikuUserExerciseNet exercise, int topicNum, long lectureId, long classTypeId) {
        Setting setting = Setting.getInstance(mActivity);
        // Returns before the answers are read, so no request is made and the activity only shows
        // the login hint.
        if (setting.isUnValidUser()) {
            mActivity.showSubmitState("登录后可保存做题记录");
            return;
        }
        List<TikuUserExerciseAnswerNet> answers = TopicActivity.answersOf(mDaoSession, exercise.getId());
        JsonObject json = BasicBean.newInstance(mActivity);
        json.addProperty("token", setting.getToken());
        json.addProperty("userId", setting.getUserId());
        json.addProperty("exerciseId", exercise.getId());
        json.addProperty("subjectId", exercise.getSubjectId());
        json.addProperty("exerciseType", exercise.getExerciseType());
        json.addProperty("paperId", exercise.getPaperId());
        json.addProperty("chapterId", exercise.getChapterId());
        json.addProperty("sectionId", exercise.getSectionId());
        json.addProperty("status", exercise.getStatus());
        // The lecture fields go out only for a positive lectureId; classTypeId is sent with it and
        // is not checked itself.
        if (lectureId > 0) {
            json.addProperty("lectureId", lectureId);
            json.addProperty("classTypeId", classTypeId);
        }
        // Right is recounted with the same flag-1 rule as loadResult, so the uploaded rightNum
        // matches the count shown on screen.
        int right = 0;
        JsonArray list = new JsonArray();
        for (TikuUserExerciseAnswerNet answer : answers) {
            JsonObject item = new JsonObject();
            item.addProperty("topicId", answer.getTopicId());
            item.addProperty("answer", answer.getAnswer());
            item.addProperty("correctFlag", answer.getCorrectFlag());
            list.add(item);
            if (answer.getCorrectFlag() == 1) {
                right++;
            }
        }
        // topicNum is sent exactly as the caller passed it and is not recomputed here; a 0 passed
        // in is sent as 0.
        json.addProperty("topicNum", topicNum);
        json.addProperty("rightNum", right);
        json.add("answers", list);
        mActivity.showSubmitState("成绩提交中...");
        mNetManager.getApiData(UrlList.TIKU_SUBMITPAPER, json, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(mActivity) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        BasicResponse result = JsonUtil.json2Bean(response.body(), BasicResponse.class);
                        // Only a parsed body with flag 0 counts as accepted. An unparsable body,
                        // or any other flag, shows the server's msg when there is one and the
                        // default failure text otherwise.
                        if (result != null && result.getFlag() == 0) {
                            mActivity.showSubmitState("成绩已提交");
                            // The wrong/collected sync service starts only after the server has
                            // accepted the paper.
                            Intent intent = new Intent(mActivity, SubjectService.class);
                            intent.putExtra("key_type", "sync_Wrong_collect");
                            mActivity.startService(intent);
                        } else {
                            mActivity.showSubmitState(result != null && result.getMsg() != null ? result.getMsg() : "成绩提交失败");
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        // Transport errors land here rather than in onHandleSuccess and show a
                        // network hint.
                        mActivity.showSubmitState("成绩提交失败，请检查网络");
                    }
                });
    }
}
