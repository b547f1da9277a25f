/*
 * Connects MoneyRechargeActivity's views and handlers to its layout for ButterKnife. The
 * constructor looks up each view by id, assigns the title, input, submit and back fields, attaches
 * a TextWatcher to the input that forwards text to onTextChanged, and attaches debounced click
 * listeners to the submit, back and card views. It keeps each listened view so unbind can detach
 * every listener and clear the activity's fields. unbind may run only once.
 */
package com.rendanor.app.view.activity.myMoney;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.brtc.R;

public class MoneyRechargeActivity_ViewBinding implements Unbinder {
  private MoneyRechargeActivity target;

  /**
   * Input view kept with its watcher so the exact same TextWatcher can be removed in unbind.
   */
  private View view7f090744;

  private TextWatcher view7f090744TextWatcher;

  private View view7f090213;

  /**
   * Back button view, kept so its click listener can be cleared.
   */
  private View view7f090fa8;

  /**
   * Card view, kept only for its listener; the activity has no field for it.
   */
  private View view7f090238;

  public MoneyRechargeActivity_ViewBinding(MoneyRechargeActivity target) {
    // Binds against the window's decor view, which contains the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public MoneyRechargeActivity_ViewBinding(final MoneyRechargeActivity target, View source) {
    this.target = target;

    View view;
    // The title is looked up with an id from a different resource class than the other views use.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, com.aozhuo.edu.R.id.input, "field 'input' and method 'onTextChanged'");
    target.input = Utils.castView(view, com.aozhuo.edu.R.id.input, "field 'input'", EditText.class);
    view7f090744 = view;
    // Only onTextChanged is forwarded; the before and after callbacks do nothing.
    view7f090744TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f090744TextWatcher);
    view = Utils.findRequiredView(source, com.aozhuo.edu.R.id.btn_submit, "field 'submit' and method 'toCharge'");
    target.submit = Utils.castView(view, com.aozhuo.edu.R.id.btn_submit, "field 'submit'", Button.class);
    view7f090213 = view;
    // A debouncing listener ignores a second click that arrives right after the first, so a fast
    // double tap opens the payment screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCharge();
      }
    });
    view = Utils.findRequiredView(source, com.aozhuo.edu.R.id.toolbar_back, "field 'mBack' and method 'back'");
    target.mBack = Utils.castView(view, com.aozhuo.edu.R.id.toolbar_back, "field 'mBack'", Button.class);
    view7f090fa8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // Looked up only for its click handler, which opens the card exchange dialog.
    view = Utils.findRequiredView(source, com.aozhuo.edu.R.id.card, "method 'toCard'");
    view7f090238 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCard();
      }
    });
  }

  @Override
  public void unbind() {
    MoneyRechargeActivity target = this.target;
    // Clearing target acts as the marker: a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.input = null;
    target.submit = null;
    target.mBack = null;

    ((TextView) view7f090744).removeTextChangedListener(view7f090744TextWatcher);
    view7f090744TextWatcher = null;
    view7f090744 = null;
    view7f090213.setOnClickListener(null);
    view7f090213 = null;
    view7f090fa8.setOnClickListener(null);
    view7f090fa8 = null;
    view7f090238.setOnClickListener(null);
    view7f090238 = null;
  }
}
