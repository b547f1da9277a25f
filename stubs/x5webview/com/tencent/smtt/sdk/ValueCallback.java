// Stand-in for the Tencent X5 (TBS) web engine (not available here): written from the app's calls.
package com.tencent.smtt.sdk;

/** A value delivered later; the same shape as the platform ValueCallback. */
public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
