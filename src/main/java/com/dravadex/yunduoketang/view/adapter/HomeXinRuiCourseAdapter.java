/*
 * Shows courses grouped under section headers. Header rows get a bold title from the section's
 * header text. Course rows hand the wrapped course to a shared CourseAdapterHelper built with
 * true. The number of rows shown is capped at 9.
 */
package com.dravadex.yunduoketang.view.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.net.response.bean.CourseBeanSection;
import com.dravadex.yunduoketang.util.TextViewUtils;

import java.util.List;

public class HomeXinRuiCourseAdapter extends BaseSectionQuickAdapter<CourseBeanSection, BaseViewHolder> {
    public HomeXinRuiCourseAdapter(List<CourseBeanSection> data) {
        super(R.layout.xr_home_course_item, R.layout.xr_item_home_course_title, data);
    }

    private CourseAdapterHelper courseAdapterHelper = new CourseAdapterHelper(true);

    @Override
    protected void convert(BaseViewHolder helper, CourseBeanSection item) {
        courseAdapterHelper.convert(helper, item.t, mContext);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, CourseBeanSection item) {
        TextView titleView = helper.getView(R.id.xr_recommended_tv);
        TextViewUtils.setTextStyle(titleView, Typeface.BOLD);
        titleView.setText(item.header);

    }

    // 最多显示 9 项
    @Override
    public int getItemCount() {
        // A section adapter keeps headers and courses in one data list, so the cap of 9 counts
        // header rows too. For example, 2 headers and 10 courses show only the first 9 entries of
        // the list.
        if (getData().size() > 9) {
            return 9;
        } else {
            return super.getItemCount();
        }

    }
}
