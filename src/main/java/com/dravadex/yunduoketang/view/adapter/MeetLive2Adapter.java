/*
 * Binds LiveFace lessons into rows of a course-detail list. Each row gets a status badge, title,
 * time and address coloured by the lesson's status, a free or trial price tag shown only when the
 * course is not bought, and a material button shown only when it is. The buy flag is read from the
 * activity's course detail at bind time and again at tap time, so the activity must hold a loaded
 * course detail before rows bind or are tapped. The tab set through setTabType changes both
 * binding and clicks. On TAB_FACE rows can show an address and ignore taps; on other tabs a tap on
 * a real, non-deleted lesson goes to activity.onLiveClick.
 */
package com.dravadex.yunduoketang.view.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.allen.library.SuperButton;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rendanor.app.view.activity.MeetCourseDetailBaseActivity;
import com.rendanor.app.view.fragment.MeetLiveFragment;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.net.response.bean.LiveFace;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.view.dialog.MaterialDialog;

import java.util.ArrayList;

public class MeetLive2Adapter extends BaseQuickAdapter<LiveFace, BaseViewHolder> {
    /**
     * Host screen: supplies the course detail whose buy flag drives the price tag and material
     * button, the class type id, the fragment manager for the material dialog, and the onLiveClick
     * entry point for taps.
     */
    private MeetCourseDetailBaseActivity activity;

    /**
     * Compared against MeetLiveFragment tab constants in both convert and the click listener;
     * setTabType only stores the value and does not redraw rows already bound, so set it before
     * data is bound or notify the adapter afterwards.
     */
    int tabType;

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public MeetLive2Adapter(MeetCourseDetailBaseActivity activity) {
        // Starts with an empty mutable list and one layout for every row; lessons arrive later
        // through the base adapter's data methods.
        super(R.layout.item_meet_2_recordlist, new ArrayList<LiveFace>());
        this.activity = activity;

        // 直播直接点击即可以进入回放直播界面
        setOnItemClickListener((adapter, view, position) -> {
            // Taps are dropped, in this order, for placeholder empty entries, deleted lessons
            // (delFlag 1) and every row while on TAB_FACE; only the remaining rows open the
            // lesson.
            LiveFace liveFace = (LiveFace) adapter.getItem(position);
            if (liveFace.isMeetIsEmpty()) return;
            if (liveFace.getDelFlag() == 1) {
                return;
            }
            if (tabType == MeetLiveFragment.TAB_FACE) {
                return;
            }

            // Buy flag and course id are read when the tap happens, not when the row was bound, so
            // they reflect the course detail the activity holds at that moment; the empty string
            // and -1 are passed to onLiveClick unchanged.
            int buyFlag = activity.getmCourseDetail().getBuyFlag();
            String courseId = String.valueOf(activity.getClassTypeId());
            activity.onLiveClick(liveFace, "", -1, courseId, buyFlag);

        });
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveFace item) {
        // 地址
        TextView address = helper.getView(R.id.yd_dir_tv_address);
        SuperButton statuBtn = helper.getView(R.id.yd_dir_tv_name);
        SuperButton priceBtn = helper.getView(R.id.yd_dir_tv_price);
        TextView titleTv = helper.getView(R.id.yd_dir_tv_title);
        TextView timeTv = helper.getView(R.id.yd_dir_tv_time);
        // Status picks badge text and colours: 1 is blue throughout, 0 and 3 share the grey
        // upcoming style, 2 uses the history style with a dark badge and title. Any other value
        // sets nothing here, so the views keep whatever the row's previous binding left.
        int status = item.getStatus();
        if (status == 1) {
            // For status 1, TAB_FACE shows the today label and every other tab the live label.
            if (tabType == MeetLiveFragment.TAB_FACE) {
                statuBtn.setText(R.string.today_course2);
            } else {
                statuBtn.setText(R.string.live_en);
            }
            statuBtn
                    .setShapeStrokeColor(CommonUtil.getColor(R.color.blue))
                    .setShapeSolidColor(CommonUtil.getColor(R.color.black_live_course_datail_tv_blue))
                    .setUseShape();
            statuBtn.setTextColor(CommonUtil.getColor(R.color.blue));

            timeTv.setTextColor(CommonUtil.getColor(R.color.blue));
            address.setTextColor(CommonUtil.getColor(R.color.blue));
            titleTv.setTextColor(CommonUtil.getColor(R.color.blue));
        } else if (status == 0 || status == 3) {
            statuBtn.setText(R.string.future_course2);
            statuBtn
                    .setShapeStrokeColor(CommonUtil.getColor(R.color.grey_course_datail_tv_old_money))
                    .setShapeSolidColor(CommonUtil.getColor(R.color.select_gray))
                    .setUseShape();
            statuBtn.setTextColor(CommonUtil.getColor(R.color.grey_course_datail_tv_old_money));

            timeTv.setTextColor(CommonUtil.getColor(R.color.grey_course_datail_tv_old_money));
            address.setTextColor(CommonUtil.getColor(R.color.grey_course_datail_tv_old_money));
            titleTv.setTextColor(CommonUtil.getColor(R.color.black_2a));
        } else if (status == 2) {
            statuBtn.setText(R.string.history_course2);
            statuBtn
                    .setShapeStrokeColor(CommonUtil.getColor(R.color.black_2a))
                    .setShapeSolidColor(CommonUtil.getColor(R.color.select_gray))
                    .setUseShape();
            statuBtn.setTextColor(CommonUtil.getColor(R.color.black_2a));

            timeTv.setTextColor(CommonUtil.getColor(R.color.grey_course_datail_tv_old_money));
            address.setTextColor(CommonUtil.getColor(R.color.grey_course_datail_tv_old_money));
            titleTv.setTextColor(CommonUtil.getColor(R.color.black_2a));
        }

        // Runs after the status block so that, on TAB_RECORDLIST, a deleted lesson's badge text is
        // replaced while the colours chosen by status stay.
        if (item.getDelFlag() == 1 && tabType == MeetLiveFragment.TAB_RECORDLIST) {
            statuBtn.setText(R.string.cancel_course2);
        }

        titleTv.setText(item.getLessonName());
        // Date and times are joined as "date start-end", e.g. start 09:00 and end 10:30 give
        // "<date> 09:00-10:30".
        timeTv.setText(item.getLessonDate() + " " + item.getLessonTimeStart() + "-" + item.getLessonTimeEnd());

        // 当前课程 1免费2试听
        Integer buyFlag = activity.getmCourseDetail().getBuyFlag();
        Integer freeFlag = item.getFreeFlag();
        switch (freeFlag) {
            case 1:
                priceBtn.setVisibility(buyFlag == 1 ? View.GONE : View.VISIBLE);
                priceBtn.setText("免费");
                priceBtn.setTextColor(CommonUtil.getColor(R.color.blue));
                priceBtn
                        .setShapeStrokeColor(CommonUtil.getColor(R.color.blue))
                        .setShapeSolidColor(CommonUtil.getColor(R.color.black_live_course_datail_tv_blue))
                        .setUseShape();
                break;
            case 2:
                priceBtn.setVisibility(buyFlag == 1 ? View.GONE : View.VISIBLE);
                priceBtn.setText("试听");
                priceBtn.setTextColor(CommonUtil.getColor(R.color.blue));
                priceBtn
                        .setShapeStrokeColor(CommonUtil.getColor(R.color.blue))
                        .setShapeSolidColor(CommonUtil.getColor(R.color.black_live_course_datail_tv_blue))
                        .setUseShape();
                break;

            default:
                priceBtn.setVisibility(View.GONE);
                break;
        }

        // The address shows only on TAB_FACE with a non-empty remark, with the selected icon for
        // status 1 and the unselected icon otherwise; the else branch hides it so a recycled row
        // does not keep an earlier address.
        if (tabType == MeetLiveFragment.TAB_FACE && CheckUtil.isNotEmpty(item.getRemark())) {
            address.setVisibility(View.VISIBLE);
            Drawable drawable;
            if (item.getStatus() == 1) {
                drawable = CommonUtil.getDrawable(R.mipmap.yd_icon_address_select);
            } else {
                drawable = CommonUtil.getDrawable(R.mipmap.yd_icon_address_unselect);
            }
            // setCompoundDrawables draws the icon at the drawable's own bounds, so they are set to
            // its minimum size first; left unset, the icon would have zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            address.setCompoundDrawables(drawable, null, null, null);
            address.setText("地址：" + item.getRemark());
        } else {
            address.setVisibility(View.GONE);
        }

        showMaterial(helper, item);
    }

    /**
     * 资料按钮：有资料且已购买时显示
     */
    private void showMaterial(BaseViewHolder helper, LiveFace bean) {
        SuperButton button = helper.getView(R.id.yd_dir_btn_material);
        // Shown only when the lesson has material (materialFlag 1) and the course is bought
        // (buyFlag 1).
        boolean showButton = bean.getMaterialFlag() == 1
                && activity.getmCourseDetail().getBuyFlag() == 1;
        button.setVisibility(showButton ? View.VISIBLE : View.GONE);
        button.setShapeSolidColor(CommonUtil.getColor(R.color.blue));
        // The listener is reattached on every bind, so the dialog opens for this row's lesson id
        // together with the activity's class type id, on the activity's fragment manager.
        button.setOnClickListener(v -> {
            MaterialDialog.newInstance(
                    bean.getLessonId(), activity.getClassTypeId())
                    .showDialog(activity.getSupportFragmentManager());
        });
    }
}
