/*
 * Shows one question in a list header and its first-level answers in the rows below, each loaded
 * by its own request when the screen opens and again after a successful reply. Both responses are
 * parsed as raw JSON objects, where a flag of 0 marks success, and fields are read through text(),
 * which accepts alternative key names. The reply buttons go through toReply, which requires a
 * login and starts QaReplyActivity for a result. Deleting goes through a confirm dialog and a
 * post, then broadcasts CourseStateChangeEvent and closes with RESULT_OK.
 */
package com.rendanor.app.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aozhuo.edu.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.rendanor.app.view.activity.login.LoginActivity;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.util.ToastUtil;
import com.dravadex.yunduoketang.view.dialog.ConfirmDialog;
import com.dravadex.yunduoketang.view.event.CourseStateChangeEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * One question with its answers: the question (qa/queryQuestAnswerDetail) and its first-level
 * answers (qa/loadFirstLevelAnswer). "我来回答" answers it and "回复" answers an answer
 * (QaReplyActivity); the asker (CanDel) can delete it (qa/deleteQuestionById). Extras: TYPE (2
 * course Q&A, 3 material Q&A), CanDel, ID, IsCorP, and AnsAuth (TYPE 2) or ReplyPrivilege (TYPE 3).
 */
public class QaDetailActivity extends BaseActivity {

    /**
     * Matched in onActivityResult so that only a returning reply screen triggers the reload.
     */
    private static final int REQUEST_REPLY = 1;

    int type;
    boolean canDel;
    int questionId;
    String isCorP;

    RecyclerView recyclerView;
    View headView;
    AnswerAdapter adapter;
    ConfirmDialog confirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qa_detail);
        Intent intent = getIntent();
        type = intent.getIntExtra("TYPE", 2);
        canDel = intent.getBooleanExtra("CanDel", false);
        // A missing ID extra gives 0, which is still sent as the question id.
        questionId = intent.getIntExtra("ID", 0);
        // Passed unchanged to QaReplyActivity.
        isCorP = intent.getStringExtra("IsCorP");

        findViewById(R.id.qa_detail_back).setOnClickListener(v -> finish());
        View delete = findViewById(R.id.qa_detail_delete);
        // The delete action appears only when the starter passed CanDel true.
        delete.setVisibility(canDel ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(v -> confirmDelete());
        // Level 1 with no name answers the question itself.
        findViewById(R.id.qa_detail_reply).setOnClickListener(v -> toReply(1, null));

        recyclerView = findViewById(R.id.qa_detail_answers);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AnswerAdapter();
        // Inflated against the list for its layout params but not attached; the adapter then shows
        // it as the header above every answer.
        headView = LayoutInflater.from(this).inflate(R.layout.item_qa_detail_head, recyclerView, false);
        adapter.addHeaderView(headView);
        recyclerView.setAdapter(adapter);

        loadQuestion();
        loadAnswers();
    }

    /**
     * Shared fields of both load requests; deleteQuestion builds its own parameters with only the
     * token added.
     */
    private JsonObject baseParams() {
        Setting setting = Setting.getInstance(this);
        JsonObject params = BasicBean.newInstance(this);
        params.addProperty("token", setting.getToken());
        params.addProperty("userId", setting.getUserId());
        params.addProperty("schoolId", setting.getSchoolId());
        return params;
    }

    private void loadQuestion() {
        JsonObject params = baseParams();
        params.addProperty("id", questionId);
        // NO_CACHE makes a reload after a reply fetch fresh data.
        NetManager.getApiData("qa/queryQuestAnswerDetail", params, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(this) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        JsonObject obj = JsonUtil.json2Bean(response.body(), JsonObject.class);
                        // A missing or non-zero flag counts as failure; a body that does not parse
                        // shows the fallback text.
                        if (obj == null || !obj.has("flag") || obj.get("flag").getAsInt() != 0) {
                            ToastUtil.showStringToast(QaDetailActivity.this, obj != null ? text(obj, "msg") : "数据错误");
                            return;
                        }
                        JsonElement data = obj.get("data");
                        // A data field that is not an object leaves the header unchanged.
                        if (data != null && data.isJsonObject()) {
                            showQuestion(data.getAsJsonObject());
                        }
                    }
                });
    }

    private void showQuestion(JsonObject question) {
        ((TextView) headView.findViewById(R.id.qa_detail_title)).setText(text(question, "questionTitle", "title"));
        ((TextView) headView.findViewById(R.id.qa_detail_content)).setText(text(question, "content", "questionContent"));
        // Parts missing from the response become "", e.g. userName "A", no launchTime and
        // answerCount "3" give "A    3个回答"; the trim below only removes outer spaces.
        String info = text(question, "userName") + "  " + text(question, "launchTime");
        String count = text(question, "answerCount");
        // An empty count drops the suffix, while "0" still shows "0个回答".
        if (!count.isEmpty()) {
            info += "  " + count + "个回答";
        }
        ((TextView) headView.findViewById(R.id.qa_detail_info)).setText(info.trim());
    }

    private void loadAnswers() {
        JsonObject params = baseParams();
        params.addProperty("questionId", questionId);
        params.addProperty("page", 1);
        // A single page of up to 100 answers; later answers are not fetched.
        params.addProperty("pageSize", 100);
        NetManager.getApiData("qa/loadFirstLevelAnswer", params, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(this, false) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        JsonObject obj = JsonUtil.json2Bean(response.body(), JsonObject.class);
                        List<JsonObject> answers = new ArrayList<>();
                        // Any failure leaves the list empty, so setNewData clears the old rows and
                        // the empty hint appears.
                        if (obj != null && obj.has("flag") && obj.get("flag").getAsInt() == 0) {
                            JsonElement data = obj.get("data");
                            if (data != null && data.isJsonArray()) {
                                JsonArray array = data.getAsJsonArray();
                                for (JsonElement element : array) {
                                    // Array entries that are not objects are skipped.
                                    if (element.isJsonObject()) {
                                        answers.add(element.getAsJsonObject());
                                    }
                                }
                            }
                        }
                        adapter.setNewData(answers);
                        headView.findViewById(R.id.qa_detail_empty)
                                .setVisibility(answers.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }

    /** Answers the question (level 1) or, with replyName, the answer of that person (level 2). */
    private void toReply(int answerLevel, String replyName) {
        // A user id of -1 means nobody is logged in, so the login screen opens and no reply is
        // started.
        if (Setting.getInstance(this).getUserId() == -1) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        Intent intent = new Intent(this, QaReplyActivity.class);
        intent.putExtra("TYPE", QaReplyActivity.TYPE_ANSWER);
        intent.putExtra("questionId", questionId);
        intent.putExtra("answerLevel", answerLevel);
        // Null for a level-1 answer to the question.
        intent.putExtra("ReplyName", replyName);
        intent.putExtra("IsCorP", isCorP);
        // A RESULT_OK from the reply screen reloads the question and its answers.
        startActivityForResult(intent, REQUEST_REPLY);
    }

    private void confirmDelete() {
        // Created once and reused; its text and listeners are set again on every call.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this);
        }
        confirmDialog.setText("删除问答", "确定要删除该条问答吗？");
        confirmDialog.setOnCancelClick(v -> confirmDialog.dismiss());
        confirmDialog.setOnclick(v -> {
            confirmDialog.dismiss();
            deleteQuestion();
        });
        confirmDialog.show();
    }

    private void deleteQuestion() {
        JsonObject params = BasicBean.newInstance(this);
        params.addProperty("token", Setting.getInstance(this).getToken());
        params.addProperty("id", questionId);
        NetManager.postApiDataNoCache("qa/deleteQuestionById", params)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(this) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        JsonObject obj = JsonUtil.json2Bean(response.body(), JsonObject.class);
                        // Unlike loadQuestion, only an explicit non-zero flag counts as failure
                        // here; a body that does not parse or has no flag falls through to the
                        // success branch.
                        if (obj != null && obj.has("flag") && obj.get("flag").getAsInt() != 0) {
                            ToastUtil.showStringToast(QaDetailActivity.this, text(obj, "msg"));
                            return;
                        }
                        ToastUtil.showStringToast(QaDetailActivity.this, "删除成功");
                        // Broadcast so that screens subscribed to CourseStateChangeEvent can
                        // refresh. RESULT_OK makes a starter such as QaListActivity reload its
                        // list.
                        EventBus.getDefault().post(new CourseStateChangeEvent());
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a reply that ended with RESULT_OK reloads the question and the answers.
        if (requestCode == REQUEST_REPLY && resultCode == RESULT_OK) {
            loadQuestion();
            loadAnswers();
        }
    }

    /** The first of the keys with a value, as text; "" when none. */
    static String text(JsonObject obj, String... keys) {
        // Keys are tried in order and JSON nulls are skipped. For example, with questionTitle null
        // and title "X", text(q, "questionTitle", "title") gives "X". A number 3 gives "3", and an
        // object or array gives its JSON text.
        for (String key : keys) {
            JsonElement element = obj.get(key);
            if (element != null && !element.isJsonNull()) {
                return element.isJsonPrimitive() ? element.getAsString() : element.toString();
            }
        }
        return "";
    }

    /**
     * An inner class so that each row can call toReply and use this activity for Glide.
     */
    class AnswerAdapter extends BaseQuickAdapter<JsonObject, BaseViewHolder> {
        AnswerAdapter() {
            // Starts with no data; loadAnswers fills it through setNewData.
            super(R.layout.item_qa_answer, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, JsonObject item) {
            // Captured by the row's reply listener, so a level-2 reply is addressed to this
            // answer's author.
            final String name = text(item, "userName");
            helper.setText(R.id.qa_answer_name, name);
            helper.setText(R.id.qa_answer_content, text(item, "content", "answerContent"));
            helper.setText(R.id.qa_answer_time, text(item, "answerTime", "launchTime"));
            ImageView head = helper.getView(R.id.qa_answer_head);
            // head_big is shown while loading and when the image fails to load, including when
            // headimg is missing.
            Glide.with(QaDetailActivity.this).load(text(item, "headimg"))
                    .placeholder(R.mipmap.head_big).error(R.mipmap.head_big).into(head);
            helper.getView(R.id.qa_answer_reply).setOnClickListener(v -> toReply(2, name));
        }
    }
}
