/*
 * Builds each toast on the application context and cancels the previous one first, so a new
 * message replaces the last instead of queueing behind it.
 */
package com.lenovo.productupload.utils;

import android.support.annotation.StringRes;
import android.widget.Toast;

import com.lenovo.productupload.MyApplication;

/** One toast at a time, on the application context. */
public class ToastUtil {
    private static Toast toast;

    public static void showToast(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(@StringRes int resId) {
        show(MyApplication.getContext().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showToastLong(@StringRes int resId) {
        show(MyApplication.getContext().getString(resId), Toast.LENGTH_LONG);
    }

    public static void closeToast() {
        if (toast != null) {
            toast.cancel();
        }
    }

    private static void show(String msg, int duration) {
        // The cancel must come before the field is reassigned, because once toast points at the
        // new one the older toast can no longer be reached.
        closeToast();
        toast = Toast.makeText(MyApplication.getContext(), msg, duration);
        toast.show();
    }
}
