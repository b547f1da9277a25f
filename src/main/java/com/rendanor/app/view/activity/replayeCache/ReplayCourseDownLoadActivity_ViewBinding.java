/*
 * Looks up the activity's download-list views by id inside a root view and stores them in the
 * activity's fields. The lookup fails at once if an id is missing or the view has another type.
 * unbind later sets the same nine fields to null so that the views can be released. The
 * one-argument constructor uses the decor view of the activity's window as the root.
 */
package com.rendanor.app.view.activity.replayeCache;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aozhuo.edu.R;

public class ReplayCourseDownLoadActivity_ViewBinding implements Unbinder {
  private ReplayCourseDownLoadActivity target;

  /**
   * This binds against the whole window, so it has to run after the activity has set its content
   * view, or the lookups will find no views.
   */
  public ReplayCourseDownLoadActivity_ViewBinding(ReplayCourseDownLoadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReplayCourseDownLoadActivity_ViewBinding(ReplayCourseDownLoadActivity target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with this id or the view is not of the given class,
    // and the quoted text names the field in that error.
    target.yddlRecyclelist = Utils.findRequiredViewAsType(source, R.id.yd_dl_recyclelist, "field 'yddlRecyclelist'", RecyclerView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.toolbar_left, "field 'mBack'", Button.class);
    target.mTitle = Utils.findRequiredViewAsType(source, org.brtc.R.id.title, "field 'mTitle'", TextView.class);
    target.toolbar_right = Utils.findRequiredViewAsType(source, R.id.toolbar_right, "field 'toolbar_right'", Button.class);
    target.yddlCheckboxAll = Utils.findRequiredViewAsType(source, R.id.yd_dlcb_all, "field 'yddlCheckboxAll'", CheckBox.class);
    target.yd_dl_confirm_dialog_configm = Utils.findRequiredViewAsType(source, R.id.yd_dl_confirm_dialog_configm, "field 'yd_dl_confirm_dialog_configm'", Button.class);
    target.yd_dl_confirm_dialog_cancel = Utils.findRequiredViewAsType(source, R.id.yd_dl_confirm_dialog_cancel, "field 'yd_dl_confirm_dialog_cancel'", TextView.class);
    target.yd_dl_tv_cache_hint = Utils.findRequiredViewAsType(source, R.id.yd_dl_tv_cache_hint, "field 'yd_dl_tv_cache_hint'", TextView.class);
    target.yd_dl_linear_cb = Utils.findRequiredViewAsType(source, R.id.yd_dl_linear_cb, "field 'yd_dl_linear_cb'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ReplayCourseDownLoadActivity target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of passing
    // quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yddlRecyclelist = null;
    target.mBack = null;
    target.mTitle = null;
    target.toolbar_right = null;
    target.yddlCheckboxAll = null;
    target.yd_dl_confirm_dialog_configm = null;
    target.yd_dl_confirm_dialog_cancel = null;
    target.yd_dl_tv_cache_hint = null;
    target.yd_dl_linear_cb = null;
  }
}
