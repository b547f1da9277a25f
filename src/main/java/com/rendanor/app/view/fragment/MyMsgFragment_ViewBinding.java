/*
 * ButterKnife binding for MyMsgFragment. It assigns the empty hint, list and refresh layout fields
 * and wires taps on the empty hint to the fragment's refresh, then undoes both on unbind.
 */
package com.rendanor.app.view.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aozhuo.edu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.rendanor.app.view.fragment.base.BaseFragment_ViewBinding;
import com.dravadex.yunduoketang.view.widget.EmptyHintView;

public class MyMsgFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MyMsgFragment target;

  private View emptyViewClickable;

  @UiThread
  public MyMsgFragment_ViewBinding(final MyMsgFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // One lookup serves both the emptyView field and the click handler; the view is kept so unbind
    // can detach the listener later.
    view = Utils.findRequiredView(source, R.id.my_favorite_empty, "field 'emptyView' and method 'refresh'");
    target.emptyView = Utils.castView(view, R.id.my_favorite_empty, "field 'emptyView'", EmptyHintView.class);
    emptyViewClickable = view;
    // DebouncingOnClickListener ignores taps that arrive too close together, so a burst of taps on
    // the hint does not start several refreshes at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refresh();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recyclerView'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyMsgFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.recyclerView = null;
    target.swipeToLoadLayout = null;

    emptyViewClickable.setOnClickListener(null);
    emptyViewClickable = null;

    super.unbind();
  }
}
