/*
 * Binds two views from the fragment's inflated layout into the fragment's fields and clears them
 * again on unbind. It builds on the base binding, which runs first in the constructor and last in
 * unbind.
 */
package com.rendanor.app.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.aozhuo.edu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.rendanor.app.view.fragment.base.BaseFragment_ViewBinding;

public class HomeModeTwoFragment_ViewBinding extends BaseFragment_ViewBinding {
  private HomeModeTwoFragment target;

  public HomeModeTwoFragment_ViewBinding(HomeModeTwoFragment target, View source) {
    super(target, source);
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is missing or
    // has another type, so the layout must contain both views.
    target.mCourseList = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mCourseList'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // Clearing target before nulling the fields makes a second unbind call throw instead of
    // running twice.
    HomeModeTwoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCourseList = null;
    target.swipeToLoadLayout = null;

    super.unbind();
  }
}
