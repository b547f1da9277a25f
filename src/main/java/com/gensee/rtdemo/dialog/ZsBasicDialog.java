package com.gensee.rtdemo.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the live room's dialogs: a titleless dialog that is not closed by a tap outside it.
 */
public class ZsBasicDialog extends Dialog {

    public ZsBasicDialog(Context context) {
        super(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        setCanceledOnTouchOutside(false);
    }
}
