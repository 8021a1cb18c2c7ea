package com.zenbefen.android.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Date and time conversions (local time zone). */
public class DataConvertUtil {

    public static String date2String(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** time in fromPattern -> toPattern; "" when it does not parse. */
    public static String formatTime(String time, String fromPattern, String toPattern) {
        try {
            return date2String(new SimpleDateFormat(fromPattern, Locale.CHINA).parse(time), toPattern);
        } catch (Exception e) {
            return "";
        }
    }

    /** A timestamp (seconds or ms) -> pattern; "" when it is not a number. */
    public static String setFormatData(String timestamp, String pattern) {
        long millis = timestampToLong(timestamp);
        return millis == 0 ? "" : timestampToString(millis, pattern);
    }

    /**
     * Label of a message time: 刚刚 within a minute, N分钟前 within an hour, HH:mm today,
     * 昨天 HH:mm, MM-dd HH:mm this year, else yyyy-MM-dd HH:mm.
     */
    public static String standard_MixDetail(long millis) {
        long now = System.currentTimeMillis();
        long diff = now - millis;
        if (diff >= 0 && diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff >= 0 && diff < 3600 * 1000L) {
            return diff / 60000 + "分钟前";
        }
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millis);
        Calendar today = Calendar.getInstance();
        if (time.get(Calendar.YEAR) != today.get(Calendar.YEAR)) {
            return timestampToString(millis, "yyyy-MM-dd HH:mm");
        }
        int days = today.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return timestampToString(millis, "HH:mm");
        } else if (days == 1) {
            return "昨天 " + timestampToString(millis, "HH:mm");
        }
        return timestampToString(millis, "MM-dd HH:mm");
    }

    /** date in pattern -> ms; 0 when it does not parse. */
    public static long stringToTimestamp(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /** Seconds (10 digits or fewer) or ms -> ms; 0 when it is not a number. */
    public static long timestampToLong(String timestamp) {
        try {
            long value = Long.parseLong(timestamp.trim());
            return timestamp.trim().length() <= 10 ? value * 1000 : value;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String timestampToString(long millis, String pattern) {
        return date2String(new Date(millis), pattern);
    }
}
