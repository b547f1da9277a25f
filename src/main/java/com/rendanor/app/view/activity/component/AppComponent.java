/*
 * Declares the application-wide dependency graph. Screens get it from the application, as
 * VipAreaActivity does through getAppComponent(). It hands out the shared NetManager and
 * DaoSession, fills the fields of each listed screen, and creates the child components for the
 * main and course screens. Each method here needs a matching implementation in DaggerAppComponent.
 */
package com.rendanor.app.view.activity.component;

import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.gensee.rtdemo.CustomLiveActivty;
import com.rendanor.app.view.activity.CourseClassifyActivity;
import com.rendanor.app.view.activity.CourseCommentsActivity;
import com.rendanor.app.view.activity.FavoriteActivity;
import com.rendanor.app.view.activity.FileDisplayActivity;
import com.rendanor.app.view.activity.LoginSchoolActivity;
import com.rendanor.app.view.activity.MeetCourseDetail2Activity;
import com.rendanor.app.view.activity.MeetCourseDetailActivity;
import com.rendanor.app.view.activity.MeetMainActivity;
import com.rendanor.app.view.activity.MsgDetailActivity;
import com.rendanor.app.view.activity.MyCourseActivity;
import com.rendanor.app.view.activity.MyDownloadActivity;
import com.rendanor.app.view.activity.MyDownloadActivityNew;
import com.rendanor.app.view.activity.MyInviteCodeActivity;
import com.rendanor.app.view.activity.MyInviteListActivity;
import com.rendanor.app.view.activity.PayNewActivity;
import com.rendanor.app.view.activity.SettingActivity;
import com.rendanor.app.view.activity.ShowActivity;
import com.rendanor.app.view.activity.VipAreaMoreActivity;
import com.rendanor.app.view.activity.XrMeetCourseDetailActivity;
import com.rendanor.app.view.activity.XrSearchCourseTypeActivity;
import com.rendanor.app.view.activity.login.ControlActivity;
import com.rendanor.app.view.activity.login.PhoneChangeActivity;
import com.rendanor.app.view.activity.module.CourseActivityModule;
import com.rendanor.app.view.activity.module.MainActivityModule;
import com.rendanor.app.view.activity.myMoney.MoneyRechargeActivity;
import com.rendanor.app.view.activity.myMoney.MyMoneyActivity;
import com.rendanor.app.view.activity.replayeCache.ReplayCacheManageActivity;
import com.rendanor.app.view.activity.replayeCache.ReplayCourseDownLoadActivity;

/**
 * The application's component: one NetManager and the app's DaoSession, injected into the screens
 * that ask for them, and the components of the main and course screens. DaggerAppComponent
 * implements it.
 */
public interface AppComponent {

    /**
     * Memoized in DaggerAppComponent, so every caller of one component shares the same NetManager.
     */
    NetManager getNetManager();

    /**
     * Returns whatever the application currently holds as its DaoSession; it is not cached here.
     */
    DaoSession getDaoSession();

    /**
     * Each inject method fills the given screen's fields from the graph. The screen passes itself
     * once it exists, before it uses those fields.
     */
    void inject(ControlActivity activity);

    void inject(PhoneChangeActivity activity);

    void inject(MyInviteCodeActivity activity);

    void inject(MyInviteListActivity activity);

    void inject(VipAreaMoreActivity activity);

    void inject(CourseCommentsActivity activity);

    void inject(MyMoneyActivity activity);

    void inject(MoneyRechargeActivity activity);

    void inject(CourseClassifyActivity activity);

    void inject(XrSearchCourseTypeActivity activity);

    void inject(FileDisplayActivity activity);

    void inject(ReplayCacheManageActivity activity);

    void inject(ReplayCourseDownLoadActivity activity);

    void inject(MyDownloadActivityNew activity);

    void inject(MyDownloadActivity activity);

    void inject(MyCourseActivity activity);

    void inject(FavoriteActivity activity);

    void inject(MeetMainActivity activity);

    void inject(PayNewActivity activity);

    void inject(MsgDetailActivity activity);

    void inject(XrMeetCourseDetailActivity activity);

    void inject(MeetCourseDetailActivity activity);

    void inject(MeetCourseDetail2Activity activity);

    void inject(CustomLiveActivty activity);

    void inject(SettingActivity activity);

    void inject(ShowActivity activity);

    void inject(LoginSchoolActivity activity);

    /**
     * Each call yields a new component, so presenters scoped to it are not shared between calls.
     */
    MainActivityComponent plus(MainActivityModule module);

    /**
     * Returns a component whose only job is to create CourseComponent instances for the course
     * list.
     */
    CourseActivityComponent plus(CourseActivityModule module);
}
