package com.lenovo.samsundot.madppush.utils;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

/**
 * type starts at 0, which log() ignores, and isDeBug starts false, so nothing is written until
 * setDebugMode is called.
 */
public class LogUtils {
    private static boolean isDeBug;
    private static int type;

    public static void setDebugMode(boolean isDeBug) {
        // Level 4 logs at debug priority.
        setDebugMode(isDeBug, 4);
    }

    public static void setDebugMode(boolean isDeBug, int type) {
        LogUtils.isDeBug = isDeBug;
        // Valid levels run from 1 (error) to 5 (verbose); out-of-range values such as 0 or 6 fall
        // back to 4 (debug).
        if (type > 5 || type <= 0) {
            type = 4;
        }
        LogUtils.type = type;
    }

    public static void log(String tag, Throwable throwable) {
        log(tag, exToString(throwable));
    }

    /**
     * type selects the one Log priority used for every message; it is not a minimum threshold.
     * Null messages are dropped.
     */
    public static void log(String tag, String msg) {
        switch (type) {
            default:
                break;
            case 5:
                v(tag, msg);
                break;
            case 4:
                d(tag, msg);
                break;
            case 3:
                i(tag, msg);
                break;
            case 2:
                w(tag, msg);
                break;
            case 1:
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
     * Renders the full stack trace as text; a null throwable throws here.
     */
    private static String exToString(Throwable ex) {
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        printWriter.close();
        return writer.toString();
    }

}
