package com.gensee.rtdemo.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gensee.demo.R;

/**
 * Question with a cancel and a confirm button. Both buttons close the dialog first and then call
 * their listener, if one is set. The views exist from the constructor, so setText works before
 * show().
 */
public class ZsConfirmDialogZs extends ZsBasicDialog {
    private final TextView title;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;
    /** Back closes the dialog only after setCanBackCancel(true). */
    private boolean canBackCancel = false;

    public ZsConfirmDialogZs(Context context) {
        super(context);
        setContentView(R.layout.dialog_confirm);
        title = findViewById(R.id.confirm_dialog_title);
        findViewById(R.id.confirm_dialog_content).setVisibility(View.GONE);
        final Button cancel = findViewById(R.id.confirm_dialog_cancel);
        final Button confirm = findViewById(R.id.confirm_dialog_configm);
        cancel.setOnClickListener(v -> {
            dismiss();
            if (cancelListener != null) {
                cancelListener.onClick(cancel);
            }
        });
        confirm.setOnClickListener(v -> {
            dismiss();
            if (confirmListener != null) {
                confirmListener.onClick(confirm);
            }
        });
    }

    public void setCanBackCancel(boolean canBackCancel) {
        this.canBackCancel = canBackCancel;
    }

    public void setText(String text) {
        title.setText(text);
    }

    public void setOnclick(View.OnClickListener listener) {
        confirmListener = listener;
    }

    public void setOnCancelClick(View.OnClickListener listener) {
        cancelListener = listener;
    }

    @Override
    public void onBackPressed() {
        if (canBackCancel) {
            dismiss();
        }
    }
}
