/*
 * Sends each request down the OkHttp chain and, when the server answers 401, may refresh the
 * stored credentials, then retries once. The part of the stored auth key after its first dot is
 * read as a millisecond time. If it is more than 30 minutes old, getNewToken asks the login
 * presenter for new tokens and writes them to preferences; otherwise the retry uses the keys
 * already stored. The retry reads the auth key and token headers back from preferences after any
 * refresh, so it carries whatever getNewToken saved.
 */
package com.lenovo.smart.retailer.network.interceptor;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lenovo.okhttp.interceptor.OkInterceptor;
import com.lenovo.smart.retailer.page.login.presenter.LoginPresenter;
import com.lenovo.smart.retailer.page.login.presenter.LoginPresenterImp;
import com.lenovo.smart.retailer.utils.PreferencesUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenInterceptor extends OkInterceptor {

    /**
     * Used for preference reads and writes and for sending the refresh-failure broadcast.
     */
    private Context mContext;

    boolean flag = true;
    long currentTime = 0;

    public TokenInterceptor(Context context) {
        this.mContext = context;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        final Request originalRequest = chain.request();

        Response response = chain.proceed(originalRequest);

        System.out.println("" + response.code() + "=====" + originalRequest.url().toString());
        if (originalRequest.body() != null) {
            System.out.println(originalRequest.body().toString());
        }

        if (response.code() == 401) {

            String oldKey = PreferencesUtils.getStringValue("authKey", mContext);
            // Example: a second segment 2,000,000 ms before now exceeds 30 * 60 * 1000 = 1,800,000
            // and triggers a refresh, while 1,000,000 ms does not. A key with no dot makes index 1
            // throw, and a non-numeric segment makes parseLong throw.
            if ((!TextUtils.isEmpty(oldKey)) && (System.currentTimeMillis() - Long.parseLong(oldKey.split("\\.")[1]) > 30 * 60 * 1000)) {
                getNewToken();
                flag = false;
            } else {
                flag = false;
            }
            while (flag) {
                if (currentTime == 0) {
                    currentTime = System.currentTimeMillis();
                }
                if (System.currentTimeMillis() - currentTime > 2 * 60 * 1000) {
                    break;
                }
            }
            Request newRequest = chain.request().newBuilder()
                    .header("MSP-AuthKey", PreferencesUtils.getStringValue("authKey", mContext))
                    .header("token", PreferencesUtils.getStringValue("mytoken", mContext))
                    .build();
            // The 401 response is closed; the response to this single retry is returned, whatever its code.
            response.close();
            response = chain.proceed(newRequest);
        }
        return response;
    }

    /**
     * Synchronized, so concurrent 401s on one interceptor refresh one at a time. New keys are
     * saved only when the new auth key has a dot and its second segment sorts after the old one's
     * as a string, e.g. "x.200" after "x.150"; otherwise preferences stay as they were.
     */
    public synchronized void getNewToken() {

        String oldKey = PreferencesUtils.getStringValue("authKey", mContext);
        String json = "";
        //token 过期，刷新
        LoginPresenter mLoginPresenter = new LoginPresenterImp();
        // Returns the reply as JSON text, which is parsed below into TokenBean; an empty reply
        // goes straight to the failure broadcast.
        json = mLoginPresenter.refreshSysToken(mContext);

        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            TokenBean tokenBean = gson.fromJson(json, TokenBean.class);
            if (tokenBean != null && tokenBean.getData() != null) {
                String newAuthKey = tokenBean.getData().getAuth_key();
                if (newAuthKey.contains(".")) {
                    newAuthKey = newAuthKey.split("\\.")[1];
                    if (!TextUtils.isEmpty(newAuthKey) && newAuthKey.compareTo(oldKey.split("\\.")[1]) > 0) {
                        PreferencesUtils.saveKeyValue("mytoken", tokenBean.getData().getToken(), mContext);
                        PreferencesUtils.saveKeyValue("authKey", tokenBean.getData().getAuth_key(), mContext);
                    }
                }
            } else {
                //存储刷新失败的广播
                Intent intent = new Intent();
                // The broadcast carries no extras, so receivers learn only that the refresh
                // failed.
                intent.setAction("com.lenovo.ratail");
                mContext.sendBroadcast(intent);
            }
        } else {
            //存储刷新失败的广播
            Intent intent = new Intent();
            intent.setAction("com.lenovo.ratail");
            mContext.sendBroadcast(intent);
        }
    }
}
