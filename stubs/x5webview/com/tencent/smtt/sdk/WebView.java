// Stand-in for the Tencent X5 (TBS) web engine (not available here): written from the app's calls.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebResourceRequest;

/** The X5 web view, handed on to the platform android.webkit.WebView. */
public class WebView extends android.webkit.WebView {
    /** Created on first use (the platform constructor may already ask for the settings). */
    private WebSettings settings;

    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public WebSettings getSettings() {
        if (settings == null) {
            settings = new WebSettings(super.getSettings());
        }
        return settings;
    }

    /** Routes the platform client's URL decisions to the X5 client. */
    public void setWebViewClient(final WebViewClient client) {
        if (client == null) {
            super.setWebViewClient(new android.webkit.WebViewClient());
            return;
        }
        super.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                return client.shouldOverrideUrlLoading(WebView.this, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, WebResourceRequest request) {
                return client.shouldOverrideUrlLoading(WebView.this, request.getUrl().toString());
            }
        });
    }
}
