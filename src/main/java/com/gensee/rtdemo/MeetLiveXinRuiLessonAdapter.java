/*
 * Binds each LiveFace lesson to a list row. The status label, price badge, time, optional address
 * and material button are styled from the item's fields and from the tabType and buyFlag set by
 * the owner. A row tap goes through doClick, which posts a play event on EventBus, marks the
 * tapped lesson as highlighted, clears the others and refreshes the list; convert then paints
 * highlighted rows blue. doFirstClick highlights the lesson given to the constructor, but only
 * until the first accepted tap. classTypeId must be set before a material dialog is opened.
 */
package com.gensee.rtdemo;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.allen.library.SuperButton;
import com.aozhuo.edu.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravadex.yunduoketang.net.response.bean.LiveFace;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.view.dialog.MaterialDialog;
import com.dravadex.yunduoketang.view.event.EventRuixinClickLivePlayEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MeetLiveXinRuiLessonAdapter extends BaseQuickAdapter<LiveFace, BaseViewHolder> {

    /**
     * Host fragment; it supplies the activity for events and the fragment manager for the material
     * dialog.
     */
    private ZSDirectoryFragment activity;
    int tabType;
    int buyFlag;
    /**
     * Lesson that doFirstClick highlights; it must be non-null and have a lesson id when that
     * method runs.
     */
    private LiveFace liveFace;

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public void setBuyFlag(int buyFlag) {
        this.buyFlag = buyFlag;
    }

    public void setClassTypeId(String classTypeId) {
        this.classTypeId = classTypeId;
    }

    public MeetLiveXinRuiLessonAdapter(ZSDirectoryFragment activity, List<LiveFace> data, LiveFace liveFace) {
        super(R.layout.item_meet_module_expandable_lv1, data);
        this.activity = activity;
        this.liveFace = liveFace;
    }

    /**
     * canPos turns false on the first accepted tap, so later doFirstClick calls no longer override
     * the user's choice. canClick blocks taps for two seconds after each accepted one.
     */
    boolean canPos = true;
    boolean canClick = true;
    private String classTypeId;

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder holder, LiveFace item) {
        TextView yd_dir_tv_address = holder.getView(R.id.yd_dir_tv_address);
        SuperButton yd_dir_tv_name = holder.getView(R.id.yd_dir_tv_name);
        SuperButton yd_dir_tv_price = holder.getView(R.id.yd_dir_tv_price);
        TextView yd_dir_tv_title = holder.getView(R.id.yd_dir_tv_title);
        TextView yd_dir_tv_time = holder.getView(R.id.yd_dir_tv_time);

        // Rows whose delFlag is 1 ignore taps entirely.
        holder.getView(R.id.meet_item_root).setOnClickListener(v -> {
            if (item.getDelFlag() != 1) {
                doClick(item);
            }
        });

        // Status picks the label text and colours: 1 is live, 0 and 3 are not started, and 2 is
        // ended. When tabType is 1001, a live row shows the today label instead of the live label.
        if (item.getStatus() == 1) {// 直播中
            if (tabType == 1001) {
                yd_dir_tv_name.setText(R.string.today_course2);//今日直播
            } else {
                yd_dir_tv_name.setText(R.string.live_en);//直播中
            }
            yd_dir_tv_name
                    .setShapeStrokeColor(CommonUtil.getColor(R.color.blue))//边框的颜色
                    .setShapeSolidColor(CommonUtil.getColor(R.color.black_live_course_datail_tv_blue))//背景颜色
                    .setUseShape();//设置使用该shape
            yd_dir_tv_name.setTextColor(CommonUtil.getColor(R.color.blue));
            yd_dir_tv_time.setTextColor(CommonUtil.getColor(R.color.grey_course_datail_tv_old_money));
            yd_dir_tv_address.setTextColor(CommonUtil.getColor(R.color.grey_course_datail_tv_old_money));
            yd_dir_tv_title.setTextColor(CommonUtil.getColor(R.color.black_2a));
        } else if (item.getStatus() == 0 || item.getStatus() == 3) {// 未开始
            yd_dir_tv_name.setText(R.string.future_course2);//未来直播
            yd_dir_tv_name
                    .setShapeStrokeColor(CommonUtil.getColor(R.color.grey_course_datail_tv_old_money))//边框的颜色
                    .setShapeSolidColor(CommonUtil.getColor(R.color.select_gray))//背景颜色
                    .setUseShape();//设置使用该shape

            yd_dir_tv_name.setTextColor(CommonUtil.getColor(R.color.grey_course_datail_tv_old_money));
            yd_dir_tv_time.setTextColor(CommonUtil.getColor(R.color.grey_course_datail_tv_old_money));
            yd_dir_tv_address.setTextColor(CommonUtil.getColor(R.color.grey_course_datail_tv_old_money));
            yd_dir_tv_title.setTextColor(CommonUtil.getColor(R.color.black_2a));
        } else if (item.getStatus() == 2) {// 已结束--参看回放
            yd_dir_tv_name.setText(R.string.history_course2);//历史直播
            yd_dir_tv_name
                    .setShapeStrokeColor(CommonUtil.getColor(R.color.black_2a))//边框的颜色
                    .setShapeSolidColor(CommonUtil.getColor(R.color.select_gray))//背景颜色
                    .setUseShape();//设置使用该shape
            yd_dir_tv_name.setTextColor(CommonUtil.getColor(R.color.black_2a));
            yd_dir_tv_time.setTextColor(CommonUtil.getColor(R.color.grey_course_datail_tv_old_money));
            yd_dir_tv_address.setTextColor(CommonUtil.getColor(R.color.grey_course_datail_tv_old_money));
            yd_dir_tv_title.setTextColor(CommonUtil.getColor(R.color.black_2a));
        }
        // Runs after the status styling, so on tabType 1002 a deleted row keeps its status colours
        // but shows the cancelled label.
        if (item.getDelFlag() == 1 && tabType == 1002) {//已取消
            yd_dir_tv_name.setText(R.string.cancel_course2);
        }
        yd_dir_tv_title.setText(item.getLessonName());
        yd_dir_tv_time.setText(item.getLessonDate() + " " + item.getLessonTimeStart() + "-" + item.getLessonTimeEnd());
        // Free (1) and trial (2) badges show only when buyFlag is not 1; paid and unknown values
        // hide the badge. Example: freeFlag 2 with buyFlag 0 shows a blue trial badge, and with
        // buyFlag 1 the badge is hidden.
        switch (item.getFreeFlag()) {
            case 1://免费
                yd_dir_tv_price.setVisibility(this.buyFlag == 1 ? View.GONE : View.VISIBLE);
                yd_dir_tv_price.setText("免费");
                yd_dir_tv_price.setTextColor(CommonUtil.getColor(R.color.blue));
                yd_dir_tv_price.setShapeStrokeColor(CommonUtil.getColor(R.color.blue))//边框的颜色
                        .setShapeSolidColor(CommonUtil.getColor(R.color.black_live_course_datail_tv_blue))//背景颜色
                        .setUseShape();//设置使用该shape
                break;
            case 2://试听
                yd_dir_tv_price.setVisibility(this.buyFlag == 1 ? View.GONE : View.VISIBLE);
                yd_dir_tv_price.setText("试听");
                yd_dir_tv_price.setTextColor(CommonUtil.getColor(R.color.blue));
                yd_dir_tv_price.setShapeStrokeColor(CommonUtil.getColor(R.color.blue))//边框的颜色
                        .setShapeSolidColor(CommonUtil.getColor(R.color.black_live_course_datail_tv_blue))//背景颜色
                        .setUseShape();//设置使用该shape
                break;
            case 3://收费
                yd_dir_tv_price.setVisibility(View.GONE);
                break;
            default:
                yd_dir_tv_price.setVisibility(View.GONE);
                break;
        }
        // The address row appears only when tabType is 1001 and the remark is not empty. The pin
        // icon uses the selected variant for live lessons (status 1).
        if (tabType == 1001 && CheckUtil.isNotEmpty(item.getRemark())) {
            yd_dir_tv_address.setVisibility(View.VISIBLE);
            if (item.getStatus() == 1) {
                Drawable drawable = CommonUtil.getDrawable(R.mipmap.yd_icon_address_select);
                // setCompoundDrawables draws using the drawable's own bounds, so they are set to
                // its minimum size first or the icon would not show.
                drawable.setBounds(0, 0,
                        drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                yd_dir_tv_address.setCompoundDrawables(drawable, null, null, null);
            } else {
                Drawable drawable = CommonUtil.getDrawable(R.mipmap.yd_icon_address_unselect);
                drawable.setBounds(0, 0,
                        drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                yd_dir_tv_address.setCompoundDrawables(drawable, null, null, null);
            }
            yd_dir_tv_address.setText("地址：" + item.getRemark());
        } else {
            yd_dir_tv_address.setVisibility(View.GONE);
        }
        // Runs last so the highlight colour overrides the status colours set above.
        if (item.isClick()) {
            yd_dir_tv_time.setTextColor(CommonUtil.getColor(R.color.blue));
            yd_dir_tv_address.setTextColor(CommonUtil.getColor(R.color.blue));
            yd_dir_tv_title.setTextColor(CommonUtil.getColor(R.color.blue));
        }
        showMaterial(holder, item);
    }

    /**
     * 点击事件，2 秒内只响应一次
     */
    private void doClick(LiveFace item) {
        // Example: a tap at 0 s is handled, a tap at 1.5 s returns here, and a tap after 2 s is
        // handled again.
        if (!canClick) {
            return;
        }
        canClick = false;
        canPos = false;
        // The event carries the lesson, classTypeId and the host activity to EventBus subscribers.
        EventBus.getDefault().post(new EventRuixinClickLivePlayEvent(1, item, classTypeId, activity.getActivity()));
        // The host activity is told whether this is a replay, which means status 2 (ended).
        if (activity.getActivity() instanceof CustomLiveActivty) {
            ((CustomLiveActivty) activity.getActivity()).setIsBack(item.getStatus() == 2 ? true : false);
        }
        // Rows whose lesson id equals the tapped one are highlighted and all others are cleared.
        // notifyDataSetChanged then re-runs convert to repaint them.
        for (LiveFace liveFace1 : getData()) {
            if (item.getLessonId().equals(liveFace1.getLessonId())) {
                liveFace1.setClick(true);
            } else {
                liveFace1.setClick(false);
            }
        }
        notifyDataSetChanged();
        // The handler posts to the current thread's looper, so the flag is reset on that thread
        // after 2000 ms.
        new android.os.Handler().postDelayed(() -> canClick = true, 2000);
    }

    public void doFirstClick() {
        // Does nothing once any row has been tapped.
        if (!canPos) {
            return;
        }
        for (LiveFace liveFace1 : getData()) {
            if (liveFace.getLessonId().equals(liveFace1.getLessonId())) {
                liveFace1.setClick(true);
            } else {
                liveFace1.setClick(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The material button shows only when materialFlag is 1. Tapping it parses classTypeId as a
     * long, so a null or non-numeric value throws at that moment.
     */
    private void showMaterial(BaseViewHolder holder, LiveFace item) {
        SuperButton yd_dir_btn_material = holder.getView(R.id.yd_dir_btn_material);
        yd_dir_btn_material.setVisibility(item.getMaterialFlag() == 1 ? View.VISIBLE : View.GONE);
        yd_dir_btn_material.setShapeSolidColor(CommonUtil.getColor(R.color.blue)).setUseShape();
        yd_dir_btn_material.setOnClickListener(v -> MaterialDialog.newInstance(String.valueOf(item.getLessonId()), Long.parseLong(classTypeId)).showDialog(activity.getFragmentManager()));
    }
}
