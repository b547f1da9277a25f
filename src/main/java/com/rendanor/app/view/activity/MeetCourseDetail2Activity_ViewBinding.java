/*
 * Binds MeetCourseDetail2Activity's seven view fields (back icon, app bar, move-to-top label, tab
 * layout, scroll view, list container and bottom view) from the layout, with the window's decor
 * view as root in the one-argument form. No click listeners are attached, so unbind only nulls the
 * fields and throws if already called.
 */
package com.rendanor.app.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aozhuo.edu.R;
import com.flyco.tablayout.CommonTabLayout;
import com.dravadex.yunduoketang.view.widget.MeetCourseDetailBottom2View;

public class MeetCourseDetail2Activity_ViewBinding implements Unbinder {
  private MeetCourseDetail2Activity target;

  public MeetCourseDetail2Activity_ViewBinding(MeetCourseDetail2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MeetCourseDetail2Activity_ViewBinding(MeetCourseDetail2Activity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException when the id is missing or the view type does not
    // match, naming the field in the message.
    target.yd_iv_tab_back = Utils.findRequiredViewAsType(source, R.id.yd_iv_tab_back, "field 'yd_iv_tab_back'", ImageView.class);
    target.yd_app_bar_layout = Utils.findRequiredViewAsType(source, R.id.yd_app_bar_layout, "field 'yd_app_bar_layout'", LinearLayout.class);
    target.yd_tv_move_top = Utils.findRequiredViewAsType(source, R.id.yd_tv_move_top, "field 'yd_tv_move_top'", TextView.class);
    target.topNavTabLayout = Utils.findRequiredViewAsType(source, R.id.yd_detail_tabs, "field 'topNavTabLayout'", CommonTabLayout.class);
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scrollable_layout, "field 'scroll_view'", ScrollView.class);
    target.ll_list = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'll_list'", LinearLayout.class);
    target.meetbottomview = Utils.findRequiredViewAsType(source, R.id.yd_detail_bottom_view, "field 'meetbottomview'", MeetCourseDetailBottom2View.class);
  }

  @Override
  public void unbind() {
    MeetCourseDetail2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yd_iv_tab_back = null;
    target.yd_app_bar_layout = null;
    target.yd_tv_move_top = null;
    target.topNavTabLayout = null;
    target.scroll_view = null;
    target.ll_list = null;
    target.meetbottomview = null;
  }
}
