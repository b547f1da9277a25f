package com.rendanor.app.view.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aozhuo.edu.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.database.bean.TikuChapter;
import com.dravadex.yunduoketang.database.bean.TikuPaper;
import com.dravadex.yunduoketang.database.bean.TikuSection;
import com.dravadex.yunduoketang.database.bean.TikuUserExerciseNet;
import com.dravadex.yunduoketang.database.dao.DaoMaster;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.database.dao.TikuChapterDao;
import com.dravadex.yunduoketang.database.dao.TikuPaperDao;
import com.dravadex.yunduoketang.database.dao.TikuSectionDao;
import com.dravadex.yunduoketang.database.dao.TikuUserExerciseNetDao;
import com.dravadex.yunduoketang.util.SqlUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's exercises in a subject, newest first (extras subjectId, tikuId). A finished one opens
 * its report (SubjectTestActivity), an unfinished chapter or paper exercise is continued, other
 * unfinished rounds show their answers.
 */
public class SubjectHistoryActivity extends BaseActivity {

    private DaoSession mDaoSession;
    private int mSubjectId;
    private int mTikuId;
    private final Map<Long, String> mNames = new HashMap<>();
    private HistoryAdapter mAdapter;
    private TextView mEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tiku_activity_list);
        mDaoSession = ((YunApplation) getApplication()).getAppComponent().getDaoSession();
        mSubjectId = getIntent().getIntExtra("subjectId", 0);
        mTikuId = getIntent().getIntExtra("tikuId", 0);

        findViewById(R.id.tiku_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tiku_title)).setText("做题记录");
        mEmpty = findViewById(R.id.tiku_empty);
        RecyclerView list = findViewById(R.id.tiku_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new HistoryAdapter();
        list.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> open(mAdapter.getItem(position)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        load();
    }

    private void load() {
        List<TikuUserExerciseNet> exercises = mDaoSession.getTikuUserExerciseNetDao().queryBuilder()
                .where(TikuUserExerciseNetDao.Properties.UserId.eq(TopicActivity.currentUserId(this)),
                        TikuUserExerciseNetDao.Properties.SubjectId.eq(mSubjectId))
                .orderDesc(TikuUserExerciseNetDao.Properties.Id)
                .list();
        readNames(exercises);
        mAdapter.setNewData(exercises);
        mEmpty.setText("暂无做题记录");
        mEmpty.setVisibility(exercises.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Chapter, section and paper names from the subject database, when it is on this device. */
    private void readNames(List<TikuUserExerciseNet> exercises) {
        mNames.clear();
        SQLiteDatabase db = SubjectPaperTypeBaseActivity.SubjectDb.openLocal(mDaoSession, mSubjectId);
        if (db == null) {
            return;
        }
        try {
            DaoSession subject = new DaoMaster(db).newSession();
            for (TikuUserExerciseNet exercise : exercises) {
                mNames.put(exercise.getId(), nameOf(subject, exercise));
            }
        } catch (RuntimeException e) {
            // Names are left out.
        } finally {
            db.close();
        }
    }

    private static String nameOf(DaoSession subject, TikuUserExerciseNet exercise) {
        if (exercise.getPaperId() > 0) {
            List<TikuPaper> papers = subject.getTikuPaperDao().queryBuilder()
                    .where(TikuPaperDao.Properties.Remote_id.eq(exercise.getPaperId())).limit(1).list();
            return papers.isEmpty() ? null : papers.get(0).getPaper_name();
        }
        if (exercise.getSectionId() > 0) {
            List<TikuSection> sections = subject.getTikuSectionDao().queryBuilder()
                    .where(TikuSectionDao.Properties.Remote_id.eq(exercise.getSectionId())).limit(1).list();
            if (!sections.isEmpty()) {
                return sections.get(0).getSection_name();
            }
        }
        if (exercise.getChapterId() > 0) {
            List<TikuChapter> chapters = subject.getTikuChapterDao().queryBuilder()
                    .where(TikuChapterDao.Properties.Remote_id.eq(exercise.getChapterId())).limit(1).list();
            return chapters.isEmpty() ? null : chapters.get(0).getChapter_name();
        }
        return null;
    }

    static String typeName(String type) {
        if (TopicActivity.TYPE_CHAPTER.equals(type)) {
            return "章节练习";
        }
        if (TopicActivity.TYPE_QUICK.equals(type)) {
            return "快速练习";
        }
        if (TopicActivity.TYPE_WRONG.equals(type)) {
            return "错题练习";
        }
        if (TopicActivity.TYPE_COLLECT.equals(type)) {
            return "收藏练习";
        }
        if (TopicActivity.TYPE_COURSE_TEST.equals(type)) {
            return "课后测验";
        }
        return "模拟考试";
    }

    private void open(TikuUserExerciseNet exercise) {
        if (exercise == null) {
            return;
        }
        String name = mNames.get(exercise.getId());
        String title = name != null ? name : typeName(exercise.getExerciseType());
        Intent intent;
        if (SqlUtil.EXERCISE_STATUS_FINISH.equals(exercise.getStatus())) {
            intent = new Intent(this, SubjectTestActivity.class);
            intent.putExtra(SubjectTestActivity.KEY_EXERCISE_ID, exercise.getId());
            intent.putExtra(SubjectTestActivity.KEY_SUBJECT_ID, mSubjectId);
            intent.putExtra(SubjectTestActivity.KEY_TITLE_NAME, title);
        } else {
            intent = new Intent(this, TopicActivity.class);
            intent.putExtra(TopicActivity.KEY_TITLE_NAME, title);
            intent.putExtra(TopicActivity.KEY_SUBJECT_ID, mSubjectId);
            intent.putExtra(TopicActivity.KEY_TIKU_ID, mTikuId);
            intent.putExtra(TopicActivity.KEY_EXERCISE_ID, exercise.getId());
            if (TopicActivity.TYPE_CHAPTER.equals(exercise.getExerciseType())) {
                intent.putExtra(TopicActivity.KEY_MODE, TopicActivity.MODE_CHAPTER);
                intent.putExtra(TopicActivity.KEY_CHAPTER_ID, exercise.getChapterId());
                intent.putExtra(TopicActivity.KEY_SECTION_ID, exercise.getSectionId());
            } else if (TopicActivity.TYPE_PAPER.equals(exercise.getExerciseType())) {
                intent.putExtra(TopicActivity.KEY_MODE, TopicActivity.MODE_PAPER);
                intent.putExtra(TopicActivity.KEY_PAPER_ID, exercise.getPaperId());
            } else {
                intent.putExtra(TopicActivity.KEY_MODE, TopicActivity.MODE_ANALYSIS);
            }
        }
        startActivity(intent);
    }

    private class HistoryAdapter extends BaseQuickAdapter<TikuUserExerciseNet, BaseViewHolder> {

        HistoryAdapter() {
            super(R.layout.tiku_item_row, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, TikuUserExerciseNet item) {
            String name = mNames.get(item.getId());
            helper.setText(R.id.tiku_row_title, typeName(item.getExerciseType()) + (name != null ? " · " + name : ""));
            helper.setText(R.id.tiku_row_desc, "已答" + TopicActivity.answersOf(mDaoSession, item.getId()).size() + "题");
            boolean finished = SqlUtil.EXERCISE_STATUS_FINISH.equals(item.getStatus());
            helper.setText(R.id.tiku_row_status, finished ? "已完成" : "未完成");
        }
    }
}
