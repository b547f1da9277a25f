/*
 * Shows the course materials for one class type as a list, or an empty hint when there are none.
 * newInstance stores the class type id in the fragment arguments. The first time the fragment
 * becomes visible to the user, the id is read back and sent to the "course/getClassResource"
 * endpoint along with user, token and school values from Setting. A reply with flag 0 fills a
 * fresh MaterialAdapter, and any other flag shows the server message. canScrollVertically and
 * onFlingOver forward vertical scroll queries and leftover fling distance to the list.
 */
package com.rendanor.app.view.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aozhuo.edu.R;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;
import com.rendanor.app.view.activity.BaseActivity;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiListResult;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.util.BundleUtil;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.view.adapter.MaterialAdapter;
import com.dravadex.yunduoketang.view.bean.MaterialBean;
import com.dravadex.yunduoketang.view.widget.EmptyHintView;

import java.util.List;

public class MaterailFragment extends ScrollBaseFragment {
    /**
     * Bundle key under which newInstance stores the class type id and onFirstUserVisible reads it
     * back.
     */
    private static final String TYPE_ID = "classTypeId";

    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.my_course_empty)
    EmptyHintView empty;

    /**
     * The same manager sends the request and is handed to every MaterialAdapter this fragment
     * builds.
     */
    private NetManager netManager = new NetManager(YunApplation.context);

    /**
     * Passing the id through arguments keeps it in the Bundle the framework restores when it
     * recreates the fragment.
     */
    public static MaterailFragment newInstance(long classTypeId) {
        MaterailFragment fragment = new MaterailFragment();
        Bundle args = new Bundle();
        args.putLong(TYPE_ID, classTypeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView(Bundle state) {
        setContentView(R.layout.fragment_materail);
        // recyclerView and empty stay null until this binding runs, which is why the scroll
        // methods below check for null.
        ButterKnife.bind(this, mContentView);
    }

    public void queryMaterialData(long type_id) {
        // The request goes out only when the host is a BaseActivity, because the progress
        // subscriber and the adapter need one; otherwise nothing is queried and the list stays as
        // laid out.
        if (getActivity() instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) getActivity();
            JsonObject params = BasicBean.newInstance(YunApplation.context);
            params.addProperty("classTypeId", type_id);
            // A user id of -1 leaves userId out of the request, while token and schoolId are
            // always sent.
            if (Setting.getInstance(YunApplation.context).getUserId() != -1) {
                params.addProperty("userId", Setting.getInstance(YunApplation.context).getUserId());
            }
            params.addProperty("token", Setting.getInstance(YunApplation.context).getToken());
            params.addProperty("schoolId", Setting.getInstance(YunApplation.context).getSchoolId());
            netManager.getApiDataFirstNet("course/getClassResource", params)
                    .subscribe(new YunduoProgressSubscriber<Response<String>>(activity) {
                        @Override
                        protected void onHandleSuccess(Response<String> response) {
                            // If parsing gives a null result, the reply is dropped and the views
                            // stay unchanged.
                            YunduoApiListResult<MaterialBean> result = JsonUtil.json2Bean(response.body(), new TypeToken<YunduoApiListResult<MaterialBean>>(){});
                            if (result != null) {
                                // Only flag 0 counts as success; any other value shows getMsg
                                // through noticeError.
                                if (result.getFlag() == 0) {
                                    List<MaterialBean> beans = result.getData();
                                    setMaterialViewData(beans, activity);
                                } else {
                                    MaterailFragment.this.noticeError(result.getMsg());
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Builds a new layout manager and adapter on every call, so a repeated query replaces the
     * previous list rather than appending to it.
     */
    public void setMaterialViewData(List<MaterialBean> beans, BaseActivity activity) {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        MaterialAdapter adapter = new MaterialAdapter(netManager, activity);
        recyclerView.setAdapter(adapter);
        // When CheckUtil reports the list empty, the hint is shown and the list is hidden;
        // otherwise the two swap and the data goes into the adapter.
        if (CheckUtil.isEmpty(beans)) {
            empty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            empty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setNewData(beans);
        }
    }

    @Override
    public void onFirstUserVisible(boolean isVisibleToUser) {
        // Only the visible case queries, and missing arguments mean no query at all.
        if (isVisibleToUser) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                long type_id = BundleUtil.getLongFormBundle(bundle, TYPE_ID);
                queryMaterialData(type_id);
            }
        }
    }

    @Override
    public void onUserVisible() {

    }

    @Override
    public void onUserInvisible() {

    }

    @Override
    public boolean canScrollVertically(int direction) {
        return recyclerView != null && recyclerView.canScrollVertically(direction);
    }

    @Override
    public void onFlingOver(int y, long duration) {
        if (recyclerView != null) {
            // Scrolls the list by the leftover fling distance y; duration is not used.
            recyclerView.smoothScrollBy(0, y);
        }
    }
}
