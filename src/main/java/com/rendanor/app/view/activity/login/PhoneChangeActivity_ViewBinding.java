/*
 * Connects PhoneChangeActivity to its layout. The constructor looks up every bound view under the
 * source root, failing on a missing or wrongly typed view. It attaches debounced click listeners
 * for back, get-code, confirm and the captcha image, plus text watchers that route edits to
 * checkPhone and checkChanged. Each listener-bearing view is kept in a field so that unbind can
 * detach exactly what was attached; unbind then nulls the activity's view fields and may run only
 * once.
 */
package com.rendanor.app.view.activity.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.brtc.R;

public class PhoneChangeActivity_ViewBinding implements Unbinder {
  private PhoneChangeActivity target;

  /**
   * Views kept only so unbind can remove their listeners; the watchers are kept because
   * removeTextChangedListener needs the same instance.
   */
  private View backBtnView;
  private TextWatcher phoneTextWatcher;
  private View phoneView;
  private TextWatcher verifyCodeTextWatcher;
  private View verifyCodeView;
  private View validateGetView;
  private View confirmView;
  private View imgTxverifyView;

  public PhoneChangeActivity_ViewBinding(PhoneChangeActivity target) {
    // With no explicit root, lookups run against the window's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  public PhoneChangeActivity_ViewBinding(final PhoneChangeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class,
    // and the quoted description names the field in that error.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, com.aozhuo.edu.R.id.toolbar_back, "field 'mBackBtn' and method 'back'");
    target.mBackBtn = Utils.castView(view, com.aozhuo.edu.R.id.toolbar_back, "field 'mBackBtn'", Button.class);
    backBtnView = view;
    // ButterKnife's DebouncingOnClickListener ignores a second click that arrives before the first
    // one's dispatch has finished, so a double tap does not call back() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.mRegister = Utils.findRequiredViewAsType(source, com.aozhuo.edu.R.id.toolbar_register, "field 'mRegister'", Button.class);
    view = Utils.findRequiredView(source, com.aozhuo.edu.R.id.et_setting_phone, "field 'mPhone' and method 'checkPhone'");
    target.mPhone = Utils.castView(view, com.aozhuo.edu.R.id.et_setting_phone, "field 'mPhone'", EditText.class);
    phoneView = view;
    // Only onTextChanged forwards, passing the CharSequence cast to Editable; the before and after
    // callbacks do nothing, so checkPhone runs on every edit, including programmatic setText.
    phoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.checkPhone(Utils.castParam(p0, "onTextChanged", 0, "checkPhone", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(phoneTextWatcher);
    target.mCheck = Utils.findRequiredViewAsType(source, com.aozhuo.edu.R.id.tv_setting_check, "field 'mCheck'", TextView.class);
    view = Utils.findRequiredView(source, com.aozhuo.edu.R.id.et_setting_verifyCode, "field 'mVerifyCode' and method 'checkChanged'");
    target.mVerifyCode = Utils.castView(view, com.aozhuo.edu.R.id.et_setting_verifyCode, "field 'mVerifyCode'", EditText.class);
    verifyCodeView = view;
    // Fires on every change of mVerifyCode, including the clearing done by checkPhone and
    // getVerifyCode, which keeps the Confirm state in step.
    verifyCodeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.checkChanged(Utils.castParam(p0, "onTextChanged", 0, "checkChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(verifyCodeTextWatcher);
    view = Utils.findRequiredView(source, com.aozhuo.edu.R.id.tv_setting_validate_get, "field 'mValidateGet' and method 'getVerifyCode'");
    target.mValidateGet = Utils.castView(view, com.aozhuo.edu.R.id.tv_setting_validate_get, "field 'mValidateGet'", TextView.class);
    validateGetView = view;
    // Each tap goes to getVerifyCode, which repeats the phone check itself rather than relying on
    // the label colour.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerifyCode();
      }
    });
    view = Utils.findRequiredView(source, com.aozhuo.edu.R.id.btn_setting_confirm, "field 'mConfirm' and method 'confirm'");
    target.mConfirm = Utils.castView(view, com.aozhuo.edu.R.id.btn_setting_confirm, "field 'mConfirm'", Button.class);
    confirmView = view;
    // Confirm clicks reach confirm() only while the activity has the button enabled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    target.mTips = Utils.findRequiredViewAsType(source, com.aozhuo.edu.R.id.tv_setting_tips, "field 'mTips'", TextView.class);
    target.ll_validate = Utils.findRequiredViewAsType(source, com.aozhuo.edu.R.id.ll_validate, "field 'll_validate'", LinearLayout.class);
    target.edit_validate = Utils.findRequiredViewAsType(source, com.aozhuo.edu.R.id.edit_validate, "field 'edit_validate'", EditText.class);
    // Stored as a plain View because only its visibility is changed.
    target.view_space = Utils.findRequiredView(source, com.aozhuo.edu.R.id.view_space, "field 'view_space'");
    view = Utils.findRequiredView(source, com.aozhuo.edu.R.id.img_txverify, "field 'img_txverify' and method 'getImgTxverify'");
    target.img_txverify = Utils.castView(view, com.aozhuo.edu.R.id.img_txverify, "field 'img_txverify'", ImageView.class);
    imgTxverifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getImgTxverify();
      }
    });
  }

  @Override
  public void unbind() {
    PhoneChangeActivity target = this.target;
    // A second call throws IllegalStateException, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBackBtn = null;
    target.mRegister = null;
    target.mPhone = null;
    target.mCheck = null;
    target.mVerifyCode = null;
    target.mValidateGet = null;
    target.mConfirm = null;
    target.mTips = null;
    target.ll_validate = null;
    target.edit_validate = null;
    target.view_space = null;
    target.img_txverify = null;

    // Listeners are removed through the saved views rather than the activity fields, which were
    // nulled just above.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    ((TextView) phoneView).removeTextChangedListener(phoneTextWatcher);
    phoneTextWatcher = null;
    phoneView = null;
    ((TextView) verifyCodeView).removeTextChangedListener(verifyCodeTextWatcher);
    verifyCodeTextWatcher = null;
    verifyCodeView = null;
    validateGetView.setOnClickListener(null);
    validateGetView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    imgTxverifyView.setOnClickListener(null);
    imgTxverifyView = null;
  }
}
