package com.rendanor.app.view.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.aozhuo.edu.R;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.rendanor.app.view.activity.MyQaActivity;
import com.rendanor.app.view.fragment.base.BaseFragment;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.bean.MyAnswerBean;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.view.adapter.MyAnswerAdapter;
import com.dravadex.yunduoketang.view.event.BaseEvent;
import com.dravadex.yunduoketang.view.widget.EmptyHintView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的回答
 */
public class MyAnswerFragment  extends BaseFragment{

    /**
     * Answers list with pull-to-refresh and load-more; each page holds pageSize items.
     */
    @BindView(R.id.swipeToLoadLayout)
    SmartRefreshLayout mSwipeToLoadLayout;
    @BindView(R.id.my_favorite_empty)
    EmptyHintView emptyView;
    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;
    /**
     * Must be set through setActivity before initView runs. The layout manager, adapter and
     * requests use it without a null check.
     */
    private MyQaActivity activity;
    private EventBus mEventBus;
    private MyAnswerAdapter circleAdapter;
    private boolean canRefresh;
    private boolean isLoadMore = false;

    public void setActivity(MyQaActivity activity) {
        this.activity = activity;
    }

    /**
     * Becomes true once views are bound; fillQaData drops any response that arrives before that.
     */
    boolean initViewed = false ;

    public boolean isInitViewed() {
        return initViewed;
    }
    /**
     * Page starts at 1. Refresh resets it to 1 and each load-more adds 1 before the request is
     * sent; for example, a refresh then two load-mores ask for page 3 of 12 items. A failed
     * request goes back to the last page shown.
     */
    private int page=1;
    private int shownPage=1;
    private int pageSize=12;
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_myqa);
        ButterKnife.bind(this, mContentView);
        mEventBus = EventBus.getDefault();
        // Registered here, once views exist, and unregistered in onDestroy.
        mEventBus.register(this);
        initViewed = true;
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        //去掉水波纹
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        circleAdapter = new MyAnswerAdapter(activity, null,activity.mNetManager);
        recyclerView.setAdapter(circleAdapter);
        getMyQaData();

        // Clearing isLoadMore makes getMyQaData restart at page 1 and replace the list.
        mSwipeToLoadLayout.setOnRefreshListener(refreshLoadLayout -> {
            isLoadMore = false;
            getMyQaData();
        });

        mSwipeToLoadLayout.setOnLoadMoreListener(refreshLoadLayout -> {
            isLoadMore = true;
            getMyQaData();
        });

    }
    public void getMyQaData() {
        JsonObject object = BasicBean.newInstance(activity);
        object.addProperty("token", Setting.getInstance(activity).getToken());
        object.addProperty("userId", Setting.getInstance(activity).getUserId());
        if (isLoadMore) {
            page = page + 1;
        } else {
            page = 1;
        }
        object.addProperty("page", page);
        object.addProperty("pageSize", pageSize);
        activity.mNetManager.getApiData("qa/findMyAnswers", object)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(this) {
                    @Override
                    protected void onHandleSuccess(Response<String> stringResponse) {
                        MyAnswerBean bean = JsonUtil.json2Bean(stringResponse.body(), new TypeToken<MyAnswerBean>() {
                        });
                        fillQaData(bean);
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        super.onHandleError(e);
                        page = shownPage;
                        mSwipeToLoadLayout.finishRefresh();
                        mSwipeToLoadLayout.finishLoadMore();
                    }
                });
    }



    private void fillQaData(MyAnswerBean myFavoriteQaBean) {
        if (!isInitViewed()) return;
        shownPage = page;
        // Load-more appends to the current list; a refresh replaces it.
        if (isLoadMore) {
            circleAdapter.addData(myFavoriteQaBean.getData());   /*如果是加载更多，在原有的数据进行添加新数据*/
        } else {
            circleAdapter.setNewData(myFavoriteQaBean.getData());  /*刷新重新赋值*/
        }
        // Visibility follows the adapter's total, so an empty load-more after earlier pages keeps
        // the list shown.
        if (circleAdapter.getItemCount() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            showEmptyHintView();
        }
        // Both are finished every time, because one handler serves refresh and load-more alike.
        mSwipeToLoadLayout.finishRefresh();
        mSwipeToLoadLayout.finishLoadMore();
        if(activity!=null){
            activity.queryMyQaCount();
        }
    }

    @Override
    protected void setListener() {

    }
    @Override
    public void onUserVisible() {
        // Reloads from page 1 only if a flag 1–3 event arrived since the last reload. Clearing
        // canRefresh first means several such events cause a single reload.
        if (canRefresh) {
            canRefresh = false;
            isLoadMore = false;
            getMyQaData();
            if(activity!=null){
                activity.queryMyQaCount();
            }
        }
    }

    @Override
    public void onFirstUserVisible(boolean isFragmentVisible) {

    }

    @Override
    public void onUserInvisible() {

    }

    private void showEmptyHintView() {
        SimplifySpanBuild simplifySpanBuild = new SimplifySpanBuild();
        simplifySpanBuild.append(new SpecialTextUnit("暂无回答"));
        emptyView.setHintContent(simplifySpanBuild.build());
        emptyView.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRefreshEvent(BaseEvent event) {
        // Flags 1, 2 and 3 mark the list stale; any other flag is ignored.
        if (event.getFlag() == 3
                || event.getFlag() == 2 || event.getFlag() == 1) {
            canRefresh = true;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mEventBus != null && mEventBus.isRegistered(this)) {
            mEventBus.unregister(this);
        }
    }
}
