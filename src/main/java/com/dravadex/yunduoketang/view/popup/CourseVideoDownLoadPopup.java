/*
 * Popup listing a course's videos with checkboxes so the user can queue some of them for download.
 * A video can be picked only while its own stored state is normal and the download service's video
 * map has no entry for its lesson id. A row tap, select all and start each check that rule again,
 * so a video that begins downloading while the popup is open drops out. The adapter and the popup
 * share the same video list, and the select-all label is recomputed after every change.
 */
package com.dravadex.yunduoketang.view.popup;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.database.bean.DownLoadVideo;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.service.YunduoDownloadService;
import com.dravadex.yunduoketang.util.ToastUtil;
import com.dravadex.yunduoketang.view.typeEnum.DownloadState;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * Lets the user pick which videos of a course to download. Videos already downloading or
 * downloaded show their state and cannot be picked; "开始下载" hands the picked ones to the
 * download service.
 */
public class CourseVideoDownLoadPopup extends BasePopupWindow {

    private final Activity mActivity;
    private final List<DownLoadVideo> mVideos;
    private VideoAdapter mAdapter;
    private TextView mSelectAll;

    public CourseVideoDownLoadPopup(DaoSession daoSession, Activity activity, List<DownLoadVideo> videos) {
        super(activity);
        this.mActivity = activity;
        // A null list becomes an empty one, so the loops and the adapter never see null. A given
        // list is used as it is, so the selected flags are changed on the caller's video objects.
        this.mVideos = videos == null ? new ArrayList<DownLoadVideo>() : videos;
        // Every video starts unpicked, whatever its selected flag was before.
        for (DownLoadVideo video : mVideos) {
            video.setSelected(false);
        }
        initView();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_course_video_download);
    }

    private void initView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_download_video);
        mSelectAll = (TextView) findViewById(R.id.tv_download_select_all);
        mAdapter = new VideoAdapter(mVideos);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DownLoadVideo video = mVideos.get(position);
                // Taps on rows that are queued, downloading or done are ignored.
                if (!canSelect(video)) {
                    return;
                }
                video.setSelected(!video.getSelected());
                adapter.notifyItemChanged(position);
                // Picking the last free video switches the label to 取消全选, and unpicking any video
                // switches it back.
                refreshSelectAll();
            }
        });
        mSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles as a group: if every pickable video is picked, all are cleared,
                // otherwise all are picked. Videos that cannot be picked are left alone.
                boolean select = !isAllSelected();
                for (DownLoadVideo video : mVideos) {
                    if (canSelect(video)) {
                        video.setSelected(select);
                    }
                }
                // The whole list is refreshed because many rows may change at once.
                mAdapter.notifyDataSetChanged();
                refreshSelectAll();
            }
        });
        findViewById(R.id.tv_download_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_download_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDownload();
            }
        });
        // At the start nothing is picked, so isAllSelected is false and the label reads 全选.
        refreshSelectAll();
    }

    /** Only videos not yet in the download list (state normal) can be picked. */
    private static boolean canSelect(DownLoadVideo video) {
        // Both checks must pass: a video whose record still reads normal is refused once the
        // service map holds its lesson id.
        return DownloadState.getTypeEnumByName(video.getState()) == DownloadState.NORMAL
                && YunduoDownloadService.getVideoMap().get(video.getLessonId()) == null;
    }

    /**
     * True only if at least one video can be picked and every such video is picked. With no
     * pickable videos it is false. For example, three pickable with two picked gives false.
     */
    private boolean isAllSelected() {
        boolean any = false;
        for (DownLoadVideo video : mVideos) {
            if (canSelect(video)) {
                any = true;
                if (!video.getSelected()) {
                    return false;
                }
            }
        }
        return any;
    }

    private void refreshSelectAll() {
        mSelectAll.setText(isAllSelected() ? "取消全选" : "全选");
    }

    /**
     * Rechecks canSelect, so a video that was ticked but became unpickable since then is not
     * queued.
     */
    private void startDownload() {
        List<DownLoadVideo> selected = new ArrayList<>();
        for (DownLoadVideo video : mVideos) {
            if (video.getSelected() && canSelect(video)) {
                selected.add(video);
            }
        }
        // With nothing picked, the popup stays open and only shows a warning.
        if (selected.isEmpty()) {
            ToastUtil.showStringToast(mActivity, "请选择要下载的视频");
            return;
        }
        // Hands the picked list to the service singleton and then closes. The popup keeps no
        // record of what it queued.
        YunduoDownloadService.getInstance().addDownLoadVideoList(selected);
        ToastUtil.showStringToast(mActivity, "已加入下载列表");
        dismiss();
    }

    /**
     * Static, so it holds no reference to the popup. It binds rows from the list it shares with
     * the popup.
     */
    private static class VideoAdapter extends BaseQuickAdapter<DownLoadVideo, BaseViewHolder> {

        VideoAdapter(List<DownLoadVideo> data) {
            super(R.layout.item_course_video_download, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DownLoadVideo item) {
            helper.setText(R.id.tv_video_name, item.getVideoName());
            CheckBox checkBox = helper.getView(R.id.cb_video_select);
            // When the service map has a copy of the video, that copy's state is shown instead of
            // the row's own state.
            DownLoadVideo stored = YunduoDownloadService.getVideoMap().get(item.getLessonId());
            DownloadState state = DownloadState.getTypeEnumByName(stored != null ? stored.getState() : item.getState());
            // The checkbox is set in both branches, so a reused row never keeps an old check. Rows
            // that cannot be picked are unchecked and show the state's text; pickable rows show an
            // empty state text.
            if (canSelect(item)) {
                checkBox.setEnabled(true);
                checkBox.setChecked(item.getSelected());
                helper.setText(R.id.tv_video_state, "");
            } else {
                checkBox.setEnabled(false);
                checkBox.setChecked(false);
                helper.setText(R.id.tv_video_state, state.getDesc());
            }
        }
    }
}
