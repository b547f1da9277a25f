/*
 * Connects ForgotPassWordActivity's annotated handlers to its views. The constructor looks up each
 * id under the source view and attaches either a click listener or a TextWatcher that calls the
 * matching target method. Each view and watcher is kept in a field so unbind can detach it. unbind
 * drops the target, which makes a second call throw.
 */
package com.rendanor.app.view.activity.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aozhuo.edu.R;

public class ForgotPassWordActivity_ViewBinding extends ControlActivity_ViewBinding {
  /**
   * Set to null by unbind, so it also marks whether the bindings are still live.
   */
  private ForgotPassWordActivity target;

  /**
   * Each bound view is kept so unbind can remove the listener that was set on it.
   */
  private View loginNumClearView;
  private View loginUsernameClearView;
  private View loginValidateGetView;
  private View imgTxverifyView;
  private View loginEnterBtnView;
  private View toolbarRegisterView;
  private View toolbarBackView;
  private View loginNumEditView;
  /**
   * The watcher instance is stored because removeTextChangedListener needs the same object that
   * was added.
   */
  private TextWatcher loginNumEditTextWatcher;
  private View loginUsernameEditView;
  private TextWatcher loginUsernameEditTextWatcher;

  /**
   * Uses the window's decor view as the root, so the whole activity hierarchy is searched for the
   * ids.
   */
  public ForgotPassWordActivity_ViewBinding(ForgotPassWordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgotPassWordActivity_ViewBinding(final ForgotPassWordActivity target, View source) {
    // The superclass binds the parent activity's views first, before this class adds its handlers.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the string names the method for that error
    // message.
    view = Utils.findRequiredView(source, R.id.login_num_clear, "method 'clear'");
    loginNumClearView = view;
    // The debouncing listener suppresses rapid repeat clicks before calling the target method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clear();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_username_clear, "method 'ueClear'");
    loginUsernameClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ueClear();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_validate_get, "method 'getVerification'");
    loginValidateGetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerification();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_txverify, "method 'getImgTxverify'");
    imgTxverifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getImgTxverify();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_enter_btn, "method 'nextClick'");
    loginEnterBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_register, "method 'register'");
    toolbarRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_num_edit, "method 'numChanged'");
    loginNumEditView = view;
    // Only onTextChanged forwards the change. castParam converts the CharSequence to the Editable
    // that numChanged takes; the other two callbacks do nothing.
    loginNumEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.numChanged(Utils.castParam(p0, "onTextChanged", 0, "numChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(loginNumEditTextWatcher);
    view = Utils.findRequiredView(source, R.id.login_username_edit, "method 'userNameChanged'");
    loginUsernameEditView = view;
    // Same pattern as the number field, forwarding each text change to userNameChanged.
    loginUsernameEditTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(loginUsernameEditTextWatcher);
  }

  @Override
  public void unbind() {
    // A second call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is removed and its reference dropped, so the views no longer call into the
    // activity or keep it reachable.
    loginNumClearView.setOnClickListener(null);
    loginNumClearView = null;
    loginUsernameClearView.setOnClickListener(null);
    loginUsernameClearView = null;
    loginValidateGetView.setOnClickListener(null);
    loginValidateGetView = null;
    imgTxverifyView.setOnClickListener(null);
    imgTxverifyView = null;
    loginEnterBtnView.setOnClickListener(null);
    loginEnterBtnView = null;
    toolbarRegisterView.setOnClickListener(null);
    toolbarRegisterView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    ((TextView) loginNumEditView).removeTextChangedListener(loginNumEditTextWatcher);
    loginNumEditTextWatcher = null;
    loginNumEditView = null;
    ((TextView) loginUsernameEditView).removeTextChangedListener(loginUsernameEditTextWatcher);
    loginUsernameEditTextWatcher = null;
    loginUsernameEditView = null;

    // The parent bindings are released last, in reverse of the constructor's order.
    super.unbind();
  }
}
