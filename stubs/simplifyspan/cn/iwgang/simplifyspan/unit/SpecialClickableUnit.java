// Stand-in for SimplifySpan (not available here): written from the app's calls.
package cn.iwgang.simplifyspan.unit;

import android.widget.TextView;

import cn.iwgang.simplifyspan.other.OnClickableSpanListener;

/** Makes a text unit clickable inside the given TextView. */
public class SpecialClickableUnit {
    private final TextView textView;
    private final OnClickableSpanListener listener;

    public SpecialClickableUnit(TextView textView, OnClickableSpanListener listener) {
        this.textView = textView;
        this.listener = listener;
    }

    public TextView getTextView() {
        return textView;
    }

    public OnClickableSpanListener getListener() {
        return listener;
    }
}
