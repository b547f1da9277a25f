/*
 * Links the ZSDirectoryFragment fields to views from the layout by id, after the base binding has
 * run. Each lookup requires its view to exist and have the expected type, and unbind clears the
 * same three fields.
 */
package com.gensee.rtdemo;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.aozhuo.edu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.rendanor.app.view.fragment.base.BaseFragment_ViewBinding;

public class ZSDirectoryFragment_ViewBinding extends BaseFragment_ViewBinding {
    private ZSDirectoryFragment target;

    public ZSDirectoryFragment_ViewBinding(ZSDirectoryFragment target, View source) {
        super(target, source);

        this.target = target;

        target.item_course_type_name = Utils.findRequiredViewAsType(source, R.id.item_course_type_name, "field 'item_course_type_name'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recyclerView'", RecyclerView.class);
        target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ZSDirectoryFragment target = this.target;
        // A second unbind throws, because the target reference has already been set to null; the
        // fields are cleared before the base class unbinds.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.item_course_type_name = null;
        target.recyclerView = null;
        target.swipeToLoadLayout = null;

        super.unbind();
    }
}
