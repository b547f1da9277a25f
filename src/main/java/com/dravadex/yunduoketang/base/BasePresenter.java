package com.dravadex.yunduoketang.base;

/** A presenter of a contract: it serves the view it is given until the view is dropped. */
public interface BasePresenter<T> {

    void takeView(T view);

    void dropView();
}
