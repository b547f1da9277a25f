/*
 * Connects ControlActivity's @BindView fields and its @OnClick method to the views of a layout,
 * using ButterKnife. The constructor looks up each view by id, casts it to the field's type and
 * stores it in the activity. It also attaches a click listener to the banner's close icon. unbind
 * clears those fields and the listener, and it may run only once per binding.
 */
package com.rendanor.app.view.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aozhuo.edu.R;

public class ControlActivity_ViewBinding implements Unbinder {
  private ControlActivity target;

  /**
   * Holds the close-icon view so that unbind can remove its click listener.
   */
  private View view2131298094;

  /**
   * Searches the window's decor view, so the content layout must be set before this constructor
   * runs.
   */
  public ControlActivity_ViewBinding(ControlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ControlActivity_ViewBinding(final ControlActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups fail at bind time when a view is missing or has the wrong type, and
    // the description string names the field in that error.
    target.mTitle = Utils.findRequiredViewAsType(source, org.brtc.R.id.title, "field 'mTitle'", TextView.class);
    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'mBackBtn'", Button.class);
    target.mRegister = Utils.findRequiredViewAsType(source, R.id.toolbar_register, "field 'mRegister'", Button.class);
    target.mNumLayout = Utils.findRequiredViewAsType(source, R.id.login_num_layout, "field 'mNumLayout'", FrameLayout.class);
    target.mNumEdit = Utils.findRequiredViewAsType(source, R.id.login_num_edit, "field 'mNumEdit'", EditText.class);
    target.mNumClear = Utils.findRequiredViewAsType(source, R.id.login_num_clear, "field 'mNumClear'", Button.class);
    target.mUsernameLayout = Utils.findRequiredViewAsType(source, R.id.login_username_layout, "field 'mUsernameLayout'", FrameLayout.class);
    target.mUsernameEdit = Utils.findRequiredViewAsType(source, R.id.login_username_edit, "field 'mUsernameEdit'", EditText.class);
    target.mUsernameClear = Utils.findRequiredViewAsType(source, R.id.login_username_clear, "field 'mUsernameClear'", Button.class);
    target.mPasswordLayout = Utils.findRequiredViewAsType(source, R.id.login_password_layout, "field 'mPasswordLayout'", FrameLayout.class);
    target.mPasswordEdit = Utils.findRequiredViewAsType(source, R.id.login_password_edit, "field 'mPasswordEdit'", EditText.class);
    target.mPasswordVisibleBtn = Utils.findRequiredViewAsType(source, R.id.login_password_visible, "field 'mPasswordVisibleBtn'", CheckBox.class);
    target.mConfirmLayout = Utils.findRequiredViewAsType(source, R.id.login_confirm_layout, "field 'mConfirmLayout'", FrameLayout.class);
    target.mConfirmEdit = Utils.findRequiredViewAsType(source, R.id.login_confirm_edit, "field 'mConfirmEdit'", EditText.class);
    target.mConfirmVisibleBtn = Utils.findRequiredViewAsType(source, R.id.login_confirm_visible, "field 'mConfirmVisibleBtn'", CheckBox.class);
    target.mValidateLayout = Utils.findRequiredViewAsType(source, R.id.login_validate_layout, "field 'mValidateLayout'", FrameLayout.class);
    target.mValidateEdit = Utils.findRequiredViewAsType(source, R.id.login_validate_edit, "field 'mValidateEdit'", EditText.class);
    target.mValidateGet = Utils.findRequiredViewAsType(source, R.id.login_validate_get, "field 'mValidateGet'", TextView.class);
    target.mForgotPasswordText = Utils.findRequiredViewAsType(source, R.id.login_forgot_password_text, "field 'mForgotPasswordText'", TextView.class);
    target.mEnterBtn = Utils.findRequiredViewAsType(source, R.id.login_enter_btn, "field 'mEnterBtn'", Button.class);
    target.mPassWordText = Utils.findRequiredViewAsType(source, R.id.password_text, "field 'mPassWordText'", TextView.class);
    target.mTvPhoneHint = Utils.findRequiredViewAsType(source, R.id.tv_phone_hint, "field 'mTvPhoneHint'", TextView.class);
    // li_top is bound as a plain View, so no cast is made.
    target.li_top = Utils.findRequiredView(source, R.id.li_top, "field 'li_top'");
    target.tv_top_title = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tv_top_title'", TextView.class);
    target.llProtocol = Utils.findRequiredViewAsType(source, R.id.yd_ll_protocol, "field 'llProtocol'", LinearLayout.class);
    target.ydCbAgreed = Utils.findRequiredViewAsType(source, R.id.yd_cb_agreed, "field 'ydCbAgreed'", CheckBox.class);
    target.tvAgreeProtocol = Utils.findRequiredViewAsType(source, R.id.yd_tv_agree_protocol, "field 'tvAgreeProtocol'", TextView.class);
    target.tvUserProtocol = Utils.findRequiredViewAsType(source, R.id.yd_tv_user_protocol, "field 'tvUserProtocol'", TextView.class);
    target.tvHideProtocol = Utils.findRequiredViewAsType(source, R.id.yd_tv_hide_protocol, "field 'tvHideProtocol'", TextView.class);
    target.img_txverify = Utils.findRequiredViewAsType(source, R.id.img_txverify, "field 'img_txverify'", ImageView.class);
    target.edit_validate = Utils.findRequiredViewAsType(source, R.id.edit_validate, "field 'edit_validate'", EditText.class);
    target.fl_validate_layout = Utils.findRequiredViewAsType(source, R.id.fl_validate_layout, "field 'fl_validate_layout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.img_top_delete, "method 'OnTopViewClick'");
    view2131298094 = view;
    // The debouncing listener drops a click that comes too soon after one it has just handled, so
    // rapid taps call OnTopViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnTopViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ControlActivity target = this.target;
    // A second unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second call is caught by the check above.
    this.target = null;

    target.mTitle = null;
    target.mBackBtn = null;
    target.mRegister = null;
    target.mNumLayout = null;
    target.mNumEdit = null;
    target.mNumClear = null;
    target.mUsernameLayout = null;
    target.mUsernameEdit = null;
    target.mUsernameClear = null;
    target.mPasswordLayout = null;
    target.mPasswordEdit = null;
    target.mPasswordVisibleBtn = null;
    target.mConfirmLayout = null;
    target.mConfirmEdit = null;
    target.mConfirmVisibleBtn = null;
    target.mValidateLayout = null;
    target.mValidateEdit = null;
    target.mValidateGet = null;
    target.mForgotPasswordText = null;
    target.mEnterBtn = null;
    target.mPassWordText = null;
    target.mTvPhoneHint = null;
    target.li_top = null;
    target.tv_top_title = null;
    target.llProtocol = null;
    target.ydCbAgreed = null;
    target.tvAgreeProtocol = null;
    target.tvUserProtocol = null;
    target.tvHideProtocol = null;
    target.img_txverify = null;
    target.edit_validate = null;
    target.fl_validate_layout = null;

    // Removing the listener lets go of its reference to the activity through the anonymous class.
    view2131298094.setOnClickListener(null);
    view2131298094 = null;
  }
}
