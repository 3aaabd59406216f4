/*
 * Formats and parses timestamps for display. It turns an epoch-millisecond value into a relative
 * label (time of day, "yesterday", a weekday name or a full date) by comparing it against day
 * boundaries computed from the current clock. getDayTimeStr and getMsgPrefixTime choose the label
 * through the private checks isSameDay, isYesterday and isBeforeWek, each built on getTime, and
 * fall back to fixed patterns via getFormatTime. Every result depends on the default time zone and
 * the moment of the call, so the same timestamp can give different text later. A date-picker
 * helper also reports the chosen day as zero-padded text.
 */
package com.lenovo.smart.retailer.utils;

import android.app.Dialog;
import android.content.Context;

import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.timepicker.DatePickerDialog;
import com.lenovo.smart.retailer.timepicker.DateUtil;
import com.lenovo.smart.retailer.timepicker.TimeSelectListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class TimeUtils {
    /**
     * A fresh SimpleDateFormat is created on each call because the class keeps mutable state and
     * is not safe to share across threads; it uses the default locale and time zone.
     */
    public static String getFormatTime(long timeMillis, String dateFormatStyle) {
        SimpleDateFormat format = new SimpleDateFormat(dateFormatStyle);
        return format.format(new Date(timeMillis));
    }

    public static String getCurrentTime() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(date);
    }

    /**
     * Throws ParseException when the start of strTime does not match formatType; DateFormat.parse
     * ignores any text after a matching prefix.
     */
    public static Date stringToDate(String strTime, String formatType) throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat(formatType);
        return formatter.parse(strTime);
    }

    /**
     * The year is dropped only when the timestamp falls in the current calendar year, so anything
     * from an earlier year prints with its year.
     */
    public static String getYearTimeStr(Context context, long timeMillis) {
        Date date = new Date(timeMillis);
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        if (!isSameYear(year)) {
            return getFormatTime(timeMillis, "yyyy年MM月dd日");
        } else {
            return getFormatTime(timeMillis, "MM月dd日");
        }
    }

    public static String getDayTimeStr(Context context, long timeMillis) {
        String time = "";
        Date date = new Date(timeMillis);
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTime(date);
        // Checks run in order: today, yesterday, two to seven days back, then anything else, and
        // the first match wins. Today's result keeps the leading space from its pattern.
        if (isSameDay(timeMillis)) {
            // 当天
            time += getFormatTime(timeMillis, " HH:mm");
        } else if (isYesterday(timeMillis)) {
            // 昨天
            time = context.getResources().getString(R.string.yesterday);
        } else if (isBeforeWek(timeMillis)) {
            // 一周以内
            time = DateToWeek(date, context, false);
        } else {
            time = getFormatTime(timeMillis, "yyyy/MM/dd");
        }
        return time;
    }


    public static String getMsgPrefixTime(Context context, long timeMillis, boolean fromChat) {
        String time = "";
        Date date = new Date(timeMillis);
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTime(date);

        int year = calendar.get(Calendar.YEAR);
        // The year test runs before the relative checks, so on the first day of a year a message
        // from the previous evening prints with its full year rather than as yesterday.
        if (!isSameYear(year)) {
            return getFormatTime(timeMillis, "yyyy年MM月dd日 HH:mm");
        } else {
            if (isSameDay(timeMillis)) {
                // 当天
                if (fromChat) {
                    calendar.get(Calendar.HOUR_OF_DAY);
                }
                time += getFormatTime(timeMillis, " HH:mm");
            } else if (isYesterday(timeMillis)) {
                // 昨天
                time = context.getResources().getString(R.string.yesterday);
                time += getFormatTime(timeMillis, " HH:mm");
            } else if (isBeforeWek(timeMillis)) {
                // 一周以内
                time = DateToWeek(date, context, true);
            } else {
                // Older dates within the current year show month, day and time without the year.
                time = getFormatTime(timeMillis, "MM月dd日 HH:mm");
            }
        }
        return time;
    }

    private static boolean isSameYear(int year) {
        Calendar cal = Calendar.getInstance();
        int currentYear = cal.get(Calendar.YEAR);
        return currentYear == year;
    }

    /**
     * Both comparisons are strict, so the exact first and last milliseconds of today (00:00:00.000
     * and 23:59:59.999) fall outside the range.
     */
    private static boolean isSameDay(long timeMillis) {
        long start = getTime(0, 0, 0, true);
        long end = getTime(0, 0, 0, false);
        if (timeMillis > start && timeMillis < end) {
            return true;
        }
        return false;
    }

    /**
     * Returns a day boundary in millis: with ifstart it is that day's 00:00:00.000, otherwise its
     * 23:59:59.999. flag 0 uses today, and flag 1 first shifts today by sday (for the start) or
     * eday (for the end) days. For example, getTime(1, -7, -2, true) is midnight seven days ago,
     * and getTime(1, -7, -2, false) is the last millisecond of the day before yesterday.
     */
    private static long getTime(int flag, int sday, int eday, boolean ifstart) {
        if (ifstart) {
            Calendar start = Calendar.getInstance();
            if (flag == 0) {
                start.set(Calendar.HOUR_OF_DAY, 0);
            } else {
                if (flag == 1) {
                    start.add(start.DATE, sday);
                    start.set(Calendar.HOUR_OF_DAY, 0);
                }
            }
            start.set(Calendar.MINUTE, 0);
            start.set(Calendar.SECOND, 0);
            start.set(Calendar.MILLISECOND, 0);
            return start.getTime().getTime();// 当天开始
        } else {
            Calendar end = Calendar.getInstance();
            if (flag == 0) {
                end.set(Calendar.HOUR_OF_DAY, 23);
            } else {
                if (flag == 1) {
                    end.add(end.DATE, eday);
                    end.set(Calendar.HOUR_OF_DAY, 23);
                }
            }
            end.set(Calendar.MINUTE, 59);
            end.set(Calendar.SECOND, 59);
            end.set(Calendar.MILLISECOND, 999);
            return end.getTime().getTime();// 当天结束
        }
    }

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so the order must stay Sunday first to match
     * Calendar.SUNDAY being 1.
     */
    public static int[] WEEK = new int[]{R.string.sunday, R.string.monday, R.string.tuesday,
            R.string.wednesday, R.string.thursday, R.string.friday, R.string.saturday};
    public static final int WEEKDAYS = 7;

    public static String DateToWeek(Date cdate, Context mContext, boolean fromChat) {
        String dweek = null;
        Calendar cal = Calendar.getInstance();
        // 日历类
        cal.setTime(cdate);
        // 设置Calendar日历时间为传入date的时间
        int weekDay = cal.get(Calendar.DAY_OF_WEEK);
        // 获取date为星期几 1表示星期天 2表示星期一 3表示星期二 4星期三 5星期四 6星期五 7星期六
        if ((weekDay < 1) || (weekDay > WEEKDAYS)) {
            // 如果意外获取到7以后的int整数，则先判断其是否有效，无效返回null
            return null;
        }
        // A Wednesday has DAY_OF_WEEK 4 and picks WEEK[3]; with fromChat the time is appended as "
        // HH:mm" after the weekday text.
        dweek = mContext.getString(WEEK[weekDay - 1]);
        if (fromChat) {
            dweek += getFormatTime(cdate.getTime(), " HH:mm");
        }
        return dweek;
    }

    private static boolean isYesterday(long timeMillis) {
        // Passing -1 for both offsets moves the start and end boundaries onto yesterday, covering
        // that whole day.
        long start = getTime(1, -1, -1, true);
        long end = getTime(1, -1, -1, false);
        if (timeMillis > start && timeMillis < end) {
            return true;
        }
        return false;
    }

    private static boolean isBeforeWek(long timeMillis) {
        // Spans from midnight seven days ago to the end of the day before yesterday, picking up
        // what isSameDay and isYesterday leave.
        long start = getTime(1, -7, -2, true);
        long end = getTime(1, -7, -2, false);
        if (timeMillis > start && timeMillis < end) {
            return true;
        }
        return false;
    }

    /**
     * True only when the whole string parses as a signed 64-bit integer. Null, blanks, decimals
     * such as "1.5" and values beyond the long range all throw NumberFormatException and give
     * false.
     */
    public static boolean isNumber(String str) {
        boolean result = false;
        try {
            Long.parseLong(str);
            result = true;
        } catch (NumberFormatException e) {
        }
        return result;
    }

    /**
     * With Monday as the first day and seven minimal days, week 1 is the first full
     * Monday-to-Sunday week. Early-January days before that Monday report the previous year's last
     * week number, such as 52 or 53.
     */
    public static int getWeekByTime(long timestamp) {
        Calendar cal = Calendar.getInstance();
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        //设置每周的第一天为星期一
        cal.setMinimalDaysInFirstWeek(7);
        //设置第一周最少为7天
        cal.setTime(new Date(timestamp));
        return cal.get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * list must hold year, month and day at positions 0 to 2, and each is passed to the builder
     * decremented by one. The listener receives yyyy-MM-dd text, and onCancel does nothing.
     */
    public static void showDateDialog(Context context, List<Integer> list, TimeSelectListener listener) {
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(context);
        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] date) {
                // Month and day below 10 get a leading zero, so year Y with month 3 and day 7
                // gives "Y-03-07"; the year itself is not padded.
                String time = date[0] + "-" + ((date[1] > 9) ? date[1] : ("0" + date[1])) + "-" + ((date[2] > 9) ? date[2] : ("0" + date[2]));
                listener.selectTime(time);
            }

            @Override
            public void onCancel() {

            }
        }).setSelectYear(list.get(0) - 1).setSelectMonth(list.get(1) - 1).setSelectDay(list.get(2) - 1);
        // Upper bounds come from today's date via DateUtil, limiting the picker to the current
        // day.
        builder.setMaxYear(DateUtil.getYear());
        builder.setMaxMonth(DateUtil.getDateForString(DateUtil.getToday()).get(1));
        builder.setMaxDay(DateUtil.getDateForString(DateUtil.getToday()).get(2));

        Dialog dateDialog = builder.create();
        dateDialog.show();
    }
}
