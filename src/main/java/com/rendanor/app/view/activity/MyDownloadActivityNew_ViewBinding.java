/*
 * Binds MyDownloadActivityNew's view fields to views found under a source view, and wires the back
 * and edit buttons to back() and option(); unbind undoes all of it. The one-argument constructor
 * uses the window's decor view, so it only works after setContentView has run. Each lookup throws,
 * naming the field in its description string, if the view is missing or has the wrong type. The
 * click listeners are ButterKnife debouncing listeners, which ignore extra taps arriving right
 * after a handled one.
 */
package com.rendanor.app.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aozhuo.edu.R;
import com.flyco.tablayout.SlidingTabLayout;

public class MyDownloadActivityNew_ViewBinding implements Unbinder {
  private MyDownloadActivityNew target;

  private View mBackView;

  private View mOptionView;

  public MyDownloadActivityNew_ViewBinding(MyDownloadActivityNew target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyDownloadActivityNew_ViewBinding(final MyDownloadActivityNew target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_left, "field 'mBack' and method 'back'");
    target.mBack = Utils.castView(view, R.id.toolbar_left, "field 'mBack'", Button.class);
    // The clicked views are kept so unbind can remove their listeners later.
    mBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, org.brtc.R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'toolbar_right' and method 'option'");
    target.toolbar_right = Utils.castView(view, R.id.toolbar_right, "field 'toolbar_right'", Button.class);
    mOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.option();
      }
    });
    target.slidingtablayout = Utils.findRequiredViewAsType(source, R.id.yd_dl_my_download_sliding_tab_layout, "field 'slidingtablayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.yd_dlr_my_download_view_page, "field 'mViewPager'", ViewPager.class);
    target.yd_dl_tv_cache_manage_hint = Utils.findRequiredViewAsType(source, R.id.yd_dl_tv_cache_manage_hint, "field 'yd_dl_tv_cache_manage_hint'", TextView.class);
  }

  @Override
  public void unbind() {
    MyDownloadActivityNew target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.toolbar_right = null;
    target.slidingtablayout = null;
    target.mViewPager = null;
    target.yd_dl_tv_cache_manage_hint = null;

    // Removing the listeners stops the views from keeping a reference to the activity through the
    // anonymous click handlers.
    mBackView.setOnClickListener(null);
    mBackView = null;
    mOptionView.setOnClickListener(null);
    mOptionView = null;
  }
}
