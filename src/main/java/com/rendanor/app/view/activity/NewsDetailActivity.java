/*
 * Loads one article by id and renders it. onCreate sets up the toolbar, binds the title, time and
 * WebView views, then calls loadDetail with the id extra. loadDetail sends the id with the stored
 * token, checks the reply's flag and passes its data object to showNews. showNews fills the views
 * and sets the result. The text helper turns missing or JSON-null fields into empty strings, so no
 * setter or loader receives null.
 */
package com.rendanor.app.view.activity;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.aozhuo.edu.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.DrawableUtils;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;

/**
 * One news article (news/queryNewsDetail): its title, publish time and HTML body. Takes the extras
 * "newsId" (long) and "title" (toolbar title). Returns RESULT_OK once the article was shown, so the
 * list can count the view.
 */
public class NewsDetailActivity extends BaseActivity {

    public static final String KEY_NEWS_ID = "newsId";
    public static final String KEY_TITLE = "title";

    private NetManager mNetManager;
    private TextView mNewsTitle;
    private TextView mNewsTime;
    private WebView mContent;

    @Override
    protected void createComponent() {
        super.createComponent();
        mNetManager = ((YunApplation) getApplication()).getAppComponent().getNetManager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_detail);
        TextView title = findViewById(org.brtc.R.id.title);
        String titleText = getIntent().getStringExtra(KEY_TITLE);
        // A missing or empty title extra shows the fixed default title instead.
        title.setText(CheckUtil.isEmpty(titleText) ? "新闻详情" : titleText);
        Button back = findViewById(R.id.toolbar_back);
        Drawable leftDrawable = DrawableUtils.tintDrawable(CommonUtil.getDrawable(R.mipmap.fanhui),
                ColorStateList.valueOf(CommonUtil.getColor(R.color.navigation_title_color)));
        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
        back.setCompoundDrawables(leftDrawable, null, null, null);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mNewsTitle = findViewById(R.id.msg_detail_title);
        mNewsTime = findViewById(R.id.msg_detail_time);
        mContent = findViewById(R.id.msg_detail_content);
        // A plain WebViewClient keeps links clicked inside the article within this WebView instead
        // of handing them to another app.
        mContent.setWebViewClient(new WebViewClient());
        // A missing id extra arrives as 0 and is still sent; the server's flag then decides what
        // is shown.
        loadDetail(getIntent().getLongExtra(KEY_NEWS_ID, 0));
    }

    private void loadDetail(long newsId) {
        JsonObject params = BasicBean.newInstance(this);
        params.addProperty("token", Setting.getInstance(this).getToken());
        params.addProperty("newsId", newsId);
        mNetManager.getApiDataFirstNet("news/queryNewsDetail", params)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(this) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        // The reply can arrive after the user has left; a finishing activity's
                        // views are not touched.
                        if (isFinishing()) {
                            return;
                        }
                        JsonObject result = JsonUtil.json2Bean(response.body(), new TypeToken<JsonObject>() {
                        });
                        // A body that does not parse, or one without a flag, is reported as the
                        // generic network error.
                        if (result == null || !result.has("flag")) {
                            noticeError(NET_ERROR);
                            return;
                        }
                        // Any flag other than 0 is a server-side failure; its msg is shown, or an
                        // empty text when msg is absent.
                        if (result.get("flag").getAsInt() != 0) {
                            noticeError(text(result, "msg"));
                            return;
                        }
                        JsonElement data = result.get("data");
                        // A success whose data is missing or not an object shows nothing and sets
                        // no result, so the caller gets the default RESULT_CANCELED.
                        if (data != null && data.isJsonObject()) {
                            showNews(data.getAsJsonObject());
                        }
                    }
                });
    }

    private void showNews(JsonObject news) {
        mNewsTitle.setText(text(news, "newsTitle"));
        mNewsTime.setText(text(news, "publishTimeStr"));
        // With a null base URL, relative links and images in the body resolve against about:blank;
        // the body is read as UTF-8 HTML.
        mContent.loadDataWithBaseURL(null, text(news, "newsContent"), "text/html", "utf-8", null);
        setResult(RESULT_OK);
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        // Fields must be JSON primitives; numbers come back as text, so 12 gives "12".
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
