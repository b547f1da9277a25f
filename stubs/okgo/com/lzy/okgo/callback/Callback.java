// Stand-in for OkGo 3.x (com.lzy.okgo, not available here): written from the app's calls.
package com.lzy.okgo.callback;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * Receives the events of Request.execute(Callback), all on the main thread: onStart, then
 * onCacheSuccess (FIRST_CACHE_THEN_REQUEST with a cached body), downloadProgress while the body
 * is read, onSuccess or onError, then onFinish. The callback is also the request's converter.
 */
public interface Callback<T> extends Converter<T> {

    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onCacheSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    void downloadProgress(Progress progress);
}
