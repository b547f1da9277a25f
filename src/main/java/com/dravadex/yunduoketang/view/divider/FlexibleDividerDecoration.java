package com.dravadex.yunduoketang.view.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the app's RecyclerView dividers. A divider is drawn after every row (after the last one
 * only with showLastDivider), either with one colour and size or with the Paint a PaintProvider
 * gives for that row, in which case the paint's stroke width is the divider's thickness. A
 * VisibilityProvider can hide single dividers. Subclasses place the divider (see
 * HorizontalDividerItemDecoration).
 */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    /** Thickness in pixels used when neither size nor a paint provider is given. */
    private static final int DEFAULT_SIZE = 2;
    private static final int DEFAULT_COLOR = 0xFFE5E5E5;

    /** Supplies the paint of the divider below the row at position. */
    public interface PaintProvider {
        Paint dividerPaint(int position, RecyclerView parent);
    }

    /** Decides, row by row, whether the divider below it is left out. */
    public interface VisibilityProvider {
        boolean shouldHideDivider(int position, RecyclerView parent);
    }

    protected final PaintProvider mPaintProvider;
    protected final VisibilityProvider mVisibilityProvider;
    protected final boolean mShowLastDivider;
    private final int mColor;
    private final int mSize;
    private final Paint mPaint = new Paint();

    protected FlexibleDividerDecoration(Builder builder) {
        mPaintProvider = builder.mPaintProvider;
        mVisibilityProvider = builder.mVisibilityProvider;
        mShowLastDivider = builder.mShowLastDivider;
        mColor = builder.mColor;
        mSize = builder.mSize;
        mPaint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null) {
            return;
        }
        int itemCount = adapter.getItemCount();
        int childCount = parent.getChildCount();
        Rect bounds = new Rect();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!hasDivider(position, itemCount, parent)) {
                continue;
            }
            Paint paint = paintFor(position, parent);
            int size = sizeOf(paint);
            setDividerBounds(bounds, position, parent, child, size);
            if (mPaintProvider != null) {
                // A stroked line centred in the bounds, as thick as the paint's stroke width.
                float centre = horizontalLine() ? (bounds.top + bounds.bottom) / 2f : (bounds.left + bounds.right) / 2f;
                if (horizontalLine()) {
                    c.drawLine(bounds.left, centre, bounds.right, centre, paint);
                } else {
                    c.drawLine(centre, bounds.top, centre, bounds.bottom, paint);
                }
            } else {
                c.drawRect(bounds, paint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        int position = parent.getChildAdapterPosition(view);
        if (adapter == null || !hasDivider(position, adapter.getItemCount(), parent)) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        setItemOffsets(outRect, position, parent, sizeOf(paintFor(position, parent)));
    }

    private boolean hasDivider(int position, int itemCount, RecyclerView parent) {
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        if (!mShowLastDivider && position >= itemCount - 1) {
            return false;
        }
        return mVisibilityProvider == null || !mVisibilityProvider.shouldHideDivider(position, parent);
    }

    private Paint paintFor(int position, RecyclerView parent) {
        if (mPaintProvider != null) {
            Paint paint = mPaintProvider.dividerPaint(position, parent);
            if (paint != null) {
                return paint;
            }
        }
        mPaint.setColor(mColor);
        mPaint.setStyle(Paint.Style.FILL);
        return mPaint;
    }

    private int sizeOf(Paint paint) {
        if (mPaintProvider != null) {
            return Math.max(1, (int) Math.ceil(paint.getStrokeWidth()));
        }
        return mSize;
    }

    /** Whether the divider runs left to right (below each row). */
    protected abstract boolean horizontalLine();

    /** The rectangle the divider of the row shown by child occupies. */
    protected abstract void setDividerBounds(Rect bounds, int position, RecyclerView parent, View child, int size);

    /** The room the divider takes next to the row. */
    protected abstract void setItemOffsets(Rect outRect, int position, RecyclerView parent, int size);

    /**
     * Options shared by all dividers. Each setter returns the concrete builder so calls chain in any
     * order.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<T extends Builder> {
        protected final Context mContext;
        private PaintProvider mPaintProvider;
        private VisibilityProvider mVisibilityProvider;
        private boolean mShowLastDivider;
        private int mColor = DEFAULT_COLOR;
        private int mSize = DEFAULT_SIZE;

        public Builder(Context context) {
            mContext = context;
        }

        /** One colour (an ARGB value, not a resource id) for every divider. */
        public T color(int color) {
            mColor = color;
            return (T) this;
        }

        /** Thickness in pixels. */
        public T size(int size) {
            mSize = size;
            return (T) this;
        }

        public T paintProvider(PaintProvider provider) {
            mPaintProvider = provider;
            return (T) this;
        }

        public T visibilityProvider(VisibilityProvider provider) {
            mVisibilityProvider = provider;
            return (T) this;
        }

        /** Also draws a divider below the last row. */
        public T showLastDivider() {
            mShowLastDivider = true;
            return (T) this;
        }
    }
}
