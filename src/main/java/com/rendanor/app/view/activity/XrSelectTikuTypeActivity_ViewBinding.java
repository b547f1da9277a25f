/*
 * Binds the subject activity's title, toolbar buttons and list by id. Clicks on both toolbar
 * buttons go to onViewClick through debouncing listeners. The imported R is org.brtc's, so the
 * title uses that id while the other views use com.aozhuo.edu ids written out in full. unbind
 * clears the fields and listeners; a second call throws IllegalStateException.
 */
package com.rendanor.app.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.brtc.R;

public class XrSelectTikuTypeActivity_ViewBinding implements Unbinder {
  private XrSelectTikuTypeActivity target;

  /**
   * Both button views are kept so unbind can remove their click listeners.
   */
  private View view7f090fa8;

  private View view7f090fae;

  public XrSelectTikuTypeActivity_ViewBinding(XrSelectTikuTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public XrSelectTikuTypeActivity_ViewBinding(final XrSelectTikuTypeActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, com.aozhuo.edu.R.id.toolbar_back, "field 'mBackBtn' and method 'onViewClick'");
    target.mBackBtn = Utils.castView(view, com.aozhuo.edu.R.id.toolbar_back, "field 'mBackBtn'", Button.class);
    view7f090fa8 = view;
    // DebouncingOnClickListener ignores further clicks in quick succession, so a fast double tap
    // does not run onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.aozhuo.edu.R.id.toolbar_register, "field 'mRegister' and method 'onViewClick'");
    target.mRegister = Utils.castView(view, com.aozhuo.edu.R.id.toolbar_register, "field 'mRegister'", Button.class);
    view7f090fae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.aozhuo.edu.R.id.swipe_target, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    XrSelectTikuTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBackBtn = null;
    target.mRegister = null;
    target.mRecyclerView = null;

    // Listeners are removed before the references are dropped, so the buttons no longer call into
    // the activity.
    view7f090fa8.setOnClickListener(null);
    view7f090fa8 = null;
    view7f090fae.setOnClickListener(null);
    view7f090fae = null;
  }
}
