/*
 * Reads push-service settings from the application's manifest meta-data.
 */
package com.lenovo.samsundot.madppush.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ParamUtils {
    /** The app key of the push service, from the manifest meta-data MADP_APPKEY. */
    public static String getAppKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing bundle or failed lookup gives "", but a bundle without MADP_APPKEY gives
            // the text "null", because String.valueOf turns a null value into that word.
            return info.metaData == null ? "" : String.valueOf(info.metaData.get("MADP_APPKEY"));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
