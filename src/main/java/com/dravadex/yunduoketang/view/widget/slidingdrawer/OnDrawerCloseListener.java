package com.dravadex.yunduoketang.view.widget.slidingdrawer;

/** Told when the drawer has finished closing. */
public interface OnDrawerCloseListener {
    void onDrawerClosed();
}
