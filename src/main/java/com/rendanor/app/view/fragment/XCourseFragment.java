/*
 * Shows a filterable, paged course list: filter options load once from "system/queryConfigItem",
 * and each filter, sort or keyword change re-queries "course/queryCourseNew" from page one. The
 * three CourseTypeView headers open one shared drop-down panel, recycler_type, and fill it with
 * the type, level or sort option list. Picking an option records it in mTypeItem, mLevelItem or
 * mSortItem, which getNetParams turns into request fields. An EventBus event can preselect a
 * category or set a keyword from elsewhere; pull-to-refresh and load-more move mNextRequestPage
 * through setData.
 */
package com.rendanor.app.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.aozhuo.edu.R;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.rendanor.app.view.activity.XrSearchCourseTypeActivity;
import com.rendanor.app.view.activity.component.NetParams;
import com.rendanor.app.view.activity.course.CourseTypeView;
import com.rendanor.app.view.fragment.base.BaseFragment;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.data.ModeController;
import com.dravadex.yunduoketang.database.bean.CourseList;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiListResult;
import com.dravadex.yunduoketang.net.response.bean.CourseBean;
import com.dravadex.yunduoketang.net.response.bean.SubjectResponse;
import com.dravadex.yunduoketang.net.subsciber.BaseSubscriber;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.util.ToastUtil;
import com.dravadex.yunduoketang.view.adapter.XCourseTypeAdapter;
import com.dravadex.yunduoketang.view.adapter.XrCourseAdapter;
import com.dravadex.yunduoketang.view.bean.CourseTypeBean;
import com.dravadex.yunduoketang.view.bean.XCourseTypeBean;
import com.dravadex.yunduoketang.view.event.XCourseListChangeEvent;
import com.dravadex.yunduoketang.view.widget.EmptyHintView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XCourseFragment extends BaseFragment {

    /**
     * Page length sent with each list request; a reply shorter than this turns load-more off in
     * setData.
     */
    private static final int PAGE_SIZE = 20;

    @BindView(R.id.swipe_target)
    RecyclerView mCourseList;

    @BindView(R.id.ctv_type)
    CourseTypeView ctv_type;

    @BindView(R.id.ctv_level)
    CourseTypeView ctv_level;

    @BindView(R.id.ctv_sort)
    CourseTypeView ctv_sort;

    @BindView(R.id.recycler_type)
    RecyclerView recycler_type;

    @BindView(R.id.iv_clear)
    ImageView iv_clear;

    @BindView(R.id.tv_search_content)
    TextView tv_search_content;

    @BindView(R.id.ll_type_part)
    LinearLayout ll_type_part;

    @BindView(R.id.swipeToLoadLayout)
    SmartRefreshLayout swipeToLoadLayout;

    @BindView(R.id.my_favorite_empty)
    EmptyHintView emptyView;

    /**
     * Shared by all three drop-downs: loadTypeData swaps in whichever option list was opened, so
     * the panel shows one list at a time.
     */
    private XCourseTypeAdapter mXcourseTypeAdapter;
    private BaseQuickAdapter<CourseBean, BaseViewHolder> mCourseListAdapter;
    NetManager mNetManager;
    /**
     * Page to send in the next list request; refresh resets it to 1 and every setData call moves
     * it forward by one.
     */
    private int mNextRequestPage = 1;

    public static XCourseFragment newInstance(String searchId) {
        return new XCourseFragment();
    }

    /**
     * Category tree built by convertData, with children on each entry; stays null until the
     * category request succeeds, and courseSchoolChanged ignores events until then.
     */
    private ArrayList<CourseTypeBean> mCourseTypeList;
    /**
     * Current filter choices; a null or non-positive value leaves that filter out of the request
     * (see addParams).
     */
    private XCourseTypeBean mTypeItem;
    private XCourseTypeBean mLevelItem;
    private XCourseTypeBean mSortItem;
    private List<XCourseTypeBean> mSortList = new ArrayList<>();
    private List<XCourseTypeBean> mTypeList = new ArrayList<>();
    private List<XCourseTypeBean> mLevelList = new ArrayList<>();
    private String mSearchKeyword;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_course_x);
        ButterKnife.bind(this, mContentView);
        // The network manager is taken from the host activity only when it implements NetParams;
        // every request below goes through it.
        if (getActivity() instanceof NetParams) {
            mNetManager = ((NetParams) getActivity()).getNetManager();
        }

        // Starts the category request at once; the course list itself is first loaded in
        // onFirstUserVisible.
        getCourseTypeData();
        mCourseListAdapter = new XrCourseAdapter();
        mCourseList.setAdapter(mCourseListAdapter);
        mCourseList.setLayoutManager(new LinearLayoutManager(getContext()));
        mCourseList.setOverScrollMode(View.OVER_SCROLL_NEVER);

        setSortList();
        // setSortList must run first so the first sort option is the default, and the first list
        // request already sends cusorder 4.
        mSortItem = mSortList.get(0);

        recycler_type.setLayoutManager(new LinearLayoutManager(context));
        recycler_type.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mXcourseTypeAdapter = new XCourseTypeAdapter();
        recycler_type.setAdapter(mXcourseTypeAdapter);
    }

    @Override
    protected void setListener() {
        // Opens a course's detail screen: live courses that are not mixed go to the live detail
        // screen, all others to the standard one, both keyed by class type id.
        mCourseList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<CourseBean> data = adapter.getData();
                if (CheckUtil.isNotEmpty(data)) {
                    CourseBean courseBean = data.get(position);
                    if (CheckUtil.isEmpty(courseBean)) {
                        return;
                    }

                    if (courseBean.getLiveFlag() == 1 && !courseBean.isMix()) {
                        ModeController.startLiveCourseDetailActivity(context, 0, courseBean.getClassTypeId());
                    } else {
                        ModeController.startCourseDetailActivity(context, 0, courseBean.getClassTypeId());
                    }
                }
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(v -> loadMore());

        swipeToLoadLayout.setOnRefreshListener(v -> {
            refresh();
        });

        // Choosing an option applies it and reloads from page one; the panel closes even when the
        // item is not an XCourseTypeBean.
        mXcourseTypeAdapter.setOnItemClickListener((adapter, view, position) -> {
            Object item = adapter.getItem(position);
            if (item instanceof XCourseTypeBean) {
                XCourseTypeBean itemBean = (XCourseTypeBean) item;
                setSelectedItem(itemBean);
                refresh();
            }

            hideTypeView();
        });
    }

    /**
     * The clear icon is shown only while there is a keyword to clear.
     */
    private void initSearchView(String keyword) {
        tv_search_content.setText(keyword);
        iv_clear.setVisibility(CheckUtil.isEmpty(keyword) ?  View.GONE : View.VISIBLE);
    }

    @Override
    public void onFirstUserVisible(boolean isVisibleToUser) {
        refresh();
    }

    /**
     * Dispatches on the option's params key: "cusorder" sets the sort, "itemOneId" the top
     * category, "itemSecondId" the sub-category; any other key changes nothing.
     */
    private void setSelectedItem(XCourseTypeBean item) {
        String params = item.getParams();
        if (params.equals("cusorder")) {
            ctv_sort.setText(item.getTitle());
            mSortItem = item;
            updateSelectedItem(item.getValue(), mSortList);

        } else if (params.equals("itemOneId")) {
            ctv_type.setText(item.getTitle());
            mTypeItem = item;
            // A new top category drops the old sub-category, so no stale itemSecondId is sent, and
            // puts the level header back to its default label.
            mLevelItem = null;
            ctv_level.setText(context.getString(R.string.xr_course_type_level));

            // Refills the level options with the chosen category's children, each turned into an
            // "itemSecondId" option; if no category id matches, the previous level options stay.
            if (mCourseTypeList != null) {
                for (CourseTypeBean courseTypeBean : mCourseTypeList) {
                    if (courseTypeBean.getId() == item.getValue()) {
                        List<CourseTypeBean> children = courseTypeBean.getChildren();
                        mLevelList.clear();
                        for (CourseTypeBean child : children) {
                            mLevelList.add(new XCourseTypeBean(child.getItemName(), "itemSecondId", child.getId()));
                        }
                        break;
                    }
                }
            }

            updateSelectedItem(item.getValue(), mTypeList);
        } else if (params.equals("itemSecondId")) {
            ctv_level.setText(item.getTitle());
            mLevelItem = item;

            updateSelectedItem(item.getValue(), mLevelList);
        }
    }

    /**
     * Leaves exactly the options whose value equals the chosen value checked; for example choosing
     * sort 2 unchecks the entries with values 4, 1 and 3.
     */
    private void updateSelectedItem(long value, List<XCourseTypeBean> list) {

        for (XCourseTypeBean typeBean : list) {
            if (value == typeBean.getValue()) {
                typeBean.setChecked(true);
            } else {
                typeBean.setChecked(false);
            }
        }
    }

    private void getCourseTypeData() {
        JsonObject jsonObject = BasicBean.newInstance(YunApplation.context);
        jsonObject.addProperty("token", Setting.getInstance(YunApplation.context).getToken());
        jsonObject.addProperty("schoolId", Setting.getInstance(YunApplation.context).getSchoolId());

        // Uses a progress subscriber bound to this fragment, unlike the list requests; the
        // response is parsed from raw JSON and only flag 0 counts as success.
        mNetManager.getApiData("system/queryConfigItem", jsonObject, CacheMode.NO_CACHE).subscribe(new YunduoProgressSubscriber<Response<String>>(this) {
            @Override
            protected void onHandleSuccess(Response<String> response) {
                SubjectResponse result = JsonUtil.json2Bean(response.body(), new TypeToken<SubjectResponse>() {
                });
                if (result != null && result.getFlag() == 0) {
                    ArrayList<CourseList> courseList = result.getData();

                    // convertData puts its synthetic entry with id -1 first, so mTypeList begins
                    // with an option that adds no category filter.
                    mCourseTypeList = convertData(courseList);
                    mTypeList.clear();
                    mLevelList.clear();
                    if (CheckUtil.isNotEmpty(mCourseTypeList)) {
                        for (CourseTypeBean courseTypeBean : mCourseTypeList) {
                            mTypeList.add(new XCourseTypeBean(courseTypeBean.getItemName(), "itemOneId", courseTypeBean.getId()));
                        }
                        // Until a category is picked, the level list holds a single option built
                        // from that first entry, with value -1, so picking it sends no
                        // sub-category filter.
                        CourseTypeBean courseTypeBean = mCourseTypeList.get(0);
                        mLevelList.add(new XCourseTypeBean(courseTypeBean.getItemName(), "itemSecondId", courseTypeBean.getId()));
                    }
                }
            }
        });
    }

    /**
     * Reloads from page one with the current filters and keyword, and replaces the list contents.
     */
    private void refresh(){
        mNextRequestPage = 1;
        JsonObject params = getNetParams();

        mNetManager.getApiData("course/queryCourseNew", params, CacheMode.REQUEST_FAILED_READ_CACHE).subscribe(new BaseSubscriber<Response<String>>() {
            @Override
            public void onHandleSuccess(Response<String> response) {
                // The refresh indicator is stopped before parsing, so it also stops when the body
                // cannot be parsed.
                swipeToLoadLayout.finishRefresh();
                YunduoApiListResult<CourseBean> result = JsonUtil.json2Bean(response.body(), new TypeToken<YunduoApiListResult<CourseBean>>() {
                });
                if(result == null) {
                    return;
                }

                if (result.getFlag() == 0) {
                    List<CourseBean> data = result.getData();

                    // An empty or missing page switches to the empty hint; setData still runs so
                    // old rows are replaced and load-more is turned off.
                    if (CheckUtil.isEmpty(data)) {
                        showEmptyHintView();
                    }else {
                        showCourseView();
                    }

                    setData(true, data);
                } else {
                    ToastUtil.showStringToast(YunApplation.context, result.getMsg());
                }
            }

            // Dismisses the fragment's progress dialog when the request stream completes.
            @Override
            public void onComplete() {
                super.onComplete();
                XCourseFragment.this.getIProgressDialog().dismiss();
            }
        });
    }

    /**
     * Builds the list request: the basic fields, token and school id, the paging fields, the
     * keyword when not empty, then the type, sort and level filters that addParams accepts.
     */
    private JsonObject getNetParams() {
        JsonObject params = BasicBean.newInstance(YunApplation.context);
        params.addProperty("token", Setting.getInstance(YunApplation.context).getToken());
        params.addProperty("schoolId", Setting.getInstance(YunApplation.context).getSchoolId());
        params.addProperty("page", mNextRequestPage);
        params.addProperty("pageSize", PAGE_SIZE);

        if (CheckUtil.isNotEmpty(mSearchKeyword)) {
            params.addProperty("name", mSearchKeyword);
        }

        addParams(mTypeItem, params);
        addParams(mSortItem, params);
        addParams(mLevelItem, params);
        return params;
    }

    /**
     * The option's params string is used as the JSON field name; values of 0 or below are skipped,
     * so the synthetic entries with id -1 mean no filter, while the sort values 1 to 4 are always
     * sent.
     */
    private void addParams(XCourseTypeBean typeItem, JsonObject params) {
        if (typeItem != null && typeItem.getValue() > 0) {
            params.addProperty(typeItem.getParams(), typeItem.getValue());
        }
    }

    /**
     * Requests mNextRequestPage with the same filters as refresh and appends the results, so the
     * filters must stay unchanged between refresh and load-more.
     */
    private void loadMore(){
        JsonObject params = getNetParams();

        mNetManager.getApiData("course/queryCourseNew", params, CacheMode.REQUEST_FAILED_READ_CACHE).subscribe(new BaseSubscriber<Response<String>>() {
            @Override
            protected void onHandleSuccess(Response<String> response) {
                swipeToLoadLayout.finishLoadMore();
                YunduoApiListResult<CourseBean> result = JsonUtil.json2Bean(response.body(), new TypeToken<YunduoApiListResult<CourseBean>>() {
                });
                if(result == null) {
                    return;
                }

                if (result.getFlag() == 0) {
                    List<CourseBean> data = result.getData();
                    setData(false, data);
                } else {
                    ToastUtil.showStringToast(YunApplation.context, result.getMsg());
                }
            }
        });
    }

    /**
     * Closes the drop-down panel and unchecks all three headers; bound to the mask view and also
     * called after an option is picked.
     */
    @OnClick({R.id.view_mask})
    void hideTypeView() {
        ll_type_part.setVisibility(View.INVISIBLE);
        ctv_sort.setChecked(false);
        ctv_level.setChecked(false);
        ctv_type.setChecked(false);
    }

    /**
     * Advances the page for each reply handled. For example, refresh asks for page 1 and gets 20
     * rows, so the next page is 2 and load-more is on; load-more then gets 7 rows, so the next
     * page is 3 and load-more is off.
     */
    public void setData(boolean isRefresh, List<CourseBean> data) {
        mNextRequestPage++;
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            // On refresh the adapter gets the reply list as-is, even when it is null or empty,
            // clearing old rows.
            mCourseListAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mCourseListAdapter.addData(data);
            }
        }

        if (size < PAGE_SIZE) {
            swipeToLoadLayout.setEnableLoadMore(false);
        }else {
            swipeToLoadLayout.setEnableLoadMore(true);
        }
    }

    /**
     * Shows the fixed hint text and hides the list; INVISIBLE keeps the list's space in the
     * layout.
     */
    public void showEmptyHintView() {

        SimplifySpanBuild simplifySpanBuild = new SimplifySpanBuild();
        String string = "暂无课程.";
        simplifySpanBuild.append(new SpecialTextUnit(string));

        emptyView.setHintContent(simplifySpanBuild.build());
        emptyView.setVisibility(View.VISIBLE);
        mCourseList.setVisibility(View.INVISIBLE);
    }

    private void showCourseView() {
        emptyView.setVisibility(View.INVISIBLE);
        mCourseList.setVisibility(View.VISIBLE);
    }

    /**
     * Each header toggles its own checked state and unchecks the other two, so only one drop-down
     * is open; clicking an open header closes the panel.
     */
    @OnClick(R.id.ctv_type)
    void typeClick() {
        boolean checked = ctv_type.isChecked();
        ctv_type.setChecked(!checked);
        ctv_level.setChecked(false);
        ctv_sort.setChecked(false);

        loadTypeData(!checked, mTypeList);
    }

    @OnClick(R.id.ctv_level)
    void levelClick() {
        boolean checked = ctv_level.isChecked();
        ctv_level.setChecked(!checked);
        ctv_type.setChecked(false);
        ctv_sort.setChecked(false);

        loadTypeData(!checked, mLevelList);
    }

    @OnClick(R.id.ctv_sort)
    void sortClick() {
        boolean checked = ctv_sort.isChecked();
        ctv_sort.setChecked(!checked);
        ctv_level.setChecked(false);
        ctv_type.setChecked(false);

        loadTypeData(!checked, mSortList);
    }

    /**
     * Clears the keyword and hides the clear icon before reloading, so the next request carries no
     * name field.
     */
    @OnClick(R.id.iv_clear)
    void clear() {
        mSearchKeyword = "";
        initSearchView(null);
        refresh();
    }

    @OnClick(R.id.tv_search_content)
    void searchContent() {
        XrSearchCourseTypeActivity.startActivity(context);
    }

    @OnClick(R.id.iv_search)
    void toSearch() {
        XrSearchCourseTypeActivity.startActivity(context);
    }

    /**
     * Lists with more than four options get a 400dp panel, others 200dp; for example the four sort
     * options fit the 200dp panel.
     */
    private void loadTypeData(boolean checked, List<XCourseTypeBean> list) {

        boolean sortmore = CheckUtil.isNotEmpty(list) && list.size() > 4;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(sortmore ? 400 : 200));
        recycler_type.setLayoutParams(layoutParams);
        mXcourseTypeAdapter.setNewData(list);
        showType(checked);
    }

    private void showType(boolean checked) {
        ll_type_part.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
    }

    // Builds the top-level categories (led by an "all" entry), each with an "all" child followed by its sub-categories
    private ArrayList<CourseTypeBean> convertData(List<CourseList> cousetype) {
        ArrayList<CourseTypeBean> courseTypes = new ArrayList<>();
        // An empty input gives an empty list, which callers treat as no categories.
        if (CheckUtil.isEmpty(cousetype)) {
            return courseTypes;
        }
        CourseTypeBean courseTypeBean = new CourseTypeBean(-1, "全部", -1);
        courseTypeBean.setChecked(true);
        courseTypes.add(courseTypeBean);
        CourseList course;
        Iterator<CourseList> iterator = cousetype.iterator();
        while (iterator.hasNext()) {
            course = iterator.next();
            // Top-level entries need a positive id and parent id 0; they are removed from the
            // input list as they are taken, so the caller's list is changed and the child pass
            // below scans only what is left.
            if (course.getId() > 0 && course.getParentId() == 0) {
                courseTypes.add(new CourseTypeBean(course.getId(), course.getItemName(), course.getParentId()));
                iterator.remove();
            }
        }

        CourseList child;
        for (CourseTypeBean parent : courseTypes) {
            // Every parent, the synthetic one included, gets an "all" child with id -1 first;
            // picking it sends no sub-category filter.
            parent.addChild(new CourseTypeBean(-1, "全部", parent.getId()));
            Iterator<CourseList> childIterator = cousetype.iterator();
            while (childIterator.hasNext()) {
                child = childIterator.next();
                if (child.getParentId().equals(parent.getId())) {
                    parent.addChild(new CourseTypeBean(child.getId(), child.getItemName(), child.getParentId()));
                }
            }
        }

        return courseTypes;
    }

    /**
     * Finds the category or sub-category with the given id; for a sub-category it selects the
     * parent first, which rebuilds mLevelList, and then the child, so the child's checked mark
     * lands in the new level list.
     */
    private void reSelectedItem(long reselectedTypeId, List<CourseTypeBean> typeList) {
        for (CourseTypeBean courseTypeBean : typeList) {
            if (courseTypeBean.getId() == reselectedTypeId) {
                setSelectedItem(new XCourseTypeBean(courseTypeBean.getItemName(), "itemOneId", courseTypeBean.getId()));
            } else {
                List<CourseTypeBean> children = courseTypeBean.getChildren();
                if (CheckUtil.isNotEmpty(children)) {
                    for (CourseTypeBean childrenItem : children) {
                        if (childrenItem.getId() == reselectedTypeId) {
                            setSelectedItem(new XCourseTypeBean(courseTypeBean.getItemName(), "itemOneId", courseTypeBean.getId()));
                            setSelectedItem(new XCourseTypeBean(childrenItem.getItemName(), "itemSecondId", childrenItem.getId()));
                        }
                    }
                }
            }
        }
    }

    /**
     * Fixed sort options, all sent as "cusorder"; the first entry becomes the default sort in
     * initView.
     */
    private void setSortList() {
        mSortList.add(new XCourseTypeBean("热度排序", "cusorder", 4));
        mSortList.add(new XCourseTypeBean("综合排序", "cusorder", 1));
        mSortList.add(new XCourseTypeBean("价格最低", "cusorder", 2));
        mSortList.add(new XCourseTypeBean("价格最高", "cusorder", 3));
    }

    /**
     * Handled on the main thread; a positive id preselects that category and a non-empty keyword
     * replaces the search text, after which the list is reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void courseSchoolChanged(XCourseListChangeEvent event) {
        long id = event.getId();
        String keyWord = event.getKeyWord();
        // Ignores events that arrive before the category tree has loaded, including their keyword.
        if (CheckUtil.isNotEmpty(mCourseTypeList)) {
            if (id > 0) {
                reSelectedItem(id, mCourseTypeList);
            }
            if (CheckUtil.isNotEmpty(keyWord)) {
                mSearchKeyword = keyWord;
                initSearchView(keyWord);
            }
            refresh();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The check keeps the fragment from being registered with EventBus twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregistering on destroy stops events reaching a fragment whose views are gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onUserInvisible() {
    }

    @Override
    public void onUserVisible() {
    }
}
