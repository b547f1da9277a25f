/*
 * ButterKnife binding for MyMoneyActivity. The constructor looks up each annotated view by id in
 * the given root, casts it to the field's type and stores it on the activity. It also attaches
 * debounced click listeners that call back() and recharge(). unbind reverses this by nulling the
 * fields and removing both listeners, and it may run only once per binding.
 */
package com.rendanor.app.view.activity.myMoney;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aozhuo.edu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dravadex.yunduoketang.view.widget.EmptyHintView;

public class MyMoneyActivity_ViewBinding implements Unbinder {
  private MyMoneyActivity target;

  private View toolbarLeftView;

  private View toolbarRightView;

  /**
   * Uses the window's decor view as the search root, so views anywhere in the activity's content
   * can be found.
   */
  public MyMoneyActivity_ViewBinding(MyMoneyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyMoneyActivity_ViewBinding(final MyMoneyActivity target, View source) {
    this.target = target;

    // findRequiredView throws, naming the field, when the id is absent from the layout, so a
    // layout missing any of these views fails at bind time rather than later.
    target.li_all = Utils.findRequiredView(source, R.id.li_all, "field 'li_all'");
    target.ic_desc = Utils.findRequiredViewAsType(source, R.id.ic_desc, "field 'ic_desc'", ImageView.class);
    target.points = Utils.findRequiredViewAsType(source, R.id.points, "field 'points'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.record = Utils.findRequiredViewAsType(source, R.id.record, "field 'record'", TextView.class);
    target.ration = Utils.findRequiredViewAsType(source, R.id.ration, "field 'ration'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_left, "field 'toolbarLeft' and method 'back'");
    target.toolbarLeft = Utils.castView(view, R.id.toolbar_left, "field 'toolbarLeft'", Button.class);
    toolbarLeftView = view;
    // The debouncing listener collapses rapid repeat taps, so a quick double tap does not call
    // back() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.bottom = Utils.findRequiredViewAsType(source, org.brtc.R.id.bottom, "field 'bottom'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.my_favorite_empty, "field 'emptyView'", EmptyHintView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SmartRefreshLayout.class);
    // toolbar_right is looked up only to receive clicks; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.toolbar_right, "method 'recharge'");
    toolbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recharge();
      }
    });
  }

  @Override
  public void unbind() {
    MyMoneyActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.li_all = null;
    target.ic_desc = null;
    target.points = null;
    target.desc = null;
    target.record = null;
    target.ration = null;
    target.toolbarLeft = null;
    target.bottom = null;
    target.mRecyclerView = null;
    target.emptyView = null;
    target.swipeToLoadLayout = null;

    // Removing the listeners stops these views from holding the anonymous listener classes, which
    // reference the activity.
    toolbarLeftView.setOnClickListener(null);
    toolbarLeftView = null;
    toolbarRightView.setOnClickListener(null);
    toolbarRightView = null;
  }
}
