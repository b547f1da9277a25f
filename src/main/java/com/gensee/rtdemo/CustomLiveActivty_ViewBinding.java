/*
 * Connects CustomLiveActivty's view fields to the views with matching resource ids under a root
 * view, and routes clicks on three of them to the activity's viewClick. unbind() reverses this: it
 * nulls the fields and detaches the listeners, so the views no longer reference the activity. The
 * binding is single-use, and unbinding twice throws.
 */
package com.gensee.rtdemo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aozhuo.edu.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.gensee.rtdemo.gsview.NoScrollViewPager;

public class CustomLiveActivty_ViewBinding implements Unbinder {
  private CustomLiveActivty target;

  /**
   * The three views with listeners are kept here so unbind() can remove their listeners.
   */
  private View view7f091005;

  private View view7f0910f4;

  private View view7f090969;

  @UiThread
  public CustomLiveActivty_ViewBinding(CustomLiveActivty target) {
    // With no root given, lookups start from the window's decor view, so any view in the
    // activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomLiveActivty_ViewBinding(final CustomLiveActivty target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under the root or the view is not of the
    // stated class; the quoted text names the field in that error.
    target.rl_top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", RelativeLayout.class);
    View view;
    // tv_action_zoom is both a field and a click target, so it is found untyped, cast, and kept
    // for listener removal.
    view = Utils.findRequiredView(source, R.id.tv_action_zoom, "field 'tv_action_zoom' and method 'viewClick'");
    target.tv_action_zoom = Utils.castView(view, R.id.tv_action_zoom, "field 'tv_action_zoom'", TextView.class);
    view7f091005 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click's re-enable
    // has been posted, so a quick double tap calls viewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.mTabMagicIndicator = Utils.findRequiredViewAsType(source, R.id.tab_magic_indicator, "field 'mTabMagicIndicator'", SlidingTabLayout.class);
    target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", NoScrollViewPager.class);
    target.rl_gs_vgv = Utils.findRequiredViewAsType(source, R.id.rl_gs_vgv, "field 'rl_gs_vgv'", RelativeLayout.class);
    target.li_tab_all = Utils.findRequiredView(source, R.id.li_tab_all, "field 'li_tab_all'");
    target.gs_move_view = Utils.findRequiredViewAsType(source, R.id.gs_move_view, "field 'gs_move_view'", GSMoveView.class);
    target.ll_bottom_view = Utils.findRequiredViewAsType(source, R.id.ll_bottom_view, "field 'll_bottom_view'", LinearLayout.class);
    target.ll_speed_list = Utils.findRequiredViewAsType(source, R.id.ll_speed_list, "field 'll_speed_list'", LinearLayout.class);
    target.tv_action_speed = Utils.findRequiredViewAsType(source, R.id.tv_action_speed, "field 'tv_action_speed'", TextView.class);
    // tv_pl and ll_back only receive a click handler; no activity field holds them.
    view = Utils.findRequiredView(source, R.id.tv_pl, "method 'viewClick'");
    view7f0910f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'viewClick'");
    view7f090969 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomLiveActivty target = this.target;
    // A cleared target means unbind() already ran, so a second call is reported as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so the binding object itself stops holding the
    // activity.
    this.target = null;

    target.rl_top = null;
    target.tv_action_zoom = null;
    target.mTabMagicIndicator = null;
    target.mVpContent = null;
    target.rl_gs_vgv = null;
    target.li_tab_all = null;
    target.gs_move_view = null;
    target.ll_bottom_view = null;
    target.ll_speed_list = null;
    target.tv_action_speed = null;

    // Removing the listeners breaks the chain from the views back to the activity through the
    // anonymous classes.
    view7f091005.setOnClickListener(null);
    view7f091005 = null;
    view7f0910f4.setOnClickListener(null);
    view7f0910f4 = null;
    view7f090969.setOnClickListener(null);
    view7f090969 = null;
  }
}
