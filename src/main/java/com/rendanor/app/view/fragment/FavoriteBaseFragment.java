package com.rendanor.app.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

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
import com.rendanor.app.view.activity.BaseActivity;
import com.rendanor.app.view.fragment.base.BaseFragment;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.subsciber.BaseSubscriber;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.view.widget.EmptyHintView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.Observable;

/**
 * One tab of FavoriteActivity: the user's favourites of one kind as a paged list (pull-to-refresh,
 * load-more). In edit mode (option(), or a long press on a row) every row shows a check box; rows
 * can be checked one by one or all at once (choseAll) and the checked ones removed from the
 * favourites (deleteAll). Each change of mode or selection is reported to the activity through
 * CallBack, which keeps its toolbar and bottom bar in step.
 *
 * @param <T> the row type the subclass loads
 */
public abstract class FavoriteBaseFragment<T> extends BaseFragment {

    /** The kind of favourites a tab shows. */
    public enum Mode {
        MODE_COURSE, MODE_COURSE_PACKAGE
    }

    /** Reports of a tab to its activity. */
    public interface CallBack {
        /** The checked favourites were removed and the tab is back in normal mode. */
        void delectCallBack(Mode mode);

        /** The tab switched mode (STATUS_NORMAL or STATUS_EDIT). */
        void optionCallBack(Mode mode, int status, boolean isAllChecked);

        /** Whether all rows are now checked. */
        void checkAllCallBack(Mode mode, boolean isAllChecked);
    }

    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_EDIT = 1;
    protected static final int PAGE_SIZE = 20;

    /** Whether every row is checked. */
    public boolean checkAllStatus;

    protected BaseActivity mActivity;
    protected Mode mMode;
    protected NetManager mNetManager;
    protected DaoSession mDaoSession;
    protected CallBack mCallBack;

    private int mStatus = STATUS_NORMAL;
    private final Set<Long> mCheckedIds = new HashSet<>();
    private int mNextRequestPage = 1;

    private SmartRefreshLayout swipeToLoadLayout;
    private RecyclerView mRecyclerView;
    private EmptyHintView mEmptyView;
    protected FavoriteAdapter mAdapter;

    /** Hands the fragment what it works with; called by the subclasses' newInstance. */
    protected void init(BaseActivity activity, Mode mode, NetManager netManager, DaoSession daoSession, CallBack callBack) {
        this.mActivity = activity;
        this.mMode = mode;
        this.mNetManager = netManager;
        this.mDaoSession = daoSession;
        this.mCallBack = callBack;
    }

    // ---------------------------------------------------------------- what a kind supplies

    /** Path of the list request. */
    protected abstract String listPath();

    /** Parses one page of the list; null when the body does not parse. */
    protected abstract PageResult<T> parsePage(String body);

    /** Id of a row, used to keep the check marks. */
    protected abstract long idOf(T item);

    /** Draws a row (the check box is handled here). */
    protected abstract void bindItem(BaseViewHolder helper, T item);

    /** Opens the favourite's detail page. */
    protected abstract void openItem(T item);

    /** Request(s) that remove the given favourites; every response body is a {flag, msg} object. */
    protected abstract Observable<Response<String>> deleteRequest(List<T> items);

    /** flag, msg and data list of one page. */
    protected static class PageResult<T> {
        final int flag;
        final String msg;
        final List<T> data;

        public PageResult(int flag, String msg, List<T> data) {
            this.flag = flag;
            this.msg = msg;
            this.data = data;
        }
    }

    /** token and userId, which every favourites request carries. */
    protected JsonObject userParams() {
        JsonObject params = BasicBean.newInstance(YunApplation.context);
        params.addProperty("token", Setting.getInstance(YunApplation.context).getToken());
        params.addProperty("userId", Setting.getInstance(YunApplation.context).getUserId());
        return params;
    }

    // ---------------------------------------------------------------- view

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_news);
        if (mNetManager == null || mDaoSession == null) {
            // Rebuilt by the system without newInstance: take the application's.
            mNetManager = ((YunApplation) getActivity().getApplication()).getAppComponent().getNetManager();
            mDaoSession = ((YunApplation) getActivity().getApplication()).getAppComponent().getDaoSession();
        }
        swipeToLoadLayout = mContentView.findViewById(R.id.swipeToLoadLayout);
        mRecyclerView = mContentView.findViewById(R.id.swipe_target);
        mEmptyView = mContentView.findViewById(R.id.my_favorite_empty);
        mAdapter = new FavoriteAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void setListener() {
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh(false);
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadPage(false, false);
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                T item = mAdapter.getItem(position);
                if (item == null) {
                    return;
                }
                if (mStatus == STATUS_EDIT) {
                    toggle(item);
                } else {
                    openItem(item);
                }
            }
        });
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                T item = mAdapter.getItem(position);
                if (item == null || mStatus == STATUS_EDIT) {
                    return false;
                }
                option();
                toggle(item);
                return true;
            }
        });
    }

    @Override
    public void onFirstUserVisible(boolean isFirstVisible) {
        refresh(true);
    }

    // ---------------------------------------------------------------- list

    private void refresh(boolean showProgress) {
        mNextRequestPage = 1;
        loadPage(true, showProgress);
    }

    private void loadPage(final boolean isRefresh, boolean showProgress) {
        JsonObject params = userParams();
        params.addProperty("page", mNextRequestPage);
        params.addProperty("pageSize", PAGE_SIZE);
        mNetManager.getApiDataFirstNet(listPath(), params)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(this, showProgress) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        if (!isAdded()) {
                            return;
                        }
                        finishLoading(isRefresh);
                        PageResult<T> page = parsePage(response.body());
                        if (page == null) {
                            noticeError(NET_ERROR);
                        } else if (page.flag == 0) {
                            setData(isRefresh, page.data);
                        } else {
                            noticeError(page.msg);
                            swipeToLoadLayout.setEnableLoadMore(false);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        if (isAdded()) {
                            finishLoading(isRefresh);
                            super.onHandleError(e);
                        }
                    }
                });
    }

    private void finishLoading(boolean isRefresh) {
        if (isRefresh) {
            swipeToLoadLayout.finishRefresh();
        } else {
            swipeToLoadLayout.finishLoadMore();
        }
    }

    private void setData(boolean isRefresh, List<T> data) {
        mNextRequestPage++;
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            mCheckedIds.clear();
            mAdapter.setNewData(data == null ? new ArrayList<T>() : new ArrayList<>(data));
            boolean empty = size == 0;
            if (empty) {
                mEmptyView.setHintContent("暂无收藏");
            }
            mEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
            mRecyclerView.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
        } else if (size > 0) {
            mAdapter.addData(data);
        }
        swipeToLoadLayout.setEnableLoadMore(size >= PAGE_SIZE);
        updateCheckAll();
    }

    // ---------------------------------------------------------------- edit mode

    /** STATUS_NORMAL or STATUS_EDIT. */
    public int getStatus() {
        return mStatus;
    }

    /** Switches between normal and edit mode; leaving edit mode drops the check marks. */
    public void option() {
        mStatus = mStatus == STATUS_NORMAL ? STATUS_EDIT : STATUS_NORMAL;
        if (mStatus == STATUS_NORMAL) {
            mCheckedIds.clear();
        }
        checkAllStatus = isAllChecked();
        mAdapter.notifyDataSetChanged();
        if (mCallBack != null) {
            mCallBack.optionCallBack(mMode, mStatus, checkAllStatus);
        }
    }

    /** Checks every row, or unchecks them all when all are checked already. */
    public void choseAll() {
        if (isAllChecked()) {
            mCheckedIds.clear();
        } else {
            for (T item : mAdapter.getData()) {
                mCheckedIds.add(idOf(item));
            }
        }
        mAdapter.notifyDataSetChanged();
        updateCheckAll();
    }

    /** Removes the checked favourites, then reloads the list in normal mode. */
    public void deleteAll() {
        final List<T> checked = new ArrayList<>();
        for (T item : mAdapter.getData()) {
            if (mCheckedIds.contains(idOf(item))) {
                checked.add(item);
            }
        }
        if (checked.isEmpty()) {
            noticeError("请选择要删除的内容");
            return;
        }
        getIProgressDialog().show();
        deleteRequest(checked).subscribe(new BaseSubscriber<Response<String>>() {
            private String failure;

            @Override
            protected void onHandleSuccess(Response<String> response) {
                JsonObject result = JsonUtil.json2Bean(response.body(), new TypeToken<JsonObject>() {
                });
                if (result == null || !result.has("flag") || result.get("flag").getAsInt() != 0) {
                    failure = result != null && result.has("msg") && !result.get("msg").isJsonNull()
                            ? result.get("msg").getAsString() : "删除失败";
                }
            }

            @Override
            protected void onHandleError(Throwable e) {
                super.onHandleError(e);
                finish(YunduoProgressSubscriber.NET_ERROR);
            }

            @Override
            protected void onHandleComplete() {
                finish(failure);
            }

            private void finish(String error) {
                if (!isAdded()) {
                    return;
                }
                getIProgressDialog().dismiss();
                if (error != null) {
                    noticeError(error);
                } else {
                    noticeError("删除成功");
                }
                mStatus = STATUS_NORMAL;
                mCheckedIds.clear();
                checkAllStatus = false;
                if (mCallBack != null) {
                    mCallBack.delectCallBack(mMode);
                }
                refresh(false);
            }
        });
    }

    private void toggle(T item) {
        long id = idOf(item);
        if (!mCheckedIds.remove(id)) {
            mCheckedIds.add(id);
        }
        mAdapter.notifyDataSetChanged();
        updateCheckAll();
    }

    private boolean isAllChecked() {
        List<T> data = mAdapter.getData();
        if (CheckUtil.isEmpty(data)) {
            return false;
        }
        for (T item : data) {
            if (!mCheckedIds.contains(idOf(item))) {
                return false;
            }
        }
        return true;
    }

    private void updateCheckAll() {
        boolean all = isAllChecked();
        if (all != checkAllStatus) {
            checkAllStatus = all;
            if (mCallBack != null) {
                mCallBack.checkAllCallBack(mMode, all);
            }
        }
    }

    /** Rows with a check box that shows in edit mode. */
    protected class FavoriteAdapter extends BaseQuickAdapter<T, BaseViewHolder> {

        FavoriteAdapter() {
            super(R.layout.item_favorite);
        }

        @Override
        protected void convert(BaseViewHolder helper, T item) {
            CheckBox check = helper.getView(R.id.favorite_check);
            check.setVisibility(mStatus == STATUS_EDIT ? View.VISIBLE : View.GONE);
            check.setChecked(mCheckedIds.contains(idOf(item)));
            bindItem(helper, item);
        }
    }
}
