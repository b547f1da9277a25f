package com.dravadex.yunduoketang.util;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Reads text from views and resources.
 */
public class StringUtils {

    private StringUtils() {
    }

    /**
     * The input text with surrounding whitespace removed; "" for a null view or no text.
     */
    public static String getEditTextText(EditText editText) {
        return getTextViewText(editText);
    }

    /**
     * The shown text with surrounding whitespace removed; "" for a null view or no text.
     */
    public static String getTextViewText(TextView textView) {
        if (textView == null || textView.getText() == null) {
            return "";
        }
        return textView.getText().toString().trim();
    }

    public static String getStringByKey(Context context, int resId) {
        return context.getResources().getString(resId);
    }
}
