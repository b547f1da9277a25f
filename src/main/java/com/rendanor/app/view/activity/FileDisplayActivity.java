/*
 * Reads a type code and URL from the starting intent in initView. Web-view types load the URL at
 * once. Downloaded types go through OkGo into the device download folder, and onSuccess stores the
 * file in currentFile and calls toShowFile. toShowFile reads the shared type field again and may
 * switch it from TYPE_PPT_DOC to TYPE_PDF by file extension before picking a viewer. The
 * third-party button works only once currentFile is set, and onDestroy closes the reader, web view
 * and progress dialog.
 */
package com.rendanor.app.view.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aozhuo.edu.R;
import com.blankj.utilcode.util.FileUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.data.DeviceInfoManager;
import com.dravadex.yunduoketang.database.bean.SysConfigService;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.util.BundleUtil;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.DrawableUtils;
import com.dravadex.yunduoketang.util.ToastUtil;
import com.dravadex.yunduoketang.view.dialog.QaProgressDialog;
import com.dravadex.yunduoketang.view.widget.SuperFileView;
import com.dravadex.yunduoketang.view.widget.qbsdk.X5WebView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a course file by type. TYPE_SCORM and TYPE_AUDIO load the URL in the web view. The other
 * handled types download the file first, then open it in the QbSdk file reader or PDFView.
 */
public class FileDisplayActivity extends BaseActivity {
    /**
     * Created in initView and shown or hidden only through loading, so loading must not run before
     * initView.
     */
    private QaProgressDialog mDialog;

    /**
     * Values for the KEY_TYPE extra. A missing extra means TYPE_SCORM. An unlisted value loads
     * nothing.
     */
    public static final int TYPE_SCORM = 1000;
    public static final int TYPE_FLASH = 1002;
    public static final int TYPE_AUDIO = 1003;
    public static final int TYPE_PPT_DOC = 1004;
    public static final int TYPE_PDF = 1005;

    public static String KEY_TYPE = "key_type";
    public static String KEY_URL = "key_url";
    public static String KEY_LECTRUE_ID = "lectureId";

    @BindView(R.id.video_web)
    X5WebView video_web;
    @BindView(R.id.mSuperFileView)
    SuperFileView mSuperFileView;
    @BindView(R.id.toolbar_back)
    Button mBack;
    @BindView(R.id.btn_intent)
    TextView btnIntent;
    @BindView(R.id.pdfView)
    PDFView pdfView;

    @OnClick(R.id.toolbar_back)
    void back() {
        finish();
    }

    /**
     * Set from the intent in initView. The only later change is TYPE_PPT_DOC becoming TYPE_PDF in
     * toShowFile.
     */
    int type = TYPE_SCORM;
    @Inject
    DaoSession mDaoSession;

    public DaoSession getMDaoSession() {
        return mDaoSession;
    }

    @Inject
    NetManager mNetManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filedisplay);
        ButterKnife.bind(this);
        Drawable leftDrawable = DrawableUtils.tintDrawable(CommonUtil.getDrawable(R.mipmap.fanhui),
                ColorStateList.valueOf(CommonUtil.getColor(R.color.navigation_title_color)));
        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
        mBack.setCompoundDrawables(leftDrawable, null, null, null);
        initView();
    }

    /**
     * Empty when the intent has no KEY_URL; getFileNameByNetUrl then returns an empty name.
     */
    String urlPath = "";

    private void initView() {
        mDialog = new QaProgressDialog(mCtx, "加载中");
        // Returning true after loadUrl keeps every followed link inside video_web.
        video_web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        mSuperFileView.setOnGetFilePathListener(new SuperFileView.OnGetFilePathListener() {
            @Override
            public void onGetFilePath(SuperFileView mSuperFileView2) {

            }
        });

        Bundle bundle = getIntent().getExtras();
        type = BundleUtil.getIntFormBundle(bundle, KEY_TYPE, TYPE_SCORM);
        urlPath = BundleUtil.getStringFormBundle(bundle, KEY_URL, "");
        BundleUtil.getLongFormBundle(bundle, KEY_LECTRUE_ID);

        // TYPE_SCORM and TYPE_AUDIO never set currentFile, so for them the third-party button does
        // nothing.
        switch (type) {
            case TYPE_SCORM:
                video_web.setVisibility(View.VISIBLE);
                mSuperFileView.setVisibility(View.GONE);
                video_web.loadUrl(urlPath);
                break;
            case TYPE_FLASH:
                downLoadFromNet(urlPath);
                break;
            case TYPE_AUDIO:
                video_web.setVisibility(View.VISIBLE);
                mSuperFileView.setVisibility(View.GONE);
                video_web.loadUrl(urlPath);
                break;
            // PPT/DOC and PDF share the download path. The viewer is chosen in toShowFile once the
            // file's extension is known.
            case TYPE_PPT_DOC:
            case TYPE_PDF:
                downLoadFromNet(urlPath);
                break;
            default:
                break;
        }
        // Only the first stored config row decides btnIntent: getAllowThirdPartyOpen() of 1 shows
        // it, and any other value hides it.
        SysConfigService sysConfigService = mDaoSession.getSysConfigServiceDao().loadAll().get(0);
        if (sysConfigService.getAllowThirdPartyOpen() == 1) {
            btnIntent.setVisibility(View.VISIBLE);
        } else {
            btnIntent.setVisibility(View.GONE);
        }

        btnIntent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // currentFile stays null until a download succeeds, so clicks before that are
                // ignored.
                if (currentFile == null) {
                    return;
                }
                toIntentFileDisplay(currentFile);
            }
        });
    }

    private void toIntentFileDisplay(File file) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri data;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//安卓版本大于7.0时，加了一个provider
            // getPackageName() is passed as the FileProvider authority, so the provider in the
            // manifest must declare that same authority.
            data = FileProvider.getUriForFile(mCtx, getPackageName(), file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //添加这一句表示对目标应用临时授权该Uri所代表的文件
        } else {
            data = Uri.parse("file://" + file.getAbsolutePath());
        }
        intent.setData(data);
        // resolveActivity is checked first so the chooser opens only when some app can handle
        // ACTION_VIEW for this URI; otherwise a toast is shown.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(Intent.createChooser(intent, "请选择其他应用打开"));
        } else {
            ToastUtil.showStringToast(mCtx, "没有匹配的程序");
        }
    }

    @Override
    protected void createComponent() {
        super.createComponent();
        ((YunApplation) getApplication()).getAppComponent().inject(this);
    }

    @Override
    protected void onDestroy() {
        QbSdk.closeFileReader(this);
        if (video_web != null) {
            video_web.destroy();
        }
        if (CheckUtil.isNotEmpty(mSuperFileView)) {
            mSuperFileView.onStopDisplay();
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        super.onDestroy();
    }

    private void downLoadFromNet(final String netUrl) {
        //1、网络下载、存储路径、
        String fileNameByNetUrl = getFileNameByNetUrl(netUrl);
        String fileDownloadPath = DeviceInfoManager.getInstance(mCtx).getFileDownloadPath();
        File file = new File(fileDownloadPath);
        // mkdirs creates the download folder and any missing parents before FileCallback writes
        // into it.
        if (!file.exists()) {
            file.mkdirs();
        }

        // tag(this) labels the request with this activity, the key OkGo's tag-based cancel looks
        // up.
        OkGo.<File>get(netUrl)//
                .tag(this)//
                .execute(new FileCallback(fileDownloadPath, fileNameByNetUrl) {

                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        loading(true);
                        super.onStart(request);
                    }


                    @Override
                    public void onError(Response<File> response) {
                        // An error only closes the dialog; currentFile keeps its earlier value and
                        // nothing is shown.
                        loading(false);
                        super.onError(response);
                    }

                    @Override
                    public void onSuccess(Response<File> response) {
                        loading(false);
                        // response.body() is the saved File. It is stored before display so the
                        // third-party button can open it from then on.
                        currentFile = response.body();
                        toShowFile(currentFile);
                    }
                });
    }

    File currentFile;

    public void loading(boolean isLoading) {
        if (isLoading) {
            // The dialog is not shown over a finishing activity or shown twice; hiding an already
            // hidden dialog does nothing.
            if (!mDialog.isShowing() && !isFinishing()) {
                mDialog.show();
            }
        } else {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    }

    private void toShowFile(File file) {
        // The download can finish after the activity is destroyed; returning here keeps the views
        // from being touched then.
        if (isDestroyed())
            return;
        // Example: a TYPE_PPT_DOC file named notes.PDF has extension "PDF". isPdf matches it
        // case-insensitively, so it opens in pdfView and not in the QbSdk reader.
        if (type == TYPE_PPT_DOC) {
            String fileType = FileUtils.getFileExtension(file);
            if (isPdf(fileType)) {
                type = TYPE_PDF;
            }
        }
        switch (type) {
            case TYPE_PPT_DOC: {
                // All in-app views are hidden because openFileReader shows the file in its own
                // reader screen.
                video_web.setVisibility(View.GONE);
                pdfView.setVisibility(View.GONE);
                mSuperFileView.setVisibility(View.GONE);

                // These keys are options for QbSdk's reader; menuData carries the app package name
                // as a JSON object.
                Map<String, String> myParam = new HashMap<>();
                myParam.put("style", "1");
                myParam.put("local", "true");

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("pkgName", this.getApplicationContext().getPackageName()); // 用来设置内置浏览器的menu data数据
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                myParam.put("menuData", jsonObject.toString());
                try {
                    if (CheckUtil.isNotEmpty("#f8f8f8")) {
                        myParam.put("topBarBgColor", "#f8f8f8");
                    }
                } catch (Exception e) {
                }

                QbSdk.openFileReader(
                        FileDisplayActivity.this, file.getAbsolutePath(), myParam,
                        new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {
                                // Only the "fileReaderClosed" value, in any letter case, acts;
                                // other values from the reader are ignored.
                                if ("fileReaderClosed".equalsIgnoreCase(s)) {
                                    //在此回调中结束activity，否则关闭阅读器，界面会来到当前界面
                                    finish();
                                }
                            }
                        }
                );
                break;
            }

            case TYPE_PDF: {
                pdfView.setVisibility(View.VISIBLE);
                video_web.setVisibility(View.GONE);
                mSuperFileView.setVisibility(View.GONE);
                // enableSwipe(true) lets the user page through the PDF by swiping.
                pdfView.fromFile(file).enableSwipe(true).load();
                break;
            }
            default:
                break;
        }
    }

    private boolean isPdf(String fileType) {
        return "pdf".equalsIgnoreCase(fileType);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Example: a URL whose path ends in files/notes.pdf with the query ?v=2 loses the query, then
     * keeps the text after the last slash, giving notes.pdf. A URL with no slash comes back whole,
     * since lastIndexOf gives -1 and substring starts at 0.
     */
    private String getFileNameByNetUrl(String netUrl) {
        if (CheckUtil.isEmpty(netUrl)) {
            return "";
        }


        String fileName;//需要拆分
        String tempName = netUrl;
        if (tempName.contains("?")) {
            tempName = tempName.substring(0, netUrl.indexOf("?"));
        }


        fileName = tempName.substring(tempName.lastIndexOf("/") + 1);

        return fileName;
    }
}
