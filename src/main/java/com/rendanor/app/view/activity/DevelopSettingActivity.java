package com.rendanor.app.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.aozhuo.edu.R;
import com.dravadex.yunduoketang.net.UrlList;
import com.dravadex.yunduoketang.util.Setting;

/**
 * Developer settings (develop builds; opened by three quick taps in the settings and school login
 * screens): the API root the app talks to. The entered root is stored, so it also applies on the
 * next start, and takes effect at once.
 */
public class DevelopSettingActivity extends BaseActivity {

    private TextView mCurrentRoot;
    private EditText mRootEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_develop_setting);
        mCurrentRoot = findViewById(R.id.develop_current_root);
        mRootEdit = findViewById(R.id.develop_root_edit);
        findViewById(R.id.toolbar_back).setOnClickListener(v -> finish());
        findViewById(R.id.develop_save_btn).setOnClickListener(v -> save());
        mCurrentRoot.setText("当前 API 地址：" + UrlList.ROOT_URL);
        mRootEdit.setText(UrlList.ROOT_URL);
        mRootEdit.setSelection(mRootEdit.getText().length());
    }

    private void save() {
        String url = mRootEdit.getText().toString().trim();
        if (TextUtils.isEmpty(url)) {
            noticeError("请输入 API 地址");
            return;
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            noticeError("API 地址须以 http:// 或 https:// 开头");
            return;
        }
        // Endpoints are appended to the root, so it must end with "/".
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        Setting.getInstance(this).setApiRootUrl(url);
        UrlList.ROOT_URL = url;
        noticeError("已保存：" + url);
        finish();
    }
}
