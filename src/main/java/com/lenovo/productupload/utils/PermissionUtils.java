/*
 * Checks Android runtime permissions and asks for the missing ones. getPermission registers a
 * Runnable under its request code. It runs the Runnable at once on systems before Android M or
 * when nothing is missing; otherwise it only sends the request, and the result handler can fetch
 * the Runnable with get(requestCode). The boolean helpers return true when everything is already
 * granted, or false after sending a request; the user's answer arrives later through the
 * activity's result callback.
 */
package com.lenovo.productupload.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.lenovo.productupload.constants.ActionCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PermissionUtils {
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 100;
    /**
     * The map is static, so registrations live for the whole process. A second registration under
     * the same request code replaces the first.
     */
    private static Map<Integer,Runnable> allowablePermissionRunnables = new HashMap<>();
    
    public static void getPermission(Activity act,int requestCode,Runnable allowableRunnable,String ... permissions){
        // The Runnable is stored before any check, so get(requestCode) still finds it after the
        // system dialog is answered.
        allowablePermissionRunnables.put(requestCode,allowableRunnable);
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M){
            allowableRunnable.run();
        }else {
            ArrayList<String> needRequestPermissions = new ArrayList<>();
            for(String permission:permissions){
                int hasPermission = ContextCompat.checkSelfPermission(act, permission);
                if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                    needRequestPermissions.add(permission);
                }
            }
            // With nothing missing, no request is sent and the action runs right away.
            if(needRequestPermissions.size()==0){
                allowableRunnable.run();
            }else {
                String[] needPermissions = new String[needRequestPermissions.size()];
                for(int i=0;i<needRequestPermissions.size();i++){
                    needPermissions[i] = needRequestPermissions.get(i);
                }
                ActivityCompat.requestPermissions(act,needPermissions,requestCode);
            }
        }
        
    }

    /**
     * Returns true when CALL_PHONE is held. Otherwise it sends a request under
     * ActionCode.PERMISSION_CALL_REQUEST and returns false before the user has answered.
     */
    public static boolean requestCallPermission(Activity context) {
        boolean hasCall = true;
        if (ContextCompat.checkSelfPermission(context,
                        Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(context,
                            new String[]{Manifest.permission.CALL_PHONE}, ActionCode.PERMISSION_CALL_REQUEST);
            hasCall = false;
        }
        return hasCall;
    }

    public static boolean requestPhoneStatePermission(Activity context) {
        boolean hasPhoneState = true;
        // Any exception from the check or the request is swallowed and leaves the result true.
        try {
            int hasPermission = ContextCompat
                    .checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
            if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(context,new String[]{Manifest.permission.READ_PHONE_STATE},
                                ActionCode.PERMISSION_PHONE_STATE_REQUEST);
                hasPhoneState = false;
            }
        } catch (Exception e) {
        }

        return hasPhoneState;
    }

    /**
     * Below Android M nothing is checked and true is returned. From M on, the missing ones among
     * phone state, read storage, write storage and mount/unmount go out in one request under the
     * caller's code. For example, if only write storage is missing, the request holds just that
     * permission and false is returned.
     */
    public static boolean requestUpdatePermissions(Activity activity,int requestPermissionCode) {
        boolean checked = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissons = new ArrayList<>();
            if (ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissons.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissons.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissons.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS )
                    != PackageManager.PERMISSION_GRANTED) {
                permissons.add(Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS);
            }

            if (permissons.size() != 0) {
                checked = false;
                String[] perStrs = new String[permissons.size()];
                for (int i = 0; i < permissons.size(); i++) {
                    perStrs[i] = permissons.get(i);
                }
                ActivityCompat.requestPermissions(activity, perStrs,
                        requestPermissionCode);
            }
        }
        return checked;
    }

    public static boolean afterM() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			return true;
		}
		return false;
	}

    /**
	 * 请求写sd权限
	 * @param activity
	 */
	public static boolean requestWriteSDPermissions(Activity activity) {
		// Activity.checkSelfPermission exists only from API 23, so the afterM guard must stay in
		// front of it. The request uses the literal code 110, not an ActionCode constant.
		if (afterM()) {
			int hasPermission = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			if (hasPermission != PackageManager.PERMISSION_GRANTED) {
				activity.requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
						110);
				return false;
			}

		} else {
			return true;
		}
		return true;
	}
	
    public static Runnable get(int requestCode){
        // Returns null when nothing was registered for the code.
        return allowablePermissionRunnables.get(requestCode);
    }
}
