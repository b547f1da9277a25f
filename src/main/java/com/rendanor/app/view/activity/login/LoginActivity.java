/*
 * Runs the account login screen. It turns the inherited login form into a username entry and keeps
 * the clear, show-password and enter controls in step with what is typed. It also opens the
 * register, forgot-password and protocol screens. A login is a chain of requests: user/login, then
 * company/getUserToken, then user info and marquee config, and each step saves its results in
 * Setting or the DAO session before the next step starts. The user-info step posts a
 * RegisterLoginEvent that this activity receives itself, which makes it run a SqlUtil step and
 * close. The progress dialog shown at the start is closed by the login and token requests'
 * callbacks.
 */
package com.rendanor.app.view.activity.login;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.aozhuo.edu.R;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.database.bean.MarqueeBean;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.LoginResponse;
import com.dravadex.yunduoketang.net.response.RegisterConfigResponse;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.response.bean.LoginBean;
import com.dravadex.yunduoketang.net.response.bean.UserInfoBean;
import com.dravadex.yunduoketang.net.subsciber.BaseSubscriber;
import com.dravadex.yunduoketang.service.SubjectService;
import com.dravadex.yunduoketang.service.YunduoDownloadService;
import com.dravadex.yunduoketang.service.YunduoSubimtStudyProgresdService;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.DrawableUtils;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.RSAUtils;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.util.SqlUtil;
import com.dravadex.yunduoketang.util.StringUtils;
import com.dravadex.yunduoketang.view.dialog.ProgressDialog;
import com.dravadex.yunduoketang.view.event.CourseStateChangeEvent;
import com.dravadex.yunduoketang.view.event.LoginRefreshEvent;
import com.dravadex.yunduoketang.view.event.RegisterLoginEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The views used below (mNumEdit, mPasswordEdit, mEnterBtn, mRegister and others) and the fields
 * loginType, registerConfigResponse, mNetManager, mDaoSession and mCtx are inherited, not declared
 * here; this class binds only toolbar_back itself.
 */
public class LoginActivity extends ControlActivity {

    @BindView(R.id.toolbar_back)
    Button toolbar_back;
    private final String TAG = getClass().getSimpleName();
    /**
     * Shown when a login request starts; the callbacks in loginClick and toGetUseToken close it,
     * each checking isShowing first.
     */
    private ProgressDialog mDialog;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initLogin();
        // Binding must come before the toolbar_back use below, because that field is only assigned
        // when ButterKnife.bind runs.
        ButterKnife.bind(this);
        //toolbar_back
        Drawable wrap = DrawableUtils.tintDrawable(CommonUtil.getDrawable(R.mipmap.fanhui), ColorStateList.valueOf(CommonUtil.getColor(R.color.navigation_title_color)));
        // setCompoundDrawables draws nothing for a drawable without bounds, so the tinted icon is
        // first given its minimum width and height.
        wrap.setBounds(0, 0, wrap.getMinimumWidth(), wrap.getMinimumHeight());
        toolbar_back.setCompoundDrawables(wrap, null, null, null);
        mDialog = new ProgressDialog(this);
        mTvPhoneHint.setText(R.string.login_account);
        // Register starts hidden; only initRegisterConfigResponse below can make it visible.
        mRegister.setVisibility(View.INVISIBLE);
        mNumEdit.setHint(R.string.please_enter_your_Username);
        mNumEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        // setFilters replaces any existing filters, and a LengthFilter of Integer.MAX_VALUE leaves
        // the username with no practical length limit.
        mNumEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.MAX_VALUE)});
        getRegisterConfig();
        // Registered so that onEventRegisterLoginEvent receives the RegisterLoginEvent that
        // getUserInfo posts at the end of a successful login.
        EventBus.getDefault().register(this);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard keeps unregister paired with an actual registration from onCreate.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Last step of the login chain, delivered on the main thread. After the SqlUtil call it posts
     * LoginRefreshEvent for other subscribers and finishes this activity; any RegisterLoginEvent
     * posted while this screen is alive closes it the same way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRegisterLoginEvent(RegisterLoginEvent registerLoginEvent) {
        SqlUtil.upNoLoginUserExercise2LoginUserExercise(mDaoSession, mCtx);
        EventBus.getDefault().post(new LoginRefreshEvent());
        finish();

    }

    @OnClick(R.id.toolbar_back)
    void back() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        hideKeyboard(mNumEdit);
        hideKeyboard(mPasswordEdit);
        finish();
    }

    @OnClick(R.id.toolbar_register)
    void register() {
        hideKeyboard(mNumEdit);
        hideKeyboard(mPasswordEdit);
        Intent intent = new Intent(this, RegisterAccountActivity.class);
        // These keys must match what the started screen reads; forgetPassword passes the same two
        // extras.
        intent.putExtra("key_login_type", loginType);
        intent.putExtra("KEY_REGISTERCONFIG", registerConfigResponse);

        startActivity(intent);

    }

    @OnCheckedChanged(R.id.login_password_visible)
    void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The selection is read before the switch because changing the transformation method can
        // move the cursor. Restoring it at the end keeps the caret or selection where the user
        // left it. When checked, the password is shown as plain text.
        int start = mPasswordEdit.getSelectionStart();
        int end = mPasswordEdit.getSelectionEnd();
        if (isChecked) {
            mPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        mPasswordEdit.setSelection(start, end);
    }

    @OnClick(R.id.yd_tv_user_protocol)
    void toRegisterProtocol() {
        // The user-protocol link passes 1 and the yd_tv_hide_protocol link passes 2; that argument
        // is the only difference between the two calls.
        RegisterProtocolActivity.startActivity(LoginActivity.this, 1);
    }

    @OnClick(R.id.yd_tv_hide_protocol)
    void toHideProtocol() {
        RegisterProtocolActivity.startActivity(LoginActivity.this, 2);
    }

    @OnTextChanged(R.id.login_num_edit)
    void numChanged(Editable str) {
        // The clear button is visible only while the account field holds at least one character.
        if (str.toString().length() == 0) {
            mNumClear.setVisibility(View.INVISIBLE);
        } else {
            mNumClear.setVisibility(View.VISIBLE);
        }
    }

    @OnTextChanged(R.id.login_password_edit)
    void passWordChanged(Editable str) {
        // The show-password toggle follows the same rule for the password field.
        if (str.toString().length() == 0) {
            mPasswordVisibleBtn.setVisibility(View.INVISIBLE);
        } else {
            mPasswordVisibleBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Bound to both fields, so it runs again on every edit in either one. The enter button is
     * enabled only when both fields are non-empty; for example, account "abc" with an empty
     * password leaves it disabled in the unenable_blue style.
     */
    @OnTextChanged({R.id.login_password_edit, R.id.login_num_edit})
    public void edChange() {
        String userName = StringUtils.getEditTextText(mNumEdit);
        String password = StringUtils.getEditTextText(mPasswordEdit);
        if (CheckUtil.isNotEmpty(userName) && CheckUtil.isNotEmpty(password)) {
            mEnterBtn.setEnabled(true);
            mEnterBtn.setBackgroundResource(R.drawable.blue_button_style);
            CommonUtil.setGradientDrawable(mEnterBtn, R.color.blue);
        } else {
            mEnterBtn.setEnabled(false);
            mEnterBtn.setBackgroundResource(R.drawable.blue_unenable_button_style);
            CommonUtil.setGradientDrawable(mEnterBtn, R.color.unenable_blue);
        }
    }

    @OnClick(R.id.login_num_clear)
    void clear() {
        // Setting empty text fires the text watchers, so numChanged hides this button and edChange
        // disables the enter button.
        mNumEdit.setText("");
    }

    @OnClick(R.id.login_forgot_password_text)
    void forgetPassword() {
        Intent intent = new Intent(this, ForgotPassWordActivity.class);
        intent.putExtra("key_login_type", loginType);
        intent.putExtra("KEY_REGISTERCONFIG", registerConfigResponse);
        startActivity(intent);
    }

    @OnClick(R.id.login_enter_btn)
    void loginClick() {
        // The agreement checkbox is checked first, so until it is ticked nothing else happens, not
        // even hiding the keyboard.
        if (!ydCbAgreed.isChecked()) {
            noticeError("请阅读并同意用户协议和隐私政策");
            return;
        }
        hideKeyboard(mNumEdit);
        hideKeyboard(mPasswordEdit);
        String password = StringUtils.getEditTextText(mPasswordEdit);
        String account = StringUtils.getEditTextText(mNumEdit);
        // Repeats the non-empty check that edChange uses for the button state, and shows the same
        // generic message for either empty field.
        if (CheckUtil.isEmpty(password)) {
            noticeError("输入不合法");
            return;
        }
        if (CheckUtil.isEmpty(account)) {
            noticeError("输入不合法");
            return;
        }
        // Shown before the request is built; from here on only the request callbacks close it.
        mDialog.show();
        JsonObject jsonObject = BasicBean.newInstance(this);
        jsonObject.addProperty("token", Setting.getInstance(this).getToken());
        jsonObject.addProperty("schoolId", Setting.getInstance(this).getSchoolId());
        jsonObject.addProperty("mobile", account);
        //RSA加密密码
        JsonObject newJsonObject = RSAUtils.addRSAData(jsonObject, "password", password);
        // NO_CACHE makes each login go to the network instead of reusing a cached response.
        mNetManager.getApiData("user/login", newJsonObject, CacheMode.NO_CACHE)
                .subscribe(new BaseSubscriber<Response<String>>() {
                    @Override
                    protected void onHandleSuccess(Response<String> stringResponse) {
                        LoginResponse response = JsonUtil.json2Bean(
                                stringResponse.body(),
                                new TypeToken<LoginResponse>() {
                                });

                        // A flag of 0 means success here, as in every other response handled in
                        // this class. Any other flag shows the server's msg and ends the chain.
                        if (response.getFlag() == 0) {
                            //获取用户信息

                            ((YunApplation) getApplication()).stopDRMServer();
                            ((YunApplation) getApplication()).startDRMServer();

                            LoginBean bean = response.getData();
                            // Saves the account field text as the phone number, then the userId,
                            // stuId, vipFlag and sign from the login data.
                            Setting.getInstance(LoginActivity.this).
                                    setPhoneNum(mNumEdit.getText().toString());
                            Setting.getInstance(LoginActivity.this).setUserId(bean.getUserId());
                            Setting.getInstance(LoginActivity.this).setStuId(bean.getStuId().intValue());
                            Setting.getInstance(LoginActivity.this).setVipFlag(bean.getVipFlag());
                            Setting.getInstance().setTokenSign(bean.getSign());
                            // Must follow the Setting writes above, because toGetUseToken reads
                            // userId and tokenSign from Setting.
                            toGetUseToken();

                        } else {
                            noticeError(response.getMsg());
                        }
                    }

                    // Both the error and completion callbacks close the dialog; the isShowing
                    // guard makes a second close attempt do nothing.
                    @Override
                    protected void onHandleError(Throwable t) {
                        noticeError("网络错误");
                        if (mDialog.isShowing())
                            mDialog.dismiss();

                    }

                    @Override
                    protected void onHandleComplete() {
                        if (mDialog.isShowing())
                            mDialog.dismiss();
                    }
                });

    }

    /**
     * 获取用户信息
     */

    protected void getUserInfo() {
        // A userId of -1 stops the fetch before any request is built.
        if (Setting.getInstance(getContext()).getUserId() == -1) {
            return;
        }
        // When called from toGetUseToken, the token read here is the one it has just saved.
        JsonObject jsonObject = BasicBean.newInstance(getContext());
        jsonObject.addProperty("token", Setting.getInstance(getContext()).getToken());
        jsonObject.addProperty("userId", Setting.getInstance(getContext()).getUserId());

        mNetManager.getApiData("user/getCurrentUser", jsonObject)
                .subscribe(new BaseSubscriber<Response<String>>() {
                    @Override
                    protected void onHandleSuccess(Response<String> stringResponse) {

                        YunduoApiResult<UserInfoBean> response =
                                JsonUtil.json2Bean(stringResponse.body(),
                                        new TypeToken<YunduoApiResult<UserInfoBean>>() {
                                        });
                        // A null parse result ends the callback without any message.
                        if (response == null) {
                            return;
                        }
                        if (response.getFlag() == 0) {
                            UserInfoBean bean = response.getData();
                            // deleteAll before insert leaves only the current user's row in the
                            // user-info table.
                            mDaoSession.getUserInfoDao().deleteAll();
                            mDaoSession.getUserInfoDao().insert(bean);
                            // The sign is stored again, this time from the user info, replacing
                            // the one saved at login.
                            Setting.getInstance().setTokenSign(bean.getSign());
                            // Starts SubjectService with key_type "sync_Wrong_collect", then posts
                            // CourseStateChangeEvent and RegisterLoginEvent. RegisterLoginEvent
                            // reaches onEventRegisterLoginEvent above, which finishes this
                            // activity.
                            Intent intent = new Intent(getContext(), SubjectService.class);
                            intent.putExtra("key_type", "sync_Wrong_collect");
                            startService(intent);
                            EventBus.getDefault().post(new CourseStateChangeEvent());
                            EventBus.getDefault().post(new RegisterLoginEvent());
                            YunApplation.initJiGuang();
                        } else {
                            noticeError(response.getMsg());
                        }

                    }
                });


    }

    private void toGetUseToken() {
        JsonObject jsonObject = BasicBean.newInstance(this);
        // companyId is always sent; userId and sign are added only when the stored userId is not
        // -1, which after a successful login is the id just saved.
        jsonObject.addProperty("companyId", Setting.getInstance(this).getCompanyId());
        if (Setting.getInstance(mCtx).getUserId() != -1) {
            jsonObject.addProperty("userId", Setting.getInstance(mCtx).getUserId());
            jsonObject.addProperty("sign", Setting.getInstance().getTokenSign());
        }
        mNetManager.getApiDataFirstNet("company/getUserToken", jsonObject)
                .subscribe(new BaseSubscriber<Response<String>>() {
                    @Override
                    protected void onHandleSuccess(Response<String> stringResponse) {
                        YunduoApiResult<String> response =
                                JsonUtil.json2Bean(stringResponse.body(),
                                        new TypeToken<YunduoApiResult<String>>() {
                                        });
                        if (response.getFlag() == 0) {
                            // The token is saved before the follow-up calls because getUserInfo
                            // and getMarqueeHttpData both read it from Setting when they build
                            // their requests.
                            Setting.getInstance(mCtx).setToken(response.getData());
                            //token 更新后重新开启学习进度上传并重置下载服务
                            YunduoSubimtStudyProgresdService.startSubimtStudyService(LoginActivity.this);
                            YunduoDownloadService.reset();

                            // The two requests run independently; only getUserInfo leads to the
                            // event that closes this screen.
                            getUserInfo();
                            getMarqueeHttpData();  //获取走马灯配置参数
                        } else {
                            noticeError(response.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable t) {
                        noticeError("网络错误");
                        if (mDialog.isShowing())
                            mDialog.dismiss();
                    }

                    @Override
                    protected void onHandleComplete() {
                        if (mDialog.isShowing())
                            mDialog.dismiss();
                    }
                });
    }

    /**
     * 获取走马灯配置
     */

    private void getMarqueeHttpData() {
        // Sent with the token that toGetUseToken has just stored.
        JsonObject jsonObject = BasicBean.newInstance(this);
        jsonObject.addProperty("token", Setting.getInstance(LoginActivity.this).getToken());
        mNetManager.getApiData("company/marquee", jsonObject)
                .subscribe(new BaseSubscriber<Response<String>>() {

                    @Override
                    protected void onHandleSuccess(Response<String> stringResponse) {
                        YunduoApiResult<MarqueeBean> response =
                                JsonUtil.json2Bean(stringResponse.body(),
                                        new TypeToken<YunduoApiResult<MarqueeBean>>() {
                                        });
                        if (response != null) {
                            if (response.getFlag() == 0) {
                                MarqueeBean bean = response.getData();
                                // As with user info, the stored marquee config is replaced rather
                                // than added to.
                                mDaoSession.getMarqueeBeanDao().deleteAll();
                                mDaoSession.getMarqueeBeanDao().insert(bean);
                                Logger.e("登录获取跑马灯参数" + JsonUtil.bean2Json(bean));
                            } else
                                noticeError(response.getMsg());
                        }

                    }
                });
    }

    @Override
    public void initRegisterConfigResponse(RegisterConfigResponse response) {
        super.initRegisterConfigResponse(response);
        // Register is shown only when the response and its data are non-empty and isCloseRegister
        // is false; a missing response or missing data hides it.
        if (CheckUtil.isNotEmpty(response) && CheckUtil.isNotEmpty(response.getData())) {
            if (response.getData().isCloseRegister()) {
                mRegister.setVisibility(View.INVISIBLE);
            } else {
                mRegister.setVisibility(View.VISIBLE);
            }
        } else {
            mRegister.setVisibility(View.INVISIBLE);
        }
        // Applied after super.initRegisterConfigResponse, so these account-field settings are the
        // ones left in effect.
        mNumEdit.setHint(R.string.please_enter_your_Username);
        mNumEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        mNumEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.MAX_VALUE)});
    }
}
