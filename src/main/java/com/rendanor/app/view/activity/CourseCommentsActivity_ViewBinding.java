/*
 * Binds the activity's view fields to views found by id, and clears them again. The one-argument
 * constructor searches the window's decor view. The two-argument constructor looks up each of the
 * eight views and stores it on the target, failing with the field name in its message if a view is
 * absent or of another type. unbind works once: it drops the target reference first, so a second
 * call throws IllegalStateException, then nulls every bound field.
 */
package com.rendanor.app.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aozhuo.edu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dravadex.yunduoketang.view.widget.EmptyHintView;

public class CourseCommentsActivity_ViewBinding implements Unbinder {
  private CourseCommentsActivity target;

  public CourseCommentsActivity_ViewBinding(CourseCommentsActivity target) {
    // The decor view has to contain the layout already, so this runs after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public CourseCommentsActivity_ViewBinding(CourseCommentsActivity target, View source) {
    this.target = target;

    target.toolbarLeft = Utils.findRequiredViewAsType(source, R.id.toolbar_left, "field 'toolbarLeft'", Button.class);
    // The title is looked up with an id from a library's R class rather than the app's own.
    target.title = Utils.findRequiredViewAsType(source, org.brtc.R.id.title, "field 'title'", TextView.class);
    target.toolbarRight = Utils.findRequiredViewAsType(source, R.id.toolbar_right, "field 'toolbarRight'", Button.class);
    target.commentsRecycle = Utils.findRequiredViewAsType(source, R.id.commentsRecycle, "field 'commentsRecycle'", RecyclerView.class);
    target.imgButtonGoDetail = Utils.findRequiredViewAsType(source, R.id.imgButtonGoDetail, "field 'imgButtonGoDetail'", ImageView.class);
    target.commentSmartRefresh = Utils.findRequiredViewAsType(source, R.id.commentSmartRefresh, "field 'commentSmartRefresh'", SmartRefreshLayout.class);
    target.courseCommEmpty = Utils.findRequiredViewAsType(source, R.id.courseCommEmpty, "field 'courseCommEmpty'", EmptyHintView.class);
    target.xrTvCommonsTitleNum = Utils.findRequiredViewAsType(source, R.id.xr_tv_commons_title_num, "field 'xrTvCommonsTitleNum'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseCommentsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLeft = null;
    target.title = null;
    target.toolbarRight = null;
    target.commentsRecycle = null;
    target.imgButtonGoDetail = null;
    target.commentSmartRefresh = null;
    target.courseCommEmpty = null;
    target.xrTvCommonsTitleNum = null;
  }
}
