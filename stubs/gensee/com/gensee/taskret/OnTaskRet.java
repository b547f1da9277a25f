// Stand-in for the Gensee live-room / VOD SDK (not available here): written from the app's calls.
package com.gensee.taskret;

/** Result of an asynchronous SDK task. */
public interface OnTaskRet {
    void onTaskRet(boolean ok, int code, String desc);
}
