// Stand-in for ru.noties.scrollable (not available here): written from the app's calls.
package ru.noties.scrollable;

/**
 * Receives what is left of a fling once the header is fully scrolled away: the remaining
 * distance in px and the remaining time in ms.
 */
public interface OnFlingOverListener {
    void onFlingOver(int y, long duration);
}
