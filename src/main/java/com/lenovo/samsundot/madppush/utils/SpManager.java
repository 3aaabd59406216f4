/*
 * Thin wrappers over the private SharedPreferences file "madp_push", holding string values by key.
 */
package com.lenovo.samsundot.madppush.utils;

import android.content.Context;

/** Push module's key/value store (registration_id, token). */
public class SpManager {
    private static final String NAME = "madp_push";

    public static boolean containKey(Context context, String key) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).contains(key);
    }

    public static String get(Context context, String key) {
        // An absent key and a stored empty value both read as ""; containKey tells them apart.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void save(Context context, String key, String value) {
        // apply writes to disk asynchronously, but the new value is readable at once.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
