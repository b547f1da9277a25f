// Stand-in for the Gensee live-room / VOD SDK (not available here): written from the app's calls.
package com.gensee.pdu;

/** A document opened in a room. */
public class PduDoc {
}
