/*
 * Base for list adapters that keep their own item list and recycle row views. notifyData replaces
 * the whole list and redraws. getView builds a row with createView only when no recycled view is
 * passed in, and pairs it with the holder from createViewHolder, which is kept in the view's tag.
 * It then always calls that holder's init with the position, so the holder fills the row.
 */
package com.gensee.rtdemo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> objectList;

    public AbstractAdapter(Context context) {
        this.context = context;
        objectList = new ArrayList<T>();
    }

    @Override
    public int getCount() {
        return objectList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return objectList.get(position);
    }

    public void notifyData(List<T> ts) {
        objectList.clear();
        objectList.addAll(ts);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View mView = convertView;
        AbstractViewHolder mHolder = null;
        if (mView == null) {
            mView = createView(position);
            mHolder = createViewHolder(mView);
            mView.setTag(mHolder);
        } else {
            mHolder = (AbstractViewHolder) mView.getTag();
        }

        // This runs for new and reused rows alike, so init must reset every part of the row it
        // touches.
        mHolder.init(position);
        return mView;
    }

    protected abstract View createView(final int position);

    protected abstract AbstractViewHolder createViewHolder(View convertView);

    public abstract class AbstractViewHolder {
        protected AbstractViewHolder() {}

        public abstract void init(final int position);
    }
}
