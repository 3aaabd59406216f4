// Stand-in for the Hyphenate/Easemob helpdesk SDK's logger, not served by any registry: writes to android.util.Log.
package com.hyphenate.helpdesk.util;

public class Log {
    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
