// Stand-in for OkGo 3.x (com.lzy.okgo, not available here): written from the app's calls.
package com.lzy.okgo.cache;

import java.io.Serializable;

/** One cached body with the time it was stored. */
public class CacheEntity<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final long CACHE_NEVER_EXPIRE = -1;

    private final String key;
    private final T data;
    private final long localExpire;

    public CacheEntity(String key, T data, long localExpire) {
        this.key = key;
        this.data = data;
        this.localExpire = localExpire;
    }

    public T getData() {
        return data;
    }

    public boolean checkExpire(long cacheTime, long now) {
        return cacheTime != CACHE_NEVER_EXPIRE && now - localExpire > cacheTime;
    }
}
