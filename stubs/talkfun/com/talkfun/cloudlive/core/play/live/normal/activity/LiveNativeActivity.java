// Stand-in for the Talkfun cloud-live SDK (com.talkfun, not available here): written from the app's calls.
package com.talkfun.cloudlive.core.play.live.normal.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/** The SDK's live room screen: a placeholder page saying the service is not available here. */
public class LiveNativeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView label = new TextView(this);
        label.setGravity(Gravity.CENTER);
        label.setText("Talkfun live is not available here");
        setContentView(label);
    }
}
