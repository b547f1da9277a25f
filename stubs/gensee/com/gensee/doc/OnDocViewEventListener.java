// Stand-in for the Gensee live-room / VOD SDK (not available here): written from the app's calls.
package com.gensee.doc;

import com.gensee.pdu.IGSDocView;

/** Gestures on a document view. Return true when the gesture was handled. */
public interface OnDocViewEventListener {
    boolean onSingleClicked(IGSDocView docView);

    boolean onDoubleClicked(IGSDocView docView);

    boolean onEndHDirection(IGSDocView docView, int direction, int distance);
}
