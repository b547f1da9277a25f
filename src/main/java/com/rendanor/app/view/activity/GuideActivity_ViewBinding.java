/*
 * Fills GuideActivity's pager and two button fields from its layout, and routes clicks on the
 * register and login buttons to toRegister() and toLogin(). It matches the @BindView and @OnClick
 * annotations in GuideActivity. ButterKnife.bind(this) there roots the lookups at the window's
 * decor view. unbind() nulls the three fields and removes both listeners, and it may run only
 * once.
 */
package com.rendanor.app.view.activity;

import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aozhuo.edu.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  /**
   * Each clickable view is kept in its own field so that unbind() can remove its listener after
   * the activity's fields are nulled.
   */
  private View btnToRegisterView;

  private View btnToLoginView;

  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous click listeners below capture it and call into the
   * activity.
   */
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    target.mPager = Utils.findRequiredViewAsType(source, R.id.guide_pager, "field 'mPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_toRegister, "field 'btnToRegister' and method 'toRegister'");
    target.btnToRegister = Utils.castView(view, R.id.btn_toRegister, "field 'btnToRegister'", Button.class);
    btnToRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_toLogin, "field 'btnToLogin' and method 'toLogin'");
    target.btnToLogin = Utils.castView(view, R.id.btn_toLogin, "field 'btnToLogin'", Button.class);
    btnToLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toLogin();
      }
    });
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
    target.btnToRegister = null;
    target.btnToLogin = null;

    // Removing the listeners stops the views from calling toRegister() or toLogin() on an activity
    // whose bindings are already cleared.
    btnToRegisterView.setOnClickListener(null);
    btnToRegisterView = null;
    btnToLoginView.setOnClickListener(null);
    btnToLoginView = null;
  }
}
