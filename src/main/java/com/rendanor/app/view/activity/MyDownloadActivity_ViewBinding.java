/*
 * Binds MyDownloadActivity's toolbar, list, empty-hint and selection views from a view tree, and
 * wires four click targets to back, option, choseAll and delete. The constructor looks up each
 * view by id and fails if one is absent or has the wrong type. It keeps the clickable views in
 * fields so that unbind can detach their listeners. unbind may be called only once; a second call
 * throws.
 */
package com.rendanor.app.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aozhuo.edu.R;
import com.dravadex.yunduoketang.view.widget.EmptyHintView;

public class MyDownloadActivity_ViewBinding implements Unbinder {
  private MyDownloadActivity target;

  private View view7f090fab;

  private View view7f090faf;

  private View view7f09044d;

  private View view7f09044e;

  public MyDownloadActivity_ViewBinding(MyDownloadActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public MyDownloadActivity_ViewBinding(final MyDownloadActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_left, "field 'mBack' and method 'back'");
    target.mBack = Utils.castView(view, R.id.toolbar_left, "field 'mBack'", Button.class);
    view7f090fab = view;
    // ButterKnife's DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does
    // not call back twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'toolbar_right' and method 'option'");
    target.toolbar_right = Utils.castView(view, R.id.toolbar_right, "field 'toolbar_right'", Button.class);
    view7f090faf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.option();
      }
    });
    target.empty = Utils.findRequiredViewAsType(source, R.id.my_course_empty, "field 'empty'", EmptyHintView.class);
    view = Utils.findRequiredView(source, R.id.favorite_chose_all, "field 'favorite_chose_all' and method 'choseAll'");
    target.favorite_chose_all = Utils.castView(view, R.id.favorite_chose_all, "field 'favorite_chose_all'", Button.class);
    view7f09044d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choseAll();
      }
    });
    target.favorite_option_layout = Utils.findRequiredViewAsType(source, R.id.favorite_option_layout, "field 'favorite_option_layout'", LinearLayout.class);
    target.swipe_target = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipe_target'", RecyclerView.class);
    // favorite_delete is bound only for its click handler, so no activity field receives it; the
    // view is kept here solely so that unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.favorite_delete, "method 'delete'");
    view7f09044e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
  }

  @Override
  public void unbind() {
    MyDownloadActivity target = this.target;
    // Clearing target first makes a second unbind fail fast instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.toolbar_right = null;
    target.empty = null;
    target.favorite_chose_all = null;
    target.favorite_option_layout = null;
    target.swipe_target = null;

    // Listeners are removed as well as the references, so a click after unbinding cannot call into
    // the activity.
    view7f090fab.setOnClickListener(null);
    view7f090fab = null;
    view7f090faf.setOnClickListener(null);
    view7f090faf = null;
    view7f09044d.setOnClickListener(null);
    view7f09044d = null;
    view7f09044e.setOnClickListener(null);
    view7f09044e = null;
  }
}
