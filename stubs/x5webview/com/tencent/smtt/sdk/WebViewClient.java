// Stand-in for the Tencent X5 (TBS) web engine (not available here): written from the app's calls.
package com.tencent.smtt.sdk;

/** Page event callbacks of an X5 WebView; WebView.setWebViewClient hands them on to the platform client. */
public class WebViewClient {
    /** Returns true when the app handles the URL itself; false lets the web view load it. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
