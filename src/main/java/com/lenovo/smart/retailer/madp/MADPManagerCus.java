package com.lenovo.smart.retailer.madp;

import android.content.Context;
import android.os.Handler;

import com.lenovo.samsundot.madppush.overall.Constant;
import com.lenovo.samsundot.madppush.utils.SpManager;
import com.lenovo.smart.retailer.utils.PreferencesUtils;

/** Hands the push module the signed-in user's token, then asks the handler to register the push ticket (what 3). */
public class MADPManagerCus {
    private static MADPManagerCus instance;

    public static synchronized MADPManagerCus getInstance() {
        if (instance == null) {
            instance = new MADPManagerCus();
        }
        return instance;
    }

    public void getToken(Context context, String loginName, Handler handler) {
        String token = PreferencesUtils.getStringValue("mytoken", context);
        SpManager.save(context, Constant.TOKEN, token);
        handler.sendEmptyMessage(3);
    }
}
