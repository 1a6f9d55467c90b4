package com.example.util;

import java.text.DateFormat;
import java.util.Date;

/**
 * Formats stored times, such as a note's or the last backup's, for display.
 */
public class DateFormatUtil {
    private static DateFormatUtil INSTANCE = null;

    public static DateFormatUtil getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new DateFormatUtil();
        }
        return INSTANCE;
    }

    /**
     * Milliseconds since the epoch as a date and time in the default locale.
     */
    public String getBookmarkTime(long millis) {
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(new Date(millis));
    }
}
