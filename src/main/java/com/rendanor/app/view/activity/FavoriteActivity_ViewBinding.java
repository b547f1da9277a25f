/*
 * Ties FavoriteActivity to its layout. The constructor finds each view by id, casts it into the
 * matching field and attaches debounced click listeners that call back, option, choseAll and
 * delete. The four view fields hold the clicked views so unbind can detach their listeners. unbind
 * clears the target's view fields and listeners; a second call throws IllegalStateException.
 */
package com.rendanor.app.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aozhuo.edu.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.dravadex.yunduoketang.view.widget.NoScrollViewPager;

public class FavoriteActivity_ViewBinding implements Unbinder {
  private FavoriteActivity target;

  private View view7f090054;

  private View view7f090059;

  private View view7f090564;

  private View view7f09056a;

  public FavoriteActivity_ViewBinding(FavoriteActivity target) {
    // With no source view given, lookups search the whole window from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public FavoriteActivity_ViewBinding(final FavoriteActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not in the layout. The description string names the
    // field and the method in that error.
    view = Utils.findRequiredView(source, R.id.toolbar_left, "field 'mBack' and method 'back'");
    target.mBack = Utils.castView(view, R.id.toolbar_left, "field 'mBack'", Button.class);
    view7f09056a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // The title id comes from org.brtc.R, not the app's R, matching the @BindView on mTitle.
    target.mTitle = Utils.findRequiredViewAsType(source, org.brtc.R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'mOption' and method 'option'");
    target.mOption = Utils.castView(view, R.id.toolbar_right, "field 'mOption'", Button.class);
    view7f090564 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.option();
      }
    });
    target.mOptionLayout = Utils.findRequiredViewAsType(source, R.id.favorite_option_layout, "field 'mOptionLayout'", LinearLayout.class);
    target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.favorite_chose_all, "field 'checkAll' and method 'choseAll'");
    target.checkAll = Utils.castView(view, R.id.favorite_chose_all, "field 'checkAll'", Button.class);
    view7f090054 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choseAll();
      }
    });
    target.slidingtablayout = Utils.findRequiredViewAsType(source, R.id.tl_2, "field 'slidingtablayout'", SlidingTabLayout.class);
    // favorite_delete has a click method but no field, so the view is kept only in view7f090059
    // for unbind.
    view = Utils.findRequiredView(source, R.id.favorite_delete, "method 'delete'");
    view7f090059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
  }

  @Override
  public void unbind() {
    FavoriteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target marks the binding as cleared, so a repeated call fails at the check above.
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mOption = null;
    target.mOptionLayout = null;
    target.mVpContent = null;
    target.checkAll = null;
    target.slidingtablayout = null;

    // The listeners capture target, so detaching them drops the last reference this binding gives
    // them to the activity.
    view7f09056a.setOnClickListener(null);
    view7f09056a = null;
    view7f090564.setOnClickListener(null);
    view7f090564 = null;
    view7f090054.setOnClickListener(null);
    view7f090054 = null;
    view7f090059.setOnClickListener(null);
    view7f090059 = null;
  }
}
