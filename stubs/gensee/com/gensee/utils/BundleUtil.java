// Stand-in for the Gensee live-room / VOD SDK (not available here): written from the app's calls.
package com.gensee.utils;

import android.os.Bundle;

/** Null-safe reads from a Bundle: a null bundle or a missing key gives the default. */
public class BundleUtil {
    public static String getStringFormBundle(Bundle bundle, String key) {
        if (bundle == null) {
            return null;
        }
        Object value = bundle.get(key);
        return value == null ? null : value.toString();
    }

    /** Accepts a stored Boolean or the text "true". */
    public static boolean getBooleanFormBundle(Bundle bundle, String key) {
        if (bundle == null) {
            return false;
        }
        Object value = bundle.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value != null && Boolean.parseBoolean(value.toString());
    }

    /** Accepts any stored number or numeric text. */
    public static long getLongFormBundle(Bundle bundle, String key, long defValue) {
        if (bundle == null) {
            return defValue;
        }
        Object value = bundle.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value != null) {
            try {
                return Long.parseLong(value.toString().trim());
            } catch (NumberFormatException ignored) {
                // falls through to the default
            }
        }
        return defValue;
    }
}
