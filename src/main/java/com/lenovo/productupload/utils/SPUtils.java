/*
 * Reads and writes the app's default SharedPreferences, the same store LoginManager uses, so
 * LoginManager.clear() also erases entries saved here. Each save returns commit()'s success flag,
 * and a missing key reads as "", false or 0.
 */
package com.lenovo.productupload.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lenovo.productupload.MyApplication;

public class SPUtils {
    private SharedPreferences pm = PreferenceManager.getDefaultSharedPreferences(MyApplication.getContext());

    public boolean saveStringInfo(String key, String value) {
        return pm.edit().putString(key, value).commit();
    }

    public String getStringInfo(String key) {
        return pm.getString(key, "");
    }

    public boolean saveBooleanInfo(String key, boolean b) {
        return pm.edit().putBoolean(key, b).commit();
    }

    public boolean getBooleanInfo(String key) {
        return pm.getBoolean(key, false);
    }

    public boolean saveIntInfo(String key, int i) {
        return pm.edit().putInt(key, i).commit();
    }

    public int getIntInfo(String key) {
        return pm.getInt(key, 0);
    }
}
