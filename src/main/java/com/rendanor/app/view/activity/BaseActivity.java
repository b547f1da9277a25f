package com.rendanor.app.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.dravadex.yunduoketang.net.subsciber.IProgressDialog;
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
