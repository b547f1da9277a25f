/*
 * Lists the user's courses a page at a time from "user/queryMyCourse", with pull-to-refresh and
 * load-more. refresh resets to page 1 and replaces the list; loadMore requests mNextRequestPage
 * and appends. Both pass results through setData, which advances the page counter and enables
 * load-more only when a full page came back. A progress dialog shown in onCreate is dismissed when
 * a refresh request completes. An empty first page shows a hint whose tap posts ToCourseListEvent
 * and closes the screen; the right toolbar button opens MyTimeTableActivity.
 */
package com.rendanor.app.view.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.aozhuo.edu.R;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiListResult;
import com.dravadex.yunduoketang.net.response.bean.CourseBean;
import com.dravadex.yunduoketang.net.subsciber.BaseSubscriber;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.DrawableUtils;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.view.adapter.MyCourseAdapter;
import com.dravadex.yunduoketang.view.divider.HorizontalDividerItemDecoration;
import com.dravadex.yunduoketang.view.event.ToCourseListEvent;
import com.dravadex.yunduoketang.view.widget.EmptyHintView;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class MyCourseActivity extends BaseActivity {

    /**
     * Used both as the pageSize sent in requests and as the threshold in setData for deciding
     * whether another page may exist.
     */
    public static final int PAGE_SIZE = 20;
    @BindView(R.id.toolbar_left)
    Button mBack;

    @BindView(org.brtc.R.id.title)
    TextView mTitle;

    @BindView(R.id.toolbar_right)
    Button mMenu;

    @Inject
    DaoSession mDaoSession;

    @Inject
    NetManager mNetManager;

    @BindView(R.id.swipe_target)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipeToLoadLayout)
    SmartRefreshLayout swipeToLoadLayout;

    @BindView(R.id.my_course_empty)
    EmptyHintView empty;

    @OnClick(R.id.toolbar_left)
    void back() {
        finish();
    }

    @OnClick(R.id.toolbar_right)
    void toTimeTablePage() {
        startActivity(new Intent(mCtx, MyTimeTableActivity.class));
    }

    private MyCourseAdapter mAdapter;
    /**
     * Next page to request; refresh resets it to 1 and setData increments it after each response
     * whose flag is 0.
     */
    private int mNextRequestPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_course);
        ButterKnife.bind(this);
        // The dialog is dismissed in onComplete of the subscriber that refresh creates.
        getIProgressDialog().show();
        initView();
        refresh();
    }

    private void refresh() {
        // Reset before the body is built so the request asks for page 1.
        mNextRequestPage = 1;
        JsonObject jsonObject = BasicBean.newInstance(this);
        jsonObject.addProperty("token", Setting.getInstance(this).getToken());
        jsonObject.addProperty("userId", Setting.getInstance(this).getUserId());
        jsonObject.addProperty("pageSize", PAGE_SIZE);
        jsonObject.addProperty("page", mNextRequestPage);
        mNetManager.getApiDataFirstNet("user/queryMyCourse", jsonObject).subscribe(new BaseSubscriber<Response<String>>() {
            @Override
            protected void onHandleSuccess(Response<String> response) {
                // The refresh animation is stopped before the response is parsed, so it stops on
                // error flags as well.
                swipeToLoadLayout.finishRefresh();
                YunduoApiListResult<CourseBean> yunduoApiResult = JsonUtil.json2Bean(response.body(), new TypeToken<YunduoApiListResult<CourseBean>>() {
                });
                // Only flag 0 is treated as success; any other flag shows the server message and
                // turns load-more off, leaving the list and page counter unchanged.
                switch (yunduoApiResult.getFlag()) {
                    case 0:
                        List<CourseBean> list = yunduoApiResult.getData();
                        // The hint is hidden explicitly on a non-empty page because an earlier
                        // empty refresh may have left it visible.
                        if (list.size() == 0) {
                            showEmptyHintView();
                        } else {
                            empty.setVisibility(View.GONE);
                        }
                        setData(true, list);
                        break;
                    default:
                        noticeError(yunduoApiResult.getMsg());
                        swipeToLoadLayout.setEnableLoadMore(false);
                        break;
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                getIProgressDialog().dismiss();
            }
        });
    }

    /**
     * Requests the current mNextRequestPage without resetting it; for example, after a refresh
     * that returned 20 items the counter is 2, so this asks for page 2.
     */
    private void loadMore() {
        JsonObject jsonObject = BasicBean.newInstance(this);
        jsonObject.addProperty("token", Setting.getInstance(this).getToken());
        jsonObject.addProperty("userId", Setting.getInstance(this).getUserId());
        jsonObject.addProperty("pageSize", PAGE_SIZE);
        jsonObject.addProperty("page", mNextRequestPage);
        mNetManager.getApiDataFirstNet("user/queryMyCourse", jsonObject).subscribe(new BaseSubscriber<Response<String>>() {
            @Override
            protected void onHandleSuccess(Response<String> response) {
                // Only finishLoadMore is called here; this subscriber does not touch the progress
                // dialog.
                swipeToLoadLayout.finishLoadMore();
                YunduoApiListResult<CourseBean> yunduoApiResult = JsonUtil.json2Bean(response.body(), new TypeToken<YunduoApiListResult<CourseBean>>() {
                });
                switch (yunduoApiResult.getFlag()) {
                    case 0:
                        List<CourseBean> list = yunduoApiResult.getData();
                        // Appends to the list; the empty hint's visibility is not changed on this
                        // path.
                        setData(false, list);
                        break;
                    default:
                        noticeError(yunduoApiResult.getMsg());
                        swipeToLoadLayout.setEnableLoadMore(false);
                        break;
                }
            }
        });
    }

    /**
     * The hint is built from three text pieces with the middle piece coloured blue; tapping the
     * hint posts ToCourseListEvent on the default EventBus and then finishes this activity.
     */
    private void showEmptyHintView() {
        SimplifySpanBuild spanBuild = new SimplifySpanBuild();
        spanBuild.append(new SpecialTextUnit("亲，您还没有购买课程，不如去"));
        spanBuild.append(new SpecialTextUnit("课程").setTextColor(getResources().getColor(R.color.blue)));
        spanBuild.append("看看吧.");
        empty.setHintContent(spanBuild.build());
        empty.setVisibility(View.VISIBLE);
        empty.addClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ToCourseListEvent());
                finish();
            }
        });
    }

    private void initView() {
        Drawable leftDrawable = CommonUtil.getDrawable(R.mipmap.fanhui);
        leftDrawable = DrawableUtils.tintDrawable(leftDrawable, ColorStateList.valueOf(CommonUtil.getColor(R.color.navigation_title_color)));
        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());

        // setCompoundDrawables uses the bounds as given, so both icons are sized to their minimum
        // dimensions first.
        Drawable topDrawable = CommonUtil.getDrawable(R.mipmap.kechengbiao_right);
        topDrawable = DrawableUtils.tintDrawable(topDrawable, ColorStateList.valueOf(CommonUtil.getColor(R.color.navigation_title_color)));
        topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());

        mBack.setCompoundDrawables(leftDrawable, null, null, null);
        // The timetable icon goes on the right side of the menu button.
        mMenu.setCompoundDrawables(null, null, topDrawable, null);
        ((FrameLayout.LayoutParams) mMenu.getLayoutParams()).setMargins(0, 0, 26, 0);

        mTitle.setText(R.string.my_course);
        // The adapter starts with no data and is filled by the first setData call.
        mAdapter = new MyCourseAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The adapter supplies each divider's paint, visibility and margin, so per-row divider
        // styling is decided there.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .paintProvider(mAdapter)
                .visibilityProvider(mAdapter)
                .marginProvider(mAdapter)
                .build());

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
    }

    @Override
    protected void createComponent() {
        super.createComponent();
        ((YunApplation) getApplication()).getAppComponent().inject(this);
    }

    /**
     * Example: a refresh returning 20 items moves the counter from 1 to 2, replaces the list and
     * enables load-more; a loadMore returning 5 moves it to 3, appends 5 items and disables
     * load-more since 5 < 20. A null list counts as size 0: when appending it is skipped, and when
     * resetting it is passed to setNewData as is.
     */
    private void setData(boolean reset, List<CourseBean> list) {
        // Incremented on every call, even when the page is empty.
        mNextRequestPage++;
        int size = (list == null) ? 0 : list.size();

        if (reset) {
            mAdapter.setNewData(list);
        } else {
            if (size > 0) {
                mAdapter.addData(list);
            }
        }

        // A page of exactly PAGE_SIZE keeps load-more on even if nothing follows; the next
        // loadMore then returns fewer items and turns it off.
        if (size < PAGE_SIZE) {
            swipeToLoadLayout.setEnableLoadMore(false);
        } else {
            swipeToLoadLayout.setEnableLoadMore(true);
        }
    }

}
