package com.rendanor.app.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.aozhuo.edu.R;
import com.dravadex.yunduoketang.net.subsciber.IProgressDialog;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.DrawableUtils;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.util.ToastUtil;
import com.dravadex.yunduoketang.view.dialog.ProgressDialog;
import com.gyf.immersionbar.ImmersionBar;

/**
 * Base of the app's screens: sets up the status bar, lets the screen inject its dependencies
 * (createComponent), and hosts the progress dialog and error messages that requests report to.
 */
public abstract class BaseActivity extends AppCompatActivity implements IProgressDialog {

    protected Context mCtx;
    protected ImmersionBar mImmersionBar;
    private Dialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCtx = this;
        mImmersionBar = ImmersionBar.with(this);
        initThemeMode();
        createComponent();
    }

    /** Screens that take injected fields override this and inject themselves here. */
    protected void createComponent() {
    }

    protected void initThemeMode() {
        initBaseThemeMode();
    }

    /** A light status bar with dark icons, matching the white title bars. */
    protected void initBaseThemeMode() {
        mImmersionBar.reset().statusBarColorInt(0xFFFFFFFF).statusBarDarkFont(true, 0.2f).init();
    }

    /**
     * Applies the school's theme, a style named after its theme colour (for example "themeBlue");
     * an unknown name keeps the app's theme. Call it before setContentView.
     */
    protected void initTheme(String themeColor) {
        int style = getResources().getIdentifier(themeColor, "style", getPackageName());
        if (style != 0) {
            setTheme(style);
        }
    }

    /**
     * Sets up the layout's title bar: a back arrow tinted like the title that closes the screen,
     * and the title when one is given.
     */
    protected TextView initTitleBar(CharSequence title) {
        Button back = findViewById(R.id.toolbar_back);
        Drawable arrow = DrawableUtils.tintDrawable(CommonUtil.getDrawable(R.mipmap.fanhui), ColorStateList.valueOf(CommonUtil.getColor(R.color.navigation_title_color)));
        arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
        back.setCompoundDrawables(arrow, null, null, null);
        back.setOnClickListener(v -> finish());
        TextView titleView = findViewById(R.id.title);
        if (title != null) {
            titleView.setText(title);
        }
        return titleView;
    }

    public Context getContext() {
        return this;
    }

    protected boolean isLogin() {
        return !Setting.getInstance(this).isUnValidUser();
    }

    @Override
    public Dialog getIProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        return mProgressDialog;
    }

    @Override
    public void noticeError(String msg) {
        ToastUtil.showStringToast(this, msg);
    }

    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            hideKeyboard(view);
        }
    }

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }
}
