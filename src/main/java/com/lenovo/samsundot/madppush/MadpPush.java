/*
 * Public entry point that registers this device's push ticket with the server. init must run
 * first: it stores the Context in GetContext, which Url, JPushTicket and setPushTicket later read,
 * and starts JPush. setPushTicket gets the stored registration ID from JPushTicket. It then builds
 * headers and parameters on a one-thread pool and sends a PUT through HttpRequest, so the callback
 * is called on that worker thread. With no stored ID the callback gets the failure at once on the
 * caller's thread.
 */
package com.lenovo.samsundot.madppush;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.lenovo.samsundot.madppush.http.HttpRequest;
import com.lenovo.samsundot.madppush.http.Url;
import com.lenovo.samsundot.madppush.impl.JPushTicket;
import com.lenovo.samsundot.madppush.impl.PushTicketModle;
import com.lenovo.samsundot.madppush.overall.Constant;
import com.lenovo.samsundot.madppush.overall.GetContext;
import com.lenovo.samsundot.madppush.utils.AppDeviceInfo;
import com.lenovo.samsundot.madppush.utils.LogUtils;
import com.lenovo.samsundot.madppush.utils.RSAHelper;
import com.lenovo.samsundot.madppush.utils.SpManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import openudid.OpenUDID_manager;

public class MadpPush {

    /**
     * Replaced by each setPushTicket call.
     */
    private static PushTicketModle pushTicket;

    public static void setPushTicket(String username, MadpPushCallBack callBack) {
        // Uses a fixed default tenant name.
        setPushTicket("lenovo", username, callBack);
    }

    public static void setPushTicket(final String tenant, final String username, final MadpPushCallBack callBack) {
        pushTicket = new JPushTicket();
        pushTicket.getPushTicket(new PushTicketModle.OnGetPushTicketListener() {

            @Override
            public void onSuccess(final String pushTicket) {
                // A new single-thread pool is made for each success, keeping the request off the
                // calling thread.
                ExecutorService threadPool = Executors.newFixedThreadPool(1);
                threadPool.execute(new Runnable() {

                    @Override
                    public void run() {

                        Context context = GetContext.getInstance().obtainContext();

                        String url = Url.getSetPushTicketUrl(tenant);
                        Map<String, String> headers = new HashMap<>();
                        String token = "";
                        // The header token is the saved login token, or an empty string when none
                        // is stored; the required header is sent either way.
                        if (SpManager.containKey(context, Constant.TOKEN) && !TextUtils.isEmpty(SpManager.get(context, Constant.TOKEN)))
                            token = SpManager.get(context, Constant.TOKEN);

                        headers.put("token", token);
                        headers.put("required", "true");

                        Map<String, String> params = new HashMap<>();
                        params.put("username", RSAHelper.encrypt(username));
                        params.put("pt", pushTicket);
                        params.put("version", AppDeviceInfo.getVersion(context));

                        // Only the token is masked; the params line below logs pt and the
                        // encrypted username in full.
                        LogUtils.log(Constant.TAG, "url header -->  token :" + (TextUtils.isEmpty(token) ? "" : "***"));
                        LogUtils.log(Constant.TAG, "url params -->  params :" + params);

                        HttpRequest.getInstance().sendPutRequest(url, params, headers, callBack);
                    }

                });
                // The worker thread ends once the request is done.
                threadPool.shutdown();
            }

            @Override
            public void onFailed(int errorCode) {
                // JPushTicket reports 400 here when no registration ID is stored.
                callBack.onFailure(errorCode, "setting push_ticket failed");
            }
        });
    }

    public static void setDebugMode(boolean debug) {
        JPushInterface.setDebugMode(debug);
        LogUtils.setDebugMode(debug);
    }

    public static void init(Context context) {
        GetContext.getInstance().setContext(context);
        JPushInterface.init(context);
        OpenUDID_manager.sync(context);
    }

}
