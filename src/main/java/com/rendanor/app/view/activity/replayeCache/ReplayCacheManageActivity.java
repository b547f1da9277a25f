/*
 * Manages the cached replay lessons of one course. It reads the course and order ids from the
 * launching intent and loads this user's local lesson records from the database. It then asks the
 * presenter for the course's remote list and shows the grouped items the presenter builds from
 * both lists. A toolbar button switches between normal mode, with start-all and stop-all buttons,
 * and edit mode, with select-all and delete. EventBus events arrive on the main thread and refresh
 * single rows through the lesson-id-to-position map, and also refresh the cached-count hint. The
 * presenter is attached in onCreate before initView calls it, and it is detached, with the bus
 * unregistered, in onDestroy.
 */
package com.rendanor.app.view.activity.replayeCache;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.aozhuo.edu.R;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.rendanor.app.view.activity.BaseActivity;
import com.rendanor.app.view.activity.replayeCache.adapter.ReCourseDownLoadAdapter;
import com.rendanor.app.view.activity.replayeCache.adapter.ReCacheMangeNewAdapter;
import com.rendanor.app.view.activity.replayeCache.contract.RepalyCacheManageContract;
import com.rendanor.app.view.activity.replayeCache.listener.ReplayOnCheckChangeListener;
import com.rendanor.app.view.activity.replayeCache.presenter.ReplayCacheManagePresenter;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.data.DeviceInfoManager;
import com.dravadex.yunduoketang.database.bean.LessonsBean;
import com.dravadex.yunduoketang.database.bean.LivePlayBean;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.service.YunduoSubimtStudyProgresdService;
import com.dravadex.yunduoketang.util.BundleUtil;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.DrawableUtils;
import com.dravadex.yunduoketang.util.FileUtils;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.util.SqlUtil;
import com.dravadex.yunduoketang.util.TextViewUtils;
import com.dravadex.yunduoketang.util.ToastUtil;
import com.dravadex.yunduoketang.view.bean.ReplayRefreshDataEvent;
import com.dravadex.yunduoketang.view.dialog.QaProgressDialog;
import com.dravadex.yunduoketang.view.event.BaseEvent;
import com.dravadex.yunduoketang.view.event.DownloadStateEventNew;
import com.dravadex.yunduoketang.view.typeEnum.DownloadStateNew;
import com.dravadex.yunduoketang.view.typeEnum.EditStatusEnum;
import com.dravadex.yunduoketang.view.widget.EmptyHintView;
import com.dravadex.yunduoketang.view.widget.ShadowDrawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also acts as the presenter's view: setHttpListData, showDeleteDialogViewState and getCourseID
 * are the contract callbacks, while onClick serves only the select-all checkbox.
 */
public class ReplayCacheManageActivity extends BaseActivity implements View.OnClickListener, RepalyCacheManageContract.View {


    @BindView(R.id.swipe_target)
    RecyclerView swipe_target;

    @BindView(R.id.download_all_stop)
    Button download_all_stop;//全部暂停

    @BindView(R.id.download_all_start)
    Button download_all_start;//全部开启

    @BindView(R.id.download_option_layout)
    LinearLayout download_option_layout;

    @BindView(R.id.favorite_chose_all)
    CheckBox favorite_chose_all;//全选;
    @BindView(R.id.favorite_delete)
    Button favorite_delete;//删除

    @BindView(R.id.favorite_option_layout)
    LinearLayout favorite_option_layout;
    @BindView(R.id.yd_dl_confirm_dialog_cancel)
    TextView yd_dl_confirm_dialog_cancel;
    @BindView(R.id.yd_dl_tv_cache_manage_hint)
    TextView yd_dl_tv_cache_manage_hint;

    /**
     * Its public clickBoxIsShowFlag is set to 1 in edit mode and by calculate, and to 0 in normal
     * mode, so the checkbox display follows the current mode.
     */
    private ReCacheMangeNewAdapter courseDownLoadAdapter;


    /**
     * Filled by injection through createComponent and must be set before initRecycleView queries
     * the database with it.
     */
    @Inject
    DaoSession mDaoSession;
    @Inject
    NetManager mNetManager;

    EventBus eventBus;

    private boolean allSelected = false;
    private long courseid;

    @BindView(R.id.my_course_empty)
    EmptyHintView empty;

    /**
     * Local lesson records loaded once in initRecycleView; delete and hasSelected read selection
     * flags from this list, not from the adapter, and a confirmed delete replaces it with the
     * unselected remainder.
     */
    private List<LessonsBean> mLessonsBeanList;
    @Inject
    ReplayCacheManagePresenter presenter;
    private int orderID;

    @BindView(R.id.toolbar_left)
    Button mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.toolbar_right)
    Button toolbar_right;

    private QaProgressDialog qaProgressDialog;
    private List<LivePlayBean> mData;


    /**
     * A later call for the same lesson id overwrites the earlier position.
     */
    public void addPostion(Long lessonId, int postion) {
        vMap.put(lessonId, postion);
    }

    /**
     * Yields -1 when no position is recorded for the id, which the download-state handler treats
     * as no row to refresh.
     */
    private int getPostion(Long lessonId) {
        Integer index = vMap.get(lessonId);
        return CheckUtil.isEmpty(index) ? -1 : index;
    }

    //课时id -> 列表位置
    Map<Long, Integer> vMap = new HashMap<>();

    @Override
    public void onClick(View v) {
        // By the time this listener runs the checkbox has already toggled, so isChecked is the new
        // state and is pushed to every row.
        if (v.getId() == R.id.favorite_chose_all) {
            courseDownLoadAdapter.checkedAll(((CheckBox) v).isChecked());
        }
    }

    //更改状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBaseEvent(BaseEvent event) {
        // Only flag 1000 is handled, by recounting cached lessons; other flags are ignored.
        if (event.getFlag() == 1000) {
            initDownloadHintView();
        }
    }

    //刷新列表
    private void updateListView() {
        courseDownLoadAdapter.notifyDataSetChanged();
        swipe_target.invalidate();
    }

    @OnClick(R.id.toolbar_left)
    void back() {
        finish();
    }

    @OnClick(R.id.toolbar_right)
    void option() {
        // Each toolbar click flips NORMAL to EDITED or back, then relayouts for the new mode.
        initViewByStatus(changeEditStatus());

    }

    @OnClick(R.id.favorite_delete)
    void delete() {
        // Only asks the presenter for a confirmation dialog; the removal itself happens in
        // showDeleteDialogViewState.
        if (!hasSelected()) {
            ToastUtil.showMessage(mCtx, "请选择要删除的内容", 1);
            return;
        }
        presenter.showDeleteDialog(mCtx);

    }

    private boolean hasSelected() {
        for (LessonsBean bean : mLessonsBeanList) {
            if (bean.getSelected()) {
                return true;
            }
        }
        return false;
    }

    @OnClick(R.id.download_all_stop)
    void stopAll() {
        // Re-queries the database for this course, user and company instead of using
        // mLessonsBeanList, so rows deleted or added since the screen opened are reflected.
        List<LessonsBean> reVideoListData = SqlUtil.getReVideoListData(mDaoSession, getCourseID(), Setting.getInstance(YunApplation.context).getUserId(), Setting.getInstance(YunApplation.context).getCompanyId());
        if (CheckUtil.isEmpty(reVideoListData)) {
            return;
        }
        // The returned instance is discarded; stopping goes through the static call below.
        YunduoReplayDownloadService.getInstance();
        YunduoReplayDownloadService.stopAllDownLoadVideo(reVideoListData);
    }

    @OnClick(R.id.download_all_start)
    void startAll() {
        presenter.starAll(this);
        // Redraws every row so each shows its new download state after the presenter starts them.
        courseDownLoadAdapter.notifyDataSetChanged();
    }

    @Override
    protected void createComponent() {
        super.createComponent();
        ((YunApplation) getApplication()).getAppComponent().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: views must be bound and the presenter attached before initView touches
        // widgets and calls the presenter.
        setContentView(R.layout.activity_cache_manage1);
        ButterKnife.bind(this);
        presenter.takeView(this);
        initView();
    }

    private void initView() {
        // Registered before the list request so download and refresh events during loading are not
        // missed.
        eventBus = EventBus.getDefault();
        eventBus.register(this);
        Bundle bundle = getIntent().getExtras();
        courseid = BundleUtil.getLongFormBundle(bundle, "COURSE_ID");
        orderID = BundleUtil.getIntFormBundle(bundle, "courseOrderId");
        initTitle();
        setStyleAndColor();
        initRecycleView();
        // Sets the initial mode, so the first toolbar click switches to EDITED.
        initViewByStatus(EditStatusEnum.NORMAL);
        // Shown now and dismissed in both branches of setHttpListData; cancelable so the user can
        // close it if the request never answers.
        initLoadingDialog();
        initDownloadHintView();
        presenter.getHttpListData(courseid);
        presenter.setOrderId(orderID);
        favorite_chose_all.setOnClickListener(this);
        YunduoSubimtStudyProgresdService.startSubimtStudyService(this);
    }

    private void initLoadingDialog() {
        qaProgressDialog = new QaProgressDialog(this, "加载中");
        qaProgressDialog.setCancelable(true);
        qaProgressDialog.show();
    }


    private void initRecycleView() {
        // The local list must exist before any data reaches the adapter, because setHttpListData
        // passes it to generateData.
        mLessonsBeanList = SqlUtil.getReVideoListByKey(mDaoSession, courseid, Setting.getInstance(this).getUserId(), Setting.getInstance(this).getCompanyId());
        // Starts without data; items arrive later through setNewData.
        courseDownLoadAdapter = new ReCacheMangeNewAdapter(this, null);
        swipe_target.setLayoutManager(new LinearLayoutManager(mCtx));
        swipe_target.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Without an item animator, the frequent notifyItemChanged calls from download progress
        // redraw rows directly instead of running change animations.
        swipe_target.setItemAnimator(null);
        swipe_target.setItemViewCacheSize(100);
        courseDownLoadAdapter.setHasStableIds(true);

        //设置选中状态的监听事件
        courseDownLoadAdapter.setOnCheckChangeListener(new ReplayOnCheckChangeListener(swipe_target, courseDownLoadAdapter) {
            @Override
            public void onCalculateChanged(MultiItemEntity multiItemEntity) {
                // Every checkbox change recomputes the delete count and the select-all state.
                calculate();
            }
        });
        swipe_target.setAdapter(courseDownLoadAdapter);
    }


    private void setStyleAndColor() {
        favorite_chose_all.setBackgroundResource(R.drawable.yddl_chebox);
        TextViewUtils.setTextStyle(download_all_stop, 1);
        TextViewUtils.setTextStyle(download_all_start, 1);
        TextViewUtils.setTextStyle(favorite_chose_all, 1);
        TextViewUtils.setTextStyle(favorite_delete, 1);
        TextViewUtils.setTextStyle(mTitle, 1);
        TextViewUtils.setTextStyle(yd_dl_confirm_dialog_cancel, 1);

        ShadowDrawable.setShadowDrawable(favorite_option_layout, Color.parseColor("#ffffff"), 0,
                Color.parseColor("#26858689"), 4,
                3, -5);
        ShadowDrawable.setShadowDrawable(download_option_layout, Color.parseColor("#ffffff"), 0,
                Color.parseColor("#26858689"), 4,
                3, -5);
    }


    private void initTitle() {

        mTitle.setText(R.string.cache_manage);
        mTitle.setTextSize(18f);
        toolbar_right.setTextSize(14f);
        Drawable drawableLeft = DrawableUtils.tintDrawable(CommonUtil.getDrawable(R.mipmap.fanhui), ColorStateList.valueOf(CommonUtil.getColor(R.color.navigation_title_color)));// 设置颜色
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());//必须设置图片大小，否则不显示
        mBack.setPadding(15, 0, 0, 0);
        mBack.setCompoundDrawables(drawableLeft, null, null, null);
    }

    //动态计算是否全部选中
    private void calculate() {
        // Counts selected lessons for the delete button and decides the select-all state. Items of
        // type TYPE_LEVEL_1 are lessons, and every other item is treated as a group. A group's
        // children are counted only while it is collapsed, because expanded children already
        // appear in the data as lesson rows. Example: one expanded group with two selected lessons
        // gives data size 3, parent 2 and group 1; 2 + 1 == 3, so select-all is checked and the
        // button reads 删除(2).
        courseDownLoadAdapter.clickBoxIsShowFlag = 1;//显示是否选中的状态图
        int selectParentCount = 0, selectChildCount = 0, selectGpCount = 0;
        if (CheckUtil.isNotEmpty(courseDownLoadAdapter.getData())) {
            for (MultiItemEntity item : courseDownLoadAdapter.getData()) {
                if (item.getItemType() == ReCourseDownLoadAdapter.TYPE_LEVEL_1) {
                    if (((LessonsBean) item).getSelected())
                        selectParentCount++;
                } else {
                    if (!((LivePlayBean) item).isExpanded()) {//如果分组节点没有展开的时候
                        for (LessonsBean bean : ((LivePlayBean) item).getSubItems()) {
                            if (bean.getSelected())
                                selectChildCount++;
                        }
                    }
                    selectGpCount++;
                }

            }
        }
        // Nothing selected: grey, disabled button with no count.
        if (selectParentCount == 0 && selectChildCount == 0) {
            favorite_delete.setEnabled(false);
            favorite_delete.setTextColor(getResources().getColor(R.color.news_grey));
            favorite_delete.setText("删除");
        } else {
            favorite_delete.setEnabled(true);
            favorite_delete.setTextColor(CommonUtil.getColor(R.color.red));
            favorite_delete.setText("删除(" + (selectParentCount + selectChildCount) + ")");
        }
        // Clears select-all when nothing is selected or when selected lessons plus groups no
        // longer cover every data item.
        if (favorite_chose_all.isChecked() && (selectChildCount + selectParentCount == 0 || selectParentCount + selectGpCount != courseDownLoadAdapter.getData().size())) {
            favorite_chose_all.setChecked(false);
        }
        // Sets select-all only when at least one visible lesson is selected and lessons plus
        // groups cover all items. A collapsed group with one selected child gives child 1 and
        // parent 0, so this branch does not check the box.
        if (selectParentCount != 0 && !favorite_chose_all.isChecked() && selectParentCount + selectGpCount == courseDownLoadAdapter.getData().size()) {
            favorite_chose_all.setChecked(true);
        }
    }

    private EditStatusEnum editStatusEnum;

    private void initViewByStatus(EditStatusEnum editStatusEnum) {

        this.editStatusEnum = editStatusEnum;
        switch (editStatusEnum) {
            case NORMAL:
                setEditViewState();
                break;
            case EDITED:
                setCancelViewState();
            default:
                break;
        }
    }

    private void setCancelViewState() {
        // Shows the selection checkboxes and swaps the bottom bar to select-all and delete.
        courseDownLoadAdapter.clickBoxIsShowFlag = 1;
        courseDownLoadAdapter.notifyDataSetChanged();
        toolbar_right.setText(R.string.option_cancel);
        download_option_layout.setVisibility(View.GONE);
        favorite_option_layout.setVisibility(View.VISIBLE);
        initAllSelectView(true);


    }

    private void setEditViewState() {
        toolbar_right.setText(R.string.option_edited);
        // Hides the checkboxes and brings back the start-all and stop-all bar.
        courseDownLoadAdapter.clickBoxIsShowFlag = 0;
        courseDownLoadAdapter.notifyDataSetChanged();
        favorite_option_layout.setVisibility(View.GONE);
        download_option_layout.setVisibility(View.VISIBLE);
    }

    private void initAllSelectView(boolean isAllSelct) {
        allSelected = isAllSelct;
    }

    //改变为受一次单击的状态
    private EditStatusEnum changeEditStatus() {
        // A null state counts as not NORMAL and yields NORMAL.
        if (this.editStatusEnum == EditStatusEnum.NORMAL) {
            return EditStatusEnum.EDITED;
        } else {
            return EditStatusEnum.NORMAL;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRePlayDownloadStateEvent(DownloadStateEventNew dsen) {
        // Refreshes only the one row whose position was recorded for this lesson; unknown lessons
        // are skipped.
        int index = getPostion(dsen.getLessonid());
        if (index >= 0) {
            courseDownLoadAdapter.notifyItemChanged(index);
        }
        // Only a completed download changes the cached count, so only then is the hint recomputed.
        if (dsen.getState() == DownloadStateNew.COMPLETED) {
            initDownloadHintView();
        }

    }

    /**
     * 课程缓存大小信息
     */
    private void initDownloadHintView() {
        // Counts completed replay downloads for this user and course, without a company filter,
        // and shows them with the formatted free storage as 已存:N/可用空间:X.
        long completeSize = SqlUtil.getReDownLoadVideoCompleteNum(mDaoSession, Setting.getInstance(this).getUserId(), courseid);
        String availableSize = FileUtils.getFileSizeBySize(DeviceInfoManager.getInstance(this).getSDAvailableSize());
        SimplifySpanBuild spanBuilder = new SimplifySpanBuild();
        SpecialTextUnit sp1 = new SpecialTextUnit("已存:");
        SpecialTextUnit number = new SpecialTextUnit(String.valueOf(completeSize));
        spanBuilder.append(sp1).append(number).append("/可用空间:" + availableSize);
        yd_dl_tv_cache_manage_hint.setText(spanBuilder.build());
    }


    @Override
    public void setHttpListData(List<LivePlayBean> data) {
        // A non-empty result shows the list; an empty one shows the empty hint. The loading dialog
        // is closed in both cases.
        if (CheckUtil.isNotEmpty(data)) {
            this.mData = data;
            showContent();
            courseDownLoadAdapter.setNewData(presenter.generateData(data, mLessonsBeanList));
            // Expanding all groups puts every lesson in the data as its own row, which is the case
            // calculate counts through TYPE_LEVEL_1 items.
            courseDownLoadAdapter.expandAll();
            qaProgressDialog.dismiss();
        } else {
            showEmpty();
            qaProgressDialog.dismiss();
        }

    }

    @Override
    public void showDeleteDialogViewState() {
        // Splits the local list into selected rows, which go to the download service for deletion,
        // and kept rows. The kept rows become the new local list, so the list rebuilt by the
        // reload below leaves out the deleted lessons.
        if (CheckUtil.isNotEmpty(mLessonsBeanList)) {
            List<LessonsBean> newBeanData = new ArrayList<>();
            List<LessonsBean> deleteBeanData = new ArrayList<>();
            for (LessonsBean bean : mLessonsBeanList) {
                if (bean.getSelected()) {
                    deleteBeanData.add(bean);
                } else {
                    newBeanData.add(bean);
                }
            }
            YunduoReplayDownloadService.getInstance().deleteDownLoadVideoList(deleteBeanData);
            mLessonsBeanList = newBeanData;
        }
        presenter.getHttpListData(courseid);
        // Leaves edit mode, then resets select-all and the delete button to the same idle look
        // calculate uses when nothing is selected.
        initViewByStatus(changeEditStatus());
        favorite_chose_all.setChecked(false);
        favorite_delete.setEnabled(false);
        favorite_delete.setTextColor(getResources().getColor(R.color.news_grey));
        favorite_delete.setText("删除");

    }


    @Override
    public long getCourseID() {
        return courseid;
    }

    private void showContent() {
        empty.setVisibility(View.GONE);
        swipe_target.setVisibility(View.VISIBLE);
        download_option_layout.setVisibility(View.VISIBLE);

    }

    /**
     * 显示空布局
     */
    private void showEmpty() {
        empty.setVisibility(View.VISIBLE);
        SimplifySpanBuild spanBuilder = new SimplifySpanBuild();
        SpecialTextUnit sp1 = new SpecialTextUnit("暂无缓存内容");
        spanBuilder.append(sp1);
        empty.setHintContent(spanBuilder.build());
        empty.setImageBg(R.mipmap.download_new_bg);
    }

    @Override
    protected void onDestroy() {
        // Posts the course id so other subscribers can reload their cache data once this screen
        // closes.
        EventBus.getDefault().post(new ReplayRefreshDataEvent(courseid));
        // Dismissing an open dialog keeps it from outliving the activity window.
        if (qaProgressDialog != null) {
            qaProgressDialog.dismiss();
        }
        presenter.dropView();
        // Guards against a bus that was never set or registered, for example when initView did not
        // run.
        if (CheckUtil.isNotEmpty(eventBus) && eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        super.onDestroy();

    }
}
