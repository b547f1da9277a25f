/*
 * Binds MyVideoDownLoadFragment's views with ButterKnife and routes clicks on the delete button to
 * its delete method. The constructor looks up each required view by id and assigns it to the
 * fragment's field. unbind clears those fields and the click listener, then lets the base binding
 * clear its own.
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

public class MyVideoDownLoadFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MyVideoDownLoadFragment target;

  private View favoriteDeleteView;

  /**
   * The base class binds its views first. Each required lookup throws if the layout lacks that id.
   */
  public MyVideoDownLoadFragment_ViewBinding(final MyVideoDownLoadFragment target, View source) {
    super(target, source);

    this.target = target;

    target.empty = Utils.findRequiredViewAsType(source, R.id.my_course_empty, "field 'empty'", EmptyHintView.class);
    View view;
    // One lookup serves both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.favorite_delete, "field 'favorite_delete' and method 'delete'");
    target.favorite_delete = Utils.castView(view, R.id.favorite_delete, "field 'favorite_delete'", Button.class);
    favoriteDeleteView = view;
    // The debouncing listener suppresses a repeat click that arrives before the first one has been
    // handled, so one tap opens a single dialog.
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
    MyVideoDownLoadFragment target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.empty = null;
    target.favorite_delete = null;
    target.yd_dl_confirm_dialog_cancel = null;
    target.favorite_chose_all = null;
    target.favorite_option_layout = null;
    target.swipe_target = null;

    // Removing the listener drops the button's reference to the fragment.
    favoriteDeleteView.setOnClickListener(null);
    favoriteDeleteView = null;

    super.unbind();
  }
}
