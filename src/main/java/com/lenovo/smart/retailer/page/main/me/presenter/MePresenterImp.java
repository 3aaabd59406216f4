/*
 * Implements the profile presenter on top of the shared OkHttpRequest singleton. Each fetch reads
 * the saved LoginBean or preference values, sends a request, and on a response whose code is "200"
 * parses the data string and passes the result to a view callback. Which view gets results depends
 * on the constructor used, and each method reads only one view field. loginOut, uploadUserHeader
 * and saveUserInfo use settingView. The QR code, integral and vitality fetches use meView, and
 * getUserInfo uses meView or else loginView, so callers must build the instance with the view that
 * the method they call relies on. downloadQRCode uses only its own Context argument.
 */
package com.lenovo.smart.retailer.page.main.me.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.util.Log;
import com.lenovo.login.bean.LoginBean;
import com.lenovo.login.utils.LoginUtils;
import com.lenovo.okhttp.OkHttpService;
import com.lenovo.okhttp.RequestMethod;
import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.smart.retailer.config.Api;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.network.OkHttpRequest;
import com.lenovo.smart.retailer.network.ResponseCallBack;
import com.lenovo.smart.retailer.page.login.bean.IntegralBean;
import com.lenovo.smart.retailer.page.login.view.LoginView;
import com.lenovo.smart.retailer.page.main.me.bean.UserBean;
import com.lenovo.smart.retailer.page.main.me.bean.VitalityBean;
import com.lenovo.smart.retailer.page.main.me.view.MeView;
import com.lenovo.smart.retailer.page.me.setting.SettingView;
import com.lenovo.smart.retailer.utils.GsonUtils;
import com.lenovo.smart.retailer.utils.IOUtils;
import com.lenovo.smart.retailer.utils.NetUtils;
import com.lenovo.smart.retailer.utils.PreferencesUtils;
import com.lenovo.smart.retailer.utils.ToastUtils;
import com.lenovo.smart.retailer.utils.dialog.DialogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MePresenterImp implements MePresenter {

    /**
     * Only the field matching the constructor used is set; the other two stay null for the life of
     * the instance.
     */
    private MeView meView;
    private LoginView loginView;
    private SettingView settingView;

    /**
     * Leaves every view field null, so only downloadQRCode, which takes its own Context, can run
     * on such an instance.
     */
    public MePresenterImp() {

    }

    public MePresenterImp(LoginView loginView) {
        this.loginView = loginView;
    }

    public MePresenterImp(MeView meView) {
        this.meView = meView;
    }

    public MePresenterImp(SettingView settingView) {
        this.settingView = settingView;
    }

    @Override
    public void loginOut() {
        // Nothing is cleared until the user confirms in the dialog; dismissing it leaves the
        // session untouched.
        DialogUtils.showMessageDialog(
                settingView.getCustomContext(),
                settingView.getCustomContext().getResources().getString(R.string.quit_account),
                settingView.getCustomContext().getResources().getString(R.string.quit_account_tips),
                new DialogUtils.DialogInterface() {
                    @Override
                    public void onPositive() {
                        // Drops the token, both cached QR codes and the cached user JSON before
                        // telling the view, so that view code reacting to loginOutSuccess no
                        // longer finds these values.
                        PreferencesUtils.removeKey("mytoken", settingView.getCustomContext());
                        PreferencesUtils.removeKey("shop_qrcode", settingView.getCustomContext());
                        PreferencesUtils.removeKey("personal_qrcode", settingView.getCustomContext());
                        PreferencesUtils.removeKey("userInfo", settingView.getCustomContext());
                        //退出登录环信登出
                        if (ChatClient.getInstance() != null
                                && ChatClient.getInstance().chatManager() != null) {
                            // The chat client is logged out only when both its instance and its
                            // chat manager exist.
                            ChatClient.getInstance().logout(false, null);
                        }
                        // Called last, after local state and the chat session are cleared.
                        settingView.loginOutSuccess();
                    }
                });
    }

    @Override
    public void getUserInfo() {
        RequestParams params = new RequestParams();
        Context context;
        // The chosen context drives the connectivity check, the LoginBean lookup and the request
        // itself, so whichever view is set decides where these come from.
        if (meView != null) {
            context = meView.getCustomContext();
        } else {
            context = loginView.getCustomContext();
        }
        // When offline, a toast is shown and no request is sent, so no view callback follows.
        if (!NetUtils.isConnected(context)) {
            ToastUtils.getInstance().showShort(context, R.string.no_netword_tip);
        } else {
            LoginBean loginBean = LoginUtils.getLoginBean(context);
            if (loginBean != null) {
                String url = Api.USER_INFO.getOpt();
                // The user id fills the {id} placeholder of the path template, e.g. a template
                // "/user/{id}" with user id 42 gives "/user/42".
                url = url.replace("{id}", "" + loginBean.getUserId());
                Log.d("MePre", loginBean.getUserId() + "sss");
                // Unlike the other fetches, the full URL is built here from Constants.getServer()
                // plus the path, with Api.EMPTY as the operation and "userInfo" as the tag.
                OkHttpRequest.getInstance().execute(context, Constants.getServer() + url,
                        Api.EMPTY, RequestMethod.GET,
                        params, "userInfo", new ResponseCallBack() {
                            @Override
                            public void onResponse(ResultBean response) {
                                // The empty check runs before equals, so a null code skips the
                                // branch instead of throwing.
                                if (response != null && !TextUtils.isEmpty(response.getCode())
                                        && response.getCode().equals("200")) {
                                    if (!TextUtils.isEmpty(response.getData())) {
                                        UserBean userBean = GsonUtils.getBean(response.getData(), UserBean.class);
                                        if (userBean != null) {
                                            // The raw JSON is cached under "userInfo" only after
                                            // it parses to a non-null UserBean; loginOut removes
                                            // the same key.
                                            PreferencesUtils.saveKeyValue("userInfo", response.getData(), context);
                                            if (meView != null) {
                                                meView.userInfoResult(userBean);
                                            } else if (loginView != null) {

                                            }
                                        }
                                    }
                                }
                            }

                            // Failures are ignored and no view is notified.
                            @Override
                            public void onError(Call call, Exception error) {

                            }
                        });
            }
        }
    }

    @Override
    public void getStoreQRCode() {
        // Nothing is sent when no login is saved or the shop code is empty, because the shop code
        // is the only request parameter.
        LoginBean loginBean = LoginUtils.getLoginBean(meView.getCustomContext());
        if (loginBean != null) {
            if (!TextUtils.isEmpty(loginBean.getShopCode())) {
                RequestParams requestParams = new RequestParams();
                requestParams.put("shop_number", loginBean.getShopCode());
                OkHttpRequest.getInstance().execute(meView.getCustomContext(), "http://reportsys.example/", Api.GET_QR_CODE, requestParams, new ResponseCallBack() {
                    @Override
                    public void onResponse(ResultBean response) {
                        if (response != null && response.getCode().equals("200")) {
                            String data = response.getData();
                            if (!TextUtils.isEmpty(data)) {
                                // The raw data string is forwarded as-is; empty data produces no
                                // callback.
                                meView.storeQRCodeResult(data);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception error) {
                        // Delegates to ResponseCallBack's own error handling; meView is not
                        // notified.
                        super.onError(call, error);
                    }
                });
            }
        }
    }

    @Override
    public void getPersonalQRCode() {
        // No saved login is required here; every parameter comes from preferences.
        RequestParams requestParams = new RequestParams();
        String token = PreferencesUtils.getStringValue("mytoken", meView.getCustomContext());
        // The token parameter is the stored token, then "::", then a fixed key string.
        String signStr = token + "::" + "YOUR_AUTH_KEY";
        requestParams.put("token", signStr);
        // The app key and auth key are read from preferences under "appKey" and "authKey" and sent
        // as MSP_AppKey and MSP_AuthKey.
        String appKey = PreferencesUtils.getStringValue("appKey", meView.getCustomContext());
        requestParams.put("MSP_AppKey", appKey);
        String authKey = PreferencesUtils.getStringValue("authKey", meView.getCustomContext());
        requestParams.put("MSP_AuthKey", authKey);
        OkHttpRequest.getInstance().execute(meView.getCustomContext(), "https://reportsys.example/", Api.GET_PERSONAL_QR_CODE, requestParams, new ResponseCallBack() {
            @Override
            public void onError(Call call, Exception error) {
                super.onError(call, error);
            }

            @Override
            public void onResponse(ResultBean response) {
                if (response != null && response.getCode().equals("200")) {
                    String data = response.getData();
                    if (!TextUtils.isEmpty(data)) {
                        meView.personalQRCodeResult(data);
                    }
                }
            }
        });
    }

    @Override
    public void getIntegral() {
        // Unlike the other meView fetches, every outcome of a sent request ends in an
        // integralResult call, with null for errors, non-200 codes and empty data.
        LoginBean loginBean = LoginUtils.getLoginBean(meView.getCustomContext());
        if (loginBean != null) {
            RequestParams params = new RequestParams();
            // Values are joined to "" to make strings, so a null shop code is sent as the text
            // "null".
            params.put("userId", "" + loginBean.getUserId());
            params.put("roleID", "" + loginBean.getJob());
            params.put("shopCode", "" + loginBean.getShopCode());
            OkHttpRequest.getInstance().execute(meView.getCustomContext(), "http://retail.example/", Api.GET_INTEGRAL, params, new ResponseCallBack() {
                @Override
                public void onResponse(ResultBean response) {
                    if (response != null && response.getCode().equals("200")) {
                        String data = response.getData();
                        if (!TextUtils.isEmpty(data)) {
                            // Every hyphen in the JSON text becomes 0 before parsing, e.g.
                            // {"total":"-"} becomes {"total":"0"}; hyphens inside any other string
                            // values are rewritten too.
                            data = data.replace("-", "0");
                            IntegralBean integralBean = GsonUtils.getBean(data, IntegralBean.class);
                            // The parsed bean is passed on without a null check, so whatever
                            // GsonUtils returns reaches the view.
                            meView.integralResult(integralBean);
                        } else {
                            meView.integralResult(null);
                        }
                    } else {
                        meView.integralResult(null);
                    }
                }

                @Override
                public void onError(Call call, Exception error) {
                    meView.integralResult(null);
                }
            });
        }
    }

    @Override
    public void getStoreVitality() {
        // Nothing is sent without a saved login; the user id and getrCode() go out as userId and
        // tenantId.
        LoginBean loginBean = LoginUtils.getLoginBean(meView.getCustomContext());
        if (loginBean != null) {
            RequestParams requestParams = new RequestParams();
            requestParams.put("userId", "" + loginBean.getUserId());
            requestParams.put("tenantId", "" + loginBean.getrCode());
            // Sent as a GET request, unlike the store QR code and integral fetches, which use the
            // execute overload without a method argument.
            OkHttpRequest.getInstance().execute(meView.getCustomContext(), "https://api.unifiedcloud.example/", Api.GET_STORE_VITALITY, requestParams, RequestMethod.GET, new ResponseCallBack() {
                @Override
                public void onResponse(ResultBean response) {
                    if (response != null && response.getCode().equals("200")) {
                        String data = response.getData();
                        if (!TextUtils.isEmpty(data)) {
                            VitalityBean vb = GsonUtils.getBean(data, VitalityBean.class);
                            // Only a non-null parsed VitalityBean is forwarded; other outcomes
                            // give the view no callback.
                            if (vb != null) {
                                meView.vitalityResult(vb);
                            }
                        }
                    }
                }

                @Override
                public void onError(Call call, Exception error) {
                    // Errors are only printed; meView is not notified.
                    error.printStackTrace();
                }
            });
        }
    }

    @Override
    public void uploadUserHeader(String path) {
        // postFile takes a list of paths, so the single path is wrapped in a one-element list and
        // sent under the form field "file".
        List<String> filePath = new ArrayList<>();
        filePath.add(path);
        OkHttpRequest.getInstance().postFile(settingView.getCustomContext(), "http://retail.example/",
                Api.UPLOAD_IMAGE, "file", filePath, "", null,
                new ResponseCallBack() {
                    @Override
                    public void onError(Call call, Exception error) {
                        super.onError(call, error);
                    }

                    @Override
                    public void onResponse(ResultBean response) {
                        if (response != null && !TextUtils.isEmpty(response.getCode())
                                && response.getCode().equals("200")) {
                            if (!TextUtils.isEmpty(response.getData())) {
                                try {
                                    // The data string is parsed as a JSON object; optString gives
                                    // "" for a missing "url" field, so no callback fires in that
                                    // case.
                                    JSONObject object = new JSONObject(response.getData());
                                    String url = object.optString("url");
                                    if (!TextUtils.isEmpty(url)) {
                                        settingView.headerUrl(url);
                                    }
                                } catch (JSONException e) {
                                    // Malformed JSON is only printed, so settingView gets no
                                    // callback on a bad response.
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void saveUserInfo(Map<String, String> param) {
        // Without a saved login no request is sent and neither saveSuccess nor saveFail fires.
        LoginBean loginBean = LoginUtils.getLoginBean(settingView.getCustomContext());
        if (loginBean != null) {
            RequestParams requestParams = new RequestParams();
            // The user id is put before the caller's entries.
            requestParams.put("userId", "" + loginBean.getUserId());
            for (String key : param.keySet()) {
                // Each map entry is copied as a string, so a null value is sent as the text
                // "null".
                requestParams.put(key, "" + param.get(key));
            }
            // Sent as PUT to the Constants.getServer() base with the SAVE_USER_INFO operation.
            OkHttpRequest.getInstance().execute(settingView.getCustomContext(),
                    Constants.getServer(), Api.SAVE_USER_INFO,
                    requestParams, RequestMethod.PUT, new ResponseCallBack() {
                        @Override
                        public void onResponse(ResultBean response) {
                            if (response != null && response.getCode().equals("200")) {
                                response.getData();
                                // Success depends only on the code being "200"; the response data
                                // is not inspected.
                                settingView.saveSuccess();
                            } else {
                                settingView.saveFail();
                            }
                        }

                        @Override
                        public void onError(Call call, Exception error) {
                            // Network errors and non-200 codes both end in saveFail, so the view
                            // always hears the outcome of a request that was sent.
                            settingView.saveFail();
                        }
                    });
        }
    }

    @Override
    public void downloadQRCode(Context context, String path) {
        LoginBean loginBean = LoginUtils.getLoginBean(context);
        if (loginBean != null) {
            long timeMilliss = System.currentTimeMillis();
            // Files go into a per-user folder made of the storage path, the app directory and the
            // user id.
            String storePath = IOUtils.getSDPath() + Constants.App_Directory + loginBean.getUserId();
            // The id and millisecond time are joined with no separator, e.g. user id 42 at time
            // 1000 gives "421000_qrcode.jpg"; the time keeps repeated downloads from overwriting
            // each other.
            String fileName = loginBean.getUserId() + timeMilliss + "_qrcode.jpg";
            // The start toast is shown before the download begins, and a second toast reports the
            // result.
            ToastUtils.getInstance().showShort(context, R.string.start_download);
            OkHttpRequest.getInstance().download(
                    context,
                    path, fileName, storePath,
                    new OkHttpService.OnDownloadListener() {
                        @Override
                        public void onDownloadSuccess() {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.getInstance().showShort(context, R.string.download_success);
                                    // A media-scanner broadcast for the saved file lets the system
                                    // media index pick it up; the file path is rebuilt from the
                                    // same storePath and fileName passed to download.
                                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    File file = new File(storePath + "/" + fileName);
                                    Uri uri = Uri.fromFile(file);
                                    intent.setData(uri);
                                    context.sendBroadcast(intent);
                                }
                            });

                        }

                        @Override
                        public void onDownloading(int progress) {

                        }

                        @Override
                        public void onDownloadFailed() {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Failure only shows a toast, and no view is told.
                                    ToastUtils.getInstance().showShort(context, R.string.download_failed);
                                }
                            });
                        }
                    });
        }
    }
}
