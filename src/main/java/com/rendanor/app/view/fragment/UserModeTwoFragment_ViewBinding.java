/*
 * Binds the RecyclerView of UserModeTwoFragment after the base binding has run. unbind clears that
 * field and then hands over to the base class, and it may run only once.
 */
package com.rendanor.app.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.aozhuo.edu.R;
import com.rendanor.app.view.fragment.base.BaseFragment_ViewBinding;

public class UserModeTwoFragment_ViewBinding extends BaseFragment_ViewBinding {
  private UserModeTwoFragment target;

  public UserModeTwoFragment_ViewBinding(UserModeTwoFragment target, View source) {
    super(target, source);
    this.target = target;

    target.mUserList = Utils.findRequiredViewAsType(source, R.id.user_my_list, "field 'mUserList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UserModeTwoFragment target = this.target;
    // A second unbind throws once the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserList = null;

    super.unbind();
  }
}
