/*
 * Turns the chapters into one flat row list, each chapter followed by its sections when it is
 * expanded, and rebuilds that list after setData and after every expand or collapse. The set of
 * expanded chapter ids is the state shared by building the rows, drawing them and handling taps.
 * setData may arrive before the view exists; the data is then kept and initView draws it. A tap
 * either toggles a chapter or opens TopicActivity in chapter mode with the ids of the host
 * activity.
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
import com.dravadex.yunduoketang.database.bean.TikuSection;
import com.dravadex.yunduoketang.view.bean.TikuChapterInfoBean;
import com.rendanor.app.view.activity.SubjectPaperTypeBaseActivity;
import com.rendanor.app.view.activity.TopicActivity;
import com.rendanor.app.view.fragment.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Chapter practice of SubjectPaperTypeBaseActivity: the chapters with their topic counts, marked
 * where the last chapter exercise was left. When the subject shows sections in chapters, a tap on a
 * chapter opens or closes its sections (answered / total topics each); otherwise a chapter, like a
 * section, starts its practice in TopicActivity.
 */
public class SubjectChapterBaseFragment extends BaseFragment {

    /**
     * Holds the caller's list itself, not a copy.
     */
    private List<TikuChapterInfoBean> mChapters = new ArrayList<>();
    private boolean mOpenSection;
    /**
     * Remote ids of the expanded chapters. setData only adds to it, so a chapter expanded earlier
     * stays expanded after new data.
     */
    private final Set<Long> mExpanded = new HashSet<>();
    private RowAdapter mAdapter;
    private TextView mEmpty;

    public static SubjectChapterBaseFragment newInstance() {
        return new SubjectChapterBaseFragment();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.tiku_fragment_list);
        mEmpty = mContentView.findViewById(R.id.tiku_empty);
        RecyclerView list = mContentView.findViewById(R.id.tiku_list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new RowAdapter();
        list.setAdapter(mAdapter);
        render();
    }

    @Override
    protected void setListener() {
        mAdapter.setOnItemClickListener((adapter, view, position) -> onRowClick(mAdapter.getItem(position)));
    }

    /** The chapters to show; with isOpen their sections (sub items) are shown inside them. */
    public void setData(List<TikuChapterInfoBean> chapters, boolean isOpen) {
        // A null list is treated as no chapters and shows the empty hint.
        mChapters = chapters == null ? new ArrayList<>() : chapters;
        mOpenSection = isOpen;
        for (TikuChapterInfoBean chapter : mChapters) {
            // The chapter where the last exercise stopped opens on its own, so its sections are
            // visible at once.
            if (chapter.isUnfinishChapterTikuUserExercise()) {
                mExpanded.add(chapter.getRemote_id());
            }
        }
        render();
    }

    private void render() {
        // Before initView there is no adapter; initView calls render once it has built one.
        if (mAdapter == null) {
            return;
        }
        List<Object> rows = new ArrayList<>();
        for (TikuChapterInfoBean chapter : mChapters) {
            rows.add(chapter);
            // Example: chapter A expanded with sections a1 and a2, chapter B collapsed, gives rows
            // A, a1, a2, B. With isOpen false no section row is added at all.
            if (mOpenSection && mExpanded.contains(chapter.getRemote_id())) {
                rows.addAll(chapter.getSubItems());
            }
        }
        mAdapter.setNewData(rows);
        mEmpty.setText("暂无章节");
        // The hint shows only when there are no chapters, since every chapter adds at least its
        // own row.
        mEmpty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void onRowClick(Object row) {
        if (row instanceof TikuChapterInfoBean) {
            TikuChapterInfoBean chapter = (TikuChapterInfoBean) row;
            if (mOpenSection && chapter.hasSubItem()) {
                // remove returns false when the id was not in the set, so the id is added: one tap
                // expands, the next collapses.
                if (!mExpanded.remove(chapter.getRemote_id())) {
                    mExpanded.add(chapter.getRemote_id());
                }
                render();
            } else {
                // A chapter without sections, or any chapter while sections are off, starts its
                // practice directly with section id 0.
                startTopic(chapter.getRemote_id(), 0, chapter.getChapter_name());
            }
        } else if (row instanceof TikuSection) {
            TikuSection section = (TikuSection) row;
            startTopic(section.getChapter_id(), section.getRemote_id(), section.getSection_name());
        }
    }

    private void startTopic(long chapterId, long sectionId, String name) {
        // Outside SubjectPaperTypeBaseActivity there are no subject and tiku ids to send, so the
        // tap does nothing.
        if (!(getActivity() instanceof SubjectPaperTypeBaseActivity)) {
            return;
        }
        SubjectPaperTypeBaseActivity activity = (SubjectPaperTypeBaseActivity) getActivity();
        Intent intent = new Intent(activity, TopicActivity.class);
        intent.putExtra(TopicActivity.KEY_MODE, TopicActivity.MODE_CHAPTER);
        intent.putExtra(TopicActivity.KEY_TITLE_NAME, name);
        intent.putExtra(TopicActivity.KEY_SUBJECT_ID, activity.getSubjectId());
        intent.putExtra(TopicActivity.KEY_TIKU_ID, activity.getTikuId());
        intent.putExtra(TopicActivity.KEY_CHAPTER_ID, chapterId);
        intent.putExtra(TopicActivity.KEY_SECTION_ID, sectionId);
        startActivity(intent);
    }

    private class RowAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

        RowAdapter() {
            super(R.layout.tiku_item_row, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            if (item instanceof TikuChapterInfoBean) {
                TikuChapterInfoBean chapter = (TikuChapterInfoBean) item;
                helper.setText(R.id.tiku_row_title, chapter.getChapter_name());
                // Example: 20 topics with the last exercise left here gives "共20题 · 上次练习到这里".
                helper.setText(R.id.tiku_row_desc, "共" + chapter.getTopic_num() + "题"
                        + (chapter.isUnfinishChapterTikuUserExercise() ? " · 上次练习到这里" : ""));
                String status = "练习";
                if (mOpenSection && chapter.hasSubItem()) {
                    // The status matches what a tap does: collapse, expand, or for chapters
                    // without sections, practise.
                    status = mExpanded.contains(chapter.getRemote_id()) ? "收起" : "展开";
                }
                helper.setText(R.id.tiku_row_status, status);
            } else {
                // Every row that is not a chapter is cast to TikuSection.
                TikuSection section = (TikuSection) item;
                helper.setText(R.id.tiku_row_title, "    " + section.getSection_name());
                // The leading spaces indent sections under their chapter; 3 answered of 10 gives "
                // 已做3/10题".
                helper.setText(R.id.tiku_row_desc, "    已做" + section.getAnswer_num() + "/" + section.getTopic_num() + "题");
                helper.setText(R.id.tiku_row_status, section.getUnfinishTikuUserExercise() ? "继续" : "练习");
            }
        }
    }
}
