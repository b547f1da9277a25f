/*
 * Loads coupons page by page and lets the user redeem a coupon code. mPage is shared by refresh,
 * load and setData: refresh resets it to 1, and each successful response moves it forward, so the
 * next load-more asks for the following page. Rows are kept as raw JsonObjects and read through
 * the string and number helpers, which turn missing or bad fields into "" and 0. The code dialog
 * is held in a field so a successful redemption can close it and reload from page 1.
 */
package com.rendanor.app.view.activity.myMoney;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aozhuo.edu.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.rendanor.app.view.activity.BaseActivity;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiListResult;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.view.dialog.CardExchangeDialog;
import com.dravadex.yunduoketang.view.widget.EmptyHintView;

import java.util.List;

/**
 * "My coupons": the user's coupons, 20 a page (name, amount, expiry, and whether used or
 * expired). The right toolbar button opens the coupon-code dialog; a code the server accepts adds
 * a coupon and the list reloads, any other shows the server's message.
 */
public class MyCouponActivity extends BaseActivity {

    /**
     * Also the threshold for paging: a full page of 20 keeps load-more on, and 19 or fewer turns
     * it off.
     */
    private static final int PAGE_SIZE = 20;
    /** status of a coupon: 0 usable, 1 used, 2 expired. */
    private static final int STATUS_USED = 1;
    private static final int STATUS_EXPIRED = 2;

    private NetManager mNetManager;
    private SmartRefreshLayout swipeToLoadLayout;
    private RecyclerView recyclerView;
    private EmptyHintView emptyView;
    private CouponAdapter mAdapter;
    private CardExchangeDialog mExchangeDialog;
    /**
     * 1-based page number for the next request; only refresh and setData change it.
     */
    private int mPage = 1;

    @Override
    protected void createComponent() {
        super.createComponent();
        // The same NetManager serves both the list request and the code redemption.
        mNetManager = ((YunApplation) getApplication()).getAppComponent().getNetManager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);
        initTitleBar(getString(R.string.my_coupon));
        findViewById(R.id.toolbar_right).setOnClickListener(v -> showExchangeDialog());

        swipeToLoadLayout = findViewById(R.id.swipeToLoadLayout);
        recyclerView = findViewById(R.id.swipe_target);
        emptyView = findViewById(R.id.my_favorite_empty);
        emptyView.setHintContent("暂无优惠券");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CouponAdapter();
        recyclerView.setAdapter(mAdapter);
        // Pull-to-refresh restarts at page 1; load-more asks for whatever page mPage holds now.
        swipeToLoadLayout.setOnRefreshListener(refreshLayout -> refresh());
        swipeToLoadLayout.setOnLoadMoreListener(refreshLayout -> load(false));
        refresh();
    }

    private void refresh() {
        mPage = 1;
        load(true);
    }

    /**
     * isRefresh reaches setData, where it chooses between replacing and appending rows.
     */
    private void load(final boolean isRefresh) {
        JsonObject json = BasicBean.newInstance(this);
        json.addProperty("token", Setting.getInstance(this).getToken());
        json.addProperty("userId", Setting.getInstance(this).getUserId());
        json.addProperty("page", mPage);
        json.addProperty("pageSize", PAGE_SIZE);
        mNetManager.getApiData("usersIntegral/getCouponByPage", json, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(this, isRefresh) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        // Both indicators are stopped whichever gesture started the request, so
                        // neither keeps spinning.
                        swipeToLoadLayout.finishRefresh();
                        swipeToLoadLayout.finishLoadMore();
                        YunduoApiListResult<JsonObject> result = JsonUtil.json2Bean(response.body(), new TypeToken<YunduoApiListResult<JsonObject>>() {
                        });
                        // On failure setData is skipped and mPage stays the same, so the next
                        // load-more asks for the same page again. A null result shows the generic
                        // network error, otherwise the server's message is shown.
                        if (result != null && result.getFlag() == 0) {
                            setData(isRefresh, result.getData());
                        } else {
                            noticeError(result == null ? YunduoProgressSubscriber.NET_ERROR : result.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        // The indicators are stopped after the inherited error handling runs.
                        super.onHandleError(e);
                        swipeToLoadLayout.finishRefresh();
                        swipeToLoadLayout.finishLoadMore();
                    }
                });
    }

    private void setData(boolean isRefresh, List<JsonObject> list) {
        // A null list counts as zero rows.
        int size = list == null ? 0 : list.size();
        // Moves forward even for an empty page. For example, a refresh returning 20 rows sets
        // mPage 1→2 with load-more on; a next page of 5 rows sets it to 3 and turns load-more off.
        mPage++;
        if (isRefresh) {
            // A refresh replaces the rows even when the list is null or empty, which clears the
            // old ones.
            mAdapter.setNewData(list);
        } else if (size > 0) {
            // A load-more with no rows keeps the current list unchanged.
            mAdapter.addData(list);
        }
        swipeToLoadLayout.setEnableLoadMore(size >= PAGE_SIZE);
        // The empty hint follows the adapter's total, not this page's size.
        boolean empty = mAdapter.getItemCount() == 0;
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    private void showExchangeDialog() {
        // A new dialog is made on each tap; the field keeps the latest one so it can be dismissed
        // after a success.
        mExchangeDialog = CardExchangeDialog.newInstance(CardExchangeDialog.ExchangeType.EXCHANGE_TYPE_COUPON);
        mExchangeDialog.setOnExchangeListener(this::exchangeCoupon);
        mExchangeDialog.show(getSupportFragmentManager());
    }

    private void exchangeCoupon(String code) {
        JsonObject json = BasicBean.newInstance(this);
        json.addProperty("token", Setting.getInstance(this).getToken());
        json.addProperty("userId", Setting.getInstance(this).getUserId());
        json.addProperty("code", code);
        mNetManager.getApiData("usersCoupons/exchangeCoupon", json, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(this) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        YunduoApiResult result = JsonUtil.json2Bean(response.body(), new TypeToken<YunduoApiResult>() {
                        });
                        if (result != null && result.getFlag() == 0) {
                            noticeError("兑换成功");
                            if (mExchangeDialog != null) {
                                mExchangeDialog.dismiss();
                            }
                            // Reloads from page 1 so the redeemed coupon appears in the list.
                            refresh();
                        } else {
                            noticeError(result == null ? YunduoProgressSubscriber.NET_ERROR : result.getMsg());
                        }
                    }
                });
    }

    /**
     * Gives "" for a missing key or a JSON null, so the rows never show "null".
     */
    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /**
     * Gives 0 for a missing key, a JSON null, or a value getAsDouble rejects, for example the
     * string "abc".
     */
    private static double number(JsonObject o, String key) {
        JsonElement e = o.get(key);
        try {
            return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    /** One row per coupon: amount, name, expiry and, when it cannot be used, why. */
    private static class CouponAdapter extends BaseQuickAdapter<JsonObject, BaseViewHolder> {

        CouponAdapter() {
            super(R.layout.item_my_coupon);
        }

        @Override
        protected void convert(BaseViewHolder helper, JsonObject item) {
            helper.setText(R.id.tv_coupon_money, "￥" + CommonUtil.covertYuanToString(number(item, "money")));
            helper.setText(R.id.tv_coupon_name, string(item, "name"));
            String end = string(item, "endTime");
            // With no end time the line stays blank instead of showing the label alone.
            helper.setText(R.id.tv_coupon_time, end.isEmpty() ? "" : "有效期至 " + end);
            // The cast turns 1.0 into 1. Any status other than 1 or 2, including a missing one
            // read as 0, shows no status text.
            int status = (int) number(item, "status");
            helper.setText(R.id.tv_coupon_status, status == STATUS_USED ? "已使用" : status == STATUS_EXPIRED ? "已过期" : "");
        }
    }
}
