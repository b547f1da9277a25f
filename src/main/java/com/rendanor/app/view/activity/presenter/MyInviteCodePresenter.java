/*
 * Drives the invite-code screen. It fetches the user's invite code and the share configuration
 * from the server. Once the configuration arrives, it fills and shows a share popup. Each popup
 * item either saves the rendered invite image to the device gallery or shares it through the
 * social share SDK. The popup and dialog are each built lazily once and then reused, and the image
 * is captured from the ImageView's drawing cache.
 */
package com.rendanor.app.view.activity.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.aozhuo.edu.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.SocializeUtils;
import com.rendanor.app.view.activity.MyInviteCodeActivity;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.data.DeviceInfoManager;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.response.bean.InviteShareConfigBean;
import com.dravadex.yunduoketang.net.response.bean.MyInviteCode;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.util.ToastUtil;
import com.dravadex.yunduoketang.view.bean.ShareInviteCodeBean;
import com.dravadex.yunduoketang.view.dialog.MyInviteContentDialog;
import com.dravadex.yunduoketang.view.popup.SharePopup;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MyInviteCodePresenter extends BasePresenter {
    MyInviteCodeActivity activity;

    SharePopup sharePopup;
    MyInviteContentDialog dialog;
    InviteShareConfigBean inviteShareConfigBean = null;


    public MyInviteCodePresenter(NetManager mNetManager, DaoSession mDaoSession, MyInviteCodeActivity activity) {
        super(mNetManager, mDaoSession, activity);
        this.activity = activity;
        // The item whose icon is the download icon saves the image; every other item shares it to
        // the platform carried by its bean, so the two paths are told apart by icon resource, not
        // by platform.
        getSharePopup().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ShareInviteCodeBean bean = (ShareInviteCodeBean) adapter.getItem(position);

                if (bean.getImgResourceID() == R.mipmap.download_share) {
                    saveImage(MyInviteCodePresenter.this.activity.getImg_invitimage());//本地分享保存
                } else {
                    shareImageLocal(bean, MyInviteCodePresenter.this.activity.getImg_invitimage());
                }
            }
        });

    }

    /**
     * A single dialog is reused, and its URL is replaced on each show.
     */
    public void showMyInviteContentDialog(String webUrl) {
        dialog = getMyInviteContentDialog();
        dialog.setWebUrl(webUrl);
        dialog.show();
    }

    private MyInviteContentDialog getMyInviteContentDialog() {
        if (CheckUtil.isEmpty(dialog)) {
            dialog = new MyInviteContentDialog(activity);
        }
        return dialog;
    }

    private SharePopup getSharePopup() {
        if (CheckUtil.isEmpty(sharePopup)) {
            sharePopup = new SharePopup(activity);
        }
        return sharePopup;
    }

    /**
     * 保存图片
     */
    private void saveImage(ImageView img_invitimage) {
        String fileName = System.currentTimeMillis() + ".png";
        // The drawing cache must be on for getDrawingCache to return the rendered image; turning
        // it off afterwards also releases that cached bitmap.
        img_invitimage.setDrawingCacheEnabled(true);
        Bitmap bitmap = img_invitimage.getDrawingCache();
        // Without a captured bitmap, a toast says there is no invite code yet.
        if (CheckUtil.isNotEmpty(bitmap)) {
            saveImageToGallery(activity, bitmap);

        } else {
            ToastUtil.showStringToast(activity, "暂无邀请码");
        }
        img_invitimage.setDrawingCacheEnabled(false);
    }

    /**
     * 保存Gallery文件夹
     */
    public void saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        File appDir = new File(DeviceInfoManager.getInstance(activity).getStorageDirectory(), Environment.DIRECTORY_DCIM);
        // Creates the DCIM folder under the device storage directory when needed; mkdir makes only
        // that last folder.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        // Write errors are logged and end the save before the media-store insert, the scan
        // broadcast and the success toast.
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Written as JPEG at the highest quality setting, 100.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtil.showStringToast(activity, "保存失败");
            return;
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showStringToast(activity, "保存失败");
            return;
        }

        // 其次把文件插入到系统图库
        try {
            // This insert is a separate step from the file write: a failure here is only logged,
            // and the scan broadcast and success toast still follow.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // Asking the media scanner to scan the file's URI lets the gallery find the newly written
        // file.
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
        ToastUtil.showStringToast(activity, "保存成功");
    }

    /**
     * 弹窗分享
     *
     * @param bean
     * @param img_invitimage
     */
    public void shareImageLocal(ShareInviteCodeBean bean, ImageView img_invitimage) {

        String fileName = System.currentTimeMillis() + ".png";
        img_invitimage.setDrawingCacheEnabled(true);
        Bitmap bitmap = img_invitimage.getDrawingCache();
        // Sharing stops with a toast when no bitmap could be captured.
        if (CheckUtil.isEmpty(bitmap)) {
            ToastUtil.showStringToast(activity, "暂不支持分享");
            return;
        }
        // The same bitmap serves as both the shared image and its thumbnail.
        UMImage imageLocal = new UMImage(activity, bitmap);
        UMImage thumb = new UMImage(activity, bitmap);
        imageLocal.setThumb(thumb);
        // The target platform comes from the chosen item, and results are reported to
        // shareListener.
        new ShareAction(activity)
                .withMedia(imageLocal)
                .setPlatform(bean.getShare_media().mPlatform)//传入平台
                .setCallback(shareListener)//回调监听器
                .share();
    }

    /**
     * Closes the screen's progress dialog on success, error and cancel; onStart does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.showStringToast(activity, "成功了");
            //分享成功时响应
            SocializeUtils.safeCloseDialog(activity.getIProgressDialog());
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            //分享失败时回调，t是错误信息
            SocializeUtils.safeCloseDialog(activity.getIProgressDialog());
            // The failure toast appends the throwable's message.
            ToastUtil.showStringToast(activity, "失败" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            //分享取消时回调
            SocializeUtils.safeCloseDialog(activity.getIProgressDialog());

        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };


    /**
     * Builds five share items in a fixed order, the last being the save item, whose MORE platform
     * is never used for sharing because the click listener routes it by its icon.
     */
    private void showPopupWindow() {
        List<ShareInviteCodeBean> listData = new ArrayList<>();


        listData.add(new ShareInviteCodeBean("微信", R.mipmap.weixin_share, SHARE_MEDIA.WEIXIN.toSnsPlatform()));
        listData.add(new ShareInviteCodeBean("朋友圈", R.mipmap.wechatmoment_share, SHARE_MEDIA.WEIXIN_CIRCLE.toSnsPlatform()));
        listData.add(new ShareInviteCodeBean("QQ", R.mipmap.qq_share, SHARE_MEDIA.QQ.toSnsPlatform()));
        listData.add(new ShareInviteCodeBean("QQ空间", R.mipmap.qq_kongjian_share, SHARE_MEDIA.QZONE.toSnsPlatform()));
        String packageName = YunApplation.getYunApplation().getPackageName();
        // Platform keys and file-provider authorities are set each time before the popup is shown;
        // the authority is the app's package name plus ".fileprovider".
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setWXFileProvider(packageName + ".fileprovider");
        PlatformConfig.setQQFileProvider(packageName + ".fileprovider");
        Tencent.setIsPermissionGranted(true);
        listData.add(new ShareInviteCodeBean("保存", R.mipmap.download_share, SHARE_MEDIA.MORE.toSnsPlatform()));


        getSharePopup().showPopupWindowWithData(listData);

    }


    /**
     * 邀请码请求
     */
    public void myInviteCode() {
        // Request body built from the base fields plus the stored token and user id.
        JsonObject object = BasicBean.newInstance(activity);
        object.addProperty("token", Setting.getInstance(activity).getToken());
        object.addProperty("userId", Setting.getInstance(activity).getUserId());

        mNetManager.getApiDataFirstNet("invite/my/code", object)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(activity) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {

                        YunduoApiResult<MyInviteCode> myInviteCodeYunduoApiResult = JsonUtil.json2Bean(response.body(), new TypeToken<YunduoApiResult<MyInviteCode>>() {
                        });
                        // A flag of 0 passes the code to the screen to display; otherwise the
                        // server's message is shown as an error.
                        if (myInviteCodeYunduoApiResult.getFlag() == 0) {
                            MyInviteCode myInviteCode = myInviteCodeYunduoApiResult.getData();
                            activity.fillData(myInviteCode);//填充数据

                        } else {
                            activity.noticeError(myInviteCodeYunduoApiResult.getMsg());
                        }
                    }
                });
    }

    /**
     * 邀请分享后台配置
     */
    public void getInviteShareConfig() {
        JsonObject object = BasicBean.newInstance(activity);
        object.addProperty("token", Setting.getInstance(activity).getToken());
        object.addProperty("userId", Setting.getInstance(activity).getUserId());
        mNetManager.getApiDataFirstNet("invite/share/config", object)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(activity) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        YunduoApiResult<InviteShareConfigBean> inviteShareConfigData =
                                JsonUtil.json2Bean(response.body(), new TypeToken<YunduoApiResult<InviteShareConfigBean>>() {
                                }
                                );
                        if (inviteShareConfigData.getFlag() == 0) {
                            // The configuration is kept on the presenter before the share popup is
                            // built and shown.
                            inviteShareConfigBean = inviteShareConfigData.getData();
                            showPopupWindow();
                        } else {
                            // A failed configuration request shows the server's message, and no
                            // popup is shown.
                            activity.noticeError(inviteShareConfigData.getMsg());
                        }
                    }
                });
    }

}
