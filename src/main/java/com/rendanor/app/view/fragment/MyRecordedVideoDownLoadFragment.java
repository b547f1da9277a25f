/*
 * Lists the recorded-lesson courses cached for the current user and company, reads them from the
 * local database, and lets the user open one course or delete several. A tap opens the course's
 * cache page in NORMAL mode and toggles the item's selection in EDITED mode. The select-all box,
 * the delete button label and the running count in number are kept in step through getSelectNumber
 * and the checkbox listener. Deletion asks for confirmation in a dialog, removes the selected
 * courses' lessons through the download service, then reloads the list from the database. The host
 * must be MyDownloadActivityNew, because its title bar and cache hint are changed by casting the
 * context.
 */
package com.rendanor.app.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.aozhuo.edu.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rendanor.app.view.activity.MyDownloadActivityNew;
import com.rendanor.app.view.activity.replayeCache.ReplayCacheManageActivity;
import com.rendanor.app.view.activity.replayeCache.YunduoReplayDownloadService;
import com.rendanor.app.view.fragment.base.BaseFragment;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.database.bean.LessonsBean;
import com.dravadex.yunduoketang.database.bean.LivePlayBean;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.util.SqlUtil;
import com.dravadex.yunduoketang.util.ToastUtil;
import com.dravadex.yunduoketang.view.adapter.MyReplayDownloadAdapter;
import com.dravadex.yunduoketang.view.dialog.ExamDialog;
import com.dravadex.yunduoketang.view.typeEnum.EditStatusEnum;
import com.dravadex.yunduoketang.view.widget.EmptyHintView;

import java.util.ArrayList;
import java.util.List;

/**
 * 录播-缓存
 */

public class MyRecordedVideoDownLoadFragment extends BaseFragment {


    @BindView(R.id.my_course_empty)
    EmptyHintView empty;
    @BindView(R.id.favorite_chose_all)
    CheckBox favorite_chose_all;
    @BindView(R.id.favorite_delete)
    Button favorite_delete;
    @BindView(R.id.yd_dl_confirm_dialog_cancel)
    TextView yd_dl_confirm_dialog_cancel;
    @BindView(R.id.favorite_option_layout)
    LinearLayout favorite_option_layout;
    @BindView(R.id.swipe_target)
    RecyclerView swipe_target;

    NetManager mNetManager;
    /**
     * NORMAL makes a tap open the course and EDITED makes it toggle the item's selection; only
     * initViewByStatus changes this field.
     */
    EditStatusEnum editStatusEnum;
    /**
     * Count of selected courses, shown on the delete button as 删除(n). getSelectNumber recomputes
     * it, and the select-all listener and the delete confirmation set it directly.
     */
    int number;
    DaoSession mDaoSession;
    Context mCtx;
    public BaseQuickAdapter adapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_my_down_load);
        ButterKnife.bind(this, mContentView);
        // Replaces any context given to newInstance with the activity the fragment is attached to;
        // every cast to MyDownloadActivityNew depends on this.
        mCtx = getActivity();
        mDaoSession = YunApplation.getMDaoSession();
        adapter = new MyReplayDownloadAdapter((MyDownloadActivityNew) context);
        swipe_target.setAdapter(adapter);
        swipe_target.setLayoutManager(new LinearLayoutManager(mCtx));
        swipe_target.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LivePlayBean data = datas.get(position);
                // In EDITED mode, getSelectNumber runs after each toggle to refresh the button and
                // the select-all box; for example, ticking the last unticked one of three courses
                // also ticks select-all.
                if (editStatusEnum == EditStatusEnum.NORMAL) {
                    toNextPage(data);
                } else {
                    data.setGroupSelected(!data.isGroupSelected());
                    datas.set(position, data);
                    adapter.notifyDataSetChanged();
                    getSelectNumber();
                }
            }
        });
        // Runs before choseAll, so the setChecked(false) inside it does not yet reach any
        // select-all listener.
        initViewByStatus(EditStatusEnum.NORMAL);
        choseAll();
    }

    @Override
    protected void setListener() {

    }

    /**
     * The list the adapter shows. Item clicks and the select-all listener change the selection
     * flags on these beans in place and then refresh the adapter. fillData and a confirmed delete
     * replace it.
     */
    public List<LivePlayBean> datas;

    @Override
    public void onFirstUserVisible(boolean isFragmentVisible_) {
        // Loads only when the page is actually visible to the user; onResume handles later returns
        // to it.
        if (getUserVisibleHint()) {
            fillData();
        }
    }

    @Override
    public void onUserVisible() {
        // The empty hint's visibility, which initViewByData sets, serves as the test for whether
        // any cached course exists, so the host's title-bar action shows only when there is
        // something to edit.
        if (empty.getVisibility() == View.VISIBLE) {
            ((MyDownloadActivityNew) mCtx).showOrHideTitleBarRight(View.GONE);
        } else {
            ((MyDownloadActivityNew) mCtx).showOrHideTitleBarRight(View.VISIBLE);
        }
    }

    @Override
    public void onUserInvisible() {

    }

    @Override
    public void onResume() {
        // Coming back to the page always leaves edit mode and clears every selection before the
        // list is reloaded.
        initViewByStatus(EditStatusEnum.NORMAL);
        if (getUserVisibleHint()) {
            fillData();
        }
        super.onResume();
    }

    public static MyRecordedVideoDownLoadFragment newInstance(DaoSession daoSession, Activity mCtx, int i) {
        // The session and context go straight into fields, not into arguments; a page the system
        // rebuilds takes them from its host in initView.
        MyRecordedVideoDownLoadFragment fragment = new MyRecordedVideoDownLoadFragment();
        fragment.mDaoSession = daoSession;
        fragment.mCtx = mCtx;
        return fragment;

    }

    /**
     * 全选联动
     */
    boolean allSelected = false;
    /**
     * True only while getSelectNumber unticks the select-all box, so the listener leaves the
     * remaining per-item selections untouched.
     */
    boolean syncingChoseAll = false;

    private void choseAll() {
        number = 0;
        // This listener also fires on programmatic setChecked calls. Every setChecked in this
        // class, except the uncheck in getSelectNumber, therefore rewrites the selection flag of
        // every item and resets the delete button.
        favorite_chose_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Skips the bulk rewrite when getSelectNumber is only bringing the box back in
                // line with the items.
                if (syncingChoseAll) {
                    return;
                }
                if (isChecked) {
                    //全选
                    for (int i = 0; i < datas.size(); i++) {
                        datas.get(i).setGroupSelected(true);
                    }
                    number = datas.size();
                } else {
                    //取消全选
                    for (int i = 0; i < datas.size(); i++) {
                        datas.get(i).setGroupSelected(false);
                    }
                    number = 0;
                }
                adapter.setNewData(datas);

                if (number == 0) {
                    favorite_delete.setEnabled(false);
                    favorite_delete.setTextColor(getResources().getColor(R.color.news_grey));
                    favorite_delete.setText("删除");
                } else {
                    favorite_delete.setEnabled(true);
                    favorite_delete.setTextColor(CommonUtil.getColor(R.color.blue));
                    favorite_delete.setText("删除(" + number + ")");
                }
                // Flips allSelected on each callback, whether the box was ticked or unticked.
                initAllSelectView(!allSelected);
            }
        });
    }

    private void initAllSelectView(boolean ischecked) {
        allSelected = ischecked;

    }

    ExamDialog mExamDialog;

    @OnClick(R.id.favorite_delete)
    void delete() {
        // Selection is judged by the beans' group flags, not by number.
        if (!hasSelected()) {
            ToastUtil.showMessage(mCtx, "请选择要删除的内容", Toast.LENGTH_LONG);
            return;
        }
        mExamDialog = new ExamDialog(mCtx).setGreenTitle("删除所选内容").setContent("确定删除所选内容吗？");
        mExamDialog.setLeftWithColor("取消", Color.parseColor("#00b7ee")).setLeftClick(new ExamDialog.LeftClick() {
            @Override
            public void clickLeft(ExamDialog examDialog) {
                examDialog.dismiss();
            }
        });
        mExamDialog.setRightWithColor("确定", Color.parseColor("#00b7ee")).setRightClick(new ExamDialog.RightClick() {
            @Override
            public void clickRight(ExamDialog examDialog) {
                examDialog.dismiss();
                // Splits datas into kept and selected courses, and the kept list is shown at once.
                // For example, 5 courses with 2 ticked leave 3 on screen and pass 2 to deleteData.
                List<LivePlayBean> delLists = new ArrayList<>();
                if (CheckUtil.isNotEmpty(datas)) {
                    List<LivePlayBean> newLists = new ArrayList<>();
                    for (int i = 0; i < datas.size(); i++) {
                        if (!datas.get(i).isGroupSelected()) {
                            newLists.add(datas.get(i));
                        } else {
                            delLists.add(datas.get(i));
                        }
                    }
                    datas = newLists;
                    adapter.setNewData(datas);
                }
                // deleteData reloads from the database afterwards, so the list finally shown comes
                // from storage rather than from newLists.
                deleteData(delLists);
                initViewByStatus(EditStatusEnum.NORMAL);
                number = 0;
                // The listener fires only if the box was still ticked; it then clears the flags
                // that the NORMAL reset has already cleared.
                favorite_chose_all.setChecked(false);
            }
        });
        mExamDialog.show();
    }

    /**
     * 检查是否有勾选
     */
    private boolean hasSelected() {

        for (LivePlayBean livePlayBean : datas) {
            if (livePlayBean.isGroupSelected()) {
                return true;
            }
        }
        return false;
    }

    private void deleteData(List<LivePlayBean> delList) {
        if (CheckUtil.isNotEmpty(delList)) {
            for (LivePlayBean livePlayBean : delList) {
                // When the counts differ, the database's lessons for the course's module id
                // replace the bean's list, so the service is given every lesson actually stored
                // rather than the copy held in memory.
                List<LessonsBean> storedLessons = SqlUtil.getMyReplayListDataForCourseId(mDaoSession, livePlayBean.getModuleId());
                if (storedLessons.size() != livePlayBean.getLessons().size()) {//以数据库中的课时为准
                    livePlayBean.getLessons().clear();
                    livePlayBean.getLessons().addAll(storedLessons);
                }
                YunduoReplayDownloadService.getInstance().deleteDownLoadVideoList(livePlayBean.getLessons());
            }
            // Reloads only when at least one course was passed in; an empty list leaves the screen
            // as the dialog left it.
            fillData();
        }
    }

    public EditStatusEnum getEditStatusEnum() {
        return editStatusEnum;
    }

    private void fillData() {
        // The query runs synchronously on the calling thread between showing and dismissing the
        // progress dialog.
        getIProgressDialog().show();
        datas = SqlUtil.getReplayCourseDownLoadList(mDaoSession, Setting.getInstance(mCtx).getUserId(),
                Setting.getInstance(mCtx).getCompanyId());
        adapter.setNewData(datas);
        initViewByData();
        // Shows the host's edit action only when the reloaded list has at least one course.
        if (CheckUtil.isNotEmpty(adapter) && adapter.getData().size() > 0) {
            ((MyDownloadActivityNew) mCtx).showOrHideTitleBarRight(View.VISIBLE);
        } else {
            ((MyDownloadActivityNew) mCtx).showOrHideTitleBarRight(View.GONE);
        }
        getIProgressDialog().dismiss();
    }

    private void getSelectNumber() {
        // Recounts from the item flags instead of adjusting the previous count, so it stays
        // correct after any sequence of toggles.
        number = 0;
        if (CheckUtil.isNotEmpty(datas)) {
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).isGroupSelected()) {
                    number++;
                }
            }
            if (number == 0) {
                favorite_delete.setEnabled(false);
                favorite_delete.setTextColor(getResources().getColor(R.color.news_grey));
                favorite_delete.setText("删除");
            } else {
                favorite_delete.setEnabled(true);
                favorite_delete.setTextColor(CommonUtil.getColor(R.color.blue));
                favorite_delete.setText("删除(" + number + ")");
            }
        }
        // With the box ticked, any unselected item unticks it under the guard. With it unticked,
        // selecting every item ticks it, and the listener then marks all items and sets number to
        // the full count. For example, with 3 courses and the box ticked, unticking one gives 2,
        // so the box is cleared and the other two stay selected.
        if (favorite_chose_all.isChecked()) {
            if (number == 0 || number != adapter.getData().size()) {
                syncingChoseAll = true;
                favorite_chose_all.setChecked(false);
                syncingChoseAll = false;
            }
        } else {
            if (number != 0) {
                if (number == adapter.getData().size()) {
                    favorite_chose_all.setChecked(true);
                }
            }
        }
    }

    /**
     * 跳转  跳转到对应课程
     */
    private void toNextPage(LivePlayBean singleBean) {
        // Requires a non-empty lesson list whose first course id is a numeric string, otherwise
        // get or Long.parseLong throws; that first lesson supplies both the course id and the
        // order id.
        Intent intent = new Intent(mCtx, ReplayCacheManageActivity.class);
        intent.putExtra("COURSE_ID", Long.parseLong(singleBean.getLessons().get(0).getCourseId()));
        intent.putExtra("courseOrderId", singleBean.getLessons().get(0).getOrderID());
        startActivity(intent);
    }

    public void initViewByStatus(EditStatusEnum status) {
        editStatusEnum = status;
        // NORMAL hides the option bar and clears every selection. EDITED only shows the bar and
        // leaves the existing flags as they are.
        switch (editStatusEnum) {
            case NORMAL:
                favorite_option_layout.setVisibility(View.GONE);
                if (CheckUtil.isNotEmpty(datas)) {
                    //清除所有勾选状态
                    for (int i = 0; i < datas.size(); i++) {
                        datas.get(i).setGroupSelected(false);
                    }
                }
                favorite_delete.setEnabled(false);
                favorite_delete.setTextColor(getResources().getColor(R.color.news_grey));
                favorite_delete.setText("删除");
                // Once choseAll has attached its listener, this also makes the listener clear all
                // flags and reset the button, if the box was ticked.
                favorite_chose_all.setChecked(false);

                //回调更新
                adapter.setNewData(datas);
                break;
            case EDITED:
                favorite_option_layout.setVisibility(View.VISIBLE);
                initAllSelectView(true);//设置正确选中状态
                break;
        }
        initViewByData();
    }

    /**
     * Returns the opposite of the current mode without applying it; passing the result to
     * initViewByStatus performs the switch.
     */
    private EditStatusEnum changeEditStatus() {
        if (editStatusEnum == EditStatusEnum.NORMAL) {
            return EditStatusEnum.EDITED;
        } else {
            return EditStatusEnum.NORMAL;
        }
    }

    private void initViewByData() {
        if (CheckUtil.isNotEmpty(adapter)) {
            adapter.notifyDataSetChanged();
            if (adapter.getItemCount() > 0) {
                // The cache hint on the host is shown here but is not hidden again on the empty
                // path.
                swipe_target.setVisibility(View.VISIBLE);
                empty.setVisibility(View.GONE);
                ((MyDownloadActivityNew) mCtx).showOrHideCacheManagerHint(View.VISIBLE);
            } else {
                swipe_target.setVisibility(View.GONE);
                showEmptyHintView();
            }
        }
    }

    /**
     * Rebuilds the empty message and image each time it is shown.
     */
    private void showEmptyHintView() {
        SimplifySpanBuild mSimplifySpanBuild_physics = new SimplifySpanBuild();
        mSimplifySpanBuild_physics.append(new SpecialTextUnit("暂无缓存内容"));
        empty.setHintContent(mSimplifySpanBuild_physics.build());
        empty.setImageBg(R.mipmap.download_new_bg);
        empty.setVisibility(View.VISIBLE);

    }
}
