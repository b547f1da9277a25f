/*
 * Connects IDCSOptionDialog to its layout. The constructor looks up the title, list and confirm
 * button under the given root and stores them in the dialog's fields. It then makes the confirm
 * and cancel buttons call confirm() and cancelClick() through debounced click listeners. unbind
 * undoes this exactly once, clearing the fields and the listeners.
 */
package com.gensee.rtdemo.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gensee.demo.R;

public class IDCSOptionDialog_ViewBinding implements Unbinder {
    private IDCSOptionDialog target;

    private View confirmView;
    private View cancelView;

    public IDCSOptionDialog_ViewBinding(IDCSOptionDialog target) {
        // With no root given, the search starts at the dialog window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public IDCSOptionDialog_ViewBinding(final IDCSOptionDialog target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.zs_confirm_dialog_title, "field 'title'", TextView.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.zs_recyclerview, "field 'recyclerview'", RecyclerView.class);
        View view;
        // The confirm button is looked up once and used both as the field and as the click source.
        view = Utils.findRequiredView(source, R.id.zs_confirm_dialog_configm, "field 'confirm' and method 'confirm'");
        target.confirm = Utils.castView(view, R.id.zs_confirm_dialog_configm, "field 'confirm'", Button.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirm();
            }
        });
        view = Utils.findRequiredView(source, R.id.zs_confirm_dialog_cancel, "method 'cancelClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelClick();
            }
        });
    }

    @Override
    public void unbind() {
        IDCSOptionDialog target = this.target;
        // A second unbind throws, since target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.recyclerview = null;
        target.confirm = null;

        // Dropping the listeners stops the buttons from holding the dialog through them.
        confirmView.setOnClickListener(null);
        confirmView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
