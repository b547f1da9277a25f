/*
 * Connects the register-account screen's views to handler methods on RegisterAccountActivity. The
 * constructor finds each view under a root view, casts it where needed, and attaches click
 * listeners, one checked-change listener or text watchers that forward to the activity. It keeps
 * every wired view and watcher in a field so unbind can detach the same listeners later. The
 * parent binding binds first and unbinds last. unbind may run only once, after construction.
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

/**
 * Holds the listeners and views of one binding; the object is spent after unbind.
 */
public class RegisterAccountActivity_ViewBinding extends ControlActivity_ViewBinding {
  /**
   * Non-null from construction until unbind, so a null here marks the binding as already cleared.
   */
  private RegisterAccountActivity target;

  /**
   * Each view field is kept only so unbind can remove the listener it was given.
   */
  private View view7f09072f;

  private View view7f0909da;

  private View view7f090fae;

  private View view7f0913fa;

  private View view7f0909de;

  private View view7f0909e3;

  private View view7f0909e8;

  private View view7f0909e4;

  private View view7f0913fc;

  private View view7f090fa8;

  private View view7f0909df;

  /**
   * The exact watcher instance is retained because removeTextChangedListener needs the same object
   * that was added.
   */
  private TextWatcher view7f0909dfTextWatcher;

  private View view7f0909e5;

  private TextWatcher view7f0909e5TextWatcher;

  private View view7f0909e1;

  private TextWatcher view7f0909e1TextWatcher;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's content can be
   * found.
   */
  public RegisterAccountActivity_ViewBinding(RegisterAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterAccountActivity_ViewBinding(final RegisterAccountActivity target, View source) {
    // The parent binding runs first, so the parent's views are bound before these listeners are
    // attached.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails with an exception whose text names this field and method when the id
    // is absent from the layout.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbar_back' and method 'back'");
    // toolbar_back is the only activity field this binding assigns; castView checks that the found
    // view really is a Button.
    target.toolbar_back = Utils.castView(view, R.id.toolbar_back, "field 'toolbar_back'", Button.class);
    view7f090fa8 = view;
    // The debouncing listener drops further clicks on any debounced view until a posted reset runs
    // on the main thread, so a double tap calls back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // Bound only to a method, so no activity field is set; the cast assumes the view is a
    // CompoundButton and fails otherwise.
    view = Utils.findRequiredView(source, R.id.login_password_visible, "method 'onCheckedChanged'");
    view7f0909e3 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_enter_btn, "method 'registerClick'");
    view7f0909da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerClick();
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
    view = Utils.findRequiredView(source, R.id.login_num_clear, "method 'clear'");
    view7f0909de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clear();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_username_clear, "method 'ueClear'");
    view7f0909e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ueClear();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_validate_get, "method 'getVerification'");
    view7f0909e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerification();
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
    view = Utils.findRequiredView(source, R.id.img_txverify, "method 'getImgTxverify'");
    view7f09072f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getImgTxverify();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_num_edit, "method 'numChanged'");
    view7f0909df = view;
    // Only onTextChanged forwards to the activity; the before and after callbacks are left empty.
    view7f0909dfTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // castParam checks that the changed text is an Editable before passing it, which holds for
        // an EditText's buffer.
        target.numChanged(Utils.castParam(p0, "onTextChanged", 0, "numChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f0909dfTextWatcher);
    view = Utils.findRequiredView(source, R.id.login_username_edit, "method 'userNameChanged'");
    view7f0909e5 = view;
    view7f0909e5TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.userNameChanged(Utils.castParam(p0, "onTextChanged", 0, "userNameChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f0909e5TextWatcher);
    view = Utils.findRequiredView(source, R.id.login_password_edit, "method 'passWordChanged'");
    view7f0909e1 = view;
    view7f0909e1TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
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
  }

  @Override
  public void unbind() {
    // Reads the target into a local before clearing the field, so the activity field can still be
    // reset below.
    RegisterAccountActivity target = this.target;
    // A second unbind throws here instead of calling into views whose fields are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's reference to the toolbar button this binding assigned.
    target.toolbar_back = null;

    // Listeners capture the activity, so each one is removed before its view reference is dropped.
    view7f090fa8.setOnClickListener(null);
    view7f090fa8 = null;
    ((CompoundButton) view7f0909e3).setOnCheckedChangeListener(null);
    view7f0909e3 = null;
    view7f0909da.setOnClickListener(null);
    view7f0909da = null;
    view7f0913fc.setOnClickListener(null);
    view7f0913fc = null;
    view7f0913fa.setOnClickListener(null);
    view7f0913fa = null;
    view7f0909de.setOnClickListener(null);
    view7f0909de = null;
    view7f0909e4.setOnClickListener(null);
    view7f0909e4 = null;
    view7f0909e8.setOnClickListener(null);
    view7f0909e8 = null;
    view7f090fae.setOnClickListener(null);
    view7f090fae = null;
    view7f09072f.setOnClickListener(null);
    view7f09072f = null;
    ((TextView) view7f0909df).removeTextChangedListener(view7f0909dfTextWatcher);
    view7f0909dfTextWatcher = null;
    view7f0909df = null;
    ((TextView) view7f0909e5).removeTextChangedListener(view7f0909e5TextWatcher);
    view7f0909e5TextWatcher = null;
    view7f0909e5 = null;
    ((TextView) view7f0909e1).removeTextChangedListener(view7f0909e1TextWatcher);
    view7f0909e1TextWatcher = null;
    view7f0909e1 = null;

    // The parent unbinds last, reversing the order used in the constructor.
    super.unbind();
  }
}
