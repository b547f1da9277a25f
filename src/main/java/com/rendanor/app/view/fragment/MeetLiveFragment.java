/*
 * Shows one course's lessons for a tab type and copes with the presenter delivering data before or
 * after the view exists: setData stores the list and message and renders only once recyclerView is
 * bound, and initView renders whatever was stored earlier. render shows the server message or an
 * empty-tab hint instead of the list when there is nothing to list. group sorts lessons by status
 * and marks each group's first row with its head and divider.
 */
package com.rendanor.app.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aozhuo.edu.R;
import com.rendanor.app.view.activity.MeetCourseDetailBaseActivity;
import com.dravadex.yunduoketang.net.response.bean.LiveFace;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.view.adapter.MeetLiveAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The schedule of a course: its live (or face-to-face) lessons grouped under 正在直播, 即将开始 and
 * 已结束 (MeetLiveAdapter); tapping a lesson enters it through the host activity. The presenter
 * hands the lessons over with setData, before or after the view exists.
 */
public class MeetLiveFragment extends ScrollBaseFragment {

    /**
     * Tab types passed to the adapter; here only TAB_FACE changes anything, choosing the face
     * empty hint.
     */
    public static final int TAB_LIVE = 1000;
    public static final int TAB_FACE = 1001;
    public static final int TAB_RECORDLIST = 1002;

    /**
     * Set by newInstance, then replaced in initView by the host when the host is a
     * MeetCourseDetailBaseActivity.
     */
    MeetCourseDetailBaseActivity activity;
    int tabType = TAB_LIVE;

    RecyclerView recyclerView;
    TextView tvHintMsg;
    MeetLiveAdapter mAdapter;

    /**
     * Both stay null until setData runs; initView renders only if one of them was set.
     */
    private List<LiveFace> data;
    private String msg;

    public static MeetLiveFragment newInstance(MeetCourseDetailBaseActivity activity, int tabType) {
        MeetLiveFragment fragment = new MeetLiveFragment();
        fragment.activity = activity;
        fragment.tabType = tabType;
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_meet_live);
        if (getActivity() instanceof MeetCourseDetailBaseActivity) {
            activity = (MeetCourseDetailBaseActivity) getActivity();
        }
        recyclerView = mContentView.findViewById(R.id.recyclerview);
        tvHintMsg = mContentView.findViewById(R.id.tv_hint_msg);
        mAdapter = new MeetLiveAdapter(activity);
        mAdapter.setTabType(tabType);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        if (data != null || msg != null) {
            render();
        }
    }

    @Override
    protected void setListener() {
    }

    /**
     * The lessons to show, and the server's message (shown instead of the list when it is not a
     * success message).
     */
    public void setData(List<LiveFace> list, String msg) {
        // A null list becomes empty, so render shows the empty-tab hint instead of failing.
        this.data = list == null ? new ArrayList<LiveFace>() : list;
        this.msg = msg;
        if (recyclerView != null) {
            render();
        }
    }

    private void render() {
        // A null, empty or 成功 message shows the list; any other text is shown alone in its place.
        if (CheckUtil.isNotEmpty(msg) && !"成功".equals(msg)) {
            showHint(msg);
            return;
        }
        List<LiveFace> rows = group(data);
        if (rows.isEmpty()) {
            // TAB_FACE gets the face hint; TAB_LIVE and TAB_RECORDLIST both get the live hint.
            showHint(getString(tabType == TAB_FACE ? R.string.face_is_empty_hint : R.string.live_is_empty_hint));
            return;
        }
        tvHintMsg.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        mAdapter.setNewData(rows);
    }

    private void showHint(String text) {
        tvHintMsg.setText(text);
        tvHintMsg.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    /** Orders the lessons live, upcoming, ended; the first of each group carries the group's head. */
    static List<LiveFace> group(List<LiveFace> list) {
        List<LiveFace> living = new ArrayList<>();
        List<LiveFace> future = new ArrayList<>();
        List<LiveFace> history = new ArrayList<>();
        if (list != null) {
            for (LiveFace face : list) {
                if (face == null) {
                    continue;
                }
                // Marks are reset first because the same LiveFace objects can be grouped again on
                // a later setData, and old heads or dividers would otherwise remain.
                face.setMeetHeadTitleId(0);
                face.setMeetShowDivider(false);
                face.setMeetIsEmpty(false);
                // A null status counts as 0; 1 is live, 2 ended, and every other value, 0
                // included, is upcoming.
                int status = face.getStatus() == null ? 0 : face.getStatus();
                if (status == 1) {
                    living.add(face);
                } else if (status == 2) {
                    history.add(face);
                } else {
                    future.add(face);
                }
            }
        }
        // For statuses [2, 1, 0, 1] the rows are the two live lessons with the first headed
        // meet_head_living, then the upcoming one headed meet_head_future with a divider, then the
        // ended one headed meet_head_history with a divider.
        List<LiveFace> rows = new ArrayList<>();
        addGroup(rows, living, R.string.meet_head_living);
        addGroup(rows, future, R.string.meet_head_future);
        addGroup(rows, history, R.string.meet_head_history);
        return rows;
    }

    private static void addGroup(List<LiveFace> rows, List<LiveFace> group, int titleId) {
        if (group.isEmpty()) {
            return;
        }
        group.get(0).setMeetHeadTitleId(titleId);
        // Only a group that follows another gets a divider, so the first group on screen never has
        // one.
        if (!rows.isEmpty()) {
            group.get(0).setMeetShowDivider(true);
        }
        rows.addAll(group);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Reports no scrolling before the view exists.
        return recyclerView != null && recyclerView.canScrollVertically(direction);
    }

    @Override
    public void onFlingOver(int y, long duration) {
        if (recyclerView != null) {
            // Scrolls by the fling's y distance with RecyclerView's own smooth scroll.
            recyclerView.smoothScrollBy(0, y);
        }
    }
}
