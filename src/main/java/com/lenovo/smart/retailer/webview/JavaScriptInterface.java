/*
 * Exposes @JavascriptInterface methods that a page can call to close its host view, show a toast,
 * read stored login values, share, reload, rotate the screen, report an expired login, refresh the
 * token, save an image, or set the title. Each method acts on the Activity and, when the
 * two-argument constructor was used, on the CommonWebView passed in. Methods that need the view do
 * nothing when it is null. toast, share, setScreenOrientation and refreshAuthKey post their UI
 * work to runOnUiThread, while back, reloadUrl and showTitle call the view directly.
 */
package com.lenovo.smart.retailer.webview;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.lenovo.login.bean.LoginBean;
import com.lenovo.login.utils.LoginUtils;
import com.lenovo.smart.retailer.base.BaseActivity;
import com.lenovo.smart.retailer.network.interceptor.TokenInterceptor;
import com.lenovo.smart.retailer.page.web.view.CommonWebView;
import com.lenovo.smart.retailer.share.ShareBean;
import com.lenovo.smart.retailer.share.ShareDialogUtil;
import com.lenovo.smart.retailer.utils.GsonUtils;
import com.lenovo.smart.retailer.utils.ImageSaveUtils;
import com.lenovo.smart.retailer.utils.PreferencesUtils;
import com.lenovo.smart.retailer.utils.TimeUtils;
import com.lenovo.smart.retailer.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class JavaScriptInterface {
    private Activity mActivity;
    private CommonWebView commonWebView;
    /**
     * With this constructor commonWebView stays null, so the view-dependent methods return without
     * effect and share passes a null view to the dialog.
     */
    public JavaScriptInterface(Activity mActivity) {
        this.mActivity = mActivity;
    }
    public JavaScriptInterface(Activity mActivity, CommonWebView commonWebView) {
        this.mActivity = mActivity;
        this.commonWebView = commonWebView;
    }
    //关闭当前页面
    @JavascriptInterface
    public void back(){
        if (commonWebView != null) {
            commonWebView.close();
        }
    }
    //显示toast
    @JavascriptInterface
    public void toast(final String content) {
        // JS calls arrive on the bridge thread; UI work goes to the main thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.getInstance().showShort(mActivity,content);
            }
        });
    }
    //获取本地参数
    @JavascriptInterface
    public String getParams(String fromTag) {
        // Only the four listed tags return data; any other tag, including one with different
        // letter case such as "UserId", falls to default and yields the empty string. A null
        // fromTag throws, because a switch on a String calls hashCode.
        String data = "";
        switch (fromTag) {
            case "userId":
            case "mytoken":
            case "username":
                // The tag doubles as the preferences key, so "mytoken" returns whatever is stored
                // under that key name.
                data = PreferencesUtils.getStringValue(fromTag, mActivity);
                break;
            case "userInfo":
                LoginBean loginBean = LoginUtils.getLoginBean(mActivity);
                // The whole login bean is returned to the page as JSON text.
                data = GsonUtils.toJson(loginBean);
                break;
            default:
                break;
        }
        return data;
    }
    //分享
    @JavascriptInterface
    public void share(String data) {
        // The analytics event is recorded before the payload is parsed, so it fires even when data
        // yields no ShareBean. The account-and-time entry is added only when a login bean exists.
        LoginBean userBean = LoginUtils.getLoginBean(mActivity);
        HashMap<String, String> map = new HashMap<>();
        if (userBean != null) {
            map.put("登录账号 + 点击时间", userBean.getUserName() + " + " + TimeUtils.getCurrentTime());
        }
        MobclickAgent.onEvent(mActivity, "share",map);
        final ShareBean bean = GsonUtils.getBean(data, ShareBean.class);
        // A null bean skips the dialog; otherwise the dialog is opened on the UI thread with the
        // bean's four fields.
        if (bean != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ShareDialogUtil.getInstance().shareDialog(mActivity, bean.getTitle(), bean.getContent(), bean.getUrl(), bean.getImageUrl(),commonWebView);
                }
            });
        }
    }
    //刷新h5页面
    @JavascriptInterface
    public void reloadUrl(String url,String callBackFunction) {
        if (commonWebView != null) {
            // An empty or null url is ignored; callBackFunction is passed through unchecked.
            if(!TextUtils.isEmpty(url)) {
                commonWebView.reloadUrl(url,callBackFunction);
            }
        }
    }
    //屏幕旋转
    @JavascriptInterface
    public void setScreenOrientation(final int flag) {
        if (commonWebView != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    commonWebView.setScreenOrientation(flag);
                }
            });
        }
    }
    //登录失效时发送广播
    @JavascriptInterface
    public void loginInvalid() {
        if (mActivity != null) {
            Intent intent = new Intent();
            // The broadcast carries only the action, so receivers registered for
            // BaseActivity.ACTION_LOGIN_INVALID decide what happens next.
            intent.setAction(BaseActivity.ACTION_LOGIN_INVALID);
            mActivity.sendBroadcast(intent);
        }
    }
    //刷新token并重新加载h5
    @JavascriptInterface
    public void refreshAuthKey() {
        if (mActivity != null && commonWebView != null) {
            TokenInterceptor tokenInterceptor = new TokenInterceptor(mActivity);
            // The token request is made first, on the calling bridge thread; only after it returns
            // is the page reload posted to the UI thread.
            tokenInterceptor.getNewToken();
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    commonWebView.reload();
                }
            });
        }
    }
    //图片下载
    @JavascriptInterface
    public void getImageDownload(String url) {
        if (mActivity != null && url != null) {
            // The match uses a trimmed, lower-cased copy, so "A.JPG " passes, but the trimmed
            // original-case url is what gets saved. Only these five endings pass, so "a.png?x=1"
            // is skipped.
            String mUrl = url.trim().toLowerCase();
            if (mUrl.endsWith(".jpg") || mUrl.endsWith(".png") || mUrl.endsWith(".gif")
                    || mUrl.endsWith(".jpeg") || mUrl.endsWith(".bmp")) {
                ImageSaveUtils.saveImageToGallery(mActivity, url.trim());
            }
        }
    }
    //改变标题的显示
    @JavascriptInterface
    public void showTitle(String title) {
        if (mActivity != null && commonWebView != null) {
            commonWebView.setTitle(title);
        }
    }
}
