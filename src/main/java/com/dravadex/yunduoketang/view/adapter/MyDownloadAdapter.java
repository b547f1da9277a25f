/*
 * Binds rows of the older download list. Each bind reads the activity's current edit status, so
 * refreshing the adapter after a status change shows or hides the ticks. The summary text comes
 * from getSummary, which MyDownloadAdapterNew also calls.
 */
package com.dravadex.yunduoketang.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.database.bean.DownLoadVideo;
import com.dravadex.yunduoketang.service.YunduoDownloadService;
import com.dravadex.yunduoketang.util.FileUtils;
import com.dravadex.yunduoketang.util.TextViewUtils;
import com.dravadex.yunduoketang.view.bean.CourseDownloadBean;
import com.dravadex.yunduoketang.view.typeEnum.EditStatusEnum;
import com.rendanor.app.view.activity.MyDownloadActivity;

import java.util.List;

/**
 * Rows of the old "my download" list: one downloaded course each, with its name and
 * "已缓存:N节/size". In edit mode a tick shows whether the course is selected.
 */
public class MyDownloadAdapter extends BaseQuickAdapter<CourseDownloadBean, BaseViewHolder> {

    MyDownloadActivity activity;

    public MyDownloadAdapter(MyDownloadActivity activity) {
        super(R.layout.item_my_download);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseDownloadBean item) {
        ImageView select = helper.getView(R.id.img_select);
        TextView name = helper.getView(R.id.item_course_name);
        TextView downloadNum = helper.getView(R.id.item_download_num);
        // Only EDITED shows the tick; any other status removes it with GONE.
        if (activity.getEditStatusEnum() == EditStatusEnum.EDITED) {
            select.setVisibility(View.VISIBLE);
            // The image is set on every bind, because recycled rows otherwise keep the previous
            // course's tick.
            select.setImageResource(item.isSelected() ? R.mipmap.yes_default : R.mipmap.no_active);
        } else {
            select.setVisibility(View.GONE);
        }
        TextViewUtils.setText(name, item.getCourseName());
        downloadNum.setText(getSummary(item.getList()));
    }

    /** "已缓存:N节/size", the size being the sum of the videos' known sizes. */
    static String getSummary(List<DownLoadVideo> videos) {
        // The long total holds the summed value of getVideoSize for each video.
        long size = 0;
        int count = 0;
        // A null list yields a count of 0 and a size of 0.
        if (videos != null) {
            count = videos.size();
            for (DownLoadVideo video : videos) {
                size += YunduoDownloadService.getVideoSize(video);
            }
        }
        // Two videos sized 10 and 20 give count 2 and size 30, which FileUtils.getFileSizeBySize
        // turns into display text after "已缓存:2节/".
        return "已缓存:" + count + "节" + "/" + FileUtils.getFileSizeBySize(size);
    }
}
