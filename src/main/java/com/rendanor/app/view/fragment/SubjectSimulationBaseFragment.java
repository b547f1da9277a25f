/*
 * Lists the subject's papers and, for each, the user's attempt looked up by paper id. The same
 * lookup decides both the status text of a row and where a tap leads: a finished attempt opens its
 * report in SubjectTestActivity, any other paper opens TopicActivity in paper mode, passing the
 * attempt id when an unfinished one exists. setData may come before the view exists; render waits
 * for initView.
 */
package com.rendanor.app.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aozhuo.edu.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravadex.yunduoketang.database.bean.TikuPaper;
import com.dravadex.yunduoketang.database.bean.TikuUserExerciseNet;
import com.dravadex.yunduoketang.util.SqlUtil;
import com.rendanor.app.view.activity.SubjectPaperTypeBaseActivity;
import com.rendanor.app.view.activity.SubjectTestActivity;
import com.rendanor.app.view.activity.TopicActivity;
import com.rendanor.app.view.fragment.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Mock exams of SubjectPaperTypeBaseActivity: the subject's published past and mock papers. A paper
 * with an unfinished attempt is continued, a finished one shows its report (SubjectTestActivity),
 * any other starts in TopicActivity.
 */
public class SubjectSimulationBaseFragment extends BaseFragment {

    private List<TikuPaper> mPapers = new ArrayList<>();
    /**
     * Keyed by paper remote id; a paper without an entry has no attempt.
     */
    private Map<Long, TikuUserExerciseNet> mExercises = new HashMap<>();
    private PaperAdapter mAdapter;
    private TextView mEmpty;

    public static SubjectSimulationBaseFragment newInstance() {
        return new SubjectSimulationBaseFragment();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.tiku_fragment_list);
        mEmpty = mContentView.findViewById(R.id.tiku_empty);
        RecyclerView list = mContentView.findViewById(R.id.tiku_list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new PaperAdapter();
        list.setAdapter(mAdapter);
        render();
    }

    @Override
    protected void setListener() {
        mAdapter.setOnItemClickListener((adapter, view, position) -> open(mAdapter.getItem(position)));
    }

    /** The papers, and per paper id its unfinished (else finished) attempt. */
    public void setData(List<TikuPaper> papers, Map<Long, TikuUserExerciseNet> exercises) {
        // Null arguments become empty collections, so render and open never see null.
        mPapers = papers == null ? new ArrayList<>() : papers;
        mExercises = exercises == null ? new HashMap<>() : exercises;
        render();
    }

    private void render() {
        if (mAdapter == null) {
            return;
        }
        // The adapter gets its own copy, so it never holds the caller's list.
        mAdapter.setNewData(new ArrayList<>(mPapers));
        mEmpty.setText("暂无试卷");
        mEmpty.setVisibility(mPapers.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void open(TikuPaper paper) {
        if (paper == null || !(getActivity() instanceof SubjectPaperTypeBaseActivity)) {
            return;
        }
        SubjectPaperTypeBaseActivity activity = (SubjectPaperTypeBaseActivity) getActivity();
        // Attempts are matched by the paper's remote id, the same key the row drawing uses.
        TikuUserExerciseNet exercise = mExercises.get(paper.getRemote_id());
        Intent intent;
        // Only an attempt whose status equals EXERCISE_STATUS_FINISH leads to the report screen.
        if (exercise != null && SqlUtil.EXERCISE_STATUS_FINISH.equals(exercise.getStatus())) {
            intent = new Intent(activity, SubjectTestActivity.class);
            intent.putExtra(SubjectTestActivity.KEY_EXERCISE_ID, exercise.getId());
            intent.putExtra(SubjectTestActivity.KEY_SUBJECT_ID, activity.getSubjectId());
            intent.putExtra(SubjectTestActivity.KEY_TITLE_NAME, paper.getPaper_name());
        } else {
            intent = new Intent(activity, TopicActivity.class);
            intent.putExtra(TopicActivity.KEY_MODE, TopicActivity.MODE_PAPER);
            intent.putExtra(TopicActivity.KEY_TITLE_NAME, paper.getPaper_name());
            intent.putExtra(TopicActivity.KEY_SUBJECT_ID, activity.getSubjectId());
            intent.putExtra(TopicActivity.KEY_TIKU_ID, activity.getTikuId());
            intent.putExtra(TopicActivity.KEY_PAPER_ID, paper.getRemote_id());
            // With an unfinished attempt its id goes along so that attempt is continued; without
            // one, TopicActivity gets no exercise id and starts the paper fresh.
            if (exercise != null) {
                intent.putExtra(TopicActivity.KEY_EXERCISE_ID, exercise.getId());
            }
        }
        startActivity(intent);
    }

    private class PaperAdapter extends BaseQuickAdapter<TikuPaper, BaseViewHolder> {

        PaperAdapter() {
            super(R.layout.tiku_item_row, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, TikuPaper item) {
            helper.setText(R.id.tiku_row_title, item.getPaper_name());
            // Any type other than PAPER_TYPE_PAST, null included, is labelled as a mock paper.
            helper.setText(R.id.tiku_row_desc, "PAPER_TYPE_PAST".equals(item.getPaper_type()) ? "历年真题" : "模拟试卷");
            TikuUserExerciseNet exercise = mExercises.get(item.getRemote_id());
            String status = "开始答题";
            if (exercise != null) {
                // The same test as in open, so the label names what a tap will do: report,
                // continue or start.
                status = SqlUtil.EXERCISE_STATUS_FINISH.equals(exercise.getStatus()) ? "查看成绩" : "继续答题";
            }
            helper.setText(R.id.tiku_row_status, status);
        }
    }
}
