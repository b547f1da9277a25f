package com.dravadex.yunduoketang.view.dialog;

import android.app.Dialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.rendanor.app.view.activity.MyInviteCodeActivity;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.util.CheckUtil;

/**
 * Shows the invite rules: a web page, loaded when the dialog is shown, with a button that closes
 * it. The same dialog is reused; a new URL is loaded only when it differs from the one shown.
 */
public class MyInviteContentDialog extends Dialog {

    private final WebView mWebView;
    private String mWebUrl;
    private String mLoadedUrl;

    public MyInviteContentDialog(MyInviteCodeActivity activity) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar);
        setContentView(R.layout.dialog_my_invite_content);
        mWebView = findViewById(R.id.web_invite_rule);
        // Links inside the rule page open in the dialog, not in a browser.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        Button close = findViewById(R.id.bt_invite_rule_close);
        close.setOnClickListener(v -> dismiss());
        setCanceledOnTouchOutside(true);
    }

    public void setWebUrl(String webUrl) {
        this.mWebUrl = webUrl;
    }

    @Override
    public void show() {
        if (CheckUtil.isNotEmpty(mWebUrl) && !mWebUrl.equals(mLoadedUrl)) {
            mLoadedUrl = mWebUrl;
            mWebView.loadUrl(mWebUrl);
        }
        super.show();
    }
}
