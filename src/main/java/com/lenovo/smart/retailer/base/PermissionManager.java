/*
 * Checks and requests runtime permissions for phone state, external storage and the camera through
 * one lazily created shared instance. checkPermission looks only at phone state.
 * checkPermissionDialog asks for the whole set when phone state or storage is missing.
 * goToAppSetting opens the app's system settings page. The request and the settings screen both
 * use code 321, so callers tell them apart by callback: onRequestPermissionsResult or
 * onActivityResult.
 */
package com.lenovo.smart.retailer.base;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionManager {
    private static PermissionManager manager;

    private PermissionManager() {
    }

    public static PermissionManager getInstance() {
        if (manager == null) {
            manager = new PermissionManager();
        }
        return manager;
    }

    /**
     * 要申请的权限
     */
    private String[] permissions = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
    };

    /**
     * 检测是否有读取手机状态权限
     *
     * @param activity
     */
    public boolean checkPermission(Activity activity) {

        int checkPermission = ContextCompat.checkSelfPermission(activity, permissions[0]);

        if (checkPermission == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    //检测是否已获得权限,未获得则申请
    public void checkPermissionDialog(Activity activity) {
        // Camera is never checked here, but any request covers all three permissions. If phone
        // state and storage are both granted, no request is made.
        int checkPermission = ContextCompat.checkSelfPermission(activity, permissions[0]);
        if (checkPermission != PackageManager.PERMISSION_GRANTED) {
            startRequestPermission(activity);
        } else {//再检查存储权限
            int checkStorage = ContextCompat.checkSelfPermission(activity, permissions[1]);
            if (checkStorage != PackageManager.PERMISSION_GRANTED) {
                startRequestPermission(activity);
            }
        }
    }

    /**
     * 判断用户是否拒绝过权限
     *
     * @param activity
     * @return
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean checkPermissionRationale(Activity activity) {
        // True only when the user has denied phone state before without choosing not to ask again;
        // this needs API 23.
        return activity.shouldShowRequestPermissionRationale(permissions[0]);
    }

    /**
     * 申请权限
     */
    private void startRequestPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, permissions, 321);
    }

    /**
     * 跳转到  应用的配置界面  上应该开启用户申请的特殊权限
     */
    public void goToAppSetting(Activity activity) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivityForResult(intent, 321);
    }

}
