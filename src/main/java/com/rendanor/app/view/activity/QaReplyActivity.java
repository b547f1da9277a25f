package com.rendanor.app.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aozhuo.edu.R;
import com.google.gson.JsonObject;
import com.lzy.okgo.model.Response;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.util.ToastUtil;

/**
 * Writes a question (TYPE 1, qa/addQuestion: title and content) or an answer (any other TYPE,
 * qa/addAnswer to questionId at answerLevel; with ReplyName it answers that person). Extras:
 * TYPE, questionId, answerLevel, ReplyName, IsCorP. Returns RESULT_OK once the server took it.
 */
public class QaReplyActivity extends BaseActivity {

    public static final int TYPE_QUESTION = 1;
    public static final int TYPE_ANSWER = 2;

    int type;
    int questionId;
    int answerLevel;
    String replyName;
    String isCorP;

    EditText etTitle;
    EditText etContent;
    View btnSubmit;
    boolean submitting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qa_reply);
        type = getIntent().getIntExtra("TYPE", TYPE_ANSWER);
        questionId = getIntent().getIntExtra("questionId", 0);
        answerLevel = getIntent().getIntExtra("answerLevel", 1);
        replyName = getIntent().getStringExtra("ReplyName");
        isCorP = getIntent().getStringExtra("IsCorP");

        etTitle = findViewById(R.id.qa_reply_question_title);
        etContent = findViewById(R.id.qa_reply_content);
        btnSubmit = findViewById(R.id.qa_reply_submit);
        TextView title = findViewById(R.id.qa_reply_title);
        if (isQuestion()) {
            title.setText("提问");
            etTitle.setVisibility(View.VISIBLE);
        } else if (CheckUtil.isNotEmpty(replyName)) {
            title.setText("回复");
            etContent.setHint("回复 " + replyName + "：");
        }
        findViewById(R.id.qa_reply_back).setOnClickListener(v -> finish());
        btnSubmit.setOnClickListener(v -> submit());
    }

    private boolean isQuestion() {
        return type == TYPE_QUESTION || questionId <= 0;
    }

    private void submit() {
        if (submitting) {
            return;
        }
        String content = etContent.getText().toString().trim();
        String questionTitle = etTitle.getText().toString().trim();
        if (isQuestion() && TextUtils.isEmpty(questionTitle)) {
            ToastUtil.showStringToast(this, "请输入问题标题");
            return;
        }
        if (!isQuestion() && TextUtils.isEmpty(content)) {
            ToastUtil.showStringToast(this, "请输入内容");
            return;
        }
        Setting setting = Setting.getInstance(this);
        JsonObject params = BasicBean.newInstance(this);
        params.addProperty("token", setting.getToken());
        params.addProperty("userId", setting.getUserId());
        params.addProperty("schoolId", setting.getSchoolId());
        String path;
        if (isQuestion()) {
            path = "qa/addQuestion";
            params.addProperty("questionTitle", questionTitle);
            params.addProperty("content", content);
        } else {
            path = "qa/addAnswer";
            params.addProperty("questionId", questionId);
            params.addProperty("answerLevel", answerLevel);
            params.addProperty("content", content);
            if (CheckUtil.isNotEmpty(replyName)) {
                params.addProperty("replyName", replyName);
            }
        }
        if (CheckUtil.isNotEmpty(isCorP)) {
            params.addProperty("isCorP", isCorP);
        }
        submitting = true;
        NetManager.postApiDataNoCache(path, params)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(this) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        submitting = false;
                        JsonObject obj = JsonUtil.json2Bean(response.body(), JsonObject.class);
                        if (obj != null && obj.has("flag") && obj.get("flag").getAsInt() == 0) {
                            ToastUtil.showStringToast(QaReplyActivity.this, "提交成功");
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtil.showStringToast(QaReplyActivity.this,
                                    obj != null && obj.has("msg") ? obj.get("msg").getAsString() : "提交失败");
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        submitting = false;
                        super.onHandleError(e);
                    }
                });
    }
}
