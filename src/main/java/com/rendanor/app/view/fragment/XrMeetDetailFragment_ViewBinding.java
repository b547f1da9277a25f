/*
 * Binds XrMeetDetailFragment's views from source into its fields. It routes clicks on
 * tv_more_member, through a debounced listener, to viewClick with the clicked view. That is the
 * only view given a listener, so it is the only one kept here for unbind to detach. unbind clears
 * every bound field and may run only once.
 */
package com.rendanor.app.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.aozhuo.edu.R;
import com.rendanor.app.view.fragment.base.BaseFragment_ViewBinding;
import com.dravadex.yunduoketang.view.widget.EmptyHintView;
import com.dravadex.yunduoketang.view.widget.jsbridge.BridgeWebView;

public class XrMeetDetailFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Null after unbind; a second unbind then throws IllegalStateException.
   */
  private XrMeetDetailFragment target;

  private View mMoreMemberView;

  public XrMeetDetailFragment_ViewBinding(final XrMeetDetailFragment target, View source) {
    super(target, source);

    this.target = target;

    // Required lookups throw if the id is absent from source or the view has another type, naming
    // the field in the error.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollView'", ScrollView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.li_member = Utils.findRequiredViewAsType(source, R.id.li_member, "field 'li_member'", LinearLayout.class);
    target.mDescribe = Utils.findRequiredViewAsType(source, R.id.course_detail_describe, "field 'mDescribe'", BridgeWebView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_more_member, "field 'tv_more_member' and method 'viewClick'");
    target.tv_more_member = Utils.castView(view, R.id.tv_more_member, "field 'tv_more_member'", TextView.class);
    mMoreMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, which viewClick compares by id against tv_more_member.
        target.viewClick(p0);
      }
    });
    target.tv_desc_buy_info = Utils.findRequiredViewAsType(source, R.id.tv_desc_buy_info, "field 'tv_desc_buy_info'", TextView.class);
    target.tv_desc_price = Utils.findRequiredViewAsType(source, R.id.tv_desc_price, "field 'tv_desc_price'", TextView.class);
    target.sb_valid_time = Utils.findRequiredViewAsType(source, R.id.sb_valid_time, "field 'sb_valid_time'", SuperButton.class);
    target.emptyHintView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyHintView'", EmptyHintView.class);
  }

  @Override
  public void unbind() {
    XrMeetDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollView = null;
    target.tvName = null;
    target.recyclerview = null;
    target.li_member = null;
    target.mDescribe = null;
    target.tv_more_member = null;
    target.tv_desc_buy_info = null;
    target.tv_desc_price = null;
    target.sb_valid_time = null;
    target.emptyHintView = null;

    // Removing the listener drops its captured reference to the fragment; the base unbind then
    // runs last, mirroring the constructor order.
    mMoreMemberView.setOnClickListener(null);
    mMoreMemberView = null;

    super.unbind();
  }
}
