/*
 * Shows one report page in a `WebView`. The address comes from the "url" argument that
 * `WeeklyDetailActivity` sets, and is passed through `Constants.getWebToken` before loading. Links
 * open inside the same view, long presses are consumed, and the view's form data, cache and
 * history are cleared when the fragment stops. The view is destroyed when the fragment is
 * destroyed.
 */
package com.lenovo.smart.retailer.page.weekly.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.base.BaseFragment;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.page.weekly.WeeklyDetailActivity;
import com.lenovo.smart.retailer.page.weekly.bean.WeeklyMsgBean;
import com.lenovo.smart.retailer.webview.WebSetting;

public class WeeklyDetailContentFragment extends BaseFragment {

    private WebView webView;
    private WeeklyMsgBean msgBean;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the hosting activity to be a `WeeklyDetailActivity`. Any other host
        // throws `ClassCastException` on attach.
        msgBean = ((WeeklyDetailActivity)context).getMsgBean();
    }

    @Override
    public View initContentView() {
        return View.inflate(getActivity(), R.layout.fragment_weekly_detail_content, null);
    }

    @Override
    public void initView() {
        webView = find(R.id.wb_weekly_detail_content);
        WebSetting.getInstance().setWebViewSetting(webView.getSettings());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps navigation inside this `WebView`
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {

            }
        });

        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the `WebView`'s default long-press
                // handling does not run.
                return true;
            }
        });

        // An empty or missing address leaves the page blank, and no load is attempted.
        String url = getArguments().getString("url");
        if(!TextUtils.isEmpty(url)) {
            url = Constants.getWebToken(getActivity(),url);
            webView.loadUrl(url);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs on every stop, so coming back to the page shows what is left in the view without
        // its cached data or back history.
        webView.clearFormData();
        webView.clearCache(true);
        webView.clearHistory();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        webView.destroy();
        // Dropping the reference after `destroy` keeps the destroyed view from being used again
        // through this field.
        webView = null;
    }
}
