package com.dravadex.yunduoketang.view.dialog;

import android.content.Context;

/**
 * Confirm dialog asking before a phone call: the number is the bold content and the confirm
 * button is in the school's theme colour.
 */
public class PhoneDialDialog extends ConfirmDialog {

    public PhoneDialDialog(Context context) {
        super(context);
        setBoldContent();
        setConfirmThemeColor();
    }
}
