/*
 * App-wide settings: the API base URL, a web base URL, and helpers that build H5 URLs carrying the
 * stored login values and turn a job title into a role number.
 */
package com.lenovo.smart.retailer.config;

import android.content.Context;

import com.lenovo.smart.retailer.utils.PreferencesUtils;

public class Constants {

    public static String version_name = "1.0.0";

    /** 应用在SD卡上的目录（以"/"结尾） */
    public static String App_Directory = "LenovoRetail/";

    private static final String SERVER = "https://api.retailer.example/pcsd-retail-home-app/retail-home-app/assistantApp/";
    private static final String WEB_SERVER = "https://portal.example/";

    /**
     * Every OkHttpRequest overload without a baseUrl uses this, and LoginPresenterImp appends
     * "login" and "refreshToken" to it.
     */
    public static String getServer() {
        return SERVER;
    }

    /** H5地址，已带上用户参数，调用方可继续追加"&..." */
    public static String getWebServer(Context context, String path) {
        return getWebToken(context, WEB_SERVER + path);
    }

    /** 在完整地址后追加用户及令牌参数 */
    public static String getWebToken(Context context, String url) {
        // The separator depends on whether a query already exists: "page" becomes
        // "page?username=...", "page?x=1" becomes "page?x=1&username=...". Values are read from
        // preferences on every call, so a refreshed token shows up at once.
        return url + (url.contains("?") ? "&" : "?")
                + "username=" + PreferencesUtils.getStringValue("username", context)
                + "&token=" + PreferencesUtils.getStringValue("mytoken", context)
                + "&userId=" + PreferencesUtils.getStringValue("userId", context)
                + "&authKey=" + PreferencesUtils.getStringValue("authKey", context)
                + "&appKey=" + PreferencesUtils.getStringValue("appKey", context);
    }

    /** 岗位：店长 2，店员 3，其他 1 */
    public static int getRole(String job) {
        // With the literal on the left, a null job falls through to 1 instead of throwing.
        if ("店长".equals(job)) {
            return 2;
        } else if ("店员".equals(job)) {
            return 3;
        }
        return 1;
    }

    public static class MADP {
        public static String PUSH_TAG_NEW_CUSTOMER_FOLLOW = "new_customer_follow";
        public static String PUSH_TAG_NEW_MESSAGE_NOTICE = "new_message_notice";
        public static String PUSH_TAG_NEW_MESSAGE_HONOR = "new_message_honor";
    }
}
