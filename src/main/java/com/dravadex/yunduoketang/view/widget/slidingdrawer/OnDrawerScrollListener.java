package com.dravadex.yunduoketang.view.widget.slidingdrawer;

/** Told when the drawer's content starts and stops moving (opening or closing). */
public interface OnDrawerScrollListener {
    void onScrollStarted();

    void onScrollEnded();
}
