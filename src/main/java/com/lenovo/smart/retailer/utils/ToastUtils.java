/*
 * Shows short or long Android toasts through one lazily created shared instance. The resource-id
 * overloads resolve their text and then delegate to the string variant.
 */
package com.lenovo.smart.retailer.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private Toast mToast = null;

    private static ToastUtils utils;

    /**
     * The instance is created on the first call and reused afterward; it holds no Context, so
     * callers pass one on every call.
     */
    public static ToastUtils getInstance() {
        if (null == utils) {
            utils = new ToastUtils();
        }
        return utils;
    }

    public void showLong(Context context, String text) { // 显示时间较长的toast
        show(context, text, Toast.LENGTH_LONG);
    }

    public void showShort(Context context, String text) { // 显示时间较短的toast
        show(context, text, Toast.LENGTH_SHORT);
    }

    public void showLong(Context context, int resId) { // 显示时间较长的toast
        show(context, resId, Toast.LENGTH_LONG);
    }

    public void showShort(Context context, int resId) { // 显示时间较短的toast
        show(context, resId, Toast.LENGTH_SHORT);
    }

    private void show(Context context, int resId, int duration) {
        // The string is looked up through the application context, while the toast is built with
        // the caller's context. Each call creates and shows a new Toast.
        show(context, context.getApplicationContext().getResources().getString(resId), duration);
    }

    private void show(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
