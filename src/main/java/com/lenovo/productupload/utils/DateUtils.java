package com.lenovo.productupload.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /** Now, in the given pattern, e.g. "yyyyMMddHHmmss". */
    public static String getTimeName(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }
}
