/*
 * Binds the views of the fragment layout into the fields of UserModeOneFragment and sends clicks
 * on three of them to target.onViewClick. The constructor lets the base binding run first, then
 * finds each view by id; a missing view or one of the wrong type throws with the description
 * string. The three clickable views are kept in fields so unbind can detach their listeners.
 * unbind clears the target's fields and listeners before handing over to the base class, and it
 * may run only once.
 */
package com.rendanor.app.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aozhuo.edu.R;
import com.rendanor.app.view.fragment.base.BaseFragment_ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserModeOneFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Held until unbind; a null value means the bindings are already cleared.
   */
  private UserModeOneFragment target;

  /**
   * Kept only so unbind can take the click listener off this view again.
   */
  private View boundSettingView;

  private View boundLogoutLayoutView;

  private View boundLoginLayoutView;

  public UserModeOneFragment_ViewBinding(final UserModeOneFragment target,
      View source) {
    // Base-class fields are bound before this class's fields.
    super(target, source);
    this.target = target;

    target.mRl_top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRl_top'", RelativeLayout.class);
    View view;
    // findRequiredView fails with this description if the id is absent. castView then checks that
    // the view is a TextView.
    view = Utils.findRequiredView(source, R.id.toolbar_setting, "field 'mSetting' and method 'onViewClick'");
    target.mSetting = Utils.castView(view, R.id.toolbar_setting, "field 'mSetting'", TextView.class);
    boundSettingView = view;
    // The debouncing listener ignores rapid repeat taps, so onViewClick does not fire twice for
    // one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_logout_layout, "field 'mLogoutLayout' and method 'onViewClick'");
    target.mLogoutLayout = Utils.castView(view, R.id.user_logout_layout, "field 'mLogoutLayout'", LinearLayout.class);
    boundLogoutLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // mLogin gets only a field and no listener, unlike the two layouts around it.
    target.mLogin = Utils.findRequiredViewAsType(source, R.id.user_logout_login_btn, "field 'mLogin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_login_layout, "field 'mLoginLayout' and method 'onViewClick'");
    target.mLoginLayout = Utils.castView(view, R.id.user_login_layout, "field 'mLoginLayout'", LinearLayout.class);
    boundLoginLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mLoginPicture = Utils.findRequiredViewAsType(source, R.id.user_login_picture, "field 'mLoginPicture'", CircleImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.mUserSign = Utils.findRequiredViewAsType(source, R.id.user_sign, "field 'mUserSign'", TextView.class);
    target.mHasCourse = Utils.findRequiredViewAsType(source, R.id.user_today_is_course, "field 'mHasCourse'", TextView.class);
    target.mTodayCourse = Utils.findRequiredViewAsType(source, R.id.user_today_course, "field 'mTodayCourse'", LinearLayout.class);
    target.mUserList = Utils.findRequiredViewAsType(source, R.id.user_my_list, "field 'mUserList'", RecyclerView.class);
    target.user_vip = Utils.findRequiredViewAsType(source, R.id.user_vip, "field 'user_vip'", ImageView.class);
  }

  @Override
  public void unbind() {
    UserModeOneFragment target = this.target;
    // A second unbind on the same binding throws instead of failing on null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRl_top = null;
    target.mSetting = null;
    target.mLogoutLayout = null;
    target.mLogin = null;
    target.mLoginLayout = null;
    target.mLoginPicture = null;
    target.mUserName = null;
    target.mUserSign = null;
    target.mHasCourse = null;
    target.mTodayCourse = null;
    target.mUserList = null;
    target.user_vip = null;

    // Removing the listeners drops the anonymous classes that still refer to the fragment.
    boundSettingView.setOnClickListener(null);
    boundSettingView = null;
    boundLogoutLayoutView.setOnClickListener(null);
    boundLogoutLayoutView = null;
    boundLoginLayoutView.setOnClickListener(null);
    boundLoginLayoutView = null;

    // The base unbind runs last, after this class has cleared its own fields.
    super.unbind();
  }
}
