/*
 * Binds XCourseFragment's views from the inflated source view and wires its clicks. The
 * constructor looks up each required view by id and stores it into the fragment's fields.
 * Clickable views also get a debounced listener that calls the matching fragment method. Those
 * clickable views are kept in this object's own fields so that unbind can detach their listeners.
 * The constructor must run before unbind, and unbind may run only once, because a second call
 * throws.
 */
package com.rendanor.app.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aozhuo.edu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.rendanor.app.view.activity.course.CourseTypeView;
import com.rendanor.app.view.fragment.base.BaseFragment_ViewBinding;
import com.dravadex.yunduoketang.view.widget.EmptyHintView;

public class XCourseFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set in the constructor and cleared first in unbind; a null value marks the binding as already
   * released.
   */
  private XCourseFragment target;

  /**
   * Each of these seven View fields holds a clickable view only so that unbind can remove its
   * listener; the fragment never sees them.
   */
  private View mTypeView;

  private View mLevelView;

  private View mSortView;

  private View mTypePartView;

  private View mSearchContentView;

  private View mClearView;

  private View mToSearchView;

  public XCourseFragment_ViewBinding(final XCourseFragment target, View source) {
    // The base binding runs first here, and its unbind is called last in unbind, so setup and
    // teardown mirror each other.
    super(target, source);

    this.target = target;

    // Each required lookup throws if the id is missing from source or the view has another type;
    // the quoted text names the field in that error.
    target.mCourseList = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mCourseList'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SmartRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.my_favorite_empty, "field 'emptyView'", EmptyHintView.class);
    // view is reused for every clickable view: it is looked up once, cast into the fragment field,
    // kept for unbind, then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.ctv_type, "field 'ctv_type' and method 'typeClick'");
    target.ctv_type = Utils.castView(view, R.id.ctv_type, "field 'ctv_type'", CourseTypeView.class);
    mTypeView = view;
    // The debouncing listener drops rapid repeat clicks, so typeClick is not fired twice by a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.typeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_level, "field 'ctv_level' and method 'levelClick'");
    target.ctv_level = Utils.castView(view, R.id.ctv_level, "field 'ctv_level'", CourseTypeView.class);
    mLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.levelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_sort, "field 'ctv_sort' and method 'sortClick'");
    target.ctv_sort = Utils.castView(view, R.id.ctv_sort, "field 'ctv_sort'", CourseTypeView.class);
    mSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sortClick();
      }
    });
    target.recycler_type = Utils.findRequiredViewAsType(source, R.id.recycler_type, "field 'recycler_type'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_type_part, "field 'll_type_part' and method 'hideTypeView'");
    target.ll_type_part = Utils.castView(view, R.id.ll_type_part, "field 'll_type_part'", LinearLayout.class);
    mTypePartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideTypeView();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_content, "field 'tv_search_content' and method 'searchContent'");
    target.tv_search_content = Utils.castView(view, R.id.tv_search_content, "field 'tv_search_content'", TextView.class);
    mSearchContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchContent();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'iv_clear' and method 'clear'");
    target.iv_clear = Utils.castView(view, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
    mClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clear();
      }
    });
    // tv_to_search has no field on the fragment; only its click is bound, so the view is held
    // solely in mToSearchView.
    view = Utils.findRequiredView(source, R.id.tv_to_search, "method 'toSearch'");
    mToSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSearch();
      }
    });
  }

  @Override
  public void unbind() {
    XCourseFragment target = this.target;
    // target is nulled before any field is cleared, so a repeated unbind fails here instead of
    // touching already cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields releases the view tree while the fragment object itself
    // lives on.
    target.mCourseList = null;
    target.swipeToLoadLayout = null;
    target.emptyView = null;
    target.ctv_type = null;
    target.ctv_level = null;
    target.ctv_sort = null;
    target.recycler_type = null;
    target.ll_type_part = null;
    target.tv_search_content = null;
    target.iv_clear = null;

    // Each listener is detached because the anonymous classes capture target and would otherwise
    // keep the fragment reachable from the views.
    mTypeView.setOnClickListener(null);
    mTypeView = null;
    mLevelView.setOnClickListener(null);
    mLevelView = null;
    mSortView.setOnClickListener(null);
    mSortView = null;
    mTypePartView.setOnClickListener(null);
    mTypePartView = null;
    mSearchContentView.setOnClickListener(null);
    mSearchContentView = null;
    mClearView.setOnClickListener(null);
    mClearView = null;
    mToSearchView.setOnClickListener(null);
    mToSearchView = null;

    super.unbind();
  }
}
