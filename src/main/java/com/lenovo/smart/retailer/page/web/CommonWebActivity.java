/*
 * Hosts a WebView page chosen by the "param" bundle of the launching intent, and links it to
 * native UI through a JavaScript object named "retailer". loadData picks the URL and title once.
 * Afterwards the page reports its titles through setTitle(String), which updates isClose and may
 * show a title bar. back() reads isClose, closeAll and medalHome to decide whether to go back in
 * web history, load the medal home page once, or finish. Calls from the page move onto the UI
 * thread before touching views. The title bar starts hidden.
 */
package com.lenovo.smart.retailer.page.web;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.base.BaseBarActivity;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.page.web.view.CommonWebView;
import com.lenovo.smart.retailer.webview.JavaScriptInterface;
import com.lenovo.smart.retailer.webview.MyWebChromeClient;
import com.lenovo.smart.retailer.webview.MyWebViewClient;
import com.lenovo.smart.retailer.webview.WebSetting;
import com.umeng.analytics.MobclickAgent;

public class CommonWebActivity extends BaseBarActivity implements CommonWebView {

    protected WebView webView;
    /**
     * True when the last title the page reported equals the first title, or when there is no
     * history; while true, back() stops navigating inside the page.
     */
    private boolean isClose = false;
    /**
     * Read from the bundle; when true, back() never walks web history.
     */
    private boolean closeAll = false;
    /**
     * The first title given to setTitle(String, String). back() restores it after going back, and
     * enableDisable compares page titles against it.
     */
    private String startTitle = null;
    private String mTitle;
    /**
     * When true and the bundle gave no title, titles reported by the page are shown instead.
     */
    private boolean has_title;
    /**
     * When true, the first back() that cannot walk history loads the medal index page instead of
     * finishing; the flag is then cleared, so this happens only once.
     */
    private boolean medalHome = false;

    @Override
    protected View layoutView() {
        return View.inflate(this, R.layout.activity_common_web, null);
    }

    @Override
    protected void viewManipulation() {
        // Stays hidden until setTitle(String, String) or setScreenOrientation shows it.
        llTitleBar.setVisibility(View.GONE);
        webView = (WebView) findViewById(R.id.wb_common_function);
        WebSetting.getInstance().setWebViewSetting(webView.getSettings());
        // Exposes the bridge to page scripts as window.retailer; this activity is passed in as the
        // CommonWebView that the bridge calls back.
        webView.addJavascriptInterface(new JavaScriptInterface(CommonWebActivity.this, this), "retailer");
        webView.setWebViewClient(new MyWebViewClient(this));
        webView.setWebChromeClient(new MyWebChromeClient(this));
    }

    @Override
    protected void loadData() {
        Bundle bundle = getIntent().getBundleExtra("param");
        if (bundle != null) {
            String productPnId = bundle.getString("productPnId");
            medalHome = bundle.getBoolean("medalHome", false);

            String url;
            // A product id takes precedence over any "url" extra and opens the product detail page
            // for that id.
            if (!TextUtils.isEmpty(productPnId)) {
                url = Constants.getWebServer(this, "retail/retailhome/html/detail.html") + "&productPnId=" + productPnId;
            } else {
                url = bundle.getString("url");
            }

            if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
                url = "http://" + url;
            }
            webView.loadUrl(url);

            // Title settings are read after the load has started; the bundle's title is passed to
            // setTitle here, which also fixes startTitle.
            mTitle = bundle.getString("title");
            String backMark = bundle.getString("back_mark");
            has_title = bundle.getBoolean("has_title");
            closeAll = bundle.getBoolean("closeAll", false);
            setTitle(mTitle, backMark);
        }
    }

    private void setTitle(String title, String backMark) {
        // Only the first call records startTitle, but if that first title is null, a later call
        // can still set it.
        if (startTitle == null) {
            startTitle = title;
        }

        if (!TextUtils.isEmpty(title)) {
            llTitleBar.setVisibility(View.VISIBLE);
            llBack.setVisibility(View.VISIBLE);
            // The back-mark text is shown and made clickable only when one is given.
            if (!TextUtils.isEmpty(backMark)) {
                tvLeftTxt.setText(backMark);
                tvLeftTxt.setOnClickListener(this);
            }
            setBTitle(title);

            // Only the two history pages get the filter icon. Tapping it calls the page's search()
            // script function, posted to the WebView's queue.
            if (title.equals(getResources().getString(R.string.visitors_history)) || title.equals(getResources().getString(R.string.report_history))) {
                ivRight.setImageResource(R.drawable.icon_achievement_filter);
                ivRight.setVisibility(View.VISIBLE);
                ivRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (webView != null) {
                            webView.post(new Runnable() {
                                @Override
                                public void run() {
                                    webView.loadUrl("javascript:search()");
                                }
                            });
                        }
                    }
                });
            }
        } else {
            llTitleBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back area follows the same rules as the hardware back key, while the close id
            // finishes the activity outright.
            case R.id.ll_main_left:
                back();
                break;
            case R.id.tv_main_left_txt_close:
                finish();
                break;
            default:
                break;
        }
    }

    private void back() {
        // Example: closeAll is false and the user follows a link. The page reports a new title
        // that differs from startTitle, so isClose becomes false, and back() returns to the
        // previous page and restores startTitle. Once the page reports startTitle again, isClose
        // becomes true, and the next back() either finishes or, if medalHome is set, loads the
        // medal index.
        if (webView != null && webView.canGoBack() && !isClose && !closeAll) {
            webView.goBack();
            setBTitle(startTitle);
        } else if (medalHome) {
            String url = Constants.getWebServer(this, "retail/retailhome/medal/index.html");
            webView.loadUrl(url);
            medalHome = false;
        } else {
            finish();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hindLoading() {

    }

    @Override
    public Context getCustomContext() {
        return this;
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void share() {

    }

    @Override
    public void setTitle(final String title) {
        // Calls from the page may arrive off the UI thread, so the view work is posted to it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                enableDisable(title);
                // The page's title is shown only when the caller asked for a title bar but gave no
                // title; otherwise the bundle's title stays.
                if (has_title && TextUtils.isEmpty(mTitle)) {
                    setTitle(title, "");
                }
            }
        });
    }

    @Override
    public void reloadUrl(final String url, final String title) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The field is null after onDestroy, so a reload posted after destruction is
                // skipped.
                if (webView != null) {
                    setBTitle(title);
                    webView.loadUrl(url);
                }
            }
        });
    }

    @Override
    public void setScreenOrientation(int scrennOrientation) {
        // The value 1 requests landscape and hides the title bar; any other value requests
        // portrait and shows the bar. The landscape branch checks the requested orientation and
        // the portrait branch checks the current configuration, so each acts only when not already
        // in that orientation.
        if (scrennOrientation == 1 && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//强制为横屏
            llTitleBar.setVisibility(View.GONE);
        } else if (scrennOrientation != 1 && getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制为竖屏
            llTitleBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void reload() {
        if (webView != null) {
            webView.reload();
        }
    }

    private void enableDisable(String title) {
        // isClose is false only when a first title exists, the page's title differs from it and
        // history exists; a page showing the first title again counts as the root page.
        if (startTitle != null && !startTitle.equals(title) && webView != null && webView.canGoBack()) {
            isClose = false;
        } else {
            isClose = true;
        }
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
        // Form data, cache and history are wiped, and the field is nulled so that later posted
        // work finds no WebView.
        webView.clearFormData();
        webView.clearCache(true);
        webView.clearHistory();
        webView = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isBack = true;
        // The back key is always consumed by returning true, whether back() navigates or finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        } else {
            isBack = super.onKeyDown(keyCode, event);
        }
        return isBack;
    }
}
