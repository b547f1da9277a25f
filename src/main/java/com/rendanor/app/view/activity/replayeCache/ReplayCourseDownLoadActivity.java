/*
 * Shows a course's replay lessons grouped by module in an expandable list, lets the user tick
 * NORMAL-state lessons, and hands them to ReplayDownLoadPrenster for download. onCreate reads the
 * course ids from the intent, builds the presenter and adapter, then asks for data. setData turns
 * the returned groups into rows through generateData, merging in stored lesson records. Each check
 * change runs calculate, which recounts selections and updates the start button and the select-all
 * box, and the start button collects the picks through getLessonsData. EventBus events on the main
 * thread refresh a single row through the lesson-to-position map, the whole list, or the
 * saved-count hint.
 */
package com.rendanor.app.view.activity.replayeCache;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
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

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.aozhuo.edu.R;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.rendanor.app.view.activity.BaseActivity;
import com.rendanor.app.view.activity.replayeCache.adapter.ReCourseDownLoadAdapter;
import com.rendanor.app.view.activity.replayeCache.listener.ReplayOnCheckChangeListener;
import com.rendanor.app.view.activity.replayeCache.presenter.ReplayDownLoadPrenster;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.data.DeviceInfoManager;
import com.dravadex.yunduoketang.database.bean.LessonsBean;
import com.dravadex.yunduoketang.database.bean.LivePlayBean;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.DrawableUtils;
import com.dravadex.yunduoketang.util.FileUtils;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.util.SqlUtil;
import com.dravadex.yunduoketang.util.TextViewUtils;
import com.dravadex.yunduoketang.view.bean.ReplayRefreshDataEvent;
import com.dravadex.yunduoketang.view.event.BaseEvent;
import com.dravadex.yunduoketang.view.event.DownloadStateEventNew;
import com.dravadex.yunduoketang.view.typeEnum.DownloadState;
import com.dravadex.yunduoketang.view.typeEnum.DownloadStateNew;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReplayCourseDownLoadActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar_left)
    Button mBack;
    @BindView(org.brtc.R.id.title)
    TextView mTitle;
    @BindView(R.id.toolbar_right)
    Button toolbar_right;
    @BindView(R.id.yd_dlcb_all)
    CheckBox yddlCheckboxAll;
    @BindView(R.id.yd_dl_tv_cache_hint)
    TextView yd_dl_tv_cache_hint;

    @BindView(R.id.yd_dl_recyclelist)
    RecyclerView yddlRecyclelist;
    @BindView(R.id.yd_dl_confirm_dialog_cancel)
    TextView yd_dl_confirm_dialog_cancel;
    @BindView(R.id.yd_dl_confirm_dialog_configm)
    Button yd_dl_confirm_dialog_configm;

    @BindView(R.id.yd_dl_linear_cb)
    LinearLayout yd_dl_linear_cb;

    private ReplayDownLoadPrenster prenster;
    /**
     * Course id from the "courseID" extra, or -1 when the extra is missing.
     */
    private long classTypeId;
    /**
     * Order id from the "courseOrderId" extra, or -1 when missing. It is stamped on every lesson
     * sent to download and passed on to the cache manager screen.
     */
    private int orderId;

    private ReCourseDownLoadAdapter adapter;
    private Intent mIntent;
    private String courseName;
    private String courseImageUrl;
    private boolean httpFlag;

    @Inject
    public NetManager mNetManager;
    @Inject
    DaoSession mDaoSession;


    /**
     * Exposes the injected DAO session, which stays null until createComponent has run.
     */
    public DaoSession getMDaoSession() {
        return mDaoSession;
    }


    public NetManager getMNetManager() {
        return mNetManager;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_course_down_load);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mIntent = getIntent();
        classTypeId = mIntent.getLongExtra("courseID", -1);
        orderId = mIntent.getIntExtra("courseOrderId", -1);
        courseName = mIntent.getStringExtra("className");
        courseImageUrl = mIntent.getStringExtra("classImageUrl");
        prenster = new ReplayDownLoadPrenster(this, orderId, classTypeId);
        initTitle();

        // The adapter starts with no data; rows arrive only through setData.
        adapter = new ReCourseDownLoadAdapter(this, null);
        yddlRecyclelist.setLayoutManager(new LinearLayoutManager(this));
        // With no item animator, notifyItemChanged calls from download events redraw rows without
        // change animations. The cache of 100 keeps off-screen rows bound rather than rebinding
        // them.
        yddlRecyclelist.setItemAnimator(null);
        yddlRecyclelist.setItemViewCacheSize(100);
        // Every check change in the list funnels into calculate, which recomputes all counts from
        // scratch rather than adjusting them.
        adapter.setOnCheckChangeListener(new ReplayOnCheckChangeListener(yddlRecyclelist, adapter) {
            @Override
            public void onCalculateChanged(MultiItemEntity entity) {
                ReplayCourseDownLoadActivity.this.calculate();
            }
        });
        // Stable ids must be enabled before setAdapter, because RecyclerView refuses this change
        // once the adapter has observers.
        adapter.setHasStableIds(true);
        yddlRecyclelist.setAdapter(adapter);
        httpFlag = true;
        // The fetch comes last because setData dereferences adapter, so the adapter must already
        // exist when results are delivered.
        prenster.getReplayData(classTypeId);
    }

    private void initTitle() {
        mTitle.setText(R.string.cache_course);
        mTitle.setTextSize(18f);
        toolbar_right.setText(R.string.cache_manage);
        toolbar_right.setTextSize(14f);
        toolbar_right.setTextColor(CommonUtil.getColor(R.color.navigation_title_color));
        Drawable dra = DrawableUtils.tintDrawable(CommonUtil.getDrawable(R.mipmap.nav_arrow_close_x_new),
                ColorStateList.valueOf(CommonUtil.getColor(R.color.navigation_title_color)));
        dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
        mBack.setCompoundDrawables(dra, null, null, null);
        mBack.setPadding(15, 0, 0, 0);
        yddlCheckboxAll.setBackgroundResource(R.drawable.yddl_chebox);
        TextViewUtils.setTextStyle(yd_dl_confirm_dialog_cancel, Typeface.BOLD);
        TextViewUtils.setTextStyle(yd_dl_confirm_dialog_configm, Typeface.BOLD);
        TextViewUtils.setTextStyle(mTitle, Typeface.BOLD);
        yd_dl_confirm_dialog_configm.setOnClickListener(this);
        yddlCheckboxAll.setOnClickListener(this);
        yd_dl_linear_cb.setOnClickListener(this);
        toolbar_right.setOnClickListener(this);
        mBack.setOnClickListener(this);
        // initDownloadHintView reads mDaoSession, so injection must already have happened by the
        // time onCreate reaches initTitle.
        initDownloadHintView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.yd_dlcb_all:
                // Sets the adapter flag to 1, as calculate also does, before applying the box's
                // new state to every row.
                adapter.itemCheckFlag = 1;
                adapter.checkedAll(((CheckBox)view).isChecked());
                break;
            case R.id.yd_dl_confirm_dialog_configm:
                // getLessonsData deselects each lesson it returns, so the button is then reset to
                // the disabled plain start label, matching what calculate shows when nothing is
                // selected.
                runOnUiThread(() -> prenster.downLoadAll(getLessonsData(), adapter.getCurrentType()));
                yd_dl_confirm_dialog_configm.setText("开始");
                yd_dl_confirm_dialog_configm.setEnabled(false);
                yd_dl_confirm_dialog_configm.setTextColor(getResources().getColor(R.color.news_grey));
                break;
            case R.id.toolbar_left:
                finish();
                break;
            case R.id.toolbar_right:
                // Opens the cache manager with the course id under "COURSE_ID" and the order id
                // under "courseOrderId". The course key differs from the "courseID" key this
                // screen reads.
                Intent mIntent = new Intent(ReplayCourseDownLoadActivity.this,
                        ReplayCacheManageActivity.class);
                mIntent.putExtra("COURSE_ID", getClassTypeId());
                mIntent.putExtra("courseOrderId", orderId);
                startActivity(mIntent);
                break;
        }
    }

    /**
     * Counters rewritten by each calculate call; onResume also zeroes totalCheckedCount.
     */
    private int num;
    private int totalCheckedCount;
    private int totalFoldingCount;

    /**
     * Counts selected NORMAL lessons in two parts: lesson rows present in the flat adapter list,
     * and subitems walked inside each collapsed group. Example: with two ticked NORMAL lessons in
     * an expanded group and one in a collapsed group, totalCheckedCount is 2, totalFoldingCount is
     * 1, and the button reads 开始(3).
     */
    private void calculate() {
        int selectedNotNormal = 0;
        num = 0;
        adapter.itemCheckFlag = 1;
        totalCheckedCount = 0;
        totalFoldingCount = 0;
        int groupRows = 0;
        if (CheckUtil.isNotEmpty(adapter.getData())) {
            for (MultiItemEntity entity : adapter.getData()) {
                // Only TYPE_LEVEL_1 rows are cast to LessonsBean; every other row type is treated
                // as a LivePlayBean group in the second loop.
                if (entity.getItemType() == ReCourseDownLoadAdapter.TYPE_LEVEL_1) {
                    LessonsBean lessonsBean = (LessonsBean) entity;
                    if (lessonsBean.getSelected() && lessonsBean.getState().equals(DownloadState.NORMAL.getName())) {
                        totalCheckedCount++;
                    }
                    // Selected lessons that are not NORMAL are counted separately and later
                    // subtracted from the row total.
                    if (lessonsBean.getSelected() && !lessonsBean.getState().equals(DownloadState.NORMAL.getName())) {
                        selectedNotNormal++;
                    }
                }
            }
            for (MultiItemEntity entity : adapter.getData()) {
                if (entity.getItemType() != ReCourseDownLoadAdapter.TYPE_LEVEL_1) {
                    LivePlayBean livePlayBean = (LivePlayBean) entity;
                    if (!livePlayBean.isExpanded()) {
                        for (LessonsBean lessonsBean : livePlayBean.getSubItems()) {
                            if (lessonsBean.getSelected() && lessonsBean.getState().equals(
                                    DownloadState.NORMAL.getName())) {
                                totalFoldingCount++;
                            }
                        }
                    }
                    // groupRows counts group rows, which are never themselves lesson selections.
                    groupRows += 1;
                }
            }
        }
        // With no NORMAL selections the start button is disabled; otherwise its label carries the
        // combined count.
        if (totalCheckedCount == 0 && totalFoldingCount == 0) {
            yd_dl_confirm_dialog_configm.setEnabled(false);
            yd_dl_confirm_dialog_configm.setTextColor(getResources().getColor(R.color.news_grey));
            yd_dl_confirm_dialog_configm.setText("开始");
        } else {
            yd_dl_confirm_dialog_configm.setEnabled(true);
            yd_dl_confirm_dialog_configm.setTextColor(CommonUtil.getColor(R.color.blue));
            yd_dl_confirm_dialog_configm.setText("开始(" + (totalCheckedCount + totalFoldingCount) + ")");
        }

        // When nothing is selected, the select-all box is left as it is.
        if (totalCheckedCount + totalFoldingCount == 0) {
            return;
        }
        // num is the row count minus the selected non-NORMAL lessons, and the box is ticked only
        // when group rows plus selected NORMAL lesson rows reach it. Example: two expanded groups
        // of 3 lessons give 8 rows. If one ticked lesson is not NORMAL, num is 7, and 5 ticked
        // NORMAL lessons plus 2 group rows equal 7, so the box is checked.
        if (selectedNotNormal == 0) {
            num = adapter.getData().size();
        } else {
            num = adapter.getData().size() - selectedNotNormal;
        }
        if (totalCheckedCount + groupRows != num) {
            yddlCheckboxAll.setChecked(false);
        } else if (!yddlCheckboxAll.isChecked()) {
            yddlCheckboxAll.setChecked(true);
        }
    }

    @Override
    protected void createComponent() {
        super.createComponent();
        ((YunApplation) getApplication()).getAppComponent().inject(this);
    }

    public long getClassTypeId() {
        return classTypeId;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBaseEvent(BaseEvent event) {
        // Only events with flag 1000 refresh the saved-count hint; other BaseEvent flags are
        // ignored here.
        if (event.getFlag() == 1000) {
            initDownloadHintView();
        }
    }

    /**
     * Maps a lesson id to its last reported adapter position, filled from outside through
     * addPostion. A later put for the same id overwrites the earlier position.
     */
    Map<Long, Integer> vMap = new HashMap<>();

    public void addPostion(Long lessonid, int layoutPosition) {
        vMap.put(lessonid, layoutPosition);
    }

    private int getPostion(Long lessonid) {
        Integer integer = vMap.get(lessonid);
        // An unknown lesson id yields -1, which the download-state handler treats as no row to
        // refresh.
        return CheckUtil.isEmpty(integer) ? -1 : integer;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRePlayDownloadStateEvent(DownloadStateEventNew dsen) {
        // showUIFlag is set to 0 before any redraw triggered by a download update.
        adapter.showUIFlag = 0;
        int postion = getPostion(dsen.getLessonid());
        if (postion >= 0) {
            adapter.notifyItemChanged(postion);
        }
        // A finished download changes the saved count, so the whole list and the hint are
        // refreshed, not just the one row.
        if (dsen.getState() == DownloadStateNew.COMPLETED) {
            adapter.notifyDataSetChanged();
            yddlRecyclelist.invalidate();
            initDownloadHintView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateListView() {
        adapter.notifyDataSetChanged();
        yddlRecyclelist.invalidate();
    }

    private void initDownloadHintView() {
        // The completed-download count is scoped to the current user and this course id.
        long count = SqlUtil.getReDownLoadVideoCompleteNum(mDaoSession,
                Setting.getInstance(this).getUserId(), getClassTypeId());
        String size = FileUtils.getFileSizeBySize(DeviceInfoManager.getInstance(this).getSDAvailableSize());
        SimplifySpanBuild spanBuild = new SimplifySpanBuild();
        // Builds the hint as fixed prefixes followed by the saved count and the formatted free SD
        // space.
        spanBuild.append(new SpecialTextUnit("已存:"))
                .append(new SpecialTextUnit(String.valueOf(count)))
                .append("/可用空间:" + size);
        yd_dl_tv_cache_hint.setText(spanBuild.build());
    }

    @Override
    public void onPause() {
        // Re-requests the lesson data each time the screen is paused, for example when the cache
        // manager is opened.
        prenster.getReplayData(classTypeId);
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Each resume starts from a cleared state: select-all is off, the start button is disabled
        // and totalCheckedCount is zeroed. The other counters keep their values until the next
        // calculate.
        if (yddlCheckboxAll.isChecked()) {
            yddlCheckboxAll.setChecked(false);
        }
        yd_dl_confirm_dialog_configm.setText("开始");
        yd_dl_confirm_dialog_configm.setEnabled(false);
        yd_dl_confirm_dialog_configm.setTextColor(getResources().getColor(R.color.news_grey));
        totalCheckedCount = 0;
        super.onResume();
    }

    public void setData(List<LivePlayBean> mData) {
        // expandAll opens every group, so right after loading each lesson has its own row in the
        // flat list.
        adapter.setNewData(generateData(mData));
        adapter.expandAll();
    }

    /**
     * Groups without lessons are skipped. For each lesson the stored database record is preferred,
     * which keeps its download state. Otherwise the lesson from the given list is filled with
     * module, company, course and user ids and starts unselected.
     */
    private ArrayList<MultiItemEntity> generateData(List<LivePlayBean> mData) {
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        for (LivePlayBean playBean : mData) {
            // Group selection is cleared on every load.
            playBean.setGroupSelected(false);
            if (CheckUtil.isNotEmpty(playBean.getLessons())) {
                for (LessonsBean lessons : playBean.getLessons()) {
                    LessonsBean lessonBean = SqlUtil.getLessonsBean(mDaoSession,
                            lessons.getLessonId(), classTypeId);
                    if (CheckUtil.isNotEmpty(lessonBean)) {
                        playBean.addSubItem(lessonBean);
                    } else {
                        lessons.setModuleId(playBean.getModuleId());
                        lessons.setModuleName(playBean.getModuleName());
                        lessons.setCompanyId(String.valueOf(Setting.getInstance().getCompanyId()));
                        lessons.setCourseId(String.valueOf(classTypeId));
                        lessons.setUserId(String.valueOf(Setting.getInstance().getUserId()));
                        lessons.setSelected(false);
                        playBean.addSubItem(lessons);
                    }
                }
                res.add(playBean);
            }
        }
        return res;
    }

    /**
     * Reads each group's own lesson list, so lessons in collapsed groups are included, and takes
     * the selected ones in NORMAL state. As a side effect it deselects them, marks them for
     * download and stamps the course name, image and
     * order id.
     */
    private List<LessonsBean> getLessonsData() {
        ArrayList<LessonsBean> list = new ArrayList<>();
        List<MultiItemEntity> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            // Only group rows are read, so a lesson is collected once even when its expanded row
            // also appears in the list.
            if (data.get(i).getItemType() == ReCourseDownLoadAdapter.TYPE_LEVEL_0) {
                List<LessonsBean> lessons = ((LivePlayBean) data.get(i)).getSubItems();
                for (LessonsBean sub : lessons) {
                    if (sub.getSelected() && DownloadState.NORMAL.getName().equals(sub.getState())) {
                        sub.setSelected(false);
                        sub.setToDown(true);
                        sub.setCourseName(courseName);
                        sub.setCourseImage(courseImageUrl);
                        sub.setOrderID(orderId);
                        list.add(sub);
                    }
                }
            }
        }
        return list;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshDataEvent(ReplayRefreshDataEvent event) {
        // classTypeId is replaced by the event's id only when it is exactly 0. A missing extra
        // leaves it at -1, which is passed on unchanged.
        prenster.getReplayData(classTypeId == 0 ? event.getClassTypeID() : classTypeId);
    }
}
