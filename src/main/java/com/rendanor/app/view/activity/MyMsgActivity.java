/*
 * Builds the message list from user/getStudentMessage one page per request, with mPage holding the
 * next page to fetch. refresh() resets it to 1, load() sends it, and only a successful response
 * advances it, in setData. Both setData and deleteMsg end in showListOrEmpty, which swaps the list
 * and the empty hint by the adapter's item count. Item taps go through the adapter's child-click
 * callback, either to readMsg plus the detail screen or to deleteMsg. Every request reads the
 * token and user id from Setting and goes through the NetManager taken in createComponent.
 */
package com.rendanor.app.view.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aozhuo.edu.R;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.response.bean.MsgBean;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.view.adapter.MyMsgAdapter;
import com.dravadex.yunduoketang.view.divider.HorizontalDividerItemDecoration;
import com.dravadex.yunduoketang.view.widget.EmptyHintView;
import com.dravadex.yunduoketang.xr.MsgDetailBean;

import java.util.List;

/**
 * "My messages" from the personal page: all of the user's messages, 20 a page, with
 * pull-to-refresh and load-more. Tapping a message marks it read on the server and opens it;
 * the delete label deletes it on the server and then drops the row.
 */
public class MyMsgActivity extends BaseActivity {

    /**
     * Sent as pageSize and also used as the full-page threshold: a page with fewer rows than this
     * is taken as the last one.
     */
    private static final int PAGE_SIZE = 20;
    /** searchType of user/getStudentMessage: 0 all, 1 read, 2 unread. */
    private static final int SEARCH_ALL = 0;

    private NetManager mNetManager;
    private SmartRefreshLayout swipeToLoadLayout;
    private RecyclerView recyclerView;
    private EmptyHintView emptyView;
    private MyMsgAdapter mAdapter;
    /**
     * Next page to request, counted from 1. It only grows on success, so a failed load-more asks
     * for the same page again.
     */
    private int mPage = 1;

    @Override
    protected void createComponent() {
        super.createComponent();
        // load() uses this manager, so it has to be set before refresh() at the end of onCreate
        // sends the first request.
        mNetManager = ((YunApplation) getApplication()).getAppComponent().getNetManager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_msg);
        initTitleBar(getString(R.string.my_msg));

        swipeToLoadLayout = findViewById(R.id.swipeToLoadLayout);
        recyclerView = findViewById(R.id.swipe_target);
        emptyView = findViewById(R.id.my_favorite_empty);
        emptyView.setHintContent("您还没有消息信息!");
        // Tapping the empty hint retries from the first page.
        emptyView.addClickListener(v -> refresh());

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MyMsgAdapter();
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(CommonUtil.getColor(R.color.gray_five))
                .margin(CommonUtil.dip2px(this, 16), 0)
                .size(1)
                .build());
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            MsgBean.DataBean msg = mAdapter.getItem(position);
            // A position with no item behind it is ignored.
            if (msg == null) {
                return;
            }
            if (view.getId() == R.id.content) {
                // The read request runs while the detail screen opens; neither waits for the
                // other, and a failed read only shows a notice.
                readMsg(msg.getId());
                MsgDetailActivity.startActivity(this, new MsgDetailBean(msg.getTitle(), msg.getId(), msg.getContent(), msg.getCreateTime()));
            } else if (view.getId() == R.id.tv_delete) {
                deleteMsg(msg);
            }
        });
        swipeToLoadLayout.setOnRefreshListener(refreshLayout -> refresh());
        swipeToLoadLayout.setOnLoadMoreListener(refreshLayout -> load(false));
        // The first load asks for page 1 and replaces whatever the adapter holds.
        refresh();
    }

    private void refresh() {
        mPage = 1;
        load(true);
    }

    private void load(final boolean isRefresh) {
        JsonObject json = BasicBean.newInstance(this);
        json.addProperty("token", Setting.getInstance(this).getToken());
        json.addProperty("userId", Setting.getInstance(this).getUserId());
        json.addProperty("page", mPage);
        json.addProperty("pageSize", PAGE_SIZE);
        json.addProperty("searchType", SEARCH_ALL);
        mNetManager.getApiData("user/getStudentMessage", json, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(this, isRefresh) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        MsgBean bean = JsonUtil.json2Bean(response.body(), new TypeToken<MsgBean>() {
                        });
                        // Flag 0 is success; a null bean means the body did not parse, and it is
                        // reported as the network error text.
                        if (bean != null && bean.getFlag() == 0) {
                            setData(isRefresh, bean.getData());
                        } else {
                            // The spinners are stopped on every path (success, server error and
                            // failed request), so pull-to-refresh and load-more never stay stuck.
                            finishLoading();
                            noticeError(bean == null ? YunduoProgressSubscriber.NET_ERROR : bean.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        super.onHandleError(e);
                        finishLoading();
                    }
                });
    }

    private void finishLoading() {
        swipeToLoadLayout.finishRefresh();
        swipeToLoadLayout.finishLoadMore();
    }

    private void setData(boolean isRefresh, List<MsgBean.DataBean> list) {
        finishLoading();
        int size = list == null ? 0 : list.size();
        // Advances even on an empty page. Example: a refresh gets 20 rows, mPage goes from 1 to 2
        // and load-more stays on; the next load sends page 2, gets 7 rows, appends them, mPage
        // becomes 3 and load-more is switched off.
        mPage++;
        if (isRefresh) {
            // A refresh replaces the rows even when the new list is empty or null, while load-more
            // only appends a non-empty page.
            mAdapter.setNewData(list);
        } else if (size > 0) {
            mAdapter.addData(list);
        }
        swipeToLoadLayout.setEnableLoadMore(size >= PAGE_SIZE);
        showListOrEmpty();
    }

    private void showListOrEmpty() {
        boolean empty = mAdapter.getItemCount() == 0;
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    private void readMsg(long id) {
        JsonObject json = BasicBean.newInstance(this);
        json.addProperty("token", Setting.getInstance(this).getToken());
        json.addProperty("id", id);
        json.addProperty("userId", Setting.getInstance(this).getUserId());
        mNetManager.getApiData("user/readMessage", json, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(this, false) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        YunduoApiResult result = JsonUtil.json2Bean(response.body(), new TypeToken<YunduoApiResult>() {
                        });
                        // Only a parsed result with a non-zero flag is reported; a body that does
                        // not parse passes silently.
                        if (result != null && result.getFlag() != 0) {
                            noticeError(result.getMsg());
                        }
                    }
                });
    }

    /** The row goes once the server has deleted the message. */
    private void deleteMsg(final MsgBean.DataBean msg) {
        JsonObject json = BasicBean.newInstance(this);
        json.addProperty("token", Setting.getInstance(this).getToken());
        json.addProperty("id", msg.getId());
        json.addProperty("userId", Setting.getInstance(this).getUserId());
        mNetManager.getApiData("user/delMessage", json, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(this) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        YunduoApiResult result = JsonUtil.json2Bean(response.body(), new TypeToken<YunduoApiResult>() {
                        });
                        if (result != null && result.getFlag() == 0) {
                            // The message is looked up again rather than trusting the tapped
                            // position, which can shift while the request runs; if a refresh
                            // replaced the rows it may be absent (-1), and nothing is removed.
                            int position = mAdapter.getData().indexOf(msg);
                            if (position >= 0) {
                                mAdapter.remove(position);
                            }
                            // Deleting the last row brings up the empty hint.
                            showListOrEmpty();
                        } else {
                            noticeError(result == null ? YunduoProgressSubscriber.NET_ERROR : result.getMsg());
                        }
                    }
                });
    }
}
