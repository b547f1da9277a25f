/*
 * Binds rows of the "录播缓存" page. Each bind styles the two back images as a card stack. It shows
 * the selection checkbox according to the activity's edit status. It then loads the cover from the
 * course's first video and fills in the name and the summary from MyDownloadAdapter.getSummary.
 */
package com.dravadex.yunduoketang.view.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.config.GlideApp;
import com.dravadex.yunduoketang.util.TextViewUtils;
import com.dravadex.yunduoketang.view.bean.CourseDownloadBean;
import com.dravadex.yunduoketang.view.typeEnum.EditStatusEnum;
import com.dravadex.yunduoketang.view.widget.ShadowDrawable;
import com.rendanor.app.view.activity.MyDownloadActivityNew;

/**
 * Rows of the "录播缓存" page: one course of downloaded recorded videos each, shown as a card
 * stack with the "录播" tag, the course name and "已缓存:N节/size". In edit mode a checkbox mirrors
 * the course's selection.
 */
public class MyDownloadAdapterNew extends BaseQuickAdapter<CourseDownloadBean, BaseViewHolder> {

    MyDownloadActivityNew activity;

    public MyDownloadAdapterNew(MyDownloadActivityNew activity) {
        super(R.layout.item_my_download_new);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseDownloadBean item) {
        ImageView img = helper.getView(R.id.item_course_image);
        ImageView img0 = helper.getView(R.id.item_course_image0);
        ImageView img1 = helper.getView(R.id.item_course_image1);
        TextView name = helper.getView(R.id.item_course_name);
        TextView downloadNum = helper.getView(R.id.item_download_num);
        CheckBox checkBox = helper.getView(R.id.img_select);
        checkBox.setBackgroundResource(R.drawable.yddl_chebox);
        // Both back images get the same white drawable with a faint shadow, so they read as cards
        // stacked behind the cover.
        ShadowDrawable.setShadowDrawable(img0, Color.parseColor("#ffffff"), 0, Color.parseColor("#1a000000"), 4, 3, -5);
        ShadowDrawable.setShadowDrawable(img1, Color.parseColor("#ffffff"), 0, Color.parseColor("#1a000000"), 4, 3, -5);
        // Only NORMAL hides the checkbox; any other edit status shows it.
        if (activity.getEditStatusEnum() == EditStatusEnum.NORMAL) {
            checkBox.setVisibility(View.GONE);
        } else {
            checkBox.setVisibility(View.VISIBLE);
            // The checked state is set from the item on every bind, because recycled rows
            // otherwise keep the previous row's state.
            checkBox.setChecked(item.isSelected());
        }
        // Taps go to the row, so the checkbox only shows the selection.
        checkBox.setClickable(false);

        helper.setText(R.id.item_course_type, "录播");
        // The cover comes from the first video, so each item's list must hold at least one video.
        // While loading, and on failure, img_default is shown.
        GlideApp.with(activity).load(item.getList().get(0).getCourseImage()).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(img);

        // The colour and bold style are applied on every bind, so recycled rows look the same
        // whatever they showed before.
        name.setTextColor(mContext.getResources().getColor(R.color.black));
        TextViewUtils.setTextStyle(name, Typeface.BOLD);
        TextViewUtils.setText(name, item.getCourseName());
        // Shares the old list's "已缓存:N节/size" format by calling its package-level helper.
        downloadNum.setText(MyDownloadAdapter.getSummary(item.getList()));
    }
}
