package com.lenovo.productupload.utils;

import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lenovo.productupload.constants.URLConstants;
import com.lenovo.productupload.jsbridge.BridgeWebView;

public class JSBridgeUtil {

    /** Turns on script and DOM storage; a page that fails to load is remembered and the error page shown. */
    public static BridgeWebView initWebView(final BridgeWebView webView, Activity activity) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new BridgeWebView.BridgeWebViewClient(webView) {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                webView.failUrl = failingUrl;
                view.loadUrl(URLConstants.PAGE_ERROR);
            }
        });
        return webView;
    }
}
