/*
 * Hosts a report web page in a WebView with pull-to-refresh and usage analytics. initView sets up
 * the WebView and its JavaScript bridge, then calls autoRefresh; the refresh listener does the
 * first load and every later load of the same URL. The WebViewClient keeps http(s) links on the
 * page's host inside the view, hands other links to an external app, and ends the refresh
 * animation once a page shows. The resume and pause hooks time each visit and report how long it
 * lasted.
 */
package com.lenovo.smart.retailer.page.main.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.base.BaseFragment;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.page.web.view.CommonWebView;
import com.lenovo.smart.retailer.utils.NetUtils;
import com.lenovo.smart.retailer.utils.PreferencesUtils;
import com.lenovo.smart.retailer.utils.TimeUtils;
import com.lenovo.smart.retailer.webview.JavaScriptInterface;
import com.lenovo.smart.retailer.webview.WebSetting;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class AchievementFragment extends BaseFragment implements CommonWebView {

    /**
     * Set in initView and set to null in onDestroy; filter checks it for null before use.
     */
    private WebView webView;
    private RefreshLayout refreshLayout;

    //记录进入界面的时间 用来统计停留时间
    private long enterTime;

    @Override
    public View initContentView() {
        return View.inflate(getActivity(), R.layout.fragment_achievement, null);
    }

    @Override
    public void initView() {
        webView = find(R.id.wv_main_achievement);

        // The relative page path is joined to the configured web server by Constants.getWebServer,
        // and the result is also the base that isSameHost compares links against.
        String url = Constants.getWebServer(getActivity(), "retail/retailhome/html/report.html");
        WebSetting.getInstance().setWebViewSetting(webView.getSettings());
        // Page scripts reach the bridge under the name retailer, and the bridge is given this
        // fragment as its second argument.
        webView.addJavascriptInterface(new JavaScriptInterface(getActivity(), this), "retailer");

        // Final copy, so the anonymous listener and client below can capture the URL.
        final String furl = url;
        refreshLayout = find(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Each pull logs an analytics event whose single attribute holds the stored
                // username and the current time.
                HashMap<String, String> map = new HashMap<>();
                map.put("登录账号 + 点击时间", PreferencesUtils.getStringValue("username", getActivity()) + " + " + TimeUtils.getCurrentTime());
                MobclickAgent.onEvent(getActivity(), "main_achievement_refresh", map);

                //刷新页面
                webView.loadUrl(furl);
            }
        });
        // initView never calls loadUrl directly: this triggers onRefresh, which does the first
        // page load.
        refreshLayout.autoRefresh();

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true always stops the WebView from loading on its own. Same-host links
                // are loaded here explicitly. Other links go to an external app with the BROWSABLE
                // category, and if no app can handle them the exception is printed and nothing is
                // opened.
                if (isSameHost(url, furl)) {
                    view.loadUrl(url);
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        view.getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                // Stops the spinner as soon as the new page is first drawn; onPageFinished stops
                // it too, so either callback ends the refresh.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                refreshLayout.finishRefresh();
            }
        });


        //忽略长按
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true marks the long press as handled, so the WebView's own long-press
                // handling does not run.
                return true;
            }
        });



    }


    /**
     * True only for an http or https link whose host equals the base's host, ignoring case; the
     * base's scheme is not compared. For example, an https link on the same host as an http base
     * gives true. A tel: URI has no host and gives false, and so does any null argument.
     */
    private static boolean isSameHost(String url, String base) {
        if (url == null || base == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri origin = Uri.parse(base);
        String scheme = target.getScheme();
        String host = target.getHost();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && host != null
                && host.equalsIgnoreCase(origin.getHost());
    }

    @Override
    protected void lazyLoad() {
        // lazyLoad can run after the fragment has left its activity, so it stops there when there
        // is no activity.
        Activity context = getActivity();
        if (context == null) {
            return;
        }
        // refreshLayout is null until initView has run. Offline, the page is not reloaded, so the
        // last loaded content stays.
        if (NetUtils.isConnected(context) && refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    protected void inVisibleLoad() {
        super.inVisibleLoad();
    }

    @Override
    protected void onFragmentPause() {
        super.onFragmentPause();
        // Duration is now minus enterTime. For example, resumed at 1000 ms and paused at 4500 ms,
        // the event carries the username plus "3500ms".
        Map<String, String> mob = new HashMap<>();
        mob.put("登录账号 + 停留时长", PreferencesUtils.getStringValue("username", getActivity()) + " + " + String.valueOf(System.currentTimeMillis() - enterTime) + "ms");
        MobclickAgent.onEvent(getActivity(), "achievement_duration", mob);
    }

    @Override
    protected void onFragmentResume(boolean first, boolean isViewDestroy) {
        // Reset on each resume, so every visible period is timed on its own.
        enterTime = System.currentTimeMillis();
        super.onFragmentResume(first, isViewDestroy);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Posted to the view's queue so loadUrl runs on the UI thread; it calls the page's global
     * search() function, and it does nothing after onDestroy.
     */
    public void filter() {
        if (webView != null) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:search()");
                }
            });
        }
    }

    /**
     * The CommonWebView callbacks from here on do nothing in this fragment, and getCustomContext
     * returns null.
     */
    @Override
    public void reloadUrl(String url, String title) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hindLoading() {

    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void close() {

    }

    @Override
    public void share() {

    }

    @Override
    public Context getCustomContext() {
        return null;
    }

    @Override
    public void setScreenOrientation(int type) {

    }

    @Override
    public void reload() {

    }

    @Override
    public void onStop() {
        super.onStop();
        // On each stop, clears saved form data, the cache including its disk files (true), and the
        // back/forward history.
        webView.clearFormData();
        webView.clearCache(true);
        webView.clearHistory();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the reference makes filter's null check skip any later call.
        webView = null;
    }
}
