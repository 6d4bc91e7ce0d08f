/*
 * Formats a millisecond timestamp as a short relative label, comparing it with the current clock
 * in the device's default Calendar. Same-day times become "just", minutes or hours ago, and the
 * previous day becomes the yesterday string. Anything older becomes MM-dd, with optional HH:mm.
 * getConversationTime uses the same day buckets but always appends the time of day.
 */
package com.taltevo.android.message;

import android.content.Context;

import com.taltevo.android.R;

import java.util.Calendar;

/**
 * messages util.
 */
public class MessageUtils {

    public MessageUtils() {

    }

    /**
     * get human time.
     */
    public static String getTime(Context context, long time) {
        return getTime(context, time, false);
    }

    /**
     * get human time.
     */
    public static String getTime(Context context, long time, boolean includeHMS) {
        long millis = System.currentTimeMillis();
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(millis);

        Calendar tarCalendar = Calendar.getInstance();
        tarCalendar.setTimeInMillis(time);
        // Same day means equal YEAR and DAY_OF_YEAR. A timestamp later than now on the same day
        // gives a negative difference and so returns "just".
        if (now.get(Calendar.YEAR) == tarCalendar.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == tarCalendar.get(Calendar.DAY_OF_YEAR)) {
            long disMillis = millis - time;
            if (disMillis < 1 * 60 * 1000) {
                return context.getResources().getString(R.string.date_utils_just);
            } else if (disMillis < 60 * 60 * 1000) {
                // Integer division truncates. For example, 150000 ms ago gives 2 followed by the
                // minute string, and 5400000 ms ago falls to the next branch and gives 1 followed
                // by the hour string.
                return disMillis / (60 * 1000) + context.getResources().getString(R.string.date_utils_one_minute);
            } else {
                return disMillis / (60 * 60 * 1000) + context.getResources().getString(R.string.date_utils_one_hour);
            }
        }
        // Shifting the target forward one day and comparing it with today tests whether it was
        // yesterday. This comparison handles month and year boundaries, such as Dec 31 against Jan
        // 1.
        tarCalendar.add(Calendar.DATE, 1);
        if (now.get(Calendar.YEAR) == tarCalendar.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == tarCalendar.get(Calendar.DAY_OF_YEAR)) {
            if (includeHMS) {
                // Hour and minute are unaffected by the one-day shift, so they still reflect the
                // original timestamp. Each is zero-padded to two digits, for example 7:05 becomes
                // "07:05".
                String tarHour = tarCalendar.get(Calendar.HOUR_OF_DAY) >= 10 ? tarCalendar.get(Calendar.HOUR_OF_DAY) + "": "0" + tarCalendar.get(Calendar.HOUR_OF_DAY);
                String tarMinute = tarCalendar.get(Calendar.MINUTE) >= 10 ? tarCalendar.get(Calendar.MINUTE) + "": "0" + tarCalendar.get(Calendar.MINUTE);
                return context.getResources().getString(R.string.date_utils_yesterday) + " " + tarHour + ":" + tarMinute;
            } else {
                return context.getResources().getString(R.string.date_utils_yesterday);
            }
        }
        // Undoes the shift so the month and day shown are those of the original date.
        // Calendar.MONTH is zero-based, hence the +1. For example, March 5 gives "03-05". No year
        // is shown, even for earlier years.
        tarCalendar.add(Calendar.DATE, -1);
        String tarMonth = (tarCalendar.get(Calendar.MONTH) + 1) >= 10 ? (tarCalendar.get(Calendar.MONTH) + 1) + "" : "0" + (tarCalendar.get(Calendar.MONTH) + 1);
        String tarDay = tarCalendar.get(Calendar.DATE) >= 10 ? tarCalendar.get(Calendar.DATE) + "" : "0" + tarCalendar.get(Calendar.DATE);
        String result = tarMonth + "-" + tarDay ;
        if (includeHMS) {
            String tarHour = tarCalendar.get(Calendar.HOUR_OF_DAY) >= 10 ? tarCalendar.get(Calendar.HOUR_OF_DAY) + "": "0" + tarCalendar.get(Calendar.HOUR_OF_DAY);
            String tarMinute = tarCalendar.get(Calendar.MINUTE) >= 10 ? tarCalendar.get(Calendar.MINUTE) + "": "0" + tarCalendar.get(Calendar.MINUTE);
            result = result + " " + tarHour + ":" + tarMinute;
        }
        return result;
    }

    /**
     * get human time to show in conversation.
     */
    public static String getConversationTime(Context context, long time) {
        long millis = System.currentTimeMillis();
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(millis);

        Calendar tarCalendar = Calendar.getInstance();
        tarCalendar.setTimeInMillis(time);
        // Hour and minute are taken before the day shift below, although the shift would not
        // change them. All three branches end with this padded HH:mm.
        String tarHour = tarCalendar.get(Calendar.HOUR_OF_DAY) >= 10 ? tarCalendar.get(Calendar.HOUR_OF_DAY) + "": "0" + tarCalendar.get(Calendar.HOUR_OF_DAY);
        String tarMinute = tarCalendar.get(Calendar.MINUTE) >= 10 ? tarCalendar.get(Calendar.MINUTE) + "": "0" + tarCalendar.get(Calendar.MINUTE);

        if (now.get(Calendar.YEAR) == tarCalendar.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == tarCalendar.get(Calendar.DAY_OF_YEAR)) {
            return context.getResources().getString(R.string.date_utils_today) + " " + tarHour + ":" + tarMinute;
        }
        // Uses the same one-day-forward comparison as getTime to detect yesterday.
        tarCalendar.add(Calendar.DATE, 1);
        if (now.get(Calendar.YEAR) == tarCalendar.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == tarCalendar.get(Calendar.DAY_OF_YEAR)) {
            return context.getResources().getString(R.string.date_utils_yesterday) + " " + tarHour + ":" + tarMinute;
        }
        // Restores the original date before formatting MM-dd HH:mm. For example, Jan 9 at 14:30
        // gives "01-09 14:30".
        tarCalendar.add(Calendar.DATE, -1);
        String tarMonth = (tarCalendar.get(Calendar.MONTH) + 1) >= 10 ? (tarCalendar.get(Calendar.MONTH) + 1) + "" : "0" + (tarCalendar.get(Calendar.MONTH) + 1);
        String tarDay = tarCalendar.get(Calendar.DATE) >= 10 ? tarCalendar.get(Calendar.DATE) + "" : "0" + tarCalendar.get(Calendar.DATE);
        String result = tarMonth + "-" + tarDay + " " + tarHour + ":" + tarMinute;
        return result;
    }
}
