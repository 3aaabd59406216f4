/*
 * Publishes the application Context in a static field that OkHttpRequest.getInstance reads; it
 * stays null until onCreate runs.
 */
package com.lenovo.smart.retailer.page;

import android.content.Context;

import com.lenovo.productupload.MyApplication;

public class RetailApplication extends MyApplication {

    public static Context AppContext;

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext = getApplicationContext();
    }
}
