/*
 * Binds the fragment's recycler view, hint text and module footer text to views found by id in its
 * layout, on top of the base fragment's bindings, and clears them in unbind.
 */
package com.rendanor.app.view.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.aozhuo.edu.R;
import com.rendanor.app.view.fragment.base.BaseFragment_ViewBinding;

public class XrMeetLiveModuleLessonFragment_ViewBinding extends BaseFragment_ViewBinding {
  private XrMeetLiveModuleLessonFragment target;

  public XrMeetLiveModuleLessonFragment_ViewBinding(XrMeetLiveModuleLessonFragment target,
      View source) {
    super(target, source);

    this.target = target;

    // Each view is required: a missing id makes the lookup fail with a message naming the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.tv_hint_msg = Utils.findRequiredViewAsType(source, R.id.tv_hint_msg, "field 'tv_hint_msg'", TextView.class);
    target.tvModuleMoadMore = Utils.findRequiredViewAsType(source, R.id.tv_module_load_more, "field 'tvModuleMoadMore'", TextView.class);
  }

  @Override
  public void unbind() {
    XrMeetLiveModuleLessonFragment target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tv_hint_msg = null;
    target.tvModuleMoadMore = null;

    super.unbind();
  }
}
