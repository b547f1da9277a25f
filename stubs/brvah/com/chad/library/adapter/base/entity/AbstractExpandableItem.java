// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not available here): written from the app's calls.
package com.chad.library.adapter.base.entity;

import java.util.ArrayList;
import java.util.List;

/** Keeps the expanded flag and the list of sub items of an expandable row. */
public abstract class AbstractExpandableItem<T> implements IExpandable<T> {
    protected boolean mExpandable = false;
    protected List<T> mSubItems = new ArrayList<>();

    @Override
    public boolean isExpanded() {
        return mExpandable;
    }

    @Override
    public void setExpanded(boolean expanded) {
        mExpandable = expanded;
    }

    @Override
    public List<T> getSubItems() {
        return mSubItems;
    }

    public void setSubItems(List<T> subItems) {
        mSubItems = subItems == null ? new ArrayList<T>() : subItems;
    }

    public boolean hasSubItem() {
        return mSubItems != null && !mSubItems.isEmpty();
    }

    public T getSubItem(int position) {
        return hasSubItem() && position >= 0 && position < mSubItems.size() ? mSubItems.get(position) : null;
    }

    public int getSubItemPosition(T subItem) {
        return mSubItems == null ? -1 : mSubItems.indexOf(subItem);
    }

    public void addSubItem(T subItem) {
        if (mSubItems == null) {
            mSubItems = new ArrayList<>();
        }
        mSubItems.add(subItem);
    }

    public void addSubItem(int position, T subItem) {
        if (mSubItems == null) {
            mSubItems = new ArrayList<>();
        }
        if (position >= 0 && position < mSubItems.size()) {
            mSubItems.add(position, subItem);
        } else {
            mSubItems.add(subItem);
        }
    }

    public boolean contains(T subItem) {
        return mSubItems != null && mSubItems.contains(subItem);
    }

    public boolean removeSubItem(T subItem) {
        return mSubItems != null && mSubItems.remove(subItem);
    }

    public boolean removeSubItem(int position) {
        if (mSubItems != null && position >= 0 && position < mSubItems.size()) {
            mSubItems.remove(position);
            return true;
        }
        return false;
    }
}
