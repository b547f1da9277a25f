/*
 * Lists course categories fetched from the server. Its managers arrive through member injection
 * requested in createComponent, and they must be in place before onCreate calls loadCourseSubject.
 * The response is saved through CourseManager, turned into CourseTypeBean rows and shown in a
 * RecyclerView. The CourseTypeActAdapter also supplies divider paint, visibility and margins. The
 * progress dialog is dismissed once the list is shown or the request fails.
 */
package com.rendanor.app.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aozhuo.edu.R;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.data.CourseManager;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.bean.SubjectResponse;
import com.dravadex.yunduoketang.net.subsciber.BaseSubscriber;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.util.Utils;
import com.dravadex.yunduoketang.view.adapter.CourseTypeActAdapter;
import com.dravadex.yunduoketang.view.bean.CourseTypeBean;
import com.dravadex.yunduoketang.view.divider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * 
 * 课程分类列表
 * 
 */

@Deprecated
public class CourseClassifyActivity extends BaseActivity {

	@Inject
	CourseManager mCourseManager;

	@Inject
	NetManager mNetManager;

	@Inject
	DaoSession mDaoSession;

	/**
	 * Exposes the injected session to other code; it is null until injection has run.
	 */
	public DaoSession getMDaoSession() {
		return mDaoSession;
	}

	@BindView(org.brtc.R.id.title)
	TextView title;

	@BindView(R.id.course_type_layout)
	FrameLayout mTypeLayout;

	@BindView(R.id.course_type_list)
	RecyclerView mCourseTypeList;

	@BindView(R.id.filter_bar)
	FrameLayout filterbar;

	CourseTypeActAdapter mCourseTypeAdapter;

	private Intent mIntent;

	@Override
	protected void createComponent() {
		((YunApplation) getApplication()).getAppComponent().inject(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_classify);
		ButterKnife.bind(this);

		title.setText(R.string.course_type);

		mIntent = getIntent();

		// The adapter exists before the request starts, so a quick response finds it ready.
		mCourseTypeAdapter = new CourseTypeActAdapter(this);
		loadCourseSubject();
	}

	@OnClick(R.id.toolbar_back)
	void finishAct() {
		finish();
	}

	public void loadCourseSubject() {
		// The request body is BasicBean's base fields plus the school id and token stored in
		// Setting.
		JsonObject json = BasicBean.newInstance(mCtx);
		json.addProperty("schoolId", Setting.getInstance(mCtx).getSchoolId());
		json.addProperty("token", Setting.getInstance(mCtx).getToken());

		// NO_CACHE sends every call to the network; the result arrives through BaseSubscriber's
		// success or error hook.
		mNetManager.getApiData("system/queryConfigItem", json, CacheMode.NO_CACHE).subscribe(new BaseSubscriber<Response<String>>() {
			@Override
			protected void onHandleSuccess(Response<String> stringResponse) {
				SubjectResponse response = JsonUtil.json2Bean(stringResponse.body(), new TypeToken<SubjectResponse>() {
				});
				// A flag of 0 marks success, and the data is written through CourseManager before
				// it is displayed; any other flag shows the server's message instead.
				if (response.getFlag() == 0) {
					mCourseManager.writeData(response);
					noticeDataSuccess(response);
				} else
					noticeError(response.getMsg());
			}

			@Override
			protected void onHandleError(Throwable e) {
				// Transport failures show a fixed network-error text and close the progress
				// dialog.
				noticeError("网络错误");
				getIProgressDialog().dismiss();
			}
		});
	}

	private void noticeDataSuccess(SubjectResponse response) {
		// A null response skips display, and the list keeps whatever it showed before.
		if (!CheckUtil.isEmpty(response)) {
			ArrayList<CourseTypeBean> courseList = mCourseManager.getTypeData(response.getData());
			mCourseTypeAdapter.setData(courseList);
			showDatas(mCourseTypeAdapter);
		}
	}

	public void showDatas(CourseTypeActAdapter adapter) {

		mCourseTypeList.setAdapter(adapter);
		mCourseTypeList.setLayoutManager(new LinearLayoutManager(this));
		mCourseTypeList.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
		// The adapter itself answers the divider builder's paint, visibility and margin questions,
		// so the divider style follows each row.
		mCourseTypeList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).paintProvider(adapter).visibilityProvider(adapter).marginProvider(adapter).build());

		// Passes the shared Utils.mCourseTypeBean to the adapter's clearCheck once the rows are
		// set.
		adapter.clearCheck(Utils.mCourseTypeBean);

		getIProgressDialog().dismiss();
	}

	public void finishClassify(CourseTypeBean mCourseTypeBean) {
		if (mCourseTypeBean != null) {
			long id = mCourseTypeBean.getId();
			long parentId = mCourseTypeBean.getParentId();
		}
	}

}
