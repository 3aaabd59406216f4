/*
 * Holds one process-wide Context; obtainContext returns null until MadpPush.init calls setContext.
 */
package com.lenovo.samsundot.madppush.overall;

import android.content.Context;

/**
 * 获取  Context  的类
 */
public class GetContext {

    private static GetContext instance = null;
    private Context context;

    private GetContext() {

    }

    public static GetContext getInstance() {
        if (instance == null) {
            synchronized (GetContext.class) {
                // The second check inside the lock keeps two threads that both saw null from
                // creating two instances.
                if (instance == null) {
                    instance = new GetContext();
                }
            }
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context obtainContext() {
        return context;
    }

}
