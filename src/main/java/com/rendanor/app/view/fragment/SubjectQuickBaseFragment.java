/*
 * Shows how many live topics the subject has and how many one quick round draws, and enables the
 * start button only when at least one topic exists. Until initData is called it shows a loading
 * text with the button off. The counts come from the host activity's subject database and its
 * topic config. Every button opens a practice mode of TopicActivity, or the history screen, with
 * the subject and tiku ids of the host activity.
 */
package com.rendanor.app.view.fragment;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.aozhuo.edu.R;
import com.dravadex.yunduoketang.database.bean.TikuTopicConfig;
import com.rendanor.app.view.activity.SubjectHistoryActivity;
import com.rendanor.app.view.activity.SubjectPaperTypeBaseActivity;
import com.rendanor.app.view.activity.TopicActivity;
import com.rendanor.app.view.fragment.base.BaseFragment;

import java.util.List;

/**
 * Quick practice of SubjectPaperTypeBaseActivity: a round of topics of the subject drawn at random
 * (TikuTopicConfig.getTopicNum per round), plus the wrong-answer book, the collected topics and the
 * exercise history of the subject.
 */
public class SubjectQuickBaseFragment extends BaseFragment {

    /**
     * Round size used when there is no config row or its value is not positive.
     */
    private static final int DEFAULT_TOPIC_NUM = 15;

    private TextView mDesc;
    private Button mStart;
    /**
     * Set only by initData and never reset.
     */
    private boolean mDataReady;

    public static SubjectQuickBaseFragment newInstance() {
        return new SubjectQuickBaseFragment();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.tiku_fragment_subject_quick);
        mDesc = mContentView.findViewById(R.id.tiku_quick_desc);
        mStart = mContentView.findViewById(R.id.tiku_quick_start);
        render();
    }

    @Override
    protected void setListener() {
        mStart.setOnClickListener(v -> startTopic(TopicActivity.MODE_QUICK, "快速练习"));
        mContentView.findViewById(R.id.tiku_quick_wrong).setOnClickListener(v -> startTopic(TopicActivity.MODE_WRONG, "错题本"));
        mContentView.findViewById(R.id.tiku_quick_collect).setOnClickListener(v -> startTopic(TopicActivity.MODE_COLLECT, "我收藏的题"));
        mContentView.findViewById(R.id.tiku_quick_history).setOnClickListener(v -> {
            // Without the host activity there are no ids to send, so the tap does nothing.
            SubjectPaperTypeBaseActivity activity = host();
            if (activity != null) {
                Intent intent = new Intent(activity, SubjectHistoryActivity.class);
                intent.putExtra("subjectId", activity.getSubjectId());
                intent.putExtra("tikuId", activity.getTikuId());
                startActivity(intent);
            }
        });
    }

    /** Called once the subject database is read: shows how many topics a round draws from. */
    public void initData() {
        // May be called before initView; render then returns early and initView draws the counts
        // later.
        mDataReady = true;
        render();
    }

    private SubjectPaperTypeBaseActivity host() {
        return getActivity() instanceof SubjectPaperTypeBaseActivity ? (SubjectPaperTypeBaseActivity) getActivity() : null;
    }

    private void render() {
        SubjectPaperTypeBaseActivity activity = host();
        if (mDesc == null || activity == null) {
            return;
        }
        if (!mDataReady) {
            mDesc.setText("题库加载中...");
            mStart.setEnabled(false);
            return;
        }
        int total = 0;
        SQLiteDatabase db = activity.getYunduoSubjectDb();
        if (db != null && db.isOpen()) {
            List<TikuTopicConfig> config = activity.getDaoSession().getTikuTopicConfigDao().loadAll();
            // Only the first config row is read. Example: a topic number of 0 falls back to 15,
            // and with 8 topics the text reads "本科目共8道题，每次随机抽取8道题练习", as a round never claims more
            // topics than exist.
            int perRound = config.isEmpty() || config.get(0).getGetTopicNum() <= 0 ? DEFAULT_TOPIC_NUM : config.get(0).getGetTopicNum();
            total = countTopics(db);
            mDesc.setText("本科目共" + total + "道题，每次随机抽取" + Math.min(perRound, total) + "道题练习");
        } else {
            // With no open database total stays 0, so the start button stays off.
            mDesc.setText("暂无题目");
        }
        // The wrong-answer, collection and history buttons stay enabled whatever the count.
        mStart.setEnabled(total > 0);
    }

    private static int countTopics(SQLiteDatabase db) {
        // Counts topics whose DEL_FLAG is null or '0'; the cursor is closed by try-with-resources,
        // and any runtime error counts as 0 topics.
        try (android.database.Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM "
                + SubjectPaperTypeBaseActivity.SubjectDb.TOPIC_TABLE + " WHERE DEL_FLAG IS NULL OR DEL_FLAG='0'", null)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private void startTopic(int mode, String title) {
        SubjectPaperTypeBaseActivity activity = host();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, TopicActivity.class);
        // Only mode, title and the two ids are sent; no chapter or paper is chosen here.
        intent.putExtra(TopicActivity.KEY_MODE, mode);
        intent.putExtra(TopicActivity.KEY_TITLE_NAME, title);
        intent.putExtra(TopicActivity.KEY_SUBJECT_ID, activity.getSubjectId());
        intent.putExtra(TopicActivity.KEY_TIKU_ID, activity.getTikuId());
        startActivity(intent);
    }
}
