/*
 * Keeps the course list's request filters in a JsonObject owned by CoursePresenter (mParams) and
 * edits it in place. initView creates the object, then applies the static starting category and
 * the first sort entry to it. onFirstUserVisible asks for the categories and the first page.
 * Drop-down taps reach onFilterItemClick, which rewrites the filter fields and refreshes from page
 * 1. mCourseTypeBean is static, so the category chosen here is also what the next instance of this
 * fragment opens with.
 */
package com.rendanor.app.view.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aozhuo.edu.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.rendanor.app.view.activity.CourseActivity;
import com.rendanor.app.view.fragment.base.BaseFragment;
import com.rendanor.app.view.fragment.component.CourseComponent;
import com.rendanor.app.view.fragment.module.CourseModule;
import com.rendanor.app.view.fragment.presenter.CoursePresenter;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.config.GlideApp;
import com.dravadex.yunduoketang.data.ModeController;
import com.dravadex.yunduoketang.database.bean.CourseList;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.bean.CourseNewBean;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.view.adapter.CourseSortAdapter;
import com.dravadex.yunduoketang.view.bean.CourseTypeBean;
import com.dravadex.yunduoketang.view.widget.EmptyHintView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Course list (course/queryCourseNew) with a filter bar: a category drop-down (top-level
 * categories and their sub-categories) and a sort drop-down (热度/综合/价格最低/价格最高). The
 * list pages with pull-to-refresh and load-more through CoursePresenter, whose request parameters
 * (mParams) this fragment keeps. A category handed over in mCourseTypeBean (for example from the
 * home page) is applied when the list opens. Hosted by CourseActivity, whose component injects the
 * presenter and the two drop-down adapters.
 */
public class CourseFragment extends BaseFragment {

    /** Category to open the list with; null for all courses. */
    public static CourseTypeBean mCourseTypeBean;

    /**
     * Argument key under which newInstance stores the toolbar title.
     */
    private static final String KEY_TITLE = "homeTabTitle";
    /** cusorder values of the sort entries. */
    private static final int SORT_HOT = 4;
    /**
     * SORT_DEFAULT, SORT_PRICE_LOW and SORT_PRICE_HIGH go to the server unchanged as cusorder 1, 2
     * and 3.
     */
    private static final int SORT_DEFAULT = 1;
    private static final int SORT_PRICE_LOW = 2;
    private static final int SORT_PRICE_HIGH = 3;
    /** Parent id given to the sort entries, so they never match a category. */
    private static final long SORT_PARENT = -2;

    /**
     * Its mParams is created and then edited by this fragment; refresh and loadMore send it.
     */
    @Inject
    public CoursePresenter mCoursePresenter;
    @Inject
    @Named("sort")
    public CourseSortAdapter mSortAdapter;
    @Inject
    @Named("type")
    public CourseSortAdapter mTypeAdapter;

    public SmartRefreshLayout swipeToLoadLayout;
    public BaseQuickAdapter<CourseNewBean, BaseViewHolder> mCourseListAdapter;

    private CourseComponent mCourseComponent;
    private Button mBack;
    private TextView mTitle;
    private TextView mTypeTab;
    private TextView mSortTab;
    private View mFilterPart;
    private RecyclerView mFilterList;
    private RecyclerView mCourseList;
    private EmptyHintView mEmptyView;

    /**
     * The title goes into the arguments Bundle so it is still there after the system recreates the
     * fragment.
     */
    public static CourseFragment newInstance(String title) {
        CourseFragment fragment = new CourseFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    /** The toolbar's back button, hidden until the host shows it. */
    public Button getMBack() {
        return mBack;
    }

    @Override
    protected void onCreateComponent() {
        super.onCreateComponent();
        // The host must be CourseActivity; its component fills mCoursePresenter and both adapters.
        mCourseComponent = ((CourseActivity) getActivity()).getComponent().plus(new CourseModule(this));
        mCourseComponent.inject(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_course);
        mBack = mContentView.findViewById(R.id.toolbar_back);
        mTitle = mContentView.findViewById(org.brtc.R.id.title);
        mTypeTab = mContentView.findViewById(R.id.course_filter_type);
        mSortTab = mContentView.findViewById(R.id.course_filter_sort);
        mFilterPart = mContentView.findViewById(R.id.course_filter_part);
        mFilterList = mContentView.findViewById(R.id.course_filter_list);
        mCourseList = mContentView.findViewById(R.id.swipe_target);
        swipeToLoadLayout = mContentView.findViewById(R.id.swipeToLoadLayout);
        mEmptyView = mContentView.findViewById(R.id.my_course_empty);

        // A missing or empty title falls back to the course string resource.
        String title = getArguments() == null ? null : getArguments().getString(KEY_TITLE);
        mTitle.setText(CheckUtil.isEmpty(title) ? getString(R.string.course) : title);

        mCourseListAdapter = new CourseListAdapter();
        mCourseList.setLayoutManager(new LinearLayoutManager(context));
        mCourseList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mCourseList.setAdapter(mCourseListAdapter);

        mFilterList.setLayoutManager(new LinearLayoutManager(context));
        mFilterList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The first sort entry (热度, cusorder 4) starts out checked, so the first request is sorted
        // by it.
        mSortAdapter.setNewData(sortEntries());
        mSortAdapter.setChecked(mSortAdapter.getData().get(0));
        // The category drop-down stays empty until setTypeDatas receives the categories.
        mTypeAdapter.setNewData(new ArrayList<CourseTypeBean>());

        // Must run before applyType and applySort, because both write into
        // mCoursePresenter.mParams; set after them, the new object would lose their filters.
        mCoursePresenter.mParams = baseParams();
        // A null static value applies "全部", so the list opens unfiltered.
        applyType(mCourseTypeBean);
        applySort(mSortAdapter.getChecked());
    }

    @Override
    protected void setListener() {
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mCoursePresenter.refresh();
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mCoursePresenter.loadMore();
            }
        });
        // Each tab opens its own drop-down; tapping the same tab again closes it (see
        // toggleFilter).
        mTypeTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFilter(mTypeAdapter);
            }
        });
        mSortTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFilter(mSortAdapter);
            }
        });
        // A tap on the filter panel itself closes the drop-down without changing any filter.
        mFilterPart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideFilter();
            }
        });
        mCourseListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CourseNewBean course = mCourseListAdapter.getItem(position);
                if (course == null) {
                    return;
                }
                // Only live courses that are not mixed open the live detail page; mixed live
                // courses and all others open the ordinary course detail page.
                if (course.getLiveFlag() == 1 && !course.isMix()) {
                    ModeController.startLiveCourseDetailActivity(context, 0, course.getClassTypeId());
                } else {
                    ModeController.startCourseDetailActivity(context, 0, course.getClassTypeId());
                }
            }
        });
    }

    @Override
    public void onFirstUserVisible(boolean isFirstVisible) {
        // The category request and the first page request are started together, and a progress
        // dialog is shown for the list load.
        mCoursePresenter.getCourseTypeData();
        getIProgressDialog().show();
        mCoursePresenter.refresh();
    }

    /** Request fields every page of the list carries; CoursePresenter adds page and pageSize. */
    private JsonObject baseParams() {
        // Filter fields are added later by applyType and applySort, and paging fields by the
        // presenter.
        JsonObject params = BasicBean.newInstance(YunApplation.context);
        params.addProperty("token", Setting.getInstance(YunApplation.context).getToken());
        params.addProperty("schoolId", Setting.getInstance(YunApplation.context).getSchoolId());
        return params;
    }

    private List<CourseTypeBean> sortEntries() {
        List<CourseTypeBean> entries = new ArrayList<>();
        // The order of entries here is the drop-down's order, and the first one is the default
        // sort.
        entries.add(new CourseTypeBean(SORT_HOT, "热度排序", SORT_PARENT));
        entries.add(new CourseTypeBean(SORT_DEFAULT, "综合排序", SORT_PARENT));
        entries.add(new CourseTypeBean(SORT_PRICE_LOW, "价格最低", SORT_PARENT));
        entries.add(new CourseTypeBean(SORT_PRICE_HIGH, "价格最高", SORT_PARENT));
        return entries;
    }

    /**
     * Shows the categories from system/queryConfigItem in the category drop-down: each top-level
     * category followed by its sub-categories. The current category stays checked.
     */
    public void setTypeDatas(ArrayList<CourseList> courseTypes) {
        // Returns quietly when the adapter has not been injected yet.
        if (mTypeAdapter == null) {
            return;
        }
        ArrayList<CourseTypeBean> tree = mCoursePresenter.mCourseManager.getTypeData(courseTypes);
        List<CourseTypeBean> rows = new ArrayList<>();
        for (CourseTypeBean parent : tree) {
            rows.add(parent);
            for (CourseTypeBean child : parent.getChildren()) {
                // Children with an id of 0 or below are left out.
                if (child.getId() > 0) {
                    // The four-space prefix indents sub-categories under their parent; applyType
                    // trims it again before showing the name. The copy keeps the child's parentId,
                    // which is how applyType recognises it as a sub-category.
                    rows.add(new CourseTypeBean(child.getId(), "    " + child.getItemName(), child.getParentId()));
                }
            }
        }
        mTypeAdapter.setNewData(rows);
        // The current category stays checked; without one, the first row is checked.
        CourseTypeBean current = mCourseTypeBean;
        if (current == null && !rows.isEmpty()) {
            current = rows.get(0);
        }
        mTypeAdapter.setChecked(current);
    }

    /**
     * Called by a drop-down adapter when an entry is tapped: applies it to the list's filter,
     * closes the drop-down and reloads the list from page 1.
     */
    public void onFilterItemClick(CourseSortAdapter adapter, CourseTypeBean item) {
        // Compared by instance: anything other than the category adapter is treated as the sort
        // drop-down.
        if (adapter == mTypeAdapter) {
            applyType(item);
        } else {
            applySort(item);
        }
        hideFilter();
        getIProgressDialog().show();
        mCoursePresenter.refresh();
    }

    /**
     * A top-level category filters by itemOneId, a sub-category by its parent (itemOneId) and
     * itself (itemSecondId); null or "all" (id -1) removes both filters.
     */
    private void applyType(CourseTypeBean type) {
        JsonObject params = mCoursePresenter.mParams;
        // Both fields are removed first so that no stale value survives a change. For example,
        // sub-category 12 under 3 sends itemOneId 3 and itemSecondId 12; choosing top-level 5
        // afterwards sends only itemOneId 5.
        params.remove("itemOneId");
        params.remove("itemSecondId");
        if (type == null || type.getId() <= 0) {
            // Clearing the static value also makes the next instance open with all courses.
            mCourseTypeBean = null;
            mTypeTab.setText("全部");
            return;
        }
        // The trim removes the indent added in setTypeDatas, so the tab shows the plain name.
        mCourseTypeBean = new CourseTypeBean(type.getId(), type.getItemName().trim(), type.getParentId());
        if (type.getParentId() > 0) {
            params.addProperty("itemOneId", type.getParentId());
            params.addProperty("itemSecondId", type.getId());
        } else {
            params.addProperty("itemOneId", type.getId());
        }
        mTypeTab.setText(mCourseTypeBean.getItemName());
    }

    private void applySort(CourseTypeBean sort) {
        if (sort == null) {
            return;
        }
        // Gson's addProperty replaces the previous cusorder. For example, choosing 价格最低 sends
        // cusorder 2.
        mCoursePresenter.mParams.addProperty("cusorder", sort.getId());
        mSortTab.setText(sort.getItemName());
    }

    private void toggleFilter(CourseSortAdapter adapter) {
        // A tap on the other tab while the panel is open just swaps the adapter shown in the
        // panel.
        if (mFilterPart.getVisibility() == View.VISIBLE && mFilterList.getAdapter() == adapter) {
            hideFilter();
            return;
        }
        mFilterList.setAdapter(adapter);
        mFilterPart.setVisibility(View.VISIBLE);
    }

    private void hideFilter() {
        mFilterPart.setVisibility(View.GONE);
    }

    public void showEmptyHintView() {
        mEmptyView.setHintContent("暂无课程.");
        mEmptyView.setVisibility(View.VISIBLE);
        // INVISIBLE hides the list but keeps its place in the layout.
        mCourseList.setVisibility(View.INVISIBLE);
    }

    public void showCourseView() {
        mEmptyView.setVisibility(View.GONE);
        mCourseList.setVisibility(View.VISIBLE);
    }

    /**
     * One course card: cover, title, kind, enrolment, price (免费 at 0) and the struck-out original
     * price when it is higher.
     */
    private static class CourseListAdapter extends BaseQuickAdapter<CourseNewBean, BaseViewHolder> {

        CourseListAdapter() {
            // Reuses the home-page course card layout.
            super(R.layout.xr_home_course_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, CourseNewBean item) {
            ImageView cover = helper.getView(R.id.xr_course_icon);
            GlideApp.with(mContext).load(CommonUtil.getImageUrl(item.getCover()))
                    .placeholder(R.mipmap.img_default)
                    .error(R.mipmap.img_default)
                    .into(cover);
            helper.setText(R.id.xr_tv_home_course_title, item.getName() == null ? "" : item.getName());
            // The card's type label is hidden; the course's typeName is written into the content
            // field instead.
            helper.setGone(R.id.xr_tv_home_course_type, false);
            helper.setText(R.id.xr_tv_home_course_content, item.getTypeName());
            // The lesson count shows only when it is positive and is left blank otherwise.
            helper.setText(R.id.xr_tv_home_course_hours, item.getCountLesson() > 0 ? item.getCountLesson() + "课时" : "");
            helper.setText(R.id.xr_tv_home_course_people, String.format("%d人已抢", item.getBuyNum()));
            TextView price = helper.getView(R.id.xr_tv_home_course_money);
            TextView oldPrice = helper.getView(R.id.xr_tv_home_course_old_money);
            // A realPrice of 0 or below shows 免费 in the free colour instead of an amount.
            if (item.getRealPrice() <= 0) {
                price.setText("免费");
                price.setTextColor(CommonUtil.getColor(R.color.free_color));
            } else {
                price.setText("￥" + CommonUtil.covertYuanToString(item.getRealPrice()));
                price.setTextColor(CommonUtil.getColor(R.color.price_color));
            }
            // The struck-out original price shows only when it is strictly higher than the real
            // price. setFlags replaces all of the paint's flags with strike-through and
            // anti-alias.
            if (item.getOriginalPrice() > item.getRealPrice()) {
                oldPrice.setVisibility(View.VISIBLE);
                oldPrice.setText("￥" + CommonUtil.covertYuanToString(item.getOriginalPrice()));
                oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            } else {
                oldPrice.setVisibility(View.GONE);
            }
        }
    }
}
