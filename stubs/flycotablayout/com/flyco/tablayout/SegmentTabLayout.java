// Stand-in for FlycoTabLayout (not available here): written from the app's calls.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * A segmented control: equal text segments in a rounded bar of mBarColor, outlined and with the
 * selected segment filled in the indicator colour.
 */
public class SegmentTabLayout extends FrameLayout {

    private final LinearLayout mTabsContainer;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private OnTabSelectListener mListener;
    private int mCurrentTab;
    /** Fill of the whole bar; read at draw time (the app sets it by reflection). */
    private int mBarColor = Color.TRANSPARENT;
    private int mIndicatorColor = 0xFF222831;
    private int mTextSelectColor = Color.WHITE;
    private int mTextUnselectColor = 0xFF222831;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * XML attributes are ignored, so colours, corner radius and divider settings in the layout
     * have no effect in this stub, unlike the library, which reads them in its constructor.
     */
    public SegmentTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabData(String[] titles) {
        mTabsContainer.removeAllViews();
        // Null titles give an empty bar here, while the library throws an IllegalStateException
        // for null or empty titles.
        int count = titles == null ? 0 : titles.length;
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setTextSize(13);
            tab.setSingleLine(true);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(dp(10), 0, dp(10), 0);
            tab.setOnClickListener(v -> onTabClick(position));
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        mCurrentTab = Math.max(0, Math.min(mCurrentTab, count - 1));
        updateTabSelection();
    }

    private void onTabClick(int position) {
        if (position != mCurrentTab) {
            setCurrentTab(position);
            if (mListener != null) {
                mListener.onTabSelect(position);
            }
        } else if (mListener != null) {
            mListener.onTabReselect(position);
        }
    }

    private void updateTabSelection() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            tab.setSelected(i == mCurrentTab);
            tab.setTextColor(i == mCurrentTab ? mTextSelectColor : mTextUnselectColor);
        }
        invalidate();
    }

    /** Selects a segment without telling the listener. */
    public void setCurrentTab(int currentTab) {
        // The indicator jumps straight to the new segment here, while the library can animate it
        // across.
        mCurrentTab = currentTab;
        updateTabSelection();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public void setIndicatorColor(int indicatorColor) {
        mIndicatorColor = indicatorColor;
        invalidate();
    }

    public void setTextSelectColor(int textSelectColor) {
        mTextSelectColor = textSelectColor;
        updateTabSelection();
    }

    public void setTextUnselectColor(int textUnselectColor) {
        mTextUnselectColor = textUnselectColor;
        updateTabSelection();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = dp(1);
        float left = mTabsContainer.getLeft();
        float top = mTabsContainer.getTop();
        mRect.set(left + stroke / 2, top + stroke / 2,
                mTabsContainer.getRight() - stroke / 2, mTabsContainer.getBottom() - stroke / 2);
        float radius = Math.min(mRect.height() / 2, dp(15));

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mBarColor);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);

        if (mCurrentTab >= 0 && mCurrentTab < mTabsContainer.getChildCount()) {
            View tab = mTabsContainer.getChildAt(mCurrentTab);
            RectF indicator = new RectF(left + tab.getLeft() + stroke, top + tab.getTop() + stroke,
                    left + tab.getRight() - stroke, top + tab.getBottom() - stroke);
            mPaint.setColor(mIndicatorColor);
            canvas.drawRoundRect(indicator, radius, radius, mPaint);
        }

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(mIndicatorColor);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
