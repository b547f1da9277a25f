/*
 * Runs the settings screen. It loads stored preferences from the Setting singleton into the
 * switches and writes every toggle straight back. It shows either the user header with logout and
 * log-off buttons, or an exit-school button, depending on whether a user id is stored. It also
 * measures and deletes the download folder, and lets the user switch between stored schools. The
 * injected NetManager, SettingPresenter and DaoSession are shared by all of these. The presenter
 * is attached in onCreate before its config requests, and it answers through updateWXInfo,
 * isOpenUserName, logOffAccount and updateContact. A successful school switch sets
 * isChangeSchooled, so leaving the screen then restarts MainActivity.
 */
package com.rendanor.app.view.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.other.OnClickableSpanListener;
import cn.iwgang.simplifyspan.unit.SpecialClickableUnit;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.aozhuo.edu.R;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.kyleduo.switchbutton.SwitchButton;
import com.lzy.okgo.model.Response;
import com.sobot.chat.SobotApi;
import com.rendanor.app.view.activity.component.SettingContract;
import com.rendanor.app.view.activity.login.LoginActivity;
import com.rendanor.app.view.activity.login.PhoneChangeActivity;
import com.rendanor.app.view.activity.login.RegisterProtocolActivity;
import com.rendanor.app.view.activity.modify.ModifyPWdActivity;
import com.rendanor.app.view.activity.presenter.SettingPresenter;
import com.dravadex.yunduoketang.Common;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.config.GlideApp;
import com.dravadex.yunduoketang.data.DeviceInfoManager;
import com.dravadex.yunduoketang.data.ModeController;
import com.dravadex.yunduoketang.database.bean.School;
import com.dravadex.yunduoketang.database.bean.SysConfigService;
import com.dravadex.yunduoketang.database.bean.TemplateStyle;
import com.dravadex.yunduoketang.database.bean.UserInfo;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.response.bean.ContactUsBean;
import com.dravadex.yunduoketang.net.response.bean.Mechanism;
import com.dravadex.yunduoketang.net.subsciber.BaseSubscriber;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.service.YunduoDownloadService;
import com.dravadex.yunduoketang.service.YunduoSocketService;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.DrawableUtils;
import com.dravadex.yunduoketang.util.FileUtils;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.util.StringUtils;
import com.dravadex.yunduoketang.util.TextViewUtils;
import com.dravadex.yunduoketang.util.ToastUtil;
import com.dravadex.yunduoketang.view.bean.WXBindBean;
import com.dravadex.yunduoketang.view.dialog.ConfirmDialog;
import com.dravadex.yunduoketang.view.dialog.ExamDialog;
import com.dravadex.yunduoketang.view.event.EventGoneDotEvent;
import com.dravadex.yunduoketang.view.event.ExitSchoolEvent;
import com.dravadex.yunduoketang.view.event.LoginOutEvent;
import com.dravadex.yunduoketang.view.widget.CustomPicker;
import com.dravadex.yunduoketang.view.widget.UserInfoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity implements SettingContract.View {


    @Inject
    NetManager mNetManager;

    @BindView(R.id.setting_auto_play_switch)
    SwitchButton mAutoPlay;
    @BindView(R.id.setting_receive_push_switch)
    SwitchButton mReceivePush;
    @BindView(R.id.setting_unwifi_play_switch)
    SwitchButton mUnWifi;
    @BindView(R.id.setting_user_login)
    UserInfoView mLogin;
    @BindView(R.id.setting_user_logo)
    ImageView mLogo;

    @BindView(R.id.setting_logout_btn)
    Button mLogoutBtn;

    @BindView(R.id.setting_change_pwd)
    UserInfoView mChangePwd;

    @BindView(R.id.setting_change_phone_num)
    UserInfoView mChangePhone;
    @BindView(R.id.setting_cache_size)
    TextView mCacheSize;

    @BindView(R.id.toolbar_back)
    Button mBack;


    @BindView(R.id.setting_modify_layout)
    View mModifyLayout;

    /**
     * Bound to the personalized-recommend flag in Setting; setting_cancelauthorization below is
     * bound to the cancel-authorization flag.
     */
    @BindView(R.id.setting_gxhnrtj)
    SwitchButton setting_gxhnrtj;

    @BindView(R.id.setting_cancelauthorization)
    SwitchButton setting_cancelauthorization;


    @BindView(R.id.ll_contactUs_part)
    View mContactUsPart;

    @BindView(R.id.tv_icp_appid)
    TextView tv_icp_appid;

    //换校
    @BindView(R.id.li_change_school)
    UserInfoView li_change_school;

    /**
     * One dialog is shared by clear cache, logout and exit school; each caller sets its own text
     * and listener right before show, so the listener from the latest caller is the one that runs.
     */
    private ConfirmDialog mConfirmDialog;
    private ConfirmDialog mLogoutOffDialog;//注销弹窗
    private ExamDialog mExamDialog;
    /**
     * Stays false until the presenter calls isOpenUserName, so until then changePhoneNum always
     * takes the phone-change route.
     */
    private boolean isOpenUserName;

    /**
     * The title view id comes from the org.brtc R class rather than this app's R.
     */
    @BindView(org.brtc.R.id.title)
    TextView mTitle;

    @Inject
    SettingPresenter mPresenter;

    @Inject
    DaoSession mDaoSession;

    /**
     * Byte size of the download folder from the last initCache run; zero makes clearCache show a
     * notice instead of the confirm dialog.
     */
    private long mSize = 0;

    /**
     * Tap-sequence state for toDevelopSetting; a firstClickTime of 0 means no sequence is in
     * progress.
     */
    long firstClickTime = 0;
    int clickNum = 0;
    int MAX_CLICKNUM = 2;

    @BindView(R.id.uiv_contactUs)
    View uiv_contactUs;
    private ContactUsBean mContactUsBean;


    @BindView(R.id.setting_logoff_btn)
    Button setting_logoff_btn;
    @BindView(R.id.tv_version)
    TextView tv_version;

    /**
     * Read once in initView, which runs in onCreate before the first initUser in onResume; it
     * decides whether logged-in users see the log-off button.
     */
    boolean isAuditStatus = false;

    @BindView(R.id.yd_tv_xy)
    TextView yd_tv_xy;


    private String IS_DEFAULT = "isDefault";


    @OnClick(R.id.toolbar_back)
    void back() {
        // A school switch replaced the menu and theme data, so MainActivity is restarted before
        // this screen closes to pick up the new data.
        if(isChangeSchooled){
            reCreateMainActivity();
        }
        finish();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same path as the toolbar back button.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(isChangeSchooled){
                reCreateMainActivity();
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    @OnClick(R.id.setting_user_login)
    void userSetting() {
        // Login state is the stored user id, see isLogin.
        if (isLogin()) {
            startActivity(new Intent(this, ModifyUserInfoActivity.class));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    @OnClick(2131299697)
    void clearCache() {
        // Relies on mSize from the last initCache; after clearing, initCache runs again, so a
        // second tap on an emptied folder shows the notice.
        if (mSize == 0){
            noticeError("暂无缓存");
        }else {
            mConfirmDialog.setText("确认清除缓存吗?");
            mConfirmDialog.setOnclick(clearListener);
            mConfirmDialog.show();
        }
    }

    /**
     * 进入开发设置
     */
    @OnClick(2131300793)
    protected void toDevelopSetting() {
        // Works only in develop builds. Trace: tap 1 sets firstClickTime; tap 2 within 500 ms
        // makes clickNum 1, restarts the timer and toasts that one more tap is needed; tap 3
        // within 500 ms reaches 2 and opens the developer screen. A gap of 500 ms or more resets
        // both fields and that tap is not counted.
        if (!Common.IS_DEVELOP)
            return;
        if (firstClickTime > 0) {
            long currentTime = System.currentTimeMillis();
            long pastTime = currentTime - firstClickTime;//上次点击间隔
            if (pastTime < 500)
                //500ms内为连续点击
                clickNum++;
            else {
                firstClickTime = 0;
                clickNum = 0;
                return;
            }
            // The counters reset after opening, so the next sequence starts from scratch.
            if (clickNum >= MAX_CLICKNUM) {
                startActivity(new Intent(this, DevelopSettingActivity.class));
                firstClickTime = 0;
                clickNum = 0;
            } else {
                firstClickTime = currentTime;
                ToastUtil.showStringToast(mCtx, "再点击" + (MAX_CLICKNUM - clickNum) + "次打开发者配置!");
            }
        } else
            firstClickTime = System.currentTimeMillis();
    }


    //-------------删除文件夹-----------------------------------

    /**
     * 清除缓存
     */
    private View.OnClickListener clearListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            //删除下载的所有课程
            String path = DeviceInfoManager.getInstance(SettingActivity.this).getFilePath();
            // Removes the whole download root from DeviceInfoManager, the folder included;
            // initCache then recomputes the size and refreshes the label.
            File file = new File(path);
            if (file.exists()) {
                delete(file);
            }

            initCache();
        }
    };

    /**
     * Sums file lengths in bytes, recursing into subfolders; folders add only their contents. Any
     * exception, such as the NullPointerException when listFiles returns null, ends the scan of
     * that folder, and the partial sum is returned to the caller, which carries on.
     */
    public long getFolderSize(java.io.File file) {
        long size = 0;
        try {
            java.io.File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    //递归删除下载目录下的全部文件
    private void delete(File file) {
        // Plain files are removed at once; folders are emptied depth-first before removing
        // themselves.
        if (file.isFile()) {
            file.delete();
            return;
        }
        if (file.isDirectory()) {
            File[] childFiles = file.listFiles();
            // A null listing (not readable) or an empty folder goes straight to deleting the
            // folder.
            if (childFiles == null || childFiles.length == 0) {
                file.delete();
                return;
            }
            for (int i = 0; i < childFiles.length; i++) {
                delete(childFiles[i]);
            }
            // After the children are removed, the directory itself is deleted. It stays in place
            // when a child could not be removed.
            file.delete();
        }
    }

    /**
     * Used when no user is logged in. It wipes the school data, opens ChoseLoginActivity, posts
     * ExitSchoolEvent for other screens and closes this one.
     */
    private View.OnClickListener logoutSchoolListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            clearLoginSchool();
            Intent intent = new Intent(mCtx, ChoseLoginActivity.class);
            startActivity(intent);
            EventBus.getDefault().post(new ExitSchoolEvent());
            finish();
        }
    };

    private View.OnClickListener logoutListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            toLogoutUser();
        }
    };

    /**
     * The same button means user logout when a user id is stored and school exit otherwise;
     * initUser hides it in private builds when no one is logged in.
     */
    @OnClick(R.id.setting_logout_btn)
    void logout() {
        if (isLogin()) {
            mConfirmDialog.setText("确认退出登录吗?");
            mConfirmDialog.setOnclick(logoutListener);
            mConfirmDialog.show();
        } else {
            mConfirmDialog.setText("确定退出网校吗?");
            mConfirmDialog.setOnclick(logoutSchoolListener);
            mConfirmDialog.show();
        }
    }
    /**
     * 清除当前网校保存数据
     */
    protected void clearLoginSchool() {
        // Unlike toLogoutUser, this also removes company, school, course, menu and open-course
        // rows, then ends the socket and clears the stored school login.
        mDaoSession.getCompanyDao().deleteAll();
        mDaoSession.getUserInfoDao().deleteAll();
        mDaoSession.getSchoolDao().deleteAll();
        mDaoSession.getCourseDao().deleteAll();
        mDaoSession.getCourseListDao().deleteAll();
        mDaoSession.getMenuBarBeanDao().deleteAll();
        mDaoSession.getSearchHistoryDao().deleteAll();
        mDaoSession.getOpenCourseDao().deleteAll();
        YunduoSocketService.getInstance().endSocket();//断开链接
        Setting.getInstance(mCtx).clearLoginSchool();
    }



        /**
         * 退出用户
         */
    private void toLogoutUser() {
        // Stopping downloads and the DRM server may throw; the failures are swallowed so logout
        // always goes on to clear the local data.
        try {
            YunduoDownloadService.getInstance();
            YunduoDownloadService.stopAllDownLoadVideo();
        } catch (Exception e) {}
        try {
            ((YunApplation) getApplication()).stopDRMServer();
        } catch (Exception e) {}
        // Local user rows and settings are cleared before the token request is sent, so they are
        // already gone whether or not that request succeeds.
        mDaoSession.getUserInfoDao().deleteAll();
        mDaoSession.getSearchHistoryDao().deleteAll();
        mDaoSession.getInviteCheckStudentBeanDao().deleteAll();
        //退出用户不需要清空Company数据
        Setting.getInstance(this).clearUserInfo();
        //清除智齿用信息
        SobotApi.exitSobotChat(getContext());
        // 退出登录
        getUserToken();
    }
    /**
     * Asks the server for a fresh token for the company. userId and sign are added only while
     * Setting still reports a user id.
     */
    private void getUserToken() {
        JsonObject jsobj = BasicBean.newInstance(this);
        jsobj.addProperty("companyId", Setting.getInstance(this).getCompanyId());
        //有存用户ID时也发送
        if (Setting.getInstance(mCtx).getUserId() != -1) {
            jsobj.addProperty("userId", Setting.getInstance(mCtx).getUserId());
            jsobj.addProperty("sign", Setting.getInstance().getTokenSign());
        }
        mNetManager.getApiDataFirstNet("company/getUserToken", jsobj).subscribe(new BaseSubscriber<Response<String>>() {
            @Override
            protected void onHandleSuccess(Response<String> t) {
                YunduoApiResult<String> res = JsonUtil.json2Bean(t.body(), new TypeToken<YunduoApiResult<String>>() {
                });
                // Flag 0 stores the new token, posts the logout and red-dot events, refreshes the
                // header, opens GuideActivity and closes this screen; any other flag only shows
                // the server message.
                if (res.getFlag() == 0) {
                    Setting.getInstance(SettingActivity.this).setToken(res.getData());
                    EventBus.getDefault().post(new LoginOutEvent());
                    EventBus.getDefault().post(new EventGoneDotEvent(0));//红点
                    initUser();
                    GuideActivity.startActivity(SettingActivity.this);
                    finish();
                } else
                    noticeError(res.getMsg());
            }
        });
    }
    @Override
    protected boolean isLogin() {
        // A stored user id of -1 is the no-user marker.
        if (Setting.getInstance(getContext()).getUserId() != -1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Views are bound before takeView and initView because both use them, and the presenter is
     * attached before its two config requests so their callbacks have a view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        mPresenter.takeView(this);
        initView();
        //获取注册配置
        mPresenter.getRegisterConfig();
        //是否有开户联系我们
        mPresenter.getContactConfig();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-run on every resume so coming back from the login or profile screens shows the
        // current nickname, avatar and buttons.
        initUser();
    }

    @Override
    protected void createComponent() {
        ((YunApplation) getApplication()).getAppComponent().inject(this);
    }
    /**
     * setCompoundDrawables uses the drawable's own bounds, so they are set from its minimum size
     * first. This also runs again after a school switch, once initBaseThemeMode has run, so the
     * tints follow the new theme.
     */
    private void initThemeView(){
        Drawable backDrawable = DrawableUtils.tintDrawable(getResources().getDrawable(R.mipmap.fanhui), ColorStateList.valueOf(CommonUtil.getColor(R.color.navigation_title_color)));
        backDrawable.setBounds(0, 0, backDrawable.getMinimumWidth(), backDrawable.getMinimumHeight());
        mBack.setCompoundDrawables(backDrawable, null, null, null);
        mUnWifi.setTintColor(CommonUtil.getColor(R.color.blue));
        mReceivePush.setTintColor(CommonUtil.getColor(R.color.blue));

        setting_cancelauthorization.setTintColor(CommonUtil.getColor(R.color.blue));
        setting_gxhnrtj.setTintColor(CommonUtil.getColor(R.color.blue));
    }
    private void initView() {
        mTitle.setText(R.string.setting);
        initThemeView();
        isAuditStatus = Setting.getInstance(mCtx).isAuditStatus();

        // The switches are checked before any listener is attached, so these setChecked calls do
        // not write back to Setting.
        if (Setting.getInstance(this).isUnWifiPlay()) {
            mUnWifi.setChecked(true);
        } else {
            mUnWifi.setChecked(false);
        }
        if (Setting.getInstance(this).isReceivePush()) {
            mReceivePush.setChecked(true);
        } else {
            mReceivePush.setChecked(false);
        }
        mAutoPlay.setChecked(Setting.getInstance(this).isAutoPlay());
        setting_cancelauthorization.setChecked(Setting.getInstance().isCancelAuthorization());
        setting_gxhnrtj.setChecked(Setting.getInstance().isPersonalizedRecommend());
        // Every listener writes its change to Setting immediately; there is no separate save step.
        setting_cancelauthorization.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                                   @Override
                                                                   public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                                       Setting.getInstance().setCancelAuthorization(isChecked);
                                                                   }
                                                               }
        );
        setting_gxhnrtj.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                                   @Override
                                                                   public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                                       Setting.getInstance().setPersonalizedRecommend(isChecked);
                                                                   }
                                                               }
        );
        mUnWifi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                               @Override
                                               public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                   Setting.getInstance(SettingActivity.this).setUnWifiPlay(isChecked);
                                               }
                                           }
        );
        mAutoPlay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                 @Override
                                                 public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                                     Setting.getInstance(SettingActivity.this).setAutoPlay(b);
                                                 }
                                             }
        );
        mReceivePush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                    @Override
                                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                        Setting.getInstance(SettingActivity.this).setReceivePush(isChecked);
                                                    }
                                                }
        );
        initCache();
        // The log-off request is attached through setOnCancelClick, and the presenter reports the
        // result through logOffAccount(boolean).
        mConfirmDialog = new ConfirmDialog(this);
        mLogoutOffDialog = new ConfirmDialog(this);
        mLogoutOffDialog.setText("重要提示","一旦注销将清空当前账户所有数据，请谨慎操作，确认注销当前账户？");
        mLogoutOffDialog.setLeftBtnText(mCtx.getResources().getString(R.string.ok));
        mLogoutOffDialog.setRightBtnText(mCtx.getResources().getString(R.string.cancel));
        mLogoutOffDialog.setTextColorWithResourceColor(mCtx.getResources().getColor(R.color.black),mCtx.getResources().getColor(R.color.black),CommonUtil.getColor(R.color.blue),mCtx.getResources().getColor(R.color.free_color));
        mLogoutOffDialog.setOnCancelClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.logOffAccount();
            }
        });
        mExamDialog = new ExamDialog(this);
        //获取版本号
        PackageManager manager;
        // The version label gets a "V " prefix; if the package lookup fails the error is only
        // logged and the label keeps its layout text.
        PackageInfo info = null;
        manager = this.getPackageManager();
        try {
            info = manager.getPackageInfo(this.getPackageName(),0);
            TextViewUtils.setText(tv_version,"V " + info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        //ICP备案信息
        String icp_appid = ModeController.getICPAPPID(mDaoSession);
        if(CheckUtil.isNotEmpty(icp_appid)){
            tv_icp_appid.setText(icp_appid);
            tv_icp_appid.setVisibility(View.VISIBLE);
        }else{
            tv_icp_appid.setVisibility(View.GONE);
        }
        // Builds one clickable line with two titles: the privacy policy opens
        // RegisterProtocolActivity with 2, and the user agreement opens it with 1.
        int color = CommonUtil.getColor(R.color.blue);
        SimplifySpanBuild mSimplifySpanBuild = new SimplifySpanBuild();
        mSimplifySpanBuild.append(new SpecialTextUnit("《隐私政策》").setTextColor(color).setClickableUnit(new SpecialClickableUnit(yd_tv_xy, new OnClickableSpanListener() {
            @Override
            public void onClick(TextView tv, String clickText) {
                RegisterProtocolActivity.startActivity(SettingActivity.this, 2);
            }
        }))).append("和").append(new SpecialTextUnit("《用户协议》").setTextColor(color).setClickableUnit(new SpecialClickableUnit(yd_tv_xy, new OnClickableSpanListener() {
            @Override
            public void onClick(TextView tv, String clickText) {
                RegisterProtocolActivity.startActivity(SettingActivity.this,1);
            }
        })));
        yd_tv_xy.setText(mSimplifySpanBuild.build());

        initChangeSchool();
    }

    @OnClick(2131299696)
    void modifyPassWord() {
        Intent intent = new Intent(this, ModifyPWdActivity.class);
        intent.putExtra("title", getString((R.string.title_passWord)));
        startActivity(intent);
    }

    @OnClick(2131299695)
    void changePhoneNum() {
       // The username-binding screen is used only when the username option is on and the stored
       // user has no username; otherwise the phone-change screen opens.
       if (isToUserNameBind()) {
            PhoneChangeActivity.startUserNameActivity(this);
        }else {
            PhoneChangeActivity.startPhoneActivity(this);
        }
    }


    @OnClick({R.id.li_change_school, R.id.setting_logoff_btn, R.id.tv_icp_appid})
    protected void onViewClick(View v){
        switch (v.getId()) {
            case R.id.tv_icp_appid:
                ModeController.toQueryICPAPPIDPage(SettingActivity.this, StringUtils.getTextViewText(tv_icp_appid));
                break;
            case R.id.li_change_school://换校操作
                // Permission to change schools is checked again at tap time, because the stored
                // schools or config can differ from when the row was shown.
                if(isEnableChangeSchool()){
                    showChangeSchoolDialog();
                }
                break;
            case R.id.setting_logoff_btn://注销
                mLogoutOffDialog.show();
                break;
            default:
        }
    }
    /** 提示切换学校,当前已登录的网校 */
    private void showChangeSchoolDialog(){
        // Builds the name list and a parallel pickList, skipping schools with no name, so picker
        // indexes map to pickList and not to schoolList. Example: stored [A, unnamed, C] with C
        // current gives names [A, C] and a preselected index of 1. With no schools, the picker
        // gets an empty list and index 0.
        List<String> testStrList = new ArrayList<>();
        int index = 0;
        final List<School> schoolList = mDaoSession.getSchoolDao().loadAll();
        final List<School> pickList = new ArrayList<>();
        if(CheckUtil.isNotEmpty(schoolList)){
            Mechanism mechanism = new Mechanism();
            mechanism.setSchool(schoolList);
            //当前网校
            School curSchool = mechanism.getSchool((int) Setting.getInstance(YunApplation.context).getSchoolId());
            for (int i = 0; i < schoolList.size(); i++) {
                School school = schoolList.get(i);
                if(CheckUtil.isNotEmpty(school) && CheckUtil.isNotEmpty(school.getSchoolName())){
                    testStrList.add(school.getSchoolName());
                    pickList.add(school);
                    if(curSchool != null && Objects.equals(school.getId(), curSchool.getId())){
                        index = pickList.size() - 1;
                    }
                }
            }
        }

        CustomPicker picker = new CustomPicker(this, testStrList, index);
        picker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                // The picked index counts positions in pickList, which matches the names the
                // picker shows.
                School school = pickList.get(index);
                getFootNew(school);
            }
        });
        picker.show();
        picker.setSubmitTextColor(CommonUtil.getColor(R.color.black));
        picker.setCancelTextColor(CommonUtil.getColor(R.color.black));
    }
    private void getFootNew(School school){
        //获取新的底导数据
        if (school.getId().intValue() == Setting.getInstance(mCtx).getSchoolId()) {
            return;
        }
        JsonObject jsonObject = BasicBean.newInstanceIncludeMore(SettingActivity.this);
        jsonObject.addProperty("token", Setting.getInstance(SettingActivity.this).getToken());
        jsonObject.addProperty("schoolId", school.getId());
        mNetManager.getApiDataFirstNet("company/loadMenuBar", jsonObject).subscribe(new YunduoProgressSubscriber<Response<String>>(SettingActivity.this) {
            @Override
            protected void onHandleSuccess(Response<String> t) {
                YunduoApiResult<TemplateStyle> result = JsonUtil.json2Bean(t.body(), new TypeToken<YunduoApiResult<TemplateStyle>>() {
                });
                // Flag 0 with empty data changes nothing. With data, the code saves the new school
                // id, updates the label, replaces the menu data, marks the switch and re-applies
                // the theme.
                if (result.getFlag() == 0) {
                    if(CheckUtil.isNotEmpty(result.getData())) {
                        Setting.getInstance(mCtx).setSchoolId(school.getId().intValue());//同步切换网校id
                        li_change_school.setText(school.getSchoolName());
                        modifyMenuData(result.getData());
                        isChangeSchooled = true;
                        initBaseThemeMode();
                        initThemeView();
                    }
                } else {
                    noticeError(result.getMsg());
                }
            }
        });
    }
    /**
     * Replaces rather than merges: both the menu bar and template style tables are emptied, then
     * filled with the new rows in a transaction.
     */
    private void modifyMenuData(TemplateStyle mTemplateStyle) {
        mDaoSession.getMenuBarBeanDao().deleteAll();
        mDaoSession.getMenuBarBeanDao().insertInTx(mTemplateStyle.getNavigators());
        mDaoSession.getTemplateStyleDao().deleteAll();
        mDaoSession.getTemplateStyleDao().insertInTx(mTemplateStyle);
    }
    /**
     * Set only after a successful switch and never cleared; both back handlers read it.
     */
    boolean isChangeSchooled = false;
    /**
     * Finishes the MainActivity instance held by the application, then starts a new one with
     * KEY_IS_FIND_TAB_BY_NAME set to true.
     */
    private void reCreateMainActivity(){
        if(isChangeSchooled) {
            //finish MainActivity，更新数据
            YunApplation.getMaiActivity().finish();
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra(MainActivity.KEY_IS_FIND_TAB_BY_NAME, true);
            startActivity(intent);
        }
    }
    private void initChangeSchool(){
        List<School> schoolList = mDaoSession.getSchoolDao().loadAll();
        Mechanism mechanism = new Mechanism();
        mechanism.setSchool(schoolList);
        // The row is shown only when a school id is stored, the build is not private with a fixed
        // school id (IS_PRIVATE false or PRIVATE_SCHOOL_ID at most 0), and isEnableChangeSchool
        // passes. The label is set to the current school's name when that school is found.
        if(Setting.getInstance(mCtx).getSchoolId() != -1 && (!Common.IS_PRIVATE || Common.PRIVATE_SCHOOL_ID <= 0)) {
            if(!isEnableChangeSchool()) {
                li_change_school.setVisibility(View.GONE);
            } else {
                li_change_school.setVisibility(View.VISIBLE);
                School curSchool = mechanism.getSchool((int) Setting.getInstance(YunApplation.context).getSchoolId());
                if(CheckUtil.isNotEmpty(curSchool)) {
                    li_change_school.setText(curSchool.getSchoolName());
                }
            }
        } else {
            li_change_school.setVisibility(View.GONE);
        }
    }
    /** 判断是否允许换校 */
    private boolean isEnableChangeSchool(){
        List<School> schoolList = mDaoSession.getSchoolDao().loadAll();
        List<SysConfigService> list = mDaoSession.getSysConfigServiceDao().loadAll();
        boolean isOpenChangeSchool = false;
        if(CheckUtil.isNotEmpty(list)){
            // Only the first config row is read; a value of 1 turns switching on, while null, any
            // other value or no rows leave it off.
            Integer mSchoolIndependence = list.get(0).getServiceSchoolIndependence();//是否开启换校
            if(mSchoolIndependence != null)
                isOpenChangeSchool = mSchoolIndependence == 1;
        }
        // At least two stored schools are also required; for example, three schools with the flag
        // at 0 still give false.
        if( !CheckUtil.isEmpty(schoolList) && schoolList.size() >= 2
                && isOpenChangeSchool ){ //至少两所网校且开启换校
            return true;
        }else{
            return false;
        }
    }
    /**
     * A missing folder counts as 0 bytes; the label text comes from FileUtils.getFileSizeBySize.
     */
    private void initCache() {
        File file = new File(DeviceInfoManager.getInstance(this).getFilePath());
        if (file.exists()) {
            mSize = getFolderSize(file);
        } else {
            mSize = 0;
        }
        mCacheSize.setText(FileUtils.getFileSizeBySize(mSize));
    }

    private void initUser() {
        if (isLogin()) {
            List<UserInfo> mList = mDaoSession.getUserInfoDao().loadAll();
            // Reads the first UserInfo row, so at least one row must exist whenever a user id is
            // stored.
            UserInfo mUserInfo = mList.get(0);
            mLogin.setTitle(mUserInfo.getNickName());
            mLogin.setText("");
            RequestOptions mRequestOptions = new RequestOptions().circleCrop();
            GlideApp.with(this).load(mUserInfo.getHeadPicMax()).placeholder(R.mipmap.head_big2).error(R.mipmap.head_big2).apply(new RequestOptions().circleCrop()).into(mLogo);

            mLogoutBtn.setText(R.string.logout_user);
            mLogoutBtn.setVisibility(View.VISIBLE);
            // For a logged-in user, the log-off button appears only when audit status was read as
            // true in initView.
            setting_logoff_btn.setVisibility(isAuditStatus ? View.VISIBLE:View.GONE);
            mModifyLayout.setVisibility(View.VISIBLE);
            mChangePhone.setText(mUserInfo.getMobile());
        } else {
            mLogin.setTitle(getResources().getText(R.string.nick));
            mLogin.setText(getResources().getText(R.string.click_login));
            mLogo.setImageResource(R.mipmap.head_big2);
            mModifyLayout.setVisibility(View.GONE);
            // When logged out, non-private builds turn the logout button into exit school; private
            // builds hide both buttons.
            if (!Common.IS_PRIVATE) {//非独立版显示
                mLogoutBtn.setVisibility(View.VISIBLE);
                //隐藏注销
                setting_logoff_btn.setVisibility(View.GONE);
                mLogoutBtn.setText(R.string.logoutSchool);
            }else {//不显示切换网校同时隐藏注销账号
                mLogoutBtn.setVisibility(View.GONE);
                //隐藏注销
                setting_logoff_btn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * @return to set user name & password if is true;
     */
    private boolean isToUserNameBind() {
        // Reads the first UserInfo row; returns true only when the username option is on and the
        // stored username is empty.
        UserInfo info = mDaoSession.getUserInfoDao().loadAll().get(0);
        String username = info.getUsername();
        return isOpenUserName && (CheckUtil.isEmpty(username));//字符串不存在表示新用户去设置密码，如果存在就进去载入用户信息
    }


    private boolean hasBindWx() {
        // False until updateWXInfo has delivered a bean.
        return mWxBindBean != null && mWxBindBean.isBinding();
    }


    @BindView(R.id.setting_wx_bind)
    UserInfoView mWxBind;
    private WXBindBean mWxBindBean;

    @OnClick(R.id.setting_wx_bind)
    void bindToWX() {
    }

    @Override
    public void updateWXInfo(WXBindBean wxBindBean) {
        // Stores the bean for hasBindWx and publishes its app id on YunApplation.appId. The row is
        // visible only when the open switch is on, and shows the nickname when bound or the
        // unbound text otherwise.
        mWxBindBean = wxBindBean;
        YunApplation.appId = wxBindBean.getAppId();//微信APPID
        boolean openWx = wxBindBean.isOpenSwitch();

        mWxBind.setVisibility(openWx ? View.VISIBLE : View.GONE);
        mWxBind.setText(hasBindWx() ? wxBindBean.getUserNickname() : getString(R.string.wx_unbind));
    }

    @Override
    public void isOpenUserName(boolean isOpen) {
        isOpenUserName = isOpen;
    }

    @Override
    public void logOffAccount(boolean isSuccess) {
        // A successful log-off reuses the normal logout path; a failure does nothing here.
        if(isSuccess){
            //注销用户
            toLogoutUser();
        }
    }

    @Override
    public void updateContact(ContactUsBean contact) {
        // A null or empty bean hides the contact section; contactUs passes the stored bean on as
        // the "contact_us" extra.
        mContactUsBean = contact;
        mContactUsPart.setVisibility(CheckUtil.isEmpty(mContactUsBean) ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.uiv_contactUs)
    void contactUs(){
        //进入联系我们
        Intent intent = new Intent(mCtx,ContactUsActivity.class);
        intent.putExtra("contact_us", mContactUsBean);
        startActivity(intent);
    }
    @Override
    protected void onDestroy() {
        // The log-off dialog is dismissed while the activity window still exists, before
        // super.onDestroy; dropView then undoes the takeView from onCreate.
        if (CheckUtil.isNotEmpty(mLogoutOffDialog) && mLogoutOffDialog.isShowing()) {
            mLogoutOffDialog.dismiss();
            mLogoutOffDialog = null;
        }
        super.onDestroy();
        mPresenter.dropView();
    }
}
