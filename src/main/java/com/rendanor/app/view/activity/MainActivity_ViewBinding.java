/*
 * Binds MainActivity's bottom tab layout and its NoScrollViewPager from the layout, using the
 * window's decor view as root in the one-argument form; a missing view or wrong type throws at
 * binding time. unbind clears both fields and throws if called twice.
 */
package com.rendanor.app.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aozhuo.edu.R;
import com.flyco.tablayout.CommonTabLayout;
import com.dravadex.yunduoketang.view.widget.NoScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.tab = Utils.findRequiredViewAsType(source, R.id.tab_bottom, "field 'tab'", CommonTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'viewPager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab = null;
    target.viewPager = null;
  }
}
