/*
 * Gates all logging behind a static debug flag and a single level, both set by setDebugMode. Each
 * log call sends the message to the android.util.Log method for the stored level, and that method
 * writes only when the flag is on and the message is non-null. Until setDebugMode is called the
 * flag is false and the level is 0, which matches no case, so nothing is written.
 */
package com.lenovo.samsundot.madppush.utils;

import android.util.Log;

import com.lenovo.samsundot.madppush.overall.MadpPushInterface;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class LogUtils {
    private static boolean isDeBug;
    private static int type;

    public static void setDebugMode(boolean isDeBug) {
        setDebugMode(isDeBug, MadpPushInterface.DEBUG);
    }

    public static void setDebugMode(boolean isDeBug, int type) {
        LogUtils.isDeBug = isDeBug;
        // Only levels from 1 up to VERBOSE are kept; anything else, such as 0 or -1, becomes
        // DEBUG. The flag is stored whatever level is passed.
        if (type > MadpPushInterface.VERBOSE || type <= 0) {
            type = MadpPushInterface.DEBUG;
        }
        LogUtils.type = type;
    }

    public static void log(String tag, Throwable throwable) {
        log(tag, exToString(throwable));
    }

    /**
     * The level comes from setDebugMode, not from the caller, so every message goes out at the
     * same priority.
     */
    public static void log(String tag, String msg) {
        switch (type) {
            default:
                break;
            case MadpPushInterface.VERBOSE:
                v(tag, msg);
                break;
            case MadpPushInterface.DEBUG:
                d(tag, msg);
                break;
            case MadpPushInterface.INFO:
                i(tag, msg);
                break;
            case MadpPushInterface.WARN:
                w(tag, msg);
                break;
            case MadpPushInterface.ERROR:
                e(tag, msg);
                break;
        }
    }


    private static void v(String tag, String msg) {
        if (null != msg && isDeBug) {
            Log.v(tag, msg);
        }
    }

    private static void d(String tag, String msg) {
        if (null != msg && isDeBug) {
            Log.d(tag, msg);
        }
    }

    private static void i(String tag, String msg) {
        if (null != msg && isDeBug) {
            Log.i(tag, msg);
        }
    }

    private static void w(String tag, String msg) {
        if (null != msg && isDeBug) {
            Log.w(tag, msg);
        }
    }

    private static void e(String tag, String msg) {
        if (null != msg && isDeBug) {
            Log.e(tag, msg);
        }
    }

    /**
     * Writes the full stack trace into a string so it can be logged through the same level routing
     * as plain messages.
     */
    private static String exToString(Throwable ex) {
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        printWriter.close();
        return writer.toString();
    }

}
