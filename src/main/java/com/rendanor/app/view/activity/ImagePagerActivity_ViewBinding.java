/*
 * Looks up the pager and the guideGroup LinearLayout under the given root, which defaults to the
 * activity's decor view, and stores them in ImagePagerActivity's fields. There are no click
 * bindings. unbind() nulls both fields and its own target, so a second call throws
 * IllegalStateException.
 */
package com.rendanor.app.view.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aozhuo.edu.R;

public class ImagePagerActivity_ViewBinding implements Unbinder {
  private ImagePagerActivity target;

  public ImagePagerActivity_ViewBinding(ImagePagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ImagePagerActivity_ViewBinding(ImagePagerActivity target, View source) {
    this.target = target;

    // Both lookups fail if the id is absent or the view has another type, so a mismatched layout
    // shows up at bind time.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    target.guideGroup = Utils.findRequiredViewAsType(source, R.id.guideGroup, "field 'guideGroup'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ImagePagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.guideGroup = null;
  }
}
