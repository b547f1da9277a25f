/*
 * Builds a home page whose RecyclerView gets its sections as footer views of baseAdapter rather
 * than as list items. mHomePresenter, from the base class, fills them through the overridden show
 * and set callbacks. A reload removes every footer and asks that presenter for online data, and
 * each callback then appends its section, so sections stack in the order the callbacks run.
 * Visibility callbacks trigger the first load, start and pause the banner, and run a reload
 * deferred by refresh(true) or a subject change. A customer-service chat SDK is set up from the
 * first stored user row, and unread counts from it or from a main-thread event switch a dot on the
 * service icon.
 */
package com.rendanor.app.view.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aozhuo.edu.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sobot.chat.SobotApi;
import com.sobot.chat.api.model.Information;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.rendanor.app.view.activity.MainActivity;
import com.rendanor.app.view.activity.NewsActivity;
import com.rendanor.app.view.activity.XrSearchCourseTypeActivity;
import com.rendanor.app.view.activity.XrSelectTikuTypeActivity;
import com.rendanor.app.view.activity.login.LoginActivity;
import com.rendanor.app.view.fragment.base.HomeBaseFragment;
import com.rendanor.app.view.fragment.presenter.HomeXinRuiOnePresenter;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.database.bean.MenuBarBean;
import com.dravadex.yunduoketang.database.bean.SysConfigService;
import com.dravadex.yunduoketang.database.bean.UserInfo;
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
import com.dravadex.yunduoketang.net.response.bean.TeacherBean;
import com.dravadex.yunduoketang.net.response.bean.TikuListBean;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.util.TextViewUtils;
import com.dravadex.yunduoketang.util.Utils;
import com.dravadex.yunduoketang.view.adapter.BannerViewPagerAdapter;
import com.dravadex.yunduoketang.view.adapter.HomeBaseAdapter;
import com.dravadex.yunduoketang.view.adapter.HomeXinRuiCourseAdapter;
import com.dravadex.yunduoketang.view.adapter.XrHomeMode1TableAdapter;
import com.dravadex.yunduoketang.view.adapter.XrInfoAdapter;
import com.dravadex.yunduoketang.view.adapter.XrOpenCourseAdapter;
import com.dravadex.yunduoketang.view.bean.HomeTopTabBean;
import com.dravadex.yunduoketang.view.bean.XrHomeTabBean;
import com.dravadex.yunduoketang.view.dialog.WXChatDialog;
import com.dravadex.yunduoketang.view.event.HomeSubjectChangEvent;
import com.dravadex.yunduoketang.view.event.HomeZhiChiMessageEvent;
import com.dravadex.yunduoketang.view.event.XCourseListChangeEvent;
import com.dravadex.yunduoketang.view.typeEnum.ThemeModeEnum;
import com.dravadex.yunduoketang.view.widget.DensityUtil;
import com.zhouwei.mzbanner.MZBannerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

public class HomeXinRuiOneFragment extends HomeBaseFragment {
    /**
     * Set in initView by casting getActivity(), so hosting this fragment in any other activity
     * type fails with ClassCastException there.
     */
    public MainActivity mMainActivity;

    private final String TAG = this.getClass().getSimpleName();

    /**
     * Bound views; initView first reads them right after super.initView, so that call must stay
     * ahead of their use.
     */
    @BindView(R.id.xr_swipe_target)
    RecyclerView mCourseList;
    @BindView(R.id.xr_swipeToLoadLayout)
    SmartRefreshLayout swipeToLoadLayout;

    private MZBannerView banner;
    private ImageView xrImagTikuSelect;
    private ImageView xrImageKefuIcon;
    private ImageView xrImageKefuIconNew;
    private LinearLayout xrLinearSearch;
    private LinearLayout table_page;


    private View mBannerView;
    private View mInformation;
    private RecyclerView infoRecycleList;
    private Information info;
    private View info_on_click_view;
    private TextView info_tv_title;
    private View recommendedCourse;
    private RecyclerView xrRvRecommendedCourse;

    private HomeBaseAdapter baseAdapter;
    /**
     * Pending-reload flag: refresh() sets it and onUserVisible consumes and clears it.
     */
    boolean isNeedRefresh;
    private QBadgeView qBadgeView;
    HomeXinRuiOnePresenter homeXinRuiOnePresenter;

    private RecyclerView xrOpenCourseRv;
    private View mOpenCourse;
    /**
     * Private copy of the banner data, read by page index in the banner click listener and
     * replaced on each non-empty setTopDatas.
     */
    private List<CycleBean> saveUrls = new ArrayList();
    private XrInfoAdapter xrInfoAdapter;
    private XrOpenCourseAdapter openCourseAdapter;

    XrHomeMode1TableAdapter footTableAdapter;

    /**
     * Parallel to tabNames: setTabView walks images.length and reads tabNames[i] at the same
     * index, so tabNames must be at least as long. The index also becomes the position handled by
     * tabJump.
     */
    private int[] images = {R.mipmap.xr_home_nav_bg1, R.mipmap.xr_home_nav_bg2, R.mipmap.xr_home_nav_bg3, R.mipmap.xr_home_nav_bg4, R.mipmap.xr_home_nav_bg5, R.mipmap.xr_home_nav_bg6, R.mipmap.xr_home_nav_bg7};
    private String[] tabNames = {"免费题库", "错题重做", "题库收藏", "做题记录", "中学教师", "小学教师", "幼儿教师"};
    private List<XrHomeTabBean> xrHomeTabBeans = new ArrayList<>();

    /**
     * Starts at 0, is replaced by the stored subject id in initView and by subject-change events,
     * and is passed to the presenter for tab positions 0 to 3.
     */
    int mSubjectId = 0;

    public void setMSubjectId(int mSubjectId) {
        this.mSubjectId = mSubjectId;
    }

    public int getMSubjectId() {
        return mSubjectId;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeSubjectChangEvent(HomeSubjectChangEvent homeSuyjectChangEvent) {
        this.mSubjectId = homeSuyjectChangEvent.getMSubjectId();
        refresh(true);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeZhiChiMessageEvent(HomeZhiChiMessageEvent homeZhiChiMessageEvent) {
        setDot(homeZhiChiMessageEvent.getCount());
    }

    /**
     * Any count above zero shows the dot, and zero or a negative count hides it. The dot view is
     * looked up in initView, so this needs initView to have run.
     */
    public void setDot(int count) {
        xrImageKefuIconNew.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    public void hide() {
        setDot(0);
    }

    public HomeXinRuiOneFragment() {

    }

    public static HomeXinRuiOneFragment newInstance(MainActivity mainActivity) {
        return new HomeXinRuiOneFragment();
    }

    private boolean isWrap;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.xr_fragment_mode1_homepage);
        // Kept after setContentView and before the first use of the bound list and refresh layout.
        super.initView(savedInstanceState);
        EventBus.getDefault().isRegistered(getActivity());

        // getArguments() must not be null here, so the fragment needs a Bundle of arguments before
        // initView runs.
        isWrap = getArguments().getBoolean("isWrap");
        mMainActivity = (MainActivity) getActivity();
        mCourseList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mCourseList.setLayoutManager(new LinearLayoutManager(getContext()));
        mSubjectId = Setting.getInstance(mMainActivity).getSubjectId();
        homeXinRuiOnePresenter = new HomeXinRuiOnePresenter(mMainActivity, mDaoSession);
        xrImagTikuSelect = mContentView.findViewById(R.id.xr_imag_tiku_select);
        xrImageKefuIcon = mContentView.findViewById(R.id.xr_image_kefu_icon);
        xrImageKefuIconNew = mContentView.findViewById(R.id.xr_image_kefu_icon_new);
        xrLinearSearch = mContentView.findViewById(R.id.xr_linear_search);

        // Inflated with no parent, but banner is a child inside this layout and so carries
        // LayoutParams, which setLayoutParams reads and changes later.
        mBannerView = View.inflate(getActivity(), R.layout.view_home_mode1_header, null);
        banner = mBannerView.findViewById(R.id.banner);

        // The cast needs the layout's root to be a LinearLayout. checkTabShow toggles this view's
        // visibility and initPageRecyclerView finds rv_table inside it.
        table_page = (LinearLayout) View.inflate(getActivity(), R.layout.view_home_rv_header_page, null);


        mInformation = View.inflate(getActivity(), R.layout.view_xr_information, null);
        info_tv_title = mInformation.findViewById(R.id.info_tv_title);
        info_on_click_view = mInformation.findViewById(R.id.info_on_click_view);
        TextViewUtils.setTextStyle(info_tv_title, Typeface.BOLD);
        infoRecycleList = mInformation.findViewById(R.id.info_recycle_list);
        infoRecycleList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts with no data; showXRInformation fills it with setNewData when headlines arrive.
        xrInfoAdapter = new XrInfoAdapter(null);
        infoRecycleList.setAdapter(xrInfoAdapter);

        recommendedCourse = View.inflate(getActivity(), R.layout.view_xr_recommended_course, null);
        xrRvRecommendedCourse = recommendedCourse.findViewById(R.id.xr_rv_recommended_course);

        // Starts with no data; every home section is attached as a footer view.
        baseAdapter = new HomeBaseAdapter(getActivity(), null);
        mCourseList.setAdapter(baseAdapter);

        // Pull-to-refresh reloads at once through doRefresh instead of setting the deferred flag;
        // refreshComplete later stops the spinner.
        swipeToLoadLayout.setOnRefreshListener(refreshLayout -> doRefresh(false));

        qBadgeView = new QBadgeView(mMainActivity);
        initSobot();
    }

    private void initSobot() {
        // The same string id is used when starting the chat channel and when reading its unread
        // count.
        String uid = String.valueOf(Setting.getInstance(getActivity()).getUserId());
        // Takes the first stored user row. With no stored user row the chat setup is skipped.
        List<UserInfo> userInfos = mDaoSession.getUserInfoDao().loadAll();
        if (userInfos.isEmpty()) return;
        UserInfo userInfo = userInfos.get(0);
        //初始化条件
        info = new Information();
        //【必填】用户基本信息
        info.setUname(userInfo.getNickName());
        info.setRealname(userInfo.getUsername());
        info.setTel(userInfo.getMobile());
        info.setUid(uid);
        info.setEmail(userInfo.getEmail());
        //自定义用户信息
        Map<String, String> customerFields = new HashMap<String, String>();
        customerFields.put("userSex", userInfo.getSex());
        customerFields.put("birthday", userInfo.getBirthday());
        // One of two fixed labels is chosen by whether vipFlag equals exactly 1; any other value,
        // 0 included, gives the second label.
        customerFields.put("customField13", userInfo.getVipFlag() == 1 ? "已报名" : "未报名");
        info.setCustomerFields(customerFields);
        //【必填】应用的标识
        info.setAppkey("YOUR_SOBOT_APP_KEY");
        info.setInitModeType(-1);
        //启动服务
        SobotApi.initSobotChannel(mMainActivity, uid);
        SobotApi.setNotificationFlag(mMainActivity, true, R.mipmap.icon, R.mipmap.icon);
        // Sets the dot once at start-up from the SDK's stored count; later counts come through
        // onHomeZhiChiMessageEvent.
        int unReadmsgCount = SobotApi.getUnreadMsg(mMainActivity, uid);
        setDot(unReadmsgCount);
    }

    /**
     * Clearing first makes repeated calls rebuild the list instead of appending a second copy of
     * the seven tabs.
     */
    private void setTabView() {
        xrHomeTabBeans.clear();
        for (int i = 0; i < images.length; i++) {
            XrHomeTabBean xrHomeTabBean = new XrHomeTabBean();
            xrHomeTabBean.imageUrl = images[i];
            xrHomeTabBean.tabNmae = tabNames[i];
            xrHomeTabBeans.add(xrHomeTabBean);
        }
        // Called from setTopDatas right after the banner footer, so the tab grid sits directly
        // under the banner and is attached only when there are banner pages.
        baseAdapter.addFooterView(table_page);
    }

    @Override
    protected void setListener() {
        xrImagTikuSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), XrSelectTikuTypeActivity.class);
                startActivity(intent);
            }
        });

        xrImageKefuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dot is cleared as soon as the dialog opens, before the user reads any
                // message.
                sobotChatDialog();
                hide();
            }
        });

        xrLinearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), XrSearchCourseTypeActivity.class);
                startActivity(intent);
            }
        });
    }

    private void sobotChatDialog() {
        // Returns early while a dialog is still showing, so repeated taps do not stack dialogs; a
        // dismissed dialog is replaced by a new one.
        if (wxChatDialog != null && wxChatDialog.isShowing()) return;
        wxChatDialog = new WXChatDialog(getActivity());
        wxChatDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The service phone string is copied to the clipboard before the install
                    // check, so it is copied even when the app turns out to be missing.
                    Utils.copyString(getActivity(), getActivity().getString(R.string.service_phone));
                    IWXAPI api = WXAPIFactory.createWXAPI(getActivity().getApplicationContext(), YunApplation.appId, true);
                    boolean appInstalled = api.isWXAppInstalled();
                    if (appInstalled == false) {
                        noticeError("未找到微信APP，请在应用商店/appstore下载");
                        return;
                    }
                    // getLaunchIntentForPackage returns null when the package has no launchable
                    // activity; any exception on this path ends in the catch below with the same
                    // notice.
                    Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage("com.tencent.mm");//获取返回的意图
                    startActivity(intent);
                } catch (Exception e) {
                    noticeError("未找到微信APP，请在应用商店/appstore下载");
                    e.printStackTrace();
                }
            }
        });
        wxChatDialog.show();
    }

    @Override
    public void onFirstUserVisible(boolean isVisibleToUser) {

        if (isVisibleToUser) {
            doRefresh(true);
        }
    }

    @Override
    public void onUserVisible() {
        if (CheckUtil.isNotEmpty(banner)) {
            banner.start();
        }
        // The flag is cleared only after doRefresh has started the request, so a subject change
        // made while hidden is applied once on return.
        if (isNeedRefresh) {
            doRefresh(isNeedRefresh);
            isNeedRefresh = false;
        }
    }

    @Override
    public void onFirstUserInvisible() {
        super.onFirstUserInvisible();
        // The first hide is handled like later ones: the spinner stops and the banner pauses.
        onUserInvisible();
    }

    @Override
    public void onUserInvisible() {
        refreshComplete();
        if (CheckUtil.isNotEmpty(banner)) {
            banner.pause();
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    protected void refresh(boolean isNeedRefresh) {
        this.isNeedRefresh = isNeedRefresh;
    }

    private void doRefresh(boolean b) {
        // Removing every footer first is what keeps sections from doubling, because each callback
        // adds its footer again on every load.
        baseAdapter.removeAllFooterView();
        mCourseList.removeAllViews();
        mHomePresenter.getOnlineData();
    }

    @Override
    public void refreshComplete() {
        if (CheckUtil.isNotEmpty(swipeToLoadLayout))
            swipeToLoadLayout.finishRefresh();
    }

    @Override
    protected void showTable(SysConfigService sysConfigService) {
        // Reads menu rows of page type "appHead" in ascending Sequence order. An empty result, or
        // one CheckUtil treats as empty, becomes an empty list so convertTabList always gets a
        // list.
        List<MenuBarBean> list = mDaoSession.getMenuBarBeanDao().queryBuilder().where(MenuBarBeanDao.Properties.PageType.eq("appHead")).orderAsc(MenuBarBeanDao.Properties.Sequence).list();
        if (CheckUtil.isEmpty(list))
            list = new ArrayList<>();
        List<HomeTopTabBean> homeTopTabBeans = mHomePresenter.convertTabList(list, sysConfigService, ThemeModeEnum.MODE_ONE);
        // The converted list only decides whether the grid shows and whether it is centred; the
        // grid's own items are the fixed tabs from setTabView.
        checkTabShow(homeTopTabBeans);
    }


    @Override
    protected void showTypeCourseView(String content, MainPageBean mainPageBean, SysConfigService sysConfigService, String menuName) {
        // The footer is attached before its list is built, so this section takes its place among
        // the footers in call order even if building the list takes time.
        baseAdapter.addFooterView(recommendedCourse);
        List<CourseBeanSection> types = mHomePresenter.getSectionListByType(mainPageBean,sysConfigService, menuName, content);
        xrRvRecommendedCourse.setLayoutManager(new LinearLayoutManager(getActivity()));
        xrRvRecommendedCourse.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // A new adapter is created on each call, replacing the earlier one and its click listener.
        HomeXinRuiCourseAdapter courseAdapter = new HomeXinRuiCourseAdapter(types);
        xrRvRecommendedCourse.setAdapter(courseAdapter);

        courseAdapter.setOnItemClickListener((adapter, view, position) -> {
            CourseBeanSection courseBeanSection = (CourseBeanSection) adapter.getItem(position);
            jumpToCourseDetail(courseBeanSection);
        });
    }

    public void checkTabShow(List<HomeTopTabBean> homeTopTabBeans) {
        // With no tabs the grid stays attached but hidden, so footers below it keep their order.
        if (CheckUtil.isNotEmpty(homeTopTabBeans)) {
            table_page.setVisibility(View.VISIBLE);
            initPageRecyclerView(homeTopTabBeans);
        } else {
            table_page.setVisibility(View.GONE);
        }
    }

    @Override
    protected void showXRInformation(List<HeadLineListBean> headLineListBeans) {
        // An empty or missing headline list adds no footer at all, so the section vanishes for
        // that load.
        if (CheckUtil.isNotEmpty(headLineListBeans)) {
            baseAdapter.addFooterView(mInformation);
            xrInfoAdapter.setNewData(headLineListBeans);
            xrInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    HeadLineListBean headLineListBean = (HeadLineListBean) adapter.getItem(position);
                    jumpToNewsDetail(headLineListBean);
                }
            });

            info_on_click_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The title extra is the header text shown by the news screen it opens.
                    Intent intent = new Intent(context, NewsActivity.class);
                    intent.putExtra("homeTabTitle", "头条资讯");
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * 轮播图
     *
     * @param cycleBeans
     */
    @Override
    public void setTopDatas(ArrayList<CycleBean> cycleBeans) {
        // With no pages the banner is hidden and neither the banner footer nor the tab grid footer
        // is added.
        if (CheckUtil.isEmpty(cycleBeans)) {
            banner.setVisibility(View.GONE);
        } else {
            banner.setVisibility(View.VISIBLE);
            baseAdapter.addFooterView(mBannerView);
            setTabView();
            // The copy taken here, not the list given to setPages, is what page clicks index into.
            // For example, a click on page 2 reads saveUrls.get(2).
            saveUrls = deepCopyList(cycleBeans);
            setLayoutParams(banner);
            banner.setIndicatorRes(R.drawable.lunbodian_icon1, R.drawable.lunbodian_icon2);
            banner.setPages(cycleBeans, () -> new BannerViewPagerAdapter(0));
            banner.setDelayedTime(6000);
            banner.setBannerPageClickListener((view, i) -> {
                CycleBean bean = saveUrls.get(i);
                mHomePresenter.selectBannerJump(bean);
            });
            banner.start();
        }

    }

    /**
     * 设置banner控件的宽高麻将它宽高比例
     */
    private void setLayoutParams(View root) {
        Display defaultDisplay = getActivity().getWindow().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(outMetrics);
        int widthPixel = outMetrics.widthPixels;
        int heightPixels = outMetrics.heightPixels;
        ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
        layoutParams.height = (int) Math.round(widthPixel * 0.515);
        root.setLayoutParams(layoutParams);
    }

    /**
     * Copies through a JSON round trip and always reads the result back as CycleBean items,
     * whatever the input holds. Any exception is swallowed and null is returned.
     */
    public static List deepCopyList(List list) {
        List result = null;
        try {
            result = JsonUtil.json2List(JsonUtil.list2Json(list), new TypeToken<List<CycleBean>>() {
            });
        } catch (Exception e) {
        }
        return result;
    }


    @Override
    protected void prepare() {

    }

    /**
     * Sections this layout does not use are empty overrides, so presenter calls for them add no
     * footer.
     */
    @Override
    protected void showQaSection(String headTitle, ArrayList<QuestionsBean> qaDatas) {

    }

    @Override
    protected void showNewsSection(String headTitle, ArrayList<NewsListBean> newsList) {

    }

    @Override
    protected void showTechnologyFrontierSection(String headTitle, CourseModuleListBean technologyDatas) {

    }

    @Override
    protected void showCoursePackageSection(String headTitle, ArrayList<CoursePackageBean> coursePackageDatas) {

    }

    @Override
    protected void showSubjectSection(String headTitle, ArrayList<CourseItemListBean> subjectDatas) {

    }

    @Override
    protected void showTiKuSection(String headTitle, ArrayList<TikuListBean> tikuDatas) {

    }

    private void showTeachersSection(ArrayList<TeacherBean> teacherDatas) {
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Builds a vertical grid with moreSpanCount columns from the base class and centres the page
     * when there are at least that many tabs. For example, with 4 columns and 5 tabs it centres,
     * and with 3 tabs it does not.
     */
    private void initPageRecyclerView(List<HomeTopTabBean> homeTopTabBeans) {
        RecyclerView rvTable = table_page.findViewById(R.id.rv_table);
        LinearLayout.LayoutParams tableParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tableParams.topMargin = tableParams.bottomMargin = DensityUtil.dip2px(getContext(), 0);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), moreSpanCount, GridLayoutManager.VERTICAL, false);
        if (homeTopTabBeans.size() >= moreSpanCount) {
            table_page.setGravity(Gravity.CENTER);
        }
        rvTable.setLayoutParams(tableParams);
        rvTable.setLayoutManager(gridLayoutManager);

        // The adapter is created once and bound to rv_table; later calls only swap its data, while
        // the layout manager and params are set again each time.
        if (footTableAdapter == null) {
            footTableAdapter = new XrHomeMode1TableAdapter(getActivity(), xrHomeTabBeans);
            footTableAdapter.setSingleLine(false);
            rvTable.setAdapter(footTableAdapter);
        } else {
            footTableAdapter.setNewData(xrHomeTabBeans);
        }

        // The listener is set again on every call and forwards the tapped position unchanged to
        // tabJump.
        footTableAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                tabJump(position);
            }
        });
    }

    private void tabJump(int homeTabPosition) {
        switch (homeTabPosition) {
            case 0://免费题库
            case 1://错题重做
            case 2://题库收藏
            case 3://做题记录
                // A user id of -1 sends these four tabs to the login screen instead, and nothing
                // else happens.
                if (Setting.getInstance(context).getUserId() == -1) {
                    context.startActivity(new Intent(mMainActivity, LoginActivity.class));
                    return;
                }
                homeXinRuiOnePresenter.tabJump(homeTabPosition, mSubjectId);
                break;
            case 4:
                // Each of these positions posts its own fixed course-list id before the presenter
                // switches to the course list part.
                EventBus.getDefault().post(new XCourseListChangeEvent(213296L));
                mHomePresenter.jumpCourseListPart();
                break;
            case 5:
                EventBus.getDefault().post(new XCourseListChangeEvent(213381L));
                mHomePresenter.jumpCourseListPart();
                break;
            case 6:
                EventBus.getDefault().post(new XCourseListChangeEvent(213382L));
                mHomePresenter.jumpCourseListPart();
                break;
            case 7:
                EventBus.getDefault().post(new XCourseListChangeEvent(213383L));
                mHomePresenter.jumpCourseListPart();
                break;
        }
    }
}
