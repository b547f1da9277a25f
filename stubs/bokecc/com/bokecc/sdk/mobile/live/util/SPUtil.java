// Stand-in for the CC live SDK (com.bokecc.sdk, not available here): written from the app's calls.
package com.bokecc.sdk.mobile.live.util;

import java.util.HashMap;
import java.util.Map;

/** The SDK's small key-value store, kept in memory for the process. */
public class SPUtil {

    private static final SPUtil INSTANCE = new SPUtil();

    private final Map<String, Object> values = new HashMap<>();

    private SPUtil() {
    }

    public static SPUtil getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String key, String value) {
        values.put(key, value);
    }

    public synchronized void put(String key, long value) {
        values.put(key, value);
    }
}
