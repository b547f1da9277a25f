/*
 * Shows either the privacy policy or the user agreement in a WebView, chosen by the int extra
 * under TYPE. Type 2 loads a privacy page URL whose query gets optional company and school ids.
 * Types 1 and 3 request agreement HTML from the user/registerAgreementNew API and render it; type
 * 3 sends a fixed company id unless Common.IS_PRIVATE is set. When the privacy agreement has not
 * been accepted, the screen sets up its own status bar. onDestroy tears down the WebView, and a
 * late API response checks for that before it writes to the page.
 */
package com.rendanor.app.view.activity.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.aozhuo.edu.R;
import com.google.gson.JsonObject;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.rendanor.app.view.activity.BaseActivity;
import com.dravadex.yunduoketang.Common;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.view.widget.CustomToolbar;

public class RegisterProtocolActivity extends BaseActivity {
    /**
     * Intent extra key; a missing extra reads as 1, which shows the user agreement.
     */
    public static final String TYPE = "type";

    /**
     * Set by findViewById in onCreate, not by ButterKnife, because these fields carry no binding
     * annotations.
     */
    CustomToolbar mToolbar;

    WebView mWebview;

    /**
     * Opens this screen with the given type; for example startActivity(ctx, 2) shows the privacy
     * policy.
     */
    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, RegisterProtocolActivity.class);
        intent.putExtra(TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void createComponent() {
        super.createComponent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol_register);
        ButterKnife.bind(this);
        // Values other than 1, 2 or 3 match no branch below, leaving the title and the page unset.
        int type = getIntent().getIntExtra(TYPE, 1);

        mToolbar = findViewById(R.id.toolbar);
        mWebview = findViewById(R.id.webview);

        if (type == 2) {
            mToolbar.setTitle("隐私政策");
            // Query begins platform=1; with IS_PRIVATE, company id 5 and school id 0 it gains only
            // &companyId=5, because non-positive ids are skipped.
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append("https://");
            urlBuilder.append("ketang.example");
            urlBuilder.append("/privacyNew");
            urlBuilder.append("?platform=1");

            if (Common.IS_PRIVATE) {
                if (Common.PRIVATE_COMPANY_ID > 0) {
                    urlBuilder.append("&companyId=").append(Common.PRIVATE_COMPANY_ID);
                }
                if (Common.PRIVATE_SCHOOL_ID > 0) {
                    urlBuilder.append("&schoolId=").append(Common.PRIVATE_SCHOOL_ID);
                }
            }
            String url = urlBuilder.toString();
            mWebview.loadUrl(url);
        } else if (type == 1) {
            showNetRegistAgreement(false);
        } else if (type == 3) {
            // Private builds use the stored or fallback company id, while other builds send the
            // fixed one.
            if (Common.IS_PRIVATE) {
                showNetRegistAgreement(false);
            } else {
                showNetRegistAgreement(true);
            }

        }

    }


    /**
     * companyId is the fixed literal when the flag is true, otherwise the stored id if positive,
     * else the fallback literal; schoolId prefers the private constant, then the stored id, and is
     * left out when both are not positive.
     */
    private void showNetRegistAgreement(boolean isFixedCompanyId) {
        mToolbar.setTitle("用户协议");

        JsonObject object = BasicBean.newSimplifyInstance();
        if(isFixedCompanyId){
            object.addProperty("companyId", 171779);
        } else {
            if (Setting.getInstance()
                    .getCompanyId() > 0) {
                object.addProperty("companyId", Setting.getInstance()
                        .getCompanyId());
            } else {
                object.addProperty("companyId", 98787);
            }
        }

        if (Common.PRIVATE_SCHOOL_ID > 0) {
            object.addProperty("schoolId", Common.PRIVATE_SCHOOL_ID);
        } else if (Setting.getInstance()
                .getSchoolId() > 0) {
            object.addProperty("schoolId", Setting.getInstance()
                    .getSchoolId());
        }
        // NO_CACHE makes every opening fetch the agreement from the server again.
        NetManager.getApiData("user/registerAgreementNew", object, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(RegisterProtocolActivity.this) {
                    @Override
                    protected void onHandleSuccess(Response<String> result) {
                        // The response can arrive after the activity is gone; onDestroy nulls
                        // mWebview, so this check skips the write.
                        if (mWebview != null && !RegisterProtocolActivity.this.isDestroyed()) {
                            // The response body is raw HTML, loaded with empty base and history
                            // URLs.
                            mWebview.loadDataWithBaseURL(
                                    "",
                                    result.body(),
                                    "text/html",
                                    "UTF-8",
                                    ""
                            );
                        }
                    }
                });
    }

    @Override
    protected void initThemeMode() {
        // Once the agreement has been accepted, the shared theme setup applies; otherwise the
        // status bar is handled here.
        if (Setting.getInstance().isAgreePrivacyagreement()) {
            super.initThemeMode();
        } else {
            // On API 21+ the layout extends under a transparent status bar, on 19–20 the
            // translucent flag is set, and below 19 nothing changes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getWindow();
                    View decorView = window.getDecorView();
                    int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                    decorView.setSystemUiVisibility(option);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(Color.TRANSPARENT);
                } else {
                    Window window = getWindow();
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                    window.setAttributes(attributes);
                }
            }
        }

    }


    @Override
    protected void onDestroy() {
        // The page is blanked and the WebView destroyed before super runs; nulling the field stops
        // the success callback from touching it.
        if (mWebview != null) {
            mWebview.loadUrl("");
            mWebview.destroy();
            mWebview = null;
        }
        super.onDestroy();
    }
}
