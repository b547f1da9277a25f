/*
 * Lists courses in the home course item layout, handing all binding to one CourseAdapterHelper
 * built with false, which gets the holder, the bean and the adapter's context.
 */
package com.dravadex.yunduoketang.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.net.response.bean.CourseBean;

public class XrCourseAdapter extends BaseQuickAdapter<CourseBean, BaseViewHolder> {

    private CourseAdapterHelper courseAdapterHelper = new CourseAdapterHelper(false);

    public XrCourseAdapter() {
        super(R.layout.xr_home_course_item);
    }


    @Override
    protected void convert(BaseViewHolder helper, CourseBean item) {
        courseAdapterHelper.convert(helper, item, mContext);
    }
}
