/*
 * Loads order/queryMyOrder one page at a time, with mPage as the next page to fetch. refresh()
 * sets it to 1, load() sends it, and setData advances it after a successful response. The adapter
 * doubles as paint, visibility and margin provider for the row dividers. Its item callback is
 * wired only to cancelOrder, whose success calls refresh(). The activity stays registered on the
 * default EventBus from onCreate to onDestroy, so a CourseStateChangeEvent also calls refresh().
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
import com.dravadex.yunduoketang.net.response.YunduoApiListResult;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.response.bean.OrderBean;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.view.adapter.MyOrderAdapter;
import com.dravadex.yunduoketang.view.divider.HorizontalDividerItemDecoration;
import com.dravadex.yunduoketang.view.event.CourseStateChangeEvent;
import com.dravadex.yunduoketang.view.widget.EmptyHintView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * "My orders": the user's orders, 20 a page, newest first as the server sends them. An unpaid or
 * failed order reopens the pay screen when tapped (MyOrderAdapter does that) and can be cancelled.
 * The list reloads when a purchase changes the user's courses.
 */
public class MyOrderActivity extends BaseActivity {

    /**
     * Sent as pageSize and used to decide whether another page may exist.
     */
    private static final int PAGE_SIZE = 20;

    private NetManager mNetManager;
    private SmartRefreshLayout swipeToLoadLayout;
    private RecyclerView recyclerView;
    private EmptyHintView emptyView;
    private MyOrderAdapter mAdapter;
    /**
     * Next page to fetch, counted from 1. It is unchanged after a failed request, so load-more
     * retries the same page.
     */
    private int mPage = 1;

    @Override
    protected void createComponent() {
        super.createComponent();
        // load() needs this manager before the refresh() at the end of onCreate sends the first
        // request.
        mNetManager = ((YunApplation) getApplication()).getAppComponent().getNetManager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        initTitleBar(getString(R.string.my_order));

        swipeToLoadLayout = findViewById(R.id.swipeToLoadLayout);
        recyclerView = findViewById(R.id.swipe_target);
        emptyView = findViewById(R.id.my_favorite_empty);
        emptyView.setHintContent("暂无订单");
        // Tapping the empty hint reloads from page 1.
        emptyView.addClickListener(v -> refresh());

        mAdapter = new MyOrderAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        // The look, visibility and margins of each row's divider are left to the adapter.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .paintProvider(mAdapter)
                .visibilityProvider(mAdapter)
                .marginProvider(mAdapter)
                .build());
        mAdapter.setmOnItemClickListener((v, bean, pos) -> cancelOrder(bean));
        swipeToLoadLayout.setOnRefreshListener(refreshLayout -> refresh());
        swipeToLoadLayout.setOnLoadMoreListener(refreshLayout -> load(false));
        // Registered before the first load; onDestroy unregisters it, so the bus stops holding
        // this activity.
        EventBus.getDefault().register(this);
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
        mNetManager.getApiData("order/queryMyOrder", json, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(this, isRefresh) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        // Both indicators are stopped first, on success and on server error alike,
                        // because the same callback serves pull-to-refresh and load-more.
                        swipeToLoadLayout.finishRefresh();
                        swipeToLoadLayout.finishLoadMore();
                        YunduoApiListResult<OrderBean> result = JsonUtil.json2Bean(response.body(), new TypeToken<YunduoApiListResult<OrderBean>>() {
                        });
                        if (result != null && result.getFlag() == 0) {
                            setData(isRefresh, result.getData());
                        } else {
                            noticeError(result == null ? YunduoProgressSubscriber.NET_ERROR : result.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        super.onHandleError(e);
                        swipeToLoadLayout.finishRefresh();
                        swipeToLoadLayout.finishLoadMore();
                    }
                });
    }

    private void setData(boolean isRefresh, List<OrderBean> list) {
        // A null list becomes an empty one, so a refresh with no data clears the adapter and shows
        // the empty hint.
        ArrayList<OrderBean> rows = list == null ? new ArrayList<>() : new ArrayList<>(list);
        mPage++;
        if (isRefresh) {
            mAdapter.setData(rows);
        } else if (!rows.isEmpty()) {
            mAdapter.addData(rows);
        }
        // Example: 20 rows keep load-more on, and mPage has already moved to the next page; 5 rows
        // mark the last page and switch it off.
        swipeToLoadLayout.setEnableLoadMore(rows.size() >= PAGE_SIZE);
        boolean empty = mAdapter.getItemCount() == 0;
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /** Cancels an unpaid order on the server, then reloads the list to show its new status. */
    private void cancelOrder(OrderBean bean) {
        JsonObject json = BasicBean.newInstance(this);
        json.addProperty("token", Setting.getInstance(this).getToken());
        json.addProperty("userId", Setting.getInstance(this).getUserId());
        json.addProperty("id", bean.getId());
        mNetManager.getApiData("order/abolishOrder", json, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(this) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        YunduoApiResult result = JsonUtil.json2Bean(response.body(), new TypeToken<YunduoApiResult>() {
                        });
                        if (result != null && result.getFlag() == 0) {
                            // The cancelled notice is shown through noticeError. refresh() then
                            // reloads from page 1, so the order's new status appears.
                            noticeError("订单已取消");
                            refresh();
                        } else {
                            noticeError(result == null ? YunduoProgressSubscriber.NET_ERROR : result.getMsg());
                        }
                    }
                });
    }

    /**
     * Delivered on the main thread because refresh() ends in view updates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCourseStateChange(CourseStateChangeEvent event) {
        refresh();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
