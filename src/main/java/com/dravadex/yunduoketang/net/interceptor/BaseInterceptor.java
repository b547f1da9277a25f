package com.dravadex.yunduoketang.net.interceptor;

import com.dravadex.yunduoketang.net.UrlList;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Base of the app's OkHttp interceptors. */
public abstract class BaseInterceptor implements Interceptor {

    /**
     * Requests that the interceptors let through untouched: the token refresh itself, so that an
     * expired-token answer to it can't start another refresh.
     */
    protected boolean isGreen(Request request) {
        return request.url().toString().endsWith(UrlList.COMPANY_GETUSERTOKEN);
    }

    /** Reads the response body as text without consuming it, so the caller still gets it. */
    protected String getResponseData(Response response) throws IOException {
        if (response.body() == null) {
            return null;
        }
        return response.peekBody(Long.MAX_VALUE).string();
    }
}
