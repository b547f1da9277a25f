/*
 * Runs the app's main screen: a bottom tab bar over a non-swiping view pager whose pages come from
 * stored menu rows, with a message tab added before the last tab. onCreate resolves the stored
 * theme, binds views, registers for EventBus events, injects the database session and network
 * manager, builds the tabs, then refreshes the cached course list and checks for an app update.
 * Event handlers switch tabs, show or hide the unread badge, close the screen when a school is
 * exited, and record study progress for background syncing. The update check tries one source
 * first and falls back to a second, then offers a download that opens the package installer.
 * tabMap links string resource ids to pager positions and is the lookup used for course
 * navigation, the badge and the starting tab.
 */
package com.rendanor.app.view.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aozhuo.edu.R;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.rendanor.app.view.activity.component.MainActivityComponent;
import com.rendanor.app.view.activity.component.NetParams;
import com.rendanor.app.view.activity.module.MainActivityModule;
import com.rendanor.app.view.fragment.CourseFragment;
import com.rendanor.app.view.fragment.MyAllMsgFragment;
import com.rendanor.app.view.fragment.TimeTableFragment;
import com.rendanor.app.view.fragment.XCourseFragment;
import com.rendanor.app.view.fragment.base.HomeBaseFragment;
import com.rendanor.app.view.fragment.base.UserBaseFragment;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.data.ApkInstallManage;
import com.dravadex.yunduoketang.data.DeviceInfoManager;
import com.dravadex.yunduoketang.database.bean.DownLoadVideoPermission;
import com.dravadex.yunduoketang.database.bean.MenuBarBean;
import com.dravadex.yunduoketang.database.bean.Subject;
import com.dravadex.yunduoketang.database.bean.SubjectBySpecifiedBean;
import com.dravadex.yunduoketang.database.bean.SubmitStudyProgressBean;
import com.dravadex.yunduoketang.database.bean.TemplateStyle;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.database.dao.MenuBarBeanDao;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.response.bean.SubjectResponse;
import com.dravadex.yunduoketang.net.response.bean.YdAppUpdateBean;
import com.dravadex.yunduoketang.net.subsciber.BaseSubscriber;
import com.dravadex.yunduoketang.service.YunduoDownloadService;
import com.dravadex.yunduoketang.service.YunduoSubimtStudyProgresdService;
import com.dravadex.yunduoketang.service.ZhiChiMessageReceiver;
import com.dravadex.yunduoketang.util.BundleUtil;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.FileUtils;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.util.SqlUtil;
import com.dravadex.yunduoketang.util.ToastUtil;
import com.dravadex.yunduoketang.view.adapter.BasePagerAdapter;
import com.dravadex.yunduoketang.view.bean.BottomTabEntity;
import com.dravadex.yunduoketang.view.dialog.ConfirmDialog;
import com.dravadex.yunduoketang.view.event.EventGoneDotEvent;
import com.dravadex.yunduoketang.view.event.EventShowDotEvent;
import com.dravadex.yunduoketang.view.event.ExitSchoolEvent;
import com.dravadex.yunduoketang.view.event.RegisterLoginEvent;
import com.dravadex.yunduoketang.view.event.SubmitStudyEvent;
import com.dravadex.yunduoketang.view.event.ToCourseListEvent;
import com.dravadex.yunduoketang.view.typeEnum.ThemeModeEnum;
import com.dravadex.yunduoketang.view.widget.NoScrollViewPager;
import com.dravadex.yunduoketang.xr.MsgDetailBean;
import com.dravadex.yunduoketang.xr.PushMsgEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

/**
 * 主页面
 */
public class MainActivity extends BaseActivity implements NetParams {
    /**
     * Boolean launch extra; when true, initTab opens on the "my" tab instead of the first page,
     * provided that tab exists.
     */
    public static String KEY_IS_FIND_TAB_BY_NAME = "key_find_tab_by_name";
    /**
     * Static, so it is shared by every instance: set true in onCreate and false in onDestroy.
     */
    public static boolean isAlive;
    private final String TAG = this.getClass().getSimpleName();
    @BindView(R.id.vp_content)
    NoScrollViewPager viewPager;
    @BindView(R.id.tab_bottom)
    CommonTabLayout tab;
    @Inject
    DaoSession mDaoSession;
    @Inject
    NetManager mNetManager;
    /**
     * Dialog shown when the account is used elsewhere; it is nulled after its button is clicked so
     * the next showExitDialog call builds a fresh one.
     */
    ConfirmDialog exitDialog;
    HomeBaseFragment homeFragment;
    MainActivityComponent mMainActivityComponent;
    /**
     * Server version code filled in by checkVersion. It stays 0 until a response arrives, so
     * checkUpdate cannot pass its version comparison before then unless the installed version
     * reads below 0.
     */
    int versionCode;
    String changeLog = "";
    private ZhiChiMessageReceiver zhiChiMessageReceiver;
    /**
     * Pager pages in tab order; an item's index here is its pager position and its tab index.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private BasePagerAdapter pagerAdapter;
    /**
     * Time of the last back press that showed the exit hint. Starting at 0 makes the first press
     * always show the hint.
     */
    private long backtime = 0;
    private ConfirmDialog mUpdateDialog;
    private String mUpdateUrl;
    private QBadgeView mQBadgeView;
    /**
     * Keys are string resource ids (indexPage, course, my, my_timetable, notice_tab_yd) and values
     * are pager positions. Only tabs actually built from menu data get a key.
     */
    Map<Integer, Integer> tabMap = new HashMap<>();

    /**
     * Returns the live map rather than a copy, so a caller's changes affect every later tab
     * lookup.
     */
    public Map<Integer, Integer> getTabMap() {
        return tabMap;
    }

    /**
     * Starting tab, 0 unless the launch extra asks for the "my" tab and that tab exists.
     */
    int tabPosition = 0;
    /**
     * Both modes stay MODE_ONE until initThemeMode replaces them, which happens at the start of
     * onCreate.
     */
    private ThemeModeEnum homeMode = ThemeModeEnum.MODE_ONE;
    private ThemeModeEnum userMode = ThemeModeEnum.MODE_ONE;
    YdAppUpdateBean ydAppUpdateBean;
    /**
     * True while the first update source is being tried. It is only ever set to false, so the
     * fallback source is used at most once per activity.
     */
    boolean isYdUpdate = true;
    String updateFilesize = "";
    long apkSize = 0L;
    /**
     * Clears the stored token and token sign, dismisses and drops the dialog, then requests a new
     * token through getUserToken, which opens GuideActivity on success.
     */
    private View.OnClickListener exitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Setting.getInstance(MainActivity.this).setToken("");
            Setting.getInstance().setTokenSign("");
            if (CheckUtil.isNotEmpty(exitDialog)) {
                if (exitDialog.isShowing()) {
                    exitDialog.dismiss();
                }
                exitDialog = null;
            }
            getUserToken(MainActivity.this);
        }
    };
    /**
     * The badge-hiding event and the closing of other activities run on every call, even when the
     * dialog is already showing and the method returns early. The early return keeps repeated
     * calls from stacking dialogs and from wiping the stored data again.
     */
    public void showExitDialog() {
        EventBus.getDefault().post(new EventGoneDotEvent(0));
        YunApplation.popAllActivityExceptMain();
        if (CheckUtil.isNotEmpty(exitDialog)) {
            if (exitDialog.isShowing()) {
                return;
            }
        }
        //清理缓存
        YunApplation.getMDaoSession().getUserInfoDao().deleteAll();
        YunApplation.getMDaoSession().getSearchHistoryDao().deleteAll();
        Setting.getInstance(MainActivity.this).clearUserInfo();
        exitDialog = new ConfirmDialog(this);
        exitDialog.setContentText("您的账号已在其他位置登录，请重新登录");
        exitDialog.setOnlyOnclick(exitListener);
        exitDialog.show();

    }
    /**
     * Posts the company id and, only when a user id is stored (not -1), the user id and token
     * sign. A flag of 0 stores the returned string as the token and starts GuideActivity; any
     * other flag shows the server message.
     */
    private void getUserToken(final MainActivity activity) {
        JsonObject jsonObject = BasicBean.newInstance(activity);
        jsonObject.addProperty("companyId", Setting.getInstance(activity).getCompanyId());
        if (Setting.getInstance(activity).getUserId() != -1) {
            jsonObject.addProperty("userId", Setting.getInstance(activity).getUserId());
            jsonObject.addProperty("sign", Setting.getInstance().getTokenSign());
        }
        activity.getMNetManager().getApiDataFirstNet("company/getUserToken", jsonObject).subscribe(new BaseSubscriber<Response<String>>() {
            @Override
            protected void onHandleSuccess(Response<String> stringResponse) {
                YunduoApiResult<String> yunduoApiResult = JsonUtil.json2Bean(stringResponse.body(), new TypeToken<YunduoApiResult<String>>() {
                });
                if (yunduoApiResult.getFlag() == 0) {
                    Setting.getInstance(activity).setToken(yunduoApiResult.getData());
                    GuideActivity.startActivity(MainActivity.this);
                } else {
                    activity.noticeError(yunduoApiResult.getMsg());
                }
            }
        });
    }

    /**
     * Returns -1 when the tab was not built; showMineTabDot and goneMineTabDot check for a
     * negative value, initTab checks for -1.
     */
    public int getTabPosition(int position) {
        if (tabMap.containsKey(position)) {
            return tabMap.get(position);
        }
        return -1;
    }

    /**
     * The theme is resolved before the layout is inflated. Injection must come before initView,
     * because initView reads mDaoSession and mNetManager.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initThemeMode();
        setContentView(R.layout.activity_main);
        isAlive = true;
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mMainActivityComponent.inject(this);
        initView();
        // The course refresh and the update check both run asynchronously, so their results arrive
        // after the tabs have been built.
        getCourseData();
        checkVersion();
        //初始化注册广播接收者
        zhiChiMessageReceiver = new ZhiChiMessageReceiver();
        // 实例化IntentFilter对象
        IntentFilter filter = new IntentFilter();
        // Listens for two customer-service broadcast actions; the receiver is unregistered in
        // onDestroy.
        filter.addAction("sobot_unreadCountBrocast");
        filter.addAction("sobot_notification_click");
        registerReceiver(zhiChiMessageReceiver, filter);
    }

    /**
     * Uses the first stored template style row. Any exception, such as an empty table making
     * get(0) throw, is treated as no style. A style counts only when its theme colour is
     * non-empty. Unknown mode codes fall back to MODE_ONE, and a wrap flag of exactly 1 enables
     * wrapping. Because homeMode is an enum constant, setWrap and setThemeColor change that shared
     * constant for all code that reads it.
     */
    @Override
    protected void initThemeMode() {
        TemplateStyle templateStyle;
        try {
            templateStyle = YunApplation.getMDaoSession().getTemplateStyleDao().loadAll().get(0);
        } catch (Exception exp) {
            exp.printStackTrace();
            templateStyle = null;
        }
        ThemeModeEnum themeModeEnum = ThemeModeEnum.MODE_ONE;
        String themeColor;
        if (templateStyle != null && CheckUtil.isNotEmpty(templateStyle.getThemeColor())) {
            homeMode = ThemeModeEnum.getTypeEnumByCodeWithDeafultType(templateStyle.getIndexTemplateStyle(), themeModeEnum);
            userMode = ThemeModeEnum.getTypeEnumByCodeWithDeafultType(templateStyle.getPersonalCenterTemplateStyle(), themeModeEnum);
            homeMode.setWrap(templateStyle.getWrapFlag() == 1);
            themeColor = templateStyle.getThemeColor();
            homeMode.setThemeColor(themeColor);
        } else {
            homeMode = themeModeEnum;
            userMode = themeModeEnum;
            homeMode.setWrap(false);
            themeColor = "themeBlue";
            homeMode.setThemeColor("themeBlue");
        }
        initTheme(themeColor);
    }

    /**
     * Resets the immersion bar before each change so settings from the previously shown tab do not
     * carry over. position must be a valid index into fragments. Pages that are neither user nor
     * home pages get a dark status-bar font when the theme colour name contains "Two".
     */
    private void initStatusBarMode(int position) {
        Fragment fragment = fragments.get(position);
        mImmersionBar.reset().navigationBarColorInt(CommonUtil.getColor(R.color.navigation_bottom_color)).init();
        if (fragment instanceof UserBaseFragment) {
            switch (userMode) {
                case MODE_ONE:
                     // User page in MODE_ONE: a translucent status bar behind the page's own bar
                     // view, with light text. Other user modes use dark text at 0.2 alpha.
                     mImmersionBar.statusBarView(R.id.yd_stu_bar_view)
                            .statusBarColor(R.color.transparent15).statusBarDarkFont(false).init();
                    break;
                default:
                    mImmersionBar.statusBarDarkFont(true, 0.2f).init();
                    break;
            }
        } else if (fragment instanceof HomeBaseFragment) {
            switch (homeMode) {
                case MODE_TWO:
                    mImmersionBar.statusBarDarkFont(true, 0.2f).init();
                    break;
                case MODE_THREE:
                    mImmersionBar.statusBarDarkFont(false).init();
                    break;
                default:
                    mImmersionBar.statusBarDarkFont(false).init();
                    break;
            }
        } else {
            if (homeMode.getThemeColor().contains("Two")) {
                mImmersionBar.statusBarDarkFont(true).init();
            } else {
                mImmersionBar.statusBarDarkFont(false).init();
            }
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (CheckUtil.isNotEmpty(homeFragment)) {
        }
    }

    /**
     * Sends the token and school id to the config endpoint with caching off. Only a response with
     * flag 0 reaches writeData; errors and completion fall through to the base subscriber's
     * handling.
     */
    public void getCourseData() {
        JsonObject jsonObject = BasicBean.newInstance(this);
        String token = Setting.getInstance(this).getToken();
        jsonObject.addProperty("token", token);
        jsonObject.addProperty("schoolId", Setting.getInstance(this).getSchoolId());

        NetManager.getApiData("system/queryConfigItem", jsonObject, CacheMode.NO_CACHE).subscribe(new BaseSubscriber<Response<String>>() {

            @Override
            protected void onHandleSuccess(Response<String> stringResponse) {
                SubjectResponse response = JsonUtil.json2Bean(stringResponse.body(), new TypeToken<SubjectResponse>() {
                });
                if (response.getFlag() == 0) {
                    writeData(response);
                }
            }

            @Override
            protected void onHandleError(Throwable e) {
                super.onHandleError(e);
            }

            @Override
            protected void onHandleComplete() {
                super.onHandleComplete();
            }
        });


    }

    /**
     * Runs on an AsyncTask so the database writes stay off the main thread. The table is cleared
     * first, so it ends up holding only this response's rows. insertOrReplace makes a duplicate
     * key in the response overwrite the earlier row instead of failing.
     */
    private void writeData(final SubjectResponse subjectResponse) {
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                mDaoSession.getCourseListDao().deleteAll();
                ArrayList<SubjectResponse.DataBean> datas = subjectResponse.getData();
                for (int i = 0; i < datas.size(); i++) {
                    mDaoSession.getCourseListDao().insertOrReplace(datas.get(i));
                }
                return null;
            }
        }.execute();
    }

    public DaoSession getMDaoSession() {
        return mDaoSession;
    }

    public NetManager getMNetManager() {
        return mNetManager;
    }

    /**
     * Switches to the course tab when one was built; otherwise opens CourseActivity and passes the
     * course title as its tab title.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventToCourseListEvent(ToCourseListEvent toCourseListEvent) {
        if (tabMap.containsKey(R.string.course)) {
            selectTab(getTabPosition(R.string.course));
        } else {
            Intent intent = new Intent(this, CourseActivity.class);
            intent.putExtra("homeTabTitle", getString(R.string.course));
            startActivity(intent);
        }
    }

    /**
     * Clears CourseFragment's static course type so the next screen does not reuse it, then closes
     * this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventToCourseListEvent(ExitSchoolEvent exitSchoolEvent) {
        CourseFragment.mCourseTypeBean = null;
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventShowDotEvent(EventShowDotEvent eventShowDot) {
        showMineTabDot(eventShowDot.getCount());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGoneDotEvent(EventGoneDotEvent eventShowDot) {
        goneMineTabDot();
    }

    /**
     * Always selects the first tab. The exception is caught, so a failure such as having no pages
     * is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(RegisterLoginEvent registerLoginEvent) {
        try {
            selectTab(0);
        } catch (Exception tabExp) {
            tabExp.printStackTrace();
        }

    }

    /**
     * Only a message with a positive id hides the message-tab badge; a null bean or an id of 0 or
     * below leaves it unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivePushMessage(PushMsgEvent msgEvent) {
        MsgDetailBean bean = msgEvent.getBean();
        if (bean != null && bean.getId() > 0) {
            goneMineTabDot();
        }
    }

    /**
     * The progress row is stored with isSync 0 before the sync service is started, so the service
     * can find it as not yet synced.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSubmitStudyEvent(SubmitStudyEvent submitStudyEvent) {
        SubmitStudyProgressBean progressBean = new SubmitStudyProgressBean();
        progressBean.setClassTypeId(submitStudyEvent.getClassTypeId());
        progressBean.setLectureId(submitStudyEvent.getLectureId());
        progressBean.setStudyLength(submitStudyEvent.getStudyLength());
        progressBean.setTotalMills(submitStudyEvent.getTotalMills());
        progressBean.setUserId(Setting.getInstance(this).getUserId());
        progressBean.setPalyUUID(submitStudyEvent.getPlayUUID());
        progressBean.setIsSync(0);
        YunApplation.getMDaoSession().getSubmitStudyProgressBeanDao().insert(progressBean);
        //开始同步
        YunduoSubimtStudyProgresdService.startSubimtStudyService(this);
        //离线下载播放时长同步
        DownLoadVideoPermission downLoadVideoPermission = SqlUtil.getDownLoadVideoPermissionByFilter(mDaoSession, Setting.getInstance(mCtx).getUserId(),
                submitStudyEvent.getClassTypeId(), submitStudyEvent.getLectureId());
        // The allowance drops only when the event asks for a count and its play id differs from
        // the stored one; the new id is then stored. For example, with a residue of 3 and a new
        // play id A, the residue becomes 2 and A is saved; later events carrying A leave it at 2.
        if (CheckUtil.isNotEmpty(downLoadVideoPermission)) {
            if (submitStudyEvent.isTallyDown() && submitStudyEvent.getPlayUUID() != downLoadVideoPermission.getPlayUUID()) {
                if (CheckUtil.isNotEmpty(downLoadVideoPermission.getResidueDegree())) {
                    downLoadVideoPermission.setResidueDegree(downLoadVideoPermission.getResidueDegree() - 1);
                    downLoadVideoPermission.setPlayUUID(submitStudyEvent.getPlayUUID());
                    mDaoSession.getDownLoadVideoPermissionDao().update(downLoadVideoPermission);
                }
            }
        }

    }

    /**
     * Unregistering from EventBus first stops events from reaching this screen while it is being
     * torn down.
     */
    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        isAlive = false;
        if (CheckUtil.isNotEmpty(zhiChiMessageReceiver)) {
            unregisterReceiver(zhiChiMessageReceiver);
        }
    }


    /**
     * Creates the component on first request, so callers may ask for it before or after onCreate
     * injection.
     */
    public MainActivityComponent getComponent() {
        if (mMainActivityComponent == null) {
            createComponent();
        }
        return mMainActivityComponent;
    }

    /**
     * Two presses within 2500 ms exit. For example, a press at 10000 ms shows the hint. A press at
     * 12000 ms (2000 ms later) stops all video downloads and finishes the screen. A press at 13000
     * ms (3000 ms later) shows the hint again and resets the timer.
     */
    @Override
    public void onBackPressed() {
        if (System.currentTimeMillis() - backtime > 2500) {
            noticeError("再按一次退出" + getString(R.string.app_name));
            backtime = System.currentTimeMillis();
        } else {
            YunduoDownloadService.getInstance().stopAllDownLoadVideo();
            super.onBackPressed();
            finish();
        }
    }

    /**
     * Tabs are built before the update dialog and badge view exist. Nothing in initTab may use
     * mUpdateDialog or mQBadgeView.
     */
    private void initView() {
        initInsertSubjectList();
        initTab();
        mUpdateDialog = new ConfirmDialog(this);
        mQBadgeView = new QBadgeView(this);
    }

    /**
     * 插入缓存科目和专业
     */
    private void initInsertSubjectList() {
        // Copies each stored subject row into a Subject, using the row's category id as the tiku
        // id, and inserts them all under the first row's category. When the table is empty nothing
        // is inserted.
        ArrayList<Subject> subjectArrayList = new ArrayList<>();
        List<SubjectBySpecifiedBean> subjectBySpecified = mDaoSession.getSubjectBySpecifiedBeanDao().loadAll();
        if (CheckUtil.isNotEmpty(subjectBySpecified)) {
            for (SubjectBySpecifiedBean subjectBySpecifiedBean : subjectBySpecified) {
                Subject subject = new Subject();
                subject.setSubjectId(subjectBySpecifiedBean.getSubjectId());
                subject.setSubjectName(subjectBySpecifiedBean.getSubjectName());
                subject.setTikuId(subjectBySpecifiedBean.getCategoryId());
                subjectArrayList.add(subject);
            }
            SqlUtil.insertSubjectData(mDaoSession, subjectBySpecified.get(0).getCategoryId(), subjectArrayList);
        }
    }

    /**
     * Only the menu row's name and the two icons reach the tab entry.
     */
    private void setItem(List<CustomTabEntity> tabEntities, MenuBarBean bean, int selectIcon, int unSelectIcon) {
        tabEntities.add(new BottomTabEntity(bean.getName(), selectIcon, unSelectIcon));

    }

    /**
     * 初始化底部tab
     */
    private void initTab() {
        // Reads the "appFoot" menu rows in ascending sequence. Page codes 1, 2, 4 and 10 each add
        // one tab entry and one page; rows with any other code are skipped. Entries and pages are
        // added together, so their counts always match. With no rows at all the screen shows a
        // toast and closes.
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        List<MenuBarBean> tabList = mDaoSession.getMenuBarBeanDao().queryBuilder().where(MenuBarBeanDao.Properties.PageType.eq("appFoot")).orderAsc(MenuBarBeanDao.Properties.Sequence).list();
        if (CheckUtil.isNotEmpty(tabList)) {
            for (int i = 0; i < tabList.size(); i++) {
                MenuBarBean bean = tabList.get(i);
                if (bean.getPageCode() == 1) {
                    setItem(tabEntities, bean, R.mipmap.bottom_home_selected, R.mipmap.bottom_home_unselected);
                    homeFragment = HomeBaseFragment.newInstance(bean.getName(), homeMode, MainActivity.this);
                    fragments.add(homeFragment);
                    tabMap.put(R.string.indexPage, fragments.size() - 1);
                } else if (bean.getPageCode() == 2) {
                    setItem(tabEntities, bean, R.mipmap.bottom_kech_selected, R.mipmap.bottom_kech_unselected);
                    fragments.add(XCourseFragment.newInstance(bean.getName()));
                    tabMap.put(R.string.course, fragments.size() - 1);
                } else if (bean.getPageCode() == 4) {
                    setItem(tabEntities, bean, R.mipmap.bottom_personal_selected, R.mipmap.bottom_personal_unselected);
                    fragments.add(UserBaseFragment.newInstance("Me", userMode));
                    tabMap.put(R.string.my, fragments.size() - 1);
                } else if (bean.getPageCode() == 10) {
                    setItem(tabEntities, bean, R.mipmap.bottom_kechbiao_selected, R.mipmap.bottom_kechbiao_unselected);
                    fragments.add(TimeTableFragment.newInstance(this, mDaoSession, mNetManager, bean.getName()));
                    tabMap.put(R.string.my_timetable, fragments.size() - 1);
                }
            }
            // The status bar is set for page 0 here, even when tabPosition later selects another
            // page.
            if (!fragments.isEmpty()) {//初始化状态栏
                initStatusBarMode(0);
            }
            if (tabEntities.size() > 0) {
                //添加消息tab
                tabEntities.add(tabEntities.size() - 1, new BottomTabEntity(getString(R.string.notice_tab_yd), R.mipmap.bottom_msg_selected_yd, R.mipmap.bottom_msg_unselected_yd));
                MyAllMsgFragment myAllMsgFragment = MyAllMsgFragment.newInstance(MainActivity.this, getString(R.string.notice_tab_yd));
                // The insert pushes the last page one slot right, so its map value must move too.
                // In the example, "my" changes from 2 to 3; the other entries keep their
                // positions.
                for (Map.Entry<Integer, Integer> entry : tabMap.entrySet()) {
                    if (entry.getValue() == fragments.size() - 1) {
                        entry.setValue(fragments.size());
                    }
                }
                fragments.add(fragments.size() - 1, myAllMsgFragment);
                // indexOf finds the inserted position, which is 2 in the example above.
                tabMap.put(R.string.notice_tab_yd, fragments.indexOf(myAllMsgFragment));
            }

            // Keeps up to three pages on each side of the current one alive, so switching between
            // nearby tabs does not rebuild them.
            viewPager.setOffscreenPageLimit(3);
            pagerAdapter = new BasePagerAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(pagerAdapter);
            tab.setTabData(tabEntities);
            tab.setTextSelectColor(CommonUtil.getColor(R.color.blue));
            tab.setTextUnselectColor(CommonUtil.getColor(R.color.home_bottom_text_def_color));
            tab.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    viewPager.setCurrentPostion(position);
                    initStatusBarMode(position);
                }

                @Override
                public void onTabReselect(int position) {

                }
            });
            // getExtras may be null when the activity is launched with no extras. Any exception is
            // only logged, and the start tab stays 0.
            try {
                if (BundleUtil.getBooleanFormBundle(getIntent().getExtras(), KEY_IS_FIND_TAB_BY_NAME)) {
                    if (getTabPosition(R.string.my) != -1) {
                        tabPosition = getTabPosition(R.string.my);
                    }
                }
            } catch (Exception exp) {
                exp.printStackTrace();
            }

            // Both the pager and the tab bar are set, so they agree on the starting page.
            viewPager.setCurrentPostion(tabPosition);
            tab.setCurrentTab(tabPosition);
        } else {
            ToastUtil.showToast(mCtx, R.string.home_tabs_is_empty);
            finish();
        }

    }

    /**
     * Keeps the tab bar, the pager and the status bar style in sync. position is a pager index,
     * not a resource id.
     */
    public void selectTab(int position) {
        tab.setCurrentTab(position);
        viewPager.setCurrentPostion(position);
        initStatusBarMode(position);
    }

    /**
     * Shows the count on the message tab; does nothing when that tab was not built.
     */
    public void showMineTabDot(int number) {
        int position = getTabPosition(R.string.notice_tab_yd);
        if (position < 0) return;
        tab.showMsg(position, number);
    }

    public void goneMineTabDot() {
        int position = getTabPosition(R.string.notice_tab_yd);
        if (position < 0) return;
        tab.hideMsg(position);
    }

    /**
     * Builds the activity subcomponent from the application component, with a module bound to this
     * activity; onCreate injects through it.
     */
    @Override
    protected void createComponent() {
        super.createComponent();
        mMainActivityComponent = ((YunApplation) getApplication()).getAppComponent().plus(new MainActivityModule(this));
    }

    /**
     * 请求网络获取版本号
     */
    private void checkVersion() {
        //云朵升级key
        mNetManager.getAppUpdateData(getPackageName(), "YOUR_UPDATE_API_KEY", isYdUpdate).subscribe(new BaseSubscriber<Response<String>>() {
            // First-source errors switch to the fallback and request again. Errors from the
            // fallback are ignored, so the update check ends quietly.
            @Override
            protected void onHandleError(Throwable e) {
                if (isYdUpdate) {
                    isYdUpdate = false;
                    checkVersion();
                }
            }

            @Override
            protected void onHandleSuccess(Response<String> stringResponse) {

                // A first-source result with flag 0 fills the version, URL, size and change log,
                // then shows the dialog if needed. A non-zero flag or any parsing exception
                // switches to the fallback source. The return stops a successful first-source
                // result from going any further.
                if (isYdUpdate) { //第一次请求
                    try {
                        YunduoApiResult<YdAppUpdateBean> versionApiResult = JsonUtil.json2Bean(stringResponse.body(), new TypeToken<YunduoApiResult<YdAppUpdateBean>>() {
                        });
                        if (versionApiResult.getFlag() == 0) {//云朵升级
                            ydAppUpdateBean = versionApiResult.getData();
                            // parseInt throws on a non-numeric version, and the catch below then
                            // switches to the fallback source.
                            versionCode = Integer.parseInt(ydAppUpdateBean.getVersionCode());
                            mUpdateUrl = ydAppUpdateBean.getDownloadPath();
                            updateFilesize = ydAppUpdateBean.getSize();
                            String changelog = ydAppUpdateBean.getUpdateLog();
                            if (CheckUtil.isNotEmpty(changelog)) {
                                // Html.fromHtml removes markup, so the dialog shows the change log
                                // as plain text.
                                changeLog = Html.fromHtml(changelog).toString();
                            }
                            checkUpdate(true);
                        } else {
                            isYdUpdate = false;
                            checkVersion();
                        }
                        return;
                    } catch (Exception ydExp) {
                        isYdUpdate = false;
                        checkVersion();
                    }
                } else { //第二次请求
                    // Fallback response: reads version, install_url, changelog and binary.fsize. A
                    // missing or mistyped field throws, is logged, and no dialog appears.
                    JsonObject jsonObject = JsonUtil.json2Bean(stringResponse.body(), new TypeToken<JsonObject>() {
                    });
                    try {
                        String version_name = jsonObject.get("version").getAsString();
                        versionCode = Integer.parseInt(version_name);
                        mUpdateUrl = jsonObject.get("install_url").getAsString();
                        changeLog = jsonObject.get("changelog").getAsString();
                        JsonObject binary = jsonObject.getAsJsonObject("binary");
                        apkSize = binary.get("fsize").getAsLong();
                        // The raw fsize value is kept in apkSize and formatted for display by
                        // FileUtils.
                        updateFilesize = FileUtils.getFileSizeBySize(apkSize);
                        checkUpdate(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // Passing false means the dialog reappears on resume only when the stored force-update
        // setting is on.
        checkUpdate(false);
        // Opens the subject selection screen on every resume until a subject id above 0 is stored.
        if (Setting.getInstance(MainActivity.this).getSubjectId() <= 0) {
            startActivity(new Intent(MainActivity.this, XrSelectTikuTypeActivity.class));
        }
        super.onResume();
    }

    /**
     * 版本更新
     *
     * @param force 是否强制检查更新
     */
    protected void checkUpdate(boolean force) {
        // Shows the dialog when force is true or the force-update setting is on, the server
        // version is newer, and no download is in progress. For example, installed 5 and server 7
        // shows it; server 5 does not. With the force-update setting on, the dialog uses
        // setOnlyOnclick, the call the logout dialog uses; otherwise it uses setOnclick.
        boolean forceUpdate = Setting.getInstance(mCtx).getForceUpdate();
        if (!forceUpdate && !force) return;
        if (versionCode > getPackageInfo()) {
            if (ApkInstallManage.isApkLoading) return;
            mUpdateDialog.show();
            mUpdateDialog.setText("发现新版本,是否更新？", changeLog);
            if (forceUpdate) {
                mUpdateDialog.setOnlyOnclick(updateListener);
            } else {
                mUpdateDialog.setOnclick(updateListener);
            }
        }
    }

    /**
     * 获取版本号
     */
    private int getPackageInfo() {
        // Returns the installed version code, or 0 when the lookup fails. In that case any server
        // version above 0 offers an update.
        PackageInfo pi;
        try {
            pi = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
            return pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;

    }

    /**
     * Downloads from whatever URL the latest checkVersion result stored.
     */
    private View.OnClickListener updateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            downLoadApk(mUpdateUrl);
        }
    };

    /**
     * 下载新APK
     */
    private void downLoadApk(String url) {
        // Saves to the device file path under a name built from the current milliseconds, so each
        // download gets its own file. Progress callbacks mark a download in progress, which stops
        // checkUpdate from reopening the dialog. On success the progress notification is cancelled
        // and the package installer is opened.
        mNetManager.downLoadFile(url, new FileCallback(DeviceInfoManager.getInstance(mCtx).getFilePath(), System.currentTimeMillis() + ".apk") {
            @Override
            public void onSuccess(Response<File> response) {
                File file = response.body();
                Intent i = new Intent(Intent.ACTION_VIEW);
                ApkInstallManage.newInstance().cancelNotify();
                if (Build.VERSION.SDK_INT >= 24) {
                    // From API 24, file URIs cannot be passed to other apps, so a FileProvider
                    // content URI is used. Its authority is the package name, and a read grant
                    // lets the installer open the file.
                    Uri apkUri = FileProvider.getUriForFile(mCtx, mCtx.getPackageName(), file);
                    //添加对APK文件的临时访问权限
                    i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    //设置APK文件的MIME类型
                    i.setDataAndType(apkUri, "application/vnd.android.package-archive");
                } else {
                    i.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                }
                mCtx.startActivity(i);
            }

            @Override
            public void downloadProgress(Progress progress) {
                ApkInstallManage.isApkLoading = true;
                // Turns the 0–1 fraction into a whole percent by truncation; for example, 0.456
                // becomes 45.
                int iProgress = (int) (progress.fraction * 100);
                ApkInstallManage.newInstance().notifyProgress(iProgress);
                Logger.t(TAG).d(progress.currentSize + "---->" + progress.totalSize + ";" + progress.filePath);
            }

        });
    }

    /**
     * NetParams accessors return the same injected instances as getMNetManager and getMDaoSession.
     */
    @Override
    public NetManager getNetManager() {
        return mNetManager;
    }

    @Override
    public DaoSession getDaoSession() {
        return mDaoSession;
    }
}
