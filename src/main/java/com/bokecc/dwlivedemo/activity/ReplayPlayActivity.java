package com.bokecc.dwlivedemo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.aozhuo.edu.R;
import com.bokecc.dwlivedemo.CCLive;

/**
 * CC replay of a lesson, opened by CCLive.toBack (request code CCLive.RequestCode) with the extras
 * recordId and lessonId. The CC replay player is not available here, so the screen names the
 * recording and offers a way back; on leaving it answers CCLive.ResultCode with the lessonId.
 */
public class ReplayPlayActivity extends AppCompatActivity {
    private String lessonId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cc_play);
        String recordId = getIntent().getStringExtra("recordId");
        lessonId = getIntent().getStringExtra("lessonId");
        TextView title = findViewById(R.id.cc_play_title);
        TextView message = findViewById(R.id.cc_play_message);
        title.setText("回放");
        message.setText("CC回放服务暂不可用\n回放编号：" + (recordId == null ? "" : recordId));
        findViewById(R.id.cc_play_back).setOnClickListener(v -> finish());
    }

    @Override
    public void finish() {
        Intent data = new Intent();
        data.putExtra("lessonId", lessonId);
        setResult(CCLive.ResultCode, data);
        super.finish();
    }
}
