// Stand-in for the Tencent X5 (TBS) web engine (not available here): written from the app's calls.
package com.tencent.smtt.sdk;

/**
 * The settings of an X5 WebView, handed on to the settings of the platform android.webkit.WebView
 * it is built on.
 */
public class WebSettings extends android.webkit.WebSettings {
    /**
     * Each override below hands its value straight to this platform settings object and reads it
     * back from there, so every setting takes effect as the system WebView applies it; the X5 SDK
     * instead sends settings to its own engine when that engine is loaded.
     */
    private final android.webkit.WebSettings real;

    /**
     * WebView.getSettings builds this wrapper once, around the platform settings of the same view;
     * a null argument would make each forwarded call throw a NullPointerException.
     */
    WebSettings(android.webkit.WebSettings real) {
        this.real = real;
    }

    /** The application cache is gone from the platform web view; the call is accepted and ignored. */
    @Override
    public void setAppCacheEnabled(boolean enabled) {
    }

    @Override public void setNavDump(boolean value) { real.setNavDump(value); }
    @Override public boolean getNavDump() { return real.getNavDump(); }
    @Override public void setSupportZoom(boolean value) { real.setSupportZoom(value); }
    @Override public boolean supportZoom() { return real.supportZoom(); }
    @Override public void setMediaPlaybackRequiresUserGesture(boolean value) { real.setMediaPlaybackRequiresUserGesture(value); }
    @Override public boolean getMediaPlaybackRequiresUserGesture() { return real.getMediaPlaybackRequiresUserGesture(); }
    @Override public void setBuiltInZoomControls(boolean value) { real.setBuiltInZoomControls(value); }
    @Override public boolean getBuiltInZoomControls() { return real.getBuiltInZoomControls(); }
    @Override public void setDisplayZoomControls(boolean value) { real.setDisplayZoomControls(value); }
    @Override public boolean getDisplayZoomControls() { return real.getDisplayZoomControls(); }
    @Override public void setAllowFileAccess(boolean value) { real.setAllowFileAccess(value); }
    @Override public boolean getAllowFileAccess() { return real.getAllowFileAccess(); }
    @Override public void setAllowContentAccess(boolean value) { real.setAllowContentAccess(value); }
    @Override public boolean getAllowContentAccess() { return real.getAllowContentAccess(); }
    @Override public void setLoadWithOverviewMode(boolean value) { real.setLoadWithOverviewMode(value); }
    @Override public boolean getLoadWithOverviewMode() { return real.getLoadWithOverviewMode(); }
    @Override public void setEnableSmoothTransition(boolean value) { real.setEnableSmoothTransition(value); }
    @Override public boolean enableSmoothTransition() { return real.enableSmoothTransition(); }
    @Override public void setUseWebViewBackgroundForOverscrollBackground(boolean value) { real.setUseWebViewBackgroundForOverscrollBackground(value); }
    @Override public boolean getUseWebViewBackgroundForOverscrollBackground() { return real.getUseWebViewBackgroundForOverscrollBackground(); }
    @Override public void setSaveFormData(boolean value) { real.setSaveFormData(value); }
    @Override public boolean getSaveFormData() { return real.getSaveFormData(); }
    @Override public void setSavePassword(boolean value) { real.setSavePassword(value); }
    @Override public boolean getSavePassword() { return real.getSavePassword(); }
    @Override public void setTextZoom(int value) { real.setTextZoom(value); }
    @Override public int getTextZoom() { return real.getTextZoom(); }
    @Override public void setAcceptThirdPartyCookies(boolean value) { real.setAcceptThirdPartyCookies(value); }
    @Override public boolean getAcceptThirdPartyCookies() { return real.getAcceptThirdPartyCookies(); }
    /**
     * ZoomDensity, and LayoutAlgorithm, PluginState and RenderPriority further down, resolve to
     * the platform WebSettings enums inherited from the superclass, whereas the X5 SDK declares
     * its own nested enums under these names.
     */
    @Override public void setDefaultZoom(ZoomDensity value) { real.setDefaultZoom(value); }
    @Override public ZoomDensity getDefaultZoom() { return real.getDefaultZoom(); }
    @Override public void setLightTouchEnabled(boolean value) { real.setLightTouchEnabled(value); }
    @Override public boolean getLightTouchEnabled() { return real.getLightTouchEnabled(); }
    @Override public void setUserAgent(int value) { real.setUserAgent(value); }
    @Override public int getUserAgent() { return real.getUserAgent(); }
    @Override public void setUseWideViewPort(boolean value) { real.setUseWideViewPort(value); }
    @Override public boolean getUseWideViewPort() { return real.getUseWideViewPort(); }
    @Override public void setSupportMultipleWindows(boolean value) { real.setSupportMultipleWindows(value); }
    @Override public boolean supportMultipleWindows() { return real.supportMultipleWindows(); }
    @Override public void setLayoutAlgorithm(LayoutAlgorithm value) { real.setLayoutAlgorithm(value); }
    @Override public LayoutAlgorithm getLayoutAlgorithm() { return real.getLayoutAlgorithm(); }
    @Override public void setStandardFontFamily(String value) { real.setStandardFontFamily(value); }
    @Override public String getStandardFontFamily() { return real.getStandardFontFamily(); }
    @Override public void setFixedFontFamily(String value) { real.setFixedFontFamily(value); }
    @Override public String getFixedFontFamily() { return real.getFixedFontFamily(); }
    @Override public void setSansSerifFontFamily(String value) { real.setSansSerifFontFamily(value); }
    @Override public String getSansSerifFontFamily() { return real.getSansSerifFontFamily(); }
    @Override public void setSerifFontFamily(String value) { real.setSerifFontFamily(value); }
    @Override public String getSerifFontFamily() { return real.getSerifFontFamily(); }
    @Override public void setCursiveFontFamily(String value) { real.setCursiveFontFamily(value); }
    @Override public String getCursiveFontFamily() { return real.getCursiveFontFamily(); }
    @Override public void setFantasyFontFamily(String value) { real.setFantasyFontFamily(value); }
    @Override public String getFantasyFontFamily() { return real.getFantasyFontFamily(); }
    @Override public void setMinimumFontSize(int value) { real.setMinimumFontSize(value); }
    @Override public int getMinimumFontSize() { return real.getMinimumFontSize(); }
    @Override public void setMinimumLogicalFontSize(int value) { real.setMinimumLogicalFontSize(value); }
    @Override public int getMinimumLogicalFontSize() { return real.getMinimumLogicalFontSize(); }
    @Override public void setDefaultFontSize(int value) { real.setDefaultFontSize(value); }
    @Override public int getDefaultFontSize() { return real.getDefaultFontSize(); }
    @Override public void setDefaultFixedFontSize(int value) { real.setDefaultFixedFontSize(value); }
    @Override public int getDefaultFixedFontSize() { return real.getDefaultFixedFontSize(); }
    @Override public void setLoadsImagesAutomatically(boolean value) { real.setLoadsImagesAutomatically(value); }
    @Override public boolean getLoadsImagesAutomatically() { return real.getLoadsImagesAutomatically(); }
    @Override public void setBlockNetworkImage(boolean value) { real.setBlockNetworkImage(value); }
    @Override public boolean getBlockNetworkImage() { return real.getBlockNetworkImage(); }
    @Override public void setBlockNetworkLoads(boolean value) { real.setBlockNetworkLoads(value); }
    @Override public boolean getBlockNetworkLoads() { return real.getBlockNetworkLoads(); }
    @Override public void setJavaScriptEnabled(boolean value) { real.setJavaScriptEnabled(value); }
    @Override public void setAllowUniversalAccessFromFileURLs(boolean value) { real.setAllowUniversalAccessFromFileURLs(value); }
    @Override public void setAllowFileAccessFromFileURLs(boolean value) { real.setAllowFileAccessFromFileURLs(value); }
    @Override public void setPluginsEnabled(boolean value) { real.setPluginsEnabled(value); }
    @Override public void setPluginState(PluginState value) { real.setPluginState(value); }
    @Override public void setDatabasePath(String value) { real.setDatabasePath(value); }
    @Override public void setGeolocationDatabasePath(String value) { real.setGeolocationDatabasePath(value); }
    @Override public void setDatabaseEnabled(boolean value) { real.setDatabaseEnabled(value); }
    @Override public void setDomStorageEnabled(boolean value) { real.setDomStorageEnabled(value); }
    @Override public boolean getDomStorageEnabled() { return real.getDomStorageEnabled(); }
    @Override public String getDatabasePath() { return real.getDatabasePath(); }
    @Override public boolean getDatabaseEnabled() { return real.getDatabaseEnabled(); }
    @Override public void setGeolocationEnabled(boolean value) { real.setGeolocationEnabled(value); }
    @Override public boolean getJavaScriptEnabled() { return real.getJavaScriptEnabled(); }
    @Override public boolean getAllowUniversalAccessFromFileURLs() { return real.getAllowUniversalAccessFromFileURLs(); }
    @Override public boolean getAllowFileAccessFromFileURLs() { return real.getAllowFileAccessFromFileURLs(); }
    @Override public boolean getPluginsEnabled() { return real.getPluginsEnabled(); }
    @Override public PluginState getPluginState() { return real.getPluginState(); }
    @Override public void setJavaScriptCanOpenWindowsAutomatically(boolean value) { real.setJavaScriptCanOpenWindowsAutomatically(value); }
    @Override public boolean getJavaScriptCanOpenWindowsAutomatically() { return real.getJavaScriptCanOpenWindowsAutomatically(); }
    @Override public void setDefaultTextEncodingName(String value) { real.setDefaultTextEncodingName(value); }
    @Override public String getDefaultTextEncodingName() { return real.getDefaultTextEncodingName(); }
    @Override public void setUserAgentString(String value) { real.setUserAgentString(value); }
    @Override public String getUserAgentString() { return real.getUserAgentString(); }
    @Override public void setNeedInitialFocus(boolean value) { real.setNeedInitialFocus(value); }
    @Override public void setRenderPriority(RenderPriority value) { real.setRenderPriority(value); }
    @Override public void setCacheMode(int value) { real.setCacheMode(value); }
    @Override public int getCacheMode() { return real.getCacheMode(); }
    @Override public void setMixedContentMode(int value) { real.setMixedContentMode(value); }
    @Override public int getMixedContentMode() { return real.getMixedContentMode(); }
    @Override public void setVideoOverlayForEmbeddedEncryptedVideoEnabled(boolean value) { real.setVideoOverlayForEmbeddedEncryptedVideoEnabled(value); }
    @Override public boolean getVideoOverlayForEmbeddedEncryptedVideoEnabled() { return real.getVideoOverlayForEmbeddedEncryptedVideoEnabled(); }
    @Override public void setOffscreenPreRaster(boolean value) { real.setOffscreenPreRaster(value); }
    @Override public boolean getOffscreenPreRaster() { return real.getOffscreenPreRaster(); }
    @Override public void setSafeBrowsingEnabled(boolean value) { real.setSafeBrowsingEnabled(value); }
    @Override public boolean getSafeBrowsingEnabled() { return real.getSafeBrowsingEnabled(); }
    @Override public void setDisabledActionModeMenuItems(int value) { real.setDisabledActionModeMenuItems(value); }
    @Override public int getDisabledActionModeMenuItems() { return real.getDisabledActionModeMenuItems(); }
}
