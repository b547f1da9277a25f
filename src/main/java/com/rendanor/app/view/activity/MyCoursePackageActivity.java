/*
 * Lists the course packages the user bought, one page at a time, on the layout shared with the
 * course list. Pull-to-refresh resets mNextRequestPage to 1 and reloads; load-more requests
 * whatever page that counter holds. load sends token, user id, page and page size, then ends the
 * matching refresh or load-more animation. setData either replaces the rows or appends them,
 * advances the counter, and enables load-more only after a full page. A tap on a row opens that
 * package by its id.
 */
package com.rendanor.app.view.activity;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aozhuo.edu.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.data.ModeController;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiListResult;
import com.dravadex.yunduoketang.net.response.bean.CoursePackageNewBean;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.DrawableUtils;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.view.divider.HorizontalDividerItemDecoration;
import com.dravadex.yunduoketang.view.widget.EmptyHintView;

import java.util.List;

/**
 * The course packages the user bought (coursePackage/queryMyClassPackage), paged with
 * pull-to-refresh and load-more. A tap opens the package.
 */
public class MyCoursePackageActivity extends BaseActivity {

    /**
     * Rows per request. A page of exactly this many rows is also the sign that another page may
     * follow.
     */
    private static final int PAGE_SIZE = 20;

    private NetManager mNetManager;
    private SmartRefreshLayout swipeToLoadLayout;
    private RecyclerView mRecyclerView;
    private EmptyHintView mEmptyView;
    private PackageAdapter mAdapter;
    /**
     * The next page to request, shared by refresh, load-more and setData. It starts at 1 and
     * advances only in setData.
     */
    private int mNextRequestPage = 1;

    @Override
    protected void createComponent() {
        super.createComponent();
        mNetManager = ((YunApplation) getApplication()).getAppComponent().getNetManager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_course);
        // The title view id is taken from the org.brtc R class.
        TextView title = findViewById(org.brtc.R.id.title);
        title.setText(R.string.my_coursepackage);
        Button back = findViewById(R.id.toolbar_left);
        Drawable leftDrawable = DrawableUtils.tintDrawable(CommonUtil.getDrawable(R.mipmap.fanhui),
                ColorStateList.valueOf(CommonUtil.getColor(R.color.navigation_title_color)));
        // setCompoundDrawables draws with the drawable's bounds, so without this the tinted back
        // icon would have zero size.
        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
        back.setCompoundDrawables(leftDrawable, null, null, null);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The shared layout's right toolbar button has no use here.
        findViewById(R.id.toolbar_right).setVisibility(View.GONE);

        swipeToLoadLayout = findViewById(R.id.swipeToLoadLayout);
        mRecyclerView = findViewById(R.id.swipe_target);
        mEmptyView = findViewById(R.id.my_course_empty);
        mAdapter = new PackageAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(CommonUtil.getColor(R.color.gray_five))
                .size(1)
                .build());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CoursePackageNewBean item = mAdapter.getItem(position);
                // Guards against a position that has no item.
                if (item != null) {
                    ModeController.startCoursePackageActivity(MyCoursePackageActivity.this, item.getId());
                }
            }
        });
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The reset must come before load so the refresh asks for page 1.
                mNextRequestPage = 1;
                load(true, false);
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more leaves the counter alone and asks for the page the last successful
                // setData left in it.
                load(false, false);
            }
        });
        // The first load passes true as the subscriber's progress flag; refresh and load-more pass
        // false.
        load(true, true);
    }

    private void load(final boolean isRefresh, boolean showProgress) {
        JsonObject params = BasicBean.newInstance(this);
        params.addProperty("token", Setting.getInstance(this).getToken());
        params.addProperty("userId", Setting.getInstance(this).getUserId());
        params.addProperty("page", mNextRequestPage);
        params.addProperty("pageSize", PAGE_SIZE);
        mNetManager.getApiDataFirstNet("coursePackage/queryMyClassPackage", params)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(this, showProgress) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        // A reply arriving after the screen began finishing is dropped.
                        if (isFinishing()) {
                            return;
                        }
                        // Only the animation for the kind of request that was made is ended.
                        if (isRefresh) {
                            swipeToLoadLayout.finishRefresh();
                        } else {
                            swipeToLoadLayout.finishLoadMore();
                        }
                        YunduoApiListResult<CoursePackageNewBean> result = JsonUtil.json2Bean(response.body(),
                                new TypeToken<YunduoApiListResult<CoursePackageNewBean>>() {
                                });
                        if (result == null) {
                            noticeError(NET_ERROR);
                        } else if (result.getFlag() == 0) {
                            setData(isRefresh, result.getData());
                        } else {
                            noticeError(result.getMsg());
                            // After a server error no further pages are offered until the next
                            // successful page turns load-more back on.
                            swipeToLoadLayout.setEnableLoadMore(false);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        // isRefresh is not checked here, so both animations are stopped, and then
                        // the base error handling runs.
                        if (!isFinishing()) {
                            swipeToLoadLayout.finishRefresh();
                            swipeToLoadLayout.finishLoadMore();
                            super.onHandleError(e);
                        }
                    }
                });
    }

    private void setData(boolean isRefresh, List<CoursePackageNewBean> data) {
        // Advances after every successful page, even an empty one. For example, refresh loads page
        // 1 and leaves 2; a load-more then loads page 2 and leaves 3.
        mNextRequestPage++;
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            // A refresh replaces all rows, even with a null or empty list.
            mAdapter.setNewData(data);
            if (size == 0) {
                mEmptyView.setHintContent("暂无课程包");
            }
            // The empty hint is only updated on refresh; an empty load-more page keeps the rows
            // already shown.
            mEmptyView.setVisibility(size == 0 ? View.VISIBLE : View.GONE);
        } else if (size > 0) {
            mAdapter.addData(data);
        }
        // For example, a page of 20 rows keeps load-more on, while 7 rows turn it off. A full last
        // page is followed by one empty request that turns it off.
        swipeToLoadLayout.setEnableLoadMore(size >= PAGE_SIZE);
    }

    /** Name, description and price of a package. */
    private static class PackageAdapter extends BaseQuickAdapter<CoursePackageNewBean, BaseViewHolder> {

        PackageAdapter() {
            // Reuses the favourite-item row layout.
            super(R.layout.item_favorite);
        }

        @Override
        protected void convert(BaseViewHolder helper, CoursePackageNewBean item) {
            // Every row shows the same default cover.
            helper.setImageResource(R.id.favorite_cover, R.mipmap.img_default);
            helper.setText(R.id.favorite_title, item.getName() == null ? "" : item.getName());
            helper.setText(R.id.favorite_desc, item.getDescription() == null ? "" : item.getDescription());
            TextView price = helper.getView(R.id.favorite_price);
            // A real price at or below zero shows as free in the free colour; otherwise it is
            // converted with covertYuanToString and shown after the yuan sign.
            if (item.getRealPrice() <= 0) {
                price.setText("免费");
                price.setTextColor(CommonUtil.getColor(R.color.free_color));
            } else {
                price.setText("￥" + CommonUtil.covertYuanToString(item.getRealPrice()));
                price.setTextColor(CommonUtil.getColor(R.color.price_color));
            }
        }
    }
}
