/*
 * Connects a PayNewActivity to the views of its layout and later releases them. The constructor
 * looks up each required view by id and stores it in the matching activity field. It also attaches
 * debounced click listeners that call back(), toProtocol(), agreeProtocol() or viewClick(View) on
 * the activity, and keeps each clickable view in a field of this object. unbind() reverses both
 * steps and can run only once per binding.
 */
package com.rendanor.app.view.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravadex.yunduoketang.view.widget.MyChronometer;
import com.dravadex.yunduoketang.view.widget.PayFavourableView;

import org.brtc.R;

public class PayNewActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind(); null means this binding has already been
   * released.
   */
  private PayNewActivity target;

  /**
   * Each of these six fields holds one clickable view, kept only so unbind() can remove its
   * listener.
   */
  private View view7f090fa8;

  private View view7f090add;

  private View view7f090ad2;

  private View view7f09091a;

  private View view7f091028;

  private View view7f09072e;

  public PayNewActivity_ViewBinding(PayNewActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public PayNewActivity_ViewBinding(final PayNewActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener: the view is looked up once,
    // cast into its field, and kept for unbind().
    View view;
    // The findRequired calls throw if a view is absent or of the wrong type, so the layout must
    // contain every id listed here; the quoted text names the member in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, com.aozhuo.edu.R.id.toolbar_back, "field 'mBack' and method 'back'");
    target.mBack = Utils.castView(view, com.aozhuo.edu.R.id.toolbar_back, "field 'mBack'", Button.class);
    view7f090fa8 = view;
    // The listeners capture the final target, so they keep the activity reachable until unbind()
    // clears them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.payWeb = Utils.findRequiredViewAsType(source, com.aozhuo.edu.R.id.pay_webView, "field 'payWeb'", WebView.class);
    target.rv_favourable = Utils.findRequiredViewAsType(source, com.aozhuo.edu.R.id.rv_favourable, "field 'rv_favourable'", RecyclerView.class);
    target.rv_pay_type = Utils.findRequiredViewAsType(source, com.aozhuo.edu.R.id.rv_pay_type, "field 'rv_pay_type'", RecyclerView.class);
    target.payfavourableview = Utils.findRequiredViewAsType(source, com.aozhuo.edu.R.id.payfavourableview, "field 'payfavourableview'", PayFavourableView.class);
    view = Utils.findRequiredView(source, com.aozhuo.edu.R.id.order_text_pay_protocal, "field 'order_text_pay_protocal' and method 'toProtocol'");
    target.order_text_pay_protocal = Utils.castView(view, com.aozhuo.edu.R.id.order_text_pay_protocal, "field 'order_text_pay_protocal'", TextView.class);
    view7f090add = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toProtocol();
      }
    });
    // Kept as a plain View field, with no cast and no listener.
    target.li_protocol = Utils.findRequiredView(source, com.aozhuo.edu.R.id.li_protocol, "field 'li_protocol'");
    view = Utils.findRequiredView(source, com.aozhuo.edu.R.id.order_img_pay_selector, "field 'mSelector' and method 'agreeProtocol'");
    target.mSelector = Utils.castView(view, com.aozhuo.edu.R.id.order_img_pay_selector, "field 'mSelector'", ImageView.class);
    view7f090ad2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agreeProtocol();
      }
    });
    // li_top, tv_buy and img_top_delete all call the same viewClick and pass the clicked view,
    // which is how the handler can tell the three sources apart.
    view = Utils.findRequiredView(source, com.aozhuo.edu.R.id.li_top, "field 'li_top' and method 'viewClick'");
    target.li_top = view;
    view7f09091a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.mExamTimer = Utils.findRequiredViewAsType(source, com.aozhuo.edu.R.id.exam_timer, "field 'mExamTimer'", MyChronometer.class);
    target.img_icon = Utils.findRequiredViewAsType(source, com.aozhuo.edu.R.id.img_icon, "field 'img_icon'", ImageView.class);
    target.tv_order_name = Utils.findRequiredViewAsType(source, com.aozhuo.edu.R.id.tv_order_name, "field 'tv_order_name'", TextView.class);
    target.tv_order_price = Utils.findRequiredViewAsType(source, com.aozhuo.edu.R.id.tv_order_price, "field 'tv_order_price'", TextView.class);
    target.tv_order_id = Utils.findRequiredViewAsType(source, com.aozhuo.edu.R.id.tv_order_id, "field 'tv_order_id'", TextView.class);
    view = Utils.findRequiredView(source, com.aozhuo.edu.R.id.tv_buy, "field 'tv_buy' and method 'viewClick'");
    target.tv_buy = Utils.castView(view, com.aozhuo.edu.R.id.tv_buy, "field 'tv_buy'", TextView.class);
    view7f091028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.tv_commodity_price = Utils.findRequiredViewAsType(source, com.aozhuo.edu.R.id.tv_commodity_price, "field 'tv_commodity_price'", TextView.class);
    target.tv_annul_payment = Utils.findRequiredViewAsType(source, com.aozhuo.edu.R.id.tv_annul_payment, "field 'tv_annul_payment'", TextView.class);
    target.tv_actual_payment = Utils.findRequiredViewAsType(source, com.aozhuo.edu.R.id.tv_actual_payment, "field 'tv_actual_payment'", TextView.class);
    // This view is bound for its click only; no activity field receives it.
    view = Utils.findRequiredView(source, com.aozhuo.edu.R.id.img_top_delete, "method 'viewClick'");
    view7f09072e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PayNewActivity target = this.target;
    // Reading and clearing target first makes a second unbind() fail here instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views so they are not used after release.
    target.title = null;
    target.mBack = null;
    target.payWeb = null;
    target.rv_favourable = null;
    target.rv_pay_type = null;
    target.payfavourableview = null;
    target.order_text_pay_protocal = null;
    target.li_protocol = null;
    target.mSelector = null;
    target.li_top = null;
    target.mExamTimer = null;
    target.img_icon = null;
    target.tv_order_name = null;
    target.tv_order_price = null;
    target.tv_order_id = null;
    target.tv_buy = null;
    target.tv_commodity_price = null;
    target.tv_annul_payment = null;
    target.tv_actual_payment = null;

    // Removing each listener breaks the link from the view back to the captured activity.
    view7f090fa8.setOnClickListener(null);
    view7f090fa8 = null;
    view7f090add.setOnClickListener(null);
    view7f090add = null;
    view7f090ad2.setOnClickListener(null);
    view7f090ad2 = null;
    view7f09091a.setOnClickListener(null);
    view7f09091a = null;
    view7f091028.setOnClickListener(null);
    view7f091028 = null;
    view7f09072e.setOnClickListener(null);
    view7f09072e = null;
  }
}
