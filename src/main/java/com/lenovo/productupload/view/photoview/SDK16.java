/*
 * Calls View.postOnAnimation, an API 16 method, to run r on the next animation frame.
 */
package com.lenovo.productupload.view.photoview;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
public class SDK16 {
    public static void postOnAnimation(View view, Runnable r) {
        view.postOnAnimation(r);
    }
}
