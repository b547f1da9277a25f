/*
 * Shows a paged news list for one news type, fetched from the "news/queryNewsList" endpoint
 * through the host NewsActivity's NetManager. Pull-to-refresh resets the page to 1 and replaces
 * the list. Load-more requests the next page and appends it. setData advances mNextRequestPage
 * after each successful page and turns load-more off when a page comes back short. Tapping an item
 * opens its detail screen for a result. On return, the item's click count is raised by one locally
 * and its row is redrawn.
 */
package com.rendanor.app.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aozhuo.edu.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.rendanor.app.view.activity.NewsActivity;
import com.rendanor.app.view.activity.NewsDetailActivity;
import com.rendanor.app.view.fragment.base.BaseFragment;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiListResult;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.view.adapter.NewsAdapter;
import com.dravadex.yunduoketang.view.bean.NewsBean;

import java.util.List;

public class NewsFragment extends BaseFragment {

    /**
     * Argument key for the news type id.
     */
    private static final String ID = "typeId";
    public static final String TITLE = "title";
    /**
     * Matches the detail screen's result in onActivityResult.
     */
    public static final int REQUEST_CODE = 2001;
    @BindView(R.id.swipe_target)
    RecyclerView recyclerview;
    @BindView(R.id.swipeToLoadLayout)
    SmartRefreshLayout swipeToLoadLayout;
    @BindView(R.id.my_favorite_empty)
    View emptyView;
    private NewsAdapter mAdapter;
    /**
     * Page number sent with the next request. Refresh sets it to 1, and setData adds one after
     * each page it receives.
     */
    private int mNextRequestPage = 0;
    /**
     * A page with fewer items than this is taken as the last one.
     */
    private static final int PAGE_SIZE = 12;
    /**
     * Zero means the request carries no newsType filter.
     */
    private int mId;
    private String mTitle;
    /**
     * Position and item of the last tap, kept so the row can be updated when the detail screen
     * returns.
     */
    private int mClickPostion;
    private NewsBean mClickitem;
    NetManager mNetManager;


    /**
     * The id and title go into the arguments, so they survive the fragment being rebuilt.
     */
    public static NewsFragment newsInstance(int id, String title) {
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putInt(ID, id);
        args.putString(TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_news);
        ButterKnife.bind(this,mContentView);
        // The host must be NewsActivity, whose NetManager is reused here.
        mNetManager = ((NewsActivity)getActivity()).mNetManager;
        Bundle args = getArguments();
        mId = args.getInt(ID,0);
        mTitle = args.getString(TITLE);
        // The adapter starts empty, and the refresh below gives it its first page.
        mAdapter = new NewsAdapter(null);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.setAdapter(mAdapter);
        refresh();
    }

    @Override
    protected void setListener() {
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A null item at that position opens nothing.
                mClickitem = (NewsBean)adapter.getItem(position);
                mClickPostion = position;
                if(mClickitem!=null){
                    Intent intent = new Intent(context, NewsDetailActivity.class);
                    intent.putExtra("newsId",mClickitem.getId());
                    intent.putExtra("title",mTitle);
                    startActivityForResult(intent,REQUEST_CODE);
                }
            }
        });
    }

    @Override
    public void onFirstUserVisible(boolean isFirstVisible) {

    }

    @Override
    public void onUserInvisible() {

    }

    @Override
    public void onUserVisible() {

    }


    /**
     * Requests mNextRequestPage. Success appends the page. A non-zero flag shows the message,
     * turns load-more off and stops the load-more animation. On a network error the page number is
     * unchanged, so the next attempt asks for the same page.
     */
    private void loadMore() {
        JsonObject o = getNetParams();
        mNetManager.getApiDataFirstNet("news/queryNewsList", o)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(NewsFragment.this,false){
                    @Override
                    protected void onHandleSuccess(Response<String> stringResponse) {
                        YunduoApiListResult<NewsBean> bean = JsonUtil.json2Bean(stringResponse.body(), new TypeToken<YunduoApiListResult<NewsBean>>() {});
                        if(bean.getFlag()==0){
                            List<NewsBean> list = bean.getData();
                            setData(false,list);
                        }else{
                            noticeError(bean.getMsg());
                            swipeToLoadLayout.setEnableLoadMore(false);
                            refreshComplete(false);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        refreshComplete(false);
                        super.onHandleError(e);
                    }
                });
    }

    /**
     * The old page number is saved before resetting to 1. If the request fails it is restored, so
     * after pages 1 to 3 have loaded, a failed refresh leaves load-more asking for page 4.
     */
    private void refresh() {
        final int previousPage = mNextRequestPage;
        mNextRequestPage = 1;
        JsonObject o = getNetParams();
        mNetManager.getApiDataFirstNet("news/queryNewsList", o)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(NewsFragment.this,false){
                    @Override
                    protected void onHandleSuccess(Response<String> stringResponse) {
                        YunduoApiListResult<NewsBean> bean = JsonUtil.json2Bean(stringResponse.body(), new TypeToken<YunduoApiListResult<NewsBean>>() {});
                        // A flag of 0 means success. Any other flag keeps the current list and
                        // turns load-more off.
                        if(bean.getFlag()==0){
                            List<NewsBean> list = bean.getData();
                            setData(true,list);
                        }else{
                            noticeError(bean.getMsg());
                            swipeToLoadLayout.setEnableLoadMore(false);
                        }
                        // Stops the refresh animation on both success and failure flags. After
                        // setData has already finished it, this call is repeated.
                        swipeToLoadLayout.finishRefresh();
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        mNextRequestPage = previousPage;
                        refreshComplete(true);
                        super.onHandleError(e);
                    }
                });

    }

    /**
     * Base request fields plus the token, the page and the page size. newsType is added as a
     * string only when mId is not zero.
     */
    private JsonObject getNetParams() {
        JsonObject o  = BasicBean.newInstanceIncludeMore(YunApplation.context);
        o.addProperty("token",Setting.getInstance(YunApplation.context).getToken());
        o.addProperty("page",mNextRequestPage);
        o.addProperty("pageSize",PAGE_SIZE);
        if(mId!=0){
            o.addProperty("newsType",String.valueOf(mId));
        }
        return o;
    }

    /**
     * 设置资讯列表数据
     *
     */
    public void setData(boolean isClear, List intactList) {
        mNextRequestPage+=1;
        int size = intactList == null ? 0 : intactList.size();

        if (isClear) {
            emptyView.setVisibility(CheckUtil.isEmpty(intactList) ? View.VISIBLE : View.GONE);
            recyclerview.setVisibility(CheckUtil.isEmpty(intactList) ? View.INVISIBLE : View.VISIBLE);
            mAdapter.setNewData(intactList);
        } else {
            // An empty later page adds nothing, but it still ends paging because its size is below
            // PAGE_SIZE.
            if (size > 0) {
                mAdapter.addData(intactList);
            }
        }
        if (size < PAGE_SIZE) {
            swipeToLoadLayout.setEnableLoadMore(false);
            refreshComplete(isClear);
        } else {
            swipeToLoadLayout.setEnableLoadMore(true);
            refreshComplete(isClear);
        }
    }
    /**
     * isClear selects which animation to stop: refresh when true, load-more when false. Nothing
     * happens if the layout is null.
     */
    public void refreshComplete(boolean isClear) {
        if (CheckUtil.isNotEmpty(swipeToLoadLayout)) {
            if (isClear) {
                swipeToLoadLayout.finishRefresh();
            } else {
                swipeToLoadLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code counts as a view. The stored item's count goes up by one and only its
        // row is redrawn, with the item as payload.
        if(requestCode == REQUEST_CODE && mAdapter!=null){
            if(mClickitem!=null){
                int clickCount = mClickitem.getClickCount()+1;
                mClickitem.setClickCount(clickCount);
                mAdapter.notifyItemChanged(mClickPostion,mClickitem);
            }
        }
    }
}
