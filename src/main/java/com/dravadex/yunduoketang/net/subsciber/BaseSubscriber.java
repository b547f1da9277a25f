package com.dravadex.yunduoketang.net.subsciber;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer for API requests: each result goes to onHandleSuccess, a failure to onHandleError and
 * the end of the stream to onHandleComplete.
 */
public abstract class BaseSubscriber<T> implements Observer<T> {

    protected Disposable mDisposable;

    @Override
    public void onSubscribe(Disposable d) {
        mDisposable = d;
    }

    @Override
    public void onNext(T t) {
        onHandleSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onHandleError(e);
    }

    @Override
    public void onComplete() {
        onHandleComplete();
    }

    protected abstract void onHandleSuccess(T t);

    protected void onHandleError(Throwable e) {
        e.printStackTrace();
    }

    protected void onHandleComplete() {
    }
}
