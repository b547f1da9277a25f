// Stand-in for com.oushangfeng.pinnedsectionitemdecoration (not available here): written from the app's calls.
package com.oushangfeng.pinnedsectionitemdecoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the header of the section at the top of a RecyclerView drawn there while its rows
 * scroll under it. Header rows are the rows of the given view type; the pinned copy is a view
 * holder of the same adapter bound to the current header position. The next header pushes it
 * up as it arrives. With a divider drawable set (and not disabled), it is drawn under every row.
 */
public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {

    private final int mHeaderType;
    private final int mDividerId;
    private final boolean mEnableDivider;

    private RecyclerView.Adapter mAdapter;
    private RecyclerView.ViewHolder mPinnedHolder;
    private int mPinnedPosition = RecyclerView.NO_POSITION;
    private Drawable mDivider;

    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            mPinnedPosition = RecyclerView.NO_POSITION;
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            mPinnedPosition = RecyclerView.NO_POSITION;
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            mPinnedPosition = RecyclerView.NO_POSITION;
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            mPinnedPosition = RecyclerView.NO_POSITION;
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            mPinnedPosition = RecyclerView.NO_POSITION;
        }
    };

    private PinnedHeaderItemDecoration(Builder builder) {
        mHeaderType = builder.headerType;
        mDividerId = builder.dividerId;
        mEnableDivider = builder.enableDivider;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        Drawable divider = divider(parent);
        outRect.set(0, 0, 0, divider == null ? 0 : Math.max(0, divider.getIntrinsicHeight()));
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        Drawable divider = divider(parent);
        if (divider == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom() + (int) child.getTranslationY();
            divider.setBounds(left, top, right, top + Math.max(0, divider.getIntrinsicHeight()));
            divider.draw(c);
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter != mAdapter) {
            if (mAdapter != null) {
                mAdapter.unregisterAdapterDataObserver(mObserver);
            }
            mAdapter = adapter;
            mPinnedHolder = null;
            mPinnedPosition = RecyclerView.NO_POSITION;
            if (adapter != null) {
                adapter.registerAdapterDataObserver(mObserver);
            }
        }
        if (adapter == null || parent.getChildCount() == 0) {
            return;
        }
        int firstPosition = parent.getChildAdapterPosition(parent.getChildAt(0));
        if (firstPosition == RecyclerView.NO_POSITION) {
            return;
        }
        int headerPosition = RecyclerView.NO_POSITION;
        for (int i = Math.min(firstPosition, adapter.getItemCount() - 1); i >= 0; i--) {
            if (adapter.getItemViewType(i) == mHeaderType) {
                headerPosition = i;
                break;
            }
        }
        if (headerPosition == RecyclerView.NO_POSITION) {
            return;
        }
        View header = bindHeader(parent, adapter, headerPosition);
        int headerHeight = header.getHeight();

        // The next header arriving from below pushes the pinned one up.
        int offset = 0;
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && position > headerPosition
                    && adapter.getItemViewType(position) == mHeaderType) {
                int top = child.getTop() - parent.getPaddingTop();
                if (top < headerHeight) {
                    offset = top - headerHeight;
                }
                break;
            }
        }
        c.save();
        c.translate(parent.getPaddingLeft(), parent.getPaddingTop() + offset);
        // The pinned header is only drawn onto the canvas here, so it takes no touches and taps on
        // it reach the row beneath, whereas the library can send taps on the pinned header to a
        // header click listener.
        header.draw(c);
        c.restore();
    }

    @SuppressWarnings("unchecked")
    private View bindHeader(RecyclerView parent, RecyclerView.Adapter adapter, int position) {
        if (mPinnedHolder == null) {
            mPinnedHolder = adapter.createViewHolder(parent, mHeaderType);
        }
        View header = mPinnedHolder.itemView;
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        if (position != mPinnedPosition || header.getWidth() != width) {
            adapter.bindViewHolder(mPinnedHolder, position);
            mPinnedPosition = position;
            ViewGroup.LayoutParams lp = header.getLayoutParams();
            int heightSpec = lp != null && lp.height > 0
                    ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        }
        return header;
    }

    private Drawable divider(RecyclerView parent) {
        if (!mEnableDivider || mDividerId == 0) {
            return null;
        }
        if (mDivider == null) {
            mDivider = ContextCompat.getDrawable(parent.getContext(), mDividerId);
        }
        return mDivider;
    }

    public static class Builder {
        private final int headerType;
        private int dividerId;
        private boolean enableDivider = true;

        /** headerType: the adapter view type of the rows to pin. */
        public Builder(int headerType) {
            this.headerType = headerType;
        }

        public Builder setDividerId(int dividerId) {
            this.dividerId = dividerId;
            return this;
        }

        public Builder enableDivider(boolean enableDivider) {
            this.enableDivider = enableDivider;
            return this;
        }

        public PinnedHeaderItemDecoration create() {
            return new PinnedHeaderItemDecoration(this);
        }
    }
}
