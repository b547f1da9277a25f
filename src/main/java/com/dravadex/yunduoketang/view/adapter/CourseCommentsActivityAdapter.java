/*
 * Shows course comments, one row per comment. Each row has the commenter's name and avatar, the
 * course name passed to the constructor, the time, the text and a star rating. Hidden users get an
 * anonymous name and the default avatar. When the size flag is 0, getItemCount caps the list at
 * two rows, so only the first comments appear as a preview.
 */
package com.dravadex.yunduoketang.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.config.GlideApp;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.view.bean.CourseCommetnsBean;
import com.dravadex.yunduoketang.view.widget.ProperRatingBar;

import java.math.BigDecimal;
import java.util.List;

public class CourseCommentsActivityAdapter extends BaseQuickAdapter<CourseCommetnsBean.DataBean, BaseViewHolder> {
    /**
     * The row cap that getItemCount applies when sizeF is 0.
     */
    private int MAX_SHOWCOUNT = 2;//显示条数
    private int sizeF;
    private boolean isMeetFlag;

    private String name;

    public CourseCommentsActivityAdapter(String name, List<CourseCommetnsBean.DataBean> data, int sizeF, boolean isMeetFlag) {
        super(R.layout.xr_meet_comment_item, data);
        this.sizeF = sizeF;
        this.isMeetFlag = isMeetFlag;
        this.name = name;

    }

    @Override
    protected void convert(BaseViewHolder helper, CourseCommetnsBean.DataBean item) {
        RoundedImageView head = helper.getView(R.id.xr_image_head_icon);
        // A hideUser of 0 shows the nickname, or a generic label when it is empty, and loads the
        // head image with the default head on error. Any other value shows the anonymous string
        // and the default head.
        if (item.getHideUser() == 0) {
            if (CheckUtil.isNotEmpty(item.getNickName()))
                helper.setText(R.id.xr_tv_comment_name, item.getNickName());
            else
                helper.setText(R.id.xr_tv_comment_name, "用户");
            GlideApp
                    .with(mContext)
                    .load(item.getHeadImg())
                    .error(R.mipmap.head_big)
                    .into(head);
        } else {
            helper.setText(R.id.xr_tv_comment_name, R.string.comment_niming);
            GlideApp
                    .with(mContext)
                    .load(R.mipmap.head_big)
                    .into(head);
        }

        // Every row shows the same name that was given to the constructor.
        helper.setText(R.id.xr_tv_comment, name);
        helper.setText(R.id.xr_tv_comment_time, item.getCreateTime());
        helper.setText(R.id.xr_tv_comment_content, item.getComment());

        ProperRatingBar xr_comment_rating = helper.getView(R.id.xr_comment_rating);
        if (CheckUtil.isNotEmpty(item.getAvgscore())) {
            // avgscore is rounded half up to whole stars, so "3.5" gives 4 and "3.4" gives 3. With
            // an empty score the rating is cleared to 0.
            xr_comment_rating.setRating((int) new BigDecimal(Double.valueOf(item.getAvgscore())).setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue());
        } else {
            xr_comment_rating.setRating(0);
        }
    }

    @Override
    public int getItemCount() {
        // With sizeF 0 and five comments this reports 2, so only the first two rows are bound. Any
        // other sizeF shows every row.
        if (sizeF == 0) {
            if (getData().size() > MAX_SHOWCOUNT)
                return MAX_SHOWCOUNT;
        }
        return super.getItemCount();
    }
}
