// Stand-in for the Gensee live-room / VOD SDK (not available here): written from the app's calls.
package com.gensee.utils;

/** Phone number helpers. */
public class PhoneUtils {
    /**
     * Masks the middle four digits of an 11-digit mobile number: 13812345678 gives 138****5678.
     * Any other text is returned unchanged.
     */
    public static String getEncPhone(String text) {
        if (text != null && text.matches("1\\d{10}")) {
            return text.substring(0, 3) + "****" + text.substring(7);
        }
        return text;
    }
}
