// Stand-in for the Gensee live-room / VOD SDK (not available here): written from the app's calls.
package com.gensee.utils;

/** String helpers. */
public class StringUtil {
    /** True for null, "" and text of only whitespace. */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
