package com.dravadex.yunduoketang.base;

/** A view of a contract, served by the presenter type T. */
public interface BaseView<T> {

    void noticeError(String msg);
}
