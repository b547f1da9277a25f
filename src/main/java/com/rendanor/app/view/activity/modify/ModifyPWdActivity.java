/*
 * Checks the three password fields one rule at a time and stops at the first rule that fails,
 * showing its message through noticeError. Only when every check passes does it hide the keyboard
 * and build the request body. The body is BasicBean's base object plus the stored token and user
 * id, the device UUID, both passwords and, when a local UserInfo row exists, that user's mobile
 * number. The reply is parsed as a BasicResponse, and flag 0 counts as success.
 */
package com.rendanor.app.view.activity.modify;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.aozhuo.edu.R;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.data.DeviceInfoManager;
import com.dravadex.yunduoketang.database.bean.UserInfo;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.UrlList;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.BasicResponse;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;
import com.rendanor.app.view.activity.BaseActivity;

import java.util.List;

/**
 * Changes the logged-in user's password: the old password, the new one twice, then user/changePwd
 * (type 0, no SMS code: the server checks the old password). The title comes from the extra
 * "title". On success the screen closes.
 */
public class ModifyPWdActivity extends BaseActivity {

    /**
     * Intent extra for the screen title; a missing or empty value falls back to
     * R.string.title_passWord.
     */
    private static final String KEY_TITLE = "title";

    private EditText mOldEdit;
    private EditText mNewEdit;
    private EditText mConfirmEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        TextView title = findViewById(R.id.title);
        String titleText = getIntent().getStringExtra(KEY_TITLE);
        title.setText(TextUtils.isEmpty(titleText) ? getString(R.string.title_passWord) : titleText);
        mOldEdit = findViewById(R.id.modify_old_pwd);
        mNewEdit = findViewById(R.id.modify_new_pwd);
        mConfirmEdit = findViewById(R.id.modify_confirm_pwd);
        findViewById(R.id.toolbar_back).setOnClickListener(v -> finish());
        findViewById(R.id.modify_pwd_btn).setOnClickListener(v -> confirm());
    }

    /**
     * The order of the checks decides which message the user sees. For example, new "abc12" with
     * confirm "abc" fails the length rule (5 < 6) before the mismatch is ever compared.
     */
    private void confirm() {
        String oldPwd = mOldEdit.getText().toString();
        String newPwd = mNewEdit.getText().toString();
        String confirmPwd = mConfirmEdit.getText().toString();
        if (TextUtils.isEmpty(oldPwd)) {
            noticeError("请输入原密码");
            return;
        }
        if (TextUtils.isEmpty(newPwd)) {
            noticeError("请输入新密码");
            return;
        }
        // Only the length is checked here, not which characters are used.
        if (newPwd.length() < 6) {
            noticeError("密码最少为6位数字或英文字母");
            return;
        }
        if (!newPwd.equals(confirmPwd)) {
            noticeError("两次密码输入不同");
            return;
        }
        // Compared only after new and confirm match, so "same as old" is reported last.
        if (newPwd.equals(oldPwd)) {
            noticeError("新密码不能与原密码相同");
            return;
        }
        hideKeyboard();
        // Every stored UserInfo row is loaded, but only the first row's mobile is sent; with no
        // rows the "mobile" field is left out entirely.
        List<UserInfo> users = YunApplation.getMDaoSession().getUserInfoDao().loadAll();
        JsonObject params = BasicBean.newInstance(this);
        params.addProperty("token", Setting.getInstance(this).getToken());
        params.addProperty("userId", Setting.getInstance(this).getUserId());
        if (CheckUtil.isNotEmpty(users)) {
            params.addProperty("mobile", users.get(0).getMobile());
        }
        params.addProperty("oldPwd", oldPwd);
        params.addProperty("newPwd", newPwd);
        params.addProperty("uuid", DeviceInfoManager.getInstance(this).getUUID());
        params.addProperty("type", 0);
        // The progress subscriber uses this activity as its dialog host and calls onHandleSuccess
        // with the raw response.
        NetManager.postApiDataNoCache(UrlList.USER_CHANGE_PWD, params)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(this) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        BasicResponse result = JsonUtil.json2Bean(response.body(), new TypeToken<BasicResponse>() {
                        });
                        // A body that cannot be parsed gives a null result and the generic
                        // network-error text.
                        if (result == null) {
                            noticeError(NET_ERROR);
                        } else if (result.getFlag() == 0) {
                            // The success message also goes through noticeError, just before the
                            // screen closes.
                            noticeError("密码修改成功");
                            finish();
                        } else {
                            noticeError(result.getMsg());
                        }
                    }
                });
    }
}
