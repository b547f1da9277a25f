/*
 * Connects MeetMainActivity's layout views to its fields and sends clicks on toolbar_back and
 * view_bg to viewClick. The constructor looks up each id in the source view and stores the two
 * clickable views, so unbind can detach their listeners after clearing the target's fields. One
 * bind allows one unbind, and a second unbind throws.
 */
package com.rendanor.app.view.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aozhuo.edu.R;
import com.flyco.tablayout.SegmentTabLayout;
import com.dravadex.yunduoketang.view.widget.MeetShopCartContentView;
import com.dravadex.yunduoketang.view.widget.MeetShopCartHeadView;
import com.dravadex.yunduoketang.view.widget.NoScrollViewPager;
import com.dravadex.yunduoketang.view.widget.slidingdrawer.SlidingDrawer;

public class MeetMainActivity_ViewBinding implements Unbinder {
  private MeetMainActivity target;

  /**
   * This field and the next keep the clickable views, so their listeners can be removed after the
   * target's fields are cleared.
   */
  private View view2131300264;

  private View view2131300961;

  public MeetMainActivity_ViewBinding(MeetMainActivity target) {
    // Searches from the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public MeetMainActivity_ViewBinding(final MeetMainActivity target, View source) {
    this.target = target;

    View view;
    // Throws with this description if toolbar_back is missing from the layout.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'mBack' and method 'viewClick'");
    target.mBack = Utils.castView(view, R.id.toolbar_back, "field 'mBack'", Button.class);
    view2131300264 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.segmentTabLayout = Utils.findRequiredViewAsType(source, R.id.segmentTabLayout, "field 'segmentTabLayout'", SegmentTabLayout.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", NoScrollViewPager.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", SlidingDrawer.class);
    // view_bg is stored as a plain View. Its clicks go through the same debounced viewClick path
    // as the back button.
    view = Utils.findRequiredView(source, R.id.view_bg, "field 'view_bg' and method 'viewClick'");
    target.view_bg = view;
    view2131300961 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.handle = Utils.findRequiredViewAsType(source, R.id.handle, "field 'handle'", MeetShopCartHeadView.class);
    // The content id comes from org.brtc.R and must resolve to a MeetShopCartContentView in this
    // layout.
    target.content = Utils.findRequiredViewAsType(source, org.brtc.R.id.content, "field 'content'", MeetShopCartContentView.class);
  }

  @Override
  public void unbind() {
    MeetMainActivity target = this.target;
    // A second unbind fails here because target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.segmentTabLayout = null;
    target.view_pager = null;
    target.drawer = null;
    target.view_bg = null;
    target.handle = null;
    target.content = null;

    // Detaching the listeners lets the views release the activity reference held by the anonymous
    // listeners.
    view2131300264.setOnClickListener(null);
    view2131300264 = null;
    view2131300961.setOnClickListener(null);
    view2131300961 = null;
  }
}
