/*
 * Builds a news list screen. createComponent takes the network manager from the application's
 * component. onCreate puts the intent's title, or a fixed fallback, in the toolbar and wires a
 * tinted back arrow that finishes the screen. On a fresh start only, it adds one NewsFragment
 * built with 0 and that same title.
 */
package com.rendanor.app.view.activity;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.aozhuo.edu.R;
import com.rendanor.app.view.fragment.NewsFragment;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.DrawableUtils;

/**
 * News list screen: a toolbar titled from the "homeTabTitle" extra over one NewsFragment with all
 * news (no category filter). The fragment sends its requests through mNetManager.
 */
public class NewsActivity extends BaseActivity {

    public static final String KEY_TITLE = "homeTabTitle";

    public NetManager mNetManager;

    @Override
    protected void createComponent() {
        super.createComponent();
        // The cast requires the application object to be a YunApplation; any other application
        // class throws ClassCastException here.
        mNetManager = ((YunApplation) getApplication()).getAppComponent().getNetManager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        String title = getIntent().getStringExtra(KEY_TITLE);
        // A missing or empty extra falls back to the built-in default title.
        if (CheckUtil.isEmpty(title)) {
            title = "资讯";
        }
        TextView titleView = findViewById(org.brtc.R.id.title);
        titleView.setText(title);
        Button back = findViewById(R.id.toolbar_back);
        Drawable leftDrawable = DrawableUtils.tintDrawable(CommonUtil.getDrawable(R.mipmap.fanhui),
                ColorStateList.valueOf(CommonUtil.getColor(R.color.navigation_title_color)));
        // setCompoundDrawables draws nothing visible for a drawable without bounds, so the arrow
        // is sized to its own minimum size first.
        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
        back.setCompoundDrawables(leftDrawable, null, null, null);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // After a recreation the fragment manager restores the fragment it already holds, so
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_root, NewsFragment.newsInstance(0, title))
                    .commit();
        }
    }
}
