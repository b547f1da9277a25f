/*
 * Runs an answering session over topics read from a subject database, and offers static helpers
 * the report screen uses to rebuild an exercise's topic list. onCreate reads extras and wires
 * views; loadDatabase then opens or loads the database, and its callback stores it with its config
 * and calls buildTopics. buildTopics picks topic ids by mode, reads them, resumes an unfinished
 * exercise when one fits and shows a position. show renders mTopics at mPosition from mAnswers and
 * mPending, option clicks save answer rows at once through answer, and handIn then finishExercise
 * close the exercise and open its report.
 */
package com.rendanor.app.view.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.aozhuo.edu.R;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.database.bean.TikuTopicConfig;
import com.dravadex.yunduoketang.database.bean.TikuUserCollect;
import com.dravadex.yunduoketang.database.bean.TikuUserExerciseAnswerNet;
import com.dravadex.yunduoketang.database.bean.TikuUserExerciseNet;
import com.dravadex.yunduoketang.database.bean.TikuUserWrong;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.database.dao.TikuPaperDao;
import com.dravadex.yunduoketang.database.dao.TikuUserExerciseAnswerNetDao;
import com.dravadex.yunduoketang.database.dao.TikuUserExerciseNetDao;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.util.SqlUtil;
import com.dravadex.yunduoketang.util.ToastUtil;
import com.dravadex.yunduoketang.view.bean.AnswerCardBean;
import com.dravadex.yunduoketang.view.event.RegisterLoginEvent;
import com.dravadex.yunduoketang.view.event.TryTopicEvent;
import com.dravadex.yunduoketang.view.typeEnum.ExerciseTypeEnum;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import com.rendanor.app.view.activity.login.LoginActivity;
import com.rendanor.app.view.activity.login.ControlActivity;

/**
 * The answering screen. MODE picks the topics:
 * <ul>
 * <li>{@link #MODE_CHAPTER}: a chapter (key_chapterId) or one of its sections (key_sectionId);</li>
 * <li>{@link #MODE_QUICK}: topics of the subject at random (TikuTopicConfig.getTopicNum);</li>
 * <li>{@link #MODE_WRONG} / {@link #MODE_COLLECT}: the wrong-answer book / the collected topics;</li>
 * <li>{@link #MODE_COURSE_TEST}: a course lecture's test (key_lectureId, key_classTypeId), opened by
 * ExaminationManager;</li>
 * <li>{@link #MODE_PAPER}: a past or mock paper (key_paperId);</li>
 * <li>{@link #MODE_ANALYSIS}: the answers and explanations of an exercise (key_exerciseId).</li>
 * </ul>
 * Topics come from the subject database (key_subjectId). Every answer is kept at once as a
 * TikuUserExerciseAnswerNet of an unfinished TikuUserExerciseNet, so an exercise can be continued;
 * handing in finishes it and opens the report (SubjectTestActivity). In practice modes an answer
 * shows whether it is right at once; papers and course tests show it only in the report.
 * <p>
 * Without a login the answers are kept under user -1, and only TikuTopicConfig.nologinTopicNum of
 * them are allowed: the next one sends the user to login (LOGIN_TYPE_NOLOGIN_OUTNUMBER).
 */
public class TopicActivity extends BaseActivity {

    public static final String KEY_MODE = "MODE";
    public static final String KEY_TITLE_NAME = "key_title_name";
    public static final String KEY_TIKU_ID = "key_tikuId";
    public static final String KEY_SUBJECT_ID = "key_subjectId";
    public static final String KEY_CHAPTER_ID = "key_chapterId";
    public static final String KEY_SECTION_ID = "key_sectionId";
    public static final String KEY_PAPER_ID = "key_paperId";
    public static final String KEY_EXERCISE_ID = "key_exerciseId";
    public static final String KEY_LECTURE_ID = "key_lectureId";
    public static final String KEY_CLASS_TYPE_ID = "key_classTypeId";
    public static final String KEY_WRONG_ONLY = "key_wrongOnly";
    /**
     * Start position, used only in analysis mode when no unfinished exercise is resumed.
     */
    public static final String KEY_POSITION = "key_position";

    /**
     * The MODE extra selects one of these. Any other value falls into the chapter branches of
     * defaultTitle, exerciseType and buildTopics.
     */
    public static final int MODE_CHAPTER = 0;
    public static final int MODE_QUICK = 1;
    public static final int MODE_WRONG = 2;
    public static final int MODE_COLLECT = 3;
    public static final int MODE_COURSE_TEST = 4;
    public static final int MODE_PAPER = 5;
    public static final int MODE_ANALYSIS = 6;

    /** TikuUserExerciseNet.exerciseType per mode. */
    public static final String TYPE_CHAPTER = ExerciseTypeEnum.EXERCISE_TYPE_CHAPTER.getName();
    public static final String TYPE_QUICK = "quick";
    public static final String TYPE_WRONG = "wrong";
    public static final String TYPE_COLLECT = "collect";
    public static final String TYPE_PAPER = "paper";
    public static final String TYPE_COURSE_TEST = "course_test";

    /**
     * Compared with a topic's TOPIC_TYPE column.
     */
    public static final String TOPIC_TYPE_SINGLE = "TOPIC_TYPE_SINGLE";
    public static final String TOPIC_TYPE_MULTIPLE = "TOPIC_TYPE_MULTIPLE";
    public static final String TOPIC_TYPE_JUDGE = "TOPIC_TYPE_JUDGE";

    /** Trial topics when no config is stored (as ControlActivity counts them). */
    static final int DEFAULT_NOLOGIN_TOPIC_NUM = 10;
    /**
     * Quick-practice size when no config row is stored or its count is not positive.
     */
    static final int DEFAULT_TOPIC_NUM = 15;

    /**
     * Answer-card request code, the result code it must return and the extra that carries the
     * chosen position.
     */
    private static final int REQUEST_ANSWER_CARD = 100;
    private static final int RESULT_ANSWER_CARD = 101;
    private static final String KEY_RESULT_TO_TOPIC = "KEY_RESULT_TO_TOPIC";

    /**
     * Option backgrounds: SELECTED for a pick that is not yet revealed, RIGHT and WRONG once
     * answers are revealed.
     */
    private static final int COLOR_NORMAL = Color.parseColor("#F5F5F5");
    private static final int COLOR_SELECTED = Color.parseColor("#CFE3FB");
    private static final int COLOR_RIGHT = Color.parseColor("#C8EFD2");
    private static final int COLOR_WRONG = Color.parseColor("#F9CFCF");

    private DaoSession mDaoSession;

    private int mMode;
    private String mTitleName;
    private int mSubjectId;
    private int mTikuId;
    private long mChapterId;
    private long mSectionId;
    private long mPaperId;
    private long mExerciseId;
    private long mLectureId;
    private long mClassTypeId;
    private boolean mWrongOnly;
    private int mStartPosition;
    /**
     * SqlUtil.NO_LOGIN_USER_ID while nobody is logged in. The login event replaces it.
     */
    private int mUserId;

    /**
     * Owned by this screen once set in onReady, and closed in onDestroy.
     */
    private SQLiteDatabase mDb;
    /**
     * Default config until the loaded database's own config is read.
     */
    private Map<String, Object> mConfig = SubjectPaperTypeBaseActivity.SubjectDb.defaultConfig();
    /**
     * Display order; mPosition and the answer card positions index this list.
     */
    private final List<Topic> mTopics = new ArrayList<>();
    /** The current exercise's answers by topic id. */
    private final Map<Long, TikuUserExerciseAnswerNet> mAnswers = new HashMap<>();
    /** Options picked on a multiple-choice topic before it is confirmed (practice modes). */
    private final Set<String> mPending = new TreeSet<>();
    /**
     * Null until a resume or the first answer; ensureExercise creates it on demand.
     */
    private TikuUserExerciseNet mExercise;
    private boolean mAnalysis;
    /**
     * Index into mTopics of the topic on screen.
     */
    private int mPosition;

    private TextView mTitle;
    private TextView mType;
    private TextView mProgress;
    private TextView mContent;
    private LinearLayout mOptions;
    private Button mConfirm;
    private View mAnalysisBox;
    private TextView mAnswerText;
    private TextView mAnalysisText;
    private TextView mEmpty;
    private ScrollView mScroll;
    private Button mPrev;
    private Button mNext;
    private Button mCollect;
    private Button mSubmit;
    private Button mCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tiku_activity_topic);
        mDaoSession = ((YunApplation) getApplication()).getAppComponent().getDaoSession();

        Intent intent = getIntent();
        mMode = intent.getIntExtra(KEY_MODE, MODE_CHAPTER);
        mTitleName = intent.getStringExtra(KEY_TITLE_NAME);
        // The key_subjectId extra is read first, then a plain "subjectId" extra. Outside course
        // tests, a missing id falls back to the subject stored in Setting.
        mSubjectId = intent.getIntExtra(KEY_SUBJECT_ID, intent.getIntExtra("subjectId", 0));
        if (mSubjectId <= 0 && mMode != MODE_COURSE_TEST) {
            mSubjectId = Setting.getInstance(this).getSubjectId();
        }
        mTikuId = intent.getIntExtra(KEY_TIKU_ID, 0);
        mChapterId = intent.getLongExtra(KEY_CHAPTER_ID, 0);
        mSectionId = intent.getLongExtra(KEY_SECTION_ID, 0);
        mPaperId = intent.getLongExtra(KEY_PAPER_ID, 0);
        mExerciseId = intent.getLongExtra(KEY_EXERCISE_ID, 0);
        mLectureId = intent.getLongExtra(KEY_LECTURE_ID, 0);
        mClassTypeId = intent.getLongExtra(KEY_CLASS_TYPE_ID, 0);
        mWrongOnly = intent.getBooleanExtra(KEY_WRONG_ONLY, false);
        mStartPosition = intent.getIntExtra(KEY_POSITION, 0);
        // Analysis mode shows every answer and explanation and accepts no answers.
        mAnalysis = mMode == MODE_ANALYSIS;
        mUserId = currentUserId(this);

        findViewById(R.id.tiku_back).setOnClickListener(v -> finish());
        mTitle = findViewById(R.id.tiku_title);
        mTitle.setText(CheckUtil.isNotEmpty(mTitleName) ? mTitleName : defaultTitle());
        mCard = findViewById(R.id.tiku_right);
        mCard.setText("答题卡");
        mCard.setOnClickListener(v -> openAnswerCard());
        mType = findViewById(R.id.tiku_topic_type);
        mProgress = findViewById(R.id.tiku_topic_progress);
        mContent = findViewById(R.id.tiku_topic_content);
        mOptions = findViewById(R.id.tiku_topic_options);
        mConfirm = findViewById(R.id.tiku_topic_confirm);
        mAnalysisBox = findViewById(R.id.tiku_topic_analysis_box);
        mAnswerText = findViewById(R.id.tiku_topic_answer);
        mAnalysisText = findViewById(R.id.tiku_topic_analysis);
        mEmpty = findViewById(R.id.tiku_empty);
        mScroll = findViewById(R.id.tiku_topic_scroll);
        mPrev = findViewById(R.id.tiku_topic_prev);
        mNext = findViewById(R.id.tiku_topic_next);
        mCollect = findViewById(R.id.tiku_topic_collect);
        mSubmit = findViewById(R.id.tiku_topic_submit);
        mPrev.setOnClickListener(v -> show(mPosition - 1));
        mNext.setOnClickListener(v -> show(mPosition + 1));
        mCollect.setOnClickListener(v -> toggleCollect());
        mSubmit.setOnClickListener(v -> handIn());
        mConfirm.setOnClickListener(v -> confirmMultiple());
        // Exam modes hand in; practice modes just finish.
        mSubmit.setText(isExamMode() ? "交卷" : "完成");
        mSubmit.setVisibility(mAnalysis ? View.GONE : View.VISIBLE);

        // Registered before loading so a login made through the trial limit reaches this screen;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Placeholder while the database loads. It also disables navigation until show enables it
        // again.
        showEmpty("题目加载中...");
        loadDatabase();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Closes the subject database opened for this screen.
        if (mDb != null && mDb.isOpen()) {
            mDb.close();
        }
        super.onDestroy();
    }

    private String defaultTitle() {
        switch (mMode) {
            case MODE_QUICK:
                return "快速练习";
            case MODE_WRONG:
                return "错题本";
            case MODE_COLLECT:
                return "我收藏的题";
            case MODE_COURSE_TEST:
                return "课后测验";
            case MODE_PAPER:
                return "模拟考试";
            case MODE_ANALYSIS:
                return "答案解析";
            default:
                return "章节练习";
        }
    }

    /** Papers and course tests keep the right answers hidden until they are handed in. */
    private boolean isExamMode() {
        return mMode == MODE_PAPER || mMode == MODE_COURSE_TEST;
    }

    private String exerciseType() {
        switch (mMode) {
            case MODE_QUICK:
                return TYPE_QUICK;
            case MODE_WRONG:
                return TYPE_WRONG;
            case MODE_COLLECT:
                return TYPE_COLLECT;
            case MODE_COURSE_TEST:
                return TYPE_COURSE_TEST;
            case MODE_PAPER:
                return TYPE_PAPER;
            default:
                return TYPE_CHAPTER;
        }
    }

    /** The logged-in user's id, or -1 (SqlUtil.NO_LOGIN_USER_ID) while nobody is logged in. */
    static int currentUserId(Context context) {
        Setting setting = Setting.getInstance(context);
        return setting.isUnValidUser() ? SqlUtil.NO_LOGIN_USER_ID : (int) setting.getUserId();
    }

    // ------------------------------------------------------------------ loading

    private void loadDatabase() {
        SubjectPaperTypeBaseActivity.SubjectDb.Callback callback = new SubjectPaperTypeBaseActivity.SubjectDb.Callback() {
            @Override
            public void onReady(SQLiteDatabase db) {
                // A database that arrives after the screen began finishing is never stored in mDb,
                // so onDestroy would not close it; it is closed here.
                if (isFinishing()) {
                    db.close();
                    return;
                }
                mDb = db;
                mConfig = SubjectPaperTypeBaseActivity.SubjectDb.readConfig(db);
                buildTopics();
            }

            @Override
            public void onFailed(String msg) {
                showEmpty(CheckUtil.isNotEmpty(msg) ? msg : "暂无题目");
            }
        };
        if (mLectureId > 0) {
            // In analysis mode a lecture file already on disk is opened at once. If that open
            // returns null, the lecture is loaded like in any other mode.
            if (mMode == MODE_ANALYSIS) {
                SQLiteDatabase db = SubjectPaperTypeBaseActivity.SubjectDb.open(
                        SubjectPaperTypeBaseActivity.SubjectDb.lectureFile(this, mLectureId));
                if (db != null) {
                    callback.onReady(db);
                    return;
                }
            }
            SubjectPaperTypeBaseActivity.SubjectDb.loadLecture(this, mLectureId, mClassTypeId, callback);
        } else if (mSubjectId <= 0) {
            showEmpty("请先选择题库科目");
        } else {
            SubjectPaperTypeBaseActivity.SubjectDb.openLocalOrLoad(this, mDaoSession, mSubjectId, callback);
        }
    }

    private void buildTopics() {
        // The paper type and allowed topic types from the config filter the quick and chapter
        // topic lists.
        String paperType = (String) mConfig.get(SubjectPaperTypeBaseActivity.SubjectDb.CONFIG_PAPER_TYPE);
        List<String> range = SubjectPaperTypeBaseActivity.SubjectDb.allowTopicRange(mConfig);
        TikuUserExerciseNet resume = null;
        List<Long> ids;
        switch (mMode) {
            // The shuffled ids are cut to the configured count. Example: 40 ids with a count of 15
            // give 15 random topics, while 10 ids give all 10 in random order. The copy detaches
            // the result from the subList view.
            case MODE_QUICK:
                ids = allTopicIds(mDb, range, paperType);
                Collections.shuffle(ids);
                int num = topicNum();
                if (ids.size() > num) {
                    ids = new ArrayList<>(ids.subList(0, num));
                }
                break;
            // Ids of every wrong-book row, kept only where this database holds them undeleted, in
            // row order and without duplicates.
            case MODE_WRONG:
                List<Long> wrong = new ArrayList<>();
                for (TikuUserWrong w : mDaoSession.getTikuUserWrongDao().loadAll()) {
                    wrong.add(w.getId());
                }
                ids = idsInDb(mDb, wrong);
                break;
            // Same as the wrong book, but over the collected topics.
            case MODE_COLLECT:
                List<Long> collect = new ArrayList<>();
                for (TikuUserCollect c : mDaoSession.getTikuUserCollectDao().loadAll()) {
                    collect.add(c.getId());
                }
                ids = idsInDb(mDb, collect);
                break;
            case MODE_PAPER:
                // A given exercise id is resumed; otherwise the user's unfinished exercise on this
                // paper is looked up.
                resume = mExerciseId > 0 ? loadExercise(mExerciseId)
                        : SqlUtil.getUnFINISHUserExerciseByPaper(mDaoSession, mUserId, mPaperId, false);
                ids = paperTopicIds(mDb, mPaperId);
                break;
            case MODE_COURSE_TEST:
                // A course test uses the first paper in its lecture database. Without one it takes
                // every undeleted topic and resumes nothing.
                mPaperId = firstPaperId(mDb);
                if (mPaperId > 0) {
                    resume = SqlUtil.getUnFINISHUserExerciseByPaper(mDaoSession, mUserId, mPaperId, false);
                    ids = paperTopicIds(mDb, mPaperId);
                } else {
                    ids = allTopicIds(mDb, null, null);
                }
                break;
            case MODE_ANALYSIS:
                TikuUserExerciseNet exercise = loadExercise(mExerciseId);
                if (exercise == null) {
                    showEmpty("暂无做题记录");
                    return;
                }
                mExercise = exercise;
                // mAnswers is filled before the ids are built so the wrong-only filter can read
                // it.
                loadAnswers(exercise);
                ids = topicIdsOfExercise(this, mDb, mConfig, exercise, answersOf(mDaoSession, exercise.getId()));
                // Topics without an answer and topics answered wrongly both stay; only answers
                // flagged correct (1) are dropped.
                if (mWrongOnly) {
                    List<Long> wrongIds = new ArrayList<>();
                    for (Long id : ids) {
                        TikuUserExerciseAnswerNet answer = mAnswers.get(id);
                        if (answer == null || answer.getCorrectFlag() != 1) {
                            wrongIds.add(id);
                        }
                    }
                    ids = wrongIds;
                }
                break;
            default:
                // Chapter practice resumes a given exercise, or else the newest unfinished one for
                // the same user, subject, chapter and section.
                resume = mExerciseId > 0 ? loadExercise(mExerciseId) : findUnfinishedChapterExercise();
                ids = SqlUtil.getTopicListbyConfigWithChapterAndSectionAndType(this, mDb, paperType, range,
                        mChapterId, mSectionId, null);
                break;
        }
        mTopics.clear();
        // readTopics drops ids that the database does not hold, so mTopics can be shorter than
        // ids.
        mTopics.addAll(readTopics(mDb, ids));
        int start = 0;
        // A finished exercise is not resumed, so the first answer then creates a new exercise.
        if (resume != null && !SqlUtil.EXERCISE_STATUS_FINISH.equals(resume.getStatus())) {
            mExercise = resume;
            loadAnswers(resume);
            // The start is the first topic without an answer. Example: with answers on topics 0, 1
            // and 3 of 5, the start is 2. When every topic is answered the last topic is shown.
            start = mTopics.size();
            for (int i = 0; i < mTopics.size(); i++) {
                if (!mAnswers.containsKey(mTopics.get(i).id)) {
                    start = i;
                    break;
                }
            }
            if (start >= mTopics.size()) {
                start = mTopics.size() - 1;
            }
        } else if (mAnalysis) {
            start = mStartPosition;
        }
        // Checked after the resume step, so a resumed exercise stays in mExercise even when no
        // topics are left.
        if (mTopics.isEmpty()) {
            showEmpty("暂无题目");
            return;
        }
        mEmpty.setVisibility(View.GONE);
        mScroll.setVisibility(View.VISIBLE);
        // Clamps the start into range. Example: 7 with 5 topics becomes 4, and -1 becomes 0.
        show(Math.max(0, Math.min(start, mTopics.size() - 1)));
    }

    private int topicNum() {
        List<TikuTopicConfig> list = mDaoSession.getTikuTopicConfigDao().loadAll();
        // Only the first config row counts.
        int num = list.isEmpty() ? 0 : list.get(0).getGetTopicNum();
        return num > 0 ? num : DEFAULT_TOPIC_NUM;
    }

    private TikuUserExerciseNet loadExercise(long id) {
        // Ids of 0 or less never reach the DAO and give null.
        return id > 0 ? mDaoSession.getTikuUserExerciseNetDao().load(id) : null;
    }

    private TikuUserExerciseNet findUnfinishedChapterExercise() {
        // The newest rows come first, so the most recent unfinished exercise of this chapter or
        // section wins.
        List<TikuUserExerciseNet> list = mDaoSession.getTikuUserExerciseNetDao().queryBuilder()
                .where(TikuUserExerciseNetDao.Properties.UserId.eq(mUserId),
                        TikuUserExerciseNetDao.Properties.SubjectId.eq(mSubjectId),
                        TikuUserExerciseNetDao.Properties.ExerciseType.eq(TYPE_CHAPTER),
                        TikuUserExerciseNetDao.Properties.ChapterId.eq(mChapterId),
                        TikuUserExerciseNetDao.Properties.SectionId.eq(mSectionId))
                .orderDesc(TikuUserExerciseNetDao.Properties.Id)
                .list();
        for (TikuUserExerciseNet exercise : list) {
            if (!SqlUtil.EXERCISE_STATUS_FINISH.equals(exercise.getStatus())) {
                return exercise;
            }
        }
        return null;
    }

    private void loadAnswers(TikuUserExerciseNet exercise) {
        // Replaces the map. With several rows for one topic, the row with the highest id wins,
        // because rows are read in ascending id order.
        mAnswers.clear();
        for (TikuUserExerciseAnswerNet answer : answersOf(mDaoSession, exercise.getId())) {
            mAnswers.put(answer.getTopicId(), answer);
        }
    }

    /** The answers of an exercise in the order they were given. */
    public static List<TikuUserExerciseAnswerNet> answersOf(DaoSession daoSession, Long exerciseId) {
        // A null exercise id, such as that of an unsaved exercise, gives an empty list.
        if (exerciseId == null) {
            return new ArrayList<>();
        }
        return daoSession.getTikuUserExerciseAnswerNetDao().queryBuilder()
                .where(TikuUserExerciseAnswerNetDao.Properties.ExerciseId.eq(exerciseId))
                .orderAsc(TikuUserExerciseAnswerNetDao.Properties.Id)
                .list();
    }

    /**
     * Shows the message instead of a topic and disables every control that needs one. show turns
     * them on again.
     */
    private void showEmpty(String text) {
        mEmpty.setText(text);
        mEmpty.setVisibility(View.VISIBLE);
        mScroll.setVisibility(View.GONE);
        mPrev.setEnabled(false);
        mNext.setEnabled(false);
        mCollect.setEnabled(false);
        mCard.setVisibility(View.GONE);
        mSubmit.setEnabled(false);
    }

    // ------------------------------------------------------------------ showing a topic

    private void show(int position) {
        // Out-of-range positions are ignored, so Prev on the first topic or Next on the last does
        // nothing.
        if (position < 0 || position >= mTopics.size()) {
            return;
        }
        // Pending picks belong to one topic. Re-rendering the same topic after a click keeps them.
        if (position != mPosition) {
            mPending.clear();
        }
        mPosition = position;
        final Topic topic = mTopics.get(position);
        TikuUserExerciseAnswerNet answer = mAnswers.get(topic.id);
        // Analysis always reveals. Practice modes reveal once a topic has an answer, and exam
        // modes never reveal.
        boolean revealed = mAnalysis || (!isExamMode() && answer != null);
        // A saved answer takes precedence over unsaved picks.
        Set<String> chosen = answer != null ? splitAnswer(answer.getAnswer()) : mPending;
        Set<String> right = splitAnswer(topic.answer);

        mCard.setVisibility(View.VISIBLE);
        mProgress.setText((position + 1) + "/" + mTopics.size());
        mType.setText(topic.typeName());
        mContent.setText(topic.content);
        mOptions.removeAllViews();
        for (final String[] option : topic.options) {
            TextView view = new TextView(this);
            view.setText(option[0] + ". " + option[1]);
            view.setTextSize(15);
            view.setPadding(24, 24, 24, 24);
            int color = COLOR_NORMAL;
            // When revealed, every right option is green whether or not it was chosen, and a
            // chosen wrong option is red.
            if (revealed) {
                if (right.contains(option[0])) {
                    color = COLOR_RIGHT;
                } else if (chosen.contains(option[0])) {
                    color = COLOR_WRONG;
                }
            } else if (chosen.contains(option[0])) {
                color = COLOR_SELECTED;
            }
            view.setBackgroundColor(color);
            // Revealed options get no click handler, so a practice answer cannot be changed once
            // saved. Exam answers stay clickable and can be changed.
            if (!revealed) {
                view.setOnClickListener(v -> onOptionClick(topic, option[0]));
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = 12;
            mOptions.addView(view, params);
        }
        // The confirm button appears only for an unrevealed multiple-choice topic in a practice
        // mode. Exam picks save on each click.
        mConfirm.setVisibility(!revealed && !isExamMode() && topic.isMultiple() ? View.VISIBLE : View.GONE);
        if (revealed) {
            StringBuilder text = new StringBuilder("正确答案：").append(joinAnswer(right));
            text.append("    你的答案：").append(answer == null ? "未作答" : joinAnswer(chosen));
            mAnswerText.setText(text.toString());
            // Green only for an answer flagged correct (1); a missing answer is shown in red.
            mAnswerText.setTextColor(answer != null && answer.getCorrectFlag() == 1
                    ? Color.parseColor("#27AE60") : Color.parseColor("#EB5757"));
            mAnalysisText.setText("解析：" + (CheckUtil.isNotEmpty(topic.analysis) ? topic.analysis : "暂无解析"));
            mAnalysisBox.setVisibility(View.VISIBLE);
        } else {
            mAnalysisBox.setVisibility(View.GONE);
        }
        mPrev.setEnabled(position > 0);
        mNext.setEnabled(position < mTopics.size() - 1);
        mCollect.setEnabled(true);
        mCollect.setText(isCollected(topic.id) ? "已收藏" : "收藏");
        mSubmit.setEnabled(true);
        // Each topic starts at the top of the scroll view.
        mScroll.scrollTo(0, 0);
    }

    private void onOptionClick(Topic topic, String key) {
        // Single-choice and judge topics are answered by one click with the option's key.
        if (!topic.isMultiple()) {
            answer(topic, key);
            return;
        }
        // In exams each click toggles the key inside the saved answer and saves again at once.
        // Example: a saved "A,C" with C clicked becomes "A"; clicking A then empties the answer
        // and deletes its row.
        if (isExamMode()) {
            TikuUserExerciseAnswerNet old = mAnswers.get(topic.id);
            Set<String> chosen = old == null ? new TreeSet<>() : splitAnswer(old.getAnswer());
            if (!chosen.remove(key)) {
                chosen.add(key);
            }
            if (chosen.isEmpty()) {
                removeAnswer(topic);
                show(mPosition);
            } else {
                answer(topic, joinAnswer(chosen));
            }
        } else {
            // Practice picks only toggle in mPending until confirmMultiple saves them.
            if (!mPending.remove(key)) {
                mPending.add(key);
            }
            show(mPosition);
        }
    }

    private void confirmMultiple() {
        // Guards against a click while no topic is shown.
        if (mPosition >= mTopics.size()) {
            return;
        }
        if (mPending.isEmpty()) {
            ToastUtil.showStringToast(this, "请选择答案");
            return;
        }
        answer(mTopics.get(mPosition), joinAnswer(mPending));
    }

    // ------------------------------------------------------------------ answering

    /** How many topics someone who is not logged in may answer. */
    private int noLoginTopicNum() {
        List<TikuTopicConfig> list = mDaoSession.getTikuTopicConfigDao().loadAll();
        // Ten when no config row exists. A stored value is used as it is, so 0 allows no trial
        // answers at all.
        return list.isEmpty() ? DEFAULT_NOLOGIN_TOPIC_NUM : list.get(0).getNologinTopicNum();
    }

    /** Keeps the answer of a topic; false when the trial is used up (the login screen is opened). */
    private boolean answer(Topic topic, String value) {
        TikuUserExerciseAnswerNet old = mAnswers.get(topic.id);
        // Only a new answer by a user who is not logged in counts against the trial; changing an
        // existing answer is always allowed. Example: with a limit of 10 and 10 answers already
        // stored, the next new topic opens login and saves nothing.
        if (old == null && mUserId == SqlUtil.NO_LOGIN_USER_ID) {
            long used = SqlUtil.getNoLoginUserExerciseAnswerNum(mDaoSession, SqlUtil.NO_LOGIN_USER_ID);
            if (used >= noLoginTopicNum()) {
                toLogin();
                return false;
            }
        }
        // The answer row needs the exercise's id, so the exercise is created first.
        ensureExercise();
        // Answers are compared as sorted key sets, so "C,A", "AC" and "a c" all match a stored
        // answer of "A,C".
        int correct = splitAnswer(value).equals(splitAnswer(topic.answer)) ? 1 : 0;
        if (old == null) {
            TikuUserExerciseAnswerNet row = new TikuUserExerciseAnswerNet(null, mUserId, mExercise.getId(),
                    topic.id, value, correct);
            mDaoSession.getTikuUserExerciseAnswerNetDao().insert(row);
            mAnswers.put(topic.id, row);
        } else {
            old.setAnswer(value);
            old.setCorrectFlag(correct);
            mDaoSession.getTikuUserExerciseAnswerNetDao().update(old);
        }
        mPending.clear();
        if (!isExamMode() && correct == 0) {
            // In practice modes a wrong answer goes into the wrong book at once; exam answers are
            // added at hand-in.
            mDaoSession.getTikuUserWrongDao().insertOrReplace(new TikuUserWrong(topic.id));
        }
        // In exams a single-choice answer moves to the next topic, except on the last one.
        // Multiple-choice answers stay on the topic for more picks.
        if (isExamMode() && !topic.isMultiple() && mPosition < mTopics.size() - 1) {
            show(mPosition + 1);
        } else {
            show(mPosition);
        }
        return true;
    }

    private void removeAnswer(Topic topic) {
        // Removes the answer from both the map and the database, so the topic counts as unanswered
        // again.
        TikuUserExerciseAnswerNet old = mAnswers.remove(topic.id);
        if (old != null) {
            mDaoSession.getTikuUserExerciseAnswerNetDao().delete(old);
        }
    }

    private void ensureExercise() {
        if (mExercise != null) {
            return;
        }
        // The new exercise is unfinished and records this screen's mode, paper, chapter and
        // section. Its insert gives it the id that answer rows reference.
        mExercise = new TikuUserExerciseNet(null, mUserId, mSubjectId, exerciseType(), mPaperId,
                mChapterId, mSectionId, SqlUtil.EXERCISE_STATUS_UNFINISH);
        mDaoSession.getTikuUserExerciseNetDao().insert(mExercise);
    }

    private void toLogin() {
        ToastUtil.showStringToast(this, "试做题目已用完，注册/登录后可继续做题");
        Intent intent = new Intent(this, LoginActivity.class);
        // The login type tells the login screen that the trial limit was reached.
        intent.putExtra(ControlActivity.KEY_LOGIN_TYPE, ControlActivity.LOGIN_TYPE_NOLOGIN_OUTNUMBER);
        startActivity(intent);
    }

    /**
     * After a login the answers kept so far become the user's. A course test is started again by
     * its course screen (TryTopicEvent), so this one closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRegisterLoginEvent(RegisterLoginEvent event) {
        int userId = currentUserId(this);
        // Nothing changes when the login did not change the user.
        if (userId == mUserId) {
            return;
        }
        int oldUser = mUserId;
        mUserId = userId;
        // Only the current exercise and the answers loaded for it are moved from the old user to
        // the new one.
        if (mExercise != null && mExercise.getUserId() == oldUser) {
            mExercise.setUserId(userId);
            mDaoSession.getTikuUserExerciseNetDao().update(mExercise);
        }
        for (TikuUserExerciseAnswerNet answer : mAnswers.values()) {
            if (answer.getUserId() == oldUser) {
                answer.setUserId(userId);
                mDaoSession.getTikuUserExerciseAnswerNetDao().update(answer);
            }
        }
        // Course tests are not continued here after a login.
        if (mMode == MODE_COURSE_TEST) {
            EventBus.getDefault().post(new TryTopicEvent());
            finish();
        }
    }

    private boolean isCollected(long topicId) {
        // Collected topics are keyed by topic id.
        return mDaoSession.getTikuUserCollectDao().load(topicId) != null;
    }

    private void toggleCollect() {
        // Guards against a click while no topic is shown.
        if (mPosition >= mTopics.size()) {
            return;
        }
        long id = mTopics.get(mPosition).id;
        if (isCollected(id)) {
            mDaoSession.getTikuUserCollectDao().deleteByKey(id);
            ToastUtil.showStringToast(this, "已取消收藏");
        } else {
            mDaoSession.getTikuUserCollectDao().insertOrReplace(new TikuUserCollect(id));
            ToastUtil.showStringToast(this, "收藏成功");
        }
        // The label is read back from the database after the change.
        mCollect.setText(isCollected(id) ? "已收藏" : "收藏");
    }

    // ------------------------------------------------------------------ handing in

    private void handIn() {
        if (mTopics.isEmpty()) {
            return;
        }
        // A practice session with no answers just closes. An exam asks anyway, and finishing then
        // creates an empty exercise.
        if (!isExamMode() && mExercise == null) {
            finish();
            return;
        }
        int unanswered = 0;
        for (Topic topic : mTopics) {
            if (!mAnswers.containsKey(topic.id)) {
                unanswered++;
            }
        }
        // The confirmation names how many topics of mTopics still lack an answer.
        String message = unanswered > 0 ? "还有" + unanswered + "题未作答，确定交卷吗？" : "确定交卷吗？";
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("交卷", (dialog, which) -> finishExercise())
                .show();
    }

    /** Finishes the exercise and opens its report, which sends it to the server. */
    void finishExercise() {
        // Makes sure an exercise exists when an exam is handed in with no answers.
        ensureExercise();
        if (isExamMode()) {
            // Exam answers not flagged correct go into the wrong book here. Topics without an
            // answer have no row and are not added.
            for (TikuUserExerciseAnswerNet answer : mAnswers.values()) {
                if (answer.getCorrectFlag() != 1) {
                    mDaoSession.getTikuUserWrongDao().insertOrReplace(new TikuUserWrong(answer.getTopicId()));
                }
            }
        }
        // A finished exercise is never resumed by buildTopics.
        mExercise.setStatus(SqlUtil.EXERCISE_STATUS_FINISH);
        mDaoSession.getTikuUserExerciseNetDao().update(mExercise);
        Intent intent = new Intent(this, SubjectTestActivity.class);
        intent.putExtra(SubjectTestActivity.KEY_EXERCISE_ID, mExercise.getId());
        intent.putExtra(SubjectTestActivity.KEY_SUBJECT_ID, mSubjectId);
        // The report's title and topic count come from this session. The submit flag makes the
        // report send the result.
        intent.putExtra(SubjectTestActivity.KEY_TITLE_NAME, mTitle.getText().toString());
        intent.putExtra(SubjectTestActivity.KEY_TOPIC_NUM, mTopics.size());
        intent.putExtra(SubjectTestActivity.KEY_SUBMIT, true);
        intent.putExtra(SubjectTestActivity.KEY_LECTURE_ID, mLectureId);
        intent.putExtra(SubjectTestActivity.KEY_CLASS_TYPE_ID, mClassTypeId);
        startActivity(intent);
        finish();
    }

    // ------------------------------------------------------------------ answer card

    private void openAnswerCard() {
        // No card while no topics are loaded.
        if (mTopics.isEmpty()) {
            return;
        }
        List<Boolean> markers = new ArrayList<>();
        List<Integer> positions = new ArrayList<>();
        List<TikuUserExerciseAnswerNet> answers = new ArrayList<>();
        // Three lists aligned by position. The answer entry is null for a topic without an answer.
        for (int i = 0; i < mTopics.size(); i++) {
            markers.add(isCollected(mTopics.get(i).id));
            positions.add(i);
            answers.add(mAnswers.get(mTopics.get(i).id));
        }
        AnswerCardBean bean = new AnswerCardBean(markers, positions, answers, mPosition);
        Intent intent = new Intent(this, AnswerCardActivity.class);
        intent.putExtra(AnswerCardActivity.KEY_ANSWER_CARD, JsonUtil.bean2Json(bean));
        // Card mode 1 marks analysis and 0 answering.
        intent.putExtra(AnswerCardActivity.KEY_MODE, mAnalysis ? 1 : 0);
        intent.putExtra(AnswerCardActivity.KEY_TITLE_NAME, "答题卡");
        startActivityForResult(intent, REQUEST_ANSWER_CARD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ANSWER_CARD && resultCode == RESULT_ANSWER_CARD && data != null) {
            // A position missing from the extras keeps the current topic; show ignores positions
            // out of range.
            show(data.getIntExtra(KEY_RESULT_TO_TOPIC, mPosition));
        }
    }

    // ------------------------------------------------------------------ topics in the subject database

    /** One topic: its options are {key, text} pairs, its answer the keys of the right options. */
    public static class Topic {
        public long id;
        public String type;
        public String content;
        public List<String[]> options = new ArrayList<>();
        public String answer;
        public String analysis;

        public boolean isMultiple() {
            // A topic also counts as multiple when its answer has more than one key. Example: a
            // single-typed topic with answer "AB".
            return TOPIC_TYPE_MULTIPLE.equals(type) || splitAnswer(answer).size() > 1;
        }

        public String typeName() {
            if (TOPIC_TYPE_MULTIPLE.equals(type)) {
                return "多选题";
            }
            // The judge type is checked before the answer, so a judge topic is never named
            // multiple here.
            if (TOPIC_TYPE_JUDGE.equals(type)) {
                return "判断题";
            }
            return isMultiple() ? "多选题" : "单选题";
        }
    }

    /** The topics of the ids that the database holds, in the order of the ids. */
    public static List<Topic> readTopics(SQLiteDatabase db, List<Long> ids) {
        List<Topic> result = new ArrayList<>();
        // With no database or no ids, the result is an empty list.
        if (db == null || CheckUtil.isEmpty(ids)) {
            return result;
        }
        Map<Long, Topic> byId = new HashMap<>();
        List<Long> all = new ArrayList<>(ids);
        // Ids are queried 500 at a time to keep the IN list bounded. Example: 1,200 ids take three
        // queries of 500, 500 and 200.
        for (int from = 0; from < all.size(); from += 500) {
            List<Long> chunk = all.subList(from, Math.min(all.size(), from + 500));
            StringBuilder in = new StringBuilder();
            for (Long id : chunk) {
                in.append(in.length() == 0 ? "" : ",").append(id);
            }
            try (Cursor cursor = db.rawQuery("SELECT REMOTE_ID, TOPIC_TYPE, CONTENT, OPTIONS, ANSWER, ANALYSIS FROM "
                    + SubjectPaperTypeBaseActivity.SubjectDb.TOPIC_TABLE + " WHERE REMOTE_ID IN (" + in + ")", null)) {
                while (cursor.moveToNext()) {
                    Topic topic = new Topic();
                    topic.id = cursor.getLong(0);
                    topic.type = cursor.getString(1);
                    topic.content = cursor.getString(2);
                    topic.options = parseOptions(cursor.getString(3), topic.type);
                    topic.answer = cursor.getString(4);
                    topic.analysis = cursor.getString(5);
                    byId.put(topic.id, topic);
                }
            } catch (RuntimeException e) {
                // On any query failure the still-empty result is returned, so topics from earlier
                // chunks are dropped too.
                return result;
            }
        }
        // The result follows the order of the given ids and skips ids the database lacks. A
        // repeated id maps to the same Topic object and is added once.
        for (Long id : ids) {
            Topic topic = byId.get(id);
            if (topic != null && !result.contains(topic)) {
                result.add(topic);
            }
        }
        return result;
    }

    /**
     * Reads a JSON array of options. A plain element gets the letter of its index; an object may
     * carry its own key ("key", else "label", upper-cased) and text ("content", else "text").
     * Example: ["x", {"label":"c","text":"y"}] gives A "x" and C "y". A root that is not an array
     * gives no options.
     */
    static List<String[]> parseOptions(String json, String type) {
        List<String[]> options = new ArrayList<>();
        if (CheckUtil.isNotEmpty(json)) {
            try {
                JsonElement root = JsonParser.parseString(json);
                if (root.isJsonArray()) {
                    JsonArray array = root.getAsJsonArray();
                    for (int i = 0; i < array.size(); i++) {
                        JsonElement e = array.get(i);
                        String key = String.valueOf((char) ('A' + i));
                        String text;
                        if (e.isJsonObject()) {
                            JsonObject o = e.getAsJsonObject();
                            JsonElement k = o.has("key") ? o.get("key") : o.get("label");
                            if (k != null && !k.isJsonNull() && !k.getAsString().trim().isEmpty()) {
                                key = k.getAsString().trim().toUpperCase(Locale.ROOT);
                            }
                            JsonElement c = o.has("content") ? o.get("content") : o.get("text");
                            text = c == null || c.isJsonNull() ? "" : c.getAsString();
                        } else {
                            text = e.isJsonNull() ? "" : e.getAsString();
                        }
                        options.add(new String[]{key, text});
                    }
                }
            } catch (RuntimeException e) {
                // Unreadable options: judge topics still get their two.
            }
        }
        // A judge topic with no readable options gets the two default options A and B.
        if (options.isEmpty() && TOPIC_TYPE_JUDGE.equals(type)) {
            options.add(new String[]{"A", "正确"});
            options.add(new String[]{"B", "错误"});
        }
        return options;
    }

    /** The option keys of an answer ("A,C", "AC" or "a c"), sorted. */
    static Set<String> splitAnswer(String answer) {
        Set<String> keys = new TreeSet<>();
        if (answer == null) {
            return keys;
        }
        String text = answer.trim().toUpperCase(Locale.ROOT);
        if (text.isEmpty()) {
            return keys;
        }
        // Splits on commas, semicolons, bars and whitespace, both ASCII and full-width.
        String[] parts = text.split("[,，;；|\\s]+");
        // A single run of letters is split into single keys, so "AC" gives A and C. A single part
        // with other characters, such as "A1", stays one key.
        if (parts.length == 1 && text.matches("[A-Z]+")) {
            for (char c : text.toCharArray()) {
                keys.add(String.valueOf(c));
            }
            return keys;
        }
        // The TreeSet sorts the keys and drops repeats, so the order of answering does not matter
        // when sets are compared.
        for (String part : parts) {
            if (!part.isEmpty()) {
                keys.add(part);
            }
        }
        return keys;
    }

    /**
     * Joins with commas in the collection's order. A sorted set {A, C} gives "A,C", and an empty
     * collection gives "".
     */
    static String joinAnswer(Collection<String> keys) {
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            sb.append(sb.length() == 0 ? "" : ",").append(key);
        }
        return sb.toString();
    }

    /** Every topic not deleted, limited to the allowed types and paper type when given. */
    static List<Long> allTopicIds(SQLiteDatabase db, List<String> range, String paperType) {
        List<Long> ids = new ArrayList<>();
        if (db == null) {
            return ids;
        }
        // Rows whose DEL_FLAG is null or '0' count as not deleted.
        StringBuilder where = new StringBuilder("(DEL_FLAG IS NULL OR DEL_FLAG='0')");
        List<String> args = new ArrayList<>();
        // Types and paper type are bound as query arguments, one placeholder per allowed type.
        if (CheckUtil.isNotEmpty(range)) {
            where.append(" AND TOPIC_TYPE IN (");
            for (int i = 0; i < range.size(); i++) {
                where.append(i == 0 ? "?" : ",?");
                args.add(range.get(i));
            }
            where.append(")");
        }
        if (CheckUtil.isNotEmpty(paperType)) {
            where.append(" AND PAPER_TYPE=?");
            args.add(paperType);
        }
        // Ordered by TOPIC_ORDER, with REMOTE_ID breaking ties. On a query failure the ids read so
        // far are returned.
        try (Cursor cursor = db.rawQuery("SELECT REMOTE_ID FROM " + SubjectPaperTypeBaseActivity.SubjectDb.TOPIC_TABLE
                + " WHERE " + where + " ORDER BY TOPIC_ORDER, REMOTE_ID", args.toArray(new String[0]))) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
        } catch (RuntimeException e) {
            // No topic table: no topics.
        }
        return ids;
    }

    /** The given topic ids that the database holds and has not deleted, in the given order. */
    static List<Long> idsInDb(SQLiteDatabase db, List<Long> ids) {
        // The LinkedHashSet gives fast lookups. The output keeps the input's order and drops
        // repeated ids.
        Set<Long> present = new LinkedHashSet<>(allTopicIds(db, null, null));
        List<Long> result = new ArrayList<>();
        for (Long id : ids) {
            if (present.contains(id) && !result.contains(id)) {
                result.add(id);
            }
        }
        return result;
    }

    /** The topics of a paper in paper order. */
    public static List<Long> paperTopicIds(SQLiteDatabase db, long paperId) {
        List<Long> ids = new ArrayList<>();
        if (db == null) {
            return ids;
        }
        // Ordered by TOPIC_ORDER, with row id breaking ties. A missing table leaves the list
        // empty.
        try (Cursor cursor = db.rawQuery("SELECT TOPIC_ID FROM " + SubjectPaperTypeBaseActivity.SubjectDb.PAPER_TOPIC_TABLE
                + " WHERE PAPER_ID=? ORDER BY TOPIC_ORDER, _id", new String[]{String.valueOf(paperId)})) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
        } catch (RuntimeException e) {
            // No paper topics.
        }
        return ids;
    }

    private static long firstPaperId(SQLiteDatabase db) {
        try {
            // Opens a DAO session directly on the subject database and takes the paper with the
            // smallest local id. It returns that paper's remote id, or 0 when there is no paper or
            // the query fails.
            List<com.dravadex.yunduoketang.database.bean.TikuPaper> papers = new com.dravadex.yunduoketang.database.dao.DaoMaster(db)
                    .newSession().getTikuPaperDao().queryBuilder().orderAsc(TikuPaperDao.Properties.Id).limit(1).list();
            return papers.isEmpty() ? 0 : papers.get(0).getRemote_id();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * The topics an exercise was made of: a chapter's (or section's) topics under the config, a
     * paper's topics, a course test's topics, or else the topics answered in it.
     */
    public static List<Long> topicIdsOfExercise(Context context, SQLiteDatabase db, Map<String, Object> config,
                                                TikuUserExerciseNet exercise, List<TikuUserExerciseAnswerNet> answers) {
        // The checks run in order: chapter, then paper or course test with a paper, then a course
        // test without one. Any other type, or a null database, falls through.
        String type = exercise.getExerciseType();
        if (db != null) {
            if (TYPE_CHAPTER.equals(type)) {
                return SqlUtil.getTopicListbyConfigWithChapterAndSectionAndType(context, db,
                        (String) config.get(SubjectPaperTypeBaseActivity.SubjectDb.CONFIG_PAPER_TYPE),
                        SubjectPaperTypeBaseActivity.SubjectDb.allowTopicRange(config),
                        exercise.getChapterId(), exercise.getSectionId(), null);
            }
            if ((TYPE_PAPER.equals(type) || TYPE_COURSE_TEST.equals(type)) && exercise.getPaperId() > 0) {
                return paperTopicIds(db, exercise.getPaperId());
            }
            if (TYPE_COURSE_TEST.equals(type)) {
                return allTopicIds(db, null, null);
            }
        }
        // For other types, such as quick, wrong-book or collected practice, the list is the
        // answered topics in answer order, each listed once.
        List<Long> ids = new ArrayList<>();
        for (TikuUserExerciseAnswerNet answer : answers) {
            if (!ids.contains(answer.getTopicId())) {
                ids.add(answer.getTopicId());
            }
        }
        return ids;
    }
}
