/*
 * Shows one tab of the student's messages, chosen by type, as a paged list with pull-to-refresh,
 * load-more and an empty hint that reloads when tapped. getOnlineData posts mPage and the type to
 * user/getStudentMessage and passes the rows to setData, which replaces or appends them and
 * records that page as shown. When a load fails, finishFailedLoad rolls mPage back to the last
 * shown page. Row clicks report reads and deletions to a parent MyAllMsgFragment and open
 * MsgDetailActivity. Requests are made only while the fragment is hosted by a MainActivity.
 */
package com.rendanor.app.view.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.aozhuo.edu.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.rendanor.app.view.activity.BaseActivity;
import com.rendanor.app.view.activity.MainActivity;
import com.rendanor.app.view.activity.MsgDetailActivity;
import com.rendanor.app.view.fragment.base.BaseFragment;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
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

public class MyMsgFragment extends BaseFragment {

    private MyMsgAdapter mOrderAdapter;
    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;
    @BindView(R.id.my_favorite_empty)
    EmptyHintView emptyView;
    @BindView(R.id.swipeToLoadLayout)
    public
    SmartRefreshLayout swipeToLoadLayout;

    /**
     * Set by newInstance, or taken from getActivity() on the first request if it is still null.
     */
    BaseActivity activity;

    /**
     * Becomes true once initView has bound the views; setData drops any result that arrives before
     * that.
     */
    private boolean initViewed = false;

    /**
     * Also bound to taps on the empty hint; the page goes back to 1 before the refresh request.
     */
    @OnClick(R.id.my_favorite_empty)
    void refresh() {
        mPage = 1;
        getOnlineData(type, true);
    }

    private void loadMore() {
        getOnlineData(type, false);

    }

    public void refreshComplete() {
        if (CheckUtil.isNotEmpty(swipeToLoadLayout))
            swipeToLoadLayout.finishRefresh();
    }

    public void loadMoreComplete() {
        if (CheckUtil.isNotEmpty(swipeToLoadLayout))
            swipeToLoadLayout.finishLoadMore();
    }


    /**
     * mPage is the page being requested: load-more raises it before the request, and
     * finishFailedLoad lowers it back to mShownPage.
     */
    private int mPage = 1;
    /** The last page that was loaded and shown; a failed load goes back to it. */
    private int mShownPage = 1;
    private int mPageSize = 20;

    /**
     * Stays -1 until newInstance sets it. It is sent as searchType and decides which tabs reload
     * on visibility and which drop a message once it is opened.
     */
    private int type = -1;

    /**
     * activity and type are stored straight into fields, not into an arguments Bundle.
     */
    public static MyMsgFragment newInstance(BaseActivity activity, int type) {
        MyMsgFragment fragment = new MyMsgFragment();
        fragment.activity = activity;
        fragment.type = type;
        return fragment;
    }

    public boolean isInitViewed() {
        return initViewed;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_mymsg);
        ButterKnife.bind(this, mContentView);
        initViewed = true;
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        mOrderAdapter = new MyMsgAdapter();
        recyclerView.setAdapter(mOrderAdapter);
        HorizontalDividerItemDecoration horizontalDividerItemDecoration = new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(context.getResources().getColor(R.color.gray_five))
                .margin(CommonUtil.dip2px(context, 16), 0)
                .size(1)
                .build();
        recyclerView.addItemDecoration(horizontalDividerItemDecoration);
        // The first load starts in initView, before the listeners below are attached.
        getOnlineData(type, true);
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with mShownPage 2, pulling up sets mPage to 3. Success makes 3 the
                // shown page; failure restores 2, so the next pull asks for 3 again.
                mPage = mPage + 1;
                loadMore();
            }
        });
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPage = 1;

                refresh();
            }
        });

    }

    @Override
    protected void setListener() {
        // Handles clicks on child views inside each row, chosen by view id; other ids are ignored.
        mOrderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.content:
                        MsgBean.DataBean msg = (MsgBean.DataBean) adapter.getItem(position);
                        Fragment fragment = getParentFragment();
                        // The read state is reported only when the parent is a MyAllMsgFragment;
                        // otherwise the message just opens.
                        if (fragment instanceof MyAllMsgFragment) {
                            ((MyAllMsgFragment) fragment).readMsg(msg.getId());
                        }
                        // In tab type 2, an opened message is removed from this list at once.
                        if (type == 2) {
                            mOrderAdapter.remove(position);
                        }
                        if (msg != null) {
                            //跳转消息详情
                            MsgDetailBean bean = new MsgDetailBean(msg.getTitle(), msg.getId(), msg.getContent(), msg.getCreateTime());
                            MsgDetailActivity.startActivity(activity, bean);
                        }

                        break;
                    case R.id.tv_delete:
                        MsgBean.DataBean delBean = (MsgBean.DataBean) adapter.getItem(position);
                        long findId = delBean.getId();
                        Fragment parentFragment = getParentFragment();
                        if (parentFragment instanceof MyAllMsgFragment) {
                            ((MyAllMsgFragment) parentFragment).deleteMsg(findId);
                        }
                        // The row is removed locally right after the parent is asked to delete it,
                        // without waiting for any reply.
                        mOrderAdapter.remove(position);
                        break;
                }

            }
        });
    }

    @Override
    public void onFirstUserVisible(boolean first) {

    }


    @Override
    public void onUserVisible() {
        // Only tabs 0 and 1 reload each time they become visible; other types keep their list
        // until pulled or until the empty hint is tapped.
        if (type == 0 || type == 1)
            refresh();
    }

    @Override
    public void onUserInvisible() {

    }

    private void showEmptyHintView() {
        SimplifySpanBuild spanBuild = new SimplifySpanBuild();
        spanBuild.append(new SpecialTextUnit("您还没有消息信息!"));
        emptyView.setHintContent(spanBuild.build());
        emptyView.setVisibility(View.VISIBLE);
    }

    private void getOnlineData(int searchType, final boolean isRefresh) {
        // Outside a MainActivity no request is sent and mPage is left as the caller set it.
        if (!(getActivity() instanceof MainActivity)) {
            return;
        }
        if (activity == null) {
            activity = (BaseActivity) getActivity();
        }
        JsonObject requestJson = BasicBean.newInstance(activity);
        requestJson.addProperty("token", Setting.getInstance(activity).getToken());
        requestJson.addProperty("userId", Setting.getInstance(activity).getUserId());
        requestJson.addProperty("page", mPage);
        requestJson.addProperty("pageSize", mPageSize);
        requestJson.addProperty("searchType", searchType);

        ((MainActivity) activity).getNetManager();
        // The request is sent through the static NetManager.getApiData with NO_CACHE, so OkGo does
        // not answer from its cache.
        NetManager.getApiData("user/getStudentMessage", requestJson, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(activity, false) {
            @Override
            protected void onHandleSuccess(Response<String> body) {
                MsgBean jsonBean = JsonUtil.json2Bean(body.body(), new TypeToken<MsgBean>() {
                });
                // Flag 0 means success; otherwise the server message is shown and the load is
                // handled like a network error.
                if (jsonBean.getFlag() == 0) {
                    List<MsgBean.DataBean> dataBeanList = jsonBean.getData();
                    setData(isRefresh, dataBeanList);
                } else {
                    MyMsgFragment.this.noticeError(jsonBean.getMsg());
                    MyMsgFragment.this.finishFailedLoad(isRefresh);
                }

            }

            @Override
            protected void onHandleError(Throwable e) {
                MyMsgFragment.this.finishFailedLoad(isRefresh);
            }
        });
    }

    /**
     * Rolls mPage back and stops whichever indicator the failed call started; the rows stay as
     * they were.
     */
    private void finishFailedLoad(boolean isRefresh) {
        mPage = mShownPage;
        if (isRefresh) {
            refreshComplete();
        } else {
            loadMoreComplete();
        }
    }

    public void setData(boolean isRefresh, List<MsgBean.DataBean> dataBeanList) {
        if (!isInitViewed()) {
            return;
        }
        // Recorded before the rows are applied; this is the page finishFailedLoad returns to.
        mShownPage = mPage;
        int size = CheckUtil.isEmpty(dataBeanList) ? 0 : dataBeanList.size();
        if (isRefresh) {
            refreshComplete();
            // A refresh replaces all rows, so an empty result clears the list.
            mOrderAdapter.setNewData(dataBeanList);
        } else {
            loadMoreComplete();
            if (size > 0) {
                swipeToLoadLayout.setEnableLoadMore(true);
                mOrderAdapter.addData(dataBeanList);
            }
        }
        // Fewer than 20 rows ends paging; a full page of 20 keeps load-more on, which overrides
        // the enable call above.
        if (size < mPageSize) {
            swipeToLoadLayout.setEnableLoadMore(false);
        } else {
            swipeToLoadLayout.setEnableLoadMore(true);
        }

        // Visibility follows the adapter's total row count, not this reply's size, so an empty
        // load-more page keeps the earlier rows visible.
        if (mOrderAdapter.getItemCount() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            showEmptyHintView();
        }
    }


}
