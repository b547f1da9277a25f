// Stand-in for OkGo 3.x (com.lzy.okgo, not available here): written from the app's calls.
package com.lzy.okgo.cache;

/** How a request uses the response cache (see com.lzy.okgo.adapter.Call). */
public enum CacheMode {
    /** Plain request; only the OkHttpClient's own HTTP caching applies. */
    DEFAULT,
    /** Never reads or writes the cache. */
    NO_CACHE,
    /** Asks the network and stores the answer; on failure answers from the cache if present. */
    REQUEST_FAILED_READ_CACHE,
    /** Answers from the cache if present, otherwise asks the network and stores the answer. */
    IF_NONE_CACHE_REQUEST,
    /** Answers from the cache first if present, then asks the network and stores the answer. */
    FIRST_CACHE_THEN_REQUEST
}
