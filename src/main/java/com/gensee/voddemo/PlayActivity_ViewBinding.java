/*
 * Binds PlayActivity's views for ButterKnife: the constructor finds the title TextView and the
 * back button in a root view and gives the button a debounced click handler that calls back().
 * unbind() releases both and may run only once.
 */
package com.gensee.voddemo;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gensee.demo.R;

public class PlayActivity_ViewBinding implements Unbinder {
  private PlayActivity target;

  private View view7f0b022f;

  public PlayActivity_ViewBinding(PlayActivity target) {
    // With no root given, the decor view is searched, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PlayActivity_ViewBinding(final PlayActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.zs_title, "field 'title'",
        TextView.class);
    view = Utils.findRequiredView(source, R.id.zs_toolbar_back, "method 'back'");
    // Kept so unbind can detach its listener.
    view7f0b022f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    PlayActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes any second unbind throw the exception above.
    this.target = null;

    target.title = null;

    view7f0b022f.setOnClickListener(null);
    view7f0b022f = null;
  }
}
