/*
 * Extends BaseSubscriber with progress handling. onSubscribe shows the screen's dialog, onError
 * and onComplete dismiss it before passing on to the base handlers, and onHandleError adds a fixed
 * notice on the view. Because onNext does not dismiss the dialog, onHandleSuccess still runs while
 * it is showing.
 */
package com.dravadex.yunduoketang.net.subsciber;

import android.app.Dialog;

import io.reactivex.disposables.Disposable;

/**
 * Subscriber that shows the screen's progress dialog while the request runs (unless told not to),
 * closes it when the request ends, and by default shows a failure to the user.
 */
public abstract class YunduoProgressSubscriber<T> extends BaseSubscriber<T> {

    /**
     * Shown for every failure, whatever its cause; ApiSubscriber uses it too, for errors that are
     * not API refusals.
     */
    public static final String NET_ERROR = "网络连接失败，请稍后重试";

    private final IProgressDialog mProgressView;
    private final boolean showProgress;

    public YunduoProgressSubscriber(IProgressDialog view) {
        this(view, true);
    }

    public YunduoProgressSubscriber(IProgressDialog view, boolean showProgress) {
        this.mProgressView = view;
        this.showProgress = showProgress;
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        // isShowing avoids a second show() when several requests share one dialog.
        if (showProgress && mProgressView != null) {
            Dialog dialog = mProgressView.getIProgressDialog();
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        dismissProgress();
        super.onError(e);
    }

    @Override
    public void onComplete() {
        dismissProgress();
        super.onComplete();
    }

    @Override
    protected void onHandleError(Throwable e) {
        super.onHandleError(e);
        if (mProgressView != null) {
            mProgressView.noticeError(NET_ERROR);
        }
    }

    private void dismissProgress() {
        // Uses the same condition as showing, so a subscriber that never showed the dialog never
        // closes one that another request opened; with a shared dialog, the first of those
        // requests to end closes it.
        if (showProgress && mProgressView != null) {
            Dialog dialog = mProgressView.getIProgressDialog();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
