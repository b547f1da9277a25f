/*
 * Lists downloaded live-replay modules, one row per LivePlayBean, inside MyDownloadActivityNew.
 * convert shows or hides the selection checkbox according to the activity's edit mode and labels
 * the row as live. It totals the stored video size of the module's lessons through initItemView.
 * The row then shows the module name, the first lesson's image, and the lesson count with that
 * total. The total is held in the shared field percent, which convert resets first, so
 * initItemView sums correctly only when called from inside convert.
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
import com.rendanor.app.view.activity.MyDownloadActivityNew;
import com.rendanor.app.view.activity.replayeCache.YunduoReplayDownloadService;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.config.GlideApp;
import com.dravadex.yunduoketang.database.bean.LessonsBean;
import com.dravadex.yunduoketang.database.bean.LivePlayBean;
import com.dravadex.yunduoketang.util.FileUtils;
import com.dravadex.yunduoketang.util.TextViewUtils;
import com.dravadex.yunduoketang.view.typeEnum.EditStatusEnum;
import com.dravadex.yunduoketang.view.widget.ShadowDrawable;

import java.util.List;

public class MyReplayDownloadAdapter extends BaseQuickAdapter<LivePlayBean, BaseViewHolder> {

    MyDownloadActivityNew activity;
    /**
     * Running sum of video sizes for the row currently being bound; it is shared across rows, not
     * stored per row.
     */
    long percent = 0;

    public MyReplayDownloadAdapter(MyDownloadActivityNew activity) {
        super(R.layout.item_my_download_new);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, LivePlayBean lessonsBean) {
        // Without this reset, sizes from previously bound rows would add into this row's total.
        percent = 0;
        ImageView img = helper.getView(R.id.item_course_image);
        ImageView img0 = helper.getView(R.id.item_course_image0);
        ImageView img1 = helper.getView(R.id.item_course_image1);
        TextView name = helper.getView(R.id.item_course_name);
        TextView downloadNum = helper.getView(R.id.item_download_num);
        CheckBox checkBox = helper.getView(R.id.img_select);
        checkBox.setBackgroundResource(R.drawable.yddl_chebox);
        ShadowDrawable.setShadowDrawable(img0, Color.parseColor("#ffffff"), 0, Color.parseColor("#1a000000"), 4, 3, -5);
        ShadowDrawable.setShadowDrawable(img1, Color.parseColor("#ffffff"), 0, Color.parseColor("#1a000000"), 4, 3, -5);
        // In NORMAL mode the checkbox is hidden. In any other mode it is shown and checked to
        // match isGroupSelected, so recycled rows never keep a stale check.
        if (activity.getEditStatusEnum() == EditStatusEnum.NORMAL) {
            checkBox.setVisibility(View.GONE);
        } else {
            checkBox.setVisibility(View.VISIBLE);
            if (lessonsBean.isGroupSelected()) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        }

        helper.setText(R.id.item_course_type, "直播");

        List<LessonsBean> lessonsBeans = lessonsBean.getLessons();
        // Adds each lesson's size into percent; an empty lesson list leaves the total at 0.
        for (int i = 0; i < lessonsBeans.size(); i++) {
            LessonsBean videoLessonsBean = lessonsBeans.get(i);
            initItemView(videoLessonsBean);
        }

        name.setTextColor(mContext.getResources().getColor(R.color.black));
        TextViewUtils.setTextStyle(name, Typeface.BOLD);
        TextViewUtils.setText(name, lessonsBean.getModuleName());

        // The module image comes from the first lesson, so the lesson list must have at least one
        // entry or get(0) throws. The default image is used while loading and on error.
        GlideApp.with(activity).load(lessonsBeans.get(0).getCourseImage()).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(img);
        // With 3 lessons, for example, the text reads "已缓存:3节/" followed by the summed size as
        // formatted by FileUtils.getFileSizeBySize.
        downloadNum.setText(new StringBuffer().append("已缓存:").append(lessonsBeans.size()).append("节").append("/").append(FileUtils.getFileSizeBySize(percent)).toString());
    }

    private void initItemView(final LessonsBean lessonsBean) {
        // The size comes from YunduoReplayDownloadService.getVideoSize for this lesson.
        long videoSize = YunduoReplayDownloadService.getVideoSize(lessonsBean);
        percent += videoSize;
    }
}
