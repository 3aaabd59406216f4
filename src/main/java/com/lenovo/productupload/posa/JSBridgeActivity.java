/*
 * Hosts a BridgeWebView page in an activity and answers the page's named bridge calls. setWidget
 * builds the presenter, sets up the web view through JSBridgeUtil, loads the presenter-derived
 * start URL (or the error page when canLoad is false), registers a close-system-dialogs receiver
 * and then registers this activity as the handler for three function names. The handler method
 * switches on the function name, so a subclass such as POSAActivity can register more names
 * against the same object and extend the switch. Back navigation walks the web history until the
 * start URL or error page is reached, then finishes.
 */
package com.lenovo.productupload.posa;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lenovo.productupload.R;
import com.lenovo.productupload.common.base.BaseActivity;
import com.lenovo.productupload.constants.URLConstants;
import com.lenovo.productupload.jsbridge.BridgeWebView;
import com.lenovo.productupload.jsbridge.CallBackFunction;
import com.lenovo.productupload.jsbridge.MyBridgeHandler;
import com.lenovo.productupload.jsbridge.MyCallBackFunction;
import com.lenovo.productupload.posa.contract.JSBridgeContract;
import com.lenovo.productupload.posa.presenter.JSBridgePresenter;
import com.lenovo.productupload.utils.CommenUtils;
import com.lenovo.productupload.utils.JSBridgeUtil;
import com.lenovo.productupload.utils.ToastUtil;

public class JSBridgeActivity extends BaseActivity implements JSBridgeContract.View, MyBridgeHandler, MyCallBackFunction {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.webView)
    public BridgeWebView webView;
    @BindView(R.id.tv_left)
    View tvLeft;
    private JSBridgeContract.Presenter presenter;
    private Dialog dialog;
    private HomeKeyEventBroadCastReceiver receiverHome;

    private String firstUrl;


    @Override
    protected int bindLayout() {
        return R.layout.activity_base_jsbridge;
    }

    /**
     * Order matters: the presenter must exist before loadUrl, because the start URL comes from
     * presenter.getLoadURl, and the web view must be set up before handlers are registered on it.
     */
    @Override
    protected void setWidget() {
        //设置顶部标题
        setThemeColor(this, R.color.titleBarBG);
        tvLeft.setVisibility(View.VISIBLE);

        presenter = new JSBridgePresenter(this);
        // The returned view replaces the bound one, so every later call uses whatever JSBridgeUtil
        // hands back.
        webView = JSBridgeUtil.initWebView(webView, this);
        loadUrl(presenter.getLoadURl(getIntentURl()));
        initHomeBroadCastReceiver();
        sendMsg();
        registerHandlers();
        callhandlers();
    }

    /**
     * Records the intended URL in firstUrl even when the error page is shown instead, so a later
     * android_refresh can retry it.
     */
    private void loadUrl(String url) {
        firstUrl = url;
        if (canLoad) {
            webView.loadUrl(url);
        } else {
            webView.loadUrl(URLConstants.PAGE_ERROR);
        }
    }

    /**
     * The platform sends ACTION_CLOSE_SYSTEM_DIALOGS when system dialogs should close, for example
     * on the home key; the receiver then hides the soft keyboard. It is unregistered in onDestroy.
     */
    private void initHomeBroadCastReceiver() {
        receiverHome = new HomeKeyEventBroadCastReceiver();
        IntentFilter homefilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(receiverHome, homefilter);
    }

    private void sendMsg() {

    }

    private void callhandlers() {

    }

    /**
     * All three names route to handler below, which tells them apart by name.
     */
    private void registerHandlers() {
        webView.registerHandler("android_refresh", this);
        webView.registerHandler("android_openkeyboard", this);
        webView.registerHandler("android_noInternet", this);
    }

    @Override
    public void setPresenter(JSBridgeContract.Presenter presenter) {

    }

    @Override
    public String getIntentURl() {
        return getIntent() == null ? "" : getIntent().getStringExtra("extra1");
    }

    /**
     * Strips one trailing slash so URLs compare equal with or without it; for example .../page/
     * becomes .../page.
     */
    public String getCurrentUrl() {
        String url = webView.getUrl();
        if (url.endsWith("/")) {
            url = url.substring(0, webView.getUrl().length() - 1);
        }
        return url;
    }

    @OnClick(R.id.tv_left)
    public void onClick(View view) {
        backAction();
    }

    /**
     * Closes the keyboard first, then finishes when canLoad is false, when the error page is
     * showing, or when the current URL equals the start URL; otherwise it steps back in web
     * history and finishes only when there is no history left.
     */
    private void backAction() {
        closeKeyBoard();
        if (!canLoad || getCurrentUrl().equals(URLConstants.PAGE_ERROR)) {
            finish();
        } else if (presenter.getLoadURl(getIntentURl()).replaceAll("/$", "").equals(getCurrentUrl())) {
            finish();
        } else {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    @Override
    public void finishActivity() {
        dismissLoading();
        finish();
    }

    /**
     * Both buttons dismiss the dialog and restore the screen background through CommenUtils; only
     * the yes button also finishes the activity. The dialog field is assigned after the listeners
     * are attached but before any click can run.
     */
    @Override
    public void showDialog() {
        View dialogView = View.inflate(this, R.layout.login_binddialog, null);
        dialogView.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                CommenUtils.setScreenBgBack(JSBridgeActivity.this);
                finish();
            }
        });
        dialogView.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                CommenUtils.setScreenBgBack(JSBridgeActivity.this);
            }
        });
        dialog = CommenUtils.showDialog(JSBridgeActivity.this, dialogView);
    }

    @Override
    public JSBridgeContract.Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void onCallBack(String functionName, String data) {

    }

    /**
     * android_refresh reloads webView.failUrl when it is set, otherwise firstUrl, and only when
     * canLoad is true, else it shows a network toast. android_noInternet only toasts when canLoad
     * is false. Other names fall through silently, which lets subclasses call this first and then
     * handle their own names. Any exception is caught and printed so it does not escape to the
     * bridge.
     */
    @Override
    public void handler(String functionName, String data, final CallBackFunction function) {
        try {
            switch (functionName) {
                case "android_refresh":
                    if (canLoad) {
                        if (TextUtils.isEmpty(webView.failUrl))
                            webView.loadUrl(firstUrl);
                        else {
                            webView.loadUrl(webView.failUrl);
                        }
                    } else {
                        ToastUtil.showToast("请检查您的网络");
                    }
                    break;
                case "android_openkeyboard":
                    Log.e("webview", "ANDROID_OPENKEYBOARD");
                    openKeyBoard();
                    break;
                case "android_noInternet":
                    if (!canLoad) {
                        ToastUtil.showToast("请检查您的网络");
                    }
                    break;
                default:
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the soft keyboard for the web view with SHOW_FORCED.
     */
    private void openKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(webView, InputMethodManager.SHOW_FORCED);
    }

    @Override
    public void closeKeyBoard() {
        // Hides the keyboard only when the input method reports itself active, using the web
        // view's window token.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(webView.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        // Destroys the web view and unregisters the receiver registered in setWidget; POSAActivity
        // calls this before unregistering its own receiver.
        super.onDestroy();
        if (webView != null)
            webView.destroy();
        unregisterReceiver(receiverHome);
    }

    class HomeKeyEventBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                closeKeyBoard();
            }
        }
    }


}
