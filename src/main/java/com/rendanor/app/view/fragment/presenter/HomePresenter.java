package com.rendanor.app.view.fragment.presenter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lzy.okgo.model.Response;
import com.rendanor.app.view.fragment.HomeXinRuiOneFragment;
import com.rendanor.app.view.fragment.base.HomeBaseFragment;
import com.dravadex.yunduoketang.data.CourseManager;
import com.dravadex.yunduoketang.data.HomePageManager;
import com.dravadex.yunduoketang.database.bean.MenuBarBean;
import com.dravadex.yunduoketang.database.bean.SysConfigService;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.response.bean.CourseBean;
import com.dravadex.yunduoketang.net.response.bean.CourseBeanSection;
import com.dravadex.yunduoketang.net.response.bean.CycleBean;
import com.dravadex.yunduoketang.net.response.bean.MainPageBean;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.view.bean.HomeTopTabBean;
import com.dravadex.yunduoketang.view.event.ToCourseListEvent;
import com.dravadex.yunduoketang.view.typeEnum.ThemeModeEnum;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/**
 * Presenter of the home tab: loads the home page through HomePageManager and hands it to the
 * fragment (setData, then refreshComplete), builds the course sections and the top navigation
 * entries from it, and carries out banner taps and the switch to the course list.
 */
public class HomePresenter {

    /** Menu codes of the home navigation ("appHead") entries that depend on a school service. */
    public static final int NAV_COURSE = 2;
    public static final int NAV_COURSE_PACKAGE = 3;
    public static final int NAV_TIKU = 5;
    public static final int NAV_QA = 6;
    public static final int NAV_VIP = 7;
    public static final int NAV_OPEN_CLASS = 8;
    public static final int NAV_TEACHER = 9;

    /** Section keys of getSectionListByType. */
    public static final String SECTION_RECOMMEND = "recommod";
    public static final String SECTION_VIP = "vipCourse";
    public static final String SECTION_HOT = "hotCourse";
    public static final String SECTION_COURSE = "course";

    private final HomeBaseFragment mHomeFragment;
    private final CourseManager mCourseManager;
    private final DaoSession mDaoSession;
    private final HomePageManager mHomePageManager;
    private Disposable mRequest;

    public HomePresenter(HomeBaseFragment homeFragment, CourseManager courseManager, DaoSession daoSession, HomePageManager homePageManager) {
        this.mHomeFragment = homeFragment;
        this.mCourseManager = courseManager;
        this.mDaoSession = daoSession;
        this.mHomePageManager = homePageManager;
    }

    /**
     * Loads the home page for the current school and subject. A page with flag 0 is drawn through
     * setData; any other flag shows the server's message. The pull-to-refresh indicator stops in
     * every case.
     */
    public void getOnlineData() {
        Context context = mHomeFragment.getActivity() != null ? mHomeFragment.getActivity() : mHomeFragment.context;
        if (context == null) {
            return;
        }
        if (mRequest != null && !mRequest.isDisposed()) {
            mRequest.dispose();
        }
        mHomePageManager.queryMainPage(context, currentSubjectId(context))
                .subscribe(new YunduoProgressSubscriber<Response<String>>(mHomeFragment, false) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mRequest = d;
                    }

                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        if (!mHomeFragment.isAdded()) {
                            return;
                        }
                        YunduoApiResult<MainPageBean> result = mHomePageManager.parse(response.body());
                        if (result == null) {
                            mHomeFragment.noticeError(NET_ERROR);
                        } else if (result.getFlag() == 0) {
                            mHomeFragment.setData(result.getData());
                        } else {
                            mHomeFragment.noticeError(result.getMsg());
                        }
                        mHomeFragment.refreshComplete();
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        if (mHomeFragment.isAdded()) {
                            super.onHandleError(e);
                            mHomeFragment.refreshComplete();
                        }
                    }
                });
    }

    private int currentSubjectId(Context context) {
        if (mHomeFragment instanceof HomeXinRuiOneFragment) {
            return ((HomeXinRuiOneFragment) mHomeFragment).getMSubjectId();
        }
        return Setting.getInstance(context).getSubjectId();
    }

    /**
     * The home navigation entries, in the order of the given menu rows. Entries of a service the
     * school has switched off (flag other than 1 in sysconfig) are left out; without a sysconfig
     * row only the entries that need no service remain. Every entry uses a built-in icon chosen by
     * its menu code for the given mode.
     */
    public List<HomeTopTabBean> convertTabList(List<MenuBarBean> menuBars, SysConfigService sysconfig, ThemeModeEnum mode) {
        List<HomeTopTabBean> tabs = new ArrayList<>();
        if (CheckUtil.isEmpty(menuBars)) {
            return tabs;
        }
        Context context = mHomeFragment.context;
        for (MenuBarBean bar : menuBars) {
            if (!isServiceOpen(bar.getPageCode(), sysconfig)) {
                continue;
            }
            int icon = context == null ? 0 : CommonUtil.getResId(context, iconName(bar.getPageCode()), mode);
            tabs.add(new HomeTopTabBean(bar.getName(), 1, icon, null));
        }
        return tabs;
    }

    private static boolean isServiceOpen(int pageCode, SysConfigService config) {
        switch (pageCode) {
            case NAV_COURSE_PACKAGE:
                return config != null && isOne(config.getServiceClassPackage());
            case NAV_TIKU:
                return config != null && isOne(config.getServiceTiKu());
            case NAV_QA:
                return config != null && isOne(config.getServiceQA());
            case NAV_VIP:
                return config != null && isOne(config.getServiceMember());
            case NAV_OPEN_CLASS:
                return config != null && isOne(config.getServiceOpenClass());
            case NAV_TEACHER:
                return config != null && isOne(config.getServiceTeacher());
            default:
                return true;
        }
    }

    private static boolean isOne(Integer flag) {
        return flag != null && flag == 1;
    }

    private static String iconName(int pageCode) {
        switch (pageCode) {
            case NAV_COURSE:
                return "persona_kech";
            case NAV_COURSE_PACKAGE:
                return "persona_kechbao";
            case NAV_TIKU:
                return "persona_tiku";
            case NAV_QA:
                return "persona_wenda";
            case NAV_VIP:
                return "persona_huiyuan";
            default:
                return "my_home";
        }
    }

    /**
     * One course section: a header titled tabName, then the courses of the section named by
     * sectionType ("recommod" recommended, "vipCourse" VIP, "hotCourse" popular, "course" all).
     * The VIP section stays empty unless the school's member service is on. A section without
     * courses is an empty list.
     */
    public List<CourseBeanSection> getSectionListByType(MainPageBean mainPageBean, SysConfigService sysconfig, String sectionType, String tabName) {
        List<CourseBeanSection> sections = new ArrayList<>();
        if (mainPageBean == null) {
            return sections;
        }
        List<CourseBean> courses;
        if (SECTION_VIP.equals(sectionType)) {
            courses = sysconfig != null && isOne(sysconfig.getServiceMember()) ? mainPageBean.getVipCourse() : null;
        } else if (SECTION_HOT.equals(sectionType)) {
            courses = mainPageBean.getHotCourse();
        } else if (SECTION_COURSE.equals(sectionType)) {
            courses = mainPageBean.getCourse();
        } else {
            courses = mainPageBean.getRecomCourse();
        }
        if (CheckUtil.isEmpty(courses)) {
            return sections;
        }
        sections.add(new CourseBeanSection(true, tabName == null ? "" : tabName));
        for (CourseBean course : courses) {
            if (course != null) {
                sections.add(new CourseBeanSection(course));
            }
        }
        return sections;
    }

    /**
     * A banner with a web address opens it in the browser; a banner without one does nothing.
     */
    public void selectBannerJump(CycleBean bean) {
        if (bean == null || CheckUtil.isEmpty(bean.getUrl()) || mHomeFragment.getActivity() == null) {
            return;
        }
        String url = bean.getUrl().trim();
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            mHomeFragment.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            mHomeFragment.noticeError("无法打开链接");
        }
    }

    /**
     * Switches to the course list: the course tab of the main screen, or the course screen when
     * there is no such tab (MainActivity handles ToCourseListEvent).
     */
    public void jumpCourseListPart() {
        EventBus.getDefault().post(new ToCourseListEvent());
    }

    /** Stops a home-page request still running. */
    public void destroy() {
        if (mRequest != null && !mRequest.isDisposed()) {
            mRequest.dispose();
        }
        mRequest = null;
    }
}
