/*
 * Shows the downloaded courses for the user and company ids stored in Setting, and lets the user
 * switch into an edit mode to select and delete them. onResume reloads datas from the local
 * database through SqlUtil and hands it to the adapter. initViewByStatus and initViewByData then
 * bring the toolbar label, the bottom option bar and the empty hint in line with the current mode
 * and item count. The editStatusEnum field is shared with item clicks: in NORMAL a click opens
 * CacheManageActivity, and in EDITED it toggles that item's selection. Delete confirms through
 * ExamDialog, drops the selected rows from datas, passes their videos to YunduoDownloadService for
 * deletion and returns to NORMAL.
 */
package com.rendanor.app.view.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.service.YunduoDownloadService;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.DrawableUtils;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.util.SqlUtil;
import com.dravadex.yunduoketang.view.adapter.MyDownloadAdapter;
import com.dravadex.yunduoketang.view.bean.CourseDownloadBean;
import com.dravadex.yunduoketang.view.dialog.ExamDialog;
import com.dravadex.yunduoketang.view.typeEnum.EditStatusEnum;
import com.dravadex.yunduoketang.view.widget.EmptyHintView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MyDownloadActivity extends BaseActivity {


    @BindView(R.id.toolbar_left)
    Button mBack;
    @BindView(org.brtc.R.id.title)
    TextView mTitle;
    @BindView(R.id.toolbar_right)
    Button toolbar_right;

    List<CourseDownloadBean> datas;

    MyDownloadAdapter adapter;

    /**
     * Null until initView calls initViewByStatus(NORMAL) from onCreate; item clicks, option() and
     * getEditStatusEnum all read it.
     */
    EditStatusEnum editStatusEnum;

    /**
     * The value the next press of the select-all button applies to every item; initAllSelectView
     * keeps this flag and the button label in step.
     */
    boolean allSelected=false;

    @BindView(R.id.swipe_target)
    RecyclerView swipe_target;

    @BindView(R.id.my_course_empty)
    EmptyHintView empty;

    @Inject
    DaoSession mDaoSession;

    @BindView(R.id.favorite_option_layout)
    LinearLayout favorite_option_layout;
    @BindView(R.id.favorite_chose_all)
    Button favorite_chose_all;

    @Inject
    NetManager mNetManager;

    ExamDialog mExamDialog;


    @OnClick(R.id.toolbar_left)
    void back() {
        finish();
    }

    @OnClick(R.id.toolbar_right)
    void option(){
        initViewByStatus(changeEditStatus());
    }

    @OnClick(R.id.favorite_chose_all)
    void choseAll(){
        // Every item receives the current flag, and then the flag flips, so presses alternate
        // between selecting and clearing. Entering EDITED sets the flag true, so the first press
        // selects all and sets it false, and the second press clears all.
        if(CheckUtil.isNotEmpty(datas)){
            for(int i=0;i<datas.size();i++){
                datas.get(i).setSelected(allSelected);
            }
            adapter.setNewData(datas);
        }
        initAllSelectView(!allSelected);
    }

    private void initAllSelectView(boolean selected) {
        allSelected=selected;
        if(allSelected){
            favorite_chose_all.setText(R.string.all_chose);
        }else {
            favorite_chose_all.setText(R.string.all_cancel);
        }
    }


    @OnClick(R.id.favorite_delete)
    void delete() {
        mExamDialog = new ExamDialog(this).setGreenTitle("删除所选内容").setContent("确定删除所选内容吗？")
                .setLeft("取消").setLeftClick(new ExamDialog.LeftClick() {
                    @Override
                    public void clickLeft(ExamDialog dialog) {
                        dialog.dismiss();
                    }
                }).setRight("确定").setRightClick(new ExamDialog.RightClick() {
                    @Override
                    public void clickRight(ExamDialog dialog) {
                        dialog.dismiss();
                        List<CourseDownloadBean> deleteData = new ArrayList<>();
                        if (CheckUtil.isNotEmpty(datas)) {
                            List<CourseDownloadBean> tempDatas = new ArrayList<>();
                            // One pass splits items by their selected flag into a kept list and a
                            // delete list. With three items where only the middle one is selected,
                            // datas becomes the first and third, and the middle one goes to
                            // deleteData.
                            for (int i = 0; i < datas.size(); i++) {
                                if (!datas.get(i).isSelected()) {
                                    tempDatas.add(datas.get(i));
                                } else {
                                    deleteData.add(datas.get(i));
                                }
                            }
                            // Replacing datas means the positions used by later item clicks match
                            // the list the adapter now holds.
                            datas = tempDatas;
                            adapter.setNewData(datas);
                        }

                        /**
                         * 调用删除方法 删除本地数据
                         */
                        deleteData(deleteData);
                        // Returning to NORMAL clears any leftover selection flags and hides the
                        // option bar. Through initViewByData it also shows the empty hint if
                        // nothing is left.
                        initViewByStatus(EditStatusEnum.NORMAL);
                    }
                });
        mExamDialog.show();
    }

    /**
     * 调用删除方法 删除本地数据
     * @param deleteData
     */
    private void deleteData(List<CourseDownloadBean> deleteData) {
        // Each selected course hands its whole video list to the download service; an empty or
        // null list deletes nothing.
        if(CheckUtil.isNotEmpty(deleteData)) {
            for(CourseDownloadBean courseDownloadBean :deleteData){
                YunduoDownloadService.getInstance().deleteDownLoadVideoList(courseDownloadBean.getList());
            }
        }
    }

    /**
     * Public accessor for the current mode; it returns null before initView has run.
     */
    public EditStatusEnum getEditStatusEnum() {
        return editStatusEnum;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_download);
        // Binding has to come before initView, because initView writes to the bound views.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void createComponent() {
        super.createComponent();
        ((YunApplation) getApplication()).getAppComponent().inject(this);
    }

    private void initView() {
        mTitle.setText(R.string.my_download);
        Drawable drawable = DrawableUtils.tintDrawable(CommonUtil.getDrawable(R.mipmap.fanhui), ColorStateList.valueOf(CommonUtil.getColor(R.color.navigation_title_color)));
        // setCompoundDrawables draws using the drawable's bounds, so without this the back icon
        // would have zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mBack.setCompoundDrawables(drawable,null,null,null);

        adapter = new MyDownloadAdapter(this);
        swipe_target.setAdapter(adapter);
        swipe_target.setLayoutManager(new LinearLayoutManager(mCtx));
        swipe_target.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes datas directly, so datas must be the same list last given
                // to the adapter.
                CourseDownloadBean data = datas.get(position);
                if (editStatusEnum == EditStatusEnum.NORMAL) {
                    toNextPage(data);
                } else {
                    data.setSelected(!data.isSelected());
                    datas.set(position, data);
                    // Redraws the list so the toggled selection state shows.
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // datas is still null at this point, so only the toolbar and option bar are set here; the
        // list itself is filled in onResume.
        initViewByStatus(EditStatusEnum.NORMAL);

    }

    /**
     * 获取当前课件数据填充到页面
     */
    private void fillData() {
        // Runs on every onResume, so changes made in CacheManageActivity appear when the user
        // comes back.
        datas = SqlUtil.getCourseDownLoadList(mDaoSession, Setting.getInstance(this).getUserId(), Setting.getInstance(this).getCompanyId());
        adapter.setNewData(datas);
        initViewByData();
    }

    @Override
    protected void onResume() {
        fillData();
        super.onResume();
    }



    private void toNextPage(CourseDownloadBean data) {
        Intent intent = new Intent(this, CacheManageActivity.class);
        // Only the first video's course id is sent, so each bean's list must hold at least one
        // entry.
        intent.putExtra("COURSE_ID",data.getList().get(0).getCourseId());
        startActivity(intent);
    }

    /**
     * 初始化View
     * @param mEditStatusEnum
     */
    private void initViewByStatus(EditStatusEnum mEditStatusEnum) {
        editStatusEnum = mEditStatusEnum;
        switch (editStatusEnum) {
            case NORMAL:
                toolbar_right.setText(R.string.option_edited);
                favorite_option_layout.setVisibility(View.GONE);

                if(CheckUtil.isNotEmpty(datas)) {
                    for (int i=0;i<datas.size();i++){
                        datas.get(i).setSelected(false);
                    }
                }
                adapter.setNewData(datas);
                break;
            case EDITED:
                toolbar_right.setText(R.string.option_complete);
                favorite_option_layout.setVisibility(View.VISIBLE);
                // Entering edit mode resets select-all, so the first press selects every item.
                initAllSelectView(true);
                break;
        }
        //设置编辑和列表为空时的显示UI
        initViewByData();
    }

    /**
     * Returns the opposite mode; any value other than NORMAL, including null, maps to NORMAL.
     */
    private EditStatusEnum changeEditStatus() {
        if (editStatusEnum == EditStatusEnum.NORMAL) {
            return EditStatusEnum.EDITED;
        } else {
            return EditStatusEnum.NORMAL;
        }
    }

    private void initViewByData() {
        // When the adapter has no items, the edit button and the list are hidden and the empty
        // hint is shown, so edit mode cannot be entered on an empty list.
        if (CheckUtil.isNotEmpty(adapter)) {
            adapter.notifyDataSetChanged();
            if(adapter.getItemCount()>0) {
                toolbar_right.setVisibility(View.VISIBLE);
                swipe_target.setVisibility(View.VISIBLE);
                empty.setVisibility(View.GONE);
            }else {
                toolbar_right.setVisibility(View.GONE);
                swipe_target.setVisibility(View.GONE);
                showEmptyHintView();
            }
        }

    }

    private void showEmptyHintView() {
        SimplifySpanBuild simplifySpanBuild = new SimplifySpanBuild();
        SpecialTextUnit allUnit = new SpecialTextUnit("暂无缓存内容");
        simplifySpanBuild.append(allUnit);
        empty.setHintContent(simplifySpanBuild.build());
        empty.setVisibility(View.VISIBLE);
    }

}
