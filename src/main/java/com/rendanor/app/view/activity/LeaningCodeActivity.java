/*
 * Submits a study-card code to the server and acts on the answer. The text watcher enables the
 * submit button only while the trimmed input is non-empty. A tap trims the text and calls
 * exchange, which sends the user's token, user id, school id and the code to
 * studyCard/checkStudyCodeReList with no caching. A reply with flag 0 counts as success: it posts
 * CourseStateChangeEvent, which makes the course detail screens here reload on their next resume,
 * and closes the screen; any other reply shows the server's message.
 */
package com.rendanor.app.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.aozhuo.edu.R;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.view.event.CourseStateChangeEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Study-card exchange: the user types the code printed on a study card and submits it. The server
 * checks the code and, if it is valid, opens the card's courses to the user; this screen then
 * tells the course screens to reload and closes. An invalid code shows the server's message.
 */
public class LeaningCodeActivity extends BaseActivity {

    private NetManager mNetManager;
    private EditText mCode;
    private Button mSubmit;

    @Override
    protected void createComponent() {
        super.createComponent();
        // The network manager comes from the application's component; exchange relies on this
        // having run before any tap.
        mNetManager = ((YunApplation) getApplication()).getAppComponent().getNetManager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaning_code);
        initTitleBar(getString(R.string.learning_code_exchange));

        mCode = findViewById(R.id.et_learning_code);
        mSubmit = findViewById(R.id.bt_learning_code_submit);
        mCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only input keeps the button disabled, since "  " trims to length 0.
                mSubmit.setEnabled(s.toString().trim().length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mSubmit.setOnClickListener(v -> exchange(mCode.getText().toString().trim()));
    }

    private void exchange(String code) {
        // Kept even though the button is disabled for empty input, so a direct call with an empty
        // code still stops here.
        if (code.isEmpty()) {
            noticeError("请输入学习码");
            return;
        }
        hideKeyboard();
        // BasicBean supplies the common request fields; the token, user id and school id are read
        // from Setting at the moment of the tap.
        JsonObject json = BasicBean.newInstance(this);
        json.addProperty("token", Setting.getInstance(this).getToken());
        json.addProperty("userId", Setting.getInstance(this).getUserId());
        json.addProperty("schoolId", Setting.getInstance(this).getSchoolId());
        json.addProperty("code", code);
        mNetManager.getApiData("studyCard/checkStudyCodeReList", json, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(this) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        YunduoApiResult result = JsonUtil.json2Bean(response.body(), new TypeToken<YunduoApiResult>() {
                        });
                        // A body that cannot be parsed gives null and shows the subscriber's
                        // network error; a parsed reply with a non-zero flag shows its msg.
                        if (result != null && result.getFlag() == 0) {
                            noticeError("兑换成功");
                            EventBus.getDefault().post(new CourseStateChangeEvent());
                            finish();
                        } else {
                            noticeError(result == null ? YunduoProgressSubscriber.NET_ERROR : result.getMsg());
                        }
                    }
                });
    }
}
