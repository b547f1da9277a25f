package com.dravadex.yunduoketang.net.response;

/** The API envelope {flag, msg, data}; flag 0 means success. */
public class YunduoApiResult<T> extends BasicResponse {

    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
