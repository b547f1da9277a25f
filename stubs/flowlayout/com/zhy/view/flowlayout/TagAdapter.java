// Stand-in for com.zhy.view.flowlayout (not available here): written from the app's calls.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Supplies the tags of a TagFlowLayout: one view per item of the list. */
public abstract class TagAdapter<T> {

    private final List<T> mData;

    public TagAdapter(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
    }

    public int getCount() {
        return mData.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    /** Returns the view of one tag; the layout wraps it in a TagView and adds it itself. */
    public abstract View getView(FlowLayout parent, int position, T t);
}
