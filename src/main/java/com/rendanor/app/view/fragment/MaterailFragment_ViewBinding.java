/*
 * Binds MaterailFragment's list and empty-hint fields to the views with ids recycler and
 * my_course_empty after the base binding, and nulls them on unbind.
 */
package com.rendanor.app.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.aozhuo.edu.R;
import com.rendanor.app.view.fragment.base.BaseFragment_ViewBinding;
import com.dravadex.yunduoketang.view.widget.EmptyHintView;

public class MaterailFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MaterailFragment target;

  public MaterailFragment_ViewBinding(MaterailFragment target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.my_course_empty, "field 'empty'", EmptyHintView.class);
  }

  @Override
  public void unbind() {
    MaterailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail at the check above instead of running the
    // clean-up twice.
    this.target = null;

    target.recyclerView = null;
    target.empty = null;

    super.unbind();
  }
}
