/*
 * Binds MsgDetailActivity's toolbar title, back button, time, title and WebView fields from the
 * layout, and routes back-button clicks to back(). unbind clears those fields and the listener,
 * and may be called once only.
 */
package com.rendanor.app.view.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.brtc.R;

public class MsgDetailActivity_ViewBinding implements Unbinder {
  private MsgDetailActivity target;

  private View mBackView;

  public MsgDetailActivity_ViewBinding(MsgDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required, so a layout missing any of these ids fails here; the back button is
   * found once and serves both field and click handler.
   */
  public MsgDetailActivity_ViewBinding(final MsgDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, com.aozhuo.edu.R.id.toolbar_back, "field 'mBack' and method 'back'");
    target.mBack = Utils.castView(view, com.aozhuo.edu.R.id.toolbar_back, "field 'mBack'", Button.class);
    mBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.time = Utils.findRequiredViewAsType(source, com.aozhuo.edu.R.id.msg_detail_time, "field 'time'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, com.aozhuo.edu.R.id.msg_detail_title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, com.aozhuo.edu.R.id.msg_detail_content, "field 'content'", WebView.class);
  }

  /**
   * A second call throws IllegalStateException; the listener is removed because it captures target
   * and would keep the activity reachable from the view.
   */
  @Override
  public void unbind() {
    MsgDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBack = null;
    target.time = null;
    target.title = null;
    target.content = null;

    mBackView.setOnClickListener(null);
    mBackView = null;
  }
}
