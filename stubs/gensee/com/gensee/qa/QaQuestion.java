// Stand-in for the Gensee live-room / VOD SDK (not available here): written from the app's calls.
package com.gensee.qa;

/** A question asked in a room. */
public class QaQuestion {
}
