/*
 * Hosts the downloads screen as a ViewPager with up to two pages: a MyVideoDownLoadFragment and a
 * MyRecordedVideoDownLoadFragment, chosen by the flags on the first SysConfigService row in the
 * local database. The toolbar's right button toggles editStatusEnum and forwards the new mode to
 * the current page's fragment through its initViewByStatus. Any page drag forces NORMAL on both
 * the activity and the current fragment, and disables the button until the pager is idle again. A
 * header text shows available and total SD storage, and two public methods let other code hide
 * that text or the edit button.
 */
package com.rendanor.app.view.activity;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.iwgang.simplifyspan.SimplifySpanBuild;

import com.aozhuo.edu.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.rendanor.app.view.fragment.MyRecordedVideoDownLoadFragment;
import com.rendanor.app.view.fragment.MyVideoDownLoadFragment;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.data.DeviceInfoManager;
import com.dravadex.yunduoketang.database.bean.SysConfigService;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.service.YunduoDownloadService;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.DrawableUtils;
import com.dravadex.yunduoketang.util.FileUtils;
import com.dravadex.yunduoketang.view.adapter.BasePagerAdapter;
import com.dravadex.yunduoketang.view.bean.CourseDownloadBean;
import com.dravadex.yunduoketang.view.typeEnum.EditStatusEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * 我的缓存  适应直播和录播两种
 */

public class MyDownloadActivityNew extends BaseActivity {


    @BindView(R.id.toolbar_left)
    Button mBack;
    @BindView(org.brtc.R.id.title)
    TextView mTitle;
    @BindView(R.id.toolbar_right)
    Button toolbar_right;
    @BindView(R.id.yd_dl_my_download_sliding_tab_layout)
    SlidingTabLayout slidingtablayout;
    @BindView(R.id.yd_dlr_my_download_view_page)
    ViewPager mViewPager;
    @BindView(R.id.yd_dl_tv_cache_manage_hint)
    TextView yd_dl_tv_cache_manage_hint;

    List<CourseDownloadBean> datas;

    EditStatusEnum editStatusEnum;

    /**
     * Both fragments are created in initSlidingTabLayout even when the configuration leaves one of
     * them out of the pager.
     */
    MyVideoDownLoadFragment videoFragment;
    MyRecordedVideoDownLoadFragment replayFragment;
    //索引导航
    String[] titles = {"录播缓存","直播缓存"};


    @Inject
    DaoSession mDaoSession;

    @Inject
    NetManager mNetManager;

    BasePagerAdapter basePagerAdapter;


    @OnClick(R.id.toolbar_left)
    void back() {
        finish();
    }

    @OnClick(R.id.toolbar_right)
    void option(){
        initViewByStatus(changeEditStatus());
    }



    public EditStatusEnum getEditStatusEnum() {
        return editStatusEnum;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_download_new);
        ButterKnife.bind(this);
        // The result is discarded; the call is made only for what getInstance itself does before
        // the pages are built.
        YunduoDownloadService.getInstance();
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
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mBack.setCompoundDrawables(drawable,null,null,null);
        initDownloadHintView();
        // basePagerAdapter is created here and must exist before any option click or page drag,
        // since both call getItem on it.
        initSlidingTabLayout();
        initViewByStatus(EditStatusEnum.NORMAL);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 0 is ViewPager.SCROLL_STATE_IDLE. Any other state disables the edit button
                // and resets to NORMAL, so edit mode never carries over to another page.
                if(state == 0){
                    toolbar_right.setEnabled(true);
                }else {
                    toolbar_right.setEnabled(false);
                    changeEditStatusToNormal();
                }
            }
        });
    }

    /**
     * Resets the activity label and the current page's fragment. Any page that is not a
     * MyVideoDownLoadFragment is cast to MyRecordedVideoDownLoadFragment, so the pager must hold
     * only those two types.
     */
    private void changeEditStatusToNormal() {
        initViewByStatus(EditStatusEnum.NORMAL);
        if(basePagerAdapter.getItem(mViewPager.getCurrentItem()) instanceof MyVideoDownLoadFragment){
            ((MyVideoDownLoadFragment)basePagerAdapter.getItem(mViewPager.getCurrentItem())).initViewByStatus(EditStatusEnum.NORMAL);

        }else {
            ((MyRecordedVideoDownLoadFragment)basePagerAdapter.getItem(mViewPager.getCurrentItem())).initViewByStatus(EditStatusEnum.NORMAL);
        }
    }

    private void initSlidingTabLayout() {
        // 按系统配置决定显示哪些缓存页
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        videoFragment = MyVideoDownLoadFragment.newInstance(mDaoSession,this,0);
        replayFragment = MyRecordedVideoDownLoadFragment.newInstance(mDaoSession,this,1);
        // Only the first row is read, so the table must hold at least one row.
        List<SysConfigService> list = mDaoSession.getSysConfigServiceDao().loadAll();
        // A page is added only when its flag is non-empty and equals 1. For example, with
        // ServiceVideoDownLoad 1 and CacheDownload 0, only the video page is added.
        if(CheckUtil.isNotEmpty(list.get(0).getServiceVideoDownLoad()) && list.get(0).getServiceVideoDownLoad() == 1){
            fragmentList.add(videoFragment);
        }
        if(CheckUtil.isNotEmpty(list.get(0).getCacheDownload()) && list.get(0).getCacheDownload() == 1){
            fragmentList.add(replayFragment);
        }
        // Both titles are passed to the pager adapter even when only one page was added.
        List<String> stringList = Arrays.asList(titles);

        basePagerAdapter = new BasePagerAdapter(getSupportFragmentManager(),fragmentList, stringList,stringList);
        mViewPager.setAdapter(basePagerAdapter);

        // Tabs are shown only when there are two pages; with a single page, the tab bar is hidden
        // and the pager shows just that fragment.
        if(fragmentList.size()>1){
            slidingtablayout.setViewPager(mViewPager,titles);
            slidingtablayout.setCurrentTab(0);
            slidingtablayout.setIndicatorColor(CommonUtil.getColor(R.color.blue));
            slidingtablayout.setTextSelectColor(CommonUtil.getColor(R.color.black));
            slidingtablayout.setUnderlineColor(CommonUtil.getColor(R.color.tab_underline_color));
            slidingtablayout.setTextUnselectColor(CommonUtil.getColor(R.color.chat_name_other_people));
            slidingtablayout.setDividerColor(CommonUtil.getColor(R.color.tab_underline_color));
            slidingtablayout.notifyDataSetChanged();
        }else {
            slidingtablayout.setVisibility(View.GONE);
        }
    }

    private void initDownloadHintView() {
        // Both sizes are formatted through FileUtils, and the hint reads as available over total.
        String availableSize = FileUtils.getFileSizeBySize(DeviceInfoManager.getInstance(this).getSDAvailableSize());
        String totalSize = FileUtils.getFileSizeBySize(DeviceInfoManager.getInstance(this).getSDTotalSize());
        SimplifySpanBuild simplifySpanBuild = new SimplifySpanBuild();
        simplifySpanBuild.append("可用:"+availableSize).append(" / ").append("总共").append(totalSize);
        yd_dl_tv_cache_manage_hint.setText(simplifySpanBuild.build());
    }

    /**
     * 是否展示缓存管理提示
     * @param status
     */
    public void showOrHideCacheManagerHint(int status){
        // status is a View visibility constant such as View.VISIBLE or View.GONE.
        yd_dl_tv_cache_manage_hint.setVisibility(status);
    }

    /**
     * 是否展示标题右侧编辑
     * @param status
     */
    public void showOrHideTitleBarRight(int status){
        toolbar_right.setVisibility(status);
    }

    /**
     * 初始化View
     * @param mEditStatusEnum
     */
    private void initViewByStatus(EditStatusEnum mEditStatusEnum) {
        // Only the toolbar label changes here; the fragments are updated by changeEditStatus or
        // changeEditStatusToNormal.
        editStatusEnum = mEditStatusEnum;
        switch (editStatusEnum) {
            case NORMAL:
                toolbar_right.setText(R.string.option_edited);
                break;
            case EDITED:
                toolbar_right.setText(R.string.option_cancel);
                break;
        }
    }

    /**
     * Before returning the new mode, this pushes it to the current fragment, and option() then
     * updates the activity's label. From NORMAL on the video page, the video fragment receives
     * EDITED and the label becomes option_cancel.
     */
    private EditStatusEnum changeEditStatus() {
        if (editStatusEnum == EditStatusEnum.NORMAL) {
            if (basePagerAdapter.getItem(mViewPager.getCurrentItem()) instanceof MyVideoDownLoadFragment) {
                ((MyVideoDownLoadFragment) basePagerAdapter.getItem(mViewPager.getCurrentItem())).initViewByStatus(EditStatusEnum.EDITED);

            } else {
                ((MyRecordedVideoDownLoadFragment) basePagerAdapter.getItem(mViewPager.getCurrentItem())).initViewByStatus(EditStatusEnum.EDITED);
            }
            return EditStatusEnum.EDITED;
        } else {
            if (basePagerAdapter.getItem(mViewPager.getCurrentItem()) instanceof MyVideoDownLoadFragment) {
                ((MyVideoDownLoadFragment) basePagerAdapter.getItem(mViewPager.getCurrentItem())).initViewByStatus(EditStatusEnum.NORMAL);

            } else {
                ((MyRecordedVideoDownLoadFragment) basePagerAdapter.getItem(mViewPager.getCurrentItem())).initViewByStatus(EditStatusEnum.NORMAL);
            }
            return EditStatusEnum.NORMAL;
        }
    }



}
