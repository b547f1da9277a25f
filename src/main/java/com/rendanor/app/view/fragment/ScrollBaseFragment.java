package com.rendanor.app.view.fragment;

import com.rendanor.app.view.fragment.base.BaseFragment;

import ru.noties.scrollable.CanScrollVerticallyDelegate;
import ru.noties.scrollable.OnFlingOverListener;

/**
 * A page inside a ScrollableLayout (the course detail screens): the layout asks the current page
 * whether its own content can still scroll in a direction, and hands it the rest of a fling once
 * the header has scrolled away.
 */
public abstract class ScrollBaseFragment extends BaseFragment
        implements CanScrollVerticallyDelegate, OnFlingOverListener {

    /**
     * Whether this page's scrolling content can scroll further in the direction (negative is up,
     * positive is down), as View.canScrollVertically answers it.
     */
    @Override
    public abstract boolean canScrollVertically(int direction);

    /**
     * Continues a fling that the outer layout could not consume: y px left over duration ms.
     */
    @Override
    public abstract void onFlingOver(int y, long duration);
}
