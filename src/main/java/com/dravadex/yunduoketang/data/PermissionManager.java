/*
 * Requests runtime permissions through PermissionUtils and turns the result into an optional
 * callback or a prompt to open the app's settings page. A caller creates an instance with
 * newInstance and sets callBack and/or deniedCallBack; both return this for chaining. It then
 * calls permission, which starts the request. The callback fields are read when the result
 * arrives, not when the request starts. If any permission is permanently denied, a dialog offers
 * the system app details screen instead of calling the denied callback. A missing-permission toast
 * follows every denial.
 */
package com.dravadex.yunduoketang.data;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.PermissionUtils;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.ToastUtil;

import java.util.List;

public class PermissionManager {

    private CallBack mCallBack;
    private DeniedCallBack mDeniedCallBack;
    private Context mContext;

    public static PermissionManager newInstance(Context mContext){
        return new PermissionManager(mContext);
    }

    private PermissionManager(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * The names are handed straight to PermissionUtils. With a null context the call returns at
     * once, so no request is made and neither callback fires.
     */
    public void permission(String...permission) {
        if (mContext == null) {
            return;
        }
        PermissionUtils.permission(permission).callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {

                // With no callBack set, a grant produces no visible effect.
                if (mCallBack != null){
                    mCallBack.onGranted();
                }
            }

            @Override
            public void onDenied(List<String> permanentDenied, List<String> denied) {
                //有永远拒绝的权限
                if (CheckUtil.isNotEmpty(permanentDenied)) {

                    new AlertDialog.Builder(mContext)
                            .setMessage("需要开启相应权限才能使用")
                            .setPositiveButton("设置", (di, i) -> {
                                Intent intent = new Intent();
                                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                // The package URI aims the details screen at this app, where the
                                // user can re-enable the permanently denied permissions that the
                                // dialog cannot request again.
                                Uri uri = Uri.fromParts("package", mContext.getApplicationContext().getPackageName(), null);
                                intent.setData(uri);
                                mContext.startActivity(intent);
                                di.dismiss();
                            })
                            .setNegativeButton("取消", (di, i) -> {
                                di.dismiss();
                            })
                            .create()
                            .show();

                }else {
                 // Reached only when no permission is permanently denied, so deniedCallBack and
                 // the settings dialog never both run for one result.
                 if (mDeniedCallBack != null){
                     mDeniedCallBack.onDenied();
                 }
                }
                // Runs after either branch, so the toast also appears alongside the settings
                // dialog.
                ToastUtil.showStringToast(mContext,"缺少必要的访问授权");
            }
        }).request();
    }

    public PermissionManager callBack(CallBack callBack){
        mCallBack = callBack;
        return this;
    }

    public PermissionManager deniedCallBack(DeniedCallBack callBack){
        mDeniedCallBack = callBack;
        return this;
    }

    public interface CallBack{
        void onGranted();
    }

    public interface DeniedCallBack{
        void onDenied();
    }
}
