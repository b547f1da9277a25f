// Stand-in for com.classic.common MultipleStatusView (not available here): written from the app's calls.
package com.classic.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.aozhuo.edu.R;
import com.dravadex.yunduoketang.view.widget.EmptyHintView;

/**
 * Holds the content given in the layout and switches between it and an empty-state view.
 * The empty view (field mEmptyView, made on the first showEmpty) is the app's EmptyHintView with
 * the id my_course_empty, so callers can find it there and change its hint.
 */
public class MultipleStatusView extends FrameLayout {

    private View mEmptyView;

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the content views and hides the empty view. */
    public void showContent() {
        showOnly(null);
    }

    /** Shows the empty view in place of the content. */
    public void showEmpty() {
        if (mEmptyView == null) {
            EmptyHintView empty = new EmptyHintView(getContext());
            empty.setId(R.id.my_course_empty);
            mEmptyView = empty;
            addView(mEmptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        showOnly(mEmptyView);
    }

    /** shown: the status view to show, or null for the content. */
    private void showOnly(View shown) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isStatusView = child == mEmptyView;
            boolean visible = shown == null ? !isStatusView : child == shown;
            child.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
