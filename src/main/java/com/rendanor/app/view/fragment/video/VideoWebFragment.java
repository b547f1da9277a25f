package com.rendanor.app.view.fragment.video;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aozhuo.edu.R;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.rendanor.app.view.fragment.base.BaseFragment;

/**
 * Header player of a lecture stored on a web video site: a WebView that opens the lecture's
 * web video page (YunduoLecture.webVideoDomain) and plays it there. An address without a scheme
 * is opened over http; an empty one shows a hint instead.
 */
public class VideoWebFragment extends BaseFragment {

    private static final String KEY_WEB_VIDEO_DOMAIN = "webVideoDomain";

    WebView webView;

    public static VideoWebFragment newInstance(String webVideoDomain) {
        VideoWebFragment fragment = new VideoWebFragment();
        Bundle args = new Bundle();
        args.putString(KEY_WEB_VIDEO_DOMAIN, webVideoDomain);
        fragment.setArguments(args);
        return fragment;
    }

    /** The page to open, or null when the lecture has no address. */
    static String toPageUrl(String webVideoDomain) {
        if (CheckUtil.isEmpty(webVideoDomain) || webVideoDomain.trim().isEmpty()) {
            return null;
        }
        String url = webVideoDomain.trim();
        if (url.startsWith("//")) {
            return "http:" + url;
        }
        if (!url.contains("://")) {
            return "http://" + url;
        }
        return url;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_video_web);
        webView = mContentView.findViewById(R.id.video_web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Links of the page stay in the header player.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());

        String url = toPageUrl(getArguments() == null ? null : getArguments().getString(KEY_WEB_VIDEO_DOMAIN));
        if (url == null) {
            webView.setVisibility(View.GONE);
            mContentView.findViewById(R.id.video_web_hint).setVisibility(View.VISIBLE);
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void setListener() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
