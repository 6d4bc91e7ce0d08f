package com.taltevo.android.tools;

import android.content.Context;

import com.taltevo.android.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date formatting and parsing in the forms the server and the screens use: "yyyy-MM-dd HH:mm:ss" on the wire,
 * relative times ("just now", "5 minutes ago", "yesterday 10:20") on screen.
 */
public class DateUtils {
    private static final String PATTERN_DETAIL = "yyyy-MM-dd HH:mm:ss";
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;

    /**
     * Numeric forms are written in Western digits whatever the device's language, as the server reads them.
     */
    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    /**
     * The time in milliseconds as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getTime(long millis) {
        return format(PATTERN_DETAIL, new Date(millis));
    }

    /**
     * Now as "yyyy-MM-dd HH:mm:ss" (the form Timestamp.valueOf reads).
     */
    public static String getCurrentTime() {
        return getTime(System.currentTimeMillis());
    }

    /**
     * The device's time zone id, e.g. "Asia/Shanghai".
     */
    public static String getTimeZome() {
        return TimeZone.getDefault().getID();
    }

    /**
     * The day of the week's full name in the device's language.
     */
    public static String getWeekOfDate(Date date) {
        return new SimpleDateFormat("EEEE", Locale.getDefault()).format(date);
    }

    /**
     * A date as "yyyy-MM-dd".
     */
    public static String changeDate2String1(Date date) {
        return format("yyyy-MM-dd", date);
    }

    /**
     * A date's time of day as "HH:mm".
     */
    public static String changeDate2StringHourMinutes(Date date) {
        return format("HH:mm", date);
    }

    /**
     * Reads "yyyy-MM-dd HH:mm:ss"; null for null or other text.
     */
    public static Date changeString2DateDetail(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(PATTERN_DETAIL, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static boolean isSameYear(Date date1, Date date2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTime(date1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(date2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR);
    }

    /**
     * Whole days from the start of the given time's day to the start of today: 0 today, 1 yesterday.
     */
    private static long daysBeforeToday(long millis) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(millis);
        startOfDay(day);
        Calendar today = Calendar.getInstance();
        startOfDay(today);
        return Math.round((today.getTimeInMillis() - day.getTimeInMillis()) / (24.0 * HOUR));
    }

    private static void startOfDay(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }

    /**
     * A post's time relative to now: "just now" under a minute, "N minutes ago" under an hour, then
     * "today HH:mm", "yesterday HH:mm", "MM-dd HH:mm" within the year and "yyyy-MM-dd HH:mm" before.
     */
    public static String formatTime(long millis, Context context) {
        long passed = System.currentTimeMillis() - millis;
        if (passed >= 0 && passed < MINUTE) {
            return context.getString(R.string.date_just_now);
        }
        if (passed >= 0 && passed < HOUR) {
            return context.getString(R.string.date_minutes_ago, (int) (passed / MINUTE));
        }
        return formatTime2String(millis, context);
    }

    /**
     * A comment's time, in the same relative form as a post's.
     */
    public static String formatTimeForComment(long millis, Context context) {
        return formatTime(millis, context);
    }

    /**
     * A time by its day: "today HH:mm", "yesterday HH:mm", "MM-dd HH:mm" within the year and
     * "yyyy-MM-dd HH:mm" before.
     */
    public static String formatTime2String(long millis, Context context) {
        Date date = new Date(millis);
        long days = daysBeforeToday(millis);
        if (days == 0) {
            return context.getString(R.string.date_today, format("HH:mm", date));
        }
        if (days == 1) {
            return context.getString(R.string.date_yesterday, format("HH:mm", date));
        }
        if (isSameYear(date, new Date())) {
            return format("MM-dd HH:mm", date);
        }
        return format("yyyy-MM-dd HH:mm", date);
    }
}
