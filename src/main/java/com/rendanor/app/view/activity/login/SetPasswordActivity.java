/*
 * Runs the reset-password screen, a ControlActivity whose input views and helpers come from the
 * parent. onCreate reads the SMS code and mobile number from the intent and registers with
 * EventBus. Each visibility toggle shows only while its field has text, and toggling switches
 * masking while keeping the cursor. On confirm, matching entries are posted to user/changePwd.
 * Success deletes the stored user rows and posts SetPasswordEvent, which this screen's own
 * subscriber answers by finishing. A RegisterLoginEvent or ToLoginEvent also finishes it, and
 * onDestroy unregisters it from EventBus.
 */
package com.rendanor.app.view.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.aozhuo.edu.R;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.dravadex.yunduoketang.data.DeviceInfoManager;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.BasicResponse;
import com.dravadex.yunduoketang.net.subsciber.BaseSubscriber;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.view.event.RegisterLoginEvent;
import com.dravadex.yunduoketang.view.event.SetPasswordEvent;
import com.dravadex.yunduoketang.view.event.ToLoginEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SetPasswordActivity extends ControlActivity {
    /**
     * Replaced in onCreate; getStringExtra yields null when an extra is missing, so these can
     * become null.
     */
    private String mCode = "";
    private String mMobile = "";

    /**
     * INVISIBLE rather than GONE keeps the toggle's space, so the layout does not shift as text
     * appears or empties.
     */
    @OnTextChanged(R.id.login_password_edit)
    void passWordChanged(Editable editable) {
        if (editable.toString().length() == 0) {
            mPasswordVisibleBtn.setVisibility(View.INVISIBLE);
        } else {
            mPasswordVisibleBtn.setVisibility(View.VISIBLE);
        }
    }

    @OnTextChanged(R.id.login_confirm_edit)
    void confirmChanged(Editable editable) {
        if (editable.toString().length() == 0) {
            mConfirmVisibleBtn.setVisibility(View.INVISIBLE);
        } else {
            mConfirmVisibleBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The selection is saved before switching masking and restored after, so the cursor stays
     * where the user left it.
     */
    @OnCheckedChanged(R.id.login_password_visible)
    void onCheckedChanged(CompoundButton button, boolean isChecked) {
        int selectionStart = mPasswordEdit.getSelectionStart();
        int selectionEnd = mPasswordEdit.getSelectionEnd();
        if (isChecked) {
            mPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        mPasswordEdit.setSelection(selectionStart, selectionEnd);
    }

    @OnCheckedChanged(R.id.login_confirm_visible)
    void onConfirmChanged(CompoundButton button, boolean isChecked) {
        int selectionStart = mConfirmEdit.getSelectionStart();
        int selectionEnd = mConfirmEdit.getSelectionEnd();
        if (isChecked) {
            mConfirmEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mConfirmEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        mConfirmEdit.setSelection(selectionStart, selectionEnd);
    }

    /**
     * Only equality is checked, so two empty fields also pass and send an empty newPwd.
     */
    @OnClick(R.id.login_enter_btn)
    void confirmClick() {
        if (mPasswordEdit.getText().toString().equals(mConfirmEdit.getText().toString())) {
            JsonObject object = BasicBean.newInstance(this);
            object.addProperty("token", Setting.getInstance(this).getToken());
            object.addProperty("mobile", mMobile);
            try {
                // With no stored user, get(0) throws IndexOutOfBoundsException, which is caught so
                // the request goes out without oldPwd.
                object.addProperty("oldPwd", mDaoSession.getUserInfoDao().loadAll().get(0).getPassword());
            } catch (IndexOutOfBoundsException e) {
                // no stored user, send without the old password
            }
            object.addProperty("newPwd", mPasswordEdit.getText().toString());
            object.addProperty("smsCode", mCode);
            object.addProperty("uuid", DeviceInfoManager.getInstance(this).getUUID());
            object.addProperty("type", 0);
            NetManager.getApiData("user/changePwd", object, CacheMode.NO_CACHE)
                    .subscribe(new BaseSubscriber<Response<String>>() {
                        @Override
                        protected void onHandleSuccess(Response<String> result) {
                            // A flag of 0 counts as success; any other flag shows the server's
                            // message.
                            BasicResponse basicResponse = JsonUtil.json2Bean(result.body(),
                                    new TypeToken<BasicResponse>() {});
                            if (basicResponse.getFlag() == 0) {
                                // noticeError is used here for the success message as well as for
                                // failures.
                                noticeError("重置成功");
                                // Stored user rows are cleared before posting the event, and the
                                // event finishes this screen through onEventSetPasswordEvent.
                                mDaoSession.getUserInfoDao().deleteAll();
                                EventBus.getDefault().post(new SetPasswordEvent());
                            } else {
                                noticeError(basicResponse.getMsg());
                            }
                        }

                        @Override
                        protected void onHandleError(Throwable e) {
                            // Transport failures show a fixed network-error message and leave the
                            // screen open.
                            noticeError("网络错误");
                        }
                    });
        } else {
            noticeError("两次密码输入不同");
        }
    }

    /**
     * MAIN delivery makes finish run on the UI thread whichever thread posted the event.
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

    @OnClick(R.id.toolbar_register)
    void register() {
        // Passes on the login type and register config held by the parent screen.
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Parent setup runs before the extras are read.
        initSetPassword();
        mCode = getIntent().getStringExtra("code");
        mMobile = getIntent().getStringExtra("mobile");
        // Registration comes last; the three @Subscribe methods receive nothing until this call.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check makes unregister run only for an instance that is actually registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
