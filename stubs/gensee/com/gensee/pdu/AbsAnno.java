// Stand-in for the Gensee live-room / VOD SDK (not available here): written from the app's calls.
package com.gensee.pdu;

/** An annotation drawn on a document page. */
public abstract class AbsAnno {
}
