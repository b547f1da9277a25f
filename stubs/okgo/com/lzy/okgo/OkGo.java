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

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Entry point: holds the OkHttpClient and the defaults every new request starts from, builds
 * requests and cancels running calls by tag.
 */
public class OkGo {

    public static final long DEFAULT_MILLISECONDS = 60000;

    private static final OkGo INSTANCE = new OkGo();

    private Application context;
    private OkHttpClient okHttpClient = new OkHttpClient();
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private long cacheTime = CacheEntity.CACHE_NEVER_EXPIRE;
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

    public OkGo setCacheMode(CacheMode mode) {
        cacheMode = mode;
        return this;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    /** Milliseconds a cached body stays valid; CacheEntity.CACHE_NEVER_EXPIRE keeps it forever. */
    public OkGo setCacheTime(long time) {
        cacheTime = time < -1 ? CacheEntity.CACHE_NEVER_EXPIRE : time;
        return this;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    /** How many times a request is sent again after a network failure. */
    public OkGo setRetryCount(int count) {
        if (count < 0) throw new IllegalArgumentException("retryCount must be >= 0");
        retryCount = count;
        return this;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public OkGo addCommonHeaders(HttpHeaders headers) {
        commonHeaders.put(headers);
        return this;
    }

    public HttpHeaders getCommonHeaders() {
        return commonHeaders;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public void cancelTag(Object tag) {
        cancelTag(okHttpClient, tag);
    }

    public static void cancelTag(OkHttpClient client, Object tag) {
        if (client == null || tag == null) return;
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    public void cancelAll() {
        cancelAll(okHttpClient);
    }

    public static void cancelAll(OkHttpClient client) {
        if (client != null) client.dispatcher().cancelAll();
    }
}
