/*
 * Runtime permission helpers for API 23 and later; on older versions every permission counts as
 * granted. getPermission runs its callback at once only when nothing is missing. Otherwise it
 * requests the missing permissions, and the Activity's result handler for the same requestCode
 * must follow up.
 */
package com.lenovo.smart.retailer.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

public class PermissionUtils {

    /**
     * If asked for two permissions with only one granted, just the other is requested and
     * allowableRunnable is not run. With no permissions passed, the list stays empty and the
     * runnable runs.
     */
    public static void getPermission(Activity act, int requestCode, Runnable allowableRunnable, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> needRequestPermissions = new ArrayList<String>();
            for (String permission : permissions) {
                int checkPermission = ContextCompat.checkSelfPermission(act, permission);
                if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                    needRequestPermissions.add(permission);
                }
            }
            if (needRequestPermissions.size() == 0) {
                allowableRunnable.run();
            } else {
                String[] needPermissions = new String[needRequestPermissions.size()];
                for (int i = 0; i < needRequestPermissions.size(); i++) {
                    needPermissions[i] = needRequestPermissions.get(i);
                }
                ActivityCompat.requestPermissions(act, needPermissions, requestCode);
            }
        } else {
            allowableRunnable.run();
        }
    }
    public static boolean afterM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
    //运行时写SD卡权限
    public static boolean requestWriteSDPermissions(Activity activity) {
        boolean result = false;
        if (afterM()) {//在M版本上需要申请写SDCARD权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int hasPermission = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                    activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 110);
                    return result;
                } else {
                    result = true;
                }
            }
        } else
            result = true;
        return result;
    }
}
