package com.dravadex.yunduoketang.view.widget.jsbridge;

/**
 * Handles messages the page sends without a handler name (WebViewJavascriptBridge.send): it only
 * acknowledges them.
 */
public class DefaultHandler implements BridgeHandler {

    static final String DEFAULT_RESPONSE = "DefaultHandler response data";

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack(DEFAULT_RESPONSE);
        }
    }
}
