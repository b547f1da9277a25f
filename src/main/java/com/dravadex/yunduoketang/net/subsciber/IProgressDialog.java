package com.dravadex.yunduoketang.net.subsciber;

import android.app.Dialog;

/**
 * A screen that request subscribers report to: it owns the progress dialog shown while a request
 * runs, and shows error messages.
 */
public interface IProgressDialog {

    Dialog getIProgressDialog();

    void noticeError(String msg);
}
