/*
 * Shows a paged list of the user's invite records, filtered by the invite type and invite user
 * type passed in the arguments, with voucher and integral totals above the list. Pull-to-refresh
 * and visibility events call refresh, which posts page 1 to invite/my/record. Pull-up calls
 * loadMore, which posts the page held in currentDataPage. Both parse the reply and pass it to
 * setData, which replaces or appends rows, advances currentDataPage, switches load-more on or off,
 * and shows either the content or the empty state. The host activity must be a
 * MyInviteListActivity, because it supplies the network manager and the error notices.
 */
package com.rendanor.app.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aozhuo.edu.R;
import com.classic.common.MultipleStatusView;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.rendanor.app.view.activity.MyInviteListActivity;
import com.rendanor.app.view.fragment.base.BaseFragment;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.response.bean.InviteMyRecordBean;
import com.dravadex.yunduoketang.net.response.bean.InviteMyRecordResponseBean;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.ReflectUtils;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.util.TextViewUtils;
import com.dravadex.yunduoketang.view.adapter.MyInviteListAdapter;
import com.dravadex.yunduoketang.view.widget.EmptyHintView;

import java.util.ArrayList;
import java.util.List;

public class MyInviteListFragment extends BaseFragment {


    @BindView(R.id.multiple_status_view)
    MultipleStatusView multiple_status_view;
    @BindView(R.id.tv_voucher)
    TextView tv_voucher;
    @BindView(R.id.tv_integral)
    TextView tv_integral;
    @BindView(R.id.swipeToLoadLayout)
    SmartRefreshLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    RecyclerView mRecyclerView;
    
    MyInviteListAdapter mAdapter;
    MyInviteListActivity activity;

    /**
     * Both filters are copied from the arguments in initView and sent unchanged with every
     * request; without arguments they stay 0.
     */
    int inviteType;
    int inviteUserType;
    /**
     * Set by the first refresh that gets past its guard, so later visibility events skip loading;
     * after that only pull-to-refresh, which passes must as true, reloads.
     */
    boolean isInit = false;


    /**
     * Puts the two filters into the arguments Bundle; initView reads them back under the same
     * keys.
     */
    public static MyInviteListFragment getInstance(int inviteUserType, int inviteType) {
        Bundle bundle = new Bundle();
        bundle.putInt("inviteUserType", inviteUserType);
        bundle.putInt("inviteType", inviteType);
        MyInviteListFragment fragment = new MyInviteListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_invitelist);
        ButterKnife.bind(this,mContentView);
        // A fragment built without getInstance has no arguments, and both int fields then keep
        // their default 0.
        if (CheckUtil.isNotEmpty(getArguments())) {
            this.inviteType = getArguments().getInt("inviteType");
            this.inviteUserType = getArguments().getInt("inviteUserType");
        }
        // The cast throws ClassCastException under any other activity; refresh and loadMore rely
        // on this activity for the network manager, settings and error display.
        activity = (MyInviteListActivity) getActivity();
        mAdapter = new MyInviteListAdapter(activity);

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh(true);
            }
        });

        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onFirstUserVisible(boolean first) {
        refresh(false);
    }


    @Override
    public void onUserVisible() {
        // Passing false means returning to this page keeps the list already shown instead of
        // reloading it.
        refresh(false);
    }

    @Override
    public void onUserInvisible() {

    }

    private void refresh(boolean must) {
        // Example: the first visibility runs with must false and isInit false, so it loads; a
        // later visibility returns here; a pull-to-refresh with must true always goes on.
        if (!must && isInit) {
            return;
        }
        // Set before the request is sent, so a first load that fails or is rejected is not retried
        // automatically.
        isInit = true;
        // Restart at page 1. setData resets and moves the page on only after a successful response.
        JsonObject requestData = BasicBean.newInstance(activity);
        requestData.addProperty("token", Setting.getInstance(activity).getToken());
        requestData.addProperty("userId", Setting.getInstance(activity).getUserId());
        requestData.addProperty("inviteType", inviteType);
        requestData.addProperty("inviteUserType", inviteUserType);
        requestData.addProperty("pageSize", 20);
        requestData.addProperty("page", 1);
        activity.getMNetManager().getApiData("invite/my/record", requestData)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(activity) {
            @Override
            protected void onHandleSuccess(Response<String> responseBody) {
                // Stops the pull-to-refresh spinner as soon as a reply arrives, whatever flag it
                // carries.
                swipeToLoadLayout.finishRefresh();
                YunduoApiResult<InviteMyRecordResponseBean> yunduoApiResult = JsonUtil.json2Bean(responseBody.body(),
                        new TypeToken<YunduoApiResult<InviteMyRecordResponseBean>>() {
                        });
                // Flag 0 marks success; any other flag shows the server message and leaves the
                // rows and currentDataPage as they were.
                if (yunduoApiResult.getFlag() == 0) {
                    InviteMyRecordResponseBean mResult = yunduoApiResult.getData();
                    setData(true, mResult);

                } else {
                    activity.noticeError(yunduoApiResult.getMsg());
                }

            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Runs once the stream completes; it stops the spinner and dismisses the
                // fragment's progress dialog.
                swipeToLoadLayout.finishRefresh();
                MyInviteListFragment.this.getIProgressDialog().dismiss();
            }
        });

    }

    private void loadMore() {
        JsonObject requestData = BasicBean.newInstance(activity);
        requestData.addProperty("token", Setting.getInstance(activity).getToken());
        requestData.addProperty("userId", Setting.getInstance(activity).getUserId());
        requestData.addProperty("inviteType", inviteType);
        requestData.addProperty("inviteUserType", inviteUserType);
        requestData.addProperty("pageSize", 20);
        // currentDataPage comes from the last successful setData; right after a refresh it is 2,
        // so the first pull-up asks for page 2.
        requestData.addProperty("page", currentDataPage);
        activity.getMNetManager().getApiData("invite/my/record", requestData)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(activity) {
            @Override
            protected void onHandleSuccess(Response<String> responseBody) {
                swipeToLoadLayout.finishLoadMore();
                YunduoApiResult<InviteMyRecordResponseBean> yunduoApiResult = JsonUtil.json2Bean(responseBody.body(),
                        new TypeToken<YunduoApiResult<InviteMyRecordResponseBean>>() {
                        });
                if (yunduoApiResult.getFlag() == 0) {
                    InviteMyRecordResponseBean mResult = yunduoApiResult.getData();
                    setData(false, mResult);

                } else {
                    activity.noticeError(yunduoApiResult.getMsg());
                    // A rejected page turns load-more off, so paging cannot be retried until a
                    // later successful setData turns it back on.
                    swipeToLoadLayout.setEnableLoadMore(false);
                }

            }

            @Override
            public void onComplete() {
                super.onComplete();
                swipeToLoadLayout.finishLoadMore();
                MyInviteListFragment.this.getIProgressDialog().dismiss();
            }
        });
    }

    private void setData(boolean refresh, @Nullable InviteMyRecordResponseBean mResult) {
        // A null or empty result returns here, so the page counter does not advance and the status
        // view keeps its previous state.
        if (CheckUtil.isEmpty(mResult)) {
            return;
        }
        if (refresh) {
            // Example: a refresh sets 1 and the increment below makes it 2; each successful
            // load-more adds one, so the counter names the next page to request.
            currentDataPage = 1;
        }
        currentDataPage++;
        List<InviteMyRecordBean> mData = new ArrayList<>();
        // If the page object is missing, the exception is swallowed and mData keeps the empty list
        // created above; a null data list is counted as zero items below.
        try {
            mData = mResult.getPage().getData();
        } catch (Exception e) {

        }

        int itemSize = CheckUtil.isEmpty(mData) ? 0 : mData.size();
        // The totals are rewritten from every successful reply, including load-more pages.
        TextViewUtils.setText(tv_voucher, "代金劵："+mResult.getTotalVoucher());
        TextViewUtils.setText(tv_integral, "积分："+mResult.getTotalIntegral());
        // A refresh replaces the rows even when the list is empty, which clears old records; a
        // load-more appends only when it brought rows.
        if (refresh) {
            mAdapter.setNewData(mData);
        } else {
            if (itemSize > 0) {
                mAdapter.addData(mData);
            }
        }
        // A page shorter than the requested size of 20 is taken as the last one: 7 rows turn
        // load-more off, exactly 20 keep it on.
        if (itemSize < 20) {
            swipeToLoadLayout.setEnableLoadMore(false);
        } else {
            swipeToLoadLayout.setEnableLoadMore(true);
        }

        if (mAdapter.getItemCount() > 0) {
            multiple_status_view.showContent();
        } else {
            multiple_status_view.showEmpty();
            try {
                // The empty layout is read from MultipleStatusView's mEmptyView field by
                // reflection so its hint text can be set; if the field or the view id is absent,
                // the exception is only logged and the default hint stays.
                View emptyView = (View) ReflectUtils.reflect(multiple_status_view, "mEmptyView");
                EmptyHintView emptyHintView = emptyView.findViewById(R.id.my_course_empty);
                emptyHintView.setHintContent("暂无记录");
                
            } catch (Exception e) {
                Logger.d(e.getMessage());
            }

        }
    }


}
