package com.dravadex.yunduoketang.view.widget.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebViewClient;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A web view with a two-way message bridge between the page and the app.
 * <p>
 * The page gets {@code window.WebViewJavascriptBridge} with {@code registerHandler(name, fn)},
 * {@code callHandler(name, data, callback)} and {@code send(data, callback)}; the bridge is
 * injected when a page finishes loading and announced with the {@code WebViewJavascriptBridgeReady}
 * document event. The app side registers handlers by name ({@link #registerHandler}), answers
 * nameless messages with the default handler, and calls page handlers with {@link #callHandler}.
 * <p>
 * Messages are JSON objects: {@code {handlerName, data, callbackId}} for a call and
 * {@code {responseId, responseData}} for an answer. The page posts them to the app through the
 * {@code AndroidJsBridge.postMessage} interface; the app delivers them to the page by evaluating
 * {@code WebViewJavascriptBridge._handleMessageFromNative(json)}. Handlers run on the main thread.
 */
public class BridgeWebView extends WebView {

    static final String JS_INTERFACE_NAME = "AndroidJsBridge";

    private static final String KEY_HANDLER_NAME = "handlerName";
    private static final String KEY_DATA = "data";
    private static final String KEY_CALLBACK_ID = "callbackId";
    private static final String KEY_RESPONSE_ID = "responseId";
    private static final String KEY_RESPONSE_DATA = "responseData";

    /** The page side of the bridge; defining it twice on one page is a no-op. */
    static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var handlers={};var callbacks={};var uid=1;"
            + "function post(msg){window." + JS_INTERFACE_NAME + ".postMessage(JSON.stringify(msg));}"
            + "function doSend(msg,cb){if(cb){var id='cb_'+(uid++)+'_'+new Date().getTime();callbacks[id]=cb;msg.callbackId=id;}post(msg);}"
            + "window.WebViewJavascriptBridge={"
            + "registerHandler:function(name,fn){handlers[name]=fn;},"
            + "callHandler:function(name,data,cb){doSend({handlerName:name,data:data},cb);},"
            + "send:function(data,cb){doSend({data:data},cb);},"
            + "_handleMessageFromNative:function(json){var msg=(typeof json==='string')?JSON.parse(json):json;"
            + "if(msg.responseId){var cb=callbacks[msg.responseId];if(cb){cb(msg.responseData);delete callbacks[msg.responseId];}return;}"
            + "var respond=null;if(msg.callbackId){var cid=msg.callbackId;respond=function(d){post({responseId:cid,responseData:d});};}"
            + "var h=msg.handlerName?handlers[msg.handlerName]:window.WebViewJavascriptBridge._messageHandler;"
            + "if(h){h(msg.data,respond);}},"
            + "init:function(fn){window.WebViewJavascriptBridge._messageHandler=fn;}"
            + "};"
            + "var ev=document.createEvent('Events');ev.initEvent('WebViewJavascriptBridgeReady');"
            + "ev.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(ev);"
            + "})();";

    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private BridgeHandler defaultHandler = new DefaultHandler();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long uniqueId = 0;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface", "SetJavaScriptEnabled"})
    private void init() {
        if (isInEditMode()) {
            return;
        }
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new JsInterface(), JS_INTERFACE_NAME);
        super.setWebViewClient(new BridgeWebViewClient());
    }

    /** Handles page messages that name no handler. */
    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    /** Handles page calls of callHandler(handlerName, ...). A later registration replaces it. */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    /** Calls the page handler registered under handlerName; callback gets its answer. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        doSend(handlerName, data, callBack);
    }

    /** Sends data to the page's default message handler (set with WebViewJavascriptBridge.init). */
    public void send(String data) {
        send(data, null);
    }

    public void send(String data, CallBackFunction responseCallback) {
        doSend(null, data, responseCallback);
    }

    private void doSend(String handlerName, String data, CallBackFunction callBack) {
        JSONObject msg = new JSONObject();
        try {
            if (handlerName != null) {
                msg.put(KEY_HANDLER_NAME, handlerName);
            }
            if (data != null) {
                msg.put(KEY_DATA, data);
            }
            if (callBack != null) {
                String callbackId = "java_cb_" + (++uniqueId) + "_" + System.currentTimeMillis();
                responseCallbacks.put(callbackId, callBack);
                msg.put(KEY_CALLBACK_ID, callbackId);
            }
        } catch (JSONException e) {
            return;
        }
        dispatchToPage(msg);
    }

    private void dispatchToPage(final JSONObject msg) {
        // The message is handed over as a JS string literal, which JSONObject.quote escapes.
        final String script = "window.WebViewJavascriptBridge&&"
                + "WebViewJavascriptBridge._handleMessageFromNative(" + JSONObject.quote(msg.toString()) + ");";
        runOnMain(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, null);
            }
        });
    }

    /** Handles one JSON message from the page, on the main thread. */
    void handleMessageFromPage(String json) {
        final JSONObject msg;
        try {
            msg = new JSONObject(json);
        } catch (JSONException e) {
            return;
        }
        String responseId = msg.optString(KEY_RESPONSE_ID, null);
        if (responseId != null) {
            CallBackFunction function = responseCallbacks.remove(responseId);
            if (function != null) {
                function.onCallBack(valueOf(msg, KEY_RESPONSE_DATA));
            }
            return;
        }
        final String callbackId = msg.optString(KEY_CALLBACK_ID, null);
        CallBackFunction responseFunction = new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                if (callbackId == null) {
                    return;
                }
                JSONObject response = new JSONObject();
                try {
                    response.put(KEY_RESPONSE_ID, callbackId);
                    response.put(KEY_RESPONSE_DATA, data);
                } catch (JSONException e) {
                    return;
                }
                dispatchToPage(response);
            }
        };
        String handlerName = msg.optString(KEY_HANDLER_NAME, null);
        BridgeHandler handler = handlerName == null ? defaultHandler : messageHandlers.get(handlerName);
        if (handler != null) {
            handler.handler(valueOf(msg, KEY_DATA), responseFunction);
        }
    }

    /** The field as text: strings as they are, objects and numbers as their JSON text. */
    private static String valueOf(JSONObject msg, String key) {
        if (!msg.has(key) || msg.isNull(key)) {
            return null;
        }
        Object value = msg.opt(key);
        return value instanceof String ? (String) value : String.valueOf(value);
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /** Injects the bridge into the page. */
    void injectBridge() {
        evaluateJavascript(BRIDGE_JS, null);
    }

    @Override
    public void destroy() {
        messageHandlers.clear();
        responseCallbacks.clear();
        mainHandler.removeCallbacksAndMessages(null);
        super.destroy();
    }

    /** Called by the page's script on a binder thread; the work moves to the main thread. */
    private class JsInterface {
        @JavascriptInterface
        public void postMessage(final String json) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    handleMessageFromPage(json);
                }
            });
        }
    }

    private class BridgeWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(android.webkit.WebView view, String url) {
            super.onPageFinished(view, url);
            injectBridge();
        }
    }
}
