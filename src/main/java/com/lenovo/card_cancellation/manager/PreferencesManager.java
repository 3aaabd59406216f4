/*
 * Saves and reads string settings in one private SharedPreferences file, which both methods open
 * by the same name.
 */
package com.lenovo.card_cancellation.manager;

import android.content.Context;

/** Key/value store of the card module (shopCode, shopName). */
public class PreferencesManager {
    private static final String NAME = "card_cancellation";

    public static void saveKeyValue(String key, String value, Context context) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after a save already sees the value.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getStringValue(String key, Context context) {
        // A key that was never saved reads back as an empty string, not null.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, "");
    }
}
