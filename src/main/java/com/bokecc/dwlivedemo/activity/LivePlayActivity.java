package com.bokecc.dwlivedemo.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.aozhuo.edu.R;

/**
 * CC live room, opened by CCLive.toLive after a successful login. The CC live player is not
 * available here, so the screen says so and offers a way back.
 */
public class LivePlayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cc_play);
        TextView title = findViewById(R.id.cc_play_title);
        TextView message = findViewById(R.id.cc_play_message);
        title.setText("直播");
        message.setText("CC直播服务暂不可用");
        findViewById(R.id.cc_play_back).setOnClickListener(v -> finish());
    }
}
