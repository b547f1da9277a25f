/*
 * Binds MyInviteCodeActivity's toolbar, summary texts, invite image and share button from a view
 * tree. Clicks on the back button go to back; clicks on toolbar_right, bt_summit and li_query go
 * to onViewClick, which switches on the clicked view's id. The four clickable views are held in
 * fields only so that unbind can remove their listeners. unbind may run once, and it then drops
 * every reference.
 */
package com.rendanor.app.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aozhuo.edu.R;

public class MyInviteCodeActivity_ViewBinding implements Unbinder {
  private MyInviteCodeActivity target;

  private View view7f090fab;

  private View view7f090faf;

  private View view7f0901ce;

  private View view7f09090f;

  public MyInviteCodeActivity_ViewBinding(MyInviteCodeActivity target) {
    // The decor view is the lookup root, so setContentView has to have run already, or the
    // required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public MyInviteCodeActivity_ViewBinding(final MyInviteCodeActivity target, View source) {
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
    view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'toolbar_right' and method 'onViewClick'");
    target.toolbar_right = Utils.castView(view, R.id.toolbar_right, "field 'toolbar_right'", Button.class);
    view7f090faf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view itself, which onViewClick needs in order to tell toolbar_right,
        // bt_summit and li_query apart by id.
        target.onViewClick(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_summit, "field 'bt_summit' and method 'onViewClick'");
    target.bt_summit = Utils.castView(view, R.id.bt_summit, "field 'bt_summit'", Button.class);
    view7f0901ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tv_voucher = Utils.findRequiredViewAsType(source, R.id.tv_voucher, "field 'tv_voucher'", TextView.class);
    target.tv_integral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tv_integral'", TextView.class);
    target.tv_integral_name = Utils.findRequiredViewAsType(source, R.id.tv_integral_name, "field 'tv_integral_name'", TextView.class);
    target.tv_invitecount = Utils.findRequiredViewAsType(source, R.id.tv_invitecount, "field 'tv_invitecount'", TextView.class);
    target.img_invitimage = Utils.findRequiredViewAsType(source, R.id.img_invitimage, "field 'img_invitimage'", ImageView.class);
    // li_query has no field in the activity; it is found only to attach the click handler, and the
    // lookup still fails if the layout lacks it.
    view = Utils.findRequiredView(source, R.id.li_query, "method 'onViewClick'");
    view7f09090f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyInviteCodeActivity target = this.target;
    // A cleared target marks an earlier unbind, so a repeat call throws rather than touching view
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.toolbar_right = null;
    target.mTitle = null;
    target.bt_summit = null;
    target.tv_voucher = null;
    target.tv_integral = null;
    target.tv_integral_name = null;
    target.tv_invitecount = null;
    target.img_invitimage = null;

    // Detaching each listener keeps the views from calling back into the activity after unbinding.
    view7f090fab.setOnClickListener(null);
    view7f090fab = null;
    view7f090faf.setOnClickListener(null);
    view7f090faf = null;
    view7f0901ce.setOnClickListener(null);
    view7f0901ce = null;
    view7f09090f.setOnClickListener(null);
    view7f09090f = null;
  }
}
