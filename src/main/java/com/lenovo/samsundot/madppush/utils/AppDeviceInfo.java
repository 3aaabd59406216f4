/*
 * Device facts for the push module: the app version name and the OpenUDID from its manager.
 */
package com.lenovo.samsundot.madppush.utils;

import android.content.Context;

import openudid.OpenUDID_manager;

public class AppDeviceInfo {
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** The OpenUDID that MadpPush.init syncs. */
    public static String getDeviceId(Context context) {
        return OpenUDID_manager.getOpenUDID();
    }
}
