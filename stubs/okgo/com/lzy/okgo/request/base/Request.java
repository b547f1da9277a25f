// Stand-in for OkGo 3.x (com.lzy.okgo, not available here): written from the app's calls.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.HttpHeaders;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

/**
 * A request being built: URL, headers, parameters, tag, cache settings and the converter that
 * makes its body type T. R is the concrete request type, returned by the chained setters.
 * Defaults (cache mode, cache time, retry count, common headers, client) come from OkGo.
 */
@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {

    protected final String url;
    protected final String method;
    protected Object tag;
    protected final HttpHeaders headers = new HttpHeaders();
    protected final LinkedHashMap<String, List<String>> params = new LinkedHashMap<>();
    protected String cacheKey;
    protected CacheMode cacheMode;
    protected long cacheTime;
    protected int retryCount;
    protected Converter<T> converter;
    protected OkHttpClient client;

    protected Request(String url, String method) {
        this.url = url;
        this.method = method;
        OkGo okGo = OkGo.getInstance();
        headers.put(okGo.getCommonHeaders());
        cacheMode = okGo.getCacheMode();
        cacheTime = okGo.getCacheTime();
        retryCount = okGo.getRetryCount();
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** Sets a header, replacing an earlier value of the same name; a null value is ignored. */
    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    /** Sets a parameter, replacing an earlier value of the same name; a null value is ignored. */
    public R params(String key, String value) {
        if (key != null && value != null) {
            List<String> values = new ArrayList<>();
            values.add(value);
            params.put(key, values);
        }
        return (R) this;
    }

    public R params(Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) params(e.getKey(), e.getValue());
        }
        return (R) this;
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    public R converter(Converter<T> converter) {
        this.converter = converter;
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    /** The cache key set by cacheKey(...), else the URL with the parameters as query. */
    public String getCacheKey() {
        return cacheKey != null ? cacheKey : urlWithParams();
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

    public OkHttpClient getClient() {
        return client != null ? client : OkGo.getInstance().getOkHttpClient();
    }

    /** The body sent, or null for requests without one. */
    protected abstract RequestBody generateRequestBody();

    /** The URL plus the parameters as query string. */
    protected String urlWithParams() {
        HttpUrl parsed = params.isEmpty() ? null : HttpUrl.parse(url);
        if (parsed == null) return url;
        HttpUrl.Builder builder = parsed.newBuilder();
        for (Map.Entry<String, List<String>> e : params.entrySet()) {
            for (String value : e.getValue()) builder.addQueryParameter(e.getKey(), value);
        }
        return builder.build().toString();
    }

    public okhttp3.Request generateRequest() {
        RequestBody body = generateRequestBody();
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder()
                .url(body == null ? urlWithParams() : url)
                .method(method, body)
                .tag(tag);
        for (Map.Entry<String, String> e : headers.getHeadersMap().entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        return builder.build();
    }

    public okhttp3.Call newRawCall() {
        return getClient().newCall(generateRequest());
    }

    /** Sends the request on the calling thread, without the cache; the caller closes the answer. */
    public okhttp3.Response execute() throws IOException {
        return newRawCall().execute();
    }

    /** Sends the request on a background thread; the callback converts the body and gets the events. */
    public void execute(Callback<T> callback) {
        new Call<T>(this, callback).enqueue(callback);
    }

    /** Hands the request to an adapter, e.g. ObservableResponse, using the converter set here. */
    public <E> E adapt(CallAdapter<T, E> adapter) {
        return adapter.adapt(new Call<T>(this, converter));
    }
}
