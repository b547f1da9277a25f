package com.dravadex.yunduoketang.view.widget.slidingdrawer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dravadex.yunduoketang.R;

/**
 * A drawer that rises from the bottom of its parent: the handle (child with id handle, else the
 * first child) always shows, and the content (child with id content, else the second child) sits
 * below it and is shown only while open, so a drawer aligned to the parent's bottom grows upwards
 * and the content slides in from below. Tapping the handle toggles it; animateOpen, animateClose,
 * open, close and toggle do it from code. Listeners hear when it starts and stops
 * moving and when it is fully open or closed.
 */
public class SlidingDrawer extends LinearLayout {

    private static final long ANIMATION_DURATION = 250L;

    private View mHandle;
    private View mContent;
    private boolean mExpanded = false;
    private boolean mAnimating = false;
    private ValueAnimator mAnimator;

    private OnDrawerOpenListener mOnDrawerOpenListener;
    private OnDrawerCloseListener mOnDrawerCloseListener;
    private OnDrawerScrollListener mOnDrawerScrollListener;

    public SlidingDrawer(Context context) {
        this(context, null);
    }

    public SlidingDrawer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingDrawer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mHandle = findViewById(R.id.handle);
        if (mHandle == null && getChildCount() > 0) {
            mHandle = getChildAt(0);
        }
        mContent = findViewById(R.id.content);
        if (mContent == null && getChildCount() > 1) {
            mContent = getChildAt(1);
        }
        if (mHandle == null || mContent == null) {
            throw new IllegalStateException("SlidingDrawer needs a handle and a content child");
        }
        mHandle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                animateToggle();
            }
        });
        // Starts closed: only the handle shows.
        mContent.setVisibility(GONE);
    }

    public View getContent() {
        return mContent;
    }

    public void setOnDrawerOpenListener(OnDrawerOpenListener listener) {
        mOnDrawerOpenListener = listener;
    }

    public void setOnDrawerCloseListener(OnDrawerCloseListener listener) {
        mOnDrawerCloseListener = listener;
    }

    public void setOnDrawerScrollListener(OnDrawerScrollListener listener) {
        mOnDrawerScrollListener = listener;
    }

    /** Opens or closes at once, without animation. */
    public void toggle() {
        if (mExpanded) {
            close();
        } else {
            open();
        }
    }

    public void animateToggle() {
        if (mExpanded) {
            animateClose();
        } else {
            animateOpen();
        }
    }

    public void open() {
        cancelAnimation();
        mContent.setVisibility(VISIBLE);
        mContent.setTranslationY(0);
        opened();
    }

    public void close() {
        cancelAnimation();
        mContent.setVisibility(GONE);
        mContent.setTranslationY(0);
        closed();
    }

    /** Slides the content in from below the handle. Ignored while open or moving. */
    public void animateOpen() {
        if (mExpanded || mAnimating) {
            return;
        }
        mContent.setVisibility(VISIBLE);
        int height = contentHeight();
        startAnimation(height, 0, true);
    }

    /** Slides the content out downwards, then hides it. Ignored while closed or moving. */
    public void animateClose() {
        if (!mExpanded || mAnimating) {
            return;
        }
        startAnimation(0, contentHeight(), false);
    }

    private int contentHeight() {
        int height = mContent.getHeight();
        if (height <= 0) {
            int widthSpec = MeasureSpec.makeMeasureSpec(Math.max(getWidth(), 0),
                    getWidth() > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED);
            mContent.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = mContent.getMeasuredHeight();
        }
        return height;
    }

    private void startAnimation(int from, int to, final boolean opening) {
        cancelAnimation();
        mAnimating = true;
        if (mOnDrawerScrollListener != null) {
            mOnDrawerScrollListener.onScrollStarted();
        }
        mContent.setTranslationY(from);
        mAnimator = ValueAnimator.ofInt(from, to);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mContent.setTranslationY((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimating = false;
                mAnimator = null;
                if (mOnDrawerScrollListener != null) {
                    mOnDrawerScrollListener.onScrollEnded();
                }
                if (canceled) {
                    return;
                }
                mContent.setTranslationY(0);
                if (opening) {
                    opened();
                } else {
                    mContent.setVisibility(GONE);
                    closed();
                }
            }
        });
        mAnimator.start();
    }

    private void cancelAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        mAnimating = false;
    }

    private void opened() {
        if (mExpanded) {
            return;
        }
        mExpanded = true;
        if (mOnDrawerOpenListener != null) {
            mOnDrawerOpenListener.onDrawerOpened();
        }
    }

    private void closed() {
        if (!mExpanded) {
            return;
        }
        mExpanded = false;
        if (mOnDrawerCloseListener != null) {
            mOnDrawerCloseListener.onDrawerClosed();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimation();
        super.onDetachedFromWindow();
    }
}
