// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent), a hosted statistics service. Why not the served jar:
// com.umeng.umsdk:analytics:8.0.0 lacks openActivityDurationTrack, and 7.5.4 needs com.umeng.umsdk:common, whose
// classes carry no stack map frames, so the JVM's verifier rejects them under Robolectric (VerifyError). Events are
// only logged here.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    public enum EScenarioType {E_UM_NORMAL}

    private static boolean debug;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void openActivityDurationTrack(boolean track) {
    }

    public static void setScenarioType(Context context, EScenarioType type) {
    }

    public static void onResume(Context context) {
        log("resume", context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        log("pause", context.getClass().getSimpleName());
    }

    public static void onPageStart(String page) {
        log("pageStart", page);
    }

    public static void onPageEnd(String page) {
        log("pageEnd", page);
    }

    public static void onEvent(Context context, String eventId) {
        log("event", eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        log("event", eventId + " " + label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        log("event", eventId + " " + map);
    }

    private static void log(String what, String value) {
        if (debug) Log.d("MobclickAgent", what + ": " + value);
    }
}
