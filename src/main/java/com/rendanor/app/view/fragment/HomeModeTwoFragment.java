/*
 * Builds the template-two home page as one RecyclerView whose content is made entirely of footer
 * views on HomeBaseAdapter, under a SmartRefreshLayout. Each reload first strips every footer and
 * asks HomePresenter for data; the set/show methods then append the banner, navigation grid,
 * headlines and course sections in the order they are called, skipping any whose data is empty.
 * The banner, grid and headline views are inflated once in initView and reused across reloads,
 * while each course section is inflated anew. Visibility callbacks pause and resume the banner and
 * run a reload that refresh(true) deferred.
 */
package com.rendanor.app.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aozhuo.edu.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.rendanor.app.view.activity.NewsActivity;
import com.rendanor.app.view.activity.VipAreaMoreActivity;
import com.rendanor.app.view.fragment.base.HomeBaseFragment;
import com.rendanor.app.view.fragment.presenter.HomePresenter;
import com.dravadex.yunduoketang.database.bean.MenuBarBean;
import com.dravadex.yunduoketang.database.bean.SysConfigService;
import com.dravadex.yunduoketang.database.dao.MenuBarBeanDao;
import com.dravadex.yunduoketang.net.response.bean.CourseBeanSection;
import com.dravadex.yunduoketang.net.response.bean.CourseItemListBean;
import com.dravadex.yunduoketang.net.response.bean.CourseModuleListBean;
import com.dravadex.yunduoketang.net.response.bean.CoursePackageBean;
import com.dravadex.yunduoketang.net.response.bean.CycleBean;
import com.dravadex.yunduoketang.net.response.bean.HeadLineListBean;
import com.dravadex.yunduoketang.net.response.bean.MainPageBean;
import com.dravadex.yunduoketang.net.response.bean.NewsListBean;
import com.dravadex.yunduoketang.net.response.bean.QuestionsBean;
import com.dravadex.yunduoketang.net.response.bean.TikuListBean;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.view.adapter.BannerViewPagerAdapter;
import com.dravadex.yunduoketang.view.adapter.HomeBaseAdapter;
import com.dravadex.yunduoketang.view.adapter.HomeMode2TableAdapter;
import com.dravadex.yunduoketang.view.adapter.HomeXinRuiCourseAdapter;
import com.dravadex.yunduoketang.view.adapter.XrInfoAdapter;
import com.dravadex.yunduoketang.view.bean.HomeTopTabBean;
import com.dravadex.yunduoketang.view.typeEnum.ThemeModeEnum;
import com.zhouwei.mzbanner.MZBannerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Home page in template two: under pull-to-refresh, one list whose sections are footer views added
 * in the order HomeBaseFragment draws them: the banner, the navigation grid (the school's "appHead"
 * menu), the headlines and the course sections.
 */
public class HomeModeTwoFragment extends HomeBaseFragment {

    /** Navigation entries per grid row. */
    private static final int NAV_COLUMNS = 4;

    RecyclerView mCourseList;
    SmartRefreshLayout swipeToLoadLayout;

    /**
     * Outer adapter created with no data; every visible section is one of its footer views.
     */
    private HomeBaseAdapter mBaseAdapter;
    /**
     * Banner, navigation grid and headline containers, inflated once and added back as footers on
     * each reload.
     */
    private View mBannerView;
    private MZBannerView<CycleBean> mBanner;
    private LinearLayout mTablePage;
    private View mInformation;
    private XrInfoAdapter mInfoAdapter;
    /**
     * Set by refresh(boolean) and consumed by the next onUserVisible.
     */
    private boolean isNeedRefresh;
    /**
     * Menu rows behind the current grid, kept so navJump can map a tapped tab back to its page
     * code by name.
     */
    private List<MenuBarBean> mNavMenus = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    protected void initView(Bundle savedInstanceState) {
        // The content view must be set before super.initView binds mCourseList and
        // swipeToLoadLayout from it.
        setContentView(R.layout.fragment_home_mode2);
        // Binds mCourseList and swipeToLoadLayout (HomeModeTwoFragment_ViewBinding).
        super.initView(savedInstanceState);
        mCourseList.setLayoutManager(new LinearLayoutManager(getContext()));
        mCourseList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mBaseAdapter = new HomeBaseAdapter(getActivity(), null);
        mCourseList.setAdapter(mBaseAdapter);

        // Inflated without a parent because the adapter attaches them as footers later.
        mBannerView = View.inflate(getActivity(), R.layout.view_home_mode1_header, null);
        mBanner = mBannerView.findViewById(R.id.banner);
        mTablePage = (LinearLayout) View.inflate(getActivity(), R.layout.view_home_rv_header_page, null);
        mInformation = View.inflate(getActivity(), R.layout.view_xr_information, null);
        RecyclerView infoList = mInformation.findViewById(R.id.info_recycle_list);
        infoList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mInfoAdapter = new XrInfoAdapter(null);
        infoList.setAdapter(mInfoAdapter);
    }

    @Override
    protected void setListener() {
        // Pull-to-refresh only starts a reload; the spinner is stopped in refreshComplete.
        swipeToLoadLayout.setOnRefreshListener(refreshLayout -> doRefresh());
        mInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                jumpToNewsDetail((HeadLineListBean) adapter.getItem(position));
            }
        });
        // The headline section's header opens the full news list titled 头条资讯.
        mInformation.findViewById(R.id.info_on_click_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NewsActivity.class);
                intent.putExtra("homeTabTitle", "头条资讯");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onFirstUserVisible(boolean isVisibleToUser) {
        // Loads on first show only when the page is really visible to the user.
        if (isVisibleToUser) {
            doRefresh();
        }
    }

    @Override
    public void onUserVisible() {
        // Resumes the banner autoplay that onUserInvisible paused.
        if (mBanner != null) {
            mBanner.start();
        }
        if (isNeedRefresh) {
            // The flag is cleared before reloading, so one refresh(true) causes at most one
            // reload.
            isNeedRefresh = false;
            doRefresh();
        }
    }

    @Override
    public void onUserInvisible() {
        // Stops any running pull-to-refresh animation and pauses autoplay while hidden.
        refreshComplete();
        if (mBanner != null) {
            mBanner.pause();
        }
    }

    /** Marks a reload for the next time the page is shown. */
    @Override
    protected void refresh(boolean needRefresh) {
        isNeedRefresh = needRefresh;
    }

    /** Every section is added again as a footer, so the old ones go first. */
    private void doRefresh() {
        mBaseAdapter.removeAllFooterView();
        mHomePresenter.getOnlineData();
    }

    @Override
    public void refreshComplete() {
        // Guards against being called before the layout is bound.
        if (swipeToLoadLayout != null) {
            swipeToLoadLayout.finishRefresh();
        }
    }

    @Override
    public void setTopDatas(ArrayList<CycleBean> cycleBeans) {
        // A null or empty list adds no banner, so the section is absent from this reload.
        if (CheckUtil.isEmpty(cycleBeans)) {
            return;
        }
        // The click listener indexes this copy, so later changes to the caller's list cannot shift
        // which page a tap opens.
        final List<CycleBean> pages = new ArrayList<>(cycleBeans);
        mBaseAdapter.addFooterView(mBannerView);
        ViewGroup.LayoutParams params = mBanner.getLayoutParams();
        // Height is 0.515 of the screen width, rounded: on a 1080-pixel-wide screen, 1080 × 0.515
        // = 556.2, giving 556.
        params.height = (int) Math.round(getResources().getDisplayMetrics().widthPixels * 0.515);
        mBanner.setLayoutParams(params);
        mBanner.setIndicatorRes(R.drawable.lunbodian_icon1, R.drawable.lunbodian_icon2);
        mBanner.setPages(pages, () -> new BannerViewPagerAdapter(0));
        mBanner.setDelayedTime(6000);
        // i is the page position, looked up in the same copy the banner was given.
        mBanner.setBannerPageClickListener((view, i) -> mHomePresenter.selectBannerJump(pages.get(i)));
        mBanner.start();
    }

    @Override
    protected void showTable(SysConfigService sysconfig) {
        // Reads the navigation menus from the local database with pageType appHead, in ascending
        // Sequence order.
        List<MenuBarBean> menus = mDaoSession.getMenuBarBeanDao().queryBuilder()
                .where(MenuBarBeanDao.Properties.PageType.eq("appHead"))
                .orderAsc(MenuBarBeanDao.Properties.Sequence).list();
        // Null becomes an empty list so navJump can loop without a check.
        mNavMenus = menus == null ? new ArrayList<MenuBarBean>() : menus;
        List<HomeTopTabBean> tabs = mHomePresenter.convertTabList(mNavMenus, sysconfig, ThemeModeEnum.MODE_TWO);
        // No tabs means no grid footer.
        if (CheckUtil.isEmpty(tabs)) {
            return;
        }
        mBaseAdapter.addFooterView(mTablePage);
        RecyclerView table = mTablePage.findViewById(R.id.rv_table);
        table.setLayoutManager(new GridLayoutManager(getActivity(), NAV_COLUMNS));
        HomeMode2TableAdapter tableAdapter = new HomeMode2TableAdapter(getActivity(), tabs);
        // True only while every tab fits one row of NAV_COLUMNS: 3 or 4 tabs give true, 6 tabs
        // give false.
        tableAdapter.setSingleLine(tabs.size() <= NAV_COLUMNS);
        tableAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                navJump((HomeTopTabBean) adapter.getItem(position));
            }
        });
        table.setAdapter(tableAdapter);
    }

    /** Opens what a navigation entry stands for, found through its menu row's code. */
    private void navJump(HomeTopTabBean tab) {
        if (tab == null) {
            return;
        }
        // Tabs are matched to menus by name; with duplicate names the first menu in Sequence order
        // decides.
        for (MenuBarBean menu : mNavMenus) {
            if (menu.getName() != null && menu.getName().equals(tab.getName())) {
                // Only the NAV_COURSE, NAV_TIKU and NAV_VIP codes open a screen; any other code
                // does nothing.
                switch (menu.getPageCode()) {
                    case HomePresenter.NAV_COURSE:
                        jumpToCourseMore(new CourseBeanSection(true, tab.getName()));
                        break;
                    case HomePresenter.NAV_TIKU:
                        jumpToTikuListMore();
                        break;
                    case HomePresenter.NAV_VIP:
                        startActivity(new Intent(context, VipAreaMoreActivity.class));
                        break;
                    default:
                        break;
                }
                // Stops at the first name match, even when its code opens nothing.
                return;
            }
        }
    }

    @Override
    protected void showXRInformation(List<HeadLineListBean> headLineList) {
        // Null or empty headlines add no section.
        if (CheckUtil.isEmpty(headLineList)) {
            return;
        }
        TextView title = mInformation.findViewById(R.id.info_tv_title);
        title.setText("头条资讯");
        mBaseAdapter.addFooterView(mInformation);
        // The adapter gets its own copy of the list.
        mInfoAdapter.setNewData(new ArrayList<>(headLineList));
    }

    @Override
    protected void showTypeCourseView(String tabName, MainPageBean mainPageBean, SysConfigService sysconfig, String sectionType) {
        List<CourseBeanSection> sections = mHomePresenter.getSectionListByType(mainPageBean, sysconfig, sectionType, tabName);
        // No sections of this type means no footer.
        if (CheckUtil.isEmpty(sections)) {
            return;
        }
        // Each call inflates a fresh section and appends it after the footers earlier calls added,
        // so call order is screen order.
        View section = View.inflate(getActivity(), R.layout.view_xr_recommended_course, null);
        RecyclerView list = section.findViewById(R.id.xr_rv_recommended_course);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setOverScrollMode(View.OVER_SCROLL_NEVER);
        HomeXinRuiCourseAdapter adapter = new HomeXinRuiCourseAdapter(sections);
        adapter.setOnItemClickListener((a, view, position) -> {
            CourseBeanSection item = (CourseBeanSection) a.getItem(position);
            if (item == null) {
                return;
            }
            // A header row opens the type's full course list; any other row opens that course's
            // detail.
            if (item.isHeader) {
                jumpToCourseMore(item);
            } else {
                jumpToCourseDetail(item);
            }
        });
        list.setAdapter(adapter);
        mBaseAdapter.addFooterView(section);
    }

    // The sections below belong to the per-sequence layout (showViewBySort with a sequence), which
    // this template does not use.

    @Override
    protected void showTechnologyFrontierSection(String mTabName, CourseModuleListBean courseModuleListBean) {
    }

    @Override
    protected void showNewsSection(String mTabName, ArrayList<NewsListBean> newsList) {
    }

    @Override
    protected void showQaSection(String mTabName, ArrayList<QuestionsBean> questions) {
    }

    @Override
    protected void showSubjectSection(String mTabName, ArrayList<CourseItemListBean> itemList) {
    }

    @Override
    protected void showCoursePackageSection(String mTabName, ArrayList<CoursePackageBean> openCourse) {
    }

    @Override
    protected void showTiKuSection(String mTabName, ArrayList<TikuListBean> tikuList) {
    }
}
