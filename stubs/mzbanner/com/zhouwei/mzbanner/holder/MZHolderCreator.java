// Stand-in for com.zhouwei.mzbanner (not available here): written from the app's calls.
package com.zhouwei.mzbanner.holder;

/** Makes a new holder for each banner page. */
public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
