// Stand-in for OkGo 3.x (com.lzy.okgo, not available here): written from the app's calls.
package com.lzy.okgo.exception;

/** An HTTP answer whose status is not 2xx. */
public class HttpException extends RuntimeException {

    private final int code;

    public HttpException(okhttp3.Response response) {
        super("HTTP " + response.code() + " " + response.message());
        code = response.code();
    }
}
