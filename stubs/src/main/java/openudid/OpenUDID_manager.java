// Stand-in for the OpenUDID library (not served by any registry): keeps one random device id per
// install in the app's preferences.
package openudid;

import android.content.Context;

import java.util.UUID;

public class OpenUDID_manager {
    private static String openUDID;

    public static void sync(Context context) {
        android.content.SharedPreferences prefs = context.getSharedPreferences("openudid_prefs", Context.MODE_PRIVATE);
        openUDID = prefs.getString("openudid", null);
        if (openUDID == null) {
            openUDID = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("openudid", openUDID).apply();
        }
    }

    public static String getOpenUDID() {
        return openUDID;
    }
}
