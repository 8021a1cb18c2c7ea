/*
 * Turns a start-time string into a Chinese relative label, comparing it with local midnight today.
 * Seconds and milliseconds are both accepted and told apart by size.
 */
package com.zenbefen.android.factory.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MXUTimeFormatUtil {

    /**
     * Label of a spot start time (unix seconds, or ms): "今天 HH:mm", "明天 HH:mm", "昨天 HH:mm",
     * "MM-dd HH:mm" in this year, else "yyyy-MM-dd HH:mm". "" when the time is not a number.
     */
    public static String getChangeChengSpotTime(String startTime) {
        // A value below 100000000000 is taken as seconds and scaled by 1000; a value at or above
        // it is already milliseconds.
        long millis;
        try {
            millis = Long.parseLong(startTime.trim());
        } catch (Exception e) {
            return "";
        }
        if (millis < 100000000000L) {
            millis *= 1000;
        }
        // today is truncated to local midnight, so each label below is chosen by which 24-hour
        // window after that midnight the time falls into.
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millis);
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long dayMillis = 24L * 3600 * 1000;
        long start = today.getTimeInMillis();
        String hm = new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(millis));
        // With S as today's midnight, a time of S + 25 hours is at least S + day and below S + 2
        // days, so it gives "明天" and its HH:mm.
        if (millis >= start && millis < start + dayMillis) {
            return "今天 " + hm;
        } else if (millis >= start + dayMillis && millis < start + 2 * dayMillis) {
            return "明天 " + hm;
        } else if (millis >= start - dayMillis && millis < start) {
            return "昨天 " + hm;
        } else if (time.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }
}
