/*
 * Connects CourseClassifyActivity's views and back click to the layout, and can release them once.
 * Four fields use optional lookups, which leave a field null when its id is absent, so code using
 * them must cope with null. Only the back control is required: its lookup throws if it is missing,
 * and the view is kept so unbind can remove its listener.
 */
package com.rendanor.app.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aozhuo.edu.R;

public class CourseClassifyActivity_ViewBinding implements Unbinder {
	private CourseClassifyActivity target;
	
	private View toolbarBackView;
	public CourseClassifyActivity_ViewBinding(CourseClassifyActivity target) {
		// Searches from the window's decor view, so any id in the activity's layout can be found.
		this(target, target.getWindow().getDecorView());
	}
	
	public CourseClassifyActivity_ViewBinding(final CourseClassifyActivity target, View source) {
		this.target = target;
		
		View view;
		target.filterbar = Utils.findOptionalViewAsType(source, R.id.filter_bar, "field 'filterbar'", FrameLayout.class);
		target.mTypeLayout = Utils.findOptionalViewAsType(source, R.id.course_type_layout, "field 'mTypeLayout'", FrameLayout.class);
		target.mCourseTypeList = Utils.findOptionalViewAsType(source, R.id.course_type_list, "field 'mCourseTypeList'", RecyclerView.class);
		target.title = Utils.findOptionalViewAsType(source, org.brtc.R.id.title, "field 'title'", TextView.class);
		// The message names only the method, because this view is bound for its click and has no
		// field.
		view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'finishAct'");
		toolbarBackView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.finishAct();
			}
		});
	}
	
	@Override
	public void unbind() {
		CourseClassifyActivity target = this.target;
		// A second unbind throws here instead of clearing fields already released.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.filterbar = null;
		target.mTypeLayout = null;
		target.mCourseTypeList = null;
		target.title = null;
		
		toolbarBackView.setOnClickListener(null);
		toolbarBackView = null;
	}
}
