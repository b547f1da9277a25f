/*
 * Typed getters over a Bundle; each overload without a default passes the type's zero value, false
 * or null.
 */
package com.dravadex.yunduoketang.util;

import android.os.Bundle;

import java.io.Serializable;

/**
 * Null-safe reads from a Bundle: a null bundle or a missing key gives the default.
 */
public class BundleUtil {

    private BundleUtil() {
    }

    public static String getStringFormBundle(Bundle bundle, String key) {
        return getStringFormBundle(bundle, key, null);
    }

    public static String getStringFormBundle(Bundle bundle, String key, String defaultValue) {
        // The key check sends a missing key to defaultValue; a present key mapped to null also
        // yields defaultValue through getString.
        if (bundle == null || !bundle.containsKey(key)) {
            return defaultValue;
        }
        return bundle.getString(key, defaultValue);
    }

    public static int getIntFormBundle(Bundle bundle, String key) {
        return getIntFormBundle(bundle, key, 0);
    }

    public static int getIntFormBundle(Bundle bundle, String key, int defaultValue) {
        if (bundle == null) {
            return defaultValue;
        }
        return bundle.getInt(key, defaultValue);
    }

    /**
     * There is no overload with a default, so a null bundle and a missing key both give 0.
     */
    public static long getLongFormBundle(Bundle bundle, String key) {
        if (bundle == null) {
            return 0L;
        }
        return bundle.getLong(key, 0L);
    }

    public static boolean getBooleanFormBundle(Bundle bundle, String key) {
        return getBooleanFormBundle(bundle, key, false);
    }

    public static boolean getBooleanFormBundle(Bundle bundle, String key, boolean defaultValue) {
        if (bundle == null) {
            return defaultValue;
        }
        return bundle.getBoolean(key, defaultValue);
    }

    public static Serializable getSerializableFormBundle(Bundle bundle, String key) {
        if (bundle == null) {
            return null;
        }
        // Gives null for a missing key as well as for a null bundle.
        return bundle.getSerializable(key);
    }
}
