/*
 * Binds the search activity's views by id and wires the search field's editor action to the
 * activity's onEditorAction; unbind undoes all of it. Each findRequired call throws if the id is
 * absent from the layout or the view has the wrong type, so layout and field types must match.
 * unbind clears target first, so a second call throws IllegalStateException.
 */
package com.rendanor.app.view.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aozhuo.edu.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class XrSearchCourseTypeActivity_ViewBinding implements Unbinder {
  private XrSearchCourseTypeActivity target;

  /**
   * Kept so unbind can detach the editor action listener from the same view it was set on.
   */
  private View view7f091376;

  public XrSearchCourseTypeActivity_ViewBinding(XrSearchCourseTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public XrSearchCourseTypeActivity_ViewBinding(final XrSearchCourseTypeActivity target,
      View source) {
    this.target = target;

    View view;
    target.xrHotSearchTag = Utils.findRequiredViewAsType(source, R.id.xr_hot_search_tag, "field 'xrHotSearchTag'", TagFlowLayout.class);
    target.xrHistorySearchTag = Utils.findRequiredViewAsType(source, R.id.xr_history_search_tag, "field 'xrHistorySearchTag'", TagFlowLayout.class);
    target.xr_search_finsh = Utils.findRequiredViewAsType(source, R.id.xr_search_finsh, "field 'xr_search_finsh'", TextView.class);
    // Found as a plain View because it serves both the field and the listener; castView then
    // checks that it is an EditText.
    view = Utils.findRequiredView(source, R.id.xr_edit_search, "field 'xrEditSearch' and method 'onEditorAction'");
    target.xrEditSearch = Utils.castView(view, R.id.xr_edit_search, "field 'xrEditSearch'", EditText.class);
    view7f091376 = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Returns the activity's result, which is always true there, so the action is consumed.
        return target.onEditorAction(p0, p1, p2);
      }
    });
    target.xrImageDelete = Utils.findRequiredViewAsType(source, R.id.xr_image_delete, "field 'xrImageDelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    XrSearchCourseTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrHotSearchTag = null;
    target.xrHistorySearchTag = null;
    target.xr_search_finsh = null;
    target.xrEditSearch = null;
    target.xrImageDelete = null;

    ((TextView) view7f091376).setOnEditorActionListener(null);
    view7f091376 = null;
  }
}
