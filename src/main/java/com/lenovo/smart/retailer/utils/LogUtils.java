/*
 * Writes info logs under one fixed tag while debug is true.
 */
package com.lenovo.smart.retailer.utils;

import android.util.Log;

public class LogUtils {

    private static boolean debug = true;

    public static void i(String s) {

        if (debug)
            Log.i("Retailer:", s);
    }
}
