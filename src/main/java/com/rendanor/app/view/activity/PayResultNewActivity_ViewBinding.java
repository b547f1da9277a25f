/*
 * Finds PayResultNewActivity's title, back button, result texts and icon under the given root view
 * and assigns them to its fields. Back-button clicks are routed to viewClick through a debounced
 * listener. unbind() undoes all of it and may be called only once.
 */
package com.rendanor.app.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.brtc.R;

public class PayResultNewActivity_ViewBinding implements Unbinder {
  private PayResultNewActivity target;

  private View view7f090fa8;

  public PayResultNewActivity_ViewBinding(PayResultNewActivity target) {
    // Searches the decor view, so setContentView must have run before this.
    this(target, target.getWindow().getDecorView());
  }

  public PayResultNewActivity_ViewBinding(final PayResultNewActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The back button is both assigned to mBack and kept in view7f090fa8, so unbind() can detach
    // its listener.
    view = Utils.findRequiredView(source, com.aozhuo.edu.R.id.toolbar_back, "field 'mBack' and method 'viewClick'");
    target.mBack = Utils.castView(view, com.aozhuo.edu.R.id.toolbar_back, "field 'mBack'", Button.class);
    view7f090fa8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.tv_pay_reuslt_desc = Utils.findRequiredViewAsType(source, com.aozhuo.edu.R.id.tv_pay_reuslt_desc, "field 'tv_pay_reuslt_desc'", TextView.class);
    target.tv_pay_reuslt = Utils.findRequiredViewAsType(source, com.aozhuo.edu.R.id.tv_pay_reuslt, "field 'tv_pay_reuslt'", TextView.class);
    target.img_pay_result = Utils.findRequiredViewAsType(source, com.aozhuo.edu.R.id.img_pay_result, "field 'img_pay_result'", ImageView.class);
  }

  @Override
  public void unbind() {
    PayResultNewActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.mBack = null;
    target.tv_pay_reuslt_desc = null;
    target.tv_pay_reuslt = null;
    target.img_pay_result = null;

    // Removing the listener drops the view's reference to the captured activity.
    view7f090fa8.setOnClickListener(null);
    view7f090fa8 = null;
  }
}
