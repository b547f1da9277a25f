/*
 * Connects SetPasswordActivity's views to its handler methods. The constructor finds two
 * visibility toggles, the confirm, register and back clicks, and two password fields, and attaches
 * listeners that forward to the activity. Each wired view and watcher is kept in a field so unbind
 * can remove the same listener later. No activity fields are assigned here. The parent binding
 * binds first and unbinds last, and unbind may run only once.
 */
package com.rendanor.app.view.activity.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aozhuo.edu.R;

public class SetPasswordActivity_ViewBinding extends ControlActivity_ViewBinding {
  /**
   * Non-null until unbind; null means the bindings are already cleared.
   */
  private SetPasswordActivity target;

  private View view7f0909e3;

  private View view7f0909d9;

  private View view7f0909da;

  private View view7f090fae;

  private View view7f090fa8;

  /**
   * View and watcher are kept as a pair because removal needs the original watcher instance.
   */
  private View view7f0909e1;

  private TextWatcher view7f0909e1TextWatcher;

  private View view7f0909d7;

  private TextWatcher view7f0909d7TextWatcher;

  /**
   * Searches from the window's decor view, covering the whole activity content.
   */
  public SetPasswordActivity_ViewBinding(SetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetPasswordActivity_ViewBinding(final SetPasswordActivity target, View source) {
    // The parent binding runs first, so the inherited views exist before these listeners are
    // attached.
    super(target, source);

    this.target = target;

    View view;
    // Missing ids throw with a message naming the method; the cast assumes a CompoundButton.
    view = Utils.findRequiredView(source, R.id.login_password_visible, "method 'onCheckedChanged'");
    view7f0909e3 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_confirm_visible, "method 'onConfirmChanged'");
    view7f0909d9 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onConfirmChanged(p0, p1);
      }
    });
    // Debouncing drops repeat clicks until a reset posted to the main thread runs, so a double tap
    // sends one change request.
    view = Utils.findRequiredView(source, R.id.login_enter_btn, "method 'confirmClick'");
    view7f0909da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_register, "method 'register'");
    view7f090fae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
    view7f090fa8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_password_edit, "method 'passWordChanged'");
    view7f0909e1 = view;
    // Only onTextChanged forwards; the empty callbacks keep the TextWatcher contract.
    view7f0909e1TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // castParam checks that the text is an Editable before handing it to the activity.
        target.passWordChanged(Utils.castParam(p0, "onTextChanged", 0, "passWordChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f0909e1TextWatcher);
    view = Utils.findRequiredView(source, R.id.login_confirm_edit, "method 'confirmChanged'");
    view7f0909d7 = view;
    view7f0909d7TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.confirmChanged(Utils.castParam(p0, "onTextChanged", 0, "confirmChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f0909d7TextWatcher);
  }

  @Override
  public void unbind() {
    // A second unbind throws here rather than dereferencing view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ((CompoundButton) view7f0909e3).setOnCheckedChangeListener(null);
    view7f0909e3 = null;
    ((CompoundButton) view7f0909d9).setOnCheckedChangeListener(null);
    view7f0909d9 = null;
    view7f0909da.setOnClickListener(null);
    view7f0909da = null;
    view7f090fae.setOnClickListener(null);
    view7f090fae = null;
    view7f090fa8.setOnClickListener(null);
    view7f090fa8 = null;
    ((TextView) view7f0909e1).removeTextChangedListener(view7f0909e1TextWatcher);
    view7f0909e1TextWatcher = null;
    view7f0909e1 = null;
    ((TextView) view7f0909d7).removeTextChangedListener(view7f0909d7TextWatcher);
    view7f0909d7TextWatcher = null;
    view7f0909d7 = null;

    // The parent unbinds last, reversing the constructor's order.
    super.unbind();
  }
}
