/*
 * Drives the forgot-password screen, where the user enters a phone number and taps to request an
 * SMS code. That tap turns the button into a 60-second countdown, driven by a Handler that reposts
 * refreshRunnable every second. The SMS request sends the phone number through RSAUtils.addRSAData
 * along with the typed image captcha text, and a failed request stops the countdown. The captcha
 * image is downloaded in onCreate and again on each tap of the image. The activity registers with
 * EventBus in onCreate and finishes on any of three events, then cancels the countdown and
 * unregisters in onDestroy.
 */
package com.rendanor.app.view.activity.login;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.aozhuo.edu.R;
import com.google.gson.JsonObject;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.dravadex.yunduoketang.data.DeviceInfoManager;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.UrlList;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.RegisterConfigResponse;
import com.dravadex.yunduoketang.net.response.bean.SmsCode;
import com.dravadex.yunduoketang.net.subsciber.ApiSubscriber;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.RSAUtils;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.util.StringUtils;
import com.dravadex.yunduoketang.view.event.RegisterLoginEvent;
import com.dravadex.yunduoketang.view.event.SetPasswordEvent;
import com.dravadex.yunduoketang.view.event.ToLoginEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 忘记密码
 *
 */

public class ForgotPassWordActivity extends ControlActivity {

    /**
     * Shared by refreshVerification and initValidate; every reset puts it back to 60 so the next
     * request starts a full minute.
     */
    private int second = 60;//重新获取验证码倒计时（秒）
    /**
     * Created while the activity is constructed, so refreshRunnable runs on that thread's looper
     * and can update views directly.
     */
    private Handler handler = new Handler();

    @OnClick(R.id.login_num_clear)
    void clear() {
        mNumEdit.setText("");
    }

    @OnClick(R.id.login_username_clear)
    void ueClear() {
        mUsernameEdit.setText("");
    }

    /**
     * The clear icon shows only while the field has text; INVISIBLE rather than GONE keeps the
     * layout from shifting.
     */
    @OnTextChanged(R.id.login_num_edit)
    void numChanged(Editable s) {
        if (s.toString().length() == 0)
            mNumClear.setVisibility(View.INVISIBLE);
        else
            mNumClear.setVisibility(View.VISIBLE);
    }

    @OnTextChanged(R.id.login_username_edit)
    void userNameChanged(Editable s) {
        if (s.toString().length() == 0)
            mUsernameClear.setVisibility(View.INVISIBLE);
        else
            mUsernameClear.setVisibility(View.VISIBLE);
    }

    /**
     * Only the length is checked, not whether the characters are digits; a 10-character entry
     * shows an error and sends nothing.
     */
    @OnClick(R.id.login_validate_get)
    void getVerification() {
        //先判断手机号正确性
        if (mNumEdit.getText().toString().length() == 11) {
            mValidateEdit.setText("");//清空验证码
            // The button is disabled before the countdown starts, so repeated taps cannot start a
            // second chain of delayed callbacks.
            mValidateGet.setEnabled(false);
            sendVerification();
            // The countdown starts at once, without waiting for the network result;
            // sendVerification's error path stops it again through initValidate.
            refreshVerification();
        } else {
            noticeError("请输入合法的手机号");
            return;
        }
    }

    /**
     * Each of the three subscribers runs on the main thread and simply closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRegisterLoginEvent(RegisterLoginEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSetPasswordEvent(SetPasswordEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventToLoginEventEvent(ToLoginEvent event) {
        finish();
    }

    /**
     * Builds the base request parameters, then adds the token, the RSA-wrapped mobile number, the
     * image captcha text and the type "findPwd". Further keys are added to the object that
     * addRSAData returns.
     */
    private void sendVerification() {
        JsonObject params = BasicBean.newInstance(this);
        params.addProperty("token", Setting.getInstance(this).getToken());
        JsonObject paramsM = RSAUtils.addRSAData(params, "mobile", mNumEdit.getText().toString());
        paramsM.addProperty("captcha", StringUtils.getEditTextText(edit_validate));
        paramsM.addProperty("type", "findPwd");
        mNetManager.getApiData("user/v3/sendSms", paramsM, CacheMode.NO_CACHE).subscribe(
                new ApiSubscriber<SmsCode>(SmsCode.class) {
                    @Override
                    protected void onHandleSuccess(SmsCode mBasicBean) {
                        // On success only a notice is shown; the countdown already running keeps
                        // going.
                        updateSMSCode(true, 0);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The button is reset before the base error handling runs.
                        updateSMSCode(false, -1);
                        super.onError(t);
                    }
                }
        );
    }

    /**
     * When isSuccess is true, the sms_send_success text is shown. Otherwise the countdown is
     * cancelled and the button re-enabled, and a code of 8 also clears the captcha field and
     * fetches a new image.
     */
    public void updateSMSCode(boolean isSuccess, int code) {
        if (isSuccess) {
            noticeError(StringUtils.getStringByKey(this, R.string.sms_send_success));
        } else {
            initValidate();
            if (code == 8) {
                getImgTxverify();
            }
        }
    }


    /**
     * 获取图形验证码
     */
    @OnClick(R.id.img_txverify)
    void getImgTxverify() {
        // The captcha text is cleared only when its field is on screen; a new image is requested
        // either way.
        if (edit_validate.isShown()) {
            edit_validate.setText("");
        }
        toGetCaptcha();
    }

    /**
     * 更新图片验证码
     */
    public void updateImageCaptcha(Bitmap bitmap) {
        // A null or empty bitmap leaves the previous image in place.
        if (CheckUtil.isNotEmpty(bitmap)) {
            img_txverify.setImageBitmap(bitmap);
        }
    }

    public void toGetCaptcha() {
        // The current time in milliseconds makes every URL distinct, and the device UUID is sent
        // with it as a query parameter.
        String url = UrlList.getApiUrl("user/captcha") + "?time=" + System.currentTimeMillis()
                + "&&uuid=" + DeviceInfoManager.getInstance(this).getUUID();
        // One progress dialog covers each download; it is shown on start and cancelled on error or
        // success.
        final Dialog dialog = getIProgressDialog();
        NetManager.downLoadBitmap(url, new BitmapCallback() {
            @Override
            public void onStart(Request<Bitmap, ? extends Request> request) {
                dialog.show();
                super.onStart(request);
            }

            @Override
            public void onError(Response<Bitmap> response) {
                dialog.cancel();
                super.onError(response);
            }

            @Override
            public void onSuccess(Response<Bitmap> response) {
                Bitmap imgTxverify = response.body();
                dialog.cancel();
                updateImageCaptcha(imgTxverify);
            }
        });
    }


    /**
     * Re-enters refreshVerification, forming a one-second loop that ends when second reaches 0.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            refreshVerification();
        }
    };

    /**
     * Post-decrement shows the value before lowering it. The first call shows 60 and leaves 59,
     * and the call at 1 shows 1 and leaves 0. The next call restores the label, re-enables the
     * button and resets the counter to 60, so the labels 60 down to 1 are each shown for one
     * second.
     */
    private void refreshVerification() {
        if (second == 0) {
            mValidateGet.setText(R.string.get_verifyCode);
            mValidateGet.setEnabled(true);
            second = 60;
        } else {
            mValidateGet.setText(
                    String.format(getString(R.string.resend_verifyCode), second--));
            handler.postDelayed(refreshRunnable, 1000);
        }
    }

    /**
     * Removing the pending tick is what stops the loop; without it the label would keep counting
     * over the restored text.
     */
    private void initValidate() {
        handler.removeCallbacks(refreshRunnable);
        mValidateGet.setText(R.string.get_verifyCode);
        mValidateGet.setEnabled(true);
        second = 60;
    }

    /**
     * Only a non-empty code is required here; the code is passed on to SetPasswordActivity with
     * the phone number, login type and register config.
     */
    @OnClick(R.id.login_enter_btn)
    void nextClick() {
        String value = StringUtils.getEditTextText(mValidateEdit);
        if (!TextUtils.isEmpty(value)) {
            Intent intent = new Intent(this, SetPasswordActivity.class);
            intent.putExtra("code", value);
            intent.putExtra("mobile", mNumEdit.getText().toString());
            intent.putExtra("key_login_type", loginType);
            intent.putExtra("KEY_REGISTERCONFIG", registerConfigResponse);
            startActivity(intent);
        } else {
            noticeError(StringUtils.getStringByKey(this, R.string.code_empty));
            return;
        }
    }

    @OnClick(R.id.toolbar_register)
    void register() {
        Intent intent = new Intent(this, RegisterAccountActivity.class);
        intent.putExtra("key_login_type", loginType);
        intent.putExtra("KEY_REGISTERCONFIG", registerConfigResponse);
        startActivity(intent);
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
     * Cancelling the pending tick stops refreshRunnable from touching views after destruction; the
     * isRegistered check guards the unregister call.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(refreshRunnable);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initForgotPassword();
        initRegisterConfigResponse(registerConfigResponse);
        EventBus.getDefault().register(this);
        // Fetches the captcha as soon as the screen opens, so an image is shown before the user
        // first asks for an SMS.
        toGetCaptcha();
    }

    /**
     * Hides the register entry only when the config and its data are both present and registration
     * is closed; otherwise it stays visible.
     */
    @Override
    public void initRegisterConfigResponse(RegisterConfigResponse registerConfigResponse) {
        super.initRegisterConfigResponse(registerConfigResponse);
        if (CheckUtil.isNotEmpty(registerConfigResponse) && CheckUtil.isNotEmpty(registerConfigResponse.getData())) {
            if (registerConfigResponse.getData().isCloseRegister()) {
                mRegister.setVisibility(View.INVISIBLE);
            }
        }
    }
}
