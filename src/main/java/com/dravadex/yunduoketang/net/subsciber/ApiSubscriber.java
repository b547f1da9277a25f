package com.dravadex.yunduoketang.net.subsciber;

import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.model.Response;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Subscriber that reads the API envelope {flag, msg, data}: with flag 0 the data, parsed as the
 * given class, goes to onHandleSuccess; any other flag, or a failed request, goes to onError, which
 * shows the message on the view (or as a toast when there is none).
 */
public abstract class ApiSubscriber<T> implements Observer<Response<String>> {

    private final IProgressDialog mView;
    private final Class<T> mClass;

    public ApiSubscriber(Class<T> clazz) {
        this(null, clazz);
    }

    public ApiSubscriber(IProgressDialog view, Class<T> clazz) {
        this.mView = view;
        this.mClass = clazz;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Response<String> response) {
        T data;
        try {
            JsonObject envelope = JsonParser.parseString(response.body()).getAsJsonObject();
            int flag = envelope.has("flag") ? envelope.get("flag").getAsInt() : -1;
            if (flag != 0) {
                String msg = envelope.has("msg") && !envelope.get("msg").isJsonNull() ? envelope.get("msg").getAsString() : "";
                onError(new ApiException(flag, msg));
                return;
            }
            JsonElement element = envelope.get("data");
            if (mClass == String.class) {
                data = mClass.cast(element == null || element.isJsonNull() ? null
                        : element.isJsonPrimitive() ? element.getAsString() : element.toString());
            } else {
                data = element == null || element.isJsonNull() ? null : new Gson().fromJson(element, mClass);
            }
        } catch (RuntimeException e) {
            onError(e);
            return;
        }
        onHandleSuccess(data);
    }

    protected abstract void onHandleSuccess(T data);

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        String msg = e instanceof ApiException ? e.getMessage() : YunduoProgressSubscriber.NET_ERROR;
        if (mView != null) {
            mView.noticeError(msg);
        } else {
            ToastUtil.showStringToast(YunApplation.context, msg);
        }
    }

    /** A request the server answered with a flag other than 0. */
    public static class ApiException extends RuntimeException {
        private final int flag;

        public ApiException(int flag, String msg) {
            super(msg);
            this.flag = flag;
        }

        public int getFlag() {
            return flag;
        }
    }
}
