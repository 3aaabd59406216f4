package com.lenovo.productupload.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** Keeps the module's open activities so a logout can close them all. */
public class ActicityManager {
    private static final ActicityManager INSTANCE = new ActicityManager();
    private final List<Activity> activitys = new ArrayList<>();

    public static ActicityManager getInstance() {
        return INSTANCE;
    }

    public void clearActivitys() {
        for (Activity a : activitys) {
            a.finish();
        }
        activitys.clear();
    }
}
