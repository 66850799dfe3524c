/*
 * Formats dates into fixed string patterns chosen by integer flags. The public long overload turns
 * a millisecond timestamp into a Date and hands it to a private flag switch, which builds a
 * formatter only for MINUTE_PATTERN_FLAG and picks a Chinese or English weekday layout. The public
 * Date overload maps each of the seven flags to its own pattern. Each call creates a new
 * SimpleDateFormat, so no formatter state is shared between calls or threads. A null date or an
 * unmatched flag yields the empty string.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.task;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * 日期工具类,统一App的日期格式,避免乱象
 *
 * 主要是工具方法formatDate
 */
public class DateUtil{

    /**
     * Both formatDate overloads use these flag values to select a pattern; they are plain ints, so
     * any other value falls to the default branch.
     */
    public static final int GMT_ENGLISH_PATTERN_FLAG = 0;
    public static final int DATE_TIME_PATTERN_FLAG = 1;
    public static final int DATE_PATTERN_FLAG = 2;
    public static final int MINUTE_PATTERN_FLAG = 3;
    public static final int TIME_PATTERN_FLAG = 4;
    public static final int MONTH_DATE_TIME_PATTERN_FLAG = 5;
    public static final int CALENDAR_DATE_PATTERN_FLAG = 6;

    private static final String TAG = "DateUtil";
    /**
     * Used only with Locale.ENGLISH and a zero-offset GMT zone, so weekday and month names and the
     * zone text do not depend on the device settings.
     */
    private static final String WDY_DATE_TIME_ZONE_PATTERN = "EEE, dd-MMM-yyyy HH:mm:ss z";
    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd_HH-mm-ss";
    /**
     * The Chinese and English variants differ only in the date part; EE prints the short weekday
     * in the formatter's locale.
     */
    private static final String DATE_TIME_PATTERN_CN = "yyyy年MM月dd日" + " " + "EE" + " " + "HH:mm";
    private static final String DATE_TIME_PATTERN_EN = "yyyy-MM-dd" + " " + "EE" + " " + "HH:mm";
    private static final String DATE_PATTERN = "yyyy-MM-dd";//date格式
    private static final String MINUTE_PATTERN = "yyyy-MM-dd HH:mm";//date格式,到分钟
    private static final String TIME_PATTERN = "HH:mm:ss SSS";
    private static final String MONTH_DATE_TIME_PATTERN = "MM/dd HH:mm";
    private static final String CALENDAR_DATE_PATTERN = "yyyyMMdd";
    /**
     * Because this is held false, the GMT branch always uses a zero-offset SimpleTimeZone named
     * GMT rather than looking up the UTC zone.
     */
    private static final boolean UTC_WORK = false;

    /**
     * timestamp转换为date
     *
     * @param timestamp 时间戳
     * @return 日期
     */
    private static Date convertTimestampToDate(Long timestamp) {
        // The Long parameter receives the caller's long by autoboxing; the returned Date holds
        // only the instant, so the time zone matters only when it is formatted.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        return calendar.getTime();
    }

    /**
     * 根据时间戳,格式化日期
     *
     * @param timestamp timestamp
     * @param pattern   格式化类型
     * @param isCN      是否cn
     * @return 格式化后的日期
     */
    public static String formatDate(long timestamp, int pattern, boolean isCN) {
        return formatDate(convertTimestampToDate(timestamp), pattern, isCN);
    }

    /**
     * 根据date,格式化日期
     *
     * @param date    date
     * @param pattern 格式化类型
     * @param isCN    是否cn
     * @return 格式化后的日期
     */
    private static String formatDate(Date date, int pattern, boolean isCN) {
        String result = "";
        if (date == null)
            return "";
        SimpleDateFormat sdf = null;

        Locale locale = Locale.getDefault();
        // Only MINUTE_PATTERN_FLAG builds a formatter here; in every other case sdf stays null and
        // the method returns the empty string.
        switch (pattern) {
            case DATE_TIME_PATTERN_FLAG:
                break;
            case DATE_PATTERN_FLAG:
                break;
            case MINUTE_PATTERN_FLAG:
                // isCN only chooses the layout with 年/月/日 markers; the weekday text still follows
                // Locale.getDefault(), not isCN.
                if (isCN){
                    sdf = new SimpleDateFormat(DATE_TIME_PATTERN_CN, locale);
                }else{
                    sdf = new SimpleDateFormat(DATE_TIME_PATTERN_EN, locale);
                }
                break;
            case TIME_PATTERN_FLAG:
                break;
            case MONTH_DATE_TIME_PATTERN_FLAG:
                break;
            case CALENDAR_DATE_PATTERN_FLAG:
                break;
            default:
                break;
        }

        if ((sdf != null))
            result = sdf.format(date);

        return result;
    }

    public static String formatDate(Date date, int patternFlag) {
        String result = "";
        if (date == null)
            return "";
        TimeZone timezone;
        SimpleDateFormat sdf = null;

        // Unlike the private overload, every flag here has its own pattern; the patterns other
        // than GMT use the default locale and the default time zone.
        switch (patternFlag) {
            case GMT_ENGLISH_PATTERN_FLAG:
                sdf = new SimpleDateFormat(WDY_DATE_TIME_ZONE_PATTERN, Locale.ENGLISH);
                // With UTC_WORK a constant false, the UTC branch never runs.
                if (!UTC_WORK)
                    timezone = new SimpleTimeZone(0, "GMT");
                else
                    timezone = TimeZone.getTimeZone("UTC");
                sdf.setTimeZone(timezone);
                result = sdf.format(date);
                break;
            case DATE_TIME_PATTERN_FLAG:
                sdf = new SimpleDateFormat(DATE_TIME_PATTERN);
                result = sdf.format(date);
                break;
            case DATE_PATTERN_FLAG:
                sdf = new SimpleDateFormat(DATE_PATTERN);
                result = sdf.format(date);
                break;
            case MINUTE_PATTERN_FLAG:
                sdf = new SimpleDateFormat(MINUTE_PATTERN);
                result = sdf.format(date);
                break;
            case TIME_PATTERN_FLAG:
                sdf = new SimpleDateFormat(TIME_PATTERN);
                result = sdf.format(date);
                break;
            case MONTH_DATE_TIME_PATTERN_FLAG:
                sdf = new SimpleDateFormat(MONTH_DATE_TIME_PATTERN);
                result = sdf.format(date);
                break;
            case CALENDAR_DATE_PATTERN_FLAG:
                sdf = new SimpleDateFormat(CALENDAR_DATE_PATTERN);
                result = sdf.format(date);
                break;
            default:
                // An unknown flag is printed to standard output and the empty result is returned.
                System.out.println("Unknown patternFlag:" + patternFlag);
        }

        return result;
    }
}
