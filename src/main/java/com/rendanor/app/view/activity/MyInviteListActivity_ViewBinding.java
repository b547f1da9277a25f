/*
 * Ties MyInviteListActivity's six fields to views found under one root, and sets the click
 * handlers of the back button and the title; unbind reverses all of it. mMenu is only looked up,
 * with no click handler attached. Each lookup fails fast when its id is missing or its view has
 * another type, so the layout must contain all six ids.
 */
package com.rendanor.app.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aozhuo.edu.R;
import com.dravadex.yunduoketang.view.widget.EmptyHintView;
import com.dravadex.yunduoketang.view.widget.NoScrollViewPager;
import com.dravadex.yunduoketang.view.widget.YunduoSlidingTabLayout;

/**
 * Binds the toolbar, title, tab strip, pager and empty hint of MyInviteListActivity. The back
 * button calls back() and the title calls onViewClick; binding fails if a required id is missing
 * or has the wrong view type.
 */
public class MyInviteListActivity_ViewBinding implements Unbinder {
  private MyInviteListActivity target;

  private View view7f090159;

  /**
   * Holds the title view so that unbind can clear its listener after the target's fields are gone.
   */
  private View view7f010078;

  public MyInviteListActivity_ViewBinding(MyInviteListActivity target) {
    // Uses the window's decor view as the root, so it works only once the activity's content view
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  public MyInviteListActivity_ViewBinding(final MyInviteListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_left, "field 'mBack' and method 'back'");
    target.mBack = Utils.castView(view, R.id.toolbar_left, "field 'mBack'", Button.class);
    view7f090159 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // No listener is set on the menu button here, so unbind has no listener of its own to clear
    // for it.
    target.mMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_right, "field 'mMenu'", Button.class);
    view = Utils.findRequiredView(source, R.id.title, "field 'mTitle' and method 'onViewClick'");
    target.mTitle = Utils.castView(view, R.id.title, "field 'mTitle'", TextView.class);
    view7f010078 = view;
    // The title opens the invite-type popup; onViewClick tells the clicked view apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on, so the handler receives the title view itself rather than
        // nothing.
        target.onViewClick(p0);
      }
    });
    target.mPaperViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mPaperViewPager'", NoScrollViewPager.class);
    target.slidingtablayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'slidingtablayout'", YunduoSlidingTabLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.my_favorite_empty, "field 'emptyView'", EmptyHintView.class);
  }

  @Override
  public void unbind() {
    MyInviteListActivity target = this.target;
    // Calling unbind a second time throws, since target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mMenu = null;
    target.mTitle = null;
    target.mPaperViewPager = null;
    target.slidingtablayout = null;
    target.emptyView = null;

    // The fields are nulled first and the listeners removed after. That order works because the
    // two saved views are held here, not in the target.
    view7f090159.setOnClickListener(null);
    view7f090159 = null;
    view7f010078.setOnClickListener(null);
    view7f010078 = null;
  }
}
