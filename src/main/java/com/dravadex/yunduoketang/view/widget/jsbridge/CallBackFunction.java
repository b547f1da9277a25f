package com.dravadex.yunduoketang.view.widget.jsbridge;

/**
 * Receives the answer to a message: the page's answer to callHandler/send, or, given to a
 * BridgeHandler, the way to answer the page.
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
