/*
 * Converts between date strings, Date objects and Unix-second strings using SimpleDateFormat
 * patterns. The four static formatters are reused across calls, while methods that take a pattern
 * build a new formatter each time. Parse failures are handled differently per method: thrown to
 * the caller, logged with a null result, returned unchanged, or replaced by the current time.
 */
package com.example.administrator.daidaiabu.common;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Android StringTime Format
 */
public class TimeUtils {
    /**
     * These use the device's default time zone and locale, so the same input can give different
     * results on differently configured devices.
     */
    private static SimpleDateFormat DATE = new SimpleDateFormat("yyyy-MM-dd");
    private static SimpleDateFormat DATE_YEAR_MONTH = new SimpleDateFormat("yyyy-MM");
    private static SimpleDateFormat HOURS_MINUTES_SECONDS = new SimpleDateFormat(
            "HH:mm:ss");
    private static SimpleDateFormat DATES = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");

    /**
     * 格式化时间
     */
    public static String getTime(Date date, String formats) {
        SimpleDateFormat format = new SimpleDateFormat(formats);
        return format.format(date);
    }

    /**
     * 解析时间
     *
     * @throws ParseException
     */
    public static Date getDate(String timestr, String format)
            throws ParseException {
        // A ParseException is thrown to the caller instead of being caught.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.parse(timestr);
    }

    @SuppressLint("SimpleDateFormat")
    public String timeTostr(String timestr, String format) {
        // Stays null when parsing fails, so callers must handle a null return.
        String re_time = null;
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date d;
        try {
            d = sdf.parse(timestr);
            long l = d.getTime();
            // Dividing milliseconds by 1000 truncates to whole seconds, so 1500 ms becomes "1".
            re_time = String.valueOf(l / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return re_time;
    }

    @SuppressLint("SimpleDateFormat")
    public static String strTotime(String timestr, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // The input is in seconds, hence the multiplication by 1000; a non-numeric string throws
        // NumberFormatException.
        long ltime = Long.valueOf(timestr);
        return sdf.format(new Date(ltime * 1000));
    }

    /**
     * 格式化to显示
     */
    public static String formatDate(String date) {
        try {
            // Reads a full "yyyy-MM-dd HH:mm:ss" value and keeps only the date part; on a parse
            // failure the input is returned unchanged.
            date = DATE.format(DATES.parse(date));
        } catch (ParseException e) {
        }
        return date;
    }

    /**
     * 格式化年月
     */
    public static String formatYearMonthDate(String date) {
        try {
            date = DATE_YEAR_MONTH.format(DATE_YEAR_MONTH.parse(date));
        } catch (ParseException e) {
            // Unparseable input becomes the current year and month rather than an error.
            date = DATE_YEAR_MONTH.format(new Date());
        }
        return date;
    }

    /**
     * 格式化时分秒
     */
    public static String formatHoursMinuetsSencondsDate(String date) {
        try {
            date = HOURS_MINUTES_SECONDS.format(DATES.parse(date));
        } catch (ParseException e) {
            // Unparseable input becomes the current time of day rather than an error.
            date = HOURS_MINUTES_SECONDS.format(new Date());
        }
        return date;
    }

    /**
     * 获取系统当前时间
     */
    @SuppressLint("SimpleDateFormat")
    public static String getNowTime(String simpleDataFormat) {// 用来获取当前时间
        SimpleDateFormat formatter = new SimpleDateFormat(simpleDataFormat);
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        return formatter.format(curDate);

    }
}
