// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not available here): written from the app's calls.
package com.chad.library.adapter.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.entity.IExpandable;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over a list of T. The adapter rows are, in order: one header row (all
 * header views in a LinearLayout), the data rows, one footer row (all footer views), and the
 * load-more row. With no data and an empty view set, the empty view takes the place of the data.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public static final int HEADER_VIEW = 0x00000111;
    public static final int LOADING_VIEW = 0x00000222;
    public static final int FOOTER_VIEW = 0x00000333;
    public static final int EMPTY_VIEW = 0x00000555;

    protected Context mContext;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mData;

    private RecyclerView mRecyclerView;
    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    /**
     * mEmptyLayout is private and nothing in this stub assigns it, so it stays null and the empty
     * view never shows. In the library, setEmptyView fills it.
     */
    private FrameLayout mEmptyLayout;
    private boolean mIsUseEmpty = true;
    /**
     * mHeadAndEmptyEnable and mFootAndEmptyEnable are never set in this stub, so they stay false.
     * In the library, setHeaderFooterEmpty can turn them on so the header and footer rows show
     * beside the empty view.
     */
    private boolean mHeadAndEmptyEnable;
    private boolean mFootAndEmptyEnable;

    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;

    /**
     * Nothing in this stub assigns mRequestLoadMoreListener, so it stays null. As a result,
     * getLoadMoreViewCount is always 0, no load-more row is created, autoLoadMore returns at once,
     * and setNewData skips its load-more reset. In the library, setOnLoadMoreListener sets it and
     * enables loading.
     */
    private RequestLoadMoreListener mRequestLoadMoreListener;
    private boolean mLoadMoreEnable = false;
    private boolean mNextLoadEnable = false;
    private boolean mLoading = false;
    private boolean mLoadMoreEndGone = false;
    private int mLoadMoreStatus = LoadMoreFooter.STATUS_DEFAULT;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        if (layoutResId != 0) {
            this.mLayoutResId = layoutResId;
        }
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    /** Binds one data item to its row. */
    protected abstract void convert(K helper, T item);

    // ---------------------------------------------------------------- data

    public List<T> getData() {
        return mData;
    }

    /** The data item at a data position (headers not counted), or null when out of range. */
    public T getItem(int position) {
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    /** Replaces the list (the given list is kept, not copied) and resets the load-more state. */
    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        if (mRequestLoadMoreListener != null) {
            mNextLoadEnable = true;
            mLoadMoreEnable = true;
            mLoading = false;
            mLoadMoreEndGone = false;
            mLoadMoreStatus = LoadMoreFooter.STATUS_DEFAULT;
        }
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        List<T> copy = new ArrayList<>(newData);
        mData.addAll(copy);
        notifyItemRangeInserted(mData.size() - copy.size() + getHeaderLayoutCount(), copy.size());
        dataSizeChanged(copy.size());
    }

    public void setData(int index, T data) {
        mData.set(index, data);
        notifyItemChanged(index + getHeaderLayoutCount());
    }

    /** Removes the item at a data position (headers not counted). */
    public void remove(int position) {
        if (position < 0 || position >= mData.size()) {
            return;
        }
        mData.remove(position);
        int internalPosition = position + getHeaderLayoutCount();
        notifyItemRemoved(internalPosition);
        dataSizeChanged(0);
        notifyItemRangeChanged(internalPosition, mData.size() - position);
    }

    /** When the list went from or to empty the empty view may appear or go: rebind everything. */
    private void dataSizeChanged(int size) {
        if (mData.size() == size) {
            notifyDataSetChanged();
        }
    }

    /** notifyItemChanged for a data position (headers not counted). */
    public void refreshNotifyItemChanged(int position) {
        notifyItemChanged(position + getHeaderLayoutCount());
    }

    // ---------------------------------------------------------------- counts and types

    @Override
    public int getItemCount() {
        if (getEmptyViewCount() == 1) {
            int count = 1;
            if (mHeadAndEmptyEnable && getHeaderLayoutCount() != 0) {
                count++;
            }
            if (mFootAndEmptyEnable && getFooterLayoutCount() != 0) {
                count++;
            }
            return count;
        }
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (getEmptyViewCount() == 1) {
            boolean header = mHeadAndEmptyEnable && getHeaderLayoutCount() != 0;
            switch (position) {
                case 0:
                    return header ? HEADER_VIEW : EMPTY_VIEW;
                case 1:
                    return header ? EMPTY_VIEW : FOOTER_VIEW;
                case 2:
                    return FOOTER_VIEW;
                default:
                    return EMPTY_VIEW;
            }
        }
        int numHeaders = getHeaderLayoutCount();
        if (position < numHeaders) {
            return HEADER_VIEW;
        }
        int adjPosition = position - numHeaders;
        if (adjPosition < mData.size()) {
            return getDefItemViewType(adjPosition);
        }
        adjPosition -= mData.size();
        if (adjPosition < getFooterLayoutCount()) {
            return FOOTER_VIEW;
        }
        return LOADING_VIEW;
    }

    /** View type of a data row (data position); 0 unless a subclass says otherwise. */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    /** Header, footer, empty and load-more rows; they span the whole width in grids. */
    protected boolean isFixedViewType(int type) {
        return type == EMPTY_VIEW || type == HEADER_VIEW || type == FOOTER_VIEW || type == LOADING_VIEW;
    }

    // ---------------------------------------------------------------- holders

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        K holder;
        switch (viewType) {
            case HEADER_VIEW:
                holder = createBaseViewHolder(detach(mHeaderLayout));
                break;
            case FOOTER_VIEW:
                holder = createBaseViewHolder(detach(mFooterLayout));
                break;
            case EMPTY_VIEW:
                holder = createBaseViewHolder(detach(mEmptyLayout));
                break;
            case LOADING_VIEW:
                holder = createLoadMoreHolder(parent);
                break;
            default:
                holder = onCreateDefViewHolder(parent, viewType);
                bindViewClickListener(holder);
                break;
        }
        holder.setAdapter(this);
        return holder;
    }

    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    protected K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return createBaseViewHolder(getItemView(layoutResId, parent));
    }

    protected View getItemView(int layoutResId, ViewGroup parent) {
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(parent.getContext());
        }
        return mLayoutInflater.inflate(layoutResId, parent, false);
    }

    /** Makes a holder of the class named as K in the subclass declaration, or a plain BaseViewHolder. */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        Class<?> holderClass = findHolderClass();
        if (holderClass != null && holderClass != BaseViewHolder.class) {
            try {
                if (holderClass.isMemberClass() && !Modifier.isStatic(holderClass.getModifiers())) {
                    Constructor<?> constructor = holderClass.getDeclaredConstructor(getClass(), View.class);
                    constructor.setAccessible(true);
                    return (K) constructor.newInstance(this, view);
                }
                Constructor<?> constructor = holderClass.getDeclaredConstructor(View.class);
                constructor.setAccessible(true);
                return (K) constructor.newInstance(view);
            } catch (ReflectiveOperationException | RuntimeException e) {
                // fall through to the plain holder
            }
        }
        return (K) new BaseViewHolder(view);
    }

    private Class<?> findHolderClass() {
        Class<?> type = getClass();
        while (type != null && type != BaseQuickAdapter.class) {
            Type superType = type.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                for (Type argument : ((ParameterizedType) superType).getActualTypeArguments()) {
                    if (argument instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) argument)) {
                        return (Class<?>) argument;
                    }
                    if (argument instanceof ParameterizedType) {
                        Type raw = ((ParameterizedType) argument).getRawType();
                        if (raw instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) raw)) {
                            return (Class<?>) raw;
                        }
                    }
                }
            }
            type = type.getSuperclass();
        }
        return null;
    }

    /** Item click and long click go to the adapter's listeners, with the data position. */
    private void bindViewClickListener(final K holder) {
        View view = holder.itemView;
        view.setOnClickListener(v -> {
            int position = dataPositionOf(holder);
            if (mOnItemClickListener != null && position >= 0) {
                mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
            }
        });
        view.setOnLongClickListener(v -> {
            int position = dataPositionOf(holder);
            return mOnItemLongClickListener != null && position >= 0
                    && mOnItemLongClickListener.onItemLongClick(BaseQuickAdapter.this, v, position);
        });
    }

    private int dataPositionOf(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        if (position == RecyclerView.NO_POSITION) {
            return -1;
        }
        return position - getHeaderLayoutCount();
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        autoLoadMore(position);
        int viewType = holder.getItemViewType();
        switch (viewType) {
            case HEADER_VIEW:
            case FOOTER_VIEW:
            case EMPTY_VIEW:
                break;
            case LOADING_VIEW:
                LoadMoreFooter.show(holder.itemView, mLoadMoreStatus);
                break;
            default:
                convert(holder, getItem(position - getHeaderLayoutCount()));
                break;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (mRecyclerView == null) {
            mRecyclerView = recyclerView;
        }
        if (mContext == null) {
            mContext = recyclerView.getContext();
            mLayoutInflater = LayoutInflater.from(mContext);
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup previous = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isFixedViewType(getItemViewType(position))) {
                        return grid.getSpanCount();
                    }
                    return previous == null ? 1 : previous.getSpanSize(position);
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        if (isFixedViewType(holder.getItemViewType())) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
            }
        }
    }

    // ---------------------------------------------------------------- headers and footers

    /** 1 when there is at least one header view (all header views share one row), else 0. */
    public int getHeaderLayoutCount() {
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    public int getFooterLayoutCount() {
        return mFooterLayout == null || mFooterLayout.getChildCount() == 0 ? 0 : 1;
    }

    public int addHeaderView(View header) {
        return addHeaderView(header, -1);
    }

    public int addHeaderView(View header, int index) {
        return addHeaderView(header, index, LinearLayout.VERTICAL);
    }

    public int addHeaderView(View header, int index, int orientation) {
        if (mHeaderLayout == null) {
            mHeaderLayout = newRowLayout(header.getContext(), orientation);
        }
        int childCount = mHeaderLayout.getChildCount();
        if (index < 0 || index > childCount) {
            index = childCount;
        }
        detach(header);
        mHeaderLayout.addView(header, index);
        if (mHeaderLayout.getChildCount() == 1) {
            int position = getHeaderViewPosition();
            if (position != -1) {
                notifyItemInserted(position);
            }
        }
        return index;
    }

    public int setHeaderView(View header) {
        return setHeaderView(header, 0, LinearLayout.VERTICAL);
    }

    public int setHeaderView(View header, int index, int orientation) {
        if (mHeaderLayout == null || mHeaderLayout.getChildCount() <= index) {
            return addHeaderView(header, index, orientation);
        }
        mHeaderLayout.removeViewAt(index);
        detach(header);
        mHeaderLayout.addView(header, index);
        return index;
    }

    public int addFooterView(View footer) {
        return addFooterView(footer, -1);
    }

    public int addFooterView(View footer, int index) {
        return addFooterView(footer, index, LinearLayout.VERTICAL);
    }

    public int addFooterView(View footer, int index, int orientation) {
        if (mFooterLayout == null) {
            mFooterLayout = newRowLayout(footer.getContext(), orientation);
        }
        int childCount = mFooterLayout.getChildCount();
        if (index < 0 || index > childCount) {
            index = childCount;
        }
        detach(footer);
        mFooterLayout.addView(footer, index);
        if (mFooterLayout.getChildCount() == 1) {
            int position = getFooterViewPosition();
            if (position != -1) {
                notifyItemInserted(position);
            }
        }
        return index;
    }

    public void removeAllFooterView() {
        if (getFooterLayoutCount() == 0) {
            return;
        }
        int position = getFooterViewPosition();
        mFooterLayout.removeAllViews();
        if (position != -1) {
            notifyItemRemoved(position);
        }
    }

    private static LinearLayout newRowLayout(Context context, int orientation) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(orientation);
        if (orientation == LinearLayout.VERTICAL) {
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return layout;
    }

    /** Adapter position of the header row, or -1 when the empty view hides it. */
    private int getHeaderViewPosition() {
        if (getEmptyViewCount() == 1) {
            return mHeadAndEmptyEnable ? 0 : -1;
        }
        return 0;
    }

    /** Adapter position of the footer row, or -1 when the empty view hides it. */
    private int getFooterViewPosition() {
        if (getEmptyViewCount() == 1) {
            int position = 1;
            if (mHeadAndEmptyEnable && getHeaderLayoutCount() != 0) {
                position++;
            }
            return mFootAndEmptyEnable ? position : -1;
        }
        return getHeaderLayoutCount() + mData.size();
    }

    // ---------------------------------------------------------------- empty view

    /** 1 when the empty view is shown instead of the data rows. */
    public int getEmptyViewCount() {
        // mEmptyLayout is always null in this stub, so this always returns 0. Because of that,
        // getItemCount, getItemViewType and the header and footer positions never take their
        // empty-view branches, unlike the library once an empty view has been set.
        if (mEmptyLayout == null || mEmptyLayout.getChildCount() == 0 || !mIsUseEmpty) {
            return 0;
        }
        return mData.size() == 0 ? 1 : 0;
    }

    // ---------------------------------------------------------------- load more

    /** 1 while a load-more listener is set, loading is enabled and there is data. */
    public int getLoadMoreViewCount() {
        // This always returns here in this stub because the listener is never set. In the library,
        // the load-more row appears after setOnLoadMoreListener whenever there is data.
        if (mRequestLoadMoreListener == null || !mLoadMoreEnable) {
            return 0;
        }
        if (!mNextLoadEnable && mLoadMoreEndGone) {
            return 0;
        }
        return mData.size() == 0 ? 0 : 1;
    }

    public int getLoadMoreViewPosition() {
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount();
    }

    private K createLoadMoreHolder(ViewGroup parent) {
        View view = LoadMoreFooter.create(parent.getContext());
        LoadMoreFooter.failView(view).setOnClickListener(v -> {
            if (mLoadMoreStatus == LoadMoreFooter.STATUS_FAIL) {
                mLoadMoreStatus = LoadMoreFooter.STATUS_DEFAULT;
                notifyItemChanged(getLoadMoreViewPosition());
            }
        });
        return createBaseViewHolder(view);
    }

    private void autoLoadMore(int position) {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        // Only the last row (the load-more row itself) asks for the next page.
        if (position < getItemCount() - 1) {
            return;
        }
        if (mLoadMoreStatus != LoadMoreFooter.STATUS_DEFAULT) {
            return;
        }
        mLoadMoreStatus = LoadMoreFooter.STATUS_LOADING;
        if (!mLoading) {
            mLoading = true;
            // Posted: the listener usually changes the adapter, which is not allowed during layout.
            new Handler(Looper.getMainLooper()).post(mRequestLoadMoreListener::onLoadMoreRequested);
        }
    }

    // ---------------------------------------------------------------- expandable items

    public int expand(int position, boolean animate) {
        return expand(position, animate, true);
    }

    /**
     * Inserts the sub items of the expandable item at an adapter position right after it (and the
     * sub items of those sub items that are expanded). Returns how many rows were inserted.
     */
    public int expand(int position, boolean animate, boolean shouldNotify) {
        int dataPosition = position - getHeaderLayoutCount();
        IExpandable expandable = getExpandableItem(dataPosition);
        if (expandable == null) {
            return 0;
        }
        List<?> subItems = expandable.getSubItems();
        if (subItems == null || subItems.isEmpty()) {
            expandable.setExpanded(true);
            if (shouldNotify) {
                notifyItemChanged(position);
            }
            return 0;
        }
        int inserted = 0;
        if (!expandable.isExpanded() || !subItemsShownAfter(dataPosition, subItems)) {
            inserted = insertSubItems(dataPosition + 1, subItems);
            expandable.setExpanded(true);
        }
        if (shouldNotify) {
            if (animate) {
                notifyItemChanged(position);
                notifyItemRangeInserted(position + 1, inserted);
            } else {
                notifyDataSetChanged();
            }
        }
        return inserted;
    }

    private boolean subItemsShownAfter(int dataPosition, List<?> subItems) {
        return dataPosition + 1 < mData.size() && mData.get(dataPosition + 1) == subItems.get(0);
    }

    @SuppressWarnings("unchecked")
    private int insertSubItems(int dataPosition, List<?> subItems) {
        int count = 0;
        for (Object subItem : subItems) {
            mData.add(dataPosition + count, (T) subItem);
            count++;
            if (subItem instanceof IExpandable && ((IExpandable) subItem).isExpanded()) {
                List<?> nested = ((IExpandable) subItem).getSubItems();
                if (nested != null && !nested.isEmpty()) {
                    count += insertSubItems(dataPosition + count, nested);
                }
            }
        }
        return count;
    }

    public int expandAll(int position, boolean animate, boolean notify) {
        int dataPosition = position - getHeaderLayoutCount();
        if (getExpandableItem(dataPosition) == null) {
            return 0;
        }
        int count = expand(position, false, false);
        for (int i = dataPosition + count; i > dataPosition; i--) {
            IExpandable child = getExpandableItem(i);
            if (child != null) {
                count += child.isExpanded() ? 0 : expandAll(i + getHeaderLayoutCount(), false, false);
            }
        }
        if (notify) {
            if (animate) {
                notifyItemChanged(position);
                notifyItemRangeInserted(position + 1, count);
            } else {
                notifyDataSetChanged();
            }
        }
        return count;
    }

    /** Expands every expandable item, nested ones included, then rebinds. */
    public void expandAll() {
        for (int i = mData.size() - 1; i >= 0; i--) {
            if (getExpandableItem(i) != null) {
                expandAll(i + getHeaderLayoutCount(), false, false);
            }
        }
        notifyDataSetChanged();
    }

    public int collapse(int position, boolean animate) {
        return collapse(position, animate, true);
    }

    /** Removes the shown sub items of the expandable item at an adapter position. Returns how many rows went. */
    public int collapse(int position, boolean animate, boolean notify) {
        int dataPosition = position - getHeaderLayoutCount();
        IExpandable expandable = getExpandableItem(dataPosition);
        if (expandable == null) {
            return 0;
        }
        int removed = removeShownSubItems(dataPosition);
        expandable.setExpanded(false);
        if (notify) {
            if (animate) {
                notifyItemChanged(position);
                notifyItemRangeRemoved(position + 1, removed);
            } else {
                notifyDataSetChanged();
            }
        }
        return removed;
    }

    /** Takes the sub items (and their shown sub items) of the item at a data position out of the list. */
    int removeShownSubItems(int dataPosition) {
        IExpandable expandable = getExpandableItem(dataPosition);
        if (expandable == null || !expandable.isExpanded()) {
            return 0;
        }
        List<?> subItems = expandable.getSubItems();
        if (subItems == null) {
            return 0;
        }
        int removed = 0;
        for (int i = subItems.size() - 1; i >= 0; i--) {
            Object subItem = subItems.get(i);
            int subPosition = indexAfter(dataPosition, subItem);
            if (subPosition < 0) {
                continue;
            }
            if (subItem instanceof IExpandable) {
                removed += removeShownSubItems(subPosition);
            }
            mData.remove(subPosition);
            removed++;
        }
        return removed;
    }

    private int indexAfter(int dataPosition, Object item) {
        for (int i = dataPosition + 1; i < mData.size(); i++) {
            if (mData.get(i) == item) {
                return i;
            }
        }
        return -1;
    }

    private IExpandable getExpandableItem(int dataPosition) {
        T item = getItem(dataPosition);
        return item instanceof IExpandable ? (IExpandable) item : null;
    }

    int parentPositionOf(int position, Object item) {
        for (int i = position - 1; i >= 0; i--) {
            T candidate = mData.get(i);
            if (candidate instanceof IExpandable) {
                List<?> subItems = ((IExpandable) candidate).getSubItems();
                if (subItems != null && subItems.contains(item)) {
                    return i;
                }
            }
        }
        return -1;
    }

    // ---------------------------------------------------------------- listeners

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    public final OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
