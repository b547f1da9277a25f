/*
 * Butter Knife binding for the recorded-cache fragment. The constructor finds each required view
 * in the inflated layout by id, assigns it to the matching fragment field, and wires the delete
 * button's click to delete() through a debounced listener. unbind reverses this by nulling each
 * field and detaching that listener before the base class unbinds.
 */
package com.rendanor.app.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aozhuo.edu.R;
import com.rendanor.app.view.fragment.base.BaseFragment_ViewBinding;
import com.dravadex.yunduoketang.view.widget.EmptyHintView;

/**
 * 录播-缓存
 */
public class MyRecordedVideoDownLoadFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MyRecordedVideoDownLoadFragment target;

  /**
   * Keeps the delete button so that unbind can remove its click listener after the fragment field
   * has been cleared.
   */
  private View view7f09044e;

  public MyRecordedVideoDownLoadFragment_ViewBinding(final MyRecordedVideoDownLoadFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.empty = Utils.findRequiredViewAsType(source, R.id.my_course_empty, "field 'empty'", EmptyHintView.class);
    // The delete button is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.favorite_delete, "field 'favorite_delete' and method 'delete'");
    target.favorite_delete = Utils.castView(view, R.id.favorite_delete, "field 'favorite_delete'", Button.class);
    view7f09044e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
    target.yd_dl_confirm_dialog_cancel = Utils.findRequiredViewAsType(source, R.id.yd_dl_confirm_dialog_cancel, "field 'yd_dl_confirm_dialog_cancel'", TextView.class);
    target.favorite_chose_all = Utils.findRequiredViewAsType(source, R.id.favorite_chose_all, "field 'favorite_chose_all'", CheckBox.class);
    target.favorite_option_layout = Utils.findRequiredViewAsType(source, R.id.favorite_option_layout, "field 'favorite_option_layout'", LinearLayout.class);
    target.swipe_target = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipe_target'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyRecordedVideoDownLoadFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of doing the work
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.empty = null;
    target.favorite_delete = null;
    target.yd_dl_confirm_dialog_cancel = null;
    target.favorite_chose_all = null;
    target.favorite_option_layout = null;
    target.swipe_target = null;

    view7f09044e.setOnClickListener(null);
    view7f09044e = null;

    // Fragment fields are released before the base binding unbinds.
    super.unbind();
  }
}
