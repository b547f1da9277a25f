// Stand-in for the Gensee live-room / VOD SDK (not available here): written from the app's calls.
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** Chat message text. Without emoji images the rich text is shown as it is. */
public class MyTextViewEx extends TextView {
    public MyTextViewEx(Context context) {
        super(context);
    }

    public MyTextViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRichText(String richText) {
        setText(richText);
    }
}
