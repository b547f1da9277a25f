// Stand-in for the Gensee live-room / VOD SDK (not available here): written from the app's calls.
package com.gensee.vote;

/** A vote published in a room. */
public class VoteGroup {
}
