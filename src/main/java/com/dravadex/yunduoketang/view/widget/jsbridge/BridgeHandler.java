package com.dravadex.yunduoketang.view.widget.jsbridge;

/**
 * Handles one message the page sends to the app. data is the message payload (usually JSON);
 * function answers the page, whose callback receives the answer.
 */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
