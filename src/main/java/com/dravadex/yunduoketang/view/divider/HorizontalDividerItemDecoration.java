/*
 * Places the horizontal divider for each row and reserves room for it. The base class decides
 * which rows get a divider and how thick it is, then calls setDividerBounds to draw it and
 * setItemOffsets to leave space. Here the line runs across the list width inside the padding,
 * narrowed by the MarginProvider, and starts at the row's bottom. The Builder collects the margins
 * together with the shared options, and build() hands all of them to the constructor.
 */
package com.dravadex.yunduoketang.view.divider;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider below each row of a vertical list, indented by a fixed margin or by the margins a
 * MarginProvider gives per row.
 */
public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {

    /** Left and right indent, in pixels, of the divider below the row at position. */
    public interface MarginProvider {
        int dividerLeftMargin(int position, RecyclerView parent);

        int dividerRightMargin(int position, RecyclerView parent);
    }

    /**
     * Never null: the Builder starts with FixedMargin(0, 0) and marginProvider swaps null for the
     * same default.
     */
    private final MarginProvider mMarginProvider;

    protected HorizontalDividerItemDecoration(Builder builder) {
        super(builder);
        mMarginProvider = builder.mMarginProvider;
    }

    @Override
    protected boolean horizontalLine() {
        return true;
    }

    @Override
    protected void setDividerBounds(Rect bounds, int position, RecyclerView parent, View child, int size) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        // Following translationY keeps the divider attached to its row while the row is moved by
        // item animations.
        int translationY = (int) ViewCompat.getTranslationY(child);
        // Example: with paddingLeft 16 and left margin 24, left is 40; with width 1080,
        // paddingRight 16 and right margin 24, right is 1040.
        bounds.left = parent.getPaddingLeft() + mMarginProvider.dividerLeftMargin(position, parent);
        bounds.right = parent.getWidth() - parent.getPaddingRight() - mMarginProvider.dividerRightMargin(position, parent);
        // Starts below the row's bottom margin; with a size of 2, the divider fills the 2 px gap
        // that setItemOffsets reserved.
        bounds.top = child.getBottom() + params.bottomMargin + translationY;
        bounds.bottom = bounds.top + size;
    }

    @Override
    protected void setItemOffsets(Rect outRect, int position, RecyclerView parent, int size) {
        // Only the bottom is offset, by the divider's size, so the next row starts below the
        // divider instead of covering it.
        outRect.set(0, 0, 0, size);
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {

        private MarginProvider mMarginProvider = new FixedMargin(0, 0);

        public Builder(Context context) {
            super(context);
        }

        /** The same indent, in pixels, on both sides. */
        public Builder margin(int horizontalMargin) {
            return margin(horizontalMargin, horizontalMargin);
        }

        /** Left and right indent in pixels for every divider. */
        public Builder margin(int leftMargin, int rightMargin) {
            mMarginProvider = new FixedMargin(leftMargin, rightMargin);
            return this;
        }

        public Builder marginProvider(MarginProvider provider) {
            // A null provider falls back to zero margins rather than being stored, which keeps
            // setDividerBounds free of null checks.
            mMarginProvider = provider == null ? new FixedMargin(0, 0) : provider;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }

    /**
     * Returns the same margins for every position.
     */
    private static class FixedMargin implements MarginProvider {
        private final int left;
        private final int right;

        FixedMargin(int left, int right) {
            this.left = left;
            this.right = right;
        }

        @Override
        public int dividerLeftMargin(int position, RecyclerView parent) {
            return left;
        }

        @Override
        public int dividerRightMargin(int position, RecyclerView parent) {
            return right;
        }
    }
}
