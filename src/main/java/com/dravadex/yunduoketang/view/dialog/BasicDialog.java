/*
 * Base dialog that opens full screen on a translucent, title-less theme and styles the status and
 * navigation bars with ImmersionBar once the user has accepted the privacy agreement. Subclasses
 * get this styling because the constructor applies it before their own setup runs.
 */
package com.dravadex.yunduoketang.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.gyf.immersionbar.ImmersionBar;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.view.typeEnum.ThemeModeEnum;

public class BasicDialog extends Dialog {

    Activity activity;

    /**
     * The context must be an Activity because it is cast and kept for ImmersionBar; any other
     * Context throws ClassCastException here.
     */
    public BasicDialog(Context context) {
        super(context,android.R.style.Theme_Translucent_NoTitleBar);
        this.activity = (Activity) context;
        this.virtualStatusBar();
    }

    ImmersionBar mImmersionBar;

    public void virtualStatusBar() {
        boolean agreePrivacyagreement = Setting.getInstance().isAgreePrivacyagreement();
        // Without privacy consent the bars are left as they are and mImmersionBar stays null.
        if (!agreePrivacyagreement) {
            return;
        }
        int preorder = CommonUtil.querryMode();
        mImmersionBar = ImmersionBar.with(activity, this);
        ThemeModeEnum themeModeEnum = ThemeModeEnum.getTypeEnumByCode(preorder);
        mImmersionBar.reset().init();
        // Themes whose color name contains "Two" get dark status bar icons and all others get
        // light ones; both cases set the same navigation bar color.
        if (themeModeEnum.getThemeColor().contains("Two")) {
            mImmersionBar.statusBarDarkFont(true)
                    .navigationBarColorInt(CommonUtil.getColor(R.color.navigation_bottom_color))
                    .init();
        } else {
            mImmersionBar.statusBarDarkFont(false)
                    .navigationBarColorInt(CommonUtil.getColor(R.color.navigation_bottom_color))
                    .init();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
