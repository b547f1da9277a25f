/*
 * Connects LoginSchoolActivity to its layout: the constructor looks up the title, URL field,
 * search button, develop label and back button, assigns them to the activity's fields and wires
 * clicks on the last three to searchSchool, toDevelopSetting and back. The one-argument
 * constructor uses the window's decor view as the lookup root, so it needs the content view
 * already set. unbind reverses this once; the clickable views are kept in fields so their
 * listeners can be removed.
 */
package com.rendanor.app.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.brtc.R;

public class LoginSchoolActivity_ViewBinding implements Unbinder {
  private LoginSchoolActivity target;

  private View searchSchoolBtnView;

  private View tvDevelopView;

  private View toolbarBackView;

  public LoginSchoolActivity_ViewBinding(LoginSchoolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginSchoolActivity_ViewBinding(final LoginSchoolActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw IllegalStateException when the id is missing or the view has the
    // wrong type; the quoted text names the field in that message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mUrl = Utils.findRequiredViewAsType(source, com.aozhuo.edu.R.id.school_url_edit, "field 'mUrl'", EditText.class);
    view = Utils.findRequiredView(source, com.aozhuo.edu.R.id.search_school_btn, "field 'search_school_btn' and method 'searchSchool'");
    target.search_school_btn = Utils.castView(view, com.aozhuo.edu.R.id.search_school_btn, "field 'search_school_btn'", Button.class);
    searchSchoolBtnView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // released on the main thread, so a rapid double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchSchool();
      }
    });
    view = Utils.findRequiredView(source, com.aozhuo.edu.R.id.yd_tv_develop, "field 'tv_develop' and method 'toDevelopSetting'");
    target.tv_develop = Utils.castView(view, com.aozhuo.edu.R.id.yd_tv_develop, "field 'tv_develop'", TextView.class);
    tvDevelopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toDevelopSetting();
      }
    });
    view = Utils.findRequiredView(source, com.aozhuo.edu.R.id.toolbar_back, "field 'toolbar_back' and method 'back'");
    target.toolbar_back = Utils.castView(view, com.aozhuo.edu.R.id.toolbar_back, "field 'toolbar_back'", Button.class);
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    LoginSchoolActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mUrl = null;
    target.search_school_btn = null;
    target.tv_develop = null;
    target.toolbar_back = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // callbacks.
    searchSchoolBtnView.setOnClickListener(null);
    searchSchoolBtnView = null;
    tvDevelopView.setOnClickListener(null);
    tvDevelopView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
