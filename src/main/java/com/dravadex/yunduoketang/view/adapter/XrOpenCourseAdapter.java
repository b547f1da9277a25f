/*
 * Shows open courses as rows with a fixed "公开课" label and a "免费" price. Each row's date reads 今天
 * when its start date matches today, and otherwise uses DateUtil.times, followed by the start and
 * end times. The list shows at most 10 entries.
 */
package com.dravadex.yunduoketang.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.net.response.bean.OpenCourseBean;
import com.dravadex.yunduoketang.util.DateUtil;

import java.util.List;

/**
 * 公开课列表适配器
 */

public class XrOpenCourseAdapter extends BaseQuickAdapter<OpenCourseBean, BaseViewHolder> {

    public XrOpenCourseAdapter(List<OpenCourseBean> data) {
        super(R.layout.xr_open_course_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenCourseBean item) {
        // Today and the start date both pass through date2TimeStamp and are compared as strings.
        // Equal strings choose 今天.
        String currentDate = DateUtil.date2TimeStamp(DateUtil.getCurrentTime_Today());
        String day = DateUtil.date2TimeStamp(item.getStartOpenData());
        if (currentDate.equals(day)) {
            day = "今天";
        } else {
            day = DateUtil.times(day);
        }
        // The time text is the day label, a colon, then start-end; for example, with start 19:00
        // and end 20:00 it reads 今天:19:00-20:00.
        helper.setText(R.id.xr_tv_open_course_name, "公开课")
                .setText(R.id.xr_tv_open_course_title, item.getOpenCourseName())
                .setText(R.id.xr_tv_open_course_time, day + ":" + item.getStartTime() + "-" + item.getEndTime())
                .setText(R.id.xr_tv_open_course_money, "免费")
        ;
    }

    @Override
    public int getItemCount() {
        if (getData().size() > 10) {
            return 10;
        } else {
            return super.getItemCount();
        }
    }
}
