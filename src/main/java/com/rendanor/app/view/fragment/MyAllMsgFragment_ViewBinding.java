package com.rendanor.app.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.aozhuo.edu.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.rendanor.app.view.fragment.base.BaseFragment_ViewBinding;
import com.dravadex.yunduoketang.view.widget.NoScrollViewPager;

public class MyAllMsgFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MyAllMsgFragment target;

  @UiThread
  public MyAllMsgFragment_ViewBinding(MyAllMsgFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mSlidTabMsgYd = Utils.findRequiredViewAsType(source, R.id.slid_tab_layout_msg_yd, "field 'mSlidTabMsgYd'", SlidingTabLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'mBack'", Button.class);
    target.mVpMsgContentYd = Utils.findRequiredViewAsType(source, R.id.vp_msg_content_yd, "field 'mVpMsgContentYd'", NoScrollViewPager.class);
  }

  /**
   * Clears this class's fields, then the parent's. A second call throws IllegalStateException
   * because target is already null.
   */
  @Override
  public void unbind() {
    MyAllMsgFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlidTabMsgYd = null;
    target.mTitle = null;
    target.mBack = null;
    target.mVpMsgContentYd = null;

    super.unbind();
  }
}
