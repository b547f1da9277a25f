// Stand-in for the Gensee live-room / VOD SDK (not available here): written from the app's calls.
package com.gensee.view.beauty;

import android.content.Context;
import android.util.AttributeSet;

import com.gensee.view.LocalVideoView;

/** Local camera preview with beauty filters; a plain preview surface here. */
public class GSLocalVideoView extends LocalVideoView {
    public GSLocalVideoView(Context context) {
        super(context);
    }

    public GSLocalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
