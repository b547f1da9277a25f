package com.dravadex.yunduoketang.net.response;

import java.util.List;

/** The API envelope whose data is a list. */
public class YunduoApiListResult<T> extends BasicResponse {

    private List<T> data;

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
