package com.lenovo.productupload;

import android.app.Application;
import android.content.Context;

/** The module's application; the app's RetailApplication extends it so getContext() is set. */
public class MyApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
