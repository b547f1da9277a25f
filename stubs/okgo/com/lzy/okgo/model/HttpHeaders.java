// Stand-in for OkGo 3.x (com.lzy.okgo, not available here): written from the app's calls.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;
import java.util.Map;

/** Named header values, in insertion order; null keys or values are ignored. */
public class HttpHeaders {

    private final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) headersMap.put(key, value);
    }

    public void put(HttpHeaders headers) {
        if (headers != null) headersMap.putAll(headers.headersMap);
    }

    public Map<String, String> getHeadersMap() {
        return headersMap;
    }
}
