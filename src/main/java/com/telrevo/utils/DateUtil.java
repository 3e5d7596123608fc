/*
 * Static helpers that turn epoch timestamps into date strings.
 */
package com.telrevo.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间转换工具
 */

public class DateUtil {

    private DateUtil() {
    }

    /**
     * SimpleDateFormat keeps internal state, so this shared instance must not be used from several
     * threads at once.
     */
    public static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    public static String formatDate(SimpleDateFormat format, Long time) {
        if (time == null || time <= 0) {
            return "";
        }
        String s = String.valueOf(time);
        // 13位为毫秒，否则按秒处理
        boolean longTime = s.length() == 13;
        Date date = new Date(longTime ? time : time * 1000);
        return format.format(date);
    }

    public static String formatDateByYearMonthDay(Long time) {
        return formatDate(FORMAT, time);
    }

    public static String getTimeFromLong(String timeLong) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        String date = null;
        try {
            // Input is always treated as seconds. Null or non-numeric text throws
            // NumberFormatException, which is printed, and the method returns null.
            date = sdf.format(new Date(Long.parseLong(timeLong) * 1000));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return date;
    }
}
