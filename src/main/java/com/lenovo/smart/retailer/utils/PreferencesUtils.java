/*
 * Stores and reads string, int and boolean values in one private SharedPreferences file, and
 * rebuilds the saved user from the JSON kept under "userInfo".
 */
package com.lenovo.smart.retailer.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lenovo.smart.retailer.page.main.me.bean.UserBean;

public class PreferencesUtils {
    public static final String PREFERENCE_NAME = "retailer";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static String getStringValue(String key, Context context) {
        return sp(context).getString(key, "");
    }

    public static void saveKeyValue(String key, String value, Context context) {
        // commit writes synchronously on the calling thread; its success flag is discarded here,
        // as in the other setters.
        sp(context).edit().putString(key, value).commit();
    }

    public static int getIntValue(String key, Context context) {
        // A missing key reads as 0, the same as a stored 0.
        return sp(context).getInt(key, 0);
    }

    public static void saveIntValue(String key, int value, Context context) {
        sp(context).edit().putInt(key, value).commit();
    }

    public static void saveBooleanValue(String key, boolean value, Context context) {
        sp(context).edit().putBoolean(key, value).commit();
    }

    public static void removeKey(String key, Context context) {
        sp(context).edit().remove(key).commit();
    }

    public static UserBean getUserBean(Context context) {
        // Null when the stored text can't be parsed; callers such as ImgUtils check for it.
        return GsonUtils.getBean(getStringValue("userInfo", context), UserBean.class);
    }
}
