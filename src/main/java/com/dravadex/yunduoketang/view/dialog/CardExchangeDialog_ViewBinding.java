/*
 * Binds CardExchangeDialog's views found in a given root and wires the submit and cancel clicks to
 * its methods; unbind reverses this. The two clickable views are kept in fields so that unbind can
 * detach their listeners.
 */
package com.dravadex.yunduoketang.view.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravadex.yunduoketang.R;

public class CardExchangeDialog_ViewBinding implements Unbinder {
  private CardExchangeDialog target;

  private View view7f090f24;

  private View view7f090231;

  public CardExchangeDialog_ViewBinding(final CardExchangeDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted description if the id is missing or the view has the
    // wrong type, so the layout must contain all four views.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'submit'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    view7f090f24 = view;
    // DebouncingOnClickListener drops a tap that follows another too closely, so a quick double
    // tap reaches submit only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", EditText.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'cancel'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    view7f090231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    CardExchangeDialog target = this.target;
    // A second unbind call fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.submit = null;
    target.input = null;
    target.title = null;
    target.cancel = null;

    view7f090f24.setOnClickListener(null);
    view7f090f24 = null;
    view7f090231.setOnClickListener(null);
    view7f090231 = null;
  }
}
