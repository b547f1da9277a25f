/*
 * Hosts a single CourseFragment in fl_root and turns the fragment's back control into a way to
 * close the activity. The fragment is created only when none is already attached, so a recreated
 * activity reuses the restored instance. A dependency component for the activity is built on first
 * request and then reused.
 */
package com.rendanor.app.view.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.aozhuo.edu.R;
import com.rendanor.app.view.activity.component.CourseActivityComponent;
import com.rendanor.app.view.activity.module.CourseActivityModule;
import com.rendanor.app.view.fragment.CourseFragment;
import com.dravadex.yunduoketang.YunApplation;

public class CourseActivity extends  BaseActivity {

	private CourseFragment fragment;

	CourseActivityComponent mMainActivityComponent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course);
		FragmentManager fm = getSupportFragmentManager();
		// After recreation the fragment manager has already restored the earlier fragment, and
		// adding another would stack two.
		fragment = (CourseFragment) fm.findFragmentById(R.id.fl_root);
		if (fragment == null) {
			FragmentTransaction ftx = fm.beginTransaction();
			// When the extra is absent, null is passed on as the title.
			fragment = CourseFragment.newInstance(getIntent().getStringExtra("homeTabTitle"));
			ftx.add(R.id.fl_root, fragment).commit();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Relies on the fragment's back view already existing, and installs the same finishing
		// listener again on every resume.
		fragment.getMBack().setVisibility(View.VISIBLE);
		fragment.getMBack().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	public CourseActivityComponent getComponent() {
		// Built lazily on the first call; later calls return the same component.
		if (mMainActivityComponent == null) {
			createComponent();
		}
		return mMainActivityComponent;
	}

	@Override
	protected void createComponent() {
		super.createComponent();
		mMainActivityComponent = ((YunApplation) getApplication()).getAppComponent().plus(new CourseActivityModule(CourseActivity.this));
	}

	@Override
	public void onBackPressed() {
		// Finishes without calling super, so the default back handling, including any fragment
		// back stack, is skipped.
		finish();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}


}
