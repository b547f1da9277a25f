/*
 * Shows the report of a finished exercise and lets the user open its explanations. onCreate reads
 * the extras, wires the buttons and builds a SubjectTestPresenter from its module's provider
 * factory, using the application's DaoSession and NetManager. It asks the presenter to load the
 * result, and to send it only when a result came back and the submit extra is true. The public
 * methods showResult, showEmpty and showSubmitState fill the views, and countTopics counts an
 * exercise's topics in its subject database. mWrongNum, set by showResult and showEmpty, decides
 * whether the wrong-topics button opens anything.
 */
package com.rendanor.app.view.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.TextView;

import com.aozhuo.edu.R;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.database.bean.TikuUserExerciseNet;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.ToastUtil;
import com.rendanor.app.view.activity.module.SubjectTestModule;
import com.rendanor.app.view.activity.module.SubjectTestModule_ProvidePresenterFactory;
import com.rendanor.app.view.activity.presenter.SubjectTestPresenter;

/**
 * The report of a finished exercise (a paper, a course test or a practice round): how many topics
 * were right, wrong and left out, and whether the result reached the server (tiku/submitPaper,
 * sent by SubjectTestPresenter when key_submit is set). From here the explanations of all topics
 * or of the wrong ones open in TopicActivity. Extras: key_exerciseId, key_subjectId,
 * key_title_name, key_topicNum (0 = count the answered topics), key_submit, key_lectureId and
 * key_classTypeId (course tests).
 */
public class SubjectTestActivity extends BaseActivity {

    public static final String KEY_EXERCISE_ID = "key_exerciseId";
    public static final String KEY_SUBJECT_ID = "key_subjectId";
    public static final String KEY_TITLE_NAME = "key_title_name";
    public static final String KEY_TOPIC_NUM = "key_topicNum";
    public static final String KEY_SUBMIT = "key_submit";
    public static final String KEY_LECTURE_ID = "key_lectureId";
    public static final String KEY_CLASS_TYPE_ID = "key_classTypeId";

    private SubjectTestPresenter mPresenter;

    private long mExerciseId;
    private int mSubjectId;
    private long mLectureId;
    private long mClassTypeId;
    private String mTitleName;
    /**
     * Wrong plus left-out topics from the last showResult, and zero after showEmpty or before any
     * result. While it is zero the wrong-topics button only shows a toast.
     */
    private int mWrongNum;

    private TextView mScore;
    private TextView mCounts;
    private TextView mStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tiku_activity_subject_test);

        Intent intent = getIntent();
        // Every id extra defaults to 0. A topic count of 0 is passed on to the presenter as it is.
        mExerciseId = intent.getLongExtra(KEY_EXERCISE_ID, 0);
        mSubjectId = intent.getIntExtra(KEY_SUBJECT_ID, 0);
        mLectureId = intent.getLongExtra(KEY_LECTURE_ID, 0);
        mClassTypeId = intent.getLongExtra(KEY_CLASS_TYPE_ID, 0);
        mTitleName = intent.getStringExtra(KEY_TITLE_NAME);
        int topicNum = intent.getIntExtra(KEY_TOPIC_NUM, 0);

        // Back closes the screen. The title is the exercise name with a score suffix, or a generic
        // report title when the name is empty.
        findViewById(R.id.tiku_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tiku_title)).setText(CheckUtil.isNotEmpty(mTitleName) ? mTitleName + " 成绩" : "答题报告");
        mScore = findViewById(R.id.tiku_test_score);
        mCounts = findViewById(R.id.tiku_test_counts);
        mStatus = findViewById(R.id.tiku_test_status);
        findViewById(R.id.tiku_test_all).setOnClickListener(v -> openAnalysis(false));
        // Left-out topics count as wrong here, so an exercise with nothing answered still opens
        // the wrong-only explanations.
        findViewById(R.id.tiku_test_wrong).setOnClickListener(v -> {
            if (mWrongNum == 0) {
                ToastUtil.showStringToast(this, "没有错题");
            } else {
                openAnalysis(true);
            }
        });

        YunApplation application = (YunApplation) getApplication();
        final DaoSession daoSession = application.getAppComponent().getDaoSession();
        final NetManager netManager = application.getAppComponent().getNetManager();
        // Each lambda is a provider that returns the same DaoSession or NetManager the application
        // component holds.
        mPresenter = SubjectTestModule_ProvidePresenterFactory.create(new SubjectTestModule(this),
                () -> daoSession, () -> netManager).get();

        TikuUserExerciseNet exercise = mPresenter.loadResult(mExerciseId, topicNum);
        // Nothing is sent when no result was loaded, so a missing exercise never reaches the
        // server.
        if (exercise != null && intent.getBooleanExtra(KEY_SUBMIT, false)) {
            mPresenter.submitPaper(exercise, topicNum, mLectureId, mClassTypeId);
        }
    }

    /** The counts of the exercise: right, wrong (answered but not right) and left out. */
    public void showResult(int topicNum, int rightNum, int wrongNum) {
        // Example: 20 topics, 12 right and 5 wrong leave 3 left out, so mWrongNum is 8. Math.max
        // keeps the left-out part at 0 when right plus wrong exceeds topicNum.
        mWrongNum = wrongNum + Math.max(0, topicNum - rightNum - wrongNum);
        // A topic count of 0 gives 0% instead of dividing by zero. For example, 7 right of 9 gives
        // 77.8, which rounds to 78.
        int percent = topicNum > 0 ? Math.round(rightNum * 100f / topicNum) : 0;
        mScore.setText("正确率 " + percent + "%");
        mCounts.setText("共" + topicNum + "题  答对" + rightNum + "题  答错" + wrongNum + "题  未答"
                + Math.max(0, topicNum - rightNum - wrongNum) + "题");
    }

    public void showEmpty() {
        mScore.setText("暂无成绩");
        mCounts.setText("");
        mWrongNum = 0;
    }

    /** What became of sending the result to the server. */
    public void showSubmitState(String state) {
        mStatus.setText(state);
    }

    /** The number of topics of an exercise opened without one, counted in its subject database. */
    public int countTopics(TikuUserExerciseNet exercise, DaoSession daoSession) {
        // A course lecture's own database file is used when a lecture id was given; otherwise the
        // subject's local database is used. Either open may yield null.
        SQLiteDatabase db = mLectureId > 0
                ? SubjectPaperTypeBaseActivity.SubjectDb.open(SubjectPaperTypeBaseActivity.SubjectDb.lectureFile(this, mLectureId))
                : SubjectPaperTypeBaseActivity.SubjectDb.openLocal(daoSession, exercise.getSubjectId());
        try {
            // With no database the default config is used. The topic ids then fall back to the
            // topics answered in the exercise.
            return TopicActivity.topicIdsOfExercise(this, db,
                    db == null ? SubjectPaperTypeBaseActivity.SubjectDb.defaultConfig() : SubjectPaperTypeBaseActivity.SubjectDb.readConfig(db),
                    exercise, TopicActivity.answersOf(daoSession, exercise.getId())).size();
        } finally {
            // Only a database that was actually opened is closed.
            if (db != null) {
                db.close();
            }
        }
    }

    private void openAnalysis(boolean wrongOnly) {
        // Without an exercise id there is nothing to explain, so the buttons do nothing.
        if (mExerciseId <= 0) {
            return;
        }
        Intent intent = new Intent(this, TopicActivity.class);
        // TopicActivity is opened in analysis mode with the same exercise, subject, lecture and
        // class ids, so it rebuilds the same topic list. The wrong-only flag filters that list.
        intent.putExtra(TopicActivity.KEY_MODE, TopicActivity.MODE_ANALYSIS);
        intent.putExtra(TopicActivity.KEY_TITLE_NAME, wrongOnly ? "错题解析" : "答案解析");
        intent.putExtra(TopicActivity.KEY_EXERCISE_ID, mExerciseId);
        intent.putExtra(TopicActivity.KEY_SUBJECT_ID, mSubjectId);
        intent.putExtra(TopicActivity.KEY_LECTURE_ID, mLectureId);
        intent.putExtra(TopicActivity.KEY_CLASS_TYPE_ID, mClassTypeId);
        intent.putExtra(TopicActivity.KEY_WRONG_ONLY, wrongOnly);
        startActivity(intent);
    }
}
