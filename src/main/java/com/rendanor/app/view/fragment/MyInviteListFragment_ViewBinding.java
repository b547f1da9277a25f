/*
 * ButterKnife binding that fills MyInviteListFragment's view fields from the inflated layout and
 * clears them again on unbind. ButterKnife.bind in the fragment's initView creates it.
 */
package com.rendanor.app.view.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.aozhuo.edu.R;
import com.classic.common.MultipleStatusView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.rendanor.app.view.fragment.base.BaseFragment_ViewBinding;

public class MyInviteListFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MyInviteListFragment target;

  @UiThread
  public MyInviteListFragment_ViewBinding(MyInviteListFragment target, View source) {
    super(target, source);

    this.target = target;

    target.multiple_status_view = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'multiple_status_view'", MultipleStatusView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_voucher = Utils.findRequiredViewAsType(source, R.id.tv_voucher, "field 'tv_voucher'", TextView.class);
    target.tv_integral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tv_integral'", TextView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyInviteListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiple_status_view = null;
    target.mRecyclerView = null;
    target.tv_voucher = null;
    target.tv_integral = null;
    target.swipeToLoadLayout = null;

    super.unbind();
  }
}
