/*
 * Formats a Calendar as a date-time or a date string, and parses a date-time string back to a
 * Date.
 */
package com.eb2.elogging.writer.convert;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeConverter {

    private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE_FORMAT = "yyyy-MM-dd";

    public static String formatDateTime(Calendar calendar) {
        return format(DATE_TIME_FORMAT, calendar);
    }

    public static String formatDate(Calendar calendar) {
        return format(DATE_FORMAT, calendar);
    }

    public static Date getDateTime(String dateTime) {
        try {
            // Parses in the JVM default time zone, and parse may stop before the end of the text.
            return new SimpleDateFormat(DATE_TIME_FORMAT).parse(dateTime);
        } catch (ParseException e) {
            // Wraps the checked exception in an unchecked one and keeps the cause.
            throw new IllegalArgumentException("Unable to parse date: " + dateTime, e);
        }
    }

    private static String format(String pattern, Calendar calendar) {
        // Builds a new SimpleDateFormat on each call because instances keep mutable state and are
        // not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        // Formats in the calendar's own zone rather than the JVM default.
        format.setTimeZone(calendar.getTimeZone());
        return format.format(calendar.getTime());
    }
}
