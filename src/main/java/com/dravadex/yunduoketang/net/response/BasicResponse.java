package com.dravadex.yunduoketang.net.response;

import java.io.Serializable;

/** The API envelope without data: flag (0 = success) and msg. */
public class BasicResponse implements Serializable {

    private int flag;
    private String msg;

    public int getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }
}
