/*
 * Binds TimeTableFragment's annotated views and its back-button click handler to the inflated
 * layout, and releases them in unbind. The title view is looked up with org.brtc.R, the others
 * with com.aozhuo.edu.R, mirroring the ids named in the fragment's annotations.
 */
package com.rendanor.app.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncalendar.calendar.WeekCalendar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.rendanor.app.view.fragment.base.BaseFragment_ViewBinding;

import org.brtc.R;

public class TimeTableFragment_ViewBinding extends BaseFragment_ViewBinding {
  private TimeTableFragment target;

  /**
   * Kept so unbind can remove the click listener after the target's own field has been cleared.
   */
  private View toolbarBackView;

  public TimeTableFragment_ViewBinding(TimeTableFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.weekCalendar = Utils.findRequiredViewAsType(source, com.aozhuo.edu.R.id.weekCalendar, "field 'weekCalendar'", WeekCalendar.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, com.aozhuo.edu.R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.aozhuo.edu.R.id.swipe_target, "field 'mRecyclerView'", RecyclerView.class);
    // One lookup serves both the toolbar_back field and its click handler; the debouncing listener
    // passes clicks on to viewClick.
    View view = Utils.findRequiredView(source, com.aozhuo.edu.R.id.toolbar_back, "field 'toolbar_back' and method 'viewClick'");
    target.toolbar_back = Utils.castView(view, com.aozhuo.edu.R.id.toolbar_back, "field 'toolbar_back'", Button.class);
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    TimeTableFragment target = this.target;
    // A second unbind fails fast, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.weekCalendar = null;
    target.swipeToLoadLayout = null;
    target.mRecyclerView = null;
    target.toolbar_back = null;

    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;

    super.unbind();
  }
}
