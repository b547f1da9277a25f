// Stand-in for OkGo 3.x (com.lzy.okgo, not available here): written from the app's calls.
package com.lzy.okgo.convert;

/** Turns an HTTP answer into the request's body type; runs on a background thread. */
public interface Converter<T> {
    T convertResponse(okhttp3.Response response) throws Throwable;
}
