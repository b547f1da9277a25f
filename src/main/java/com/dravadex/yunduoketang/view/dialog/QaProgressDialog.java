package com.dravadex.yunduoketang.view.dialog;

import android.content.Context;

/**
 * Loading indicator with a message under the progress bar, e.g. "加载中" or "提交中".
 */
public class QaProgressDialog extends ProgressDialog {

    public QaProgressDialog(Context context, String message) {
        super(context, message);
    }
}
