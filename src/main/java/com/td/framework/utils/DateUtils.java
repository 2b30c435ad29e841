/*
 * Formats and parses times for display, always with the China locale and the device's default time
 * zone. Millisecond values and Date objects go straight through a new SimpleDateFormat. The String
 * overload first tries the text as epoch milliseconds, then each pattern of PARSE_FORMATS in
 * order, and reformats the first result. differentDays and timeParse turn milliseconds into
 * calendar-day counts and mm:ss text.
 */
package com.td.framework.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting.
 */
public class DateUtils {
    public static final String FORMAT_1 = "yyyy-MM-dd";
    public static final String FORMAT_2 = "yyyy-MM-dd HH:mm";
    public static final String FORMAT_3 = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_4 = "yyyy年MM月dd日";
    public static final String FORMAT_5 = "yyyy-MM-dd HH:mm";
    public static final String FORMAT_6 = "yyyy年MM月dd日 HH:mm";
    public static final String FORMAT_7 = "HH:mm";
    public static final String FORMAT_8 = "yyyy-MM";
    public static final String FORMAT_9 = "yyyy.MM.dd";

    /**
     * parse(String) may stop before the end of the text, so a shorter pattern would accept a
     * longer time and drop its tail. That is why the patterns with seconds come first. Text with a
     * 'T' between date and time is also accepted.
     */
    private static final String[] PARSE_FORMATS = {FORMAT_3, FORMAT_2, "yyyy-MM-dd'T'HH:mm:ss", FORMAT_1, FORMAT_9};

    /**
     * The time (ms) in [format]; "" for null.
     */
    public static String getTimeString(Long time, String format) {
        if (time == null) {
            return "";
        }
        // A new formatter is made per call because SimpleDateFormat instances are not thread-safe.
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(time));
    }

    public static String getTimeString(long time, String format) {
        // Boxes the primitive so both overloads share the null check of the Long version.
        return getTimeString(Long.valueOf(time), format);
    }

    public static String getTimeString(Date date, String format) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }

    /**
     * A time given as text (milliseconds, or a date in one of the usual formats) in [format]; text
     * that is neither comes back unchanged.
     */
    public static String getTimeString(String time, String format) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        try {
            // Digits only, e.g. " 86400000", are read as epoch milliseconds; trim() lets
            // surrounding spaces through.
            return getTimeString(Long.parseLong(time.trim()), format);
        } catch (NumberFormatException ignored) {
        }
        for (String pattern : PARSE_FORMATS) {
            try {
                SimpleDateFormat parser = new SimpleDateFormat(pattern, Locale.CHINA);
                // Strict parsing rejects out-of-range fields such as month 13 instead of rolling
                // them into the next year.
                parser.setLenient(false);
                Date date = parser.parse(time.trim());
                if (date != null) {
                    return getTimeString(date, format);
                }
            } catch (ParseException ignored) {
            }
        }
        // Text no pattern accepts is returned as given, untrimmed.
        return time;
    }

    /**
     * Calendar days from time1 to time2 (ms), e.g. today 23:00 to tomorrow 01:00 is 1.
     */
    public static int differentDays(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        // After both calendars are truncated to local midnight, the difference is divided by one
        // day and rounded, so a 23- or 25-hour daylight-saving day still counts as 1. For example,
        // 23:00 and 01:00 the next day become midnights 86400000 ms apart, giving 1; swapping the
        // arguments gives -1.
        startOfDay(c1);
        startOfDay(c2);
        return (int) Math.round((c2.getTimeInMillis() - c1.getTimeInMillis()) / 86400000.0);
    }

    private static void startOfDay(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }

    /**
     * A duration (ms) as mm:ss, e.g. 65000 -> "01:05".
     */
    public static String timeParse(long duration) {
        // Rounds to the nearest second first: 65499 ms gives 65 s, "01:05"; 65500 ms gives 66 s,
        // "01:06". Minutes are not capped at 59, so 3600000 ms gives "60:00".
        long seconds = Math.round(duration / 1000.0);
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String getTimeyyyy(Date date) {
        // Four-digit year only; a null date gives an empty string.
        return getTimeString(date, "yyyy");
    }
}
