/*
 * Formats timestamps. getDate takes seconds since the epoch and multiplies by 1000, so 5 becomes
 * 5000 ms. getDateTime returns an empty string for a null date.
 */
package com.example.qs_logger_plugin.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    public static String getDate(long date, SimpleDateFormat fmt) {

        return millis2String(1000L * date, fmt);
    }

    private static String millis2String(long millis, DateFormat fmt) {
        return fmt.format(new Date(millis));
    }

    public static String getDateTime(String pattern, Date date) {
        return date != null ? (new SimpleDateFormat(pattern)).format(date) : "";
    }
}
