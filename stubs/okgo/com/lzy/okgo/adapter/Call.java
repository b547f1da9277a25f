// Stand-in for OkGo 3.x (com.lzy.okgo, not available here): written from the app's calls.
package com.lzy.okgo.adapter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.cache.CacheManager;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.lzy.okgo.utils.HttpUtils;

import java.io.IOException;

/**
 * Runs one request with its cache mode: sends it through okhttp (again up to retryCount times
 * after a network failure), treats a non-2xx status as an error, converts the body and keeps it
 * in the cache under the request's cache key when the mode uses the cache.
 */
public class Call<T> {

    /** Where execute(Receiver) delivers its results, on the executing thread. */
    public interface Receiver<T> {
        /** A cached body given before the network answer (FIRST_CACHE_THEN_REQUEST). */
        void onCache(Response<T> response);

        /** The final body, from the network or from the cache. */
        void onSuccess(Response<T> response);

        void onError(Response<T> response);
    }

    private final Request<T, ?> request;
    private final Converter<T> converter;
    private volatile okhttp3.Call rawCall;
    private volatile boolean canceled;

    public Call(Request<T, ?> request, Converter<T> converter) {
        this.request = request;
        this.converter = converter;
    }

    /** A fresh call for the same request, to run it again. */
    public Call<T> copy() {
        return new Call<>(request, converter);
    }

    public void cancel() {
        canceled = true;
        okhttp3.Call call = rawCall;
        if (call != null) call.cancel();
    }

    public boolean isCanceled() {
        okhttp3.Call call = rawCall;
        return canceled || (call != null && call.isCanceled());
    }

    /** Runs the request on the calling thread (not the main thread). */
    public void execute(Receiver<T> receiver) {
        CacheMode mode = request.getCacheMode() == null ? CacheMode.NO_CACHE : request.getCacheMode();
        boolean useCache = mode != CacheMode.NO_CACHE && mode != CacheMode.DEFAULT;
        String key = useCache ? request.getCacheKey() : null;
        CacheEntity<T> cached = useCache ? CacheManager.getInstance().<T>get(key, request.getCacheTime()) : null;
        if (cached != null && mode == CacheMode.IF_NONE_CACHE_REQUEST) {
            receiver.onSuccess(Response.success(cached.getData(), null, null));
            return;
        }
        if (cached != null && mode == CacheMode.FIRST_CACHE_THEN_REQUEST) {
            receiver.onCache(Response.success(cached.getData(), null, null));
        }
        okhttp3.Response raw = null;
        Response<T> result;
        try {
            if (converter == null) throw new IllegalStateException("no converter for " + request.getUrl());
            raw = sendWithRetry();
            if (!raw.isSuccessful()) throw new HttpException(raw);
            T body = converter.convertResponse(raw);
            if (useCache) CacheManager.getInstance().put(key, body);
            result = Response.success(body, rawCall, raw);
        } catch (Throwable e) {
            if (mode == CacheMode.REQUEST_FAILED_READ_CACHE && cached != null && !isCanceled()) {
                result = Response.success(cached.getData(), rawCall, raw);
            } else {
                result = Response.error(rawCall, raw, e);
            }
        } finally {
            if (raw != null) raw.close();
        }
        if (result.isSuccessful()) {
            receiver.onSuccess(result);
        } else {
            receiver.onError(result);
        }
    }

    private okhttp3.Response sendWithRetry() throws IOException {
        for (int attempt = 0; ; attempt++) {
            if (canceled) throw new IOException("Canceled");
            okhttp3.Call call = request.newRawCall();
            rawCall = call;
            try {
                return call.execute();
            } catch (IOException e) {
                if (isCanceled() || attempt >= request.getRetryCount()) throw e;
            }
        }
    }

    /**
     * Runs the request on OkGo's background threads and gives the callback its events on the main
     * thread: onStart, onCacheSuccess, onSuccess or onError, onFinish.
     */
    public void enqueue(final Callback<T> callback) {
        HttpUtils.runOnUiThread(() -> callback.onStart(request));
        OkGo.getInstance().getExecutor().execute(() -> execute(new Receiver<T>() {
            @Override
            public void onCache(Response<T> response) {
                HttpUtils.runOnUiThread(() -> callback.onCacheSuccess(response));
            }

            @Override
            public void onSuccess(Response<T> response) {
                HttpUtils.runOnUiThread(() -> {
                    callback.onSuccess(response);
                    callback.onFinish();
                });
            }

            @Override
            public void onError(Response<T> response) {
                HttpUtils.runOnUiThread(() -> {
                    callback.onError(response);
                    callback.onFinish();
                });
            }
        }));
    }
}
