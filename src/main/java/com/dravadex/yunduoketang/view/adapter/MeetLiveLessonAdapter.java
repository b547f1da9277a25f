/*
 * Binds the lessons of one course module into rows with a status badge, title, time, price tag,
 * address and material button, in the same styling scheme as the other lesson adapters. Taps on a
 * row hand the module, the row position and the whole lesson list to the owning fragment's
 * onLiveClick. The fragment also supplies the course detail whose buy flag decides the price tag
 * and material button. getItemCount can be capped at a fixed number of rows through doActionPut
 * and lifted again through doActionShow.
 */
package com.dravadex.yunduoketang.view.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.allen.library.SuperButton;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rendanor.app.view.fragment.MeetLiveModuleLessonFragment;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.net.response.bean.MeetLiveLessonBean;
import com.dravadex.yunduoketang.net.response.bean.MeetLiveModuleBean;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.view.dialog.MaterialDialog;

import java.util.List;

public class MeetLiveLessonAdapter extends BaseQuickAdapter<MeetLiveLessonBean.DataBean, BaseViewHolder> {
    /**
     * Owning fragment despite the field name: it provides the course detail buy flag, the
     * classTypeId field, its fragment manager and onLiveClick.
     */
    private MeetLiveModuleLessonFragment activity;

    /**
     * While true, getItemCount reports showCount (10) instead of the base count; doActionPut sets
     * it and doActionShow clears it.
     */
    private boolean ctrlCount = false;
    private int showCount = 10;

    /**
     * Compared with the literals 1001 and 1002 in convert and the row click; setTabType only
     * stores it and does not redraw rows.
     */
    int tabType;

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    /**
     * Module this lesson list belongs to, passed back to the fragment with every tap.
     */
    MeetLiveModuleBean.DataBeanX.DataBean moduleBean;

    public MeetLiveLessonAdapter(MeetLiveModuleLessonFragment activity, List<MeetLiveLessonBean.DataBean> data,
                                 MeetLiveModuleBean.DataBeanX.DataBean moduleBean) {
        // Uses the caller's list as adapter data and the same layout for every row.
        super(R.layout.item_meet_module_expandable_lv1, data);
        this.activity = activity;
        this.moduleBean = moduleBean;
    }

    @Override
    protected void convert(BaseViewHolder helper, MeetLiveLessonBean.DataBean item) {
        // Set anew on each bind, capturing this row's item; the position is read from the holder
        // only when the tap happens. Taps are ignored for deleted lessons and while tabType is
        // 1001, otherwise the fragment gets the module, the position and the full data list.
        helper.getView(R.id.meet_item_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getDelFlag() == 1) {
                    return;
                }
                if (tabType == 1001) {
                    return;
                }

                activity.onLiveClick(moduleBean, helper.getAdapterPosition(), getData());
            }
        });
        // 地址
        TextView address = helper.getView(R.id.yd_dir_tv_address);
        SuperButton statuBtn = helper.getView(R.id.yd_dir_tv_name);
        SuperButton priceBtn = helper.getView(R.id.yd_dir_tv_price);
        TextView titleTv = helper.getView(R.id.yd_dir_tv_title);
        TextView timeTv = helper.getView(R.id.yd_dir_tv_time);
        // Status 1 is blue throughout, 0 and 3 share the grey upcoming style, 2 the history style;
        // any other value sets nothing, so the views keep what the previous binding left. For
        // status 1, tabType 1001 shows the today label and other tabs the live label.
        int status = item.getStatus();
        if (status == 1) {
            if (tabType == 1001) {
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

        // Runs after the status block so that, with tabType 1002, a deleted lesson's badge text is
        // replaced while the status colours stay.
        if (item.getDelFlag() == 1 && tabType == 1002) {
            statuBtn.setText(R.string.cancel_course2);
        }

        titleTv.setText(item.getLessonName());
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

        // Address shows only when tabType is 1001 and the remark is non-empty, with the selected
        // icon for status 1 and the unselected icon otherwise.
        if (tabType == 1001 && CheckUtil.isNotEmpty(item.getRemark())) {
            address.setVisibility(View.VISIBLE);
            Drawable drawable;
            if (item.getStatus() == 1) {
                drawable = CommonUtil.getDrawable(R.mipmap.yd_icon_address_select);
            } else {
                drawable = CommonUtil.getDrawable(R.mipmap.yd_icon_address_unselect);
            }
            // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum
            // size first or the icon would have zero size.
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
    private void showMaterial(BaseViewHolder helper, MeetLiveLessonBean.DataBean bean) {
        SuperButton button = helper.getView(R.id.yd_dir_btn_material);
        // Shown only when the lesson has material (materialFlag 1) and the course is bought
        // (buyFlag 1).
        boolean showButton = bean.getMaterialFlag() == 1
                && activity.getmCourseDetail().getBuyFlag() == 1;
        button.setVisibility(showButton ? View.VISIBLE : View.GONE);
        button.setShapeSolidColor(CommonUtil.getColor(R.color.blue))
                .setUseShape();
        // Reattached on every bind; the lesson id is turned into a String for the dialog, and the
        // fragment's own fragment manager shows it.
        button.setOnClickListener(v -> {
            MaterialDialog.newInstance(
                    String.valueOf(bean.getLessonId()), activity.classTypeId)
                    .showDialog(activity.getFragmentManager());
        });
    }

    @Override
    public int getItemCount() {
        // With ctrlCount set the reported count is fixed at showCount, e.g. 10 rows for a
        // 25-lesson list; otherwise the base adapter's count is used.
        if (ctrlCount)
            return showCount;
        return super.getItemCount();
    }

    /**
     * notifyDataSetChanged is needed because the item count changes without any data change;
     * doActionShow below reverses this step.
     */
    public void doActionPut() {
        ctrlCount = true;
        notifyDataSetChanged();
    }

    public void doActionShow() {
        ctrlCount = false;
        notifyDataSetChanged();
    }
}
