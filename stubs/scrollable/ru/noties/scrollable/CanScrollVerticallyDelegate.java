// Stand-in for ru.noties.scrollable (not available here): written from the app's calls.
package ru.noties.scrollable;

/** Tells the ScrollableLayout whether the inner content can still scroll in a direction. */
public interface CanScrollVerticallyDelegate {
    boolean canScrollVertically(int direction);
}
