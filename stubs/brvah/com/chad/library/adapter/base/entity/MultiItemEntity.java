// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not available here): written from the app's calls.
package com.chad.library.adapter.base.entity;

/** An item that tells a multi-type adapter which layout it uses. */
public interface MultiItemEntity {
    int getItemType();
}
