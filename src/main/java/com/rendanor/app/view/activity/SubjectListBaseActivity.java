/*
 * Lists the school's question banks, each as a header row followed by its subjects, and opens a
 * subject's practice page when a subject is tapped. onCreate builds the list and calls validate.
 * validate's answer either puts a message in the empty view or hands on to queryTikuList, whose
 * answer fill turns into rows while storing each bank's subjects through SqlUtil. The adapter
 * holds a mixed list of BankRow and SubjectRow objects, so convert and onRowClick both branch on
 * the row's class. mEmpty is also the message area for an empty list, a refused service and
 * request errors.
 */
package com.rendanor.app.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aozhuo.edu.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.database.bean.Subject;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.UrlList;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.BasicResponse;
import com.dravadex.yunduoketang.net.response.bean.TikuListBean;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.util.SqlUtil;
import com.dravadex.yunduoketang.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * The question-bank home: the school's question banks (tiku/queryTikuList) with their subjects,
 * after the school's question-bank service is confirmed (TIKU2_VALIDATE). A subject opens its
 * bank (SubjectPaperTypeBaseActivity) when the user may use it (allowUse not 0). With key_type 1000
 * ("我的题库" of the "me" tab) only the banks the user may use are listed.
 */
public class SubjectListBaseActivity extends BaseActivity {

    /**
     * Intent extra read once in onCreate. Any value other than TYPE_MY_TIKU lists every bank, and
     * that includes its absence (0).
     */
    public static final String KEY_TYPE = "key_type";
    /** key_type of the "me" tab's entry: the user's own banks. */
    public static final int TYPE_MY_TIKU = 1000;

    private DaoSession mDaoSession;
    private NetManager mNetManager;
    /**
     * Copied from the intent in onCreate; the title, fill's filter and the empty-list text all
     * depend on it.
     */
    private int mType;
    private RowAdapter mAdapter;
    private TextView mEmpty;

    /**
     * A context that is not an Activity has no task of its own, so FLAG_ACTIVITY_NEW_TASK is added
     * for startActivity to work from, for example, an application context.
     */
    public static void toTikuListPage(DaoSession daoSession, Context context, Bundle bundle) {
        Intent intent = new Intent(context, SubjectListBaseActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tiku_activity_list);
        YunApplation application = (YunApplation) getApplication();
        mDaoSession = application.getAppComponent().getDaoSession();
        mNetManager = application.getAppComponent().getNetManager();
        // A missing extra gives 0, which behaves as the full list.
        mType = getIntent().getIntExtra(KEY_TYPE, 0);

        findViewById(R.id.tiku_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tiku_title)).setText(mType == TYPE_MY_TIKU ? getString(R.string.my_tiku) : "题库");
        mEmpty = findViewById(R.id.tiku_empty);
        RecyclerView list = findViewById(R.id.tiku_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RowAdapter();
        list.setAdapter(mAdapter);
        // getItem(position) returns either a BankRow or a SubjectRow; onRowClick ignores header
        // rows.
        mAdapter.setOnItemClickListener((adapter, view, position) -> onRowClick(mAdapter.getItem(position)));

        // Starts the request chain; the list stays empty until queryTikuList answers.
        validate();
    }

    /**
     * Builds a fresh request body on each call: BasicBean's common fields plus the session's
     * token, user, school and company from Setting. Both requests use it, so a change here alters
     * validate and the list query together.
     */
    private JsonObject params() {
        JsonObject json = BasicBean.newInstance(this);
        json.addProperty("token", Setting.getInstance(this).getToken());
        json.addProperty("userId", Setting.getInstance(this).getUserId());
        json.addProperty("schoolId", Setting.getInstance(this).getSchoolId());
        json.addProperty("companyId", Setting.getInstance(this).getCompanyId());
        return json;
    }

    /** Checks that the school's question-bank service is open; without an answer the list is tried anyway. */
    private void validate() {
        // NO_CACHE makes every visit ask the server afresh instead of reading a cached verdict.
        mNetManager.getApiData(UrlList.TIKU2_VALIDATE, params(), CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(this) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        BasicResponse result = JsonUtil.json2Bean(response.body(), BasicResponse.class);
                        // Only a parsed answer with a non-zero flag blocks the list. An unparsable
                        // body (result null) falls through to queryTikuList, just like flag 0.
                        if (result != null && result.getFlag() != 0) {
                            // The server's msg is preferred; when it is empty, the fixed text is
                            // shown.
                            showEmpty(CheckUtil.isNotEmpty(result.getMsg()) ? result.getMsg() : "题库服务暂未开通");
                        } else {
                            queryTikuList();
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        // This error path does not call super.onHandleError and goes straight on
                        // to the list query.
                        queryTikuList();
                    }
                });
    }

    private void queryTikuList() {
        // Uses the two-argument getApiData, leaving the cache mode to that overload.
        mNetManager.getApiData(UrlList.TIKU_QUERYTIKULIST, params())
                .subscribe(new YunduoProgressSubscriber<Response<String>>(this) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        JsonObject envelope;
                        try {
                            // Parsed by hand rather than into a bean, so a body that is not a JSON
                            // object (a parse error, or getAsJsonObject on an array or primitive)
                            // ends in the catch.
                            envelope = JsonParser.parseString(response.body()).getAsJsonObject();
                        } catch (RuntimeException e) {
                            showEmpty("数据错误");
                            return;
                        }
                        // A missing flag is taken as -1, so it fails the flag != 0 test below.
                        int flag = envelope.has("flag") ? envelope.get("flag").getAsInt() : -1;
                        if (flag != 0) {
                            // msg is shown only when present and not JSON null. For example,
                            // {"flag":2} without msg shows the generic data error.
                            showEmpty(envelope.has("msg") && !envelope.get("msg").isJsonNull()
                                    ? envelope.get("msg").getAsString() : "数据错误");
                            return;
                        }
                        // data may be absent or not an array; fill turns both cases into no rows.
                        fill(envelope.get("data"));
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        super.onHandleError(e);
                        // The adapter's rows are left as they were; only the error text is shown.
                        showEmpty(NET_ERROR);
                    }
                });
    }

    /** One header row per bank, then one row per subject; the subjects are stored per bank. */
    private void fill(JsonElement data) {
        // Rows are rebuilt from scratch and replace the adapter's data in one setNewData call.
        List<Object> rows = new ArrayList<>();
        if (data != null && data.isJsonArray()) {
            Gson gson = new Gson();
            // index counts every object element, including banks the my-tiku filter skips, so a
            // fallback name keeps the server position. A nameless third bank shows as 题库3 even
            // when earlier banks were hidden.
            int index = 0;
            for (JsonElement element : data.getAsJsonArray()) {
                // Non-object entries are skipped before index is incremented, so they take no
                // number.
                if (!element.isJsonObject()) {
                    continue;
                }
                index++;
                // Each element is parsed twice: Gson fills TikuListBean for the id, allowUse and
                // subjects, and the raw object is read below for the name, which may arrive under
                // either of two keys.
                TikuListBean bank = gson.fromJson(element, TikuListBean.class);
                // In my-tiku mode, a bank with allowUse 0 is dropped entirely: no header, no
                // subject rows, and nothing stored for it.
                if (mType == TYPE_MY_TIKU && bank.getAllowUse() == 0) {
                    continue;
                }
                JsonObject object = element.getAsJsonObject();
                String name = null;
                // tikuName wins over name; a JSON null counts as absent, so the next key is tried.
                for (String key : new String[]{"tikuName", "name"}) {
                    if (object.has(key) && !object.get(key).isJsonNull()) {
                        name = object.get(key).getAsString();
                        break;
                    }
                }
                // A null subject list becomes an empty one, so the store call and the loop below
                // always get a list.
                List<Subject> subjects = bank.getSubject() == null ? new ArrayList<>() : new ArrayList<>(bank.getSubject());
                // Stores the bank's subjects under its id before its rows are built.
                // toTikuTypePage reads them back to pick a default subject when no subjectId is
                // passed.
                SqlUtil.insertSubjectData(mDaoSession, bank.getId(), subjects);
                // A blank name falls back to 题库 plus the position index.
                rows.add(new BankRow(bank, CheckUtil.isNotEmpty(name) ? name : "题库" + index));
                for (Subject subject : subjects) {
                    rows.add(new SubjectRow(bank, subject));
                }
            }
        }
        mAdapter.setNewData(rows);
        // Empty covers missing data, non-array data, and a my-tiku list in which every bank is
        // refused; the text depends on mType.
        if (rows.isEmpty()) {
            showEmpty(mType == TYPE_MY_TIKU ? "您还没有可以使用的题库" : "暂无题库");
        } else {
            // Hides a message left by an earlier call.
            mEmpty.setVisibility(View.GONE);
        }
    }

    private void showEmpty(String text) {
        mEmpty.setText(text);
        mEmpty.setVisibility(View.VISIBLE);
    }

    private void onRowClick(Object row) {
        // Header rows carry no action.
        if (!(row instanceof SubjectRow)) {
            return;
        }
        SubjectRow subjectRow = (SubjectRow) row;
        // Checked again here because the full list still shows refused banks; tapping one of their
        // subjects gives a toast instead of opening it.
        if (subjectRow.bank.getAllowUse() == 0) {
            ToastUtil.showStringToast(this, "您没有做题权限");
            return;
        }
        Bundle bundle = new Bundle();
        // These three keys are the ones SubjectPaperTypeBaseActivity.onCreate reads; the bank id
        // is what it passes to initSubjectData.
        bundle.putInt(SubjectPaperTypeBaseActivity.KEY_SUBJECT_ID, subjectRow.subject.getSubjectId());
        bundle.putString(SubjectPaperTypeBaseActivity.KEY_SUBJECT_NAME, subjectRow.subject.getSubjectName());
        bundle.putInt(SubjectPaperTypeBaseActivity.KEY_TIKU_ID, subjectRow.bank.getId());
        SubjectPaperTypeBaseActivity.toTikuTypePage(mDaoSession, this, bundle);
    }

    /**
     * Header row: the bank plus the display name already resolved in fill.
     */
    private static class BankRow {
        final TikuListBean bank;
        final String name;

        BankRow(TikuListBean bank, String name) {
            this.bank = bank;
            this.name = name;
        }
    }

    /**
     * Subject row. It keeps its bank so a tap can check allowUse and pass on the bank id.
     */
    private static class SubjectRow {
        final TikuListBean bank;
        final Subject subject;

        SubjectRow(TikuListBean bank, Subject subject) {
            this.bank = bank;
            this.subject = subject;
        }
    }

    /**
     * One layout serves both row kinds; convert sets the title colour, description and status text
     * by the row's class.
     */
    private class RowAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

        RowAdapter() {
            // Starts with no data; fill supplies it through setNewData.
            super(R.layout.tiku_item_row, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            if (item instanceof BankRow) {
                BankRow bank = (BankRow) item;
                helper.setText(R.id.tiku_row_title, bank.name);
                helper.setTextColor(R.id.tiku_row_title, Color.parseColor("#999999"));
                // Counted from the bean's own subject list, which matches the number of subject
                // rows fill added after this header.
                int count = bank.bank.getSubject() == null ? 0 : bank.bank.getSubject().size();
                helper.setText(R.id.tiku_row_desc, count + "个科目");
                // A refused bank shows its status on the header, while its subject rows show no
                // status text.
                helper.setText(R.id.tiku_row_status, bank.bank.getAllowUse() == 0 ? "无做题权限" : "");
            } else {
                // Anything that is not a BankRow is cast as a SubjectRow; fill adds no other kind.
                SubjectRow row = (SubjectRow) item;
                // The leading spaces indent the subject under its bank header.
                helper.setText(R.id.tiku_row_title, "    " + row.subject.getSubjectName());
                helper.setTextColor(R.id.tiku_row_title, Color.parseColor("#333333"));
                helper.setText(R.id.tiku_row_desc, "");
                helper.setText(R.id.tiku_row_status, row.bank.getAllowUse() == 0 ? "" : "去做题");
            }
        }
    }
}
