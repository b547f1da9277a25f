package com.dravadex.yunduoketang.service;

import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The app's long-lived connection to the school's socket server (its address comes from
 * getdomain, with the device, school and user in the query). It is opened at start-up and closed
 * when the user leaves the school. The connection is a plain WebSocket; a failure is only logged,
 * since nothing in the app depends on it.
 */
public class YunduoSocketService {

    private static final String TAG = "YunduoSocketService";
    private static YunduoSocketService instance;

    private final OkHttpClient mClient;
    private WebSocket mWebSocket;

    private YunduoSocketService() {
        mClient = new OkHttpClient.Builder()
                .pingInterval(30, TimeUnit.SECONDS)
                .build();
    }

    public static synchronized YunduoSocketService getInstance() {
        if (instance == null) {
            instance = new YunduoSocketService();
        }
        return instance;
    }

    /**
     * Opens the connection to the given address (http(s) or ws(s)); an open one is closed first.
     * Errors, a malformed address included, are logged and otherwise ignored.
     */
    public synchronized void startSocket(String url) {
        endSocket();
        try {
            Request request = new Request.Builder().url(url).build();
            mWebSocket = mClient.newWebSocket(request, new WebSocketListener() {
                @Override
                public void onOpen(WebSocket webSocket, Response response) {
                    Log.i(TAG, "socket open");
                }

                @Override
                public void onMessage(WebSocket webSocket, String text) {
                    Log.d(TAG, "socket message: " + text);
                }

                @Override
                public void onClosed(WebSocket webSocket, int code, String reason) {
                    Log.i(TAG, "socket closed: " + code + " " + reason);
                }

                @Override
                public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                    Log.w(TAG, "socket failure: " + t);
                    synchronized (YunduoSocketService.this) {
                        if (mWebSocket == webSocket) {
                            mWebSocket = null;
                        }
                    }
                }
            });
        } catch (RuntimeException e) {
            Log.w(TAG, "socket not started: " + e);
            mWebSocket = null;
        }
    }

    /** Closes the connection, if one is open. */
    public synchronized void endSocket() {
        if (mWebSocket != null) {
            try {
                mWebSocket.close(1000, "end");
            } catch (RuntimeException e) {
                Log.w(TAG, "socket close failed: " + e);
            }
            mWebSocket = null;
        }
    }
}
