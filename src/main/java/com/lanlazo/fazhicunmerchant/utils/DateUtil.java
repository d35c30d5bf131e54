/*
 * Converts date text between patterns, between text and epoch milliseconds, and splits a time span
 * into hours and minutes. The three string converters share convert, which parses with one pattern
 * and formats with another using the China locale and the default time zone. On a parse failure
 * convert returns its input unchanged and strToMill returns 0.
 */
package com.lanlazo.fazhicunmerchant.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    private static final String PICKER = "yyyy-MM-dd HH:mm";
    private static final String LABEL = "yyyy年MM月dd日";

    /**
     * 选择器时间 yyyy-MM-dd HH:mm 转为 yyyy年MM月dd日
     */
    public static String strToStr(String pickerTime) {
        return convert(pickerTime, PICKER, LABEL);
    }

    /**
     * yyyy年MM月dd日 转回选择器格式 yyyy-MM-dd HH:mm
     */
    public static String StrTostr(String label) {
        // Differs from strToStr only in letter case and runs the opposite direction.
        return convert(label, LABEL, PICKER);
    }

    /**
     * 时间文字按 inPattern 解析，再按 outPattern 输出，例如 yyyy年MM月dd日 转 yyyyMMdd
     */
    public static String strToStr(String date, String inPattern, String outPattern) {
        return convert(date, inPattern, outPattern);
    }

    ////无法解析时原样返回
    private static String convert(String date, String inPattern, String outPattern) {
        try {
            // A new formatter on each call means no SimpleDateFormat instance is shared between
            // callers.
            Date d = new SimpleDateFormat(inPattern, Locale.CHINA).parse(date);
            return new SimpleDateFormat(outPattern, Locale.CHINA).format(d);
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * 时间文字转毫秒；无法解析时为 0
     */
    public static long strToMill(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 毫秒文字转 yyyy-MM-dd HH:mm
     */
    public static String longToStr(String millis) {
        // Text that is not a whole number throws NumberFormatException, because nothing here
        // catches it.
        return new SimpleDateFormat(PICKER, Locale.CHINA).format(new Date(Long.parseLong(millis)));
    }

    /**
     * 时间差：[0] 小时，[1] 不足一小时的分钟
     */
    public static String[] getDatePoor(long startMs, long endMs) {
        long diff = endMs - startMs;
        // Example: 5,400,000 ms gives 1 hour and 30 minutes. A negative span gives negative parts,
        // because both divisions truncate toward zero.
        long hour = diff / (60 * 60 * 1000);
        long minute = diff % (60 * 60 * 1000) / (60 * 1000);
        return new String[]{String.valueOf(hour), String.valueOf(minute)};
    }
}
