package com.dravadex.yunduoketang.view.widget.slidingdrawer;

/** Told when the drawer has finished opening. */
public interface OnDrawerOpenListener {
    void onDrawerOpened();
}
