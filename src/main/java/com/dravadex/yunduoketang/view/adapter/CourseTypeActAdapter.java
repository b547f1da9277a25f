package com.dravadex.yunduoketang.view.adapter;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rendanor.app.view.activity.CourseClassifyActivity;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.Utils;
import com.dravadex.yunduoketang.view.bean.CourseTypeBean;
import com.dravadex.yunduoketang.view.divider.FlexibleDividerDecoration;
import com.dravadex.yunduoketang.view.divider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * The course categories of CourseClassifyActivity as one list: each top-level category in bold,
 * followed by its sub-categories, indented. A tap checks the row, stores it as the shared
 * selection (Utils.mCourseTypeBean) and hands it to the activity. The adapter also styles the
 * list's dividers: a thin line between rows of a group, a thick band between groups, sub-category
 * lines indented like their text.
 */
public class CourseTypeActAdapter extends BaseQuickAdapter<CourseTypeBean, BaseViewHolder>
        implements FlexibleDividerDecoration.PaintProvider, FlexibleDividerDecoration.VisibilityProvider,
        HorizontalDividerItemDecoration.MarginProvider {

    private final CourseClassifyActivity mActivity;
    private final int mChildIndent;
    private final float mThinSize;
    private final float mGroupSize;

    public CourseTypeActAdapter(CourseClassifyActivity activity) {
        super(R.layout.item_xcourse_type);
        this.mActivity = activity;
        float density = activity.getResources().getDisplayMetrics().density;
        mChildIndent = (int) (24 * density);
        mThinSize = Math.max(1f, density / 2);
        mGroupSize = 8 * density;
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CourseTypeBean item = getItem(position);
                if (item == null) {
                    return;
                }
                clearCheck(item);
                Utils.mCourseTypeBean = item;
                mActivity.finishClassify(item);
            }
        });
    }

    /**
     * Shows the category tree: every top-level category followed by its sub-categories. The "all"
     * sub-entries (id -1) are left out, since the top-level row itself stands for all of it.
     */
    public void setData(ArrayList<CourseTypeBean> types) {
        List<CourseTypeBean> rows = new ArrayList<>();
        if (types != null) {
            for (CourseTypeBean parent : types) {
                rows.add(parent);
                for (CourseTypeBean child : parent.getChildren()) {
                    if (child.getId() > 0) {
                        rows.add(child);
                    }
                }
            }
        }
        setNewData(rows);
    }

    /**
     * Unchecks every row, then checks the row with the same id and parent id as selected (none when
     * selected is null).
     */
    public void clearCheck(CourseTypeBean selected) {
        for (CourseTypeBean row : getData()) {
            row.setChecked(selected != null && row.getId() == selected.getId()
                    && row.getParentId() == selected.getParentId());
        }
        notifyDataSetChanged();
    }

    private static boolean isChild(CourseTypeBean bean) {
        return bean.getParentId() > 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseTypeBean item) {
        TextView title = helper.getView(R.id.tv_title);
        title.setText(item.getItemName());
        boolean child = isChild(item);
        title.setTypeface(child ? Typeface.DEFAULT : Typeface.DEFAULT_BOLD);
        title.setPadding(child ? mChildIndent : 0, 0, 0, 0);
        title.setTextColor(CommonUtil.getColor(item.isChecked() ? R.color.blue : R.color.text_black));
    }

    /** Whether the row after position starts a new group. */
    private boolean endsGroup(int position) {
        int next = position + 1;
        return next < getData().size() && !isChild(getData().get(next));
    }

    @Override
    public Paint dividerPaint(int position, RecyclerView parent) {
        Paint paint = new Paint();
        if (endsGroup(position)) {
            paint.setStrokeWidth(mGroupSize);
            paint.setColor(CommonUtil.getColor(R.color.gray_six));
        } else {
            paint.setStrokeWidth(mThinSize);
            paint.setColor(CommonUtil.getColor(R.color.gray_five));
        }
        return paint;
    }

    /** Rows outside the data (header or footer views) get no divider. */
    @Override
    public boolean shouldHideDivider(int position, RecyclerView parent) {
        return position < 0 || position >= getData().size();
    }

    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        if (position < 0 || position >= getData().size() || endsGroup(position)) {
            return 0;
        }
        // A thin line under a sub-category, or under a top-level row followed by its first
        // sub-category, starts where sub-category text starts.
        return mChildIndent;
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        return 0;
    }
}
