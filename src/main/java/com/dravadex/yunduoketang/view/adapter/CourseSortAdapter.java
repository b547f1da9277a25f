package com.dravadex.yunduoketang.view.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rendanor.app.view.fragment.CourseFragment;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.view.bean.CourseTypeBean;

import java.util.List;

/**
 * One drop-down list of the course list's filter bar (the course categories or the sort orders).
 * The checked entry is drawn in the theme colour with a tick; a tap checks the entry and passes it
 * to CourseFragment.onFilterItemClick.
 */
public class CourseSortAdapter extends BaseQuickAdapter<CourseTypeBean, BaseViewHolder> {

    private final CourseFragment mCourseFragment;

    public CourseSortAdapter(CourseFragment courseFragment) {
        super(R.layout.item_course_order_menu_popup);
        this.mCourseFragment = courseFragment;
        // A tap checks the entry and lets the fragment apply it to its filter.
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CourseTypeBean item = getItem(position);
                if (item != null) {
                    setChecked(item);
                    mCourseFragment.onFilterItemClick(CourseSortAdapter.this, item);
                }
            }
        });
    }

    /** Checks the entry with the same id and parent id as selected and unchecks the others. */
    public void setChecked(CourseTypeBean selected) {
        List<CourseTypeBean> data = getData();
        for (CourseTypeBean bean : data) {
            bean.setChecked(selected != null && bean.getId() == selected.getId()
                    && bean.getParentId() == selected.getParentId());
        }
        notifyDataSetChanged();
    }

    /** The checked entry, or null. */
    public CourseTypeBean getChecked() {
        for (CourseTypeBean bean : getData()) {
            if (bean.isChecked()) {
                return bean;
            }
        }
        return null;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseTypeBean item) {
        helper.setText(R.id.tv_title, item.getItemName());
        ImageView tick = helper.getView(R.id.img_icon);
        tick.setImageResource(R.mipmap.yes_default);
        if (item.isChecked()) {
            tick.setVisibility(View.VISIBLE);
            helper.setTextColor(R.id.tv_title, CommonUtil.getColor(R.color.blue));
        } else {
            tick.setVisibility(View.INVISIBLE);
            helper.setTextColor(R.id.tv_title, CommonUtil.getColor(R.color.chat_name_other_people));
        }
    }

}
