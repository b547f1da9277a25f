/*
 * Binds a VipAreaMoreActivity to its layout. The constructor finds the back button, title, pager
 * and tab layout under a root view, stores them in the activity's fields and makes the back button
 * call back(). unbind() clears them all. Every lookup is required, so binding fails on a layout
 * that lacks any of these ids.
 */
package com.rendanor.app.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aozhuo.edu.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.dravadex.yunduoketang.view.widget.NoScrollViewPager;

public class VipAreaMoreActivity_ViewBinding implements Unbinder {
  private VipAreaMoreActivity target;

  private View view7f090fab;

  /**
   * Uses the window's decor view as root, so setContentView must come first, as
   * VipAreaMoreActivity.onCreate does before ButterKnife.bind.
   */
  public VipAreaMoreActivity_ViewBinding(VipAreaMoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VipAreaMoreActivity_ViewBinding(final VipAreaMoreActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_left, "field 'mBack' and method 'back'");
    target.mBack = Utils.castView(view, R.id.toolbar_left, "field 'mBack'", Button.class);
    view7f090fab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, org.brtc.R.id.title, "field 'mTitle'", TextView.class);
    target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", NoScrollViewPager.class);
    target.slidingtablayout = Utils.findRequiredViewAsType(source, R.id.slidingtablayout, "field 'slidingtablayout'", SlidingTabLayout.class);
  }

  @Override
  public void unbind() {
    VipAreaMoreActivity target = this.target;
    // A second unbind() throws here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mVpContent = null;
    target.slidingtablayout = null;

    // The listener holds the activity, so it is detached to keep clicks from reaching the activity
    // after release.
    view7f090fab.setOnClickListener(null);
    view7f090fab = null;
  }
}
