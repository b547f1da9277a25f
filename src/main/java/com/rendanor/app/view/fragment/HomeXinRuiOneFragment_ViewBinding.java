/*
 * Binds a HomeXinRuiOneFragment's course RecyclerView and SmartRefreshLayout fields to views in
 * the given root after the base binding runs, and nulls them again on unbind, which may run only
 * once.
 */
package com.rendanor.app.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.aozhuo.edu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.rendanor.app.view.fragment.base.BaseFragment_ViewBinding;

public class HomeXinRuiOneFragment_ViewBinding extends BaseFragment_ViewBinding {
  private HomeXinRuiOneFragment target;

  public HomeXinRuiOneFragment_ViewBinding(HomeXinRuiOneFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup fails with an error naming the field if the id is missing or the view
    // has another type.
    target.mCourseList = Utils.findRequiredViewAsType(source, R.id.xr_swipe_target, "field 'mCourseList'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.xr_swipeToLoadLayout, "field 'swipeToLoadLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HomeXinRuiOneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCourseList = null;
    target.swipeToLoadLayout = null;

    super.unbind();
  }
}
