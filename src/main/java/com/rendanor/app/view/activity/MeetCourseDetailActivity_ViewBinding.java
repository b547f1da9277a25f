/*
 * Connects the views of MeetCourseDetailActivity's layout to the activity's fields and sends
 * clicks on three of them (toolbar_right, toolbar_left and li_live_hint) to the activity's
 * viewClick. The constructor searches the source view once for each id and stores the views that
 * have click listeners in their own fields. unbind reverses this: it clears every target field,
 * then detaches and drops the stored listener views. The binding is good for one bind and one
 * unbind, and a second unbind throws.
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
import com.dravadex.yunduoketang.view.widget.MeetCourseDetailBottomView;

import ru.noties.scrollable.ScrollableLayout;

public class MeetCourseDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null so that a repeated unbind can be detected.
   */
  private MeetCourseDetailActivity target;

  /**
   * This field and the next two keep the clickable views, so unbind can still reach them after the
   * target's fields are nulled.
   */
  private View view2131300271;

  private View view2131300267;

  private View view2131298559;

  public MeetCourseDetailActivity_ViewBinding(MeetCourseDetailActivity target) {
    // Searches from the window's decor view, so the activity must already have its content view
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public MeetCourseDetailActivity_ViewBinding(final MeetCourseDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description in its message when the id is not in the
    // layout. Every lookup below depends on that.
    view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'mMenu' and method 'viewClick'");
    target.mMenu = Utils.castView(view, R.id.toolbar_right, "field 'mMenu'", Button.class);
    view2131300271 = view;
    // The debouncing listener drops repeat clicks that arrive before the main thread runs again,
    // so a double tap reaches viewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.slidingtablayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'slidingtablayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar_double_layout, "field 'toolBar'", FrameLayout.class);
    // This id comes from org.brtc.R, not the app's R, and it must still resolve to a TextView in
    // this layout.
    target.title = Utils.findRequiredViewAsType(source, org.brtc.R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_left, "field 'mBack' and method 'viewClick'");
    target.mBack = Utils.castView(view, R.id.toolbar_left, "field 'mBack'", Button.class);
    view2131300267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.mShow = Utils.findRequiredViewAsType(source, R.id.detail_show_image, "field 'mShow'", ImageView.class);
    // li_live_hint is stored as a plain View with no cast, because the field is only used as a
    // click target and for visibility.
    view = Utils.findRequiredView(source, R.id.li_live_hint, "field 'li_live_hint' and method 'viewClick'");
    target.li_live_hint = view;
    view2131298559 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.tv_live_state = Utils.findRequiredViewAsType(source, R.id.tv_live_state, "field 'tv_live_state'", TextView.class);
    target.tv_live_time = Utils.findRequiredViewAsType(source, R.id.tv_live_time, "field 'tv_live_time'", TextView.class);
    target.scrollableLayout = Utils.findRequiredViewAsType(source, R.id.scrollable_layout, "field 'scrollableLayout'", ScrollableLayout.class);
    target.meetbottomview = Utils.findRequiredViewAsType(source, R.id.meetbottomview, "field 'meetbottomview'", MeetCourseDetailBottomView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", FrameLayout.class);
    target.mShowLayout = Utils.findRequiredViewAsType(source, R.id.detail_show_view, "field 'mShowLayout'", FrameLayout.class);
    target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MeetCourseDetailActivity target = this.target;
    // Reading into a local and nulling this.target first makes any later unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listeners after unbind.
    view2131300271.setOnClickListener(null);
    view2131300271 = null;
    view2131300267.setOnClickListener(null);
    view2131300267 = null;
    view2131298559.setOnClickListener(null);
    view2131298559 = null;
  }
}
