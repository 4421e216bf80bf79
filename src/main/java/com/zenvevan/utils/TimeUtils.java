/*
 * Turns a millisecond duration into minute:second text and gives the current time as a compact
 * timestamp string.
 */
package com.zenvevan.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    public static String formatTime(long timeMs) {
        long milliseconds = timeMs;

        // Takes off days, hours, minutes and seconds in turn, so each remainder is below the next
        // unit.
        long day = milliseconds / (24 * 60 * 60 * 1000); //得到天数

        milliseconds = milliseconds - day * (24 * 60 * 60 * 1000); //单位换成毫秒

        long hour = milliseconds / (60 * 60 * 1000); //计算差多少小时

        milliseconds = milliseconds - hour * (60 * 60 * 1000); //单位换成毫秒

        long min = milliseconds / (60 * 1000); //计算差多分钟

        milliseconds = milliseconds - min * (60 * 1000); //单位换成毫秒

        long s = milliseconds / (1000); //计算差多少秒

        milliseconds = milliseconds - s * (1000); //剩余毫秒数

        int value = day >= 10 ? (day == 10 ? 0 : 1) : -1;
        int value2 = hour >= 10 ? (hour == 10 ? 0 : 1) : -1;
        String strMin = min < 10 ? ("0" + min) : (min + "");
        String strS = s < 10 ? ("0" + s) : (s + "");
        String strMs = milliseconds < 10 ? ("0" + milliseconds) : (milliseconds + "");
        int value3 = milliseconds >= 100 ? (milliseconds == 100 ? 0 : 1) : -1;

        // Only minutes and seconds are returned, each padded to two digits, and days and hours are
        // dropped. Example: 3,725,000 ms is 1 h 2 min 5 s and gives "02:05".
        return strMin + ":" + strS;
    }
    public static String getDateToString() {
        long time = System.currentTimeMillis();
        Date d = new Date(time);
        // Builds a new formatter on each call; the output runs from year to millisecond with no
        // separators.
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        return sf.format(d);
    }
}
