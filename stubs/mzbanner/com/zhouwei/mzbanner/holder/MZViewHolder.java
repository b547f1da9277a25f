// Stand-in for com.zhouwei.mzbanner (not available here): written from the app's calls.
package com.zhouwei.mzbanner.holder;

import android.content.Context;
import android.view.View;

/** Makes the view of one banner page and fills it with that page's item. */
public interface MZViewHolder<T> {
    View createView(Context context);

    void onBind(Context context, int position, T data);
}
