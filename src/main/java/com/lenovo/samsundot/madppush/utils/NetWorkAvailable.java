/*
 * Reports whether the device has a usable network, using the Context held by GetContext.
 */
package com.lenovo.samsundot.madppush.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lenovo.samsundot.madppush.overall.GetContext;

public class NetWorkAvailable {

    //检测网络是否可用
    public static boolean isNetworkAvailable() {
        Context context = GetContext.getInstance().obtainContext();
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        } else {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                    }
                }
            }
        }
        // Only the active network decides the result. A mobile or Wi-Fi connection counts as
        // online straight away, any other type counts only when isAvailable() is true, and no
        // active network gives false.
        boolean netSataus = false;
        NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            netSataus = true;
        } else if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            netSataus = true;
        } else if (activeNetInfo != null && activeNetInfo.isAvailable()) {
            netSataus = true;
        }
        return netSataus;
    }
}
