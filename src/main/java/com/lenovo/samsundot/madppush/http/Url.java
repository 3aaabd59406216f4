/*
 * Builds the push-ticket endpoint from a fixed base, the tenant, the app key and the device ID.
 * GetContext must already hold a Context, set by MadpPush.init.
 */
package com.lenovo.samsundot.madppush.http;

import android.content.Context;

import com.lenovo.samsundot.madppush.overall.GetContext;
import com.lenovo.samsundot.madppush.utils.AppDeviceInfo;
import com.lenovo.samsundot.madppush.utils.ParamUtils;

public class Url {

    private static String getBaseUrl() {
        return "https://madp-api.example/v1";
    }

    public static String getSetPushTicketUrl(String tenant) {
        Context context = GetContext.getInstance().obtainContext();
        return getBaseUrl() + "/tenants/" + tenant + "/apps/" + ParamUtils.getAppKey(context) + "/service/push/jpush/" + AppDeviceInfo.getDeviceId(context);
    }

}
