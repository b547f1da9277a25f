package com.rendanor.app.view.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.aozhuo.edu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.rendanor.app.view.fragment.base.BaseFragment_ViewBinding;
import com.dravadex.yunduoketang.view.widget.EmptyHintView;

public class MyAnswerFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MyAnswerFragment target;

  @UiThread
  public MyAnswerFragment_ViewBinding(MyAnswerFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SmartRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.my_favorite_empty, "field 'emptyView'", EmptyHintView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recyclerView'", RecyclerView.class);
  }

  /**
   * Clears this class's fields, then the parent's. Calling it twice throws IllegalStateException.
   */
  @Override
  public void unbind() {
    MyAnswerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeToLoadLayout = null;
    target.emptyView = null;
    target.recyclerView = null;

    super.unbind();
  }
}
