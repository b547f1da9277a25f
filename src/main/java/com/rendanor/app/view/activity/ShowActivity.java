/*
 * Runs the launch screen, which first asks for privacy consent if it has not been given, then
 * prepares the app and loads the school's configuration through a chain of network requests before
 * opening the main or guide screen. After consent, jumpNextPage starts background services, shows
 * the cached splash image and begins the chain. In a private build the chain starts at
 * searchCompany, and otherwise at searchSchool. It then runs through getIndexPage, getUserToken,
 * getQuerySysConfigService, getTikuConfig, getInviteConfig, getFootNew and getSubjectBySpecified,
 * each started only from the previous request's success callback. Results are written to Setting
 * and to DaoSession tables, and getSocketConfig runs alongside getQuerySysConfigService. A failed
 * step either shows a blocking dialog that closes the screen (private build) or clears the stored
 * school and returns to LoginSchoolActivity.
 */
package com.rendanor.app.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.other.OnClickableSpanListener;
import cn.iwgang.simplifyspan.unit.SpecialClickableUnit;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.aozhuo.edu.R;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.BarHide;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.rendanor.app.view.activity.login.RegisterProtocolActivity;
import com.dravadex.yunduoketang.Common;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.config.GlideApp;
import com.dravadex.yunduoketang.data.DeviceInfoManager;
import com.dravadex.yunduoketang.data.PermissionManager;
import com.dravadex.yunduoketang.database.bean.InviteConfigBean;
import com.dravadex.yunduoketang.database.bean.School;
import com.dravadex.yunduoketang.database.bean.SubjectBySpecifiedBean;
import com.dravadex.yunduoketang.database.bean.SysConfigService;
import com.dravadex.yunduoketang.database.bean.TemplateStyle;
import com.dravadex.yunduoketang.database.bean.TikuTopicConfig;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.LoadResponse;
import com.dravadex.yunduoketang.net.response.MechanismResponse;
import com.dravadex.yunduoketang.net.response.YunduoApiListResult;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.response.bean.LoadBean;
import com.dravadex.yunduoketang.net.subsciber.BaseSubscriber;
import com.dravadex.yunduoketang.service.SubjectService;
import com.dravadex.yunduoketang.service.YunduoSocketService;
import com.dravadex.yunduoketang.service.YunduoSubimtStudyProgresdService;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.util.SqlUtil;
import com.dravadex.yunduoketang.util.WeakReferenceHandler;
import com.dravadex.yunduoketang.view.dialog.ConfirmDialog;
import com.dravadex.yunduoketang.view.dialog.ExamDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class ShowActivity extends BaseActivity {

    /**
     * Filled by createComponent through the application component, so it is usable from the first
     * request onward.
     */
    @Inject
    NetManager mNetManager;
    @Inject
    DaoSession mDaoSession;
    /**
     * Never assigned in the code shown; it is only cleared in onDestroy.
     */
    private PermissionManager mPermissionManager;
    /**
     * Splash image target, filled from the cached splash URL and again from the welcome response.
     */
    ImageView show;
    /**
     * Countdown label, made visible only when jump starts the timer.
     */
    TextView showTxtSkip;
    //加载数据
    private CountDownTimer countDownTimer;
    /**
     * Created in jumpNextPage and reused by setHintToDialog for every blocking error message;
     * onDestroy sets it to null.
     */
    ExamDialog mExamDialog;

    /**
     * The welcome response hands its LoadBean to this handler as msg.obj, so the video SDK setup
     * runs when the message is handled rather than inside the network callback.
     */
    WeakReferenceHandler weakReferenceHandler = new WeakReferenceHandler(this) {
        @Override
        protected void handleMessage(Message msg, Object t) {
            LoadBean loadBean = (LoadBean) msg.obj;
            //获取视频SDK配置
            initDownLoadConfig(loadBean);
        }
    };
    /**
     * Consent dialog, built only when the privacy agreement has not yet been recorded.
     */
    ConfirmDialog mConfirmDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show);
        show = findViewById(R.id.show_image);
        showTxtSkip = findViewById(R.id.showTxtSkip);
        //如果没有同意隐私协议，需要弹窗
        if (!Setting.getInstance(this).isAgreePrivacyagreement()) {
            mConfirmDialog = new ConfirmDialog(this);
            int blueColor = CommonUtil.getColor(R.color.blue);
            TextView content = mConfirmDialog.getContent();
            content.setGravity(Gravity.LEFT);
            SimplifySpanBuild simplifySpanBuild = new SimplifySpanBuild();
            // Each link span opens RegisterProtocolActivity; the second argument picks the
            // document, 2 for the privacy policy and 3 for the user agreement.
            SpecialTextUnit privacyPolicy = new SpecialTextUnit("《隐私政策》").setTextColor(blueColor).setClickableUnit(
                    new SpecialClickableUnit(content, new OnClickableSpanListener() {
                        @Override
                        public void onClick(TextView widget, String clickText) {
                            RegisterProtocolActivity.startActivity(ShowActivity.this, 2);
                        }
                    }));
            SpecialTextUnit protocol = new SpecialTextUnit("《用户协议》").setTextColor(blueColor).setClickableUnit(
                    new SpecialClickableUnit(content, new OnClickableSpanListener() {
                        @Override
                        public void onClick(TextView widget, String clickText) {
                            RegisterProtocolActivity.startActivity(ShowActivity.this, 3);

                        }
                    }));
            // Message text is built as plain text, privacy-policy link, "和", then user-agreement
            // link, so both links stay clickable inside one TextView.
            simplifySpanBuild.append(new SpecialTextUnit("本应用使用过程中可能需要收集使用您的相关信息，" +
                    "我们承诺您的个人信息仅会用于我们隐私条款中的政策，详情请查看")).append(privacyPolicy).append("和").append(protocol);
            mConfirmDialog.setSpannableStringBuilderText("温馨提示", simplifySpanBuild.build());
            mConfirmDialog.setLeftBtnText("退出");
            mConfirmDialog.setRightBtnText("同意");
            mConfirmDialog.setOnclick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Agreement is saved before jumpNextPage so later launches skip the dialog and
                    // initThemeMode applies the immersive bar.
                    Setting.getInstance(mCtx).setAgreePrivacyagreement(true);
                    // Setting.getInstance is called here without a context; this relies on the
                    // instance already created by the context call on the line above.
                    Setting.getInstance().setCancelAuthorization(false);
                    jumpNextPage();
                }
            });
            mConfirmDialog.setOnCancelClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining closes the dialog and finishes the activity, so no app
                    // initialisation or request ever runs.
                    mConfirmDialog.cancel();
                    finish();
                }
            });
            // Back cannot dismiss the dialog, so the user must pick one of its two buttons.
            mConfirmDialog.setCanBackCancel(false);
            mConfirmDialog.show();
        } else {
            jumpNextPage();
        }
    }


    /**
     * Single entry to the startup work, reached either straight from onCreate or from the consent
     * button; it must run only after consent because initApp and the services start from here.
     */
    private void jumpNextPage() {
        ((YunApplation) getApplication()).initApp();

        // Two separate intents go to the same SubjectService, each with its own key_type, one for
        // user records and one for wrong-answer/collection sync.
        Intent intent = new Intent(this, SubjectService.class);
        intent.putExtra("key_type", "sync_UserRecord");
        startService(intent);

        Intent intent2 = new Intent(this, SubjectService.class);
        intent2.putExtra("key_type", "sync_Wrong_collect");
        startService(intent2);

        YunduoSubimtStudyProgresdService.startSubimtStudyService(ShowActivity.this);
        //将下载中的任务改为暂停
        SqlUtil.changeDownLoadtoPause(mDaoSession);

        // 活动页图片加载
        if (!TextUtils.isEmpty(Setting.getInstance(this).getSplashUrl())) {
            // Shows the splash URL saved by an earlier welcome response, so a returning user sees
            // it before the new request finishes.
            GlideApp.with(mCtx).load(Setting.getInstance(this).getSplashUrl()).centerCrop().thumbnail(0.1f).into(show);
        }

        // The dialog is prepared before any request starts because every error path calls
        // setHintToDialog on this instance.
        mExamDialog = new ExamDialog(mCtx).setGreenTitle("提示").setSingleButton();
        // Not cancelable and background taps cleared, so the only way out is the single button,
        // which finishes the activity.
        mExamDialog.setCancelable(false);
        mExamDialog.clearBgClick();

        // Private builds first resolve the company by fixed ids to learn the school domain;
        // searchCompany then calls searchSchool itself.
        if (Common.IS_PRIVATE) {

            searchCompany();
        } else {
            searchSchool();
        }
    }

    @Override
    protected void initThemeMode() {
        // The immersive setup with hidden navigation bar is applied only once consent is recorded;
        // while the consent dialog is pending the default bars remain.
        if (Setting.getInstance().isAgreePrivacyagreement()) {
            mImmersionBar.reset().statusBarDarkFont(false).statusBarColor(R.color.transparent15).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();
        }
    }

    /**
     * Shows a blocking message whose button dismisses the dialog and finishes the activity;
     * skipped once the activity is finishing so no dialog is attached to a closing window.
     */
    private void setHintToDialog(String content) {
        if (isFinishing()) return;
        mExamDialog.setContent(content).setButtonClick(new ExamDialog.ButtonClick() {
            @Override
            public void confirm(ExamDialog dialog) {
                dialog.dismiss();
                finish();
            }
        });
        mExamDialog.show();
    }

    /**
     * Dismisses the dialog if it is visible and drops the reference; called from onDestroy.
     */
    private void hideHintToDialog() {
        if (CheckUtil.isNotEmpty(mExamDialog)) {
            if (mExamDialog.isShowing()) {
                mExamDialog.cancel();
            }
        }
        mExamDialog = null;
    }

    /**
     * Non-private error path: shows the message, clears the stored school login and restarts
     * school selection in LoginSchoolActivity, closing this screen.
     */
    private void errorAndBackPrePage(String message) {
        noticeError(message);
        Setting.getInstance(ShowActivity.this).clearLoginSchool();
        Intent intent = new Intent(this, LoginSchoolActivity.class);
        startActivity(intent);
        finish();
    }

    void searchSchool() {
        // A positive build-time school id overrides the stored one and is saved before the request
        // body is built.
        if (Common.PRIVATE_SCHOOL_ID > 0) {
            Setting.getInstance(this).setSchoolId(Common.PRIVATE_SCHOOL_ID);
        }
        JsonObject jo = BasicBean.newInstance(ShowActivity.this);

        String suffix = Setting.getInstance(this).getSchoolSuffix();
        // The school suffix is sent only when one is stored.
        if (CheckUtil.isNotEmpty(suffix)) {
            jo.addProperty("schoolSuffix", suffix);
        }

        // Bypasses cache (NO_CACHE) so company data is always fetched from the server.
        mNetManager.getApiData("company/getCurrtCompany", jo, CacheMode.NO_CACHE).subscribe(new BaseSubscriber<Response<String>>() {

            @Override
            protected void onHandleSuccess(Response<String> result) {
                MechanismResponse ma = JsonUtil.json2Bean(result.body(), new TypeToken<MechanismResponse>() {
                });
                // Flag 0 means success: company and school data are stored first, because
                // getIndexPage reads the company id that modifyData saves.
                if (ma.getFlag() == 0) {
                    modifyData(ma);
                    getIndexPage();
                } else {
                    if (Common.IS_PRIVATE) {

                        setHintToDialog(ma.getMsg());
                    } else {
                        errorAndBackPrePage(ma.getMsg());
                    }
                }
            }

            @Override
            protected void onHandleError(Throwable throwable) {
                // A network failure gets a generic message in private builds and "数据错误" on the
                // return-to-login path, the same split used by every later step.
                if (Common.IS_PRIVATE) {
                    setHintToDialog(mCtx.getResources().getString(R.string.network_error));
                } else {
                    errorAndBackPrePage("数据错误");
                }
            }
        });
    }

    void searchCompany() {
        // Both ids come from build constants and are sent as string query values.
        Map<String, String> map = new HashMap<>();
        map.put("companyId", String.valueOf(Common.PRIVATE_COMPANY_ID));
        map.put("schoolId", String.valueOf(Common.PRIVATE_SCHOOL_ID));

        mNetManager.getMethodApiData("company/getCurrtCompanyById", map).subscribe(new BaseSubscriber<Response<String>>() {

            @Override
            protected void onHandleSuccess(Response<String> result) {
                MechanismResponse ma = JsonUtil.json2Bean(result.body(), new TypeToken<MechanismResponse>() {
                });
                if (ma.getFlag() == 0) {
                    // The company domain is saved as the school URL before searchSchool runs;
                    // getSocketConfig later reads it for its domain parameter.
                    String domain = ma.getData().getCompany().getDomain();
                    Setting.getInstance(getContext()).setSchoolUrl(domain);
                    searchSchool();
                } else {
                    if (Common.IS_PRIVATE) {
                        setHintToDialog(ma.getMsg());
                    } else {
                        errorAndBackPrePage(ma.getMsg());
                    }
                }
            }

            @Override
            protected void onHandleError(Throwable throwable) {
                // Unlike the other steps, any network failure here always shows the blocking
                // dialog, whatever the build type.
                setHintToDialog(mCtx.getResources().getString(R.string.network_error));
            }
        });
    }

    /**
     * Saves the company id and picks the school id by precedence: a positive build-time id first,
     * then a non-zero school id from the response, then the default school's id. For example, with
     * PRIVATE_SCHOOL_ID 0 and a response school id 0, the default school's id is used.
     */
    private void modifyData(MechanismResponse ma) {
        Setting.getInstance(ShowActivity.this).setCompanyId(ma.getData().getCompany().getId());

        if (Common.PRIVATE_SCHOOL_ID > 0) {
            Setting.getInstance(ShowActivity.this).setSchoolId(Common.PRIVATE_SCHOOL_ID);
        } else {
            if (ma.getData().getSchoolId() != 0) {
                Setting.getInstance(ShowActivity.this).setSchoolId(ma.getData().getSchoolId());
            } else {
                Setting.getInstance(ShowActivity.this).setSchoolId(ma.getData().getDefaultSchool().getId().intValue());
            }
        }
        // The company and school tables are emptied before insert, so they hold only this
        // response's rows, one company plus every listed school.
        mDaoSession.getCompanyDao().deleteAll();
        mDaoSession.getCompanyDao().insert(ma.getData().getCompany());

        mDaoSession.getSchoolDao().deleteAll();
        List<School> schools = ma.getData().getSchool();
        for (int i = 0; i < schools.size(); i++) {
            mDaoSession.getSchoolDao().insert(schools.get(i));
        }
    }

    /**
     * Dependency injection for mNetManager and mDaoSession happens here, after the base class's
     * own component setup.
     */
    @Override
    protected void createComponent() {
        super.createComponent();
        ((YunApplation) this.getApplication()).getAppComponent().inject(this);
    }


    /**
     * Welcome request; it carries the company id saved by modifyData, so it must run after that.
     */
    private void getIndexPage() {
        JsonObject jo = BasicBean.newInstanceIncludeMore(ShowActivity.this);
        jo.addProperty("companyId", Setting.getInstance(ShowActivity.this).getCompanyId());

        mNetManager.getApiDataFirstNet("company/welcome", jo).subscribe(new BaseSubscriber<Response<String>>() {

            @Override
            protected void onHandleSuccess(Response<String> result) {
                LoadResponse loadResponse = JsonUtil.json2Bean(result.body(), LoadResponse.class);
                if (loadResponse.getFlag() == 0) {
                    // Server values are treated as flags: 1 turns on forced update and audit
                    // status, any other value turns them off.
                    Setting.getInstance(mCtx).setForceUpdate(loadResponse.getData().getForceUpdate() == 1);
                    Setting.getInstance(mCtx).setAuditStatus(loadResponse.getData().getAppOnlineFlag() == 1);

                    // The welcome data goes to the handler for video SDK setup while this callback
                    // continues with the key, the splash image and the token request.
                    Message message = Message.obtain();
                    message.obj = loadResponse.getData();
                    weakReferenceHandler.sendMessage(message);

                    String rsapublickey = loadResponse.getData().getRsapublickey();

                    // A missing key is stored as an empty string rather than null.
                    if (CheckUtil.isEmpty(rsapublickey)) {
                        rsapublickey = "";
                    }
                    Setting.getInstance().setPublicKey(rsapublickey);

                    //加载新的启动图
                    if (!TextUtils.isEmpty(loadResponse.getData().getUrl())) {
                        Setting.getInstance(ShowActivity.this).setSplashUrl(loadResponse.getData().getUrl());
                        GlideApp.with(mCtx).load(loadResponse.getData().getUrl()).centerCrop().thumbnail(0.1f).into(show);
                    }
                    // The token request runs only after the welcome step succeeds.
                    getUserToken();
                } else {
                    if (Common.IS_PRIVATE) {
                        setHintToDialog(loadResponse.getMsg());
                    } else {
                        errorAndBackPrePage(loadResponse.getMsg());
                    }
                }
            }

            @Override
            protected void onHandleError(Throwable throwable) {
                if (Common.IS_PRIVATE) {
                    setHintToDialog(mCtx.getResources().getString(R.string.network_error));
                } else {
                    errorAndBackPrePage("数据错误");
                }
            }
        });
    }

    /**
     *  初始化视频SDK配置
     */
    private void initDownLoadConfig(LoadBean lb) {
        if (CheckUtil.isEmpty(lb)) {
            return;
        }
        LoadBean.VideoAccount videoAccount = lb.getVideoAccount();
        if (CheckUtil.isEmpty(videoAccount)) {
            return;
        }
        LoadBean.BLVSConfing blvsconfig = videoAccount.getBlvs();
        if (CheckUtil.isNotEmpty(blvsconfig)) {

            String sdkSecretKey = null;
            String sdkPramsKey = null;
            String sdkScretStr = null;
            if (CheckUtil.isNotEmpty(blvsconfig.getPrivate_sdkSecretKey())) {
                sdkSecretKey = blvsconfig.getPrivate_sdkSecretKey();
                sdkPramsKey = blvsconfig.getPrivate_sdkPramsKey();
                sdkScretStr = blvsconfig.getPrivate_sdkScretStr();
            } else {
                sdkSecretKey = blvsconfig.getSdkSecretKey();
                sdkPramsKey = blvsconfig.getSdkPramsKey();
                sdkScretStr = blvsconfig.getSdkScretStr();
            }
            Setting.getInstance(mCtx).setBlvsSdkScretStr(sdkScretStr);
            Setting.getInstance(mCtx).setBlvsSecretKey(sdkSecretKey);
            Setting.getInstance(mCtx).setBlvsPramsKey(sdkPramsKey);
            if (CheckUtil.isNotEmpty(blvsconfig.getAppId()) && CheckUtil.isNotEmpty(blvsconfig.getAppSecret())) {
                Setting.getInstance(mCtx).setBlvsLiveAppSecret(blvsconfig.getAppSecret());
                Setting.getInstance(mCtx).setBlvsLiveAppId(blvsconfig.getAppId());
            }
            CommonUtil.initBlVSConfig(YunApplation.context, sdkSecretKey, sdkPramsKey, sdkScretStr, true);
        }
        LoadBean.CCConfing ccconfig = videoAccount.getCc();
        if (CheckUtil.isNotEmpty(ccconfig)) {

            String userId = null;
            String apiKey = null;
            if (CheckUtil.isNotEmpty(ccconfig.getPrivate_ccApiKey())) {
                userId = ccconfig.getPrivate_ccUserId();
                apiKey = ccconfig.getPrivate_ccApiKey();
            } else {
                userId = ccconfig.getCcUserId();
                apiKey = ccconfig.getCcApiKey();
            }

            Setting.getInstance(mCtx).setCCUserId(userId);
            Setting.getInstance(mCtx).setCCApiKey(apiKey);
            CommonUtil.initCCConfig((YunApplation) getApplication(), userId, apiKey, true);
        }
    }


    /**
     * Requests the session token; the stored user id and token sign are sent only when a user id
     * other than -1 is stored.
     */
    private void getUserToken() {
        JsonObject jsonObject = BasicBean.newInstance(ShowActivity.this);
        jsonObject.addProperty("companyId", Setting.getInstance(ShowActivity.this).getCompanyId());

        if (Setting.getInstance(mCtx).getUserId() != -1) {
            jsonObject.addProperty("userId", Setting.getInstance(mCtx).getUserId());
            jsonObject.addProperty("sign", Setting.getInstance().getTokenSign());
        }

        mNetManager.getApiDataFirstNet("company/getUserToken", jsonObject).subscribe(new BaseSubscriber<Response<String>>() {

            @Override
            protected void onHandleSuccess(Response<String> result) {
                // The response body is parsed with a String data type; its data is the token.
                YunduoApiResult loadResponse = JsonUtil.json2Bean(result.body(), new TypeToken<YunduoApiResult<String>>() {
                });
                if (loadResponse.getFlag() == 0) {
                    // The token is saved first because the system-config, question-bank, invite,
                    // menu and subject requests all read it from Setting.
                    Setting.getInstance(ShowActivity.this).setToken((String) loadResponse.getData());

                    getQuerySysConfigService();

                    // The socket setup runs in parallel with the config chain and is not awaited.
                    getSocketConfig();
                } else {
                    if (Common.IS_PRIVATE) {
                        setHintToDialog(loadResponse.getMsg());
                    } else {
                        errorAndBackPrePage(loadResponse.getMsg());
                    }
                }
            }

            @Override
            protected void onHandleError(Throwable throwable) {
                if (Common.IS_PRIVATE) {
                    setHintToDialog(mCtx.getResources().getString(R.string.network_error));
                } else {
                    errorAndBackPrePage("数据错误");
                }
            }
        });
    }

    /**
     * Fetches the socket base address and opens a long-lived connection; any failure here is
     * ignored so it never blocks startup.
     */
    private void getSocketConfig() {
        long companyId = Setting.getInstance(ShowActivity.this).getCompanyId();

        mNetManager.getSocketConfig(companyId).subscribe(new BaseSubscriber<Response<String>>() {

            @Override
            protected void onHandleSuccess(Response<String> result) {

                try {

                    long userId = Setting.getInstance(mCtx).getUserId();
                    // A missing user (-1 or any non-positive id) is sent as userId=0.
                    if (userId <= 0) {
                        userId = 0;
                    }

                    String yunId = DeviceInfoManager.getInstance(mCtx).getUUID();

                    String domain = Setting.getInstance(mCtx).getSchoolUrl();
                    // The response body is the base address; query parameters are appended to it,
                    // for example base +
                    // "?yunId=U&additional=5&domain=D&sessionid=U&platform=app&companyId=7&schoolId=12&userId=0"
                    // for a logged-out device with UUID U.
                    StringBuffer sbSocket = new StringBuffer(result.body());
                    sbSocket.append("?yunId=" + yunId)
                            .append("&additional=5")
                            .append("&domain=" + domain)
                            .append("&sessionid=" + yunId)
                            .append("&platform=app")
                            .append("&companyId=" + (Setting.getInstance(mCtx).getCompanyId()))
                            .append("&schoolId=" + (Setting.getInstance(mCtx).getSchoolId()))
                            .append("&userId=" + userId);


                    YunduoSocketService.getInstance().startSocket(sbSocket.toString());
                } catch (Exception error) {
                    // 长连接启动失败不影响启动流程
                }

            }

            // Network errors are ignored just like the exception above, so the launch chain goes
            // on.
            @Override
            protected void onHandleError(Throwable throwable) {

            }
        });
    }


    /**
     * Loads the system configuration, stores it, and only on success continues with getTikuConfig.
     */
    private void getQuerySysConfigService() {

        JsonObject jo = BasicBean.newInstance(ShowActivity.this);
        jo.addProperty("token", Setting.getInstance(ShowActivity.this).getToken());

        mNetManager.getApiDataFirstNet("company/querySysConfigService", jo).subscribe(new BaseSubscriber<Response<String>>() {

            @Override
            protected void onHandleSuccess(Response<String> result) {
                YunduoApiResult loadResponse = JsonUtil.json2Bean(result.body(), new TypeToken<YunduoApiResult<SysConfigService>>() {
                });
                if (loadResponse.getFlag() == 0) {
                    // Stored before getTikuConfig so later screens find the config row once the
                    // chain finishes.
                    modifySysConfigServiceData((SysConfigService) loadResponse.getData());

                    getTikuConfig();
                    if (!TextUtils.isEmpty(((SysConfigService) loadResponse.getData()).getPlayBackSign() + "")) {
                        Setting.getInstance().setPlayBackSign(((SysConfigService) loadResponse.getData()).getPlayBackSign());
                    }
                } else {
                    if (Common.IS_PRIVATE) {
                        setHintToDialog(loadResponse.getMsg());
                    } else {
                        errorAndBackPrePage(loadResponse.getMsg());
                    }
                }
            }

            @Override
            protected void onHandleError(Throwable throwable) {
                if (Common.IS_PRIVATE) {
                    setHintToDialog(mCtx.getResources().getString(R.string.network_error));
                } else {
                    errorAndBackPrePage("数据错误");
                }
            }
        });
    }

    /**
     * 获取题库配置项
     **/
    private void getTikuConfig() {

        // Same token-based body as the other chained requests; the token comes from getUserToken's
        // success.
        JsonObject jo = BasicBean.newInstance(ShowActivity.this);
        jo.addProperty("token", Setting.getInstance(ShowActivity.this).getToken());
        mNetManager.getApiDataFirstNet("tiku/getTikuConfig", jo).subscribe(new BaseSubscriber<Response<String>>() {

            @Override
            protected void onHandleSuccess(Response<String> result) {
                YunduoApiResult loadResponse = JsonUtil.json2Bean(result.body(), new TypeToken<YunduoApiResult<TikuTopicConfig>>() {
                });
                if (loadResponse.getFlag() == 0) {
                    TikuTopicConfig tikuTopicConfig = (TikuTopicConfig) loadResponse.getData();
                    // The table is cleared and holds only this single config row afterwards.
                    mDaoSession.getTikuTopicConfigDao().deleteAll();
                    // A topic count of zero or less is replaced with 15 before saving, so readers
                    // of the stored config always see a positive count.
                    if (CheckUtil.isEmpty(Integer.valueOf(tikuTopicConfig.getGetTopicNum())) || tikuTopicConfig.getGetTopicNum() <= 0) {
                        tikuTopicConfig.setGetTopicNum(15);
                    }
                    mDaoSession.getTikuTopicConfigDao().insert(tikuTopicConfig);

                    getInviteConfig();
                } else {
                    if (Common.IS_PRIVATE) {
                        setHintToDialog(loadResponse.getMsg());
                    } else {
                        errorAndBackPrePage(loadResponse.getMsg());
                    }
                }
            }

            @Override
            protected void onHandleError(Throwable throwable) {
                if (Common.IS_PRIVATE) {
                    setHintToDialog(mCtx.getResources().getString(R.string.network_error));
                } else {
                    errorAndBackPrePage("数据错误");
                }
            }
        });
    }

    /**
     * Stores the student invite configuration as the only row of its table, then continues with
     * the menu request.
     */
    private void getInviteConfig() {
        JsonObject jo = BasicBean.newInstance(ShowActivity.this);
        jo.addProperty("token", Setting.getInstance(ShowActivity.this).getToken());

        mNetManager.getApiDataFirstNet("invite/student/config", jo).subscribe(new BaseSubscriber<Response<String>>() {

            @Override
            protected void onHandleSuccess(Response<String> result) {
                YunduoApiResult loadResponse = JsonUtil.json2Bean(result.body(), new TypeToken<YunduoApiResult<InviteConfigBean>>() {
                });
                if (loadResponse.getFlag() == 0) {
                    InviteConfigBean inviteConfigBean = (InviteConfigBean) loadResponse.getData();
                    mDaoSession.getInviteConfigBeanDao().deleteAll();
                    mDaoSession.getInviteConfigBeanDao().insert(inviteConfigBean);
                    getFootNew();
                } else {
                    if (Common.IS_PRIVATE) {
                        setHintToDialog(loadResponse.getMsg());
                    } else {
                        errorAndBackPrePage(loadResponse.getMsg());
                    }
                }

            }

            @Override
            protected void onHandleError(Throwable throwable) {
                if (Common.IS_PRIVATE) {
                    setHintToDialog(mCtx.getResources().getString(R.string.network_error));
                } else {
                    errorAndBackPrePage("数据错误");
                }
            }
        });
    }

    /**
     * Fills in "积分" as the points name when the server leaves it empty, then replaces the whole
     * table with this single record.
     */
    private void modifySysConfigServiceData(SysConfigService data) {

        // The null check means a missing data object skips the default but still clears the table.
        if (CheckUtil.isNotEmpty(data) && CheckUtil.isEmpty(data.getServiceIntegralName())) {
            data.setServiceIntegralName("积分");
        }
        mDaoSession.getSysConfigServiceDao().deleteAll();
        mDaoSession.getSysConfigServiceDao().insertOrReplace(data);
    }

    //获取导航菜单
    private void getFootNew() {
        // The menu request sends the token and the school id chosen in modifyData or searchSchool.
        JsonObject jo = BasicBean.newInstanceIncludeMore(ShowActivity.this);
        long schoolId = Setting.getInstance(ShowActivity.this).getSchoolId();

        jo.addProperty("token", Setting.getInstance(ShowActivity.this).getToken());
        jo.addProperty("schoolId", schoolId);
        mNetManager.getApiDataFirstNet("company/loadMenuBar", jo).subscribe(new BaseSubscriber<Response<String>>() {


            @Override
            protected void onHandleSuccess(Response<String> result) {
                YunduoApiResult loadResponse = JsonUtil.json2Bean(result.body(), new TypeToken<YunduoApiResult<TemplateStyle>>() {
                });
                if (loadResponse.getFlag() == 0) {
                    // Three outcomes: no data shows a blocking message; data without navigators
                    // shows the message and also opens school selection; data with navigators is
                    // stored and the chain continues.
                    if (CheckUtil.isNotEmpty(loadResponse.getData())) {

                        if (CheckUtil.isEmpty(((TemplateStyle) loadResponse.getData()).getNavigators())) {
                            setHintToDialog("暂无相应数据:" + loadResponse.getMsg());
                            Intent intent = new Intent(ShowActivity.this, LoginSchoolActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            modifyMenuData((TemplateStyle) loadResponse.getData());
                            getSubjectBySpecified();
                        }
                    } else {
                        setHintToDialog("暂无相应数据:" + loadResponse.getMsg());
                    }
                } else {
                    if (Common.IS_PRIVATE) {
                        setHintToDialog(loadResponse.getMsg());
                    } else {
                        errorAndBackPrePage(loadResponse.getMsg());
                    }
                }
            }

            @Override
            protected void onHandleError(Throwable throwable) {
                if (Common.IS_PRIVATE) {
                    setHintToDialog(mCtx.getResources().getString(R.string.network_error));
                } else {
                    errorAndBackPrePage("数据错误");
                }
            }
        });
    }

    /**
     * Last network step; on success with a non-empty subject list it stores the list and starts
     * the countdown to leave this screen.
     */
    private void getSubjectBySpecified() {
        JsonObject jo = BasicBean.newInstanceIncludeMore(ShowActivity.this);
        long schoolId = Setting.getInstance(ShowActivity.this).getSchoolId();

        jo.addProperty("token", Setting.getInstance(ShowActivity.this).getToken());
        jo.addProperty("schoolId", schoolId);
        mNetManager.getApiDataFirstNet("tiku/getSubjectBySpecified", jo).subscribe(new BaseSubscriber<Response<String>>() {


            @Override
            protected void onHandleSuccess(Response<String> result) {
                YunduoApiListResult loadResponse = JsonUtil.json2Bean(result.body(), new TypeToken<YunduoApiListResult<SubjectBySpecifiedBean>>() {
                });
                if (loadResponse.getFlag() == 0) {
                    if (CheckUtil.isNotEmpty(loadResponse.getData())) {
                        modifySubject(loadResponse.getData());
                        // The argument is in milliseconds; 3000 makes the first label read "3秒".
                        jump(3000);
                    } else {
                        setHintToDialog("暂无相应数据:" + loadResponse.getMsg());
                    }
                } else {
                    if (Common.IS_PRIVATE) {
                        setHintToDialog(loadResponse.getMsg());
                    } else {
                        errorAndBackPrePage(loadResponse.getMsg());
                    }
                }
            }

            @Override
            protected void onHandleError(Throwable throwable) {
                if (Common.IS_PRIVATE) {
                    setHintToDialog(mCtx.getResources().getString(R.string.network_error));
                } else {
                    errorAndBackPrePage("数据错误");
                }
            }
        });
    }

    /**
     * Replaces the subject table in one transaction, and only when the list is non-empty, so an
     * empty list keeps the previous rows.
     */
    private void modifySubject(List<SubjectBySpecifiedBean> data) {
        if (CheckUtil.isNotEmpty(data)) {
            mDaoSession.getSubjectBySpecifiedBeanDao().deleteAll();
            mDaoSession.getSubjectBySpecifiedBeanDao().insertInTx(data);
        }
    }

    /**
     * Stores the navigators and the template; the template's theme color is set to "themeBlue"
     * before it is saved, whatever the server sent.
     */
    private void modifyMenuData(TemplateStyle data) {
        if (CheckUtil.isEmpty(data)) {
            return;
        }
        // Menu rows are replaced as a whole, so stale entries from another school do not remain.
        mDaoSession.getMenuBarBeanDao().deleteAll();
        mDaoSession.getMenuBarBeanDao().insertInTx(data.getNavigators());

        data.setThemeColor("themeBlue");
        mDaoSession.getTemplateStyleDao().deleteAll();
        mDaoSession.getTemplateStyleDao().insertInTx(data);
    }

    /**
     * Cleanup order: the dialog is dismissed and the timer cancelled before the base class is
     * destroyed, so onFinish cannot open another activity from a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        hideHintToDialog();
        if (CheckUtil.isNotEmpty(countDownTimer)) {
            countDownTimer.cancel();
        }
        super.onDestroy();
        if (mPermissionManager != null) {
            mPermissionManager = null;
        }


    }


    /**
     * Shows a seconds countdown and calls goToMainActivity when it ends. The timer runs one extra
     * second, so the label starts near the given count after integer division: for 3000 the timer
     * lasts 4000 ms, values just under 4000 show as "3秒", and the label falls second by second
     * until onFinish writes "0秒".
     */
    private void jump(long countDownInSeconds) {
        showTxtSkip.setVisibility(View.VISIBLE);
        showTxtSkip.setText(countDownInSeconds / 1000 + "秒");
        countDownTimer = new CountDownTimer(countDownInSeconds + 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                showTxtSkip.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                showTxtSkip.setText("0秒");
                // Leaving the screen happens only here, from the timer's finish.
                goToMainActivity();
            }
        }.start();
    }

    /**
     * Cancels the timer again so it cannot fire twice, then opens MainActivity for a logged-in
     * user or GuideActivity otherwise; this screen finishes in both cases.
     */
    private void goToMainActivity() {
        if (CheckUtil.isNotEmpty(countDownTimer)) {
            countDownTimer.cancel();
        }
        if (isLogin()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            GuideActivity.startActivity(this);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Cancelling before the default back handling stops a running countdown from launching the
        // next screen after the user has left.
        if (CheckUtil.isNotEmpty(countDownTimer)) {
            countDownTimer.cancel();
        }
        super.onBackPressed();
    }
}
