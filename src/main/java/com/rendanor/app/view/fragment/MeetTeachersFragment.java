/*
 * Loads the teachers of the host activity's class type from teacher/getMeetClassTeacher as soon as
 * the view is built, and shows them in a vertical list with photo, name and introduction. A failed
 * or empty answer hides the list and shows a hint text in its place. As a scrollable page it
 * reports whether the list can still scroll and passes leftover flings on to it, so the outer
 * layout and the list share one scroll gesture.
 */
package com.rendanor.app.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.aozhuo.edu.R;
import com.rendanor.app.view.activity.MeetCourseDetailBaseActivity;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiListResult;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;

import java.util.List;

/**
 * The teachers of a meet course (teacher/getMeetClassTeacher): photo, name and introduction.
 */
public class MeetTeachersFragment extends ScrollBaseFragment {

    /**
     * Set by newInstance, or in initView from the attached activity; loadTeachers sends nothing
     * while it is null.
     */
    MeetCourseDetailBaseActivity activity;
    RecyclerView recyclerView;
    TextView tvHintMsg;
    TeacherAdapter mAdapter;

    public static MeetTeachersFragment newInstance(MeetCourseDetailBaseActivity activity) {
        MeetTeachersFragment fragment = new MeetTeachersFragment();
        // Kept only as a plain field; initView replaces it whenever the attached activity is a
        // MeetCourseDetailBaseActivity.
        fragment.activity = activity;
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_meet_live);
        // When the host is of another type, the value from newInstance stays in use.
        if (getActivity() instanceof MeetCourseDetailBaseActivity) {
            activity = (MeetCourseDetailBaseActivity) getActivity();
        }
        recyclerView = mContentView.findViewById(R.id.recyclerview);
        tvHintMsg = mContentView.findViewById(R.id.tv_hint_msg);
        mAdapter = new TeacherAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        // The request is sent again each time initView runs, without cache, so every new view
        // shows fresh data.
        loadTeachers();
    }

    @Override
    protected void setListener() {
    }

    private void loadTeachers() {
        // Without a host there are no token or class type to send, so the list stays empty and no
        // hint is shown.
        if (activity == null) {
            return;
        }
        JsonObject params = BasicBean.newInstance(activity);
        params.addProperty("token", Setting.getInstance(activity).getToken());
        params.addProperty("classTypeId", activity.getClassTypeId());
        NetManager.getApiData("teacher/getMeetClassTeacher", params, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(this, false) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        if (recyclerView == null) {
                            return;
                        }
                        YunduoApiListResult<JsonObject> result = JsonUtil.json2Bean(response.body(),
                                new TypeToken<YunduoApiListResult<JsonObject>>() {
                                });
                        // Flag 0 marks success. An unparseable body gives a null result and a
                        // fixed error text; any other flag shows the server's own message.
                        if (result == null || result.getFlag() != 0) {
                            showHint(result == null ? "数据错误" : result.getMsg());
                        } else if (CheckUtil.isEmpty(result.getData())) {
                            showHint("暂无老师信息");
                        } else {
                            tvHintMsg.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            // setNewData replaces the whole list, so a repeated load does not
                            // append duplicates.
                            mAdapter.setNewData(result.getData());
                        }
                    }
                });
    }

    private void showHint(String text) {
        tvHintMsg.setText(text);
        tvHintMsg.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    /** The first of the keys the object has as a non-null value, as text; "" when none. */
    static String text(JsonObject obj, String... keys) {
        // Keys are tried in order and JSON null counts as absent: for
        // {"name":null,"teacherName":"Li"} with keys name, teacherName the result is "Li". An
        // object or array value comes back as its JSON text, not as a string field.
        for (String key : keys) {
            JsonElement element = obj.get(key);
            if (element != null && !element.isJsonNull()) {
                return element.isJsonPrimitive() ? element.getAsString() : element.toString();
            }
        }
        return "";
    }

    /** One teacher: name, headPicUrl, introduce. */
    static class TeacherAdapter extends BaseQuickAdapter<JsonObject, BaseViewHolder> {
        TeacherAdapter() {
            // The adapter starts with no data; rows appear only after loadTeachers hands it a
            // list.
            super(R.layout.item_meet_teacher, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, JsonObject item) {
            // Each field takes the first of two possible keys, so an item sent with either naming
            // still fills the row.
            helper.setText(R.id.tv_teacher_name, text(item, "name", "teacherName"));
            helper.setText(R.id.tv_teacher_desc, text(item, "introduce", "description"));
            ImageView head = helper.getView(R.id.iv_teacher_head);
            String url = text(item, "headPicUrl", "headImg");
            // The head_big image shows while the photo loads and stays when the load fails.
            Glide.with(head.getContext()).load(url).placeholder(R.mipmap.head_big).error(R.mipmap.head_big).into(head);
        }
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Before the view exists this answers false, so the outer layout keeps the whole scroll.
        return recyclerView != null && recyclerView.canScrollVertically(direction);
    }

    @Override
    public void onFlingOver(int y, long duration) {
        if (recyclerView != null) {
            // The leftover distance is scrolled in one smooth step; the duration is not used.
            recyclerView.smoothScrollBy(0, y);
        }
    }
}
