// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not available here): written from the app's calls.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/** Adapter whose rows pick their layout from MultiItemEntity.getItemType() (see addItemType). */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {
    private static final int DEFAULT_VIEW_TYPE = -0xff;
    public static final int TYPE_NOT_FOUND = -404;

    private SparseIntArray layouts;

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        if (layouts == null) {
            layouts = new SparseIntArray();
        }
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        Object item = mData.get(position);
        if (item instanceof MultiItemEntity) {
            return ((MultiItemEntity) item).getItemType();
        }
        return DEFAULT_VIEW_TYPE;
    }

    private int getLayoutId(int viewType) {
        if (layouts == null) {
            return TYPE_NOT_FOUND;
        }
        return layouts.get(viewType, TYPE_NOT_FOUND);
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        int layoutId = getLayoutId(viewType);
        if (layoutId == TYPE_NOT_FOUND) {
            throw new IllegalStateException("no layout registered with addItemType for view type " + viewType);
        }
        return createBaseViewHolder(parent, layoutId);
    }

    /**
     * Removes the item at a data position; an expanded item takes its shown sub items with it, and
     * a sub item is also taken out of its parent's sub item list.
     */
    @Override
    public void remove(int position) {
        if (position < 0 || position >= mData.size()) {
            return;
        }
        T item = mData.get(position);
        int parentPosition = parentPositionOf(position, item);
        if (parentPosition >= 0) {
            ((IExpandable) mData.get(parentPosition)).getSubItems().remove(item);
        }
        int removedChildren = item instanceof IExpandable ? removeShownSubItems(position) : 0;
        if (removedChildren == 0) {
            super.remove(position);
        } else {
            mData.remove(position);
            notifyDataSetChanged();
        }
    }
}
