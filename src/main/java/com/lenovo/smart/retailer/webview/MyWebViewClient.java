/*
 * Chooses, for each navigation, whether the WebView loads a URL itself or passes it to another
 * app.
 */
package com.lenovo.smart.retailer.webview;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lenovo.smart.retailer.page.web.view.CommonWebView;

/** Keeps http(s) links in the page's WebView and hands other schemes to the system. */
public class MyWebViewClient extends WebViewClient {
    private CommonWebView webView;

    public MyWebViewClient(CommonWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The prefix check is case-sensitive, so an upper-case scheme takes the intent path.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            view.getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns true either way, so the WebView never loads a non-http(s) URL; when no app
        // handles it, the exception is printed and the link does nothing.
        return true;
    }
}
