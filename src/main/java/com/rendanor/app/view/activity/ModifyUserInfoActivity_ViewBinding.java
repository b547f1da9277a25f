/*
 * Looks up the views of a ModifyUserInfoActivity layout by id, stores them in the activity's
 * fields, and attaches a click listener to each tappable row that forwards the tap to a matching
 * activity method. The constructor must run after the activity's content view exists, because
 * every lookup is required and fails if an id is absent from the source tree. Each clicked view is
 * also kept in its own m...View field so unbind can detach the listeners. target acts as a guard:
 * it is non-null only while bindings are live, so unbind succeeds only once.
 */
package com.rendanor.app.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravadex.yunduoketang.view.widget.UserInfoView;

import org.brtc.R;

public class ModifyUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the bindings were already
   * cleared.
   */
  private ModifyUserInfoActivity target;

  /**
   * The clicked views are kept here, apart from the activity's fields, because two of them (modify
   * logo and other) have no field on the activity, yet unbind still has to reach them to remove
   * their listeners.
   */
  private View mBackView;

  private View mNickView;

  private View mSignView;

  private View mEmailView;

  private View mCardTypeView;

  private View mCardNumberView;

  private View mMobileView;

  private View mNameView;

  private View mAddressView;

  private View mModifyLogoView;

  private View mOtherView;

  /**
   * Uses the window's decor view as the search root, so the whole window hierarchy is searched;
   * the activity's content view must already be set.
   */
  public ModifyUserInfoActivity_ViewBinding(ModifyUserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners below can capture it; source is the root under
   * which every id is looked up.
   */
  public ModifyUserInfoActivity_ViewBinding(final ModifyUserInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // The view is found once and then cast, so one lookup serves both the field and the click
    // handler; the description names both, so a missing-view error says which bindings needed it.
    view = Utils.findRequiredView(source, com.aozhuo.edu.R.id.toolbar_back, "field 'mBack' and method 'back'");
    target.mBack = Utils.castView(view, com.aozhuo.edu.R.id.toolbar_back, "field 'mBack'", Button.class);
    mBackView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive before the main thread runs its
    // re-enable step, so a rapid double tap calls back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.mUserLogoImage = Utils.findRequiredViewAsType(source, com.aozhuo.edu.R.id.userInfo_logo_image, "field 'mUserLogoImage'", ImageView.class);
    // The account row is only bound for display and gets no click handler.
    target.mAccountName = Utils.findRequiredViewAsType(source, com.aozhuo.edu.R.id.userInfo_account_layout, "field 'mAccountName'", UserInfoView.class);
    view = Utils.findRequiredView(source, com.aozhuo.edu.R.id.userInfo_nick_layout, "field 'mNickName' and method 'nick'");
    target.mNickName = Utils.castView(view, com.aozhuo.edu.R.id.userInfo_nick_layout, "field 'mNickName'", UserInfoView.class);
    mNickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nick();
      }
    });
    view = Utils.findRequiredView(source, com.aozhuo.edu.R.id.userInfo_sign_layout, "field 'mSignText' and method 'sign'");
    target.mSignText = Utils.castView(view, com.aozhuo.edu.R.id.userInfo_sign_layout, "field 'mSignText'", UserInfoView.class);
    mSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sign();
      }
    });
    view = Utils.findRequiredView(source, com.aozhuo.edu.R.id.userInfo_email_layout, "field 'mEmailText' and method 'email'");
    target.mEmailText = Utils.castView(view, com.aozhuo.edu.R.id.userInfo_email_layout, "field 'mEmailText'", UserInfoView.class);
    mEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.email();
      }
    });
    view = Utils.findRequiredView(source, com.aozhuo.edu.R.id.userInfo_cardType_layout, "field 'mCardType' and method 'cardType'");
    target.mCardType = Utils.castView(view, com.aozhuo.edu.R.id.userInfo_cardType_layout, "field 'mCardType'", UserInfoView.class);
    mCardTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cardType();
      }
    });
    view = Utils.findRequiredView(source, com.aozhuo.edu.R.id.userInfo_cardnumber_layout, "field 'mCardNumber' and method 'cardNo'");
    target.mCardNumber = Utils.castView(view, com.aozhuo.edu.R.id.userInfo_cardnumber_layout, "field 'mCardNumber'", UserInfoView.class);
    mCardNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cardNo();
      }
    });
    view = Utils.findRequiredView(source, com.aozhuo.edu.R.id.userInfo_mobile_layout, "field 'mMobile' and method 'mobile'");
    target.mMobile = Utils.castView(view, com.aozhuo.edu.R.id.userInfo_mobile_layout, "field 'mMobile'", UserInfoView.class);
    mMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mobile();
      }
    });
    view = Utils.findRequiredView(source, com.aozhuo.edu.R.id.userInfo_name_layout, "field 'mNameText' and method 'name'");
    target.mNameText = Utils.castView(view, com.aozhuo.edu.R.id.userInfo_name_layout, "field 'mNameText'", UserInfoView.class);
    mNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.name();
      }
    });
    view = Utils.findRequiredView(source, com.aozhuo.edu.R.id.userInfo_address_layout, "field 'mAddressText' and method 'address'");
    target.mAddressText = Utils.castView(view, com.aozhuo.edu.R.id.userInfo_address_layout, "field 'mAddressText'", UserInfoView.class);
    mAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.address();
      }
    });
    // lineView is bound as a plain View with no cast and no listener.
    target.lineView = Utils.findRequiredView(source, com.aozhuo.edu.R.id.lineView, "field 'lineView'");
    // This row and the other row are bound only for their click handlers, so the view is kept only
    // in the m...View field.
    view = Utils.findRequiredView(source, com.aozhuo.edu.R.id.userInfo_modify_logo_layout, "method 'modifyLogo'");
    mModifyLogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyLogo();
      }
    });
    view = Utils.findRequiredView(source, com.aozhuo.edu.R.id.userInfo_other_layout, "method 'other'");
    mOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.other();
      }
    });
  }

  /**
   * Throws IllegalStateException on a second call; nulls target first so any later call fails
   * fast, then clears every activity field that the constructor set.
   */
  @Override
  public void unbind() {
    ModifyUserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBack = null;
    target.mUserLogoImage = null;
    target.mAccountName = null;
    target.mNickName = null;
    target.mSignText = null;
    target.mEmailText = null;
    target.mCardType = null;
    target.mCardNumber = null;
    target.mMobile = null;
    target.mNameText = null;
    target.mAddressText = null;
    target.lineView = null;

    // Each anonymous listener captures target, so listeners are removed to keep the views from
    // holding the activity after unbinding.
    mBackView.setOnClickListener(null);
    mBackView = null;
    mNickView.setOnClickListener(null);
    mNickView = null;
    mSignView.setOnClickListener(null);
    mSignView = null;
    mEmailView.setOnClickListener(null);
    mEmailView = null;
    mCardTypeView.setOnClickListener(null);
    mCardTypeView = null;
    mCardNumberView.setOnClickListener(null);
    mCardNumberView = null;
    mMobileView.setOnClickListener(null);
    mMobileView = null;
    mNameView.setOnClickListener(null);
    mNameView = null;
    mAddressView.setOnClickListener(null);
    mAddressView = null;
    mModifyLogoView.setOnClickListener(null);
    mModifyLogoView = null;
    mOtherView.setOnClickListener(null);
    mOtherView = null;
  }
}
