/*
 * Binds the header views of UserModeTwoFragment.HeadHolder and wires its clicks. The login layout
 * goes to onHeadViewClick, and the order, favorite and message entries all go to
 * toNextPageWithRequireLogin. Every other view here is required, except toolbar_setting. The
 * clickable views are kept so unbind can remove their listeners. unbind may run only once and
 * clears all bound fields.
 */
package com.rendanor.app.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aozhuo.edu.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserModeTwoFragment$HeadHolder_ViewBinding implements Unbinder {
  private UserModeTwoFragment.HeadHolder target;

  private View loginLayoutView;

  private View myOrderView;

  private View myFavoriteView;

  private View myMsgView;

  public UserModeTwoFragment$HeadHolder_ViewBinding(final UserModeTwoFragment.HeadHolder
      target, View source) {
    this.target = target;

    View view;
    target.mLoginPicture = Utils.findRequiredViewAsType(source, R.id.user_login_picture, "field 'mLoginPicture'", CircleImageView.class);
    target.user_vip = Utils.findRequiredViewAsType(source, R.id.user_vip, "field 'user_vip'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.mUserSign = Utils.findRequiredViewAsType(source, R.id.user_sign, "field 'mUserSign'", TextView.class);
    // toolbar_setting is looked up with plain findViewById, so a header layout without it leaves
    // the field null. HeadHolder checks for null before adding its listener.
    target.toolbar_setting = source.findViewById(R.id.toolbar_setting);
    target.tv_mymsg = Utils.findRequiredViewAsType(source, R.id.tv_mymsg, "field 'tv_mymsg'", TextView.class);
    // This view is looked up only to attach a listener; no HeadHolder field receives it.
    view = Utils.findRequiredView(source, R.id.user_login_layout, "method 'onHeadViewClick'");
    loginLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeadViewClick(p0);
      }
    });
    // All three entries share one handler, which chooses the destination by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.li_myorder, "method 'toNextPageWithRequireLogin'");
    myOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toNextPageWithRequireLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.li_myfavorite, "method 'toNextPageWithRequireLogin'");
    myFavoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toNextPageWithRequireLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.li_mymsg, "method 'toNextPageWithRequireLogin'");
    myMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toNextPageWithRequireLogin(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserModeTwoFragment.HeadHolder target = this.target;
    // A second unbind throws rather than running into the null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoginPicture = null;
    target.user_vip = null;
    target.mUserName = null;
    target.mUserSign = null;
    target.toolbar_setting = null;
    target.tv_mymsg = null;

    // Each listener is removed before its reference is dropped, so the views stop referring to the
    // holder.
    loginLayoutView.setOnClickListener(null);
    loginLayoutView = null;
    myOrderView.setOnClickListener(null);
    myOrderView = null;
    myFavoriteView.setOnClickListener(null);
    myFavoriteView = null;
    myMsgView.setOnClickListener(null);
    myMsgView = null;
  }
}
