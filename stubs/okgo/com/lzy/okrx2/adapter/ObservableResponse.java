// Stand-in for OkRx2 (com.lzy.okrx2, not available here): written from the app's calls.
package com.lzy.okrx2.adapter;

import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.model.Response;

import io.reactivex.Observable;

/**
 * Makes a request an Observable: each subscription sends it (on the subscribing thread), emits the
 * Response (a cached one first under FIRST_CACHE_THEN_REQUEST) and completes; a failure without a
 * cache fallback goes to onError with its exception. Disposing cancels the HTTP call.
 */
public class ObservableResponse<T> implements CallAdapter<T, Observable<Response<T>>> {

    @Override
    public Observable<Response<T>> adapt(final Call<T> call) {
        return Observable.create(emitter -> {
            final Call<T> running = call.copy();
            emitter.setCancellable(running::cancel);
            running.execute(new Call.Receiver<T>() {
                @Override
                public void onCache(Response<T> response) {
                    if (!emitter.isDisposed()) emitter.onNext(response);
                }

                @Override
                public void onSuccess(Response<T> response) {
                    if (emitter.isDisposed()) return;
                    emitter.onNext(response);
                    emitter.onComplete();
                }

                @Override
                public void onError(Response<T> response) {
                    emitter.tryOnError(response.getException());
                }
            });
        });
    }
}
