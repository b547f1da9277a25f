/*
 * Binds meeting-course comments: a star rating on the custom ProperRatingBar and four text fields
 * (name, content, comment and time) set in one chained call on the holder.
 */
package com.dravadex.yunduoketang.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.view.bean.MeetCourseCommentBean;
import com.dravadex.yunduoketang.view.widget.ProperRatingBar;

import java.util.List;

public class XrMeetCommentFragmnetAdapter extends BaseQuickAdapter<MeetCourseCommentBean, BaseViewHolder> {

    public XrMeetCommentFragmnetAdapter( List<MeetCourseCommentBean> data) {
        super(R.layout.xr_meet_comment_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MeetCourseCommentBean item) {

        // Bean fields are read directly, and the rating takes star as given, with no scaling here.
        ProperRatingBar properRatingBar = helper.getView(R.id.xr_comment_rating);
        properRatingBar.setRating(item.star);
        helper.setText(R.id.xr_tv_comment_name,item.mName)
                .setText(R.id.xr_tv_comment_content,item.mContent)
                .setText(R.id.xr_tv_comment,item.comment)
                .setText(R.id.xr_tv_comment_time,item.time);


    }
}
