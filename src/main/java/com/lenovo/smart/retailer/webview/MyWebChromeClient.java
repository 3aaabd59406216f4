/*
 * Forwards each page title the WebView reports to the wrapped CommonWebView's setTitle, after the
 * default WebChromeClient handling runs.
 */
package com.lenovo.smart.retailer.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.lenovo.smart.retailer.page.web.view.CommonWebView;

public class MyWebChromeClient extends WebChromeClient {
    private CommonWebView webView;
    public MyWebChromeClient(CommonWebView webView) {
        this.webView = webView;
    }
    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        webView.setTitle(title);
    }
}
