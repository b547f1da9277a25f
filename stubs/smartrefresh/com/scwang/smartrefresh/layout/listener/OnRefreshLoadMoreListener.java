// Stand-in for SmartRefreshLayout 1.x (not available here): written from the app's calls.
package com.scwang.smartrefresh.layout.listener;

/** Both callbacks in one listener. */
public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
