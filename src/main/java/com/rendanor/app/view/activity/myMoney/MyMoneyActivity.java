/*
 * Shows the signed-in user's account balance and a paged history of recharge records grouped by
 * month. Pulling down refreshes the history and pulling up extends it. The balance comes from the
 * first locally stored UserInfo row. The history comes from a paged API call whose page number
 * lives in mNextRequestPage, and setData advances it after each response. convertData flattens
 * each page into header and entry rows, using the preKey field across calls so a month split over
 * two pages gets one header. A CourseStateChangeEvent from the event bus reloads both the list and
 * the balance.
 */
package com.rendanor.app.view.activity.myMoney;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aozhuo.edu.R;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.rendanor.app.view.activity.BaseActivity;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.database.bean.UserInfo;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.response.bean.UserInfoBean;
import com.dravadex.yunduoketang.net.subsciber.BaseSubscriber;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.DrawableUtils;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.util.ToastUtil;
import com.dravadex.yunduoketang.view.adapter.MyMoneyAdapter;
import com.dravadex.yunduoketang.view.bean.MultipleItem;
import com.dravadex.yunduoketang.view.bean.MyMoneyBean;
import com.dravadex.yunduoketang.view.bean.MyPointsHeadBean;
import com.dravadex.yunduoketang.view.event.CourseStateChangeEvent;
import com.dravadex.yunduoketang.view.widget.EmptyHintView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Needs mNetManager and mDaoSession injected through createComponent and the views bound in
 * onCreate before any load runs, because initMoney and refresh use all of them straight away.
 */
public class MyMoneyActivity extends BaseActivity {
    @BindView(R.id.toolbar_left)
    Button toolbarLeft;
    @BindView(R.id.points)
    TextView points;
    @BindView(R.id.my_favorite_empty)
    EmptyHintView emptyView;
    @BindView(R.id.swipe_target)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipeToLoadLayout)
    public SmartRefreshLayout swipeToLoadLayout;
    private MyMoneyAdapter mAdapter;
    @Inject
    public NetManager mNetManager;
    /**
     * Rows requested per page; setData also compares each page's entry count against it to decide
     * whether more pages remain.
     */
    public static final int PAGE_SIZE = 8;
    /**
     * Page number sent by getNetParams; refresh sets it back to 1 and every setData call moves it
     * one forward, so right after a refresh the next load-more asks for page 2.
     */
    public int mNextRequestPage = 1;

    @Inject
    DaoSession mDaoSession;
    @BindView(org.brtc.R.id.bottom)
    LinearLayout bottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_points);
        ButterKnife.bind(this);
        // EventBus throws if the same subscriber is registered twice, so the check keeps a
        // repeated registration from failing; onDestroy undoes this.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        Drawable navigationIcon2 = CommonUtil.getDrawable(R.mipmap.fanhui);
        navigationIcon2 = DrawableUtils.tintDrawable(navigationIcon2, ColorStateList.valueOf(CommonUtil.getColor(R.color.white)));
        // setCompoundDrawables draws nothing unless bounds are set, so the tinted back arrow gets
        // its minimum size before it is attached.
        navigationIcon2.setBounds(0, 0, navigationIcon2.getMinimumWidth(), navigationIcon2.getMinimumHeight());
        toolbarLeft.setCompoundDrawables(navigationIcon2, null, null, null);
        // Status bar uses light icons and text, as dark font is turned off.
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();

        // Fills the header area with the balance background and captions; ration is hidden with
        // GONE so it takes no space in the layout.
        li_all.setBackground(ContextCompat.getDrawable(MyMoneyActivity.this,R.mipmap.bg_my_money_yellow));
        ic_desc.setVisibility(View.VISIBLE);
        desc.setText("我的余额（元）");
        record.setText("使用记录");
        ic_desc.setVisibility(View.INVISIBLE);
        ration.setVisibility(View.GONE);
        // Shows the locally stored balance at once, before any network call returns.
        initMoney();
        mAdapter = new MyMoneyAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Rows of type TYPE_HEAD stay pinned at the top while their month's entries scroll beneath
        // them.
        final PinnedHeaderItemDecoration decoration = new PinnedHeaderItemDecoration.Builder(MyMoneyAdapter.TYPE_HEAD).create();
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setAdapter(mAdapter);
        // The first page is requested here, before the pull listeners below are attached.
        refresh();
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }
        });
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });

    }

    /**
     * Reads the first stored UserInfo row, rounds its recharge amount to two decimals, turns it
     * into display text and puts it in the points view; with no stored rows the text is left as it
     * was.
     */
    private void initMoney() {
        List<UserInfo> userInfos = mDaoSession.getUserInfoDao().loadAll();
        if (CheckUtil.isNotEmpty(userInfos)){
            String yuan= CommonUtil.covertYuanToString(CommonUtil.formatDouble2(userInfos.get(0).getRecharge()));
            points.setText(yuan);
        }
    }

    /**
     * Dagger injection of mNetManager and mDaoSession through the application's component; both
     * fields stay null until this runs.
     */
    @Override
    protected void createComponent() {
        ((YunApplation) getApplication()).
                getAppComponent().inject(this);
    }

    @OnClick(R.id.toolbar_left)
    void back() {
        finish();
    }

    /**
     * Opens the recharge screen; the view binding wires this to the toolbar_right view.
     */
    @OnClick(R.id.toolbar_right)
    void recharge() {
        Intent intent = new Intent(this,MoneyRechargeActivity.class);
        startActivity(intent);
    }

    /**
     * 下拉刷新
     */
    protected void refresh() {
        // The page must be reset before getNetParams runs, because the request parameters copy
        // mNextRequestPage at the moment they are built.
        mNextRequestPage = 1;
        // start month grouping anew so the first month gets its header again
        preKey = "preyKey";
        JsonObject param = getNetParams();
        // REQUEST_FAILED_READ_CACHE lets a refresh show the last stored response when the network
        // call fails, whereas loadMore uses NO_CACHE so later pages always come from the server.
        mNetManager.getApiData("/usersIntegral/getRechargeHistory", param, CacheMode.REQUEST_FAILED_READ_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(this) {
                    @Override
                    public void onHandleSuccess(Response<String> t) {

                        // Stops the pull-down spinner first, so it ends even when the body fails
                        // to parse or the server reports an error.
                        swipeToLoadLayout.finishRefresh();

                        YunduoApiResult<MyMoneyBean> result =
                                JsonUtil.json2Bean(t.body(), new TypeToken<YunduoApiResult<MyMoneyBean>>() {
                                });
                        if (result == null) {
                            return;
                        }
                        // Flag 0 means success; any other flag shows the server's message as a
                        // toast and leaves the current rows untouched.
                        if (result.getFlag() == 0) {
                            MyMoneyBean data = result.getData();
                            List<MyMoneyBean.DataBean> con = data.getData();
                            // An empty first page swaps the list for the empty hint; setData is
                            // not called on this path, so the page number stays at 1.
                            if (CheckUtil.isEmpty(con)) {
                                showEmptyHintView();
                            } else {
                                showContentView();
                                List<MultipleItem<MyPointsHeadBean, MyMoneyBean.DataBean.DataListBean>> courses =
                                        convertData(con);
                                // Passing true makes setData replace the adapter's rows instead of
                                // appending them.
                                setData(true, courses);
                            }
                        } else {
                            ToastUtil.showStringToast(YunApplation.context, result.getMsg());
                        }

                    }
                });
    }

    public void showEmptyHintView() {
        emptyView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.INVISIBLE);
    }

    public void showContentView() {
        emptyView.setVisibility(View.INVISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Fetches the page named by mNextRequestPage and appends it; unlike refresh, it uses a plain
     * subscriber with no progress display and does not touch the empty hint.
     */
    protected void loadMore() {
        JsonObject param = getNetParams();
        mNetManager.getApiData("/usersIntegral/getRechargeHistory", param, CacheMode.NO_CACHE)
                .subscribe(new BaseSubscriber<Response<String>>() {
                    @Override
                    protected void onHandleSuccess(Response<String> t) {
                        // Ends the pull-up spinner before parsing, so a bad response still
                        // releases it.
                        swipeToLoadLayout.finishLoadMore();

                        YunduoApiResult<MyMoneyBean> result =
                                JsonUtil.json2Bean(t.body(), new TypeToken<YunduoApiResult<MyMoneyBean>>() {
                                });

                        if (result == null) {
                            return;
                        }

                        if (result.getFlag() == 0) {
                            MyMoneyBean data = result.getData();
                            List<MyMoneyBean.DataBean> con = data.getData();

                            List<MultipleItem<MyPointsHeadBean, MyMoneyBean.DataBean.DataListBean>> courses =
                                    convertData(con);
                            // setData appends only when the page has entries; an empty page
                            // instead switches load-more off.
                            setData(false, courses);
                        } else {
                            ToastUtil.showStringToast(YunApplation.context, result.getMsg());
                        }
                    }
                });


    }


    /**
     * Year-month of the last header emitted; it is kept between pages so convertData can tell
     * whether a page continues the previous month.
     */
    private String preKey = "preyKey";

    /**
     * Example: page 1 holds months A and B, giving header A, A's entries, header B, B's entries.
     * If page 2 starts with B again, preKey is still B, so only B's entries are added, followed by
     * a header for the next month C.
     */
    private List<MultipleItem<MyPointsHeadBean, MyMoneyBean.DataBean.DataListBean>> convertData(List<MyMoneyBean.DataBean> items) {
        List<MultipleItem<MyPointsHeadBean, MyMoneyBean.DataBean.DataListBean>> data = new ArrayList<>();
        for (MyMoneyBean.DataBean con : items) {
            if (!preKey.equals(con.getYearMonth())) {
                preKey = con.getYearMonth();
                // The header carries the month's obtain and use totals from extralMap along with
                // its year-month label.
                MyPointsHeadBean myPointsHeadBean = new MyPointsHeadBean(con.getExtralMap().getObtain(), con.getExtralMap().getUse(), con.getYearMonth());
                data.add(new MultipleItem(MyMoneyAdapter.TYPE_HEAD, myPointsHeadBean, null));

            }
            // Each entry row carries only its record and each header row only its head bean; the
            // adapter tells them apart by the type given here.
            for (MyMoneyBean.DataBean.DataListBean dataListBean : con.getDataList()) {
                data.add(new MultipleItem(MyMoneyAdapter.TYPE_ITEM, null, dataListBean));
            }
        }
        return data;
    }

    /**
     * Builds the request body from the basic fields of BasicBean plus the stored token, user id,
     * current page and fixed page size.
     */
    private JsonObject getNetParams() {
        JsonObject json = BasicBean.newInstance(YunApplation.context);
        json.addProperty("token", Setting.getInstance(YunApplation.context).getToken());
        json.addProperty("userId", Setting.getInstance(YunApplation.context).getUserId());
        json.addProperty("page", mNextRequestPage);
        json.addProperty("pageSize", PAGE_SIZE);
        return json;
    }

    /**
     * 设置数据
     */
    public void setData(boolean isRefresh, List list) {
        // Advanced on every call, even for an empty page, so the next request asks for the page
        // after the one just received.
        mNextRequestPage++;

        // Counts server entries; month header rows are not part of a page.
        final int size = MyMoneyAdapter.countItems(list);
        // A refresh replaces all rows; load-more appends them.
        if (isRefresh) {
            mAdapter.setNewData(list);
        } else {
            if (size > 0) {
                swipeToLoadLayout.setEnableLoadMore(true);
                mAdapter.addData(list);

            }
        }
        // Fewer entries than a full page is taken as the last page. Example: 5 is less than 8,
        // so load-more is disabled; 8 or more keeps it on.
        if (size < PAGE_SIZE) {
            swipeToLoadLayout.setEnableLoadMore(false);
        } else {
            swipeToLoadLayout.setEnableLoadMore(true);
        }
    }

    @BindView(R.id.desc)
    TextView desc;
    @BindView(R.id.record)
    TextView record;
    @BindView(R.id.ration)
    TextView ration;
    @BindView(R.id.li_all)
    View li_all;
    @BindView(R.id.ic_desc)
    ImageView ic_desc;

    /**
     * Fetches the current user from the server and copies its remaining points and recharge
     * balance into the first local UserInfo row. It saves that row, then redraws the balance
     * through initMoney so the screen matches the database.
     */
    private void refreshMyMoney() {
        JsonObject json = BasicBean.newInstance(this);
        json.addProperty("token", Setting.getInstance(this).getToken());
        json.addProperty("userId", Setting.getInstance(this).getUserId());
        mNetManager.getApiData("user/getCurrentUser", json)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(this) {
                    @Override
                    protected void onHandleSuccess(Response<String> t) {
                        YunduoApiResult<UserInfoBean> result =
                                JsonUtil.json2Bean(t.body(), new TypeToken<YunduoApiResult<UserInfoBean>>() {
                                });
                        if (result != null && result.getFlag() == 0) {
                            UserInfo userInfo = mDaoSession.getUserInfoDao().loadAll().get(0);
                            userInfo.setIntegralRemaining(result.getData().getIntegralRemaining());
                            userInfo.setRecharge(result.getData().getRecharge());
                            mDaoSession.getUserInfoDao().update(userInfo);
                            initMoney();
                        }
                    }
                });
    }

    /**
     * Runs on the main thread because refresh and initMoney change views. Reloads the history from
     * page 1 and the balance from the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pointsChange(CourseStateChangeEvent event){
        refresh();
        refreshMyMoney();
    }

    /**
     * Unregisters only if registered, matching the guarded registration in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
