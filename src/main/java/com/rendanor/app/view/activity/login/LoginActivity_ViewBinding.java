/*
 * Connects LoginActivity's views to its handler methods. The constructor finds each required view
 * in the source view, keeps it in a field, and attaches a listener that forwards to the matching
 * method; toolbar_back is also assigned into the activity. unbind removes every listener and drops
 * every reference, so it may run only once, after construction.
 */
package com.rendanor.app.view.activity.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aozhuo.edu.R;

public class LoginActivity_ViewBinding extends ControlActivity_ViewBinding {
  /**
   * Set to null in unbind; a null target is how a second unbind is detected.
   */
  private LoginActivity target;

  /**
   * This field and the other View fields below are kept only so that unbind can remove their
   * listeners.
   */
  private View view7f090fa8;

  private View view7f0909e3;

  private View view7f0909de;

  private View view7f090fae;

  private View view7f0913fc;

  private View view7f0913fa;

  private View view7f0909da;

  private View view7f0909db;

  private View view7f0909df;

  /**
   * The watcher instance is kept because removeTextChangedListener needs the same object that was
   * added.
   */
  private TextWatcher view7f0909dfTextWatcher;

  private View view7f0909e1;

  private TextWatcher view7f0909e1TextWatcher;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Without an explicit source, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method, if the source has no view with this
    // id, so the screen cannot run with an unbound control.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbar_back' and method 'back'");
    target.toolbar_back = Utils.castView(view, R.id.toolbar_back, "field 'toolbar_back'", Button.class);
    view7f090fa8 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself, so
    // a fast double tap calls back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // The show-password toggle forwards both the button and its new checked state.
    view = Utils.findRequiredView(source, R.id.login_password_visible, "method 'onCheckedChanged'");
    view7f0909e3 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_num_clear, "method 'clear'");
    view7f0909de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clear();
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
    view = Utils.findRequiredView(source, R.id.yd_tv_user_protocol, "method 'toRegisterProtocol'");
    view7f0913fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRegisterProtocol();
      }
    });
    view = Utils.findRequiredView(source, R.id.yd_tv_hide_protocol, "method 'toHideProtocol'");
    view7f0913fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toHideProtocol();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_enter_btn, "method 'loginClick'");
    view7f0909da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_forgot_password_text, "method 'forgetPassword'");
    view7f0909db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_num_edit, "method 'numChanged' and method 'edChange'");
    view7f0909df = view;
    // Only onTextChanged does any work. numChanged runs first and then edChange, so the clear
    // button is updated before the enter button.
    view7f0909dfTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // castParam casts the CharSequence to Editable, the parameter type that numChanged
        // declares.
        target.numChanged(Utils.castParam(p0, "onTextChanged", 0, "numChanged", 0, Editable.class));
        target.edChange();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f0909dfTextWatcher);
    view = Utils.findRequiredView(source, R.id.login_password_edit, "method 'passWordChanged' and method 'edChange'");
    view7f0909e1 = view;
    // The password field uses the same pattern: passWordChanged runs, then edChange.
    view7f0909e1TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.passWordChanged(Utils.castParam(p0, "onTextChanged", 0, "passWordChanged", 0, Editable.class));
        target.edChange();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f0909e1TextWatcher);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's toolbar_back reference before the listeners are removed.
    target.toolbar_back = null;

    view7f090fa8.setOnClickListener(null);
    view7f090fa8 = null;
    ((CompoundButton) view7f0909e3).setOnCheckedChangeListener(null);
    view7f0909e3 = null;
    view7f0909de.setOnClickListener(null);
    view7f0909de = null;
    view7f090fae.setOnClickListener(null);
    view7f090fae = null;
    view7f0913fc.setOnClickListener(null);
    view7f0913fc = null;
    view7f0913fa.setOnClickListener(null);
    view7f0913fa = null;
    view7f0909da.setOnClickListener(null);
    view7f0909da = null;
    view7f0909db.setOnClickListener(null);
    view7f0909db = null;
    ((TextView) view7f0909df).removeTextChangedListener(view7f0909dfTextWatcher);
    view7f0909dfTextWatcher = null;
    view7f0909df = null;
    ((TextView) view7f0909e1).removeTextChangedListener(view7f0909e1TextWatcher);
    view7f0909e1TextWatcher = null;
    view7f0909e1 = null;

    // The superclass releases its own bindings last, after this class's references are cleared.
    super.unbind();
  }
}
