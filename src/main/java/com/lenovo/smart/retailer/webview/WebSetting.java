/*
 * Provides a lazily created single instance whose setWebViewSetting applies one fixed
 * configuration to a WebSettings object. It turns on JavaScript and storage, allows file access
 * but not universal access from file URLs, uses compatibility mode for mixed content, enables zoom
 * with the on-screen controls hidden, and turns off remote debugging.
 */
package com.lenovo.smart.retailer.webview;

import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebSetting {

    private static WebSetting settings;

    private WebSetting() {

    }

    public static WebSetting getInstance() {
        if (settings == null) {
            settings = new WebSetting();
        }
        return settings;
    }

    public void setWebViewSetting(WebSettings setting) {
        setting.setJavaScriptEnabled(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setDomStorageEnabled(true);
        setting.setDatabaseEnabled(true);
        setting.setAllowFileAccess(true);
        setting.setGeolocationEnabled(true);
        setting.setCacheMode(WebSettings.LOAD_DEFAULT);
        setting.setLoadWithOverviewMode(true);   //是否使用overview模式加载页面
        setting.setUseWideViewPort(true);      //是否使用WideViewPort(wap页面更适应屏幕)
        // The mixed content mode setting exists only from Lollipop, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE); //https和http状态混合模式
        }
        setting.setAllowUniversalAccessFromFileURLs(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // setWebContentsDebuggingEnabled is static, so it applies to every WebView in the
            // process, not only the one whose settings are passed in.
            WebView.setWebContentsDebuggingEnabled(false);
        }
        setting.setBlockNetworkImage(false); //是否阻塞网络图片
        setting.setSupportZoom(true);
        setting.setBuiltInZoomControls(true);
        setting.setDisplayZoomControls(false);//隐藏原生缩放控件
    }
}
