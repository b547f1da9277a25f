/*
 * A loading dialog whose whole layout is built in code, with no layout resource. Both constructors
 * go through the protected one: it builds a vertical box holding a progress bar and a text view,
 * then sets the box as the window's content. showMessage sets the text and hides it when empty,
 * and it can be called again while the dialog is shown. dp converts the sizes for the screen
 * density.
 */
package com.dravadex.yunduoketang.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Modal loading indicator: a spinning progress bar on a dark rounded box, with an optional
 * message under it. Back cancels it; touching outside does not.
 */
public class ProgressDialog extends Dialog {

    /**
     * Kept as a field because it is the only view that showMessage changes after construction.
     */
    private final TextView mMessage;

    public ProgressDialog(Context context) {
        this(context, null);
    }

    /**
     * Protected so that subclasses such as QaProgressDialog can pass a message; the public
     * constructor passes null, which hides the text.
     */
    protected ProgressDialog(Context context, CharSequence message) {
        super(context);
        // Android requires window features to be requested before content is set, so this comes
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        // At a density of 2.0 this gives 40 px of padding, and the 96 dp minimum below becomes 192
        // px.
        int padding = dp(context, 20);
        box.setPadding(padding, padding, padding, padding);
        box.setMinimumWidth(dp(context, 96));
        box.setMinimumHeight(dp(context, 96));
        GradientDrawable background = new GradientDrawable();
        // ARGB: alpha 0xCC is 204 of 255, about 80 % opaque black.
        background.setColor(0xCC000000);
        background.setCornerRadius(dp(context, 8));
        box.setBackground(background);

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        box.addView(progressBar, new LinearLayout.LayoutParams(dp(context, 40), dp(context, 40)));

        mMessage = new TextView(context);
        mMessage.setTextColor(Color.WHITE);
        mMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mMessage.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        messageParams.topMargin = dp(context, 10);
        box.addView(mMessage, messageParams);
        showMessage(message);

        setContentView(box);
        Window window = getWindow();
        if (window != null) {
            // The transparent window background leaves only the rounded box visible; a dim of 0.2
            // only lightly darkens the screen behind it.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0.2f);
        }
        // Cancelable stays at the Dialog default of true, so Back still closes the dialog.
        setCanceledOnTouchOutside(false);
    }

    /** Shows the text under the progress bar, or hides the text view when it is empty. */
    protected void showMessage(CharSequence message) {
        mMessage.setText(message);
        mMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    /**
     * The cast truncates: at a density of 1.331, 20 dp is 26.62 and becomes 26 px.
     */
    static int dp(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
