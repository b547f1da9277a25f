/*
 * Binds a two-level list of replay cache entries: header rows (LivePlayBean) that expand or
 * collapse their lessons and carry a group checkbox, and lesson rows (LessonsBean) that show
 * download progress. For the ZS live type, a lesson row combines the Gensee VodDownloadManager
 * entry for that lesson with the lesson record stored through SqlUtil, then renders progress and
 * wires a click that starts, pauses or plays the download. Checkbox clicks and checkedAll report
 * selection changes through ReplayOnCheckChangeListener. The public clickBoxIsShowFlag is read on
 * every bind, so a change to it shows only on rows bound afterwards.
 */
package com.rendanor.app.view.activity.replayeCache.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aozhuo.edu.R;
import com.baijiayun.download.DownloadManager;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.gensee.down.VodDownloadManager;
import com.gensee.download.VodDownLoadEntity;
import com.gensee.download.VodDownLoadStatus;
import com.gensee.voddemo.PlayActivity;
import com.rendanor.app.view.activity.replayeCache.ReplayCacheManageActivity;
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

public class ReCacheMangeNewAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Value 1 shows the checkboxes and the edit state of lesson rows; any other value hides them
     * and uses the cancel state.
     */
    public int clickBoxIsShowFlag = 0;
    private ReplayOnCheckChangeListener onCheckChangeListener;
    private DownloadManager mDownloadManager;
    private ReplayCacheManageActivity activity;
    private int collapsedIcon ;
    private int expandedIcon ;
    public ReCacheMangeNewAdapter(ReplayCacheManageActivity activity, List<MultiItemEntity> data) {
        super(data);
        this.activity = activity;
        // Both item type constants come from ReCourseDownLoadAdapter, so the entities in the data
        // must report those same values from getItemType.
        addItemType(ReCourseDownLoadAdapter.TYPE_LEVEL_0, R.layout.yd_dl_item_title);
        addItemType(ReCourseDownLoadAdapter.TYPE_LEVEL_1, R.layout.repaly_down_item);
        collapsedIcon = R.mipmap.xigrig_up;
        expandedIcon = R.mipmap.xigrig_down;

    }

    @Override
    protected void convert(BaseViewHolder helper, final MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case ReCourseDownLoadAdapter.TYPE_LEVEL_0:
                final LivePlayBean group = (LivePlayBean) item;
                final CheckBox yd_dltitle_cb = helper.getView(R.id.yd_dltitle_cb);
                final TextView moduleName = helper.getView(R.id.yd_dl_tvtitle);
                final ImageView yd_dl_down_image = helper.getView(R.id.yd_dl_down_image);
                final LinearLayout yd_dl_click = helper.getView(R.id.yd_dl_click);

                moduleName.setText(group.getModuleName());
                yd_dl_down_image.setImageResource(group.isExpanded() ? expandedIcon : collapsedIcon);
                // The adapter position is captured at bind time and is passed to the listener when
                // the checkbox is clicked.
                yd_dltitle_cb.setOnClickListener(new OnCheckBoxClickListener(helper.getAdapterPosition(), item, ReCourseDownLoadAdapter.TYPE_LEVEL_0));
                // The checkbox is only written when it differs from the model, so a recycled view
                // always ends up showing this group's selection.
                if (yd_dltitle_cb.isChecked() != group.isGroupSelected()) {
                    yd_dltitle_cb.setChecked(group.isGroupSelected());
                }
               if (clickBoxIsShowFlag == 1){
                   yd_dltitle_cb.setVisibility(View.VISIBLE);
               }else {
                   yd_dltitle_cb.setVisibility(View.GONE);
               }
                yd_dl_click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {

                            if (group.hasSubItem()) {
                                // The position is read at click time rather than bind time,
                                // because expanding or collapsing other groups shifts this row.
                                int pos = helper.getAdapterPosition();

                                if (group.isExpanded()) {
                                    collapse(pos, true);
                                    yd_dl_down_image.setImageResource(collapsedIcon);
                                } else {
                                    expand(pos, true);
                                    yd_dl_down_image.setImageResource(expandedIcon);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case ReCourseDownLoadAdapter.TYPE_LEVEL_1:
                final LessonsBean bean = (LessonsBean) item;
                // Called on every bind with the current layout position, so the activity receives
                // the row's newest position each time it is redrawn.
                activity.addPostion(bean.getLessonId(),helper.getLayoutPosition());
                VideoDownLoadView videoDownLoadView = helper.getView(R.id.repaly_download_view);
                CheckBox vdItemCb = videoDownLoadView.getVdItemCb();
                videoDownLoadView.setSupperButtonText("回放");
                if (vdItemCb.isChecked() != bean.getSelected()) {
                    vdItemCb.setChecked(bean.getSelected());
                }
                // The type passed is the bean's own item type, unlike the header, which passes the
                // TYPE_LEVEL_0 constant.
                vdItemCb.setOnClickListener(new OnCheckBoxClickListener(helper.getAdapterPosition(), item, bean.getItemType()));
                LiveCompanyTypeEnum typeEnumByName = LiveCompanyTypeEnum.getTypeEnumByName(bean.getLiveType());
                // Only ZS and BLVS are handled; a lesson of any other live type gets no title or
                // download state set here.
                switch (typeEnumByName){
                    case LIVE_COMPANY_TYPE_ZS:
                        initItemZsView(videoDownLoadView, helper, bean);
                        break;
                    case LIVE_COMPANY_TYPE_BLVS:
                        initItemBlvsView(videoDownLoadView,helper,bean);
                        break;
                }


                break;
        }
    }

    private void initItemBlvsView(VideoDownLoadView videoDownLoadView, BaseViewHolder helper, LessonsBean lessonsBean) {

    }


    /**
     * 初始化展示互动(Gensee)回放缓存条目
     */
    private void initItemZsView(final VideoDownLoadView videoDownLoadView, BaseViewHolder holder, final LessonsBean lessonsBean) {
        videoDownLoadView.setItemTitleText(lessonsBean.getLessonName());
        videoDownLoadView.setSupperButtonText("回放");
        final VodDownLoadEntity  vodDownLoadEntity = VodDownloadManager.getIns().getDownLoadIdForNick("" + lessonsBean.getLessonId());
        // Looks up the stored lesson by lesson id and course id; the course id string must parse
        // as a long.
        final LessonsBean lessonsBean1 = SqlUtil.getLessonsBean(YunduoReplayDownloadService.getMDaoSession(), lessonsBean.getLessonId(), Long.parseLong(lessonsBean.getCourseId()));
        // No stored record means the lesson was never queued for caching, whatever the download
        // manager holds.
        if (CheckUtil.isEmpty(lessonsBean1)){
            //没有缓存
            videoDownLoadView.setNoDownLoadViewShow();
            // Clearing the listener stops a recycled row from keeping the click handler of the
            // lesson it showed before.
            videoDownLoadView.setOnClickListener(null);
        }else {
            //有缓存数据
            videoDownLoadView.setDownLoadingViewShow();
            // A stored record with no download entity yet is drawn as waiting at zero progress,
            // and the early return leaves the row with no click handler.
            if (CheckUtil.isEmpty(vodDownLoadEntity)) {
                //等待中
                videoDownLoadView.setOnClickListener(null);
                videoDownLoadView.setVdTvProgress("等待中");
                videoDownLoadView.setCourseDownLoadProgressbar(0);
                videoDownLoadView.setinitStateWtihProgress(DownloadStateNew.DOWNLOGING, 0);
                videoDownLoadView.setVdTvMm("");
                if (clickBoxIsShowFlag == 1){
                    videoDownLoadView.cacheManageEditViewState();
                }else {
                    videoDownLoadView.cacheManageCancelViewState();
                }
                return;
            } else {
                final int status = vodDownLoadEntity.getStatus();
                if (clickBoxIsShowFlag == 1){
                    videoDownLoadView.cacheManageEditViewState();
                }else {
                    videoDownLoadView.cacheManageCancelViewState();
                }
                // A waiting entry is started only if no entry in the whole download list is in
                // BEGIN or START.
                if (status == VodDownLoadStatus.WAIT.getStatus()) { //等待
                    videoDownLoadView.setVdTvProgress("等待中");
                    boolean isCanDownloading = true;
                    for (VodDownLoadEntity downLoadEntity : VodDownloadManager.getIns().getDownloadList()) {
                        if (downLoadEntity.getStatus() == VodDownLoadStatus.BEGIN.getStatus() || downLoadEntity.getStatus() == VodDownLoadStatus.START.getStatus()) {
                            isCanDownloading = false;
                        }
                    }
                    if (isCanDownloading) {
                        VodDownloadManager.getIns().download(vodDownLoadEntity.getDownLoadId());
                        videoDownLoadView.setVdTvProgress("下载中");
                        videoDownLoadView.setVdProgressViewState(DownloadStateNew.NORMAL);
                        YunduoReplayDownloadService.changeVideoStateZS(lessonsBean.getLessonId(), DownloadStateNew.DOWNLOGING);
                    }
                } else if (status == VodDownLoadStatus.BEGIN.getStatus() || status == VodDownLoadStatus.START.getStatus()) {//下载中
                    // nPercent is a 0 to 100 value; for 37, division gives 0.37 and 360 times that
                    // is 133.2, cast to 133.
                    videoDownLoadView.setinitStateWtihProgress(DownloadStateNew.DOWNLOGING, (int) (360 * division(vodDownLoadEntity.getnPercent())));
                    // Reads the bar's previous value before it is overwritten below, so this must
                    // stay ahead of that step; for 40 percent now, 37 before and a length of
                    // 10,000,000, (40 - 37) * 10,000,000 / 100 / 5 gives 60,000, formatted and
                    // shown with "/s".
                    videoDownLoadView.setVdTvProgress(FileUtils.getFileSizeBySize((vodDownLoadEntity.getnPercent() - videoDownLoadView.getCourseDownLoadProgressbar()) * vodDownLoadEntity.getLength() / 100 / 5) + "/s");
                } else if (status == VodDownLoadStatus.FAILED.getStatus() || status == VodDownLoadStatus.STOP.getStatus() || status == VodDownLoadStatus.DENY.getStatus()) {
                    videoDownLoadView.setinitStateWtihProgress(DownloadStateNew.PAUSEING, (int) (360 * division(vodDownLoadEntity.getnPercent())));
                    videoDownLoadView.setVdTvProgress("已暂停");
                }  else if (status == VodDownLoadStatus.FINISH.getStatus()) {
                    videoDownLoadView.setinitStateWtihProgress(DownloadStateNew.COMPLETED, (int) (360 * division(vodDownLoadEntity.getnPercent())));
                    videoDownLoadView.setVdTvProgress("下载完成");
                }
                // The bar takes a 0 to 100 value, while the state call above takes the 0 to 360
                // value.
                videoDownLoadView.setCourseDownLoadProgressbar((int) (100 * division(vodDownLoadEntity.getnPercent())));
                // Shows downloaded over total size; for 37 percent of 10,000,000, the downloaded
                // part is 3,700,000.
                videoDownLoadView.setVdTvMm(FileUtils.getFileSizeBySize((long)(division(vodDownLoadEntity.getnPercent()) * vodDownLoadEntity.getLength())) + "/" + FileUtils.getFileSizeBySize(vodDownLoadEntity.getLength()));
                // The click branches on the status captured at this bind, not on the entity's
                // status at click time.
                videoDownLoadView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Failed, stopped and denied downloads resume on click, and the service's
                        // stored state is set back to downloading.
                        if (status == VodDownLoadStatus.FAILED.getStatus() || status == VodDownLoadStatus.STOP.getStatus() || status == VodDownLoadStatus.DENY.getStatus()) {
                            VodDownloadManager.getIns().download(vodDownLoadEntity.getDownLoadId());
                            videoDownLoadView.setVdTvProgress("下载中");
                            videoDownLoadView.setVdProgressViewState(DownloadStateNew.NORMAL);
                            YunduoReplayDownloadService.changeVideoStateZS(lessonsBean.getLessonId(), DownloadStateNew.DOWNLOGING);
                        } else if (status == VodDownLoadStatus.BEGIN.getStatus() || status == VodDownLoadStatus.START.getStatus()) {
                            VodDownloadManager.getIns().stop(vodDownLoadEntity.getDownLoadId());
                            videoDownLoadView.setVdTvProgress("已暂停");
                            videoDownLoadView.setVdProgressViewState(DownloadStateNew.PAUSEING);
                            YunduoReplayDownloadService.changeVideoStateZS(lessonsBean.getLessonId(), DownloadStateNew.PAUSEING);
                        } else if (status == VodDownLoadStatus.FINISH.getStatus()) {
                            // The playback path is stored in SPUtils under the download id; if no
                            // path is stored, an empty string is passed to PlayActivity.
                            String path = SPUtils.getInstance().getString(vodDownLoadEntity.getDownLoadId(), "");
                            Intent intent = new Intent(mContext, PlayActivity.class);
                            intent.putExtra("isDown", true);
                            intent.putExtra("path", path);
                            mContext.startActivity(intent);
                        }
                    }
                });
            }
        }
    }


    /**
     * Holds the position, entity and type from bind time, so a click reports the row as it was
     * when last bound.
     */
    private class OnCheckBoxClickListener implements View.OnClickListener {

        int mPosition;
        int mItemType;
        private MultiItemEntity mEntity;

        private OnCheckBoxClickListener(int position, MultiItemEntity entity, int itemType) {
            this.mPosition = position;
            this.mItemType = itemType;
            this.mEntity = entity;
        }

        @Override
        public void onClick(View view) {
            if (onCheckChangeListener != null) {
                // The view is cast to CheckBox, so this listener must only be attached to
                // checkboxes; isChecked already holds the state after the click toggled it.
                onCheckChangeListener.onCheckedChanged(getData(), mEntity, mPosition, ((CheckBox) view).isChecked(), mItemType);
                // After the selection change, the listener is asked to recalculate; if no listener
                // is set, clicks change only the checkbox itself.
                onCheckChangeListener.onCalculateChanged(mEntity);
            }
        }
    }


    public void  setOnCheckChangeListener(ReplayOnCheckChangeListener onCheckChangeListener){
        this.onCheckChangeListener = onCheckChangeListener ;
        if (onCheckChangeListener != null){
            // Setting a listener triggers an immediate recalculation with a null entity, the same
            // call checkedAll makes after a bulk change.
            onCheckChangeListener.onCalculateChanged(null);
        }

    }

    public void checkedAll(boolean checked){
        // Stays true while no item changes, so an unchanged list causes no refresh and no
        // recalculation.
        boolean noAction = true ;
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).getItemType() == ReCourseDownLoadAdapter.TYPE_LEVEL_0){
                final LivePlayBean livePlayBean = (LivePlayBean) getData().get(i);

                // When a group is expanded, its lessons sit in the data list themselves and are
                // reached by the TYPE_LEVEL_1 branch; a collapsed group's lessons are only
                // reachable through getSubItems.
                if(!livePlayBean.isExpanded()){
                    //寻找孩子
                    for (int j = 0 ; j < livePlayBean.getSubItems().size();j++){
                        if (livePlayBean.getSubItems().get(j).getSelected() != checked){
                            livePlayBean.getSubItems().get(j).setSelected(checked);
                            noAction = false ;
                        }
                    }
                }

                if (livePlayBean.isGroupSelected() != checked){
                    livePlayBean.setGroupSelected(checked);
                   noAction = false ;
                }
            }else if (getData().get(i).getItemType() == ReCourseDownLoadAdapter.TYPE_LEVEL_1){
                final LessonsBean lessonsBean = (LessonsBean)getData().get(i);
                if(lessonsBean.getSelected() != checked){
                    lessonsBean.setSelected(checked);
                    noAction = false ;
                }
            }
        }
        // A single full refresh follows the loop instead of notifying item by item.
        if(!noAction){
            notifyDataSetChanged();
            if (onCheckChangeListener != null)
                onCheckChangeListener.onCalculateChanged(null);
        }
    }
    @Override
    public long getItemId(int position) {
        // Each row's id is its position, so ids follow positions and shift when items are inserted
        // or removed.
        return position;
    }

    private   float division(int n) {
        // 除以100并转化为float
        BigDecimal b1 = new BigDecimal(n);
        BigDecimal b2 = new BigDecimal(100);
        // Dividing by 100 always ends in a finite decimal, so divide without a scale or rounding
        // mode returns normally; 37 gives 0.37.
        return (b1.divide(b2)).floatValue();
    }
}
