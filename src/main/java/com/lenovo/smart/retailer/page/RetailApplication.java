package com.lenovo.smart.retailer.page;

import android.app.Application;
import android.content.Context;

public class RetailApplication extends Application {

    public static Context AppContext;

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext = getApplicationContext();
    }
}
