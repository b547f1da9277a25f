package com.dravadex.yunduoketang.view.adapter;

import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.data.ModeController;
import com.dravadex.yunduoketang.net.response.bean.CourseBean;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.view.divider.FlexibleDividerDecoration;
import com.dravadex.yunduoketang.view.divider.HorizontalDividerItemDecoration;

import java.util.List;

/**
 * The user's purchased courses, one course card a row. A tap opens the course: the live detail
 * page for a pure live course (live flag 1, not mixed), the course detail page otherwise. The
 * adapter also gives the list's dividers: a 10 dp grey band between cards, none after the last.
 */
public class MyCourseAdapter extends BaseQuickAdapter<CourseBean, BaseViewHolder>
        implements FlexibleDividerDecoration.PaintProvider, FlexibleDividerDecoration.VisibilityProvider,
        HorizontalDividerItemDecoration.MarginProvider {

    private final CourseAdapterHelper mHelper = new CourseAdapterHelper(false);

    public MyCourseAdapter(List<CourseBean> data) {
        super(R.layout.xr_home_course_item, data);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CourseBean course = getItem(position);
                if (course == null || mContext == null) {
                    return;
                }
                Integer liveFlag = course.getLiveFlag();
                if (liveFlag != null && liveFlag == 1 && !course.isMix()) {
                    ModeController.startLiveCourseDetailActivity(mContext, 0, course.getClassTypeId());
                } else {
                    ModeController.startCourseDetailActivity(mContext, 0, course.getClassTypeId());
                }
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseBean item) {
        mHelper.convert(helper, item, mContext);
    }

    @Override
    public Paint dividerPaint(int position, RecyclerView parent) {
        Paint paint = new Paint();
        paint.setStrokeWidth(10 * parent.getResources().getDisplayMetrics().density);
        paint.setColor(CommonUtil.getColor(R.color.gray_six));
        return paint;
    }

    /** No divider after the last course or on rows that are not courses. */
    @Override
    public boolean shouldHideDivider(int position, RecyclerView parent) {
        return position < 0 || position >= getData().size() - 1;
    }

    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        return 0;
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        return 0;
    }
}
