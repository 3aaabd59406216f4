// Stand-in for the maker's login library: keeps the logged-in user (JSON in its own preferences).
package com.lenovo.login.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.lenovo.login.bean.LoginBean;

public class LoginUtils {
    private static final String PREFS = "lenovo_login";

    public static LoginBean getLoginBean(Context context) {
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("loginBean", null);
        try {
            return json == null ? null : new Gson().fromJson(json, LoginBean.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static void saveLoginBean(Context context, String json) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("loginBean", json).commit();
    }
}
