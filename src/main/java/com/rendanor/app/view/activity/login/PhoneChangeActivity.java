/*
 * Lets the signed-in user either set a username or change the bound mobile number, with the mode
 * chosen by a boolean intent extra read in onCreate. initView turns the one EditText mVerifyCode
 * into either a username field or an SMS-code field. In phone mode it also loads an image captcha,
 * whose typed answer travels with the SMS request that getVerifyCode sends before starting a
 * 60-second countdown driven by a Handler. Confirm is enabled only while the phone number is valid
 * and mVerifyCode is non-empty. confirm then posts bindMobile or bindUserName, and a zero result
 * flag is written into the first stored UserInfo row.
 */
package com.rendanor.app.view.activity.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.aozhuo.edu.R;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.rendanor.app.view.activity.BaseActivity;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.data.DeviceInfoManager;
import com.dravadex.yunduoketang.database.bean.UserInfo;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.database.dao.UserInfoDao;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.UrlList;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.response.bean.SmsCode;
import com.dravadex.yunduoketang.net.subsciber.ApiSubscriber;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.DrawableUtils;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.PhoneUtils;
import com.dravadex.yunduoketang.util.RSAUtils;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.util.StringUtils;

import java.util.regex.Pattern;

import javax.inject.Inject;

/**
 * 绑定手机号
 */

public class PhoneChangeActivity extends BaseActivity {
    @BindView(org.brtc.R.id.title)
    TextView mTitle;
    @BindView(R.id.toolbar_back)
    Button mBackBtn;
    @BindView(R.id.toolbar_register)
    Button mRegister;
    @BindView(R.id.et_setting_phone)
    EditText mPhone;
    @BindView(R.id.tv_setting_check)
    TextView mCheck;
    @BindView(R.id.et_setting_verifyCode)
    EditText mVerifyCode;
    @BindView(R.id.tv_setting_validate_get)
    TextView mValidateGet;
    @BindView(R.id.btn_setting_confirm)
    Button mConfirm;
    @BindView(R.id.tv_setting_tips)
    TextView mTips;
    /**
     * Set by PhoneChangeActivity_MembersInjector when onCreate calls inject(this); until then both
     * injected fields are null.
     */
    @Inject
    NetManager mNetManager;
    @Inject
    DaoSession mDaoSession;
    /**
     * Image-captcha input row; in username mode it is hidden together with view_space.
     */
    @BindView(R.id.ll_validate)
    LinearLayout ll_validate;
    @BindView(R.id.edit_validate)
    EditText edit_validate;
    @BindView(R.id.view_space)
    View view_space;
    /**
     * Tapping this image calls getImgTxverify, which clears the old answer and downloads a new
     * captcha.
     */
    @BindView(R.id.img_txverify)
    ImageView img_txverify;

    /**
     * Intent extra key: true selects username mode, while false or a missing extra selects phone
     * mode.
     */
    private static final String IS_TO_USERNAME = "isToUserName";
    private String mCode = "";
    private String mUuid = "";
    /**
     * Seconds left on the resend countdown; the value 60 means no countdown is running, and
     * checkPhone relies on that to decide whether it may repaint the label.
     */
    private int second = 60;
    private boolean isUserNameType = false;
    /**
     * Needs a leading letter run, one letter, digit or underscore, then 2 to 14 word characters,
     * so at least 4 characters: "ab12" matches (a, b, 12), while "abc" and "a1" fail.
     */
    private final Pattern userNamePattern = Pattern.compile("^[a-zA-Z]+[a-zA-Z0-9_]\\w{2,14}$");
    /**
     * Checked first with find, so an entry such as "1abc" gets the specific leading-letter message
     * instead of the generic rule text.
     */
    private final Pattern letterStartPattern = Pattern.compile("^[a-zA-Z]");
    /**
     * Posts refreshRunnable once a second on the Looper of the thread that builds the activity;
     * initValidate and onDestroy remove pending posts.
     */
    private Handler handler=new Handler();
    private Runnable refreshRunnable=new Runnable() {
        @Override
        public void run() {
            refreshVerification();
        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_change);
        // Views must be bound and the injection on the next line must supply mDaoSession before
        // initView runs, because initView reads the stored user through getUserInfo.
        ButterKnife.bind(this);
        ((YunApplation) getApplication()).getAppComponent().inject(this);
        mRegister.setVisibility(View.INVISIBLE);

        Drawable drawable = DrawableUtils.tintDrawable(CommonUtil.getDrawable(R.mipmap.fanhui), ColorStateList.valueOf(CommonUtil.getColor(R.color.navigation_title_color)));
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mBackBtn.setCompoundDrawables(drawable, null, null, null);
        CommonUtil.setGradientDrawable(mConfirm,R.color.blue);
        mTitle.setText(getString(R.string.phone_modify));
        // Starts disabled; only checkChanged turns it back on once both inputs qualify.
        mConfirm.setEnabled(false);
        mConfirm.setBackgroundResource(R.drawable.blue_unenable_button_style);
        // Falls back to phone mode when the extra is absent.
        isUserNameType = getIntent().getBooleanExtra(IS_TO_USERNAME, false);
        initView(isUserNameType);
    }

    /**
     * Username mode entry point; a successful bindUserName goes on to startPhoneActivity, so
     * setting a username leads straight into the phone-change flow.
     */
    public static void startUserNameActivity(Context context) {
        Intent intent = new Intent(context, PhoneChangeActivity.class);
        intent.putExtra(IS_TO_USERNAME, true);
        context.startActivity(intent);
    }

    public static void startPhoneActivity(Context context) {
        Intent intent = new Intent(context, PhoneChangeActivity.class);
        intent.putExtra(IS_TO_USERNAME, false);
        context.startActivity(intent);
    }

    /**
     * 初始化界面
     */
    private void initView(boolean isUserName) {
        // One field serves both modes: as a username it takes free text up to 16 characters, and
        // as an SMS code it takes a phone keypad and up to 6 characters.
        mCheck.setText(isUserName ? "用户名" : "验证码");
        mTips.setVisibility(isUserName ? View.VISIBLE : View.INVISIBLE);
        mVerifyCode.setInputType(isUserName ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_CLASS_PHONE);
        mValidateGet.setVisibility(isUserName ? View.GONE : View.VISIBLE);
        mVerifyCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(isUserName ? 16 : 6)});
        mVerifyCode.setHint(isUserName ? "请设置用户名" : getString(R.string.please_enter_msg_verifyCode));
        // Needs at least one UserInfo row, since getUserInfo calls get(0) on loadAll and an empty
        // list throws IndexOutOfBoundsException.
        UserInfo userInfo = getUserInfo();
        mPhone.setFocusable(!isUserName);//用户名的情况下手机号不可更改
        mPhone.setFocusableInTouchMode(!isUserName);
        if (!isUserName) {
            mPhone.requestFocus();
        }
        // Setting the text fires checkPhone, which clears mVerifyCode; in username mode the
        // prefilled mobile must pass PhoneUtils.isPhone or Confirm can never enable.
        mPhone.setText(isUserName ? userInfo.getMobile() : "");
        if (!isUserName) {
            // Phone mode fetches the image captcha straight away so it is on screen before the
            // user asks for an SMS.
            toGetCaptcha();
        } else {
            view_space.setVisibility(View.GONE);
            ll_validate.setVisibility(View.GONE);
        }
    }

    @OnTextChanged(R.id.et_setting_verifyCode)
    void checkChanged(Editable editable) {
        // Enables Confirm only when both hold, e.g. a valid phone with "123" enables it, while a
        // valid phone with an empty field, or any text with an invalid phone, disables it.
        if (!(isPhoneValid() && CheckUtil.isNotEmpty(editable.toString()))) {
            CommonUtil.setGradientDrawable(mConfirm,R.color.unenable_blue);
            mConfirm.setEnabled(false);
        } else {
            CommonUtil.setGradientDrawable(mConfirm,R.color.blue);
            mConfirm.setEnabled(true);
        }
    }

    @OnTextChanged(R.id.et_setting_phone)
    void checkPhone(Editable editable) {
        // A code typed for an earlier number no longer applies; clearing it disables Confirm.
        mVerifyCode.setText("");
        // During a countdown the label shows the remaining seconds, so only the clearing above
        // happens; the colour is updated again once second is back at 60.
        if (second != 60) {
            return;
        }

        boolean isPhoneValid=PhoneUtils.isPhone(editable.toString());
        // The label turns blue for a valid number and pale for an invalid one, but it stays
        // clickable; getVerifyCode makes its own validity check.
        mValidateGet.setTextColor(isPhoneValid?CommonUtil.getColor(R.color.blue):CommonUtil.getColor(R.color.unenable_blue));
        mValidateGet.setText(getString(R.string.get_verifyCode));
    }

    @OnClick(R.id.tv_setting_validate_get)
    void getVerifyCode() {
        if (!isPhoneValid()) {
            noticeError("请输入合法手机号");
            return;
        }

        // Clearing the old code also disables Confirm through checkChanged.
        mVerifyCode.setText("");
        //获取验证码

        mValidateGet.setEnabled(false);
        // The user's answer to the image captcha, sent as the "captcha" property.
        String verityCode=StringUtils.getEditTextText(edit_validate);
        sendVerification(StringUtils.getEditTextText(mPhone),"updatePhone",verityCode);
        // The countdown starts at once without waiting for the reply; a failure reported to
        // updateSMSCode stops it through initValidate.
        refreshVerification();

    }


    @OnClick(R.id.btn_setting_confirm)
    void confirm() {
        if (isUserNameType) {
            String userName = mVerifyCode.getText().toString();
            if (!isUserNameValid(userName)) {
                return;
            }
            bindUserName();
        } else {
            bindMobile();
        }
    }

    /**
     * Builds the SMS request from the base bean, the stored token, the mobile added through
     * RSAUtils.addRSAData (whose returned object replaces the bean), the type tag and the captcha
     * answer.
     */
    public void sendVerification(String phoneNumber, String phoneType, String image) {

            JsonObject bean=BasicBean.newInstance(this);
            bean.addProperty("token", Setting.getInstance().getToken());
            //添加RSA加密
            bean=RSAUtils.addRSAData(bean,"mobile",phoneNumber);
            bean.addProperty("type",phoneType);
            bean.addProperty("captcha",image);

            // Success leads to updateSMSCode(true, 0); any error leads to updateSMSCode(false, -1)
            // before the base subscriber handles the error.
            NetManager.getApiData("user/v3/sendSms",bean,CacheMode.NO_CACHE).subscribe(new ApiSubscriber<SmsCode>(SmsCode.class) {
                @Override
                protected void onHandleSuccess(SmsCode smsCode) {
                    updateSMSCode(true,0);
                }

                @Override
                public void onError(Throwable e) {
                    updateSMSCode(false,-1);
                    super.onError(e);
                }
            });


    }

    /**
     * On failure the countdown is cancelled and the label re-enabled; status 8 also reloads the
     * image captcha. On success only a notice is shown, and the running countdown continues.
     */
    public void updateSMSCode(boolean ifSuccess, int statusCode) {
        if (!ifSuccess) {
            initValidate();

            if(statusCode==8){
                getImgTxverify();
            }
        }else {
            noticeError(StringUtils.getStringByKey(this, R.string.sms_send_success));
        }

    }

    @OnClick(R.id.img_txverify)
    void getImgTxverify(){
        // Clears the previous captcha answer only while that field is on screen, then downloads a
        // new image.
        if(edit_validate.isShown()){
            edit_validate.setText("");
        }
        toGetCaptcha();
    }


    public void toGetCaptcha() {
        // The current time makes every captcha URL distinct, and the device UUID is the same value
        // bindMobile later sends as "uuid".
        String url=UrlList.getApiUrl("user/captcha")+"?time="+System.currentTimeMillis()+"&&uuid="+ DeviceInfoManager.getInstance(this).getUUID();
        // One dialog per download: shown in onStart and cancelled on both success and error.
        final Dialog iProgressDialog=getIProgressDialog();
        NetManager.downLoadBitmap(url,new BitmapCallback(){
            @Override
            public void onStart(Request<Bitmap, ? extends Request> request) {
                iProgressDialog.show();
                super.onStart(request);
            }

            @Override
            public void onError(Response<Bitmap> response) {
                iProgressDialog.cancel();
                super.onError(response);

            }

            @Override
            public void onSuccess(Response<Bitmap> response) {
                Bitmap bitmap=response.body();
                iProgressDialog.cancel();
                updateImageCaptcha(bitmap);
            }
        });
    }

    public void updateImageCaptcha(Bitmap bitmap) {
        // An empty result leaves the previous captcha image in place.
        if(CheckUtil.isNotEmpty(bitmap)){
            img_txverify.setImageBitmap(bitmap);
        }

    }


    @OnClick(R.id.toolbar_back)
    void back() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removing pending posts stops the countdown from touching views after the activity is
        // destroyed.
        handler.removeCallbacks(refreshRunnable);
        super.onDestroy();
    }

    /**
     * 手机号验证
     */
    private boolean isPhoneValid() {
        return PhoneUtils.isPhone(StringUtils.getEditTextText(mPhone));
    }


    private boolean isUserNameValid(String userName) {
        // With the ^ anchor, find checks only the first character, so this test covers the leading
        // letter alone.
        if (!letterStartPattern.matcher(userName).find()) {
            noticeError("用户名必须以字母开头");
            return false;
        } else if (!userNamePattern.matcher(userName).matches()) {
            noticeError(getString(R.string.user_name_regex));
            return false;
        }
        return true;
    }

    /**
     * Cancels the countdown and restores the initial label, enabled, with second back at 60 so
     * checkPhone may repaint it again.
     */
    private void initValidate() {
        handler.removeCallbacks(refreshRunnable);
        mValidateGet.setText(R.string.get_verifyCode);
        mValidateGet.setEnabled(true);
        second = 60;
    }

    /**
     * Called once by getVerifyCode, then every second by the Handler: it shows 60, 59, down to 1
     * while second falls to 0, and the next call, 60 s after the first, shows the retry text and
     * resets second to 60.
     */
    private void refreshVerification() {

        if(second==0){
            mValidateGet.setText("重新获取");
            mValidateGet.setEnabled(true);
            second=60;
        }else {

            // The label shows the current value and the post-decrement lowers it for the next
            // tick.
            mValidateGet.setText(String.format(getString(R.string.resend_verifyCode), second--));
            handler.postDelayed(refreshRunnable,1000);
            mValidateGet.setEnabled(false);
        }
    }


    /**
     * Sends the new mobile with the SMS code and device UUID; on a zero flag it stores the number
     * in the first local UserInfo row and closes.
     */
    private void bindMobile() {
        JsonObject object = BasicBean.newInstance(this);
        object.addProperty("token", Setting.getInstance(this).getToken());
        object.addProperty("schoolId", Setting.getInstance(this).getSchoolId());
        final String phone = mPhone.getText().toString();
        object.addProperty("mobile", phone);
        object.addProperty("userId", Setting.getInstance(YunApplation.context).getUserId());
        object.addProperty("smsCode", mVerifyCode.getText().toString());
        object.addProperty("uuid", DeviceInfoManager.getInstance(this).getUUID());
        // The progress subscriber is given this activity, and the reply body is parsed by hand as
        // a YunduoApiResult.
        NetManager.getApiData("user/bindMobile", object, CacheMode.NO_CACHE).subscribe(new YunduoProgressSubscriber<Response<String>>(this) {
            @Override
            protected void onHandleSuccess(Response<String> bean) {
                YunduoApiResult<Object> result = JsonUtil.json2Bean(bean.body(), new TypeToken<YunduoApiResult<Object>>() {
                });

                // A reply that does not parse is dropped without any message.
                if (result != null) {
                    if (result.getFlag() == 0) {
                        noticeError("手机号修改成功");

                        UserInfoDao userInfoDao = mDaoSession.getUserInfoDao();
                        // Same precondition as getUserInfo: an empty user table makes get(0)
                        // throw.
                        UserInfo userInfo = userInfoDao.loadAll().get(0);
                        userInfo.setMobile(phone);
                        userInfoDao.update(userInfo);

                        finish();
                    } else {
                        noticeError(result.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Sends the username taken from mVerifyCode with bindUser set to 1; on a zero flag it saves
     * the name locally, reopens this screen in phone mode and closes this one.
     */
    private void bindUserName() {
        JsonObject object = BasicBean.newInstance(this);
        object.addProperty("token", Setting.getInstance(YunApplation.context).getToken());
        final String userName = mVerifyCode.getText().toString();
        object.addProperty("username", userName);
        object.addProperty("bindUser", 1);
        object.addProperty("userId", Setting.getInstance(YunApplation.context).getUserId());
        NetManager.getApiData("user/modifyUser", object, CacheMode.NO_CACHE).subscribe(new YunduoProgressSubscriber<Response<String>>(this) {
            @Override
            protected void onHandleSuccess(Response<String> bean) {
                YunduoApiResult<Object> result = JsonUtil.json2Bean(bean.body(), new TypeToken<YunduoApiResult<Object>>() {
                });
                if (result != null) {
                    if (result.getFlag() == 0) {
                        UserInfoDao userInfoDao = mDaoSession.getUserInfoDao();
                        UserInfo userInfo = userInfoDao.loadAll().get(0);
                        userInfo.setUsername(userName);
                        userInfoDao.update(userInfo);

                        // The new instance is started before finish, so the user moves straight on
                        // to binding a phone number.
                        startPhoneActivity(PhoneChangeActivity.this);
                        finish();

                    } else {
                        noticeError(result.getMsg());
                    }
                }

            }
        });
    }

    /**
     * Returns the first stored user; an empty table throws IndexOutOfBoundsException.
     */
    private UserInfo getUserInfo() {
        return mDaoSession.getUserInfoDao().loadAll().get(0);
    }
}
