/*
 * Builds the application's object graph by hand in the shape Dagger generates, from the project's
 * factories and members injectors. The constructor wires every provider and injector once, and the
 * inject methods only run the stored injector. NetManager is memoized for the whole component. The
 * DaoSession is read from the application on every request, and managers are built fresh each
 * time. The child component classes are inner classes that reuse the outer providers and memoize
 * their own presenters and adapters, one set per child instance.
 */
package com.rendanor.app.view.activity.component;

import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.data.CourseManager;
import com.dravadex.yunduoketang.data.HomePageManager;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.view.adapter.CourseSortAdapter;
import com.dravadex.yunduoketang.view.adapter.UserGridAdapter;
import com.gensee.rtdemo.CustomLiveActivty;
import com.gensee.rtdemo.CustomLiveActivty_MembersInjector;
import com.rendanor.app.view.activity.CourseClassifyActivity;
import com.rendanor.app.view.activity.CourseClassifyActivity_MembersInjector;
import com.rendanor.app.view.activity.CourseCommentsActivity;
import com.rendanor.app.view.activity.CourseCommentsActivity_MembersInjector;
import com.rendanor.app.view.activity.FavoriteActivity;
import com.rendanor.app.view.activity.FavoriteActivity_MembersInjector;
import com.rendanor.app.view.activity.FileDisplayActivity;
import com.rendanor.app.view.activity.FileDisplayActivity_MembersInjector;
import com.rendanor.app.view.activity.LoginSchoolActivity;
import com.rendanor.app.view.activity.LoginSchoolActivity_MembersInjector;
import com.rendanor.app.view.activity.MainActivity;
import com.rendanor.app.view.activity.MainActivity_MembersInjector;
import com.rendanor.app.view.activity.MeetCourseDetail2Activity;
import com.rendanor.app.view.activity.MeetCourseDetail2Activity_MembersInjector;
import com.rendanor.app.view.activity.MeetCourseDetailActivity;
import com.rendanor.app.view.activity.MeetCourseDetailActivity_MembersInjector;
import com.rendanor.app.view.activity.MeetMainActivity;
import com.rendanor.app.view.activity.MeetMainActivity_MembersInjector;
import com.rendanor.app.view.activity.MsgDetailActivity;
import com.rendanor.app.view.activity.MyCourseActivity;
import com.rendanor.app.view.activity.MyCourseActivity_MembersInjector;
import com.rendanor.app.view.activity.MyDownloadActivity;
import com.rendanor.app.view.activity.MyDownloadActivityNew;
import com.rendanor.app.view.activity.MyDownloadActivityNew_MembersInjector;
import com.rendanor.app.view.activity.MyDownloadActivity_MembersInjector;
import com.rendanor.app.view.activity.MyInviteCodeActivity;
import com.rendanor.app.view.activity.MyInviteCodeActivity_MembersInjector;
import com.rendanor.app.view.activity.MyInviteListActivity;
import com.rendanor.app.view.activity.MyInviteListActivity_MembersInjector;
import com.rendanor.app.view.activity.PayNewActivity;
import com.rendanor.app.view.activity.PayNewActivity_MembersInjector;
import com.rendanor.app.view.activity.SettingActivity;
import com.rendanor.app.view.activity.SettingActivity_MembersInjector;
import com.rendanor.app.view.activity.ShowActivity;
import com.rendanor.app.view.activity.ShowActivity_MembersInjector;
import com.rendanor.app.view.activity.VipAreaMoreActivity;
import com.rendanor.app.view.activity.VipAreaMoreActivity_MembersInjector;
import com.rendanor.app.view.activity.XrMeetCourseDetailActivity;
import com.rendanor.app.view.activity.XrMeetCourseDetailActivity_MembersInjector;
import com.rendanor.app.view.activity.XrSearchCourseTypeActivity;
import com.rendanor.app.view.activity.XrSearchCourseTypeActivity_MembersInjector;
import com.rendanor.app.view.activity.login.ControlActivity;
import com.rendanor.app.view.activity.login.ControlActivity_MembersInjector;
import com.rendanor.app.view.activity.login.PhoneChangeActivity;
import com.rendanor.app.view.activity.login.PhoneChangeActivity_MembersInjector;
import com.rendanor.app.view.activity.module.CourseActivityModule;
import com.rendanor.app.view.activity.module.MainActivityModule;
import com.rendanor.app.view.activity.myMoney.MoneyRechargeActivity;
import com.rendanor.app.view.activity.myMoney.MoneyRechargeActivity_MembersInjector;
import com.rendanor.app.view.activity.myMoney.MyMoneyActivity;
import com.rendanor.app.view.activity.myMoney.MyMoneyActivity_MembersInjector;
import com.rendanor.app.view.activity.presenter.SettingPresenter;
import com.rendanor.app.view.activity.presenter.SettingPresenter_Factory;
import com.rendanor.app.view.activity.replayeCache.ReplayCacheManageActivity;
import com.rendanor.app.view.activity.replayeCache.ReplayCacheManageActivity_MembersInjector;
import com.rendanor.app.view.activity.replayeCache.ReplayCourseDownLoadActivity;
import com.rendanor.app.view.activity.replayeCache.ReplayCourseDownLoadActivity_MembersInjector;
import com.rendanor.app.view.activity.replayeCache.presenter.ReplayCacheManagePresenter;
import com.rendanor.app.view.activity.replayeCache.presenter.ReplayCacheManagePresenter_Factory;
import com.rendanor.app.view.fragment.CourseFragment;
import com.rendanor.app.view.fragment.base.HomeBaseFragment;
import com.rendanor.app.view.fragment.base.HomeBaseFragment_MembersInjector;
import com.rendanor.app.view.fragment.base.UserBaseFragment;
import com.rendanor.app.view.fragment.base.UserBaseFragment_MembersInjector;
import com.rendanor.app.view.fragment.component.CourseComponent;
import com.rendanor.app.view.fragment.component.HomeComponent;
import com.rendanor.app.view.fragment.component.UserComponent;
import com.rendanor.app.view.fragment.module.CourseModule;
import com.rendanor.app.view.fragment.module.CourseModule_ProvideCourseAdapterFactory;
import com.rendanor.app.view.fragment.module.CourseModule_ProvidePresenterFactory;
import com.rendanor.app.view.fragment.module.CourseModule_ProvideSortAdapterFactory;
import com.rendanor.app.view.fragment.module.HomeModule;
import com.rendanor.app.view.fragment.module.HomeModule_ProvidePresenterFactory;
import com.rendanor.app.view.fragment.module.UserModule;
import com.rendanor.app.view.fragment.module.UserModule_ProvidePresenterFactory;
import com.rendanor.app.view.fragment.presenter.CoursePresenter;
import com.rendanor.app.view.fragment.presenter.HomePresenter;
import com.rendanor.app.view.fragment.presenter.UserPresenter;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

/**
 * Implements AppComponent in the shape Dagger generates, wiring the project's own factories and
 * members injectors. NetManager is a single instance for the application; the injectors of
 * BaseActivity and BaseFragment have nothing to inject.
 */
public final class DaggerAppComponent implements AppComponent {

    /**
     * Wrapped in DoubleCheck, so the first get constructs the NetManager and every later get
     * returns that same object.
     */
    private final Provider<NetManager> netManagerProvider;
    /**
     * A static method reference; each get calls YunApplation.getMDaoSession again, with no caching
     * at this level.
     */
    private final Provider<DaoSession> daoSessionProvider;
    /**
     * Not memoized: each get builds a new CourseManager on the shared NetManager and the current
     * DaoSession.
     */
    private final Provider<CourseManager> courseManagerProvider;
    /**
     * Not memoized either; each get builds a new HomePageManager on the shared NetManager.
     */
    private final Provider<HomePageManager> homePageManagerProvider;
    private final Provider<ReplayCacheManagePresenter> replayCacheManagePresenterProvider;
    private final Provider<SettingPresenter> settingPresenterProvider;
    /**
     * One injector per screen. Each holds providers and pulls from them when injectMembers runs,
     * so values are fetched at injection time, not here.
     */
    private final MembersInjector<ControlActivity> controlActivityMembersInjector;
    private final MembersInjector<PhoneChangeActivity> phoneChangeActivityMembersInjector;
    private final MembersInjector<MyInviteCodeActivity> myInviteCodeActivityMembersInjector;
    private final MembersInjector<MyInviteListActivity> myInviteListActivityMembersInjector;
    private final MembersInjector<VipAreaMoreActivity> vipAreaMoreActivityMembersInjector;
    private final MembersInjector<CourseCommentsActivity> courseCommentsActivityMembersInjector;
    private final MembersInjector<MyMoneyActivity> myMoneyActivityMembersInjector;
    private final MembersInjector<MoneyRechargeActivity> moneyRechargeActivityMembersInjector;
    private final MembersInjector<CourseClassifyActivity> courseClassifyActivityMembersInjector;
    private final MembersInjector<XrSearchCourseTypeActivity> xrSearchCourseTypeActivityMembersInjector;
    private final MembersInjector<FileDisplayActivity> fileDisplayActivityMembersInjector;
    private final MembersInjector<ReplayCacheManageActivity> replayCacheManageActivityMembersInjector;
    private final MembersInjector<ReplayCourseDownLoadActivity> replayCourseDownLoadActivityMembersInjector;
    private final MembersInjector<MyDownloadActivityNew> myDownloadActivityNewMembersInjector;
    private final MembersInjector<MyDownloadActivity> myDownloadActivityMembersInjector;
    private final MembersInjector<MyCourseActivity> myCourseActivityMembersInjector;
    private final MembersInjector<FavoriteActivity> favoriteActivityMembersInjector;
    private final MembersInjector<MeetMainActivity> meetMainActivityMembersInjector;
    private final MembersInjector<PayNewActivity> payNewActivityMembersInjector;
    private final MembersInjector<XrMeetCourseDetailActivity> xrMeetCourseDetailActivityMembersInjector;
    private final MembersInjector<MeetCourseDetailActivity> meetCourseDetailActivityMembersInjector;
    private final MembersInjector<MeetCourseDetail2Activity> meetCourseDetail2ActivityMembersInjector;
    private final MembersInjector<CustomLiveActivty> customLiveActivtyMembersInjector;
    private final MembersInjector<SettingActivity> settingActivityMembersInjector;
    private final MembersInjector<ShowActivity> showActivityMembersInjector;
    private final MembersInjector<LoginSchoolActivity> loginSchoolActivityMembersInjector;

    private DaggerAppComponent(final YunApplation application) {
        // Captures the application passed to create; the NetManager is built lazily on first use.
        this.netManagerProvider = DoubleCheck.provider(() -> new NetManager(application));
        this.daoSessionProvider = YunApplation::getMDaoSession;
        // The lambdas read the providers when called. The Factory.create calls below receive them
        // as arguments, so these assignments must stay above the lines that pass them on.
        this.courseManagerProvider = () -> new CourseManager(netManagerProvider.get(), daoSessionProvider.get());
        this.homePageManagerProvider = () -> new HomePageManager(netManagerProvider.get());
        this.replayCacheManagePresenterProvider = ReplayCacheManagePresenter_Factory.create(netManagerProvider, daoSessionProvider);
        this.settingPresenterProvider = SettingPresenter_Factory.create(netManagerProvider, daoSessionProvider);
        // The first argument is the supertype's injector, which injects nothing. The rest are
        // providers in the order of each create method's parameters, and that order differs
        // between injectors (compare the next line).
        this.controlActivityMembersInjector = ControlActivity_MembersInjector.create(instance -> { }, daoSessionProvider, netManagerProvider);
        this.phoneChangeActivityMembersInjector = PhoneChangeActivity_MembersInjector.create(instance -> { }, netManagerProvider, daoSessionProvider);
        this.myInviteCodeActivityMembersInjector = MyInviteCodeActivity_MembersInjector.create(instance -> { }, daoSessionProvider, netManagerProvider);
        this.myInviteListActivityMembersInjector = MyInviteListActivity_MembersInjector.create(instance -> { }, daoSessionProvider, netManagerProvider);
        this.vipAreaMoreActivityMembersInjector = VipAreaMoreActivity_MembersInjector.create(instance -> { }, daoSessionProvider, netManagerProvider);
        // This screen receives only the NetManager.
        this.courseCommentsActivityMembersInjector = CourseCommentsActivity_MembersInjector.create(instance -> { }, netManagerProvider);
        this.myMoneyActivityMembersInjector = MyMoneyActivity_MembersInjector.create(instance -> { }, daoSessionProvider, netManagerProvider);
        this.moneyRechargeActivityMembersInjector = MoneyRechargeActivity_MembersInjector.create(instance -> { }, daoSessionProvider, netManagerProvider);
        // Also receives the unmemoized CourseManager provider, so each injected screen gets its
        // own CourseManager.
        this.courseClassifyActivityMembersInjector = CourseClassifyActivity_MembersInjector.create(instance -> { }, courseManagerProvider, netManagerProvider, daoSessionProvider);
        // This screen receives only the DaoSession.
        this.xrSearchCourseTypeActivityMembersInjector = XrSearchCourseTypeActivity_MembersInjector.create(instance -> { }, daoSessionProvider);
        this.fileDisplayActivityMembersInjector = FileDisplayActivity_MembersInjector.create(instance -> { }, netManagerProvider, daoSessionProvider);
        // The presenter provider must be assigned above, as it is on 785.
        this.replayCacheManageActivityMembersInjector = ReplayCacheManageActivity_MembersInjector.create(instance -> { }, replayCacheManagePresenterProvider, daoSessionProvider, netManagerProvider);
        this.replayCourseDownLoadActivityMembersInjector = ReplayCourseDownLoadActivity_MembersInjector.create(instance -> { }, daoSessionProvider, netManagerProvider);
        this.myDownloadActivityNewMembersInjector = MyDownloadActivityNew_MembersInjector.create(instance -> { }, daoSessionProvider, netManagerProvider);
        this.myDownloadActivityMembersInjector = MyDownloadActivity_MembersInjector.create(instance -> { }, daoSessionProvider, netManagerProvider);
        this.myCourseActivityMembersInjector = MyCourseActivity_MembersInjector.create(instance -> { }, daoSessionProvider, netManagerProvider);
        this.favoriteActivityMembersInjector = FavoriteActivity_MembersInjector.create(instance -> { }, daoSessionProvider, netManagerProvider);
        this.meetMainActivityMembersInjector = MeetMainActivity_MembersInjector.create(instance -> { }, daoSessionProvider, netManagerProvider);
        this.payNewActivityMembersInjector = PayNewActivity_MembersInjector.create(instance -> { }, netManagerProvider);
        this.xrMeetCourseDetailActivityMembersInjector = XrMeetCourseDetailActivity_MembersInjector.create(instance -> { }, daoSessionProvider, netManagerProvider);
        this.meetCourseDetailActivityMembersInjector = MeetCourseDetailActivity_MembersInjector.create(instance -> { }, daoSessionProvider, netManagerProvider);
        this.meetCourseDetail2ActivityMembersInjector = MeetCourseDetail2Activity_MembersInjector.create(instance -> { }, daoSessionProvider, netManagerProvider);
        this.customLiveActivtyMembersInjector = CustomLiveActivty_MembersInjector.create(instance -> { }, daoSessionProvider, netManagerProvider);
        // Uses settingPresenterProvider, which is assigned on 786 before this line.
        this.settingActivityMembersInjector = SettingActivity_MembersInjector.create(instance -> { }, netManagerProvider, settingPresenterProvider, daoSessionProvider);
        this.showActivityMembersInjector = ShowActivity_MembersInjector.create(instance -> { }, netManagerProvider, daoSessionProvider);
        this.loginSchoolActivityMembersInjector = LoginSchoolActivity_MembersInjector.create(instance -> { }, netManagerProvider, daoSessionProvider);
    }

    /**
     * Each call builds a separate graph with its own NetManager, so the application is expected to
     * create one and keep it.
     */
    public static DaggerAppComponent create(YunApplation application) {
        return new DaggerAppComponent(application);
    }

    @Override
    public NetManager getNetManager() {
        // Returns the same NetManager on every call, since the provider is memoized.
        return netManagerProvider.get();
    }

    @Override
    public DaoSession getDaoSession() {
        // Fetched from the application on each call.
        return daoSessionProvider.get();
    }

    @Override
    public void inject(ControlActivity activity) {
        // The inject methods below all follow this pattern: run the stored injector on the given
        // instance.
        controlActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(PhoneChangeActivity activity) {
        phoneChangeActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(MyInviteCodeActivity activity) {
        myInviteCodeActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(MyInviteListActivity activity) {
        myInviteListActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(VipAreaMoreActivity activity) {
        vipAreaMoreActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(CourseCommentsActivity activity) {
        courseCommentsActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(MyMoneyActivity activity) {
        myMoneyActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(MoneyRechargeActivity activity) {
        moneyRechargeActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(CourseClassifyActivity activity) {
        courseClassifyActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(XrSearchCourseTypeActivity activity) {
        xrSearchCourseTypeActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(FileDisplayActivity activity) {
        fileDisplayActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(ReplayCacheManageActivity activity) {
        replayCacheManageActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(ReplayCourseDownLoadActivity activity) {
        replayCourseDownLoadActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(MyDownloadActivityNew activity) {
        myDownloadActivityNewMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(MyDownloadActivity activity) {
        myDownloadActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(MyCourseActivity activity) {
        myCourseActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(FavoriteActivity activity) {
        favoriteActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(MeetMainActivity activity) {
        meetMainActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(PayNewActivity activity) {
        payNewActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(MsgDetailActivity activity) {
        // It has no injected fields of its own.
    }

    @Override
    public void inject(XrMeetCourseDetailActivity activity) {
        xrMeetCourseDetailActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(MeetCourseDetailActivity activity) {
        meetCourseDetailActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(MeetCourseDetail2Activity activity) {
        meetCourseDetail2ActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(CustomLiveActivty activity) {
        customLiveActivtyMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(SettingActivity activity) {
        settingActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(ShowActivity activity) {
        showActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(LoginSchoolActivity activity) {
        loginSchoolActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public MainActivityComponent plus(MainActivityModule module) {
        // The module argument is not used. Each call creates a new impl, and with it new Home and
        // User component factories.
        return new MainActivityComponentImpl();
    }

    @Override
    public CourseActivityComponent plus(CourseActivityModule module) {
        // The lambda implements CourseActivityComponent's single method and ignores the
        // CourseActivityModule. Each call to plus(CourseModule) makes a new CourseComponentImpl
        // with its own memoized presenter and adapters.
        return courseModule -> new CourseComponentImpl(courseModule);
    }

    /**
     * An inner, non-static class, so it reads the outer component's providers directly.
     */
    private final class MainActivityComponentImpl implements MainActivityComponent {
        /**
         * Created with the impl, after the outer constructor has assigned both providers.
         */
        private final MembersInjector<MainActivity> mainActivityMembersInjector =
                MainActivity_MembersInjector.create(instance -> { }, daoSessionProvider, netManagerProvider);

        @Override
        public void inject(MainActivity activity) {
            mainActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public HomeComponent plus(HomeModule homeModule) {
            // A new HomeComponentImpl per call, so each call also gets a new HomePresenter.
            return new HomeComponentImpl(homeModule);
        }

        @Override
        public UserComponent plus(UserModule userModule) {
            return new UserComponentImpl(userModule);
        }
    }

    private final class HomeComponentImpl implements HomeComponent {
        private final MembersInjector<HomeBaseFragment> homeBaseFragmentMembersInjector;

        private HomeComponentImpl(HomeModule homeModule) {
            // Memoized per HomeComponentImpl: every fragment injected through this instance shares
            // one HomePresenter. That presenter is built with whichever CourseManager the
            // unmemoized provider returns at first use.
            Provider<HomePresenter> homePresenterProvider = DoubleCheck.provider(HomeModule_ProvidePresenterFactory.create(
                    homeModule, courseManagerProvider, daoSessionProvider, homePageManagerProvider));
            // Injects the presenter together with the shared DaoSession and NetManager providers.
            this.homeBaseFragmentMembersInjector = HomeBaseFragment_MembersInjector.create(
                    instance -> { }, homePresenterProvider, daoSessionProvider, netManagerProvider);
        }

        @Override
        public void inject(HomeBaseFragment fragment) {
            homeBaseFragmentMembersInjector.injectMembers(fragment);
        }
    }

    private final class UserComponentImpl implements UserComponent {
        private final MembersInjector<UserBaseFragment> userBaseFragmentMembersInjector;
        /**
         * One UserGridAdapter per UserComponentImpl, built on first use; provideAdapter returns
         * that same adapter on every call.
         */
        private final Provider<UserGridAdapter> userGridAdapterProvider = DoubleCheck.provider(UserGridAdapter::new);

        private UserComponentImpl(UserModule userModule) {
            // One UserPresenter per UserComponentImpl, shared by the fragments it injects.
            Provider<UserPresenter> userPresenterProvider = DoubleCheck.provider(
                    UserModule_ProvidePresenterFactory.create(userModule, daoSessionProvider));
            this.userBaseFragmentMembersInjector = UserBaseFragment_MembersInjector.create(
                    instance -> { }, daoSessionProvider, userPresenterProvider, netManagerProvider);
        }

        @Override
        public void inject(UserBaseFragment fragment) {
            userBaseFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public UserGridAdapter provideAdapter() {
            return userGridAdapterProvider.get();
        }
    }

    private final class CourseComponentImpl implements CourseComponent {
        private final Provider<CoursePresenter> coursePresenterProvider;
        private final Provider<CourseSortAdapter> sortAdapterProvider;
        private final Provider<CourseSortAdapter> courseAdapterProvider;

        private CourseComponentImpl(CourseModule courseModule) {
            // Each of these three providers is memoized per CourseComponentImpl, so injection and
            // the provide methods hand out the same objects.
            this.coursePresenterProvider = DoubleCheck.provider(CourseModule_ProvidePresenterFactory.create(
                    courseModule, courseManagerProvider, daoSessionProvider));
            this.sortAdapterProvider = DoubleCheck.provider(CourseModule_ProvideSortAdapterFactory.create(courseModule));
            this.courseAdapterProvider = DoubleCheck.provider(CourseModule_ProvideCourseAdapterFactory.create(courseModule));
        }

        @Override
        public void inject(CourseFragment fragment) {
            // Fields are assigned directly, without a MembersInjector. CourseFragment is in
            // another package, so these fields must stay public for this to compile.
            fragment.mCoursePresenter = coursePresenterProvider.get();
            // The same sort adapter that provideSortAdapter returns later, so the fragment and any
            // other caller share it.
            fragment.mSortAdapter = sortAdapterProvider.get();
            // mTypeAdapter receives the object from the course-adapter provider, the one
            // provideCourseAdapter returns.
            fragment.mTypeAdapter = courseAdapterProvider.get();
        }

        @Override
        public CourseSortAdapter provideSortAdapter() {
            // Returns the memoized instance, not a new adapter.
            return sortAdapterProvider.get();
        }

        @Override
        public CourseSortAdapter provideCourseAdapter() {
            return courseAdapterProvider.get();
        }
    }
}
