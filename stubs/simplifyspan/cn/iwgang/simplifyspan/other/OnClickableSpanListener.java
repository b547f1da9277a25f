// Stand-in for SimplifySpan (not available here): written from the app's calls.
package cn.iwgang.simplifyspan.other;

import android.widget.TextView;

/** Called when a clickable piece of text is tapped; clickText is the tapped piece. */
public interface OnClickableSpanListener {
    void onClick(TextView tv, String clickText);
}
