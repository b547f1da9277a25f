/*
 * A FrameLayout that claims every touch before its children see it, so touches inside it reach its
 * own touch handling or its parent's, never its children. initView is empty and runs only from the
 * two constructors that take attributes.
 */
package com.gensee.rtdemo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class GSFrameLayout extends FrameLayout {
    public GSFrameLayout(Context context) {
        super(context);
    }

    public GSFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public GSFrameLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView(context);
    }

    private void initView(Context context) {

    }

    /**
     * Returning true for every event means no child of this layout ever receives a touch.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
