// Stand-in for SmartRefreshLayout 1.x (not available here): written from the app's calls.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Hosts one content view. Dragging down while the content under the finger cannot scroll up
 * starts a refresh; dragging up while it cannot scroll down starts loading more. The content
 * follows the finger and the header or footer text is drawn in the space it leaves.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int STATE_IDLE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;

    private static final int DRAG_NONE = 0;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = 2;

    private static final float DRAG_RATE = 0.5f;

    private final int touchSlop;
    private final int triggerDistance;
    private final int holdDistance;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean enableLoadMoreWhenContentNotFull = true;
    private boolean noMoreData;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private int state = STATE_IDLE;
    private int dragMode = DRAG_NONE;
    private float downX;
    private float downY;
    private float lastY;
    private float offset;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = dp(60);
        holdDistance = dp(50);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
        setWillNotDraw(false);
    }

    // ---- RefreshLayout ----

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        enableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        invalidate();
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        return this;
    }

    /** Starts a refresh as if the user had pulled down; false when refresh is off or busy. */
    @Override
    public boolean autoRefresh() {
        if (!enableRefresh || state != STATE_IDLE) {
            return false;
        }
        startRefresh();
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state == STATE_REFRESHING) {
            state = STATE_IDLE;
            animateOffsetTo(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (state == STATE_LOADING) {
            state = STATE_IDLE;
            animateOffsetTo(0);
        }
        return this;
    }

    // ---- refresh and load-more ----

    private void startRefresh() {
        state = STATE_REFRESHING;
        noMoreData = false;
        animateOffsetTo(holdDistance);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        state = STATE_LOADING;
        animateOffsetTo(-holdDistance);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    private boolean canPullDown() {
        return enableRefresh && refreshListener != null && !canScrollAt(this, -1, downX, downY);
    }

    private boolean canPullUp() {
        if (!enableLoadMore || loadMoreListener == null || canScrollAt(this, 1, downX, downY)) {
            return false;
        }
        // Content that does not fill the layout cannot scroll either way.
        return enableLoadMoreWhenContentNotFull || canScrollAt(this, -1, downX, downY);
    }

    /** Whether the view under (x, y), or one of its ancestors up to v, can scroll that way. */
    private static boolean canScrollAt(View v, int direction, float x, float y) {
        if (v.getVisibility() != VISIBLE) {
            return false;
        }
        if (v.canScrollVertically(direction)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            float gx = x + group.getScrollX();
            float gy = y + group.getScrollY();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float cx = gx - child.getLeft() - child.getTranslationX();
                float cy = gy - child.getTop() - child.getTranslationY();
                if (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()
                        && canScrollAt(child, direction, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }

    // ---- touch ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                return startDragIfNeeded(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                return dragMode != DRAG_NONE;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == DRAG_NONE && !startDragIfNeeded(ev)) {
                    return true;
                }
                float y = ev.getY();
                float next = offset + (y - lastY) * DRAG_RATE;
                lastY = y;
                float max = getHeight() > 0 ? getHeight() / 2f : triggerDistance * 3;
                if (dragMode == DRAG_DOWN) {
                    next = Math.max(0, Math.min(max, next));
                } else {
                    next = Math.min(0, Math.max(-max, next));
                }
                applyOffset(next);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasDragging = dragMode != DRAG_NONE;
                if (wasDragging) {
                    release(ev.getActionMasked() == MotionEvent.ACTION_UP);
                }
                dragMode = DRAG_NONE;
                return wasDragging || super.onTouchEvent(ev);
            default:
                return true;
        }
    }

    private void onDown(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        lastY = downY;
        dragMode = DRAG_NONE;
    }

    private boolean startDragIfNeeded(MotionEvent ev) {
        if (dragMode != DRAG_NONE) {
            return true;
        }
        if (state != STATE_IDLE) {
            return false;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) < Math.abs(dx)) {
            return false;
        }
        if (dy > 0 && canPullDown()) {
            dragMode = DRAG_DOWN;
        } else if (dy < 0 && canPullUp()) {
            dragMode = DRAG_UP;
        } else {
            return false;
        }
        if (animator != null) {
            animator.cancel();
        }
        lastY = ev.getY();
        return true;
    }

    private void release(boolean byUp) {
        if (byUp && dragMode == DRAG_DOWN && offset >= triggerDistance) {
            startRefresh();
        } else if (byUp && dragMode == DRAG_UP && -offset >= triggerDistance && !noMoreData) {
            startLoadMore();
        } else {
            animateOffsetTo(0);
        }
    }

    // ---- offset and drawing ----

    private void animateOffsetTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        if (offset == target) {
            return;
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(250);
        animator.addUpdateListener(a -> applyOffset((Float) a.getAnimatedValue()));
        animator.start();
    }

    private void applyOffset(float value) {
        offset = value;
        for (int i = 0; i < getChildCount(); i++) {
            // Every child is shifted by the same offset here, whereas the real layout tells its
            // header, content and footer children apart and moves each by its role.
            getChildAt(i).setTranslationY(value);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (offset == 0) {
            return;
        }
        // Plain text painted into the gap replaces the header and footer views that the real
        // library places there.
        float textMiddle = (textPaint.descent() + textPaint.ascent()) / 2;
        float x = getWidth() / 2f;
        if (offset > 0) {
            String text = state == STATE_REFRESHING ? "正在刷新..."
                    : offset >= triggerDistance ? "释放立即刷新" : "下拉可以刷新";
            canvas.drawText(text, x, getPaddingTop() + offset / 2 - textMiddle, textPaint);
        } else {
            String text = state == STATE_LOADING ? "正在加载..."
                    : noMoreData ? "没有更多数据了"
                    : -offset >= triggerDistance ? "释放立即加载" : "上拉加载更多";
            canvas.drawText(text, x, getHeight() - getPaddingBottom() + offset / 2 - textMiddle,
                    textPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    // ---- layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            width = Math.max(width, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            height = Math.max(height, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        width = Math.max(width + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth());
        height = Math.max(height + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            int top = getPaddingTop() + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams
                ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
