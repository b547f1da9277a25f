package com.dravadex.yunduoketang.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.flyco.tablayout.SlidingTabLayout;

/** The app's sliding tab bar, used where the selected title is shown in bold. */
public class YunduoSlidingTabLayout extends SlidingTabLayout {

    public YunduoSlidingTabLayout(Context context) {
        super(context);
    }

    public YunduoSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YunduoSlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
