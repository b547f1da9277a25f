/*
 * Wires the views of the replay cache manage screen into a ReplayCacheManageActivity and routes
 * clicks on five of them to its back, option, stopAll, startAll and delete methods. The
 * constructor looks up every view by id in one pass, assigns it to the activity's field, and keeps
 * each clicked view in a private field. unbind later nulls the activity fields and detaches those
 * listeners. Binding must happen first, and unbind may run only once per binding.
 */
package com.rendanor.app.view.activity.replayeCache;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aozhuo.edu.R;
import com.dravadex.yunduoketang.view.widget.EmptyHintView;

public class ReplayCacheManageActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views. unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private ReplayCacheManageActivity target;

  /**
   * Each of these fields holds one view that received a click listener, kept only so unbind can
   * remove that listener again.
   */
  private View view7f090fab;

  private View view7f090faf;

  private View view7f0903d5;

  private View view7f0903d4;

  private View view7f09044e;

  public ReplayCacheManageActivity_ViewBinding(ReplayCacheManageActivity target) {
    // Without an explicit root, lookups search the whole decor view of the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public ReplayCacheManageActivity_ViewBinding(final ReplayCacheManageActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.toolbar_left, "field 'mBack' and method 'back'");
    // castView fails if the found view is not a Button, so a change of widget type in the layout
    // surfaces here at bind time.
    target.mBack = Utils.castView(view, R.id.toolbar_left, "field 'mBack'", Button.class);
    view7f090fab = view;
    // The debouncing listener drops a repeated click that arrives before the main thread has
    // processed the previous one, so back runs once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // The title id comes from the org.brtc R class rather than the app's own R, so the layout must
    // carry a view under that id.
    target.mTitle = Utils.findRequiredViewAsType(source, org.brtc.R.id.title, "field 'mTitle'", TextView.class);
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
    view = Utils.findRequiredView(source, R.id.download_all_stop, "field 'download_all_stop' and method 'stopAll'");
    target.download_all_stop = Utils.castView(view, R.id.download_all_stop, "field 'download_all_stop'", Button.class);
    view7f0903d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stopAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.download_all_start, "field 'download_all_start' and method 'startAll'");
    target.download_all_start = Utils.castView(view, R.id.download_all_start, "field 'download_all_start'", Button.class);
    view7f0903d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.favorite_delete, "field 'favorite_delete' and method 'delete'");
    target.favorite_delete = Utils.castView(view, R.id.favorite_delete, "field 'favorite_delete'", Button.class);
    view7f09044e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
    // The remaining views get no click handling and are only assigned to fields.
    target.yd_dl_tv_cache_manage_hint = Utils.findRequiredViewAsType(source, R.id.yd_dl_tv_cache_manage_hint, "field 'yd_dl_tv_cache_manage_hint'", TextView.class);
    target.favorite_chose_all = Utils.findRequiredViewAsType(source, R.id.favorite_chose_all, "field 'favorite_chose_all'", CheckBox.class);
    target.yd_dl_confirm_dialog_cancel = Utils.findRequiredViewAsType(source, R.id.yd_dl_confirm_dialog_cancel, "field 'yd_dl_confirm_dialog_cancel'", TextView.class);
    target.favorite_option_layout = Utils.findRequiredViewAsType(source, R.id.favorite_option_layout, "field 'favorite_option_layout'", LinearLayout.class);
    target.download_option_layout = Utils.findRequiredViewAsType(source, R.id.download_option_layout, "field 'download_option_layout'", LinearLayout.class);
    target.swipe_target = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipe_target'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ReplayCacheManageActivity target = this.target;
    // A second call finds target already null and fails instead of touching views from an earlier
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to every bound view.
    target.mBack = null;
    target.mTitle = null;
    target.toolbar_right = null;
    target.empty = null;
    target.download_all_stop = null;
    target.download_all_start = null;
    target.favorite_delete = null;
    target.yd_dl_tv_cache_manage_hint = null;
    target.favorite_chose_all = null;
    target.yd_dl_confirm_dialog_cancel = null;
    target.favorite_option_layout = null;
    target.download_option_layout = null;
    target.swipe_target = null;

    // Each listener is removed before its view reference is cleared, so the views stop holding the
    // anonymous listeners that point at the activity.
    view7f090fab.setOnClickListener(null);
    view7f090fab = null;
    view7f090faf.setOnClickListener(null);
    view7f090faf = null;
    view7f0903d5.setOnClickListener(null);
    view7f0903d5 = null;
    view7f0903d4.setOnClickListener(null);
    view7f0903d4 = null;
    view7f09044e.setOnClickListener(null);
    view7f09044e = null;
  }
}
