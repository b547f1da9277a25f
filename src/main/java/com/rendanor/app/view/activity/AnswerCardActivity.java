package com.rendanor.app.view.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aozhuo.edu.R;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.view.adapter.AnswerCardAdapter;
import com.dravadex.yunduoketang.view.bean.AnswerCardBean;

import java.util.ArrayList;

/**
 * The answer card of a paper: one cell per question (AnswerCardAdapter). Mode 0 (answering) marks
 * the answered questions and the current one, mode 1 (results) the right and wrong ones; a tap
 * returns to that question (result 101, KEY_RESULT_TO_TOPIC). Extras: KEY_ANSWER_CARD (the
 * AnswerCardBean as JSON), KEY_MODE, and optionally key_title_name.
 */
public class AnswerCardActivity extends BaseActivity {

    public static final String KEY_ANSWER_CARD = "KEY_ANSWER_CARD";
    public static final String KEY_MODE = "KEY_MODE";
    public static final String KEY_TITLE_NAME = "key_title_name";
    private static final int COLUMNS = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_card);
        findViewById(R.id.answer_card_back).setOnClickListener(v -> finish());
        String title = getIntent().getStringExtra(KEY_TITLE_NAME);
        if (CheckUtil.isNotEmpty(title)) {
            ((TextView) findViewById(R.id.answer_card_title)).setText(title);
        }
        int mode = getIntent().getIntExtra(KEY_MODE, 0);
        AnswerCardBean bean = null;
        String json = getIntent().getStringExtra(KEY_ANSWER_CARD);
        if (CheckUtil.isNotEmpty(json)) {
            bean = JsonUtil.json2Bean(json, AnswerCardBean.class);
        }
        if (bean == null || bean.getMarkerList() == null) {
            bean = new AnswerCardBean(new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), 0);
        }
        RecyclerView grid = findViewById(R.id.answer_card_grid);
        grid.setLayoutManager(new GridLayoutManager(this, COLUMNS));
        grid.setAdapter(new AnswerCardAdapter(this, bean, mode));
    }
}
