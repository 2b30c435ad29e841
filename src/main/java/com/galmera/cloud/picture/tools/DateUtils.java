package com.galmera.cloud.picture.tools;

import java.util.Locale;

public class DateUtils {

    /**
     * A duration in milliseconds as "mm:ss" (minutes keep counting past an hour).
     */
    public static String timeParse(long duration) {
        long seconds = Math.round(duration / 1000.0);
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
