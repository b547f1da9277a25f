/*
 * Binds a two-level list of replay-download rows: group headers (LivePlayBean) that expand to show
 * their lessons, and lesson rows (LessonsBean) whose download state comes from a local database
 * record and from VodDownloadManager. convert picks the row layout by item type. For lesson rows,
 * initItemZsView maps the manager's status to the progress view, text and click action. Checkbox
 * clicks on both row types go through OnCheckBoxClickListener to the registered
 * ReplayOnCheckChangeListener, which gets the whole data list so it can update related rows.
 * checkedAll sets every selection flag at once and then asks the listener to recalculate.
 */
package com.rendanor.app.view.activity.replayeCache.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aozhuo.edu.R;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.gensee.down.VodDownloadManager;
import com.gensee.download.VodDownLoadEntity;
import com.gensee.download.VodDownLoadStatus;
import com.gensee.voddemo.PlayActivity;
import com.rendanor.app.view.activity.replayeCache.ReplayCourseDownLoadActivity;
import com.rendanor.app.view.activity.replayeCache.YunduoReplayDownloadService;
import com.rendanor.app.view.activity.replayeCache.listener.ReplayOnCheckChangeListener;
import com.dravadex.yunduoketang.database.bean.LessonsBean;
import com.dravadex.yunduoketang.database.bean.LivePlayBean;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.FileUtils;
import com.dravadex.yunduoketang.util.SqlUtil;
import com.dravadex.yunduoketang.view.typeEnum.DownloadStateNew;
import com.dravadex.yunduoketang.view.typeEnum.LiveCompanyTypeEnum;
import com.dravadex.yunduoketang.view.widget.VideoDownLoadView;

import java.math.BigDecimal;
import java.util.List;

/**
 * Item type 0 is a group header and 1 is a lesson row; each type has its own layout registered in
 * the constructor.
 */
public class ReCourseDownLoadAdapter extends BaseMultiItemQuickAdapter <MultiItemEntity, BaseViewHolder> {

    /**
     * Receives selection changes and recalculation requests; it may be null, and every call site
     * checks for null first.
     */
    private ReplayOnCheckChangeListener onCheckChangeListener;

    private int collapsedIcon;
    private int expandedIcon;

    /**
     * Overwritten each time a lesson row is bound, so getCurrentType reports the live type of the
     * last row bound, not of any chosen row.
     */
    private LiveCompanyTypeEnum companyTypeEnum;

    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    public int itemCheckFlag = 0;

    private ReplayCourseDownLoadActivity courseDownLoadActivity;

    public int showUIFlag = 0;

    /**
     * The activity is kept so lesson rows can report their lesson id and position to it while
     * being bound.
     */
    public ReCourseDownLoadAdapter(ReplayCourseDownLoadActivity courseDownLoadActivity , List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.yd_dl_item_title);
        addItemType(TYPE_LEVEL_1, R.layout.repaly_down_item);
        this.courseDownLoadActivity = courseDownLoadActivity;
        // The expanded and collapsed arrows are picked from these two fields, both in convert and
        // when a header is toggled.
        collapsedIcon = R.mipmap.xigrig_up;
        expandedIcon = R.mipmap.xigrig_down;
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                final LivePlayBean groupItem = (LivePlayBean) item;
                final CheckBox groupCheckBox = holder.getView(R.id.yd_dltitle_cb);
                TextView groupText = holder.getView(R.id.yd_dl_tvtitle);
                ImageView downloadImage = holder.getView(R.id.yd_dl_down_image);
                LinearLayout dlClick = holder.getView(R.id.yd_dl_click);
                groupText.setText(groupItem.getModuleName());
                downloadImage.setImageResource(groupItem.isExpanded() ? expandedIcon : collapsedIcon);
                groupCheckBox.setBackgroundResource(R.drawable.yddl_chebox);
                // A click listener is used rather than a checked-change listener, because the
                // setChecked calls below must not count as a user action; the position passed in
                // is the one at bind time.
                groupCheckBox.setOnClickListener(new OnCheckBoxClickListener(item, holder.getAdapterPosition(), TYPE_LEVEL_0));
                // setChecked is only called when the view differs from the model, so a recycled
                // view is brought in line with this group's flag.
                if (groupCheckBox.isChecked() != groupItem.isGroupSelected()) {
                    groupCheckBox.setChecked(groupItem.isGroupSelected());
                }
                // The group checkbox is shown only when at least one lesson in the group is still
                // in the NORMAL state; if none are, it is hidden.
                boolean notAllFlag = false;
                //判断是否有普通状态的复选框
                for (LessonsBean lessonsBean : groupItem.getSubItems()) {
                    if (lessonsBean.getState().equals(DownloadStateNew.NORMAL.getName())) {
                        notAllFlag = true;
                        break;
                    }
                }
                if (!notAllFlag) {
                    groupCheckBox.setVisibility(View.GONE);
                } else {
                    groupCheckBox.setVisibility(View.VISIBLE);
                }


                dlClick.setOnClickListener(v -> {
                    try {
                        // Expanding inserts the group's sub-items into the data list after the
                        // header, and collapsing removes them, so the header's own position is
                        // passed.
                        if (groupItem.hasSubItem()) {
                            int pos = holder.getAdapterPosition();
                            if (groupItem.isExpanded()) {
                                collapse(pos, true);
                                downloadImage.setImageResource(collapsedIcon);
                            } else {
                                expand(pos, true);
                                downloadImage.setImageResource(expandedIcon);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                });
                break;
            case TYPE_LEVEL_1:
                final LessonsBean vod = (LessonsBean) item;
                //回放
                courseDownLoadActivity.addPostion(vod.getLessonId(), holder.getPosition());
                VideoDownLoadView videoDownLoadView = holder.getView(R.id.repaly_download_view);
                CheckBox checkBox = videoDownLoadView.getVdItemCb();
                // Brings a recycled checkbox in line with the lesson's selected flag without
                // firing the click listener.
                if (checkBox.isChecked() != vod.getSelected()) {
                    checkBox.setChecked(vod.getSelected());
                }
                checkBox.setOnClickListener(new OnCheckBoxClickListener(item, holder.getAdapterPosition(), TYPE_LEVEL_1));
                LiveCompanyTypeEnum type = LiveCompanyTypeEnum.getTypeEnumByName(vod.getLiveType());
                setCurrentType(type);
                switch (type) {
                    case LIVE_COMPANY_TYPE_ZS:
                        initItemZsView(videoDownLoadView, holder, vod);
                        break;
                    case LIVE_COMPANY_TYPE_BLVS:
                        initItemBlvsView(videoDownLoadView, holder, vod);
                        break;
                }
                break;
        }
    }

    private void setCurrentType(LiveCompanyTypeEnum companyTypeEnum) {
        this.companyTypeEnum = companyTypeEnum;
    }

    public LiveCompanyTypeEnum getCurrentType() {
        return this.companyTypeEnum;
    }

    /**
     * Three cases. If there is no database record for this lesson and course, the row shows as not
     * downloaded and is not clickable. If there is a record but the manager has no entity for it
     * yet, the row shows waiting with zero progress. Otherwise the row follows the entity's
     * status. The course id must parse as a long.
     */
    private void initItemZsView(VideoDownLoadView videoDownLoadView, BaseViewHolder holder, LessonsBean video) {
        videoDownLoadView.setItemTitleText(video.getLessonName());
        videoDownLoadView.setSupperButtonText("回放");

        // The manager finds the entity by the lesson id turned into a string.
        VodDownLoadEntity downLoadEntity = VodDownloadManager.getIns().getDownLoadIdForNick(video.getLessonId() + "");
        if (CheckUtil.isEmpty(SqlUtil.getLessonsBean(YunduoReplayDownloadService.getMDaoSession(), video.getLessonId().longValue(), Long.parseLong(video.getCourseId())))) {
            videoDownLoadView.setNoDownLoadViewShow();
            videoDownLoadView.setOnClickListener(null);
        } else {
            videoDownLoadView.setDownLoadingViewShow();


            if (CheckUtil.isEmpty(downLoadEntity)) {
                videoDownLoadView.setOnClickListener(null);
                videoDownLoadView.setVdTvProgress("等待中");
                videoDownLoadView.setinitStateWtihProgress(DownloadStateNew.DOWNLOGING, 0.0);
                videoDownLoadView.setCourseDownLoadProgressbar(0);
                videoDownLoadView.setVdTvMm("");
                return;
            }
            // The status is captured once at bind time, and the click listener below acts on this
            // captured value, so a status change only reaches the click action after the row is
            // rebound.
            final int finalStatus = downLoadEntity.getStatus();
            if (finalStatus == VodDownLoadStatus.WAIT.getStatus()) {
                videoDownLoadView.setVdTvProgress("等待中");

                //判断是否有正在下载的
                boolean noneDownloading = true;
                List<VodDownLoadEntity> entityList = VodDownloadManager.getIns().getDownloadList();
                for (VodDownLoadEntity other : entityList) {
                    if (other.getStatus() == VodDownLoadStatus.BEGIN.getStatus() || other.getStatus() == VodDownLoadStatus.START.getStatus()) {
                        noneDownloading = false;
                    }
                }
                if (noneDownloading) {
                    VodDownloadManager.getIns().download(downLoadEntity.getDownLoadId());
                    videoDownLoadView.setVdTvProgress("下载中");
                    videoDownLoadView.setVdProgressViewState(DownloadStateNew.NORMAL);
                    YunduoReplayDownloadService.changeVideoStateZS(video.getLessonId(), DownloadStateNew.DOWNLOGING);
                }

            } else if (finalStatus == VodDownLoadStatus.BEGIN.getStatus() || finalStatus == VodDownLoadStatus.START.getStatus()) {

                // Progress is passed scaled from 0–100 to 0–360 through division; for example 45%
                // becomes 0.45 × 360 = 162.
                videoDownLoadView.setinitStateWtihProgress(DownloadStateNew.DOWNLOGING, (int) (division(downLoadEntity.getnPercent()) * 360f));

                // The rate comes from the change in percent since the value stored at the last
                // bind. Example: stored 40, now 50, length 1,000,000 gives (10 × 1,000,000) / 100
                // = 100,000, then / 5 = 20,000, shown as a size with "/s". A change of zero or
                // less shows a zero size.
                if (downLoadEntity.getnPercent() - videoDownLoadView.getCourseDownLoadProgressbar() > 0) {
                    videoDownLoadView.setVdTvProgress(FileUtils.getFileSizeBySize((((downLoadEntity.getnPercent() - videoDownLoadView.getCourseDownLoadProgressbar()) * downLoadEntity.getLength()) / 100L) / 5L) + "/s");

                } else {
                    videoDownLoadView.setVdTvProgress(FileUtils.getFileSizeBySize(0L) + "/s");
                }
            } else if (finalStatus == VodDownLoadStatus.FAILED.getStatus() || finalStatus == VodDownLoadStatus.STOP.getStatus() || finalStatus == VodDownLoadStatus.DENY.getStatus()) {
                videoDownLoadView.setinitStateWtihProgress(DownloadStateNew.PAUSEING, (int) (division(downLoadEntity.getnPercent()) * 360f));
                videoDownLoadView.setVdTvProgress("已暂停");

            } else if (finalStatus == VodDownLoadStatus.FINISH.getStatus()) {
                videoDownLoadView.setinitStateWtihProgress(DownloadStateNew.COMPLETED, (int) (division(downLoadEntity.getnPercent()) * 360f));
                videoDownLoadView.setVdTvProgress("下载完成");
            }
            // Stores the current percent in the view so the next bind can compute the rate from
            // it; this must come after the rate calculation above.
            videoDownLoadView.setCourseDownLoadProgressbar(downLoadEntity.getnPercent());
            // The downloaded size is the percent fraction times the total length; for example 25%
            // of 2,000,000 gives 500,000, shown next to the total.
            String current = FileUtils.getFileSizeBySize((long) (division(downLoadEntity.getnPercent()) * downLoadEntity.getLength()));
            //初始化文件总大小，当前下载文件大小
            videoDownLoadView.setVdTvMm(current + '/' + FileUtils.getFileSizeBySize(downLoadEntity.getLength()));


            videoDownLoadView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click action depends on the status at bind time: a failed, stopped or
                    // denied entry resumes, a running one stops, and a finished one opens
                    // PlayActivity with the saved path.
                    if (finalStatus == VodDownLoadStatus.FAILED.getStatus() || finalStatus == VodDownLoadStatus.STOP.getStatus() || finalStatus == VodDownLoadStatus.DENY.getStatus()) {

                        VodDownloadManager.getIns().download(downLoadEntity.getDownLoadId());
                        videoDownLoadView.setVdTvProgress("下载中");
                        videoDownLoadView.setVdProgressViewState(DownloadStateNew.NORMAL);
                        YunduoReplayDownloadService.changeVideoStateZS(video.getLessonId(), DownloadStateNew.DOWNLOGING);

                    } else if (finalStatus == VodDownLoadStatus.BEGIN.getStatus() || finalStatus == VodDownLoadStatus.START.getStatus()) {

                        VodDownloadManager.getIns().stop(downLoadEntity.getDownLoadId());
                        videoDownLoadView.setVdTvProgress("已暂停");
                        videoDownLoadView.setVdProgressViewState(DownloadStateNew.PAUSEING);
                        YunduoReplayDownloadService.changeVideoStateZS(video.getLessonId(), DownloadStateNew.PAUSEING);
                    } else if (finalStatus == VodDownLoadStatus.FINISH.getStatus()) {
                        // The local file path is read from SharedPreferences under the download
                        // id; an empty string is passed if none was saved.
                        String filePath = SPUtils.getInstance().getString(downLoadEntity.getDownLoadId(), "");
                        Intent intent = new Intent(mContext, PlayActivity.class);
                        intent.putExtra("isDown", true);
                        intent.putExtra("path", filePath);
                        mContext.startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Converts a whole percent to a fraction, for example 45 to 0.45. Dividing by 100 always gives
     * an exact decimal, so BigDecimal.divide needs no rounding mode here.
     */
    private float division(int nPercent) {
        BigDecimal bd1 = new BigDecimal(nPercent);
        BigDecimal bd2 = new BigDecimal(100);
        return bd1.divide(bd2).floatValue();
    }


    private void initItemBlvsView(VideoDownLoadView videoDownLoadView, BaseViewHolder holder, LessonsBean vod) {

    }


    /**
     * Holds the entity, the bind-time position and the item type, so the listener can work out
     * which group or children to update in the data list.
     */
    private class OnCheckBoxClickListener implements View.OnClickListener {

        private MultiItemEntity entity;
        int mPosition;
        int mItemType;

        private OnCheckBoxClickListener(MultiItemEntity entity, int position, int itemType) {
            this.mPosition = position;
            this.mItemType = itemType;
            this.entity = entity;
        }

        @Override
        public void onClick(View v) {
            if (onCheckChangeListener != null) {
                // The new checked state is read from the view after the click has toggled it, then
                // totals are recalculated for this entity.
                onCheckChangeListener.onCheckedChanged(getData(), entity, mPosition, ((CheckBox) v).isChecked(), mItemType);
                onCheckChangeListener.onCalculateChanged(entity);
            }
        }
    }

    /**
     * Calls onCalculateChanged(null) right away so that totals are computed as soon as a listener
     * is attached.
     */
    public void setOnCheckChangeListener(ReplayOnCheckChangeListener onCheckChangeListener) {
        this.onCheckChangeListener = onCheckChangeListener;
        if (onCheckChangeListener != null) {
            onCheckChangeListener.onCalculateChanged(null);
        }
    }

    /**
     * @param isAllSelected 全选 或者 取消
     */
    public void checkedAll(boolean isAllSelected) {
        // Stays true unless some flag actually changes, so the list is only refreshed and totals
        // only recalculated when needed.
        boolean isNotChange = true;
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).getItemType() == TYPE_LEVEL_0) {
                LivePlayBean groupItem = (LivePlayBean) getData().get(i);
                // A collapsed group's lessons are not in the data list, so their flags are set
                // through getSubItems; an expanded group's lessons are reached by the lesson
                // branch below as the loop passes over them.
                if (!groupItem.isExpanded()) {
                    //没展开的时候
                    for (int j = 0; j < groupItem.getSubItems().size(); j++) {
                        if (groupItem.getSubItems().get(j).getSelected() != isAllSelected) {
                            groupItem.getSubItems().get(j).setSelected(isAllSelected);
                            isNotChange = false;
                        }
                    }
                }
                if (groupItem.isGroupSelected() != isAllSelected) {
                    groupItem.setGroupSelected(isAllSelected);
                    isNotChange = false;
                }
            } else if (getData().get(i).getItemType() == TYPE_LEVEL_1) {
                LessonsBean document = (LessonsBean) getData().get(i);
                if (document.getSelected() != isAllSelected) {
                    document.setSelected(isAllSelected);
                    isNotChange = false;
                }
            }
        }
        if (!isNotChange) {
            notifyDataSetChanged();
            if (onCheckChangeListener != null) {
                onCheckChangeListener.onCalculateChanged(null);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are not stable when rows are inserted or removed by
        // expand or collapse.
        return position;
    }
}
