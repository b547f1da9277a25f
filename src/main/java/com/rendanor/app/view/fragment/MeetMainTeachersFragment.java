/*
 * Lists the teachers a student can book for the host's course and opens a teacher's hours on tap.
 * initView binds the views and the TeacherAdapter shared with MeetTeachersFragment, then
 * loadTeachers posts the request; its response either fills the list or replaces it with a hint.
 * toTeacherTime reads the teacher's name, picture and id from the raw JSON row, looking up each
 * under two key names, and passes them with the course id to MeetMainTeacherTimeActivity.
 */
package com.rendanor.app.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aozhuo.edu.R;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.rendanor.app.view.activity.MeetMainActivity;
import com.rendanor.app.view.activity.MeetMainTeacherTimeActivity;
import com.rendanor.app.view.fragment.base.BaseFragment;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiListResult;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;

/**
 * "约老师" of the booking screen: the teachers the student can book for this course
 * (course/findTeacherCanMeet); a tap lists that teacher's hours (MeetMainTeacherTimeActivity).
 */
public class MeetMainTeachersFragment extends BaseFragment {

    MeetMainActivity activity;
    RecyclerView recyclerView;
    TextView tvHintMsg;
    MeetTeachersFragment.TeacherAdapter mAdapter;

    /**
     * The field set here is not restored when the system recreates the fragment, so initView reads
     * the host again from getActivity.
     */
    public static MeetMainTeachersFragment newInstance(MeetMainActivity activity) {
        MeetMainTeachersFragment fragment = new MeetMainTeachersFragment();
        fragment.activity = activity;
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_meet_live);
        if (getActivity() instanceof MeetMainActivity) {
            activity = (MeetMainActivity) getActivity();
        }
        recyclerView = mContentView.findViewById(R.id.recyclerview);
        tvHintMsg = mContentView.findViewById(R.id.tv_hint_msg);
        mAdapter = new MeetTeachersFragment.TeacherAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        // Rows are raw JsonObjects. The item at the tapped position is passed on, and
        // toTeacherTime ignores null.
        mAdapter.setOnItemClickListener((adapter, view, position) -> toTeacherTime(mAdapter.getItem(position)));
        loadTeachers();
    }

    @Override
    protected void setListener() {
    }

    private void loadTeachers() {
        Setting setting = Setting.getInstance(activity);
        // Request body: the BasicBean fields plus token, course id, stuId and userId.
        JsonObject params = BasicBean.newInstance(activity);
        params.addProperty("token", setting.getToken());
        params.addProperty("classTypeId", activity.getClassTypeId());
        params.addProperty("stuId", setting.getStuId());
        params.addProperty("userId", setting.getUserId());
        NetManager.getApiData("course/findTeacherCanMeet", params, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(activity) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        if (recyclerView == null) {
                            return;
                        }
                        YunduoApiListResult<JsonObject> result = JsonUtil.json2Bean(response.body(),
                                new TypeToken<YunduoApiListResult<JsonObject>>() {
                                });
                        // A null parse result shows 数据错误, a non-zero flag shows the server's
                        // message and an empty list shows 暂无可预约的老师. Only a non-empty list is
                        // shown.
                        if (result == null || result.getFlag() != 0) {
                            showHint(result == null ? "数据错误" : result.getMsg());
                        } else if (CheckUtil.isEmpty(result.getData())) {
                            showHint("暂无可预约的老师");
                        } else {
                            tvHintMsg.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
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

    private void toTeacherTime(JsonObject teacher) {
        if (teacher == null) {
            return;
        }
        // The teacher id goes under the time activity's own key, while name and picture go under
        // the booking screen's keys. number gives 0 for a missing or non-numeric id.
        Intent intent = new Intent(activity, MeetMainTeacherTimeActivity.class);
        intent.putExtra(MeetMainActivity.KEY_CLASSTYPEID, activity.getClassTypeId());
        intent.putExtra(MeetMainActivity.KEY_TEACHER_NAME, MeetTeachersFragment.text(teacher, "name", "teacherName"));
        intent.putExtra(MeetMainActivity.KEY_HEADPICURL, MeetTeachersFragment.text(teacher, "headPicUrl", "headImg"));
        intent.putExtra(MeetMainTeacherTimeActivity.KEY_TEACHER_ID, MeetMainTimeFragment.number(teacher, "id", "teacherId"));
        startActivity(intent);
    }
}
