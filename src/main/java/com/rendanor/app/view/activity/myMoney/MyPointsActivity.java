/*
 * Shows the user's remaining points and a paged history of point entries grouped by month. On
 * creation the screen first shows the points stored in the local database. It then fetches the
 * current user, saves the new points and balance into the stored user, and shows them again. The
 * history comes from usersIntegral/findByPage, PAGE_SIZE entries at a time: convertData turns each
 * page into header and entry rows, and setData replaces or appends them and advances the page
 * counter. Pull-to-refresh resets mNextRequestPage and preKey before repeating both requests, and
 * load-more fetches the next page.
 */
package com.rendanor.app.view.activity.myMoney;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aozhuo.edu.R;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.rendanor.app.view.activity.BaseActivity;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.database.bean.UserInfo;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.response.bean.UserInfoBean;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.DrawableUtils;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.view.adapter.MyMoneyAdapter;
import com.dravadex.yunduoketang.view.bean.MultipleItem;
import com.dravadex.yunduoketang.view.bean.MyMoneyBean;
import com.dravadex.yunduoketang.view.bean.MyPointsHeadBean;
import com.dravadex.yunduoketang.view.widget.EmptyHintView;

import java.util.ArrayList;
import java.util.List;

/**
 * "My points" (named after the school's integral name): the points the user has, kept up to date
 * from the server, and the points history a page at a time, grouped by month with a pinned
 * header for each, in the same shape as the balance history.
 */
public class MyPointsActivity extends BaseActivity {

    /**
     * Entries asked for per page, and also the bar for load-more: a page whose counted rows fall
     * below it turns load-more off.
     */
    private static final int PAGE_SIZE = 8;

    /**
     * Taken from the application component in createComponent; must be set before onCreate reaches
     * showPoints and the requests.
     */
    private NetManager mNetManager;
    private DaoSession mDaoSession;
    private TextView points;
    private SmartRefreshLayout swipeToLoadLayout;
    private RecyclerView mRecyclerView;
    private EmptyHintView emptyView;
    private MyMoneyAdapter mAdapter;
    /**
     * Page to request next: it starts at 1, refresh resets it, and setData raises it after every
     * successful reply, including an empty one. A failed reply leaves it unchanged, so the next
     * try asks for the same page.
     */
    private int mNextRequestPage = 1;
    /** Month of the last header added, kept across pages so a month split by paging has one header. */
    private String preKey = "";

    @Override
    protected void createComponent() {
        super.createComponent();
        mNetManager = ((YunApplation) getApplication()).getAppComponent().getNetManager();
        mDaoSession = ((YunApplation) getApplication()).getAppComponent().getDaoSession();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_points);
        Button back = findViewById(R.id.toolbar_left);
        // The arrow is tinted white, and setBounds is needed because setCompoundDrawables draws a
        // drawable only at the bounds it already has.
        Drawable arrow = DrawableUtils.tintDrawable(CommonUtil.getDrawable(R.mipmap.fanhui), ColorStateList.valueOf(CommonUtil.getColor(R.color.white)));
        arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
        back.setCompoundDrawables(arrow, null, null, null);
        back.setOnClickListener(v -> finish());
        findViewById(R.id.toolbar_right).setVisibility(View.GONE);

        String integralName = CommonUtil.getIntegralName();
        findViewById(R.id.li_all).setBackground(ContextCompat.getDrawable(this, R.mipmap.bg_my_money_yellow));
        ((TextView) findViewById(R.id.desc)).setText("我的" + integralName);
        // INVISIBLE rather than GONE keeps the icon's space in the header, while the ration view
        // is removed from the layout entirely.
        findViewById(R.id.ic_desc).setVisibility(View.INVISIBLE);
        findViewById(R.id.ration).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.record)).setText(integralName + "记录");
        points = findViewById(R.id.points);
        swipeToLoadLayout = findViewById(R.id.swipeToLoadLayout);
        mRecyclerView = findViewById(R.id.swipe_target);
        emptyView = findViewById(R.id.my_favorite_empty);
        emptyView.setHintContent("暂无记录");

        // The stored value shows at once; refreshPoints below overwrites it when the server
        // answers.
        showPoints();
        // The adapter starts empty; the first reply to load(true) fills it through setData.
        mAdapter = new MyMoneyAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Rows of type TYPE_HEAD stay pinned at the top while their month's entries scroll beneath
        // them.
        mRecyclerView.addItemDecoration(new PinnedHeaderItemDecoration.Builder(MyMoneyAdapter.TYPE_HEAD).create());
        mRecyclerView.setAdapter(mAdapter);
        // A pull reloads the history from page 1 and also refetches the points.
        swipeToLoadLayout.setOnRefreshListener(refreshLayout -> {
            refresh();
            refreshPoints();
        });
        // Appends page mNextRequestPage without replacing the rows already shown.
        swipeToLoadLayout.setOnLoadMoreListener(refreshLayout -> load(false));
        refresh();
        refreshPoints();
    }

    /** The points of the stored user; the layout's text stays when no user is stored. */
    private void showPoints() {
        // Only the first stored user is read; when none is stored, the text view keeps the text
        // the layout gave it.
        List<UserInfo> users = mDaoSession.getUserInfoDao().loadAll();
        if (CheckUtil.isNotEmpty(users)) {
            points.setText(String.valueOf(users.get(0).getIntegralRemaining()));
        }
    }

    /** Fetches the current user and stores its points and balance before showing them. */
    private void refreshPoints() {
        JsonObject json = BasicBean.newInstance(this);
        json.addProperty("token", Setting.getInstance(this).getToken());
        json.addProperty("userId", Setting.getInstance(this).getUserId());
        mNetManager.getApiData("user/getCurrentUser", json, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(this, false) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        YunduoApiResult<UserInfoBean> result = JsonUtil.json2Bean(response.body(), new TypeToken<YunduoApiResult<UserInfoBean>>() {
                        });
                        // A failed parse, a non-zero flag or missing data leaves the screen as it
                        // is, the same as a network error.
                        if (result == null || result.getFlag() != 0 || result.getData() == null) {
                            return;
                        }
                        // Both the points and the balance are written to the stored user, and
                        // showPoints then re-reads it, so the number shown is the one saved.
                        List<UserInfo> users = mDaoSession.getUserInfoDao().loadAll();
                        if (CheckUtil.isNotEmpty(users)) {
                            UserInfo user = users.get(0);
                            user.setIntegralRemaining(result.getData().getIntegralRemaining());
                            user.setRecharge(result.getData().getRecharge());
                            mDaoSession.getUserInfoDao().update(user);
                            showPoints();
                        } else {
                            // With no stored user there is nothing to update, so the reply's value
                            // is shown directly and not saved.
                            points.setText(String.valueOf(result.getData().getIntegralRemaining()));
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        // The stored points stay on screen.
                    }
                });
    }

    /**
     * Restarts paging: page 1, and preKey emptied so the first month of the new list gets a header
     * again; load(true) then replaces the adapter's rows.
     */
    private void refresh() {
        mNextRequestPage = 1;
        preKey = "";
        load(true);
    }

    /**
     * Asks for page mNextRequestPage. isRefresh goes to the subscriber and, through setData,
     * decides whether the rows replace or append.
     */
    private void load(final boolean isRefresh) {
        JsonObject json = BasicBean.newInstance(this);
        json.addProperty("token", Setting.getInstance(this).getToken());
        json.addProperty("userId", Setting.getInstance(this).getUserId());
        json.addProperty("page", mNextRequestPage);
        json.addProperty("pageSize", PAGE_SIZE);
        mNetManager.getApiData("/usersIntegral/findByPage", json, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(this, isRefresh) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        // Both spinners are stopped whichever gesture started the request.
                        swipeToLoadLayout.finishRefresh();
                        swipeToLoadLayout.finishLoadMore();
                        YunduoApiResult<MyMoneyBean> result = JsonUtil.json2Bean(response.body(), new TypeToken<YunduoApiResult<MyMoneyBean>>() {
                        });
                        if (result != null && result.getFlag() == 0) {
                            // A missing data wrapper becomes a null month list, which convertData
                            // turns into no rows. setData still runs, so the empty view can
                            // appear.
                            List<MyMoneyBean.DataBean> months = result.getData() == null ? null : result.getData().getData();
                            setData(isRefresh, convertData(months));
                        } else {
                            // An unparsable body shows NET_ERROR and a non-zero flag shows the
                            // server's message. setData is skipped, so the page number does not
                            // advance.
                            noticeError(result == null ? YunduoProgressSubscriber.NET_ERROR : result.getMsg());
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        // After the subscriber's own error handling, the spinners are stopped here
                        // too.
                        super.onHandleError(e);
                        swipeToLoadLayout.finishRefresh();
                        swipeToLoadLayout.finishLoadMore();
                    }
                });
    }

    /** A header row for each new month, then one row per entry of that month. */
    private List<MultipleItem<MyPointsHeadBean, MyMoneyBean.DataBean.DataListBean>> convertData(List<MyMoneyBean.DataBean> months) {
        // Example: page 1 ends with month A and page 2 starts with month A. Page 1 left preKey at
        // A, so page 2 adds no second header, and its A entries continue under the first one.
        List<MultipleItem<MyPointsHeadBean, MyMoneyBean.DataBean.DataListBean>> rows = new ArrayList<>();
        if (months == null) {
            return rows;
        }
        for (MyMoneyBean.DataBean month : months) {
            if (!preKey.equals(month.getYearMonth())) {
                // A null month is stored as an empty string, so preKey stays non-null for the
                // equals call above.
                preKey = month.getYearMonth() == null ? "" : month.getYearMonth();
                MyMoneyBean.DataBean.ExtralMapBean totals = month.getExtralMap();
                // The header carries the month's obtained and used totals, or null for both when
                // the month has no totals map.
                MyPointsHeadBean head = new MyPointsHeadBean(totals == null ? null : totals.getObtain(),
                        totals == null ? null : totals.getUse(), month.getYearMonth());
                rows.add(new MultipleItem<>(MyMoneyAdapter.TYPE_HEAD, head, null));
            }
            // A month with a null entry list adds only its header.
            if (month.getDataList() != null) {
                for (MyMoneyBean.DataBean.DataListBean entry : month.getDataList()) {
                    rows.add(new MultipleItem<>(MyMoneyAdapter.TYPE_ITEM, null, entry));
                }
            }
        }
        return rows;
    }

    private void setData(boolean isRefresh, List<MultipleItem<MyPointsHeadBean, MyMoneyBean.DataBean.DataListBean>> rows) {
        // The page counter advances even when the page is empty.
        mNextRequestPage++;
        if (isRefresh) {
            // On refresh the rows replace the list even when they are empty, which clears the old
            // history.
            mAdapter.setNewData(rows);
        } else if (!rows.isEmpty()) {
            mAdapter.addData(rows);
        }
        // Load-more stays on only while this page's rows, as counted by MyMoneyAdapter.countItems,
        // reach PAGE_SIZE (8).
        swipeToLoadLayout.setEnableLoadMore(MyMoneyAdapter.countItems(rows) >= PAGE_SIZE);
        // Emptiness is judged over everything in the adapter, not only this page, so an empty last
        // page keeps the list visible.
        boolean empty = mAdapter.getItemCount() == 0;
        mRecyclerView.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
        emptyView.setVisibility(empty ? View.VISIBLE : View.INVISIBLE);
    }
}
