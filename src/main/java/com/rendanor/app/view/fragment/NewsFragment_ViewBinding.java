/*
 * Looks up NewsFragment's list, its refresh layout and the empty view in the source view and
 * stores them in the fragment's fields, then clears those fields again on unbind before the base
 * binding releases its own.
 */
package com.rendanor.app.view.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.aozhuo.edu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.rendanor.app.view.fragment.base.BaseFragment_ViewBinding;

/**
 * Binds the news list, its refresh layout and the empty hint by id. No click handlers are wired.
 */
public class NewsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private NewsFragment target;

  @UiThread
  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    super(target, source);

    this.target = target;

    // Butterknife throws when the id is missing or the view has another type; the quoted text
    // names the field in that message.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recyclerview'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SmartRefreshLayout.class);
    target.emptyView = Utils.findRequiredView(source, R.id.my_favorite_empty, "field 'emptyView'");
  }

  @Override
  public void unbind() {
    NewsFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes a second unbind fail at the check above.
    this.target = null;

    target.recyclerview = null;
    target.swipeToLoadLayout = null;
    target.emptyView = null;

    super.unbind();
  }
}
