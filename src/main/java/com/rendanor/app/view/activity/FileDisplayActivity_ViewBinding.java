/*
 * Binds the views of FileDisplayActivity's layout into the activity's fields and wires the toolbar
 * back button to the activity's back() method. The one-argument constructor searches under the
 * window's decor view, and the two-argument one searches under any given root. Each required
 * lookup fails at bind time if the id is absent or the view has the wrong type. unbind() clears
 * the fields and the click listener, and it can run only once per binding, because a second call
 * throws IllegalStateException.
 */
package com.rendanor.app.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aozhuo.edu.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.dravadex.yunduoketang.view.widget.SuperFileView;
import com.dravadex.yunduoketang.view.widget.qbsdk.X5WebView;

public class FileDisplayActivity_ViewBinding implements Unbinder {
  private FileDisplayActivity target;

  /**
   * Kept so that unbind() can remove the click listener set on the back button after the
   * activity's fields are nulled.
   */
  private View toolbarBackView;

  public FileDisplayActivity_ViewBinding(FileDisplayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FileDisplayActivity_ViewBinding(FileDisplayActivity target, View source) {
    this.target = target;

    target.mSuperFileView = Utils.findRequiredViewAsType(source, R.id.mSuperFileView, "field 'mSuperFileView'", SuperFileView.class);
    target.video_web = Utils.findRequiredViewAsType(source, R.id.video_web, "field 'video_web'", X5WebView.class);
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'mBack' and method 'back'");
    target.mBack = Utils.castView(view, R.id.toolbar_back, "field 'mBack'", Button.class);
    toolbarBackView = view;
    // The debouncing listener ignores repeat clicks that come before the first click is handled,
    // so rapid taps call back() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.btnIntent = Utils.findRequiredViewAsType(source, R.id.btn_intent, "field 'btnIntent'", TextView.class);
  }

  @Override
  public void unbind() {
    FileDisplayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the cleanup makes any later unbind() fail at the check above rather
    // than run the cleanup again.
    this.target = null;

    target.mSuperFileView = null;
    target.video_web = null;
    target.pdfView = null;
    target.mBack = null;
    target.btnIntent = null;

    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
