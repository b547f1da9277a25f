// Stand-in for android-pickers (not available here): written from the app's calls.
package cn.addapp.pickers.listeners;

/** Receives the item chosen when the picker's submit button is pressed. */
public interface OnItemPickListener<T> {
    void onItemPicked(int index, T item);
}
