/*
 * Gives the current year and today as a "yyyy-MM-dd" string, and splits such a string back into
 * integers for the date picker.
 */
package com.lenovo.smart.retailer.timepicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Date helpers for the date picker ("yyyy-MM-dd"). */
public class DateUtil {

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static String getToday() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /** "yyyy-MM-dd" -> [year, month 1-12, day]. */
    public static List<Integer> getDateForString(String date) {
        List<Integer> list = new ArrayList<>();
        // Each dash-separated part is trimmed and parsed in order; a non-numeric part throws
        // NumberFormatException, and the number of parts is not checked.
        for (String part : date.trim().split("-")) {
            list.add(Integer.parseInt(part.trim()));
        }
        return list;
    }
}
