/*
 * Wraps a full-screen PopupWindow holding two TagFlowLayouts. The chosen entries are tracked only
 * as positions into the current lists, with -1 meaning none. Every tap or data change updates a
 * position and then rebuilds that flow's adapter, so the highlighting always follows the stored
 * position. Whether the tag section shows is decided in one place from two caller flags, the data
 * and the list mode, and all the related setters go through updateTagVisibility. Callers set the
 * data and listeners and then call showPop; confirm and reset both close the window.
 */
package com.dravadex.yunduoketang.view.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.net.response.bean.QaClassifiesBean;
import com.dravadex.yunduoketang.net.response.bean.QaTagBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter of the Q&A list, dropping down from the top of the screen: one classify and one tag
 * can be picked (each tap selects, a second tap on the same one clears it). "确定" reports the
 * picks with their positions (FilterClick), "重置" asks the list to show everything again
 * (ResetListenr). The classify "课程问答" (id -2) filters by course, so the tags are hidden while it
 * is picked.
 */
public class BbsQaFilterPopWin {

    /** Told when the filter is reset. */
    public interface ResetListenr {
        void rest();
    }

    /** Told the picks when the filter is confirmed; a null item means none is picked. */
    public interface FilterClick {
        void queryItems(QaClassifiesBean.DataBean.QcListBean qcItem, QaTagBean.DataBean item, int qcPosition, int tagPosition);
    }

    /** The synthetic classify of course questions. */
    static final int COURSE_CLASSIFY_ID = -2;

    private final Activity mActivity;
    private final PopupWindow mPopupWindow;
    private final TextView tvQcTitle;
    private final TagFlowLayout qcFlow;
    private final TextView tvTagTitle;
    private final TagFlowLayout tagFlow;

    /**
     * The setters replace these lists by reference; qcPosition and tagPosition index into them.
     */
    private List<QaClassifiesBean.DataBean.QcListBean> qcList = new ArrayList<>();
    private List<QaTagBean.DataBean> tagList = new ArrayList<>();
    /**
     * -1 means nothing is picked. The data setters turn an out-of-range position into -1, and taps
     * only give positions of shown entries.
     */
    private int qcPosition = -1;
    private int tagPosition = -1;
    /**
     * Caller-set flags for the tag title and the tag flow. They are combined with the mode in
     * updateTagVisibility rather than applied directly.
     */
    private boolean tagViewVisible = true;
    private boolean tagFlowVisible = true;
    /** showCourseType of the list: "1" when course questions can be filtered. */
    private String currentMode = "";

    private ResetListenr mResetData;
    private FilterClick mFilterClick;

    public BbsQaFilterPopWin(Activity activity) {
        this.mActivity = activity;
        // Inflated without a parent because the PopupWindow holds the view.
        View content = LayoutInflater.from(activity).inflate(R.layout.popwin_bbs_qa_filter, null);
        tvQcTitle = content.findViewById(R.id.tv_filter_qc_title);
        qcFlow = content.findViewById(R.id.flow_filter_qc);
        tvTagTitle = content.findViewById(R.id.tv_filter_tag_title);
        tagFlow = content.findViewById(R.id.flow_filter_tag);
        // The window fills the screen, so taps outside the panel land on the layout's outside
        // view, which dismisses it.
        mPopupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        content.findViewById(R.id.view_filter_outside).setOnClickListener(v -> dismiss());
        // Reset clears both picks and redraws them before telling the listener, so the next
        // showing starts with nothing highlighted.
        content.findViewById(R.id.tv_filter_reset).setOnClickListener(v -> {
            qcPosition = -1;
            tagPosition = -1;
            renderQc();
            renderTags();
            if (mResetData != null) {
                mResetData.rest();
            }
            dismiss();
        });
        content.findViewById(R.id.tv_filter_confirm).setOnClickListener(v -> {
            if (mFilterClick != null) {
                // A position outside the current list gives null instead of throwing.
                QaClassifiesBean.DataBean.QcListBean qc = qcPosition >= 0 && qcPosition < qcList.size() ? qcList.get(qcPosition) : null;
                // Unlike the visibility check, this ignores the mode: a picked course classify
                // always drops the tag, even when the tags were visible.
                QaTagBean.DataBean tag = tagPosition >= 0 && tagPosition < tagList.size() && !isCourseClassify(qc)
                        ? tagList.get(tagPosition) : null;
                // The reported tag position is -1 whenever the tag was dropped, so it always
                // matches the item. For example, the course classify at 0 with tag 2 picked gives
                // (qc, null, 0, -1).
                mFilterClick.queryItems(qc, tag, qcPosition, tag == null ? -1 : tagPosition);
            }
            dismiss();
        });
        qcFlow.setOnTagClickListener((view, position, parent) -> {
            // Tapping the picked entry again clears it, and tapping another entry moves the pick.
            // For example, with 1 picked, tapping 1 gives -1 and tapping 3 gives 3.
            qcPosition = qcPosition == position ? -1 : position;
            renderQc();
            // The new pick may select or leave the course classify, so tag visibility is checked
            // again.
            updateTagVisibility();
            return true;
        });
        tagFlow.setOnTagClickListener((view, position, parent) -> {
            // Only one tag is kept at a time, and the pick is held here rather than in the flow
            // layout; rebuilding the adapter redraws it.
            tagPosition = tagPosition == position ? -1 : position;
            renderTags();
            return true;
        });
    }

    private static boolean isCourseClassify(QaClassifiesBean.DataBean.QcListBean qc) {
        // A null classify, meaning nothing is picked, never counts as the course classify.
        return qc != null && qc.getId() == COURSE_CLASSIFY_ID;
    }

    /** The classifies to pick from; qcPosition is the one picked before (-1 for none). */
    public void setOneFlowData(List<QaClassifiesBean.DataBean.QcListBean> list, int qcPosition) {
        // The list is kept by reference, and null becomes empty.
        qcList = list == null ? new ArrayList<QaClassifiesBean.DataBean.QcListBean>() : list;
        // A previous pick that no longer fits, such as 5 in a list of 3, falls back to none.
        this.qcPosition = qcPosition >= 0 && qcPosition < qcList.size() ? qcPosition : -1;
        // With no classifies, both the title and the flow are hidden.
        setQcViewVisibility(!qcList.isEmpty());
        setQcFlowViewVisibility(!qcList.isEmpty());
        renderQc();
        updateTagVisibility();
    }

    /** The tags to pick from; tagPosition is the one picked before (-1 for none). */
    public void setTwoFlowData(List<QaTagBean.DataBean> list, int tagPosition) {
        tagList = list == null ? new ArrayList<QaTagBean.DataBean>() : list;
        this.tagPosition = tagPosition >= 0 && tagPosition < tagList.size() ? tagPosition : -1;
        // Tag data resets both flags, overriding earlier setTagViewVisibility and
        // setTagFlowViewVisibility calls: empty data hides the section. Later calls can override
        // them again.
        tagViewVisible = !tagList.isEmpty();
        tagFlowVisible = !tagList.isEmpty();
        renderTags();
        updateTagVisibility();
    }

    private void renderQc() {
        // A new adapter is built each time, so every entry is inflated again with its highlight
        // taken from qcPosition.
        qcFlow.setAdapter(new TagAdapter<QaClassifiesBean.DataBean.QcListBean>(qcList) {
            @Override
            public View getView(FlowLayout parent, int position, QaClassifiesBean.DataBean.QcListBean item) {
                return tagView(parent, item.getClassifyName(), position == qcPosition);
            }
        });
    }

    private void renderTags() {
        tagFlow.setAdapter(new TagAdapter<QaTagBean.DataBean>(tagList) {
            @Override
            public View getView(FlowLayout parent, int position, QaTagBean.DataBean item) {
                return tagView(parent, item.getSecondeName(), position == tagPosition);
            }
        });
    }

    /**
     * A pick shows both as the view's selected state and as colours set directly here: blue with
     * white text when picked, grey with dark text otherwise.
     */
    private View tagView(FlowLayout parent, String text, boolean selected) {
        TextView view = (TextView) LayoutInflater.from(mActivity).inflate(R.layout.item_qa_filter_tag, parent, false);
        view.setText(text);
        view.setSelected(selected);
        view.setBackgroundColor(selected ? 0xFF1E88E5 : 0xFFF2F2F2);
        view.setTextColor(selected ? Color.WHITE : 0xFF333333);
        return view;
    }

    /** Tags show when allowed and when the course classify is not picked. */
    private void updateTagVisibility() {
        // Same bounds check as confirm, so a stale position counts as no pick.
        QaClassifiesBean.DataBean.QcListBean qc = qcPosition >= 0 && qcPosition < qcList.size() ? qcList.get(qcPosition) : null;
        // Tags hide only when the list mode is "1" and the course classify (id -2) is picked. In
        // any other mode the course classify leaves tags showing; for example, mode "0" with the
        // course classify picked keeps them visible.
        boolean courseOnly = "1".equals(currentMode) && isCourseClassify(qc);
        // The title and the flow each also need their own caller flag to be set.
        tvTagTitle.setVisibility(tagViewVisible && !courseOnly ? View.VISIBLE : View.GONE);
        tagFlow.setVisibility(tagFlowVisible && !courseOnly ? View.VISIBLE : View.GONE);
    }

    public void setQcFlowViewVisibility(boolean visible) {
        qcFlow.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setQcViewVisibility(boolean visible) {
        tvQcTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTagViewVisibility(boolean visible) {
        tagViewVisible = visible;
        updateTagVisibility();
    }

    public void setTagFlowViewVisibility(boolean visible) {
        tagFlowVisible = visible;
        updateTagVisibility();
    }

    /** Renames the classify section (in tag-library mode its entries are tags). */
    public void setTagViewText(String text) {
        // Only the text changes; the visibility of this section is controlled separately.
        tvQcTitle.setText(text);
    }

    public void setCurrentMode(String showCourseType) {
        // Null becomes empty, which never equals "1", so the course classify then never hides the
        // tags.
        this.currentMode = showCourseType == null ? "" : showCourseType;
        updateTagVisibility();
    }

    public void setmResetData(ResetListenr resetListenr) {
        this.mResetData = resetListenr;
    }

    public void setFilterClick(FilterClick filterClick) {
        this.mFilterClick = filterClick;
    }

    /** Drops the filter down from under the status bar of the activity. */
    public void showPop() {
        // Skips an activity that is finishing and avoids showing the popup twice.
        if (mActivity.isFinishing() || mPopupWindow.isShowing()) {
            return;
        }
        final View parent = mActivity.getWindow().getDecorView();
        // Before the decor view is attached it has no window token and cannot host the popup, so
        // showing is posted to the view's queue. The checks run again there because the activity
        // may finish, or another call may show the popup, in the meantime.
        if (parent.getWindowToken() != null) {
            mPopupWindow.showAtLocation(parent, Gravity.TOP, 0, 0);
        } else {
            parent.post(() -> {
                if (!mActivity.isFinishing() && !mPopupWindow.isShowing()) {
                    mPopupWindow.showAtLocation(parent, Gravity.TOP, 0, 0);
                }
            });
        }
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void dismiss() {
        // The guard lets dismiss be called freely, from the buttons and from the outside view.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }
}
