/*
 * Connects a VipAreaActivity to the views of its layout. The constructor looks up each view under
 * a root view and stores it in a field of the activity, and it makes clicks on toolbar_left call
 * the activity's back(). unbind() later reverses all of this. Every lookup is required, so the
 * layout must already hold each id when the binding is built, and unbind() may run only once per
 * binding.
 */
package com.rendanor.app.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aozhuo.edu.R;
import com.dravadex.yunduoketang.view.widget.EmptyHintView;

public class VipAreaActivity_ViewBinding implements Unbinder {
  private VipAreaActivity target;

  private View view7f090fab;

  /**
   * With no root given, lookups start from the window's decor view, so the activity's content view
   * must already be set.
   */
  public VipAreaActivity_ViewBinding(VipAreaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VipAreaActivity_ViewBinding(final VipAreaActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_left, "field 'mBack' and method 'back'");
    target.mBack = Utils.castView(view, R.id.toolbar_left, "field 'mBack'", Button.class);
    view7f090fab = view;
    // The debouncing listener drops further clicks until the current one has been handled, so a
    // quick double tap calls back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, org.brtc.R.id.title, "field 'mTitle'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.li_vip_disable_hint = Utils.findRequiredView(source, R.id.li_vip_disable_hint, "field 'li_vip_disable_hint'");
    target.emptyView = Utils.findRequiredView(source, R.id.li_empty, "field 'emptyView'");
    target.myEmptyView = Utils.findRequiredViewAsType(source, R.id.my_favorite_empty, "field 'myEmptyView'", EmptyHintView.class);
    target.tv_vip_disable_hint = Utils.findRequiredViewAsType(source, R.id.tv_vip_disable_hint, "field 'tv_vip_disable_hint'", TextView.class);
  }

  @Override
  public void unbind() {
    VipAreaActivity target = this.target;
    // target is cleared before the fields, so a second call fails here instead of writing to a
    // released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.recyclerview = null;
    target.li_vip_disable_hint = null;
    target.emptyView = null;
    target.myEmptyView = null;
    target.tv_vip_disable_hint = null;

    // The listener holds the activity, so it is removed to stop the button from calling into it
    // after unbinding.
    view7f090fab.setOnClickListener(null);
    view7f090fab = null;
  }
}
