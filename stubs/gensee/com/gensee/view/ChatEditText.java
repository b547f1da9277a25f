// Stand-in for the Gensee live-room / VOD SDK (not available here): written from the app's calls.
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** Chat input. Without emoji images the plain text and the rich text are the same. */
public class ChatEditText extends EditText {
    public ChatEditText(Context context) {
        super(context);
    }

    public ChatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getChatText() {
        return getText().toString();
    }

    public String getRichText() {
        return getText().toString();
    }
}
