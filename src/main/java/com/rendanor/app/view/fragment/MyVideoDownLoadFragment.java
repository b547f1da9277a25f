/*
 * Lists the signed-in user's cached course videos from the local database and lets the user open a
 * course's cache page or select and delete cached courses. fillData reloads the shared datas list,
 * and that list backs the adapter. Each bean's selected flag holds the selection state.
 * editStatusEnum decides whether a tap opens a course or toggles its selection. number, the delete
 * button and the select-all checkbox are kept in step by the item click handler, the checkbox
 * listener and getSelectNumber. After a delete confirmed in a dialog, the cached files are
 * removed, the list is reloaded and the page returns to normal mode. The host activity must be a
 * MyDownloadActivityNew, because the fragment casts to it to update the title bar and the cache
 * hint.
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
import com.rendanor.app.view.activity.CacheManageActivity;
import com.rendanor.app.view.activity.MyDownloadActivityNew;
import com.rendanor.app.view.fragment.base.BaseFragment;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.service.YunduoDownloadService;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.util.SqlUtil;
import com.dravadex.yunduoketang.util.ToastUtil;
import com.dravadex.yunduoketang.view.adapter.MyDownloadAdapterNew;
import com.dravadex.yunduoketang.view.bean.CourseDownloadBean;
import com.dravadex.yunduoketang.view.dialog.ExamDialog;
import com.dravadex.yunduoketang.view.typeEnum.EditStatusEnum;
import com.dravadex.yunduoketang.view.widget.EmptyHintView;

import java.util.ArrayList;
import java.util.List;

public class MyVideoDownLoadFragment extends BaseFragment {
    /**
     * Rows shown by the adapter. It is null until the first fillData and is replaced on each
     * reload and after a delete.
     */
    public List<CourseDownloadBean> datas;
    DaoSession mDaoSession;
    /**
     * NORMAL opens a course on tap. EDITED toggles the tapped row's selection and shows the delete
     * and select-all bar.
     */
    EditStatusEnum editStatusEnum;
    public BaseQuickAdapter adapter;
    Context mCtx;
    /**
     * Count of selected rows. It sets the enabled state and the label of the delete button.
     */
    int number;
    boolean allSelected =false;
    /**
     * Set while getSelectNumber unchecks the select-all box itself, so the listener does not then
     * deselect every row.
     */
    boolean syncingChoseAll =false;
    @BindView(R.id.my_course_empty)
    EmptyHintView empty;
    @BindView(R.id.favorite_delete)
    Button favorite_delete;
    @BindView(R.id.yd_dl_confirm_dialog_cancel)
    TextView yd_dl_confirm_dialog_cancel;
    @BindView(R.id.favorite_chose_all)
    CheckBox favorite_chose_all;
    @BindView(R.id.favorite_option_layout)
    LinearLayout favorite_option_layout;
    @BindView(R.id.swipe_target)
    RecyclerView swipe_target;
    NetManager mNetManager;
    ExamDialog mExamDialog ;

    public MyVideoDownLoadFragment() {

    }

    /**
     * The session and context are kept in fields, not in arguments; a page the system rebuilds
     * takes them from its host in initView.
     */
    public static MyVideoDownLoadFragment newInstance(DaoSession mDaoSession,Activity activity, int status) {
        MyVideoDownLoadFragment fragment = new MyVideoDownLoadFragment();
        fragment.mDaoSession = mDaoSession;
        fragment.mCtx = activity;
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_my_down_load);
        ButterKnife.bind(this,mContentView);
        // These replace whatever newInstance stored, so a page rebuilt by the system still gets
        // its context and session.
        mCtx = getActivity();
        mDaoSession = YunApplation.getMDaoSession();
        // The adapter is built with the host cast to MyDownloadActivityNew, so this fragment only
        // works inside that activity.
        adapter = new MyDownloadAdapterNew((MyDownloadActivityNew)context);
        swipe_target.setAdapter(adapter);
        swipe_target.setLayoutManager(new LinearLayoutManager(mCtx));
        swipe_target.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes datas directly, so this relies on datas holding the same rows
                // as the adapter.
                CourseDownloadBean bean =datas.get(position);
                if(editStatusEnum== EditStatusEnum.NORMAL){
                    toNextPage(bean);
                }else{
                    bean.setSelected(!bean.isSelected());
                    datas.set(position,bean);
                    adapter.notifyDataSetChanged();
                    // Recounting after each toggle updates the delete label and keeps the
                    // select-all box in step with the rows.
                    getSelectNumber();
                }

            }
        });
        // The normal-mode reset runs before the checkbox listener is attached, so its
        // setChecked(false) cannot reach the listener while datas is still null.
        initViewByStatus(EditStatusEnum.NORMAL);
        choseAll();

    }

    @Override
    public void onFirstUserVisible(boolean isFirstVisible) {
        // The query runs only when this page is the one on screen.
        if(getUserVisibleHint()){
            fillData();
        }
    }

    @Override
    public void onUserVisible() {
        // The host's right-hand title bar action is hidden when the empty hint is showing, since
        // there is nothing to edit.
        if (empty.getVisibility() == View.VISIBLE) {
            ((MyDownloadActivityNew)mCtx).showOrHideTitleBarRight(View.GONE);
        } else {
            ((MyDownloadActivityNew)mCtx).showOrHideTitleBarRight(View.VISIBLE);
        }
    }


    @Override
    public void onResume() {
        // On every return, for example from CacheManageActivity, the list is reloaded and the page
        // drops back to normal mode with no selection.
        if(getUserVisibleHint()){
            fillData();
        }
        initViewByStatus(EditStatusEnum.NORMAL);
        super.onResume();
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onUserInvisible() {

    }

    /**
     * The listener handles user taps on select-all, and also the setChecked calls made elsewhere
     * in this class.
     */
    private void choseAll() {
        number =0;
        // 视频全选
        favorite_chose_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Skips the uncheck that getSelectNumber makes when only part of the list is still
                // selected.
                if (syncingChoseAll) {
                    return;
                }
                // Checking marks every row and sets number to the row count. Unchecking clears
                // every row and sets number to zero.
                if (b) {
                    for(int i=0;i<datas.size();i++){
                        datas.get(i).setSelected(true);
                    }
                    number =datas.size();
                } else {
                    for(int i=0;i<datas.size();i++){
                        datas.get(i).setSelected(false);
                    }
                    number=0;
                }
                adapter.setNewData(datas);
                // With 3 rows selected the button is enabled, blue and labelled with "(3)". With 0
                // it is disabled and grey with no count.
                if(number==0){
                    favorite_delete.setEnabled(false);
                    favorite_delete.setTextColor(getResources().getColor(R.color.news_grey));
                    favorite_delete.setText("删除");
                }else{
                    favorite_delete.setEnabled(true);
                    favorite_delete.setTextColor(CommonUtil.getColor(R.color.blue));
                    favorite_delete.setText("删除" + "(" + number + ")");
                }
                initAllSelectView(!allSelected);
            }
        });
    }

    private void initAllSelectView(boolean flag) {
        allSelected =flag;
    }
    /**
     * Shows a toast if nothing is selected. Otherwise it asks for confirmation, and only the
     * dialog's right button deletes anything.
     */
    @OnClick(R.id.favorite_delete)
    void delete() {
        if(!hasSelected()){
            ToastUtil.showMessage(mCtx,"请选择要删除的内容",Toast.LENGTH_LONG);
            return;
        }
        mExamDialog = new ExamDialog(mCtx)
                .setGreenTitle("删除所选内容")
                .setContent("确定删除所选内容吗？")
                .setLeftWithColor("取消", Color.parseColor("#00b7ee"))
                .setLeftClick(new ExamDialog.LeftClick() {
                    @Override
                    public void clickLeft(ExamDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setRightWithColor("确定", Color.parseColor("#00b7ee"))
                .setRightClick(new ExamDialog.RightClick() {
                    @Override
                    public void clickRight(ExamDialog dialog) {
                        dialog.dismiss();

                        // For example, 5 rows with 2 selected leave 3 rows shown at once and pass
                        // 2 beans on for deletion.
                        List<CourseDownloadBean> deletList = new ArrayList<>();
                        if (CheckUtil.isNotEmpty(datas)) {
                            List<CourseDownloadBean> showList = new ArrayList<>();
                            for (int i = 0; i < datas.size(); i++) {
                                if (!datas.get(i).isSelected()) {
                                    showList.add(datas.get(i));
                                } else {
                                    deletList.add(datas.get(i));
                                }
                            }
                            datas = showList;
                            adapter.setNewData(datas);
                        }
                        // deleteData removes the files and then reloads from the database, which
                        // replaces datas again.
                        deleteData(deletList);
                        initViewByStatus(EditStatusEnum.NORMAL);
                        number = 0;
                        // If the box was checked, this fires the listener, which unselects the
                        // remaining rows and resets the delete label.
                        favorite_chose_all.setChecked(false);
                    }
                });
        mExamDialog.show();
    }
    /**
     * Returns true at the first selected row.
     */
    private boolean hasSelected(){
        for(CourseDownloadBean bean:datas){
            if(bean.isSelected()){
                return true;
            }
        }
        return false;
    }
    /**
     * 删除所选课程的缓存视频
     */
    private void deleteData(List<CourseDownloadBean> deletList) {
        if(CheckUtil.isNotEmpty(deletList)){
            for(CourseDownloadBean bean:deletList){
                // Each course bean carries its list of downloaded videos, and the whole list is
                // handed to the download service to delete.
                YunduoDownloadService.getInstance().deleteDownLoadVideoList(bean.getList());
            }
            fillData();
        }
    }

    public EditStatusEnum getEditStatusEnum() {
        return editStatusEnum;
    }


    /**
     * Runs a synchronous query for the current user and company while the progress dialog shows.
     * It then refreshes the empty view and the title bar action.
     */
    private void fillData() {
        getIProgressDialog().show();
        datas = SqlUtil.getCourseDownLoadList(mDaoSession, Setting.getInstance(mCtx).getUserId(), Setting.getInstance(mCtx).getCompanyId());
        adapter.setNewData(datas);
        initViewByData();
        // The title bar action is shown only when at least one row is loaded.
        if(CheckUtil.isNotEmpty(adapter)&&adapter.getData().size()>0){
            ((MyDownloadActivityNew)mCtx).showOrHideTitleBarRight(View.VISIBLE);
        }else{
            ((MyDownloadActivityNew)mCtx).showOrHideTitleBarRight(View.GONE);
        }
        getIProgressDialog().dismiss();
    }

    /**
     * Recounts the selection from the beans, then syncs the checkbox. For example, with 4 rows all
     * selected and the box checked, deselecting one gives 3 instead of 4, so the box is unchecked
     * under syncingChoseAll and the other 3 stay selected.
     */
    private void getSelectNumber() {
        number = 0;
        // When datas is null or empty the delete label is left unchanged.
        if (CheckUtil.isNotEmpty(datas)) {
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).isSelected()) {
                    number++;
                }
            }
            if(number==0){
                favorite_delete.setEnabled(false);
                favorite_delete.setTextColor(getResources().getColor(R.color.news_grey));
                favorite_delete.setText("删除");
            }else{
                favorite_delete.setEnabled(true);
                favorite_delete.setTextColor(CommonUtil.getColor(R.color.blue));
                favorite_delete.setText("删除" + "(" + number + ")");
            }
        }
        if(favorite_chose_all.isChecked()){
            if(number!=0){
                if(number!=adapter.getData().size()){
                    syncingChoseAll = true;
                    favorite_chose_all.setChecked(false);
                    syncingChoseAll = false;
                }
            }else{
                // Here the box is unchecked without the guard, so the listener runs and clears
                // every row, which is already the case at zero.
                favorite_chose_all.setChecked(false);
            }
        }else{
            if(number!=0){
                if(!favorite_chose_all.isChecked()){
                    if(number==adapter.getData().size()){
                        // Once every row is picked by hand, checking the box runs the listener,
                        // which marks all rows and sets number to the row count.
                        favorite_chose_all.setChecked(true);
                    }
                }
            }
        }
    }

    /**
     * 跳转到课程缓存管理页面
     */
    private void toNextPage(CourseDownloadBean bean) {
        Intent intent = new Intent(mCtx, CacheManageActivity.class);
        intent.putExtra("COURSE_ID", bean.getList().get(0).getCourseId());
        startActivity(intent);
    }

    /**
     * NORMAL hides the option bar, clears every selection and resets the delete button and
     * checkbox. EDITED only shows the bar. Both then refresh the list or the empty hint.
     */
    public void initViewByStatus(EditStatusEnum status){
        this.editStatusEnum =status;
        switch (this.editStatusEnum){
            case NORMAL:
                favorite_option_layout.setVisibility(View.GONE);
                if(CheckUtil.isNotEmpty(datas)){
                    for(int i=0;i<datas.size();i++){
                        datas.get(i).setSelected(false);
                    }
                }
                favorite_delete.setEnabled(false);
                favorite_delete.setTextColor(getResources().getColor(R.color.news_grey));
                favorite_delete.setText("删除");
                favorite_chose_all.setChecked(false);
                adapter.setNewData(datas);
                break;
            case EDITED:
                favorite_option_layout.setVisibility(View.VISIBLE);
                initAllSelectView(true);
                break;
        }
        initViewByData();
    }
    private EditStatusEnum changeEditStatus() {
        EditStatusEnum enumT = EditStatusEnum.NORMAL;
        if (this.editStatusEnum == EditStatusEnum.NORMAL) {
            enumT = EditStatusEnum.EDITED;
        }
        return enumT;
    }

    /**
     * With no rows it hides the list and shows the empty hint. Otherwise it shows the list and
     * asks the host to show its cache manager hint.
     */
    private void initViewByData(){
        if(CheckUtil.isNotEmpty(adapter)){
            adapter.notifyDataSetChanged();
            if(adapter.getItemCount()<=0){
                swipe_target.setVisibility(View.GONE);
                showEmptyHintView();
            }else{
                swipe_target.setVisibility(View.VISIBLE);
                empty.setVisibility(View.GONE);
                ((MyDownloadActivityNew)mCtx).showOrHideCacheManagerHint(View.VISIBLE);
            }
        }
    }
    /**
     * Builds the spannable "no cached content" text and the background image for the empty hint
     * view.
     */
    private void showEmptyHintView() {
        SimplifySpanBuild ssb = new SimplifySpanBuild();
        SpecialTextUnit hintString = new SpecialTextUnit("暂无缓存内容");
        ssb.append(hintString);
        empty.setHintContent(ssb.build());
        empty.setImageBg(R.mipmap.download_new_bg);
        empty.setVisibility(View.VISIBLE);
    }
}
