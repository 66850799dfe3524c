/*
 * Wraps a java.util.Date and converts it to and from a pair of integers: a day number, scaled so
 * the epoch day in local time equals BASE1970, and a time of day in ticks of 1/10000 second.
 * Constructors and setters accept that pair, epoch milliseconds or yyyy-MM-dd HH:mm:ss text, and
 * getDate and getTime split the value back out. The tick setters subtract the default zone's raw
 * offset when storing, and the getters add it back. serializeTo and serializeFrom carry the pair
 * as two ints, date first.
 */
package com.garvetor.base;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class MtpDateTime implements MtpStreamObject {

    // In milliseconds
    private static final int MSECOND_PERDAY = 86400000;
    /**
     * This is the raw offset only, without daylight saving, whereas the Calendar-based getters
     * below apply the full zone rules.
     */
    private static final long TIMEZONE = TimeZone.getDefault().getRawOffset();
    private static final int BASE1970 = 719528;

    // Date Time static functions
    public static final String getNowDate() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    public static final String getNowTime() {
        return new SimpleDateFormat("HH:mm:ss").format(new Date());
    }

    public static final String getNowDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static final long getNowDateTime4Long()
    {
        // This is epoch milliseconds shifted by the raw offset, which is the same local scale that
        // getDateTime returns.
        return (new Date()).getTime() + TIMEZONE;
    }
    public static final short getYearS() {
        return (short) Calendar.getInstance().get(Calendar.YEAR);
    }

    public static final short getMonthS() {
        return (short) (Calendar.getInstance().get(Calendar.MONTH) + 1);
    }

    public static final short getDayOfWeekS() {
        return (short) Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    }

    public static final short getDayOfMonthS() {

        return (short) Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static final short getHourOfDayS() {

        return (short) Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static final short getMinuteS() {

        return (short) Calendar.getInstance().get(Calendar.MINUTE);
    }

    public static final short getSecondS() {

        return (short) Calendar.getInstance().get(Calendar.SECOND);
    }

    public static final short getMilliSecondS() {

        return (short) Calendar.getInstance().get(Calendar.MILLISECOND);
    }

    protected Date dateTime;

    public MtpDateTime() {

        dateTime = new Date();
    }

    public MtpDateTime(long time) {

        dateTime = new Date(time);
    }

    public MtpDateTime(long tickDate, long tickTime) {

        // Dividing tickTime by 10 turns ticks into milliseconds, so 12:00:00 is 432,000,000 ticks,
        // or 43,200,000 ms after the day's start. Subtracting TIMEZONE then converts local time to
        // UTC epoch milliseconds.
        long totalSec = ((tickDate - BASE1970) * MSECOND_PERDAY + tickTime / 10) - TIMEZONE;

        dateTime = new Date(totalSec);
    }

    public MtpDateTime(String s) {

        // parse with a ParsePosition returns null instead of throwing when s does not match, which
        // leaves dateTime null.
        dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s, new ParsePosition(0));
    }

    public void setDate(long tickDate) {

        // This keeps the current time of day, because getTime()/10 is the existing time in
        // milliseconds, which is added to the new day's start.
        long totalSec = ((tickDate - BASE1970) * MSECOND_PERDAY + getTime() / 10) - TIMEZONE;

        dateTime.setTime(totalSec);
    }

    public void setDate(String s) {

        dateTime = new SimpleDateFormat("yyyy-MM-dd").parse(s, new ParsePosition(0));
    }

    public void setTime(long tickTime) {

        // The day comes from getDate(), and the cast to long keeps the day count times 86,400,000
        // from overflowing int.
        long totalSec = ((long) (getDate() - BASE1970) * MSECOND_PERDAY + tickTime / 10) - TIMEZONE;

        dateTime.setTime(totalSec);
    }

    public void setTime(String s) {

        // s must be HH:mm:ss, because it is appended to the current date so that the day is kept.
        dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(toDateString() + " " + s, new ParsePosition(0));
    }

    public void setDateTime(long tickDate, long tickTime) {

        long totalSec = ((tickDate - BASE1970) * MSECOND_PERDAY + tickTime / 10) - TIMEZONE;

        dateTime.setTime(totalSec);
    }

    public void setDateTime(String s) {
        dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s, new ParsePosition(0));
    }

    @Override
    public String toString() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(dateTime);
    }

    public String toDateString() {
        return new SimpleDateFormat("yyyy-MM-dd").format(dateTime);
    }

    public short getYear() {
        Calendar cd = Calendar.getInstance();

        cd.setTime(dateTime);
        return (short) cd.get(Calendar.YEAR);
    }

    public short getMonth() {
        Calendar cd = Calendar.getInstance();

        cd.setTime(dateTime);
        return (short) (cd.get(Calendar.MONTH) + 1);
    }

    public short getDayOfWeek() {
        Calendar cd = Calendar.getInstance();

        cd.setTime(dateTime);
        return (short) cd.get(Calendar.DAY_OF_WEEK);
    }

    public short getDayOfMonth() {
        Calendar cd = Calendar.getInstance();

        cd.setTime(dateTime);
        return (short) cd.get(Calendar.DAY_OF_MONTH);
    }

    public short getHourOfDay() {
        Calendar cd = Calendar.getInstance();

        cd.setTime(dateTime);
        return (short) cd.get(Calendar.HOUR_OF_DAY);
    }

    public short getMinute() {
        Calendar cd = Calendar.getInstance();

        cd.setTime(dateTime);
        return (short) cd.get(Calendar.MINUTE);
    }

    public short getSecond() {
        Calendar cd = Calendar.getInstance();

        cd.setTime(dateTime);
        return (short) cd.get(Calendar.SECOND);
    }

    public short getMilliSecond() {
        Calendar cd = Calendar.getInstance();

        cd.setTime(dateTime);
        return (short) cd.get(Calendar.MILLISECOND);
    }

    public int getDate() {

        // The offset is added before dividing so the day boundary falls at local midnight. With a
        // +1h offset, for example, 23:30 UTC counts as the next day.
        long date = (dateTime.getTime() + TIMEZONE) / MSECOND_PERDAY;

        return (int) date + BASE1970;
    }

    public long getDateTime() {

        long date = (dateTime.getTime() + TIMEZONE);

        return date;
    }

    public int getTime() {

        // This gives whole local seconds since the epoch. The added day and the remainder leave
        // only the seconds within the day (0 to 86399 for post-epoch times), and multiplying by
        // 10000 turns them into ticks.
        int time = (int) ((dateTime.getTime() + TIMEZONE) / 1000);

        time = time + 86400;
        time = time % 86400;

        return time * 10000;
    }

    @Override
    public void serializeFrom(MtpByteStream dis) {

        // Java evaluates arguments left to right, so the first int read is the day number and the
        // second is the ticks, matching serializeTo.
        this.setDateTime(dis.readInt(), dis.readInt());
    }

    @Override
    public void serializeTo(MtpByteStream dos) {

        dos.writeInt(this.getDate());
        dos.writeInt(this.getTime());
    }
}
