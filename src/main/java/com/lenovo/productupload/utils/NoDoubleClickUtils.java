/*
 * Flags a tap as repeated when it comes 500 ms or less after the previous one. The last tap time
 * is kept statically and shared by every caller.
 */
package com.lenovo.productupload.utils;

/**
 * 描    述：屏蔽快速点击
 */
public class NoDoubleClickUtils {

    private static long lastClickTime;
    private static final int SPACE_TIME = 500;


    public static void initLastClickTime() {
        lastClickTime = 0;
    }

    /**
     * 与上次点击间隔不超过SPACE_TIME毫秒时视为重复点击
     */
    public static synchronized boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        boolean isDoubleClick;
        if (currentTime - lastClickTime > SPACE_TIME) {
            isDoubleClick = false;
        } else {
            isDoubleClick = true;
        }
        // The time is updated on every call, so taps 400 ms apart keep counting as doubles.
        lastClickTime = currentTime;
        return isDoubleClick;
    }

}
