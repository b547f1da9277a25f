/*
 * Runs the sign-up screen. It checks the phone, username and password fields against a
 * server-supplied registration config, then registers the account and chains a login, a company
 * user-token request and a current-user fetch. Each network step starts only from the previous
 * step's success callback. The last step posts a RegisterLoginEvent that this activity receives
 * and uses to finish. The shared registerConfigResponse decides which input rows are shown and
 * which checks run, and one progress dialog stays open across the chain. A separate path loads an
 * image captcha and sends an SMS code, with a 60-second resend countdown driven by a Handler.
 */
package com.rendanor.app.view.activity.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.aozhuo.edu.R;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.data.DeviceInfoManager;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.UrlList;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.LoginResponse;
import com.dravadex.yunduoketang.net.response.RegisterConfigResponse;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.response.bean.RegisterConfigBean;
import com.dravadex.yunduoketang.net.response.bean.SmsCode;
import com.dravadex.yunduoketang.net.response.bean.UserInfoBean;
import com.dravadex.yunduoketang.net.subsciber.ApiSubscriber;
import com.dravadex.yunduoketang.net.subsciber.BaseSubscriber;
import com.dravadex.yunduoketang.service.SubjectService;
import com.dravadex.yunduoketang.service.YunduoDownloadService;
import com.dravadex.yunduoketang.service.YunduoSubimtStudyProgresdService;
import com.dravadex.yunduoketang.util.ApplicationUtils;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.DrawableUtils;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.PhoneUtils;
import com.dravadex.yunduoketang.util.RSAUtils;
import com.dravadex.yunduoketang.util.ReflectUtils;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.util.StringUtils;
import com.dravadex.yunduoketang.view.dialog.ProgressDialog;
import com.dravadex.yunduoketang.view.event.CourseStateChangeEvent;
import com.dravadex.yunduoketang.view.event.RegisterLoginEvent;
import com.dravadex.yunduoketang.view.event.ToLoginEvent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The input views, registerConfigResponse, mNetManager and mDaoSession are not declared here and
 * come from ControlActivity. onCreate must run before any click handler, because it creates
 * progressDialog.
 */
public class RegisterAccountActivity extends ControlActivity {

    public static final String KEY_REGISTERCONFIG = "KEY_REGISTERCONFIG";

    @BindView(R.id.toolbar_back)
    Button toolbar_back;
    /**
     * Created in onCreate and shared by the register, login and token steps; registerClick shows
     * it once, and whichever step ends the chain dismisses it.
     */
    private ProgressDialog progressDialog;
    /**
     * Seconds left on the SMS resend countdown; refreshVerification lowers it, and both
     * refreshVerification and initValidate put it back to 60.
     */
    private int second = 60;
    /**
     * The no-argument Handler binds to the thread that creates the activity, the main thread, so
     * the countdown runnable may update mValidateGet directly.
     */
    private Handler handler = new Handler();
    /**
     * Kept as one instance so handler.removeCallbacks can cancel a pending tick in initValidate
     * and onDestroy.
     */
    private Runnable refreshRunnable = new Runnable() {

        @Override
        public void run() {
            refreshVerification();
        }
    };


    /**
     * The pattern needs a letter, then one letter, digit or underscore, then 2 to 14 word
     * characters, giving 4 to 16 in total. For example, "abc1" passes, "ab1" fails for being three
     * characters long, and "1abc" fails for starting with a digit. The pattern is compiled on
     * every call.
     */
    public static boolean usernameValid(String s) {
        String match = "^[a-zA-Z][a-zA-Z0-9_]\\w{2,14}$";
        Pattern p = Pattern.compile(match);
        Matcher m = p.matcher(s);
        return m.matches();

    }

    /**
     * Checks run in order: password length, then the config-dependent phone and username checks,
     * then the agreement box. Each failure shows a notice and returns before the button or dialog
     * are touched. Once the checks pass, the button stays disabled until user/register answers, so
     * a second tap cannot send a second registration.
     */
    @OnClick(R.id.enter_btn)
    void registerClick() {
        hideKeyboard(mUsernameEdit);
        hideKeyboard(mNumEdit);
        hideKeyboard(mPasswordEdit);
        hideKeyboard(mValidateEdit);
        // 密码不少于6位
        String password = StringUtils.getEditTextText(mPasswordEdit);
        // Only the length is checked: a 5-character password goes straight to the else branch, and
        // no request is sent.
        if (!CheckUtil.isEmpty(password) && password.length() >= 6) {
            String username = StringUtils.getEditTextText(mUsernameEdit);
            // Without a loaded config, neither the phone nor the username is checked, and the
            // request goes out with whatever the fields hold.
            if (isNotEmptyConfig() && CheckUtil.isNotEmpty(registerConfigResponse.getData())) {
                RegisterConfigBean bean = registerConfigResponse.getData();
                // There are three cases. With both methods on, a valid phone and a valid username
                // are needed. With mobile only, just the phone is needed. Every other combination,
                // including both off, needs just the username. initRegisterConfig shows the rows
                // that match the same split.
                if (bean.isMobileRegister() && bean.isUsernameRegister()) {
                    if (!PhoneUtils.isPhone(StringUtils.getEditTextText(mNumEdit))) {
                        noticeError(StringUtils.getStringByKey(this, R.string.please_enter_valid_phoneNumber));
                        return;
                    }
                    if (!RegisterAccountActivity.usernameValid(username)) {
                        noticeError("用户名只能以字母、数字、下划线的4~16个字符组成，并以字母开头");
                        return;
                    }
                } else if (bean.isMobileRegister() && !bean.isUsernameRegister()) {
                    if (!PhoneUtils.isPhone(StringUtils.getEditTextText(mNumEdit))) {
                        noticeError(StringUtils.getStringByKey(this, R.string.please_enter_valid_phoneNumber));
                        return;
                    }
                } else if (!RegisterAccountActivity.usernameValid(username)) {
                    noticeError("用户名只能以字母、数字、下划线的4~16个字符组成，并以字母开头");
                    return;
                }
            }
            // The agreement box is checked after the field checks, so a field error is reported
            // first.
            if (!ydCbAgreed.isChecked()) {
                noticeError("请阅读并同意用户协议和隐私政策");
                return;
            }
            mEnterBtn.setEnabled(false);
            progressDialog.show();
            // The SMS code is sent as typed and is not checked locally. addRSAData returns the
            // object to keep using, which is why its result is reassigned.
            JsonObject jsonObject = BasicBean.newInstance(this);
            jsonObject.addProperty("token", Setting.getInstance(this).getToken());
            jsonObject.addProperty("schoolId", Setting.getInstance(this).getSchoolId());
            jsonObject.addProperty("mobile", StringUtils.getEditTextText(mNumEdit));
            jsonObject.addProperty("username", StringUtils.getEditTextText(mUsernameEdit));
            jsonObject = RSAUtils.addRSAData(jsonObject, "password", StringUtils.getEditTextText(mPasswordEdit));
            jsonObject.addProperty("smsCode", mValidateEdit.getText().toString());
            mNetManager
                    .getApiData("user/register", jsonObject, CacheMode.NO_CACHE)
                    .subscribe(new BaseSubscriber<Response<String>>() {
                        @Override
                        protected void onHandleSuccess(Response<String> response) {
                            LoginResponse loginResponse = JsonUtil.json2Bean(response.body
                                    (), new TypeToken<LoginResponse>() {
                            });
                            // The button is re-enabled on any parsed reply. On flag 0 the dialog
                            // stays up, because toLogin continues the chain and closes it later.
                            mEnterBtn.setEnabled(true);
                            if (loginResponse.getFlag() == 0) {
                                // The login reuses the typed values in plain form; toLogin wraps
                                // the password with RSA itself.
                                toLogin(mNumEdit.getText().toString(), mUsernameEdit.getText().toString(), mPasswordEdit.getText().toString());
                            } else {
                                progressDialog.dismiss();
                                noticeError(loginResponse.getMsg());
                            }

                        }

                        @Override
                        protected void onHandleError(Throwable e) {
                            mEnterBtn.setEnabled(true);
                            progressDialog.dismiss();
                            noticeError("网络错误");
                        }
                    });
        } else {
            noticeError("密码最少为6位数字或英文字母");
        }
    }

    @OnClick(R.id.ydid_regiter_protocol)
    void toRegisterProtocol() {
        RegisterProtocolActivity.startActivity(this, 1);
    }

    @OnClick(R.id.ydid_hide_protocol)
    void toHideProtocol() {
        RegisterProtocolActivity.startActivity(this, 2);
    }

    /**
     * Logs in with the credentials just registered. When the phone is empty, as in username-only
     * registration where the phone row is hidden, the username is sent in the "mobile" field.
     * finalPhoneNum exists because the anonymous subscriber can only capture an effectively final
     * variable.
     */
    private void toLogin(String phoneNum, String username, String password) {
        if (CheckUtil.isEmpty(phoneNum)) {
            phoneNum = username;
        }
        final String finalPhoneNum = phoneNum;
        JsonObject jsonObject = BasicBean.newInstance(this);
        jsonObject.addProperty("token", Setting.getInstance(this).getToken());
        jsonObject.addProperty("schoolId", Setting.getInstance(this).getSchoolId());
        jsonObject.addProperty("mobile", finalPhoneNum);
        jsonObject = RSAUtils.addRSAData(jsonObject, "password", password);

        mNetManager
                .getApiData("user/login", jsonObject, CacheMode.NO_CACHE)
                .subscribe(new BaseSubscriber<Response<String>>() {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        LoginResponse loginResponse = JsonUtil.json2Bean(response.body
                                (), new TypeToken<LoginResponse>() {
                        });
                        // On success, downloads are stopped and the DRM server is restarted. Then
                        // the phone, ids, VIP flag and sign are saved. These writes must come
                        // before toGetUseToken, because it reads the saved userId and sign from
                        // Setting.
                        if (loginResponse.getFlag() == 0) {
                            //登录成功
                            YunduoDownloadService.stopAllDownLoadVideo();
                            ((YunApplation) getApplication()).stopDRMServer();
                            ((YunApplation) getApplication()).startDRMServer();
                            Setting.getInstance(RegisterAccountActivity.this).setPhoneNum
                                    (finalPhoneNum);
                            Setting.getInstance(RegisterAccountActivity.this).setUserId
                                    (loginResponse.getData().getUserId());
                            Setting.getInstance(RegisterAccountActivity.this).setStuId(loginResponse.getData().getStuId
                                    ().intValue());
                            /*保存用户VIP状态标识*/
                            Setting.getInstance(RegisterAccountActivity.this).setVipFlag(loginResponse.getData()
                                    .getVipFlag());
                            Setting.getInstance().setTokenSign(loginResponse.getData().getSign());
                            toGetUseToken();
                        } else {
                            noticeError(loginResponse.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        noticeError("网络错误");
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    // Several handlers in the chain may try to close the same dialog, so each
                    // dismissal checks isShowing first.
                    @Override
                    protected void onHandleComplete() {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Last step of the chain. A userId of -1 means nobody is logged in; then no request is made
     * and no RegisterLoginEvent is posted, so the screen stays open.
     */
    protected void getUserInfo() {
        if (Setting.getInstance(getContext()).getUserId() == -1) {
            return;
        }
        JsonObject jsonObject = BasicBean.newInstance(getContext());
        jsonObject.addProperty("token", Setting.getInstance(getContext()).getToken());
        jsonObject.addProperty("userId", Setting.getInstance(getContext()).getUserId());
        mNetManager.getApiData("user/getCurrentUser", jsonObject)
                .subscribe(new BaseSubscriber<Response<String>>() {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        YunduoApiResult ydResponse = JsonUtil.json2Bean(response.body
                                (), new TypeToken<YunduoApiResult<UserInfoBean>>() {
                        });
                        if (ydResponse != null && ydResponse.getFlag() == 0) {
                            UserInfoBean userInfoBean = (UserInfoBean) ydResponse.getData();
                            // Clearing the table before the insert leaves the new user as the only
                            // stored record.
                            mDaoSession.getUserInfoDao().deleteAll();
                            mDaoSession.getUserInfoDao().insert(userInfoBean);
                            // Replaces the sign saved at login with the one returned alongside the
                            // user info.
                            Setting.getInstance().setTokenSign(userInfoBean.getSign());
                            Intent intent = new Intent(getContext(), SubjectService.class);
                            intent.putExtra("key_type", "sync_Wrong_collect");
                            startService(intent);

                            EventBus.getDefault().post(new CourseStateChangeEvent());
                            // This activity subscribes to RegisterLoginEvent, so posting it is
                            // what finally closes the register screen; CourseStateChangeEvent is
                            // posted first.
                            EventBus.getDefault().post(new RegisterLoginEvent());
                        }
                    }
                });
    }

    /**
     * Sends the company id, plus the saved userId and sign when a user is known, and gets back a
     * token that replaces the one in Setting. getUserInfo then reads this new token from Setting.
     */
    private void toGetUseToken() {
        JsonObject jsonObject = BasicBean.newInstance(this);
        jsonObject.addProperty("companyId", Setting.getInstance(this).getCompanyId());
        if (Setting.getInstance(mCtx).getUserId() != -1) {
            jsonObject.addProperty("userId", Setting.getInstance(mCtx).getUserId());
            jsonObject.addProperty("sign", Setting.getInstance().getTokenSign());
        }

        mNetManager.getApiDataFirstNet("company/getUserToken", jsonObject)
                .subscribe(new BaseSubscriber<Response<String>>() {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        YunduoApiResult ydResponse = JsonUtil.json2Bean(response.body
                                (), new TypeToken<YunduoApiResult<String>>() {
                        });
                        if (ydResponse.getFlag() == 0) {
                            // The success notice goes through the same noticeError call that
                            // failures use.
                            noticeError("注册成功");
                            Setting.getInstance(mCtx).setToken((String) ydResponse
                                    .getData());
                            // The token is stored before the services start and before
                            // getUserInfo, which reads it back from Setting.
                            YunduoSubimtStudyProgresdService.startSubimtStudyService(RegisterAccountActivity
                                    .this);
                            YunduoDownloadService.reset();
                            getUserInfo();
                        } else {
                            noticeError(ydResponse.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleComplete() {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        noticeError("网络错误");
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    @OnClick(R.id.clear_btn)
    void clear() {
        mNumEdit.setText("");
    }

    @OnClick(R.id.username_clear_btn)
    void ueClear() {
        mUsernameEdit.setText("");
    }

    /**
     * Checked shows the password as plain text; unchecked masks it.
     */
    @OnCheckedChanged(R.id.password_visible_btn)
    void onCheckedChanged(CompoundButton view, boolean isChecked) {
        // 保存当前选中的位置，才设置完style后，恢复被清空的选中状态
        int index = mPasswordEdit.getSelectionStart();
        int end = mPasswordEdit.getSelectionEnd();
        if (isChecked) {
            mPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // 恢复选中的位置
        mPasswordEdit.setSelection(index, end);
    }

    /**
     * The clear button shows only while the phone field has text; INVISIBLE keeps its space in the
     * layout, so the row does not shift.
     */
    @OnTextChanged(R.id.num_edit)
    void numChanged(Editable edit) {
        if (edit.toString().length() == 0) {
            mNumClear.setVisibility(View.INVISIBLE);
        } else {
            mNumClear.setVisibility(View.VISIBLE);
        }
    }

    @OnTextChanged(R.id.username_edit)
    void userNameChanged(Editable edit) {
        if (edit.toString().length() == 0) {
            mUsernameClear.setVisibility(View.INVISIBLE);
        } else {
            mUsernameClear.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only a valid phone starts a send. The code field is emptied, the button is disabled, and the
     * countdown starts at once without waiting for the server reply.
     */
    @OnClick(R.id.validate_get)
    void getVerification() {
        if (PhoneUtils.isPhone(StringUtils.getEditTextText(mNumEdit))) {
            mValidateEdit.setText("");
            mValidateGet.setEnabled(false);
            sendVerification();
            refreshVerification();
        } else {
            noticeError("请输入合法手机号");
        }
    }

    /**
     * 发送手机验证码
     */
    private void sendVerification() {
        JsonObject jsonObject = BasicBean.newInstance(this);
        jsonObject.addProperty("token", Setting.getInstance(this).getToken());
        // The phone number is RSA-wrapped, while the captcha text typed into edit_validate goes as
        // plain "captcha" next to a fixed "type" value.
        jsonObject = RSAUtils.addRSAData(jsonObject, "mobile", mNumEdit.getText().toString());
        jsonObject.addProperty("captcha", StringUtils.getEditTextText(edit_validate));
        jsonObject.addProperty("type", "regist");
        mNetManager
                .getApiData("user/v3/sendSms", jsonObject, CacheMode.NO_CACHE)
                .subscribe(new ApiSubscriber<SmsCode>(SmsCode.class) {
                    @Override
                    protected void onHandleSuccess(SmsCode smsCode) {
                        updateSMSCode(true, 0);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        updateSMSCode(false, -1);
                        super.onError(throwable);
                    }
                });
    }

    /**
     * On failure the countdown is cancelled and the button is re-enabled; error code 8 also clears
     * the captcha field and loads a new image. On success only a notice is shown, and the
     * countdown keeps running.
     */
    public void updateSMSCode(boolean issuccess, int error_code) {
        if (!issuccess) {
            initValidate();
            if (error_code == 8) {
                getImgTxverify();
            }
        } else {
            noticeError(StringUtils.getStringByKey(this, R.string.sms_send_success));
        }
    }

    /**
     * 初始化获取验证码按钮
     */
    private void initValidate() {
        // The pending tick is removed first, so a queued run cannot overwrite the reset text.
        handler.removeCallbacks(refreshRunnable);
        mValidateGet.setText(R.string.get_verifyCode);
        mValidateGet.setEnabled(true);
        second = 60;
    }

    /**
     * 刷新验证码按钮剩时间
     */
    private void refreshVerification() {
        // The post-decrement shows the current value before lowering it. Starting at 60, the
        // button reads 60, 59 and so on down to 1, one value per second. The run after showing 1
        // finds second at 0 and re-enables the button about 60 seconds after the tap.
        if (second == 0) {
            mValidateGet.setText(R.string.get_verifyCode);
            mValidateGet.setEnabled(true);
            second = 60;
        } else {
            mValidateGet.setText(String.format(getString(R.string.resend_verifyCode), second--));
            handler.postDelayed(refreshRunnable, 1000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the queued tick stops the runnable from touching this activity's views after
        // destruction; the EventBus registration made in onCreate is also dropped here.
        handler.removeCallbacks(refreshRunnable);
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @OnTextChanged(R.id.password_edit)
    void passWordChanged(Editable edit) {
        if (edit.toString().length() == 0) {
            mPasswordVisibleBtn.setVisibility(View.INVISIBLE);
        } else {
            mPasswordVisibleBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts ToLoginEvent before deciding. If a LoginActivity already exists, finishing this screen
     * returns to it; otherwise a new one is started.
     */
    @OnClick(R.id.register)
    void register() {
        EventBus.getDefault().post(new ToLoginEvent());
        if (hasLoginActivity()) {
            finish();
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * Compares simple class names, ignoring case, across every activity ApplicationUtils reports.
     * If it throws ReflectException the result stays false, so register starts a new
     * LoginActivity.
     */
    private boolean hasLoginActivity() {
        boolean hasLoginActivity = false;
        try {
            for (Activity activity : ApplicationUtils
                    .getActivities()) {
                String className = activity.getClass().getSimpleName();
                if (LoginActivity.class.getSimpleName().equalsIgnoreCase
                        (className)) {
                    hasLoginActivity = true;
                }
            }
        } catch (ReflectUtils.ReflectException e) {
            e.printStackTrace();
        }
        return hasLoginActivity;
    }

    @OnClick(R.id.toolbar_back)
    void back() {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Tints the back arrow, creates the progress dialog, and applies the registration config or
     * fetches it. Then it registers with EventBus and loads the first image captcha.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置图片颜色
        Drawable drawable = DrawableUtils.tintDrawable(CommonUtil.getDrawable(R.mipmap.fanhui),
                ColorStateList.valueOf(CommonUtil.getColor(R.color.navigation_title_color)));
        //设置图片间距
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // setCompoundDrawables uses the bounds set just above; without them the icon would have no
        // size.
        toolbar_back.setCompoundDrawables(drawable, null, null, null);
        initRegister();
        progressDialog = new ProgressDialog(this);
        // A config already stored is applied at once. Otherwise getRegisterConfig is called, and
        // initRegisterConfigResponse re-applies the rows when a config response is delivered.
        if (isNotEmptyConfig()) {
            initRegisterConfig();
        } else {
            getRegisterConfig();
        }
        EventBus.getDefault().register(this);
        // The captcha is loaded on open because sendVerification sends the text typed for it.
        toGetCaptcha();
    }

    /**
     * Tapping the image, or an SMS failure with code 8, clears the typed captcha text if the field
     * is shown, then loads a fresh image.
     */
    @OnClick(R.id.img_txverify)
    void getImgTxverify() {
        if (edit_validate.isShown()) {
            edit_validate.setText("");
        }
        toGetCaptcha();
    }

    /**
     * An empty bitmap leaves the previous image on screen.
     */
    public void updateImageCaptcha(Bitmap bitmap) {
        if (CheckUtil.isNotEmpty(bitmap)) {
            img_txverify.setImageBitmap(bitmap);
        }
    }

    /**
     * The current time makes every URL different, so each load asks for a new image instead of an
     * earlier one. The device UUID is sent as a query parameter. The loading dialog opens on start
     * and is cancelled on error or success.
     */
    public void toGetCaptcha() {
        //创建网络传输完整路径
        String imgUrl = UrlList.getApiUrl("user/captcha")
                + "?time=" + System.currentTimeMillis() + "&&uuid="
                + DeviceInfoManager.getInstance(RegisterAccountActivity.this).getUUID();
        final Dialog iProgressDialog = getIProgressDialog();
        //okgo访问网络
        NetManager.downLoadBitmap(imgUrl, new BitmapCallback() {
            @Override
            public void onStart(Request<Bitmap, ? extends Request> request) {
                iProgressDialog.show();
                super.onStart(request);
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<Bitmap> response) {
                iProgressDialog.cancel();
                super.onError(response);
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<Bitmap> response) {
                Bitmap bitmap = response.body();
                iProgressDialog.cancel();
                updateImageCaptcha(bitmap);
            }
        });
    }

    /**
     * The superclass handles the response first; the rows are then laid out from
     * registerConfigResponse.
     */
    @Override
    public void initRegisterConfigResponse(RegisterConfigResponse registerConfigResponse) {
        super.initRegisterConfigResponse(registerConfigResponse);
        initRegisterConfig();
    }

    /**
     * Uses the same three-way split as registerClick, and the verification row follows the phone
     * row. When the config or its data is empty nothing changes, and the layout's own visibility
     * stays.
     */
    private void initRegisterConfig() {
        if (isNotEmptyConfig() && CheckUtil.isNotEmpty(registerConfigResponse.getData())) {
            RegisterConfigBean bean = registerConfigResponse.getData();
            if (bean.isMobileRegister() && bean.isUsernameRegister()) {
                mNumLayout.setVisibility(View.VISIBLE);
                mValidateLayout.setVisibility(View.VISIBLE);
                mUsernameLayout.setVisibility(View.VISIBLE);
            } else if (bean.isMobileRegister() && !bean.isUsernameRegister()) {
                mNumLayout.setVisibility(View.VISIBLE);
                mValidateLayout.setVisibility(View.VISIBLE);
                mUsernameLayout.setVisibility(View.GONE);
            } else {
                mNumLayout.setVisibility(View.GONE);
                mValidateLayout.setVisibility(View.GONE);
                mUsernameLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * True once a config response is stored, without looking at its data.
     */
    private boolean isNotEmptyConfig() {
        return CheckUtil.isNotEmpty(registerConfigResponse);
    }

    /**
     * Delivered on a background thread, as ThreadMode.BACKGROUND sets. Finishing here ends the
     * registration flow once getUserInfo posts the event.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventRegisterLoginEvent(RegisterLoginEvent event) {
        finish();
    }

}
