/*
 * Binds LiveFace entries into rows that can carry a section header, a divider, an empty-state hint
 * or a lesson with name, time, a free label, a cancel mark, an address and a material button. Each
 * entry's flags decide on every bind which parts are visible, so recycled rows never keep another
 * entry's layout. The tab set through setTabType decides which extras appear and whether taps open
 * a lesson. The buy flag comes from the activity's course detail both when binding and when
 * tapped.
 */
package com.dravadex.yunduoketang.view.adapter;

import android.view.Gravity;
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

public class MeetLiveAdapter extends BaseQuickAdapter<LiveFace, BaseViewHolder> {
    /**
     * Host screen: course detail for the buy flag, class type id, resources for text colours,
     * fragment manager for the material dialog and onLiveClick for taps.
     */
    private MeetCourseDetailBaseActivity activity;

    /**
     * Compared against MeetLiveFragment tab constants; setTabType only stores it and does not
     * redraw existing rows.
     */
    int tabType;

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public MeetLiveAdapter(MeetCourseDetailBaseActivity activity) {
        super(R.layout.item_meet_recordlist, new ArrayList<LiveFace>());
        this.activity = activity;

        // 直播直接点击即可以进入回放直播界面
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Placeholder entries, deleted lessons and every row on TAB_FACE ignore taps;
                // other rows pass the buy flag and course id read at tap time to onLiveClick.
                LiveFace liveFace = (LiveFace) adapter.getItem(position);
                if (liveFace.isMeetIsEmpty()) return;
                if (liveFace.getDelFlag() == 1) {
                    return;
                }
                if (tabType == MeetLiveFragment.TAB_FACE) {
                    return;
                }

                int buyFlag = activity.getmCourseDetail().getBuyFlag();
                String courseId = String.valueOf(activity.getClassTypeId());
                activity.onLiveClick(liveFace, "", -1, courseId, buyFlag);

            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveFace item) {
        View line_content = helper.getView(R.id.li_content);
        View line_head = helper.getView(R.id.li_head);
        View divider = helper.getView(R.id.view_line);
        TextView emptyTv = helper.getView(R.id.tv_empty_hint);
        View imgCancel = helper.getView(R.id.img_cancel);
        // 地址
        TextView tvAddress = helper.getView(R.id.tv_address);

        TextView tvArray = helper.getView(R.id.detail_live_item_time);
        TextView tvCourse = helper.getView(R.id.detail_live_item_name);
        TextView freeFlag = helper.getView(R.id.tv_live_free);
        TextView tv_head_title = helper.getView(R.id.tv_head_title);

        divider.setVisibility(item.isMeetShowDivider() ? View.VISIBLE : View.GONE);

        // The header title is an int string resource id resolved by setText(int); a value of 0 or
        // less hides the header.
        if (item.getMeetHeadTitleId() > 0) {
            line_head.setVisibility(View.VISIBLE);
            tv_head_title.setText(item.getMeetHeadTitleId());
        } else {
            line_head.setVisibility(View.GONE);
        }

        // Placeholder entries show only the hint; name and time are written only for real lessons,
        // so a placeholder's hidden name view can still hold older text.
        if (item.isMeetIsEmpty()) {
            line_content.setVisibility(View.GONE);
            emptyTv.setVisibility(View.VISIBLE);
        } else {
            line_content.setVisibility(View.VISIBLE);
            emptyTv.setVisibility(View.GONE);
            tvCourse.setText(item.getLessonName());
            tvArray.setText(item.getLessonDate() + " " + item.getLessonTimeStart() + "-" + item.getLessonTimeEnd());
        }

        // Reset to INVISIBLE rather than GONE so the free label keeps its space in the row; it
        // becomes visible only for a real lesson on TAB_LIVE with freeFlag 1.
        freeFlag.setVisibility(View.INVISIBLE);
        if (!item.isMeetIsEmpty()) {
            // A deleted lesson on TAB_RECORDLIST is greyed and gets the cancel image; every other
            // case, placeholders included, restores black text and hides the image.
            if (item.getDelFlag() == 1 && tabType == MeetLiveFragment.TAB_RECORDLIST) {
                tvCourse.setTextColor(activity.getResources().getColor(R.color.gray_four));
                imgCancel.setVisibility(View.VISIBLE);
            } else {
                tvCourse.setTextColor(activity.getResources().getColor(R.color.black));
                imgCancel.setVisibility(View.GONE);
            }
            if (tabType == MeetLiveFragment.TAB_LIVE) {
                if (item.getFreeFlag() == 1) {
                    freeFlag.setVisibility(View.VISIBLE);
                }
            }
        } else {
            tvCourse.setTextColor(activity.getResources().getColor(R.color.black));
            imgCancel.setVisibility(View.GONE);
        }

        // Address appears only on TAB_FACE with a non-empty remark; otherwise it is hidden so a
        // recycled row drops an earlier address.
        if (tabType == MeetLiveFragment.TAB_FACE && CheckUtil.isNotEmpty(item.getRemark())) {
            tvAddress.setVisibility(View.VISIBLE);
            tvAddress.setText("地址：" + item.getRemark());
        } else {
            tvAddress.setVisibility(View.GONE);
        }

        showMaterial(helper, item);
    }

    /**
     * 资料按钮：有资料且已购买时显示
     */
    private void showMaterial(BaseViewHolder helper, LiveFace bean) {
        SuperButton button = helper.getView(R.id.btn_material);
        TextView freeFlag = helper.getView(R.id.tv_live_free);

        // Shown only when the lesson has material (materialFlag 1) and the course is bought
        // (buyFlag 1).
        boolean showButton = bean.getMaterialFlag() == 1
                && activity.getmCourseDetail().getBuyFlag() == 1;
        // The free label shares the row with the button: START gravity while the button is shown,
        // END when it is gone.
        freeFlag.setGravity(showButton ? Gravity.START : Gravity.END);
        button.setVisibility(showButton ? View.VISIBLE : View.GONE);
        button.setShapeSolidColor(CommonUtil.getColor(R.color.blue))
                .setUseShape();
        // Reattached on every bind so the dialog opens for this row's lesson id and the activity's
        // class type id.
        button.setOnClickListener(v -> {
            MaterialDialog.newInstance(
                    bean.getLessonId(), activity.getClassTypeId())
                    .showDialog(activity.getSupportFragmentManager());
        });
    }
}
