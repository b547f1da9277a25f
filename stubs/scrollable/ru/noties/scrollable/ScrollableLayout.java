// Stand-in for ru.noties.scrollable (not available here): written from the app's calls.
package ru.noties.scrollable;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * A vertical stack whose header scrolls away before the inner content scrolls.
 * <p>
 * The children are stacked top to bottom. The header is every child above the one holding the
 * draggable view (without a draggable view: the first child); the layout scrolls by up to the
 * header's height. The last child is sized to fill what is left of the layout once the header
 * is gone, so with the header scrolled away the remaining children exactly fill the layout.
 * <p>
 * A vertical drag scrolls the layout while the header can still move: upwards until the header
 * is gone, downwards once the inner content (asked through the CanScrollVerticallyDelegate)
 * cannot scroll up any more. A drag that starts on the draggable view always moves the layout.
 * A fling that reaches the end of the header hands the rest to the OnFlingOverListener.
 * <p>
 * With selfUpdateScroll on, the layout keeps itself scrolled to the top (header fully shown,
 * e.g. while the header holds a full-screen player) and leaves all touches to its children.
 */
public class ScrollableLayout extends LinearLayout {

    private View mDraggableView;
    private CanScrollVerticallyDelegate mCanScrollDelegate;
    private OnFlingOverListener mOnFlingOverListener;
    private boolean mSelfUpdateScroll;
    private int mMaxScrollY;

    private final Scroller mScroller;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private VelocityTracker mVelocityTracker;
    private float mDownX;
    private float mDownY;
    private float mLastY;
    private boolean mDragging;
    private boolean mDownOnDraggable;
    private boolean mFlingDown;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * This stub reads no custom XML attributes, while the library takes settings such as its
     * maximum scroll from XML.
     */
    public ScrollableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setDraggableView(View view) {
        mDraggableView = view;
        requestLayout();
    }

    public void setCanScrollVerticallyDelegate(CanScrollVerticallyDelegate delegate) {
        mCanScrollDelegate = delegate;
    }

    public void setOnFlingOverListener(OnFlingOverListener listener) {
        mOnFlingOverListener = listener;
    }

    public void setSelfUpdateScroll(boolean selfUpdateScroll) {
        mSelfUpdateScroll = selfUpdateScroll;
        if (selfUpdateScroll) {
            mScroller.forceFinished(true);
            scrollTo(0, 0);
        }
    }

    /** An animator (not started) that scrolls the layout to y; the caller sets its duration. */
    public ValueAnimator animateScroll(int y) {
        ValueAnimator animator = ValueAnimator.ofInt(getScrollY(), clamp(y));
        animator.addUpdateListener(a -> scrollTo(0, (Integer) a.getAnimatedValue()));
        return animator;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(0, clamp(y));
    }

    private int clamp(int y) {
        if (mSelfUpdateScroll) {
            return 0;
        }
        return Math.max(0, Math.min(y, mMaxScrollY));
    }

    // ----- measuring and layout -----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || count < 2) {
            mMaxScrollY = 0;
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int headerEnd = headerEndIndex();
        int others = 0;
        int header = 0;
        int maxChildWidth = 0;
        for (int i = 0; i < count - 1; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, unspecified, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            others += h;
            if (i < headerEnd) {
                header += h;
            }
            maxChildWidth = Math.max(maxChildWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
        }
        mMaxScrollY = header;
        View last = getChildAt(count - 1);
        if (last.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) last.getLayoutParams();
            int lastHeight = height - getPaddingTop() - getPaddingBottom() - (others - header)
                    - lp.topMargin - lp.bottomMargin;
            int childWidthSpec = getChildMeasureSpec(widthMeasureSpec,
                    getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width);
            last.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(Math.max(0, lastHeight), MeasureSpec.EXACTLY));
            maxChildWidth = Math.max(maxChildWidth, last.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
        }
        int width = resolveSize(maxChildWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /** Index of the first child that is not header: the one holding the draggable view, else 1. */
    private int headerEndIndex() {
        if (mDraggableView != null) {
            View v = mDraggableView;
            while (v != null && v.getParent() instanceof View && v.getParent() != this) {
                v = (View) v.getParent();
            }
            if (v != null && v.getParent() == this) {
                return indexOfChild(v);
            }
        }
        return 1;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int y = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            y += lp.topMargin;
            int left = getPaddingLeft() + lp.leftMargin;
            child.layout(left, y, left + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            y += child.getMeasuredHeight() + lp.bottomMargin;
        }
        if (getScrollY() != clamp(getScrollY())) {
            scrollTo(0, getScrollY());
        }
    }

    // ----- touch -----

    private boolean innerCanScroll(int direction) {
        return mCanScrollDelegate != null && mCanScrollDelegate.canScrollVertically(direction);
    }

    /** Whether a drag of dy (finger movement, px) should move this layout. */
    private boolean shouldTake(float dy) {
        if (mSelfUpdateScroll || mMaxScrollY == 0) {
            return false;
        }
        if (dy < 0) {
            return getScrollY() < mMaxScrollY;
        }
        return getScrollY() > 0 && (mDownOnDraggable || !innerCanScroll(-1));
    }

    private boolean isOnDraggable(float x, float y) {
        if (mDraggableView == null || !mDraggableView.isShown()) {
            return false;
        }
        Rect rect = new Rect();
        mDraggableView.getDrawingRect(rect);
        offsetDescendantRectToMyCoords(mDraggableView, rect);
        return rect.contains((int) x, (int) (y + getScrollY()));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastY = mDownY;
                mDragging = false;
                mDownOnDraggable = isOnDraggable(ev.getX(), ev.getY());
                if (!mScroller.isFinished()) {
                    mScroller.forceFinished(true);
                }
                trackVelocity(ev, true);
                break;
            case MotionEvent.ACTION_MOVE: {
                trackVelocity(ev, false);
                float dy = ev.getY() - mDownY;
                float dx = ev.getX() - mDownX;
                if (!mDragging && Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx) && shouldTake(dy)) {
                    mDragging = true;
                    mLastY = ev.getY();
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                recycleVelocity();
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mSelfUpdateScroll) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastY = mDownY;
                mDownOnDraggable = isOnDraggable(ev.getX(), ev.getY());
                trackVelocity(ev, true);
                return true;
            case MotionEvent.ACTION_MOVE: {
                trackVelocity(ev, false);
                float y = ev.getY();
                if (!mDragging && Math.abs(y - mDownY) > mTouchSlop) {
                    mDragging = true;
                    mLastY = y;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (mDragging) {
                    scrollTo(0, getScrollY() + (int) (mLastY - y));
                    mLastY = y;
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (mDragging && mVelocityTracker != null) {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                    int velocity = (int) -mVelocityTracker.getYVelocity();
                    if (Math.abs(velocity) > mMinFlingVelocity) {
                        fling(velocity);
                    }
                }
                mDragging = false;
                recycleVelocity();
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                recycleVelocity();
                return true;
            default:
                return true;
        }
    }

    private void fling(int velocityY) {
        mFlingDown = velocityY > 0;
        int maxY = mFlingDown ? Integer.MAX_VALUE / 2 : mMaxScrollY;
        mScroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, maxY);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (!mScroller.computeScrollOffset()) {
            return;
        }
        int y = mScroller.getCurrY();
        if (mFlingDown && y >= mMaxScrollY) {
            int rest = mScroller.getFinalY() - mMaxScrollY;
            long duration = Math.max(0, mScroller.getDuration() - mScroller.timePassed());
            mScroller.forceFinished(true);
            scrollTo(0, mMaxScrollY);
            if (rest > 0 && mOnFlingOverListener != null) {
                mOnFlingOverListener.onFlingOver(rest, duration);
            }
            return;
        }
        scrollTo(0, y);
        postInvalidateOnAnimation();
    }

    private void trackVelocity(MotionEvent ev, boolean reset) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        } else if (reset) {
            mVelocityTracker.clear();
        }
        mVelocityTracker.addMovement(ev);
    }

    private void recycleVelocity() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }
}
