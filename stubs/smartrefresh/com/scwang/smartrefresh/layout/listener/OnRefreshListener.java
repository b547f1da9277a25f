// Stand-in for SmartRefreshLayout 1.x (not available here): written from the app's calls.
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Called when a pull-down or autoRefresh() starts a refresh. */
public interface OnRefreshListener {

    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
