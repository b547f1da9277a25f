/*
 * Shows the user's favorites in one or two pages, each a fragment in a pager. The tab strip is
 * hidden when there is only one page. initTab reads the first stored SysConfigService row to
 * decide whether a course-package page joins the course page, then builds the adapter and tab
 * strip over tabFragments. Toolbar and bottom-bar clicks go to whichever fragment the pager shows.
 * Fragments report their edit state back through callBack, which sets the option label, the bottom
 * option layout and the select-all label. initTab uses mDaoSession and mNetManager, so both must
 * be injected before onCreate calls initView.
 */
package com.rendanor.app.view.activity;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aozhuo.edu.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.rendanor.app.view.fragment.FavoriteBaseFragment;
import com.rendanor.app.view.fragment.FavoriteBaseFragment.CallBack;
import com.rendanor.app.view.fragment.FavoriteBaseFragment.Mode;
import com.rendanor.app.view.fragment.FavoriteCourseFragment;
import com.rendanor.app.view.fragment.FavoriteCoursePackageFragment;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.database.bean.SysConfigService;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.DrawableUtils;
import com.dravadex.yunduoketang.util.StringUtils;
import com.dravadex.yunduoketang.view.adapter.BasePagerAdapter;
import com.dravadex.yunduoketang.view.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FavoriteActivity extends BaseActivity {

    @BindView(org.brtc.R.id.title)
    TextView mTitle;
    @BindView(R.id.toolbar_left)
    Button mBack;
    @BindView(R.id.toolbar_right)
    Button mOption;
    @BindView(R.id.favorite_option_layout)
    LinearLayout mOptionLayout;
    @BindView(R.id.vp_content)
    NoScrollViewPager mVpContent;
    @BindView(R.id.favorite_chose_all)
    Button checkAll;
    @BindView(R.id.tl_2)
    SlidingTabLayout slidingtablayout;

    @OnClick(R.id.toolbar_left)
    void back() {

        finish();
    }

    /**
     * The activity keeps no edit state of its own; the fragment at the pager's current index
     * receives the toggle.
     */
    @OnClick(R.id.toolbar_right)
    void option() {
        // The pager index matches the tabFragments index because the adapter in initTab is built
        // over this same list.
        FavoriteBaseFragment fragment = (FavoriteBaseFragment) tabFragments.get(mVpContent.getCurrentItem());
        fragment.option();
    }

    @OnClick(R.id.favorite_chose_all)
    void choseAll() {
        FavoriteBaseFragment fragment = (FavoriteBaseFragment) tabFragments.get(mVpContent.getCurrentItem());
        fragment.choseAll();
    }

    @OnClick(R.id.favorite_delete)
    void delete() {
        FavoriteBaseFragment fragment = (FavoriteBaseFragment) tabFragments.get(mVpContent.getCurrentItem());
        fragment.deleteAll();
    }

    /**
     * Fragments in pager order: index 0 is always the course page and index 1, when present, the
     * course-package page. Only initTab fills it, and it clears the list first.
     */
    ArrayList<Fragment> tabFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_favorite);
        // Binding has to come before initView, which reads the bound views at once.
        ButterKnife.bind(this);
        initView();


    }

    @Inject
    DaoSession mDaoSession;

    @Inject
    public NetManager mNetManager;

    @Override
    protected void createComponent() {
        super.createComponent();
        ((YunApplation) getApplication()).getAppComponent().inject(this);
    }

    private void initView() {
        mOption.setVisibility(View.GONE);
        mTitle.setText(R.string.my_favorte);
        Drawable leftDrawable = DrawableUtils.tintDrawable(CommonUtil.getDrawable(R.mipmap.fanhui), ColorStateList.valueOf(CommonUtil.getColor(R.color.navigation_title_color)));
        // setCompoundDrawables draws nothing without bounds, so the tinted back icon gets its own
        // minimum size as bounds.
        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
        mBack.setCompoundDrawables(leftDrawable, null, null, null);
        mOption.setText(R.string.delete);//默认文案
        initTab();
    }


    public void initOptionViewible(int countFragment) {
    }

    /**
     * Status 0 counts as the normal state, with the delete label and the bottom bar hidden. Any
     * other value shows the cancel label and the bottom bar holding select-all and delete. Either
     * way the select-all label is refreshed after.
     */
    private void initOptionByStatus(int i, boolean isAllChecked) {
        if (i == 0) {
            mOption.setText(R.string.delete);
            mOptionLayout.setVisibility(View.GONE);
        } else {
            mOption.setText(R.string.cancel);
            mOptionLayout.setVisibility(View.VISIBLE);
        }
        initCheckAll(isAllChecked);
    }


    /**
     * When every item is checked, the button offers to invert the selection; otherwise it offers
     * select-all.
     */
    private void initCheckAll(boolean isAllChecked) {

        if (isAllChecked) {
            checkAll.setText("反选");
        } else {
            checkAll.setText(R.string.all_chose);
        }

    }

    private void initTab() {
        // Only the first SysConfigService row is read. An empty table leaves configService null,
        // so isHaveTab is false and only the course page is built.
        List<SysConfigService> allService = mDaoSession.getSysConfigServiceDao().loadAll();
        SysConfigService configService = null;
        if(CheckUtil.isNotEmpty(allService)){
            configService = allService.get(0);
        }
        // Example: getServiceClassPackage() of 1 gives two pages and a visible tab strip; 0 or any
        // other value gives one page and a hidden strip.
        boolean isHaveTab = CheckUtil.isNotEmpty(configService) && configService.getServiceClassPackage() == 1;//机构中选课包是否启用
        int countFragment = isHaveTab ? 2 : 1;
        tabFragments.clear();
        tabFragments.add(FavoriteCourseFragment.newInstance(this, Mode.MODE_COURSE, mNetManager, mDaoSession, callBack));
        List<String> titles = new ArrayList<>();
        titles.add(StringUtils.getStringByKey(this, R.string.course));
        if (isHaveTab) {
            titles.add(StringUtils.getStringByKey(this, R.string.coursepackage));
            tabFragments.add(FavoriteCoursePackageFragment.newInstance(this, Mode.MODE_COURSE_PACKAGE, mNetManager, mDaoSession, callBack));
        }

        // setViewPager takes the titles as an array, and their order must match tabFragments so
        // that tab i labels page i.
        String[] mTitles = new String[titles.size()];
        titles.toArray(mTitles);

        BasePagerAdapter homePageAdapter = new BasePagerAdapter(getSupportFragmentManager(), tabFragments);
        mVpContent.setAdapter(homePageAdapter);
        slidingtablayout.setIndicatorColor(CommonUtil.getColor(R.color.blue));
        slidingtablayout.setTextSelectColor(CommonUtil.getColor(R.color.blue));
        slidingtablayout.setUnderlineColor(CommonUtil.getColor(R.color.tab_underline_color));
        slidingtablayout.setTextUnselectColor(CommonUtil.getColor(R.color.chat_name_other_people));
        slidingtablayout.setDividerColor(CommonUtil.getColor(R.color.tab_underline_color));
        slidingtablayout.setViewPager(mVpContent, mTitles);
        slidingtablayout.setOnTabSelectListener(new OnTabSelectListener() {

            @Override
            public void onTabSelect(int position) {
                FavoriteBaseFragment fragment = (FavoriteBaseFragment) tabFragments.get(position);
                // On a tab switch the new fragment's status and checkAllStatus are applied again,
                // so the shared toolbar and bottom bar show that page's state and not the previous
                // one's.
                initOptionByStatus(fragment.getStatus(), fragment.checkAllStatus);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        if (countFragment == 1) {
            slidingtablayout.setVisibility(View.GONE);
        } else {
            slidingtablayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The same instance goes to every fragment in initTab. No method reads its Mode argument, so
     * each page's report updates the shared controls the same way.
     */
    CallBack callBack = new CallBack() {

        @Override
        public void delectCallBack(Mode mode) {
            // After a delete the controls go back to the normal state, but the select-all label is
            // left as it was.
            mOption.setText(R.string.delete);
            mOptionLayout.setVisibility(View.GONE);
        }

        @Override
        public void optionCallBack(Mode mode, int status, boolean isAllChecked) {

            initOptionByStatus(status, isAllChecked);

        }

        @Override
        public void checkAllCallBack(Mode mode, boolean isAllChecked) {
            initCheckAll(isAllChecked);
        }

    };
}
