// Stand-in for the Gensee live-room / VOD SDK (not available here): written from the app's calls.
package com.gensee.pdu;

/** A view that shows document pages and can fit them to the view in different ways. */
public interface IGSDocView {
    int getShowMode();

    void showFillView();

    void showAdaptView();
}
