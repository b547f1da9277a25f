// Stand-in for FlycoTabLayout (not available here): written from the app's calls.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A scrollable row of text tabs bound to a ViewPager. Tapping a tab turns the pager and tells the
 * listener; turning the pager moves the selection. The selected tab uses the select colour (and
 * bold, when asked) and has the indicator drawn under it.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    protected final LinearLayout mTabsContainer;
    protected final ArrayList<String> mTitles = new ArrayList<>();
    protected ViewPager mViewPager;
    protected OnTabSelectListener mListener;
    protected int mCurrentTab;
    protected int mTabCount;

    protected int mIndicatorColor = 0xFF2196F3;
    protected int mUnderlineColor = Color.TRANSPARENT;
    protected int mDividerColor = Color.TRANSPARENT;
    /**
     * The library defaults to white for the selected title and translucent white for the others;
     * these greys differ, so a layout that sets no colours looks different in this stub.
     */
    protected int mTextSelectColor = 0xFF333333;
    protected int mTextUnselectColor = 0xFF999999;
    protected boolean mSelectTextBold;
    protected float mTabWidth;
    protected float mTextSize;
    protected int mTabPadding;
    protected int mIndicatorHeight;
    protected int mUnderlineHeight;
    protected int mDividerWidth;
    protected int mDividerPadding;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] mGivenTitles;
    private int mIndicatorPosition;
    private float mIndicatorOffset;

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mIndicatorPosition = position;
            mIndicatorOffset = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            mCurrentTab = position;
            updateTabSelection(position);
            scrollToCurrentTab();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                mIndicatorPosition = mCurrentTab;
                mIndicatorOffset = 0;
                invalidate();
            }
        }
    };

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Styled attributes are ignored here, so the tl_ indicator, underline, divider, text and tab
     * settings given in XML have no effect in this stub, unlike the library, which reads them in
     * its constructor.
     */
    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics());
        mTabPadding = dp(15);
        mIndicatorHeight = dp(2);
        mUnderlineHeight = dp(1);
        mDividerWidth = dp(1);
        mDividerPadding = dp(12);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Binds the pager with one title per page. */
    public void setViewPager(ViewPager vp, String[] titles) {
        attach(vp, titles);
    }

    private void attach(ViewPager vp, String[] titles) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or its adapter is null");
        }
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = vp;
        // Null titles fall back to the adapter's page titles, and a title count that differs from
        // the page count is accepted here; the library throws an IllegalStateException when titles
        // are null, empty or not as many as the pages.
        mGivenTitles = titles == null ? null : titles.clone();
        vp.addOnPageChangeListener(mPageListener);
        mCurrentTab = vp.getCurrentItem();
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the titles (given, or the adapter's) and re-applies the styles. */
    public void notifyDataSetChanged() {
        mTitles.clear();
        if (mGivenTitles != null) {
            mTitles.addAll(Arrays.asList(mGivenTitles));
        } else if (mViewPager != null && mViewPager.getAdapter() != null) {
            PagerAdapter adapter = mViewPager.getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                CharSequence title = adapter.getPageTitle(i);
                mTitles.add(title == null ? "" : title.toString());
            }
        }
        mTabCount = mTitles.size();
        mTabsContainer.removeAllViews();
        for (int i = 0; i < mTabCount; i++) {
            addTab(i, mTitles.get(i));
        }
        if (mViewPager != null) {
            mCurrentTab = mViewPager.getCurrentItem();
        }
        mCurrentTab = Math.max(0, Math.min(mCurrentTab, mTabCount - 1));
        mIndicatorPosition = mCurrentTab;
        mIndicatorOffset = 0;
        updateTabStyles();
        post(this::scrollToCurrentTab);
    }

    protected void addTab(final int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine(true);
        tab.setOnClickListener(v -> onTabClick(position));
        mTabsContainer.addView(tab);
    }

    protected void onTabClick(int position) {
        if (position != mCurrentTab) {
            setCurrentTab(position);
            if (mListener != null) {
                mListener.onTabSelect(position);
            }
        } else if (mListener != null) {
            mListener.onTabReselect(position);
        }
    }

    /** Applies size, padding, width and the selection colours to every tab. */
    protected void updateTabStyles() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = getTitleView(i);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            tab.setPadding(mTabPadding, 0, mTabPadding, 0);
            LinearLayout.LayoutParams lp = mTabWidth > 0
                    ? new LinearLayout.LayoutParams((int) mTabWidth, LayoutParams.MATCH_PARENT)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f);
            tab.setLayoutParams(lp);
        }
        updateTabSelection(mCurrentTab);
    }

    /** Gives the tab at position the select colour (and bold) and the others the unselect colour. */
    protected void updateTabSelection(int position) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = getTitleView(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setTextColor(selected ? mTextSelectColor : mTextUnselectColor);
            tab.setTypeface(selected && mSelectTextBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        invalidate();
    }

    protected void scrollToCurrentTab() {
        if (mCurrentTab < 0 || mCurrentTab >= mTabsContainer.getChildCount() || getWidth() == 0) {
            return;
        }
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        int target = tab.getLeft() + tab.getWidth() / 2 - getWidth() / 2;
        smoothScrollTo(Math.max(0, target), 0);
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        mIndicatorPosition = currentTab;
        mIndicatorOffset = 0;
        if (mViewPager != null && mViewPager.getCurrentItem() != currentTab) {
            mViewPager.setCurrentItem(currentTab);
        }
        updateTabSelection(currentTab);
        scrollToCurrentTab();
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public TextView getTitleView(int tab) {
        return (TextView) mTabsContainer.getChildAt(tab);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public void setIndicatorColor(int indicatorColor) {
        mIndicatorColor = indicatorColor;
        invalidate();
    }

    public void setUnderlineColor(int underlineColor) {
        mUnderlineColor = underlineColor;
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        mDividerColor = dividerColor;
        invalidate();
    }

    public void setTextSelectColor(int textSelectColor) {
        mTextSelectColor = textSelectColor;
        updateTabSelection(mCurrentTab);
    }

    public void setTextUnselectColor(int textUnselectColor) {
        mTextUnselectColor = textUnselectColor;
        updateTabSelection(mCurrentTab);
    }

    /** Shows the selected tab's title in bold. */
    public void setSelectTextBold(boolean selectTextBold) {
        mSelectTextBold = selectTextBold;
        updateTabSelection(mCurrentTab);
    }

    /** Fixed width of every tab, in dp; 0 lets tabs size to their titles. */
    public void setTabWidth(float tabWidth) {
        mTabWidth = dp(tabWidth);
        updateTabStyles();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            scrollToCurrentTab();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mTabsContainer.getChildCount();
        if (count == 0) {
            return;
        }
        int height = getHeight();
        int left = mTabsContainer.getLeft();
        mPaint.setStyle(Paint.Style.FILL);

        mPaint.setColor(mUnderlineColor);
        int width = Math.max(mTabsContainer.getWidth(), getWidth());
        canvas.drawRect(left, height - mUnderlineHeight, left + width, height, mPaint);

        mPaint.setColor(mDividerColor);
        for (int i = 0; i < count - 1; i++) {
            int x = left + mTabsContainer.getChildAt(i).getRight();
            canvas.drawRect(x, mDividerPadding, x + mDividerWidth, height - mDividerPadding, mPaint);
        }

        int position = Math.max(0, Math.min(mIndicatorPosition, count - 1));
        float center = tabCenter(position);
        // The indicator always spans the title text here; the library by default spans the whole
        // tab and only follows the title width when asked to.
        float half = textWidth(position) / 2;
        if (mIndicatorOffset > 0 && position + 1 < count) {
            center += (tabCenter(position + 1) - center) * mIndicatorOffset;
            half += (textWidth(position + 1) / 2 - half) * mIndicatorOffset;
        }
        mPaint.setColor(mIndicatorColor);
        canvas.drawRect(left + center - half, height - mIndicatorHeight, left + center + half, height, mPaint);
    }

    private float tabCenter(int i) {
        View tab = mTabsContainer.getChildAt(i);
        return (tab.getLeft() + tab.getRight()) / 2f;
    }

    private float textWidth(int i) {
        TextView tab = getTitleView(i);
        return tab.getPaint().measureText(tab.getText().toString());
    }

    protected int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
