package com.rendanor.app.view.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aozhuo.edu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.rendanor.app.view.activity.VipAreaMoreActivity;
import com.rendanor.app.view.fragment.base.BaseFragment;
import com.dravadex.yunduoketang.data.ModeController;
import com.dravadex.yunduoketang.net.response.bean.CourseBean;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.view.adapter.XrCourseAdapter;
import com.dravadex.yunduoketang.view.widget.EmptyHintView;

import java.util.ArrayList;
import java.util.List;

/**
 * One member level's tab in the VIP privilege screen: the courses that level gets. The activity
 * loads the data and hands it over with initData, which may come before this page's view exists;
 * the courses are then shown once the view is built. Pulling down asks the activity to load the
 * current level again.
 */
public class VipAreaMoreFragment extends BaseFragment {

    private VipAreaMoreActivity activity;
    private SmartRefreshLayout swipeToLoadLayout;
    private RecyclerView recyclerView;
    private EmptyHintView emptyView;
    private XrCourseAdapter mAdapter;

    /** Set once initData has delivered this level's courses; until then tab switches reload. */
    private boolean initData = false;
    private List<CourseBean> mCourses = new ArrayList<>();

    public static VipAreaMoreFragment newInstance(VipAreaMoreActivity activity) {
        VipAreaMoreFragment fragment = new VipAreaMoreFragment();
        fragment.activity = activity;
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_vip_area_more);
        swipeToLoadLayout = mContentView.findViewById(R.id.swipeToLoadLayout);
        recyclerView = mContentView.findViewById(R.id.swipe_target);
        emptyView = mContentView.findViewById(R.id.my_favorite_empty);
        swipeToLoadLayout.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new XrCourseAdapter();
        recyclerView.setAdapter(mAdapter);
        emptyView.setHintContent("暂无课程");
        if (initData) {
            showCourses();
        }
    }

    @Override
    protected void setListener() {
        swipeToLoadLayout.setOnRefreshListener(refreshLayout -> {
            if (activity != null) {
                activity.getData();
            } else {
                refreshComplete();
            }
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            CourseBean course = mAdapter.getItem(position);
            if (course == null) {
                return;
            }
            Integer liveFlag = course.getLiveFlag();
            if (liveFlag != null && liveFlag == 1 && !course.isMix()) {
                ModeController.startLiveCourseDetailActivity(context, 0, course.getClassTypeId());
            } else {
                ModeController.startCourseDetailActivity(context, 0, course.getClassTypeId());
            }
        });
    }

    /** The courses of this page's member level; a null list counts as none. */
    public void initData(List<CourseBean> courses) {
        initData = true;
        mCourses = courses == null ? new ArrayList<>() : new ArrayList<>(courses);
        if (mAdapter != null) {
            showCourses();
        }
        refreshComplete();
    }

    public boolean isInitData() {
        return initData;
    }

    public void refreshComplete() {
        if (swipeToLoadLayout != null) {
            swipeToLoadLayout.finishRefresh();
        }
    }

    private void showCourses() {
        mAdapter.setNewData(new ArrayList<>(mCourses));
        boolean empty = CheckUtil.isEmpty(mCourses);
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}
