/*
 * Binds the views of one order-list row to the fields of MyOrderAdapter.Holder, wires its two
 * click handlers, and undoes all of it on unbind. The constructor finds each required view by id
 * inside source and casts it to the expected widget type. It keeps the two clickable views so
 * their listeners can be removed later. Clicks go through debouncing listeners to the holder's
 * clickCancel and click methods. unbind works only once; a second call throws because target is
 * already null.
 */
package com.dravadex.yunduoketang.view.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravadex.yunduoketang.R;

public class MyOrderAdapter$Holder_ViewBinding implements Unbinder {
  private MyOrderAdapter.Holder target;

  /**
   * Kept only so unbind can detach the cancel button's click listener.
   */
  private View cancelView;

  /**
   * The row's root view, which has a click listener but no holder field; kept so unbind can detach
   * that listener.
   */
  private View rootView;

  public MyOrderAdapter$Holder_ViewBinding(final MyOrderAdapter.Holder target, View source) {
    this.target = target;

    View view;
    target.name = Utils.findRequiredViewAsType(source, R.id.order_course_name, "field 'name'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.order_order_num, "field 'num'", TextView.class);
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.order_order_time, "field 'orderTime'", TextView.class);
    target.cost = Utils.findRequiredViewAsType(source, R.id.order_order_money, "field 'cost'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.order_pay_type, "field 'type'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.order_pay_status, "field 'status'", TextView.class);
    target.payTime = Utils.findRequiredViewAsType(source, R.id.order_pay_time, "field 'payTime'", TextView.class);
    target.retry = Utils.findRequiredViewAsType(source, R.id.order_pay_retry, "field 'retry'", Button.class);
    // The cancel button both fills a field and takes a click handler, so it is looked up as a
    // plain View first and then checked with castView.
    view = Utils.findRequiredView(source, R.id.order_pay_cancel, "field 'cancel' and method 'clickCancel'");
    target.cancel = Utils.castView(view, R.id.order_pay_cancel, "field 'cancel'", Button.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel();
      }
    });
    target.payLayout = Utils.findRequiredViewAsType(source, R.id.order_pay_layout, "field 'payLayout'", RelativeLayout.class);
    // The root view only gets a listener, so it is never cast or stored on the holder.
    view = Utils.findRequiredView(source, R.id.order_item_root, "method 'click'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
  }

  @Override
  public void unbind() {
    MyOrderAdapter.Holder target = this.target;
    // A null target means unbind already ran, so a repeated call fails fast instead of silently
    // clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.num = null;
    target.orderTime = null;
    target.cost = null;
    target.type = null;
    target.status = null;
    target.payTime = null;
    target.retry = null;
    target.cancel = null;
    target.payLayout = null;

    // Removing the listeners drops their references to the holder, so the anonymous classes no
    // longer keep it reachable.
    cancelView.setOnClickListener(null);
    cancelView = null;
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
