package com.dravadex.yunduoketang.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * A row of five stars showing a whole-number rating from 0 to 5. Read-only by default (comment
 * lists); once made editable, tapping the n-th star sets the rating to n and tells the listener
 * (the comment editor).
 */
public class ProperRatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChanged(ProperRatingBar bar, int rating);
    }

    public static final int MAX = 5;
    private static final int COLOR_ON = 0xFFFFB400;
    private static final int COLOR_OFF = 0xFFDDDDDD;

    private final TextView[] mStars = new TextView[MAX];
    private int mRating;
    private boolean mEditable;
    private OnRatingChangeListener mListener;

    public ProperRatingBar(Context context) {
        this(context, null);
    }

    public ProperRatingBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < MAX; i++) {
            final int value = i + 1;
            TextView star = new TextView(context);
            star.setText("★");
            star.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            star.setPadding(0, 0, dp(2), 0);
            star.setOnClickListener(v -> {
                if (mEditable) {
                    setRating(value);
                    if (mListener != null) {
                        mListener.onRatingChanged(this, value);
                    }
                }
            });
            star.setClickable(false);
            mStars[i] = star;
            addView(star);
        }
        refresh();
    }

    /** Shows the given number of lit stars; values are kept within 0..5. */
    public void setRating(int rating) {
        mRating = Math.max(0, Math.min(MAX, rating));
        refresh();
    }

    public int getRating() {
        return mRating;
    }

    /** Lets the user pick the rating by tapping a star. */
    public void setEditable(boolean editable) {
        mEditable = editable;
        for (TextView star : mStars) {
            star.setClickable(editable);
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mListener = listener;
    }

    /** Star size in sp; larger stars are easier to tap when editing. */
    public void setStarSize(float sp) {
        for (TextView star : mStars) {
            star.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        }
    }

    private void refresh() {
        for (int i = 0; i < MAX; i++) {
            mStars[i].setTextColor(i < mRating ? COLOR_ON : COLOR_OFF);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
