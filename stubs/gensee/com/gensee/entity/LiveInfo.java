// Stand-in for the Gensee live-room / VOD SDK (not available here): written from the app's calls.
package com.gensee.entity;

/** Information about a live room. */
public class LiveInfo {
}
