/*
 * Turns yyyy-MM-dd HH:mm:ss strings into short relative labels. homeTimeParse labels the gap
 * between two given times in seconds, minutes or hours. withTodayYesterday compares one time with
 * the device clock and local midnight, and picks a today, yesterday, day-before or month-day form.
 * Neither method keeps state.
 */
package com.lenovo.productupload.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeParseUtil {
    /**
     * Both arguments must be in "yyyy-MM-dd HH:mm:ss" form. A parse failure is printed here and
     * gives an empty string.
     */
    public static String homeTimeParse(String starTime,String curruntTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//定义时间格式
        Date  sendTime = null;
        Date  currentTime = null;
        try {
            sendTime = simpleDateFormat.parse(starTime);
            currentTime = simpleDateFormat.parse(curruntTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        // Integer division truncates at each step. From 10:00:00 to 12:30:00 this gives 9000 s,
        // 150 min and 2 h, so the hours label is built with 2; a gap of 119 s gives 1 minute.
        long diffSeconds = (currentTime.getTime() - sendTime.getTime())/1000;  //转化为秒
        long diffMinutes = diffSeconds/60;   //分
        long diffHours = diffMinutes/60;
        String showTime;
        // A current time earlier than the start gives a negative gap, which also lands in this
        // just-now branch.
        if (diffSeconds<60) {
            showTime = "刚刚";
        } else if (diffMinutes<60) {
            showTime = diffMinutes + "分钟" + "之前";
        } else if (diffHours>=1&&diffHours<24) {
            showTime = diffHours+"小时"+"之前";
        } else if (diffHours>=24) {
            showTime = "24小时之前";
        } else {
            showTime = "24小时之前";
        }
        return showTime;
    }

    /**
     * stringTime must have at least 19 characters or substring throws. The hour and minute shown
     * in the label come from these text slices, not from the parsed Date.
     */
    public static String withTodayYesterday(String stringTime) {

        String ymd = stringTime.substring(0, 11);
        String[] date = ymd.split("[-]");
        String hms = stringTime.substring(11, 19);
        String[] hour = hms.split("[:]");

        String year = date[0];    //年
        String month = date[1];   //月
        String day = date[2];     //日

        String hours = hour[0]; //小时
        String minute = hour[1];  //分钟

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            // On a parse failure time stays 0, which is before the day-before boundary, so the
            // month-day branch is taken.
            time = simpleDateFormat.parse(stringTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //当前的时间戳,1970年至今的毫秒数
        long currentTime = System.currentTimeMillis();
        //取得当时时间的小时、分钟、秒
        Date currentDate = new Date(currentTime);

        int time_h = currentDate.getHours();//小时
        time_h = time_h * 60 * 60;
        int time_m = currentDate.getMinutes();
        time_m = time_m * 60; //分钟
        int time_s = currentDate.getSeconds(); //秒

        // Seconds since local midnight: at 10:30:15 this is 36000 + 1800 + 15 = 37815. In
        // milliseconds a full day is 86,400,000, which still fits an int.
        int time_h_m_s = time_h + time_m + time_s; //一天从开始到现在的时间，单位为秒

        time_h_m_s = time_h_m_s * 1000;//一天从开始到现在的时间，单位为毫秒
        long zeroTime = currentTime - time_h_m_s;  //一天开始的那个0点的时间戳

        String finalTime;
        //time大于等于当天0点时间戳
        if (time >= zeroTime) {
            finalTime = hours + ":" + minute;//今日
        } else {
            int oneDayMillis = 24 * 60 * 60 * 1000;  //一天的总毫秒
            long yesterday_time = zeroTime - oneDayMillis;               //昨日的0点
            long theDayBeforeYesterday = yesterday_time - oneDayMillis;//前日的0点
            if (time >= yesterday_time) {
                finalTime = "昨天" + " " + hours + ":" + minute;
            } else if (time >= theDayBeforeYesterday) {
                finalTime = "前天" + " " + hours + ":" + minute;
            } else {
                finalTime = month + "-" + day + " " + hours + ":" + minute;
            }
        }
        return finalTime;
    }
}
