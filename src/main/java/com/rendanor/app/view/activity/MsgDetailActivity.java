/*
 * Shows one message: its title, its HTML body in a WebView, and its creation date in
 * year-month-day form. The message arrives as an intent extra under KEY_MYMSG, put there by
 * startActivity. onCreate binds the views, reads the extra in initData, and fills the views in
 * initView; that order matters because initView returns early when no message was read. Injection
 * goes through createComponent into the application's component.
 */
package com.rendanor.app.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aozhuo.edu.R;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.DateUtil;
import com.dravadex.yunduoketang.util.DrawableUtils;
import com.dravadex.yunduoketang.xr.MsgDetailBean;

import java.util.Date;

public class MsgDetailActivity extends BaseActivity {

    /**
     * Extra key shared by startActivity, which writes the message, and initData, which reads it
     * back.
     */
    public static final String KEY_MYMSG = "KEY_MYMSG";
    @BindView(R.id.msg_detail_content)
    WebView content;

    @BindView(R.id.msg_detail_time)
    TextView time;

    @BindView(R.id.msg_detail_title)
    TextView title;

    @BindView(org.brtc.R.id.title)
    TextView mTitle;

    @BindView(R.id.toolbar_back)
    Button mBack;

    @OnClick(R.id.toolbar_back)
    void back() {
        finish();
    }

    private MsgDetailBean dataBean;

    /**
     * Launches this screen with the message attached; initData reads it back with
     * getParcelableExtra.
     */
    public static void startActivity(Context context, MsgDetailBean dataBean) {
        Intent intent = new Intent(context, MsgDetailActivity.class);
        intent.putExtra(KEY_MYMSG, dataBean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_detail);
        ButterKnife.bind(this);
        mTitle.setText(R.string.my_msg);
        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        // A missing extra, or one of another type, fails the instanceof check and leaves dataBean
        // null.
        Parcelable parcel = intent.getParcelableExtra(KEY_MYMSG);
        if (parcel instanceof MsgDetailBean) {
            this.dataBean = (MsgDetailBean) parcel;
        }
    }

    private void initView() {
        // Without a message only the toolbar title set in onCreate is shown; the other views keep
        // their layout contents.
        if (dataBean == null) {
            return;
        }

        Drawable leftDrawable = CommonUtil.getDrawable(R.mipmap.fanhui);
        leftDrawable = DrawableUtils.tintDrawable(leftDrawable, ColorStateList.valueOf(CommonUtil.getColor(R.color.navigation_title_color)));
        // setCompoundDrawables uses the drawable's bounds as given, so bounds must be set to its
        // minimum size or the icon draws with no area.
        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
        mBack.setCompoundDrawables(leftDrawable, null, null, null);

        title.setText(dataBean.getTitle());

        // Every link tapped in the body is loaded inside this WebView; returning true tells the
        // WebView the client has handled the URL.
        content.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        try {
            // The body is loaded as UTF-8 HTML; a NullPointerException here is swallowed, so the
            // date below is still shown.
            content.loadDataWithBaseURL("www.baidu.com", dataBean.getContent(), "text/html", "utf-8", null);
        } catch (NullPointerException e) {
            // ignored
        }

        Date date = DateUtil.getDate(dataBean.getCreateTime());
        // The date is shown only when CheckUtil judges the parsed value non-empty; otherwise time
        // keeps its layout text.
        if (CheckUtil.isNotEmpty(date)) {
            time.setText(DateUtil.getString(date, DateUtil.FORMATOR_YMD));
        }
    }

    @Override
    protected void createComponent() {
        super.createComponent();
        ((YunApplation) getApplication()).getAppComponent().inject(this);
    }
}
