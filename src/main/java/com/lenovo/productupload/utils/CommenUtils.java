package com.lenovo.productupload.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.lenovo.productupload.R;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommenUtils {

    public static boolean isNetworkAccess(Context context) {
        return NetWorkUtil.IsNetWorkAvailable(context);
    }

    /** Runs the request on the io scheduler and delivers results on the main thread. */
    public static <T> Observable<T> commSub(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** Shows the view in a dialog over a dimmed screen; setScreenBgBack undoes the dimming. */
    public static Dialog showDialog(Activity activity, View view) {
        setScreenAlpha(activity, 0.5f);
        Dialog dialog = new Dialog(activity, R.style.LoadBgDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    public static void setScreenBgBack(Activity activity) {
        setScreenAlpha(activity, 1f);
    }

    private static void setScreenAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
