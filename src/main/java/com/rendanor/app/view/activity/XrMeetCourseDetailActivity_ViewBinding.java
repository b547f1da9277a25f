/*
 * Binds an XrMeetCourseDetailActivity to its course-detail layout. The constructor looks up each
 * required view under a root view and stores it in the activity. Clicks on four of them
 * (toolbar_right, toolbar_left, li_live_hint and xr_tv_course_comment) go to the single method
 * viewClick. Those four views are also kept in their own fields, so unbind() can detach their
 * listeners after nulling the activity's fields. A missing id, or a typed field whose view has the
 * wrong class, makes construction fail at that lookup.
 */
package com.rendanor.app.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aozhuo.edu.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.dravadex.yunduoketang.view.widget.XrMeetCourseDetailBottomView;

import ru.noties.scrollable.ScrollableLayout;

public class XrMeetCourseDetailActivity_ViewBinding implements Unbinder {
  private XrMeetCourseDetailActivity target;

  /**
   * The four View fields hold the clickable views only so that unbind() can reach them; the
   * constructor sets them and unbind() nulls them.
   */
  private View view7f090faf;

  private View view7f090fab;

  private View view7f0908ff;

  private View view7f0913a3;

  public XrMeetCourseDetailActivity_ViewBinding(XrMeetCourseDetailActivity target) {
    // Without a root view, lookups search the window's decor view, so the activity's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public XrMeetCourseDetailActivity_ViewBinding(final XrMeetCourseDetailActivity target,
      View source) {
    this.target = target;

    // view is reused for each clickable lookup, so it is copied into its own field before the next
    // lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'mMenu' and method 'viewClick'");
    target.mMenu = Utils.castView(view, R.id.toolbar_right, "field 'mMenu'", Button.class);
    view7f090faf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // viewClick receives the clicked view, which lets one method serve all four sources; it
        // must tell them apart itself.
        target.viewClick(p0);
      }
    });
    target.slidingtablayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'slidingtablayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar_double_layout, "field 'toolBar'", FrameLayout.class);
    // title is resolved through org.brtc.R rather than this app's R, so the layout must use that
    // id.
    target.title = Utils.findRequiredViewAsType(source, org.brtc.R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_left, "field 'mBack' and method 'viewClick'");
    target.mBack = Utils.castView(view, R.id.toolbar_left, "field 'mBack'", Button.class);
    view7f090fab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.mShow = Utils.findRequiredViewAsType(source, R.id.detail_show_image, "field 'mShow'", ImageView.class);
    // li_live_hint is stored as a plain View, so unlike the other clickable views it gets no class
    // check.
    view = Utils.findRequiredView(source, R.id.li_live_hint, "field 'li_live_hint' and method 'viewClick'");
    target.li_live_hint = view;
    view7f0908ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.tv_live_state = Utils.findRequiredViewAsType(source, R.id.tv_live_state, "field 'tv_live_state'", TextView.class);
    target.tv_live_time = Utils.findRequiredViewAsType(source, R.id.tv_live_time, "field 'tv_live_time'", TextView.class);
    target.scrollableLayout = Utils.findRequiredViewAsType(source, R.id.scrollable_layout, "field 'scrollableLayout'", ScrollableLayout.class);
    target.meetbottomview = Utils.findRequiredViewAsType(source, R.id.xr_meetbottomview, "field 'meetbottomview'", XrMeetCourseDetailBottomView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", FrameLayout.class);
    target.mShowLayout = Utils.findRequiredViewAsType(source, R.id.detail_show_view, "field 'mShowLayout'", FrameLayout.class);
    target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
    target.xrActivityCourseDetailName = Utils.findRequiredViewAsType(source, R.id.xr_activity_course_detail_name, "field 'xrActivityCourseDetailName'", TextView.class);
    target.xrActivityCourseDetailContent = Utils.findRequiredViewAsType(source, R.id.xr_activity_course_detail_content, "field 'xrActivityCourseDetailContent'", TextView.class);
    target.xrActivityCourseDetailMoney = Utils.findRequiredViewAsType(source, R.id.xr_activity_course_detail_money, "field 'xrActivityCourseDetailMoney'", TextView.class);
    target.xrActivityCourseDetailBuyNumber = Utils.findRequiredViewAsType(source, R.id.xr_activity_course_detail_buyNumber, "field 'xrActivityCourseDetailBuyNumber'", TextView.class);
    target.xrCourseType = Utils.findRequiredViewAsType(source, R.id.xr_course_type, "field 'xrCourseType'", TextView.class);
    target.xrActivityCourseDetailHours = Utils.findRequiredViewAsType(source, R.id.xr_activity_course_detail_hours, "field 'xrActivityCourseDetailHours'", TextView.class);
    // The comment TextView is both a field and a click source, so it is cast for the field and
    // also kept for unbind().
    view = Utils.findRequiredView(source, R.id.xr_tv_course_comment, "field 'xrTvCourseComment' and method 'viewClick'");
    target.xrTvCourseComment = Utils.castView(view, R.id.xr_tv_course_comment, "field 'xrTvCourseComment'", TextView.class);
    view7f0913a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    XrMeetCourseDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind() throws above instead of nulling the fields
    // twice.
    this.target = null;

    target.mMenu = null;
    target.slidingtablayout = null;
    target.mViewPager = null;
    target.toolBar = null;
    target.title = null;
    target.mBack = null;
    target.mShow = null;
    target.li_live_hint = null;
    target.tv_live_state = null;
    target.tv_live_time = null;
    target.scrollableLayout = null;
    target.meetbottomview = null;
    target.header = null;
    target.mShowLayout = null;
    target.ll_root = null;
    target.xrActivityCourseDetailName = null;
    target.xrActivityCourseDetailContent = null;
    target.xrActivityCourseDetailMoney = null;
    target.xrActivityCourseDetailBuyNumber = null;
    target.xrCourseType = null;
    target.xrActivityCourseDetailHours = null;
    target.xrTvCourseComment = null;

    // Each listener holds the activity, so all four are set to null to cut the click path into the
    // released activity.
    view7f090faf.setOnClickListener(null);
    view7f090faf = null;
    view7f090fab.setOnClickListener(null);
    view7f090fab = null;
    view7f0908ff.setOnClickListener(null);
    view7f0908ff = null;
    view7f0913a3.setOnClickListener(null);
    view7f0913a3 = null;
  }
}
