// Stand-in for the Gensee live-room / VOD SDK (not available here): written from the app's calls.
package com.gensee.routine;

/** Recorded media inserted into a live room. */
public class LiveodItem {
}
