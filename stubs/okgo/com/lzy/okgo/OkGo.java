// Stand-in for OkGo 3.x (com.lzy.okgo, not available here): written from the app's calls.
package com.lzy.okgo;

import android.app.Application;
import android.content.Context;

import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.cache.CacheManager;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

/**
 * Entry point: holds the OkHttpClient and the defaults every new request starts from, and builds
 * requests.
 */
public class OkGo {

    private static final OkGo INSTANCE = new OkGo();

    private Application context;
    private OkHttpClient okHttpClient = new OkHttpClient();
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private long cacheTime = CacheEntity.CACHE_NEVER_EXPIRE;
    /**
     * Retries start at zero here, while OkGo 3 starts its default retry count at 3.
     */
    private int retryCount = 0;
    private final HttpHeaders commonHeaders = new HttpHeaders();
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "OkGo");
        t.setDaemon(true);
        return t;
    });

    private OkGo() {
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    /** Remembers the application; the response cache is kept in its cache directory. */
    public OkGo init(Application app) {
        context = app;
        CacheManager.getInstance().setDirectory(new File(app.getCacheDir(), "okgo_cache"));
        return this;
    }

    public Context getContext() {
        // Before init this gives null, while OkGo 3 throws and asks for init to be called first.
        return context;
    }

    public OkGo setOkHttpClient(OkHttpClient client) {
        if (client == null) throw new IllegalArgumentException("okHttpClient == null");
        okHttpClient = client;
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public HttpHeaders getCommonHeaders() {
        return commonHeaders;
    }

    public ExecutorService getExecutor() {
        return executor;
    }
}
