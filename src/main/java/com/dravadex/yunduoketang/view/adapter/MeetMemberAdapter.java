package com.dravadex.yunduoketang.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rendanor.app.view.activity.MeetCourseDetailBaseActivity;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.net.response.bean.CourseBean;
import com.dravadex.yunduoketang.util.CommonUtil;

import java.util.ArrayList;

/**
 * The course's member prices on the detail page: one row per member level with its price ("免费"
 * when the discount is 0). Collapsed, only the first level shows (initUnCollapsed).
 */
public class MeetMemberAdapter extends BaseQuickAdapter<CourseBean.ClassTypeMemberDiscount, BaseViewHolder> {

    private final MeetCourseDetailBaseActivity activity;
    /** True while only the first row is shown. */
    private boolean onlyShowOne = true;

    public MeetMemberAdapter(MeetCourseDetailBaseActivity activity, CourseBean course) {
        super(R.layout.item_meet_member, course.getClassTypeMemberDiscounts() == null
                ? new ArrayList<CourseBean.ClassTypeMemberDiscount>()
                : new ArrayList<>(course.getClassTypeMemberDiscounts()));
        this.activity = activity;
    }

    /**
     * @param onlyShowOne true shows only the first member level, false shows all of them
     */
    public void initUnCollapsed(boolean onlyShowOne) {
        this.onlyShowOne = onlyShowOne;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        return onlyShowOne ? Math.min(count, 1) : count;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseBean.ClassTypeMemberDiscount item) {
        helper.setText(R.id.tv_member_name, item.getMemberName() + "价");
        String price = item.getDiscount() == 0 ? "免费" : "￥" + CommonUtil.covertYuanToString(item.getPrice());
        helper.setText(R.id.tv_member_price, price);
        helper.setTextColor(R.id.tv_member_price, activity.getResources().getColor(R.color.price_color));
    }
}
