/*
 * Builds the whole view tree in code rather than from a layout: a title, a message, a hidden
 * progress bar, a divider and a button bar, in a rounded white panel 280dp wide. The setters
 * change those views directly, which is why they take effect before or after show(). Right-button
 * clicks depend on mSingleButton: single mode calls ButtonClick, two-button mode calls RightClick.
 * When the handler for the current mode is missing, the dialog dismisses itself.
 */
package com.dravadex.yunduoketang.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dravadex.yunduoketang.util.CommonUtil;

/**
 * Prompt dialog with a green title, a message, an optional progress bar and either two buttons
 * (left and right) or a single confirm button. Setters return the dialog so calls chain, and they
 * work before or after show().
 * <p>
 * Without a click handler the left and right buttons just dismiss the dialog.
 */
public class ExamDialog extends Dialog {

    /**
     * Colours are ARGB values, not resource ids.
     */
    private static final int TITLE_GREEN = 0xFF2DB76A;
    private static final int TEXT_DARK = 0xFF333333;
    private static final int TEXT_GRAY = 0xFF666666;
    private static final int DIVIDER = 0xFFE5E5E5;

    private final TextView mTitle;
    private final TextView mContent;
    private final ProgressBar mProgressBar;
    private final View mButtonDivider;
    private final LinearLayout mButtonBar;
    private final TextView mLeft;
    private final View mMiddleDivider;
    private final TextView mRight;

    /**
     * Decides which handler a right-button click goes to, and it is set only by setSingleButton.
     */
    private boolean mSingleButton;
    private LeftClick mLeftClick;
    private RightClick mRightClick;
    private ButtonClick mButtonClick;

    public ExamDialog(Context context) {
        super(context);
        // Must come before setContentView, because Android refuses window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        // The rounded corners show only because the window background is made transparent further
        // down.
        background.setCornerRadius(dp(10));
        root.setBackground(background);

        mTitle = new TextView(context);
        mTitle.setTextColor(TITLE_GREEN);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitle.setTypeface(Typeface.DEFAULT_BOLD);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setPadding(dp(16), dp(20), dp(16), 0);
        root.addView(mTitle, matchWrap());

        mContent = new TextView(context);
        mContent.setTextColor(TEXT_DARK);
        mContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mContent.setGravity(Gravity.CENTER);
        mContent.setPadding(dp(20), dp(12), dp(20), dp(20));
        root.addView(mContent, matchWrap());

        // The horizontal style gives a bar instead of a spinner. With a maximum of 100,
        // setProgress takes a percentage, and the bar stays GONE until setProgress is called.
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        mProgressBar.setVisibility(View.GONE);
        LinearLayout.LayoutParams progressParams = matchWrap();
        progressParams.leftMargin = dp(20);
        progressParams.rightMargin = dp(20);
        progressParams.bottomMargin = dp(16);
        root.addView(mProgressBar, progressParams);

        mButtonDivider = new View(context);
        mButtonDivider.setBackgroundColor(DIVIDER);
        // A height of 1 is one raw pixel, not dp.
        root.addView(mButtonDivider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        mButtonBar = new LinearLayout(context);
        mButtonBar.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(mButtonBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        mLeft = createButton(context, "取消", TEXT_GRAY);
        // Zero width with weight 1 makes the two buttons share the bar equally, and when the left
        // button is GONE the right one fills it.
        mButtonBar.addView(mLeft, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        mMiddleDivider = new View(context);
        mMiddleDivider.setBackgroundColor(DIVIDER);
        mButtonBar.addView(mMiddleDivider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        mRight = createButton(context, "确定", CommonUtil.getThemeColor());
        mButtonBar.addView(mRight, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

        mLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once a handler is set, the dialog no longer dismisses itself, so the handler has
                // to call dismiss.
                if (mLeftClick != null) {
                    mLeftClick.clickLeft(ExamDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        mRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A RightClick set before setSingleButton is ignored afterwards, and a ButtonClick
                // is ignored in two-button mode.
                if (mSingleButton && mButtonClick != null) {
                    mButtonClick.confirm(ExamDialog.this);
                } else if (!mSingleButton && mRightClick != null) {
                    mRightClick.clickRight(ExamDialog.this);
                } else {
                    dismiss();
                }
            }
        });

        // The width is applied after the content is set, and the height follows the content.
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(dp(280), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public ExamDialog setGreenTitle(String title) {
        mTitle.setText(title);
        return this;
    }

    public ExamDialog setContent(String content) {
        mContent.setText(content);
        return this;
    }

    public ExamDialog setLeft(String text) {
        mLeft.setText(text);
        return this;
    }

    public ExamDialog setRight(String text) {
        mRight.setText(text);
        return this;
    }

    /** Left button text and colour (a colour value, not a resource id). */
    public ExamDialog setLeftWithColor(String text, int color) {
        mLeft.setText(text);
        mLeft.setTextColor(color);
        return this;
    }

    /** Right button text and colour (a colour value, not a resource id). */
    public ExamDialog setRightWithColor(String text, int color) {
        mRight.setText(text);
        mRight.setTextColor(color);
        return this;
    }

    public ExamDialog setLeftClick(LeftClick leftClick) {
        mLeftClick = leftClick;
        return this;
    }

    public ExamDialog setRightClick(RightClick rightClick) {
        mRightClick = rightClick;
        return this;
    }

    /**
     * Switches to one confirm button ("确定"); its handler is set with setButtonClick.
     */
    public ExamDialog setSingleButton() {
        // No method clears this flag or shows the left button again, so the switch cannot be
        // undone. The right button keeps its current text.
        mSingleButton = true;
        mLeft.setVisibility(View.GONE);
        mMiddleDivider.setVisibility(View.GONE);
        return this;
    }

    public ExamDialog setButtonClick(ButtonClick buttonClick) {
        mButtonClick = buttonClick;
        return this;
    }

    /** Touching outside the dialog no longer closes it. */
    public ExamDialog clearBgClick() {
        // The back key still closes the dialog, because cancelable itself is left unchanged.
        setCanceledOnTouchOutside(false);
        return this;
    }

    /** Shows the progress bar at progress (0 to 100). */
    public ExamDialog setProgress(int progress) {
        mProgressBar.setVisibility(View.VISIBLE);
        // ProgressBar clamps the value to 0..100, so 150 shows a full bar and -5 an empty one.
        mProgressBar.setProgress(progress);
        return this;
    }

    public ExamDialog hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
        return this;
    }

    /** Shows or hides the buttons (hidden, the dialog can only be closed from code or by back). */
    public void showButton(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        // The divider above the buttons is hidden along with them, so no line is left under the
        // message.
        mButtonBar.setVisibility(visibility);
        mButtonDivider.setVisibility(visibility);
    }

    private TextView createButton(Context context, String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        button.setClickable(true);
        return button;
    }

    private LinearLayout.LayoutParams matchWrap() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private int dp(float dp) {
        return ProgressDialog.dp(getContext(), dp);
    }

    /** Left button handler. */
    public interface LeftClick {
        void clickLeft(ExamDialog dialog);
    }

    /** Right button handler. */
    public interface RightClick {
        void clickRight(ExamDialog dialog);
    }

    /** Handler of the single confirm button (see setSingleButton). */
    public interface ButtonClick {
        void confirm(ExamDialog dialog);
    }
}
