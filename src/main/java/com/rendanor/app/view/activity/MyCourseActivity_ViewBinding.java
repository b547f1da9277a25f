/*
 * Ties MyCourseActivity's fields and its two toolbar click handlers to views found under one root,
 * and undoes all of it in unbind. Every lookup is required and throws when the id is missing or
 * the view has another type, so the constructor can only run once the layout is in place. unbind
 * may run only once.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dravadex.yunduoketang.view.widget.EmptyHintView;

/**
 * Binds the toolbar, course list, refresh layout and empty hint of MyCourseActivity. The left
 * toolbar button calls back() and the right one toTimeTablePage().
 */
public class MyCourseActivity_ViewBinding implements Unbinder {
  private MyCourseActivity target;

  /**
   * Kept so that unbind can remove the back button's listener; view7f09015b plays the same part
   * for the menu button.
   */
  private View view7f090159;

  private View view7f09015b;

  public MyCourseActivity_ViewBinding(MyCourseActivity target) {
    // Searches the whole window from the decor view, so the activity's content view has to be set
    // already.
    this(target, target.getWindow().getDecorView());
  }

  public MyCourseActivity_ViewBinding(final MyCourseActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_left, "field 'mBack' and method 'back'");
    target.mBack = Utils.castView(view, R.id.toolbar_left, "field 'mBack'", Button.class);
    view7f090159 = view;
    // The debouncing listener ignores taps that follow each other too quickly, so a burst of taps
    // calls back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // The title id comes from the org.brtc R class, as the field's annotation names it.
    target.mTitle = Utils.findRequiredViewAsType(source, org.brtc.R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'mMenu' and method 'toTimeTablePage'");
    target.mMenu = Utils.castView(view, R.id.toolbar_right, "field 'mMenu'", Button.class);
    view7f09015b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toTimeTablePage();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SmartRefreshLayout.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.my_course_empty, "field 'empty'", EmptyHintView.class);
  }

  @Override
  public void unbind() {
    MyCourseActivity target = this.target;
    // A second unbind throws instead of passing silently, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mMenu = null;
    target.mRecyclerView = null;
    target.swipeToLoadLayout = null;
    target.empty = null;

    // Removing the listeners frees the views from the handlers, which hold the target.
    view7f090159.setOnClickListener(null);
    view7f090159 = null;
    view7f09015b.setOnClickListener(null);
    view7f09015b = null;
  }
}
