/*
 * Provides the shared logic for the user page fragments: newInstance picks a concrete subclass by
 * theme mode, and onCreateView reads the mode and title back from the arguments. Each time the
 * page becomes visible it refreshes data and then the login header. The refresh posts
 * invite/check/student, stores the result as the single local row, then fetches the current user,
 * replaces its stored row, saves the sign and reruns loginInfo before passing the data to
 * initLvInfo. Subclasses draw the login, logout, level, theme, dot and entry views, and toNextPage
 * routes a tapped entry to its page.
 */
package com.rendanor.app.view.fragment.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;
import com.rendanor.app.view.activity.MainActivity;
import com.rendanor.app.view.activity.ModifyUserInfoActivity;
import com.rendanor.app.view.activity.MyDownloadActivityNew;
import com.rendanor.app.view.activity.SettingActivity;
import com.rendanor.app.view.activity.SubjectListBaseActivity;
import com.rendanor.app.view.activity.login.LoginActivity;
import com.rendanor.app.view.fragment.UserModeOneFragment;
import com.rendanor.app.view.fragment.UserModeThreeFragment;
import com.rendanor.app.view.fragment.UserModeTwoFragment;
import com.rendanor.app.view.fragment.component.UserComponent;
import com.rendanor.app.view.fragment.module.UserModule;
import com.rendanor.app.view.fragment.presenter.UserPresenter;
import com.dravadex.yunduoketang.data.PermissionManager;
import com.dravadex.yunduoketang.database.bean.InviteCheckStudentBean;
import com.dravadex.yunduoketang.database.bean.SysConfigService;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.response.bean.UserInfoBean;
import com.dravadex.yunduoketang.net.subsciber.BaseSubscriber;
import com.dravadex.yunduoketang.util.BundleUtil;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.view.bean.UserHold;
import com.dravadex.yunduoketang.view.bean.WXBindBean;
import com.dravadex.yunduoketang.view.dialog.ConfirmDialog;
import com.dravadex.yunduoketang.view.event.EventGoneDotEvent;
import com.dravadex.yunduoketang.view.event.EventShowDotEvent;
import com.dravadex.yunduoketang.view.typeEnum.ThemeModeEnum;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Dependencies are injected in onCreateComponent, and views are bound in initView.
 */
public abstract class UserBaseFragment extends BaseFragment {
    @Inject
    public UserPresenter mUserPresenter;
    /**
     * Ui控件绑定
     */
    protected Unbinder unbinder;
    @Inject
    public NetManager mNetManager;
    /**
     * 上下文
     */
    Activity mActivity;
    protected UserComponent mUserComponent;
    private ConfirmDialog mConfirmDialog;
    @Inject
    public DaoSession mDaoSession;
    /**
     * Starts as an empty string, so it keeps that value when the fragment has no arguments.
     */
    public String titleContent = "";

    /**
     * Returns null until onCreateView has read the mode from the arguments.
     */
    public ThemeModeEnum getThemeModeEnum() {
        return themeModeEnum;
    }

    /**
     * 主题
     */
    public ThemeModeEnum themeModeEnum;

    /**
     * 创建Fragment
     *
     * @param content
     * @param modeEnum
     * @return
     */
    public static UserBaseFragment newInstance(String content, ThemeModeEnum modeEnum) {
        // A null mode becomes MODE_ONE before it is stored, so the bundle always carries a mode;
        // for example newInstance("Me", null) stores MODE_ONE and builds a UserModeOneFragment
        // with content "Me".
        UserBaseFragment fragment = null;
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        if (CheckUtil.isEmpty(modeEnum)) {
            modeEnum = ThemeModeEnum.MODE_ONE;
        }
        bundle.putSerializable("ThemeModeEnum", modeEnum);
        switch (modeEnum) {
            // MODE_DEFAULT and MODE_ONE both build the same UserModeOneFragment.
            case MODE_DEFAULT:
                fragment = new UserModeOneFragment();
                break;
            case MODE_ONE:
                fragment = new UserModeOneFragment();
                break;
            case MODE_TWO:
                fragment = new UserModeTwoFragment();
                break;
            case MODE_THREE:
                fragment = new UserModeThreeFragment();
                break;
        }
        fragment.setArguments(bundle);

        return fragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept as mActivity because getInviteCheckStudent uses it to build its request parameters
        // and read the token.
        mActivity = getActivity();
        // The arguments are read only when present; otherwise themeModeEnum stays null and
        // titleContent stays empty.
        if (CheckUtil.isNotEmpty(getArguments())) {
            themeModeEnum = (ThemeModeEnum) getArguments().getSerializable("ThemeModeEnum");
            titleContent = BundleUtil.getStringFormBundle(getArguments(), "content");
        }
        return super.onCreateView(inflater, container, savedInstanceState);

    }



    /**
     * 首次可见事件　首次可见进入页面
     */
    @Override
    public void onFirstUserVisible(boolean isPrepared) {
        // initData runs when the page is prepared. loginInfo always runs, so the header
        // matches the stored user id.
        if (isPrepared) {
            initData();
        }
        loginInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventShowDotEvent(EventShowDotEvent eventShowDotEvent) {
        // ThreadMode.MAIN delivers the event on the main thread, so subclasses may touch views
        // inside showDot and goneDot.
        showDot(eventShowDotEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGoneDotEvent(EventGoneDotEvent eventGoneDotEvent) {
        goneDot(eventGoneDotEvent);
    }

    protected abstract void goneDot(EventGoneDotEvent eventGoneDotEvent);

    protected abstract void showDot(EventShowDotEvent eventShowDotEvent);

    /**
     * 设置监听
     */
    @Override
    protected void setListener() {

    }

    /**
     * 初始化
     *
     * @param savedInstanceState
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        // Needs mContentView to be inflated already; the Unbinder is released again in
        // onDestroyView. The registration is what lets the dot events reach this fragment.
        unbinder = ButterKnife.bind(this, mContentView);
        mConfirmDialog = new ConfirmDialog(getContext());
        EventBus.getDefault().register(this);
    }

    /**
     * 可见 获取数据 切换主体
     */
    @Override
    public void onUserVisible() {
        // The theme is applied before any data is loaded, and the header is set from the stored
        // user id at once; loginInfo runs again later, after getCurrentuser succeeds.
        initTheme();
        initData();
        loginInfo();
    }

    /**
     * 初始化登陆信息
     */
    public void loginInfo() {
        if (isLogin()) {
            initLogin();
        } else {
            initLogout();
        }
    }

    @Override
    public void onUserInvisible() {

    }

    @Override
    public void onDestroyView() {
        // The null check and the reset make a repeated call do nothing.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    /**
     * 初始化数据
     */
    protected void initData() {
        //判断用户类型
        getInviteCheckStudent();
    }

    /**
     * 判断用户类型
     */
    private void getInviteCheckStudent() {
        //如果初始化 或者注销了就使用-1 判断登录信息
        if (Setting.getInstance(getContext()).getUserId() < 0L) {
            // A negative id skips the invite check and goes straight to getCurrentuser, which
            // returns at once for -1.
            getCurrentuser();
            return;
        }
        // The request carries the BasicBean base parameters plus the stored token and user id.
        JsonObject params = BasicBean.newInstance(mActivity);
        params.addProperty("token", Setting.getInstance(mActivity).getToken());
        params.addProperty("userId", Setting.getInstance(getContext()).getUserId());
        mNetManager.getApiData("invite/check/student", params)
                .subscribe(new BaseSubscriber<Response<String>>() {
                    @Override
                    protected void onHandleSuccess(Response<String> info) {

                        // The TypeToken keeps the generic data type when the body is parsed; if
                        // parsing yields null, nothing further happens.
                        YunduoApiResult<InviteCheckStudentBean> result = JsonUtil.json2Bean(info.body()
                                , new TypeToken<YunduoApiResult<InviteCheckStudentBean>>() {
                                });
                        if (result != null) {
                            // Flag 0 means success. The table is cleared before the insert so it
                            // holds one row, and only then is the user fetch chained, so that
                            // fetch waits for the invite check. Any other flag shows the server
                            // message.
                            if (result.getFlag() == 0) {
                                //保存这个学生信息在本地数据库中
                                InviteCheckStudentBean bean = result.getData();
                                mDaoSession.getInviteCheckStudentBeanDao().deleteAll();
                                mDaoSession.getInviteCheckStudentBeanDao().insert(bean);
                                getCurrentuser();
                            } else {
                                noticeError(result.getMsg());
                            }
                        }
                    }

                    // A network failure is ignored, so neither the invite record nor the user info
                    // is refreshed.
                    @Override
                    protected void onHandleError(Throwable e) {

                    }

                });

    }

    /**
     * 获取当前用户信息
     */
    private void getCurrentuser() {
        if (Setting.getInstance(getContext()).getUserId() == -1) {
            return;
        }
        JsonObject params = BasicBean.newInstance(getContext());
        params.addProperty("token",
                Setting.getInstance(getContext()).getToken());
        params.addProperty("userId", Setting.getInstance(getContext()).getUserId());
        mNetManager.getApiData("user/getCurrentUser", params)
                .subscribe(new BaseSubscriber<Response<String>>() {
                    @Override
                    protected void onHandleSuccess(Response<String> info) {
                        YunduoApiResult<UserInfoBean> result = JsonUtil.json2Bean(info.body()
                                , new TypeToken<YunduoApiResult<UserInfoBean>>() {
                                });
                        // Unlike the invite check, a non-zero flag here shows no message.
                        if (result != null && result.getFlag() == 0) {
                            //保存当前用户信息在本地数据库中
                            UserInfoBean bean = result.getData();
                            // The table is cleared and then refilled, so only the latest user row
                            // is kept.
                            mDaoSession.getUserInfoDao().deleteAll();
                            mDaoSession.getUserInfoDao().insert(bean);
                            // Stores the sign from the fetched user as the token sign in Setting.
                            Setting.getInstance().setTokenSign(bean.getSign());
                            // Reruns the login check so the header reflects the fetched user, then
                            // passes the same data to the subclass.
                            loginInfo();
                            initLvInfo(result.getData());
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {

                    }


                });

    }


    @Override
    protected void onCreateComponent() {
        // Calls the parent first. The cast requires the host activity to be MainActivity, whose
        // component is extended with a UserModule bound to this fragment before the @Inject fields
        // are filled.
        super.onCreateComponent();
        UserModule userModule = new UserModule(this);
        mUserComponent = ((MainActivity) getActivity()).getComponent().plus(userModule);
        mUserComponent.inject(this);
    }

    /**
     * 前往设置
     */
    protected void toSetting() {
        getActivity().startActivity(new Intent(getActivity(), SettingActivity.class));
    }

    /**
     * 前往修改用户信息
     */
    protected void toModifyUserInfo() {
        getActivity().startActivity(new Intent(getActivity(), ModifyUserInfoActivity.class));
    }

    /**
     * 前往登录
     */
    protected void toLogin() {
        getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    protected abstract void initLogin();

    protected abstract void initLogout();

    protected abstract void initLvInfo(UserInfoBean value);

    public abstract void initTheme();

    /**
     * 是否登录了
     *
     * @return
     */
    protected boolean isLogin() {
        // Only -1 counts as logged out; any other value, including other negative ids, counts as
        // logged in.
        return Setting.getInstance(getContext()).getUserId() != -1;
    }

    /**
     * 是否显示会员入口
     *
     * @return
     */
    protected boolean isShowVip() {
        // Only the first stored config row is consulted. An empty table gives false, and
        // serviceMember must equal 1 for the entry to show.
        List<SysConfigService> services = mDaoSession.getSysConfigServiceDao().loadAll();
        if (CheckUtil.isNotEmpty(services) && services.get(0).getServiceMember() == 1) {
            return true;
        }
        return false;
    }


    public abstract void setHoldDatas(ArrayList<UserHold> mArrayList);

    /**
     * Filled from outside this class; while it is null, isShowWxBind returns false.
     */
    public WXBindBean mWxBindBean;

    public void toNextPage(UserHold hold) {
        Intent intent  = new Intent();
        // An entry that needs login goes to LoginActivity when the stored id is -1, and its own
        // target and extras are not used.
        if (hold.isRequireLogin() && Setting.getInstance(context).getUserId() == -1) {
            intent.setClass(context, LoginActivity.class);
        } else {
            intent.setClass(context, hold.getClazz());
            // Extras are copied only when the entry carries a bundle.
            if (CheckUtil.isNotEmpty(hold.getBd())) {
                intent.putExtras(hold.getBd());
            }
            //SubjectListBaseActivity
            if(hold.getClazz() == SubjectListBaseActivity.class) {
                // The question-bank target is opened through toTikuListPage with the entry's
                // bundle, so the prepared intent is not started.
                SubjectListBaseActivity.toTikuListPage(mDaoSession,context,hold.getBd());
                return;
            }
            if(hold.getClazz() == MyDownloadActivityNew.class) {
                // The download page starts only from the permission callback for
                // WRITE_EXTERNAL_STORAGE; the return stops an immediate start.
                PermissionManager.newInstance(getActivity()).callBack(() -> {
                    context.startActivity(intent);
                }).permission("android.permission.WRITE_EXTERNAL_STORAGE");
                return;
            }
        }
        context.startActivity(intent);
    }


    public boolean isShowWxBind() {
        // True only when a bind config is set and its switch is open.
        return mWxBindBean != null && mWxBindBean.isOpenSwitch();

    }
}
