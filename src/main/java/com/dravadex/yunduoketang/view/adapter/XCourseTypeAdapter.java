/*
 * Binds course-type tabs: each row shows the bean's title, and its checked flag sets the view's
 * selected state, so selected-state resources apply to the chosen type.
 */
package com.dravadex.yunduoketang.view.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.view.bean.XCourseTypeBean;

public class XCourseTypeAdapter extends BaseQuickAdapter<XCourseTypeBean, BaseViewHolder> {
    public XCourseTypeAdapter() {
        super(R.layout.item_xcourse_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, XCourseTypeBean item) {
        TextView tv_title = helper.getView(R.id.tv_title);
        tv_title.setText(item.getTitle());
        tv_title.setSelected(item.isChecked());
    }
}
