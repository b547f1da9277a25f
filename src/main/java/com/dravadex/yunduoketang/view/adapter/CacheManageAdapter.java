/*
 * Lists cached lesson videos and keeps each row's download state and progress current. While
 * binding, convert records each lesson's row position in a map; DownloadStateEvent messages then
 * arrive on the main thread and look that position up so only that row is redrawn. Progress comes
 * from the download service's state plus either the CC downloader or the Polyv download database,
 * depending on the video's storage type. It is shown as text, a linear bar and a circular view.
 * The activity supplies the DAO session and the edit status that controls the selection icons.
 */
package com.dravadex.yunduoketang.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easefun.polyvsdk.bean.PolyvDownloadInfo;
import com.easefun.polyvsdk.database.PolyvDownloadSQLiteHelper;
import com.rendanor.app.view.activity.CacheManageActivity;
import com.rendanor.app.view.activity.cc.DownloadInfo;
import com.rendanor.app.view.activity.cc.downloadutil.DownloadController;
import com.rendanor.app.view.activity.cc.downloadutil.DownloaderWrapper;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.database.bean.DownLoadVideo;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.service.YunduoDownloadService;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.FileUtils;
import com.dravadex.yunduoketang.util.TextViewUtils;
import com.dravadex.yunduoketang.view.event.DownloadStateEvent;
import com.dravadex.yunduoketang.view.typeEnum.DownloadState;
import com.dravadex.yunduoketang.view.typeEnum.EditStatusEnum;
import com.dravadex.yunduoketang.view.typeEnum.VideoStorageTypeEnum;
import com.dravadex.yunduoketang.view.widget.DownProgressView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CacheManageAdapter extends BaseQuickAdapter<DownLoadVideo, BaseViewHolder> {
    String TAG = this.getClass().getSimpleName();
    CacheManageActivity activity;
    EventBus eventBus;
    DaoSession mDaoSession;
    private PolyvDownloadSQLiteHelper downloadSQLiteHelper;
    boolean isScrolling = false;
    /**
     * Maps a lesson id to the layout position at which its row was last bound. Only convert fills
     * it.
     */
    Map<Long, Integer> vMap = new HashMap<>();

    public CacheManageAdapter(CacheManageActivity activity, List<DownLoadVideo> data) {
        super(R.layout.item_cache_manage, data);
        this.activity = activity;
        this.mDaoSession = activity.getmDaoSession();
        eventBus = EventBus.getDefault();
        // Registering in the constructor makes this adapter receive download events from the
        // default bus for as long as it stays registered.
        eventBus.register(this);
        downloadSQLiteHelper = PolyvDownloadSQLiteHelper.getInstance(activity);
    }

    private void addPostion(Long lessonId, int position) {
        vMap.put(lessonId, position);
    }

    /**
     * Returns -1 for a lesson whose row has not been bound yet, which the event handler treats as
     * nothing to refresh.
     */
    private int getPostion(Long lessonId) {
        Integer integer = vMap.get(lessonId);
        if (CheckUtil.isEmpty(integer)) {
            return -1;
        }
        return integer;
    }

    /**
     * Set from outside by the list's scroll handling. While it is true, in-progress updates are
     * dropped so rows are not rebound during a scroll.
     */
    public void setScrolling(boolean scrolling) {
        isScrolling = scrolling;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDownloadStateEvent(DownloadStateEvent downloadStateEvent) {
        // Only DOWNLOGING events are ignored while scrolling. Events with any other state still
        // refresh the row.
        if (isScrolling && downloadStateEvent.getState() == DownloadState.DOWNLOGING) {
        } else {
            int postion = getPostion(downloadStateEvent.getLessonid());
            if (postion >= 0) {
                notifyItemChanged(postion);
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, DownLoadVideo item) {
        // The position is recorded on every bind, so the map follows the row's latest layout
        // position.
        addPostion(item.getLessonId(), helper.getLayoutPosition());
        RoundCornerProgressBar progressbar = helper.getView(R.id.progressbar);
        DownProgressView downprogressview = helper.getView(R.id.downprogressview);
        TextView tvCourseName = helper.getView(R.id.item_course_name);
        TextView tvDownloadState = helper.getView(R.id.item_download_state);
        ImageView imageView = helper.getView(R.id.img_select);
        progressbar.setProgressColor(CommonUtil.getColor(R.color.blue));
        // Selection icons appear only when the edit status is not NORMAL, and they show the item's
        // selected flag.
        if (activity.getEditStatusEnum() == EditStatusEnum.NORMAL) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            if (item.getSelected()) {
                imageView.setImageResource(R.mipmap.yes_default);
            } else {
                imageView.setImageResource(R.mipmap.no_active);
            }
        }

        TextViewUtils.setText(tvCourseName, item.getVideoName());
        initItemProgress(VideoStorageTypeEnum.getTypeEnumByName(item.getStorageType()), item.getLessonId(), item.getVid(), tvDownloadState, progressbar, downprogressview);
    }

    public PolyvDownloadInfo getPolyvDownloadInfoByVid(String vid) {
        return downloadSQLiteHelper.getDownloadFileByVid(vid);
    }

    private void initItemProgress(VideoStorageTypeEnum type, long lessonId, String vid, TextView tvProgress, RoundCornerProgressBar progressbar, DownProgressView downprogressview) {
        YunduoDownloadService i = YunduoDownloadService.getInstance();
        // The state comes from the service by lesson id, while the byte counts come from the
        // storage-specific source by vid.
        DownloadState videoState = i.getVideoState(lessonId);

        long downLoad = 0;
        long total = 0;
        switch (type) {
            // CC progress uses the downloader's start and end values directly as the downloaded
            // and total sizes. With no downloader, both stay 0.
            case VIDEO_STORAGE_TYPE_CC:   //cc视频
                DownloaderWrapper downloaderWrapperByVid = DownloadController.getDownloaderWrapperByVid(vid);
                if (CheckUtil.isNotEmpty(downloaderWrapperByVid)) {
                    DownloadInfo downloadInfo = downloaderWrapperByVid.getDownloadInfo();
                    downLoad = downloadInfo.getStart();
                    total = downloadInfo.getEnd();
                }
                break;
            // Polyv keeps progress as percent over total, so it is turned into a whole percentage
            // and applied to the file size. For example, percent 30, total 120 and filesize 1000
            // give progress 25 and 250 downloaded. A total of 0 leaves progress at 0.
            case VIDEO_STORAGE_TYPE_BLVS:  //保利视视频
                PolyvDownloadInfo info = getPolyvDownloadInfoByVid(vid);
                if (CheckUtil.isEmpty(info)) {
                } else {
                    long percent = info.getPercent();
                    long total1 = info.getTotal();
                    long filesize = info.getFilesize();

                    int progress = 0;
                    if (total1 != 0) {
                        progress = (int) (percent * 100 / total1);
                    }
                    downLoad = progress * filesize / 100;
                    total = filesize;
                }
                break;
        }
        // Clamps the downloaded amount so the shown size never exceeds the total.
        if (downLoad > total) {
            downLoad = total;
        }

        int visibility = View.GONE;
        // Completed downloads show the full size and hide the linear bar. Every other state keeps
        // the bar visible.
        if (videoState == DownloadState.COMPLETED) {
            downLoad = total;
        } else {
            visibility = View.VISIBLE;
        }
        initProgress(tvProgress, total, downLoad, videoState);
        progressbar.setVisibility(visibility);
        // Converts the downloaded fraction to degrees of a circle, so 250 of 1000 gives 90. The
        // linear bar is given the same number.
        double sweepAngle = 360 * downLoad / (double) total;
        downprogressview.initStateWtihProgress(videoState, sweepAngle);
        progressbar.setProgress((float) sweepAngle);
    }

    /**
     * The text reads the state description, a colon, then "downloaded/total" sizes. The tag keeps
     * only the size part.
     */
    private void initProgress(TextView tvProgress, long total, long downLoad, DownloadState videoState) {
        StringBuffer sb = new StringBuffer();
        sb.append(FileUtils.getFileSizeBySize(downLoad) + "/" + FileUtils.getFileSizeBySize(total));
        tvProgress.setText(videoState.getDesc() + ":" + sb.toString());
        tvProgress.setTag(sb.toString());
    }
}
