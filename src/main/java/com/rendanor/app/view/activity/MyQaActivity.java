/*
 * Drives two tab panels. The questions panel is a paged list from qa/queryMyQA owned by this
 * activity; the answers panel holds a MyAnswerFragment added once into fl_my_answer. selectTab
 * switches the panels' visibility and the tab colours, and keeps the fragment's user-visible hint
 * in step with its panel. Every successful question response, whatever its flag, then calls
 * queryMyQaCount, which stores both counts and redraws the tab titles through showCounts. The
 * fragment reads the public mNetManager, so createComponent must have set it before the fragment
 * sends requests.
 */
package com.rendanor.app.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aozhuo.edu.R;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.rendanor.app.view.fragment.MyAnswerFragment;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.response.bean.QaListBean;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.view.adapter.MyQuestionAdapter;
import com.dravadex.yunduoketang.view.widget.EmptyHintView;

import java.util.List;

/**
 * "My Q&A": two tabs, the questions the user asked (a paged list here) and the questions the user
 * answered (MyAnswerFragment). Each tab title carries its count, fetched again whenever either
 * list reloads.
 */
public class MyQaActivity extends BaseActivity {

    /**
     * Sent as pageSize and used as the threshold for enabling load-more; the questions list asks
     * for 12 rows a page.
     */
    private static final int PAGE_SIZE = 12;

    /** Read by MyAnswerFragment for its requests. */
    public NetManager mNetManager;

    private TextView mTabQuestion;
    private TextView mTabAnswer;
    private View mQuestionPanel;
    private View mAnswerPanel;
    private SmartRefreshLayout mQuestionRefresh;
    private RecyclerView mQuestionList;
    private EmptyHintView mQuestionEmpty;
    private MyQuestionAdapter mQuestionAdapter;
    private MyAnswerFragment mAnswerFragment;
    /**
     * Next question page, counted from 1; only loadQuestions(true) resets it.
     */
    private int mQuestionPage = 1;
    /**
     * The last counts from the server. Both start at 0, so the tabs first read (0).
     */
    private int mQuestionCount;
    private int mAnswerCount;

    @Override
    protected void createComponent() {
        super.createComponent();
        mNetManager = ((YunApplation) getApplication()).getAppComponent().getNetManager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qa);
        initTitleBar(getString(R.string.my_qa));

        mTabQuestion = findViewById(R.id.tv_tab_my_question);
        mTabAnswer = findViewById(R.id.tv_tab_my_answer);
        mQuestionPanel = findViewById(R.id.fl_my_question);
        mAnswerPanel = findViewById(R.id.fl_my_answer);
        mQuestionRefresh = findViewById(R.id.srl_my_question);
        mQuestionList = findViewById(R.id.rv_my_question);
        mQuestionEmpty = findViewById(R.id.empty_my_question);
        mQuestionEmpty.setHintContent("暂无提问");

        mQuestionList.setLayoutManager(new LinearLayoutManager(this));
        mQuestionAdapter = new MyQuestionAdapter(this, null);
        mQuestionList.setAdapter(mQuestionAdapter);
        mQuestionRefresh.setOnRefreshListener(refreshLayout -> loadQuestions(true));
        mQuestionRefresh.setOnLoadMoreListener(refreshLayout -> loadQuestions(false));

        // The answers page is hosted from the start, hidden until its tab is chosen. It needs this
        // activity before it builds its view.
        if (savedInstanceState == null) {
            // On a fresh start the fragment begins with its hint off, since the questions tab is
            // shown first.
            mAnswerFragment = new MyAnswerFragment();
            mAnswerFragment.setUserVisibleHint(false);
            mAnswerFragment.setActivity(this);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_my_answer, mAnswerFragment).commit();
        } else {
            // After recreation the fragment manager has already restored the fragment, so it is
            // looked up instead of adding a second one, and it is handed this activity again.
            mAnswerFragment = (MyAnswerFragment) getSupportFragmentManager().findFragmentById(R.id.fl_my_answer);
            if (mAnswerFragment != null) {
                mAnswerFragment.setActivity(this);
            }
        }

        mTabQuestion.setOnClickListener(v -> selectTab(0));
        mTabAnswer.setOnClickListener(v -> selectTab(1));
        // Selecting tab 0 here also switches the fragment's hint off if it came back restored as
        // on.
        selectTab(0);
        // Shows the titles with zero counts until queryMyQaCount returns.
        showCounts();
        loadQuestions(true);
    }

    private void selectTab(int index) {
        boolean question = index == 0;
        mTabQuestion.setTextColor(CommonUtil.getColor(question ? R.color.blue : R.color.chat_name_other_people));
        mTabAnswer.setTextColor(CommonUtil.getColor(question ? R.color.chat_name_other_people : R.color.blue));
        mQuestionPanel.setVisibility(question ? View.VISIBLE : View.GONE);
        mAnswerPanel.setVisibility(question ? View.GONE : View.VISIBLE);
        // Drives the fragment's visibility callbacks, so it reloads when it was marked stale.
        if (mAnswerFragment != null && mAnswerFragment.getUserVisibleHint() == question) {
            // Example: choosing tab 1 makes question false, so a fragment whose hint is false gets
            // true. Tapping tab 1 again finds the hint already true and makes no call, so the
            // callbacks fire only on a real change.
            mAnswerFragment.setUserVisibleHint(!question);
        }
    }

    private void loadQuestions(final boolean isRefresh) {
        // A refresh restarts at page 1; load-more keeps the current page.
        if (isRefresh) {
            mQuestionPage = 1;
        }
        JsonObject object = BasicBean.newInstance(this);
        object.addProperty("token", Setting.getInstance(this).getToken());
        object.addProperty("userId", Setting.getInstance(this).getUserId());
        object.addProperty("page", mQuestionPage);
        object.addProperty("pageSize", PAGE_SIZE);
        mNetManager.getApiData("qa/queryMyQA", object, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(this, isRefresh) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        // The spinners stop before parsing, so they also stop when the body does
                        // not parse.
                        mQuestionRefresh.finishRefresh();
                        mQuestionRefresh.finishLoadMore();
                        QaListBean bean = JsonUtil.json2Bean(response.body(), new TypeToken<QaListBean>() {
                        });
                        if (bean != null && bean.getFlag() == 0) {
                            setQuestions(isRefresh, bean.getData());
                        } else {
                            noticeError(bean == null ? YunduoProgressSubscriber.NET_ERROR : bean.getMsg());
                        }
                        // Counts are fetched again after each successful question response, even
                        // one with an error flag; a failed request skips this.
                        queryMyQaCount();
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        super.onHandleError(e);
                        mQuestionRefresh.finishRefresh();
                        mQuestionRefresh.finishLoadMore();
                    }
                });
    }

    private void setQuestions(boolean isRefresh, List<QaListBean.DataBean> list) {
        int size = list == null ? 0 : list.size();
        // Example: a full page of 12 keeps load-more on and moves to page 2; a page of 4 switches
        // it off. The page advances even when nothing came back.
        mQuestionPage++;
        if (isRefresh) {
            // A refresh replaces the rows; load-more only appends non-empty pages.
            mQuestionAdapter.setNewData(list);
        } else if (size > 0) {
            mQuestionAdapter.addData(list);
        }
        mQuestionRefresh.setEnableLoadMore(size >= PAGE_SIZE);
        boolean empty = mQuestionAdapter.getItemCount() == 0;
        mQuestionList.setVisibility(empty ? View.GONE : View.VISIBLE);
        mQuestionEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /** Fetches how many questions the user asked and answered, and puts them in the tab titles. */
    public void queryMyQaCount() {
        JsonObject object = BasicBean.newInstance(this);
        object.addProperty("token", Setting.getInstance(this).getToken());
        object.addProperty("userId", Setting.getInstance(this).getUserId());
        mNetManager.getApiData("qa/queryMyQuestionAnswerCount", object, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(this, false) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        YunduoApiResult<JsonObject> result = JsonUtil.json2Bean(response.body(), new TypeToken<YunduoApiResult<JsonObject>>() {
                        });
                        // Only a success that carries a data object updates the counts; otherwise
                        // the titles stay as they were.
                        if (result != null && result.getFlag() == 0 && result.getData() != null) {
                            JsonObject data = result.getData();
                            // A missing or JSON-null field counts as 0. For example, data with
                            // questionCount 3 and no answerCount gives titles (3) and (0).
                            mQuestionCount = data.has("questionCount") && !data.get("questionCount").isJsonNull() ? data.get("questionCount").getAsInt() : 0;
                            mAnswerCount = data.has("answerCount") && !data.get("answerCount").isJsonNull() ? data.get("answerCount").getAsInt() : 0;
                            showCounts();
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        // The titles keep the last counts.
                    }
                });
    }

    private void showCounts() {
        // Both titles are rewritten from the stored counts each time, whichever count changed.
        mTabQuestion.setText("我的提问(" + mQuestionCount + ")");
        mTabAnswer.setText("我的回答(" + mAnswerCount + ")");
    }
}
