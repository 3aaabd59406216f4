/*
 * Shows the card page for the "card_id" passed in the intent's "param" bundle, inside a WebView
 * under a fixed coupons title bar. It installs the same JavaScript bridge and WebViewClient as
 * CommonWebActivity but no chrome client. Most CommonWebView callbacks do nothing here; only close
 * acts, finishing the activity.
 */
package com.lenovo.smart.retailer.page.web;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.base.BaseBarActivity;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.page.web.view.CommonWebView;
import com.lenovo.smart.retailer.webview.JavaScriptInterface;
import com.lenovo.smart.retailer.webview.MyWebViewClient;
import com.lenovo.smart.retailer.webview.WebSetting;
import com.umeng.analytics.MobclickAgent;

/**
 * 带有导航栏的WebView
 */
public class NavigationBarWebActivity extends BaseBarActivity implements CommonWebView {

    private WebView webView;

    @Override
    public void showLoading() {

    }

    @Override
    public void hindLoading() {

    }

    @Override
    protected View layoutView() {
        return View.inflate(this, R.layout.activity_common_web, null);
    }

    @Override
    protected void viewManipulation() {
        super.viewManipulation();
        // Unlike CommonWebActivity, the title bar stays visible with a fixed title, and back
        // always closes the activity instead of walking page history.
        setBTitle(R.string.customer_detail_coupons);
        llBack.setVisibility(View.VISIBLE);

        webView = (WebView) findViewById(R.id.wb_common_function);
        WebSetting.getInstance().setWebViewSetting(webView.getSettings());
        webView.addJavascriptInterface(new JavaScriptInterface(NavigationBarWebActivity.this, this), "retailer");
        webView.setWebViewClient(new MyWebViewClient(this));
    }

    @Override
    protected void loadData() {
        Bundle bundle = getIntent().getBundleExtra("param");
        if (bundle != null) {
            String card_id = bundle.getString("card_id");
            // card_id is appended as it is, so a missing id puts the text "null" into the query.
            String url = Constants.getWebServer(this, "retail/html/card.html") + "&card_id=" + card_id;

            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_main_left:
                // The close is logged as the analytics event "close_navigation_web" before the
                // activity finishes.
                MobclickAgent.onEvent(this, "close_navigation_web");
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public Context getCustomContext() {
        return null;
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void share() {

    }

    /**
     * Titles reported by the page are ignored, so the coupons title set in viewManipulation stays.
     */
    @Override
    public void setTitle(String title) {

    }

    @Override
    public void reloadUrl(String url, String title) {

    }

    @Override
    public void setScreenOrientation(int scrennOrientation) {

    }

    @Override
    public void reload() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page sessions are keyed by the local class name and paired with the calls in
        // onPause.
        MobclickAgent.onPageStart(getLocalClassName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getLocalClassName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Form data, cache and history are wiped before the field is nulled.
        webView.clearFormData();
        webView.clearCache(true);
        webView.clearHistory();
        webView = null;
    }
}
