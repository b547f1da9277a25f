/*
 * A dialog fragment that lists a lesson's material files. newInstance puts the lesson id and class
 * type id into the fragment arguments, and showDialog adds the fragment under TAG. onCreateView
 * binds the list, the empty text and an adapter. onViewCreated then sends the request, whose
 * callbacks fill either the list or the empty text. onDestroyView clears the view fields so that a
 * response arriving later does nothing.
 */
package com.dravadex.yunduoketang.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiListResult;
import com.dravadex.yunduoketang.net.subsciber.BaseSubscriber;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.view.adapter.MaterialAdapter;
import com.dravadex.yunduoketang.view.bean.MaterialBean;

import java.util.List;

/**
 * The material (handouts) of one lesson: loads course/getLessonDataById and lists the files; a
 * tap opens a file through MaterialAdapter.
 */
public class MaterialDialog extends DialogFragment {

    /**
     * Also used as the fragment tag, so showDialog can find an instance that is already added.
     */
    private static final String TAG = "MaterialDialog";
    private static final String KEY_LESSON_ID = "lessonId";
    private static final String KEY_CLASS_TYPE_ID = "classTypeId";

    private RecyclerView recyclerView;
    private TextView emptyView;
    private MaterialAdapter adapter;

    public static MaterialDialog newInstance(String lessonId, long classTypeId) {
        MaterialDialog dialog = new MaterialDialog();
        Bundle args = new Bundle();
        args.putString(KEY_LESSON_ID, lessonId);
        args.putLong(KEY_CLASS_TYPE_ID, classTypeId);
        dialog.setArguments(args);
        return dialog;
    }

    /** Shows the dialog unless one is already showing in this fragment manager. */
    public void showDialog(FragmentManager fragmentManager) {
        // Committing the show transaction after the state is saved would throw, so the call is
        // dropped instead.
        if (fragmentManager == null || fragmentManager.isStateSaved()) {
            return;
        }
        // Blocks a second copy when showDialog is called twice quickly, for example by a double
        // tap.
        if (fragmentManager.findFragmentByTag(TAG) != null) {
            return;
        }
        show(fragmentManager, TAG);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_meet_material, container, false);
        recyclerView = view.findViewById(R.id.rv_material);
        emptyView = view.findViewById(R.id.tv_material_empty);
        // Allowing state loss lets the close button work even after the activity has saved its
        // state.
        view.findViewById(R.id.tv_material_close).setOnClickListener(v -> dismissAllowingStateLoss());
        FragmentActivity activity = requireActivity();
        NetManager netManager = new NetManager(YunApplation.context);
        adapter = new MaterialAdapter(netManager, activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Done in onStart, once the dialog window exists: the dialog spans the screen width
            // and its height follows the list.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request starts only after onCreateView has set recyclerView and emptyView, because
        // both callbacks use them.
        loadMaterial();
    }

    private void loadMaterial() {
        // Without arguments the request still goes out, with a null lessonId and a classTypeId of
        // 0 (Bundle defaults).
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        Setting setting = Setting.getInstance(YunApplation.context);
        JsonObject params = BasicBean.newInstance(YunApplation.context);
        params.addProperty("token", setting.getToken());
        params.addProperty("lessonId", args.getString(KEY_LESSON_ID));
        params.addProperty("classTypeId", args.getLong(KEY_CLASS_TYPE_ID));
        // A user id of -1 is treated as "none", and the userId key is then left out of the
        // request.
        if (setting.getUserId() != -1) {
            params.addProperty("userId", setting.getUserId());
        }
        NetManager.getApiData("course/getLessonDataById", params, CacheMode.NO_CACHE)
                .subscribe(new BaseSubscriber<Response<String>>() {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        // The view was destroyed (onDestroyView nulled this field) before the
                        // response arrived, so there is nothing to update.
                        if (recyclerView == null) {
                            return;
                        }
                        YunduoApiListResult<MaterialBean> result = JsonUtil.json2Bean(response.body(),
                                new TypeToken<YunduoApiListResult<MaterialBean>>() {
                                });
                        // A body that cannot be parsed gives a null result, and the null list then
                        // leads to the empty view.
                        List<MaterialBean> beans = result == null ? null : result.getData();
                        // A non-zero flag with a message puts the server's text in the empty view;
                        // it is seen only if the list is also empty.
                        if (result != null && result.getFlag() != 0 && CheckUtil.isNotEmpty(result.getMsg())) {
                            emptyView.setText(result.getMsg());
                        }
                        showData(beans);
                    }

                    @Override
                    protected void onHandleError(Throwable t) {
                        // Same destroyed-view guard as in the success path; emptyView is null once
                        // onDestroyView has run.
                        if (emptyView != null) {
                            emptyView.setText("网络错误");
                            showData(null);
                        }
                    }
                });
    }

    private void showData(List<MaterialBean> beans) {
        // With no rows, the empty view replaces the list and keeps whatever text was set earlier:
        // the server message, the error text, or the layout's own text.
        if (CheckUtil.isEmpty(beans)) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setNewData(beans);
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so that late network callbacks see null and return early.
        recyclerView = null;
        emptyView = null;
        super.onDestroyView();
    }
}
