/*
 * Formats dates and times for display and builds millisecond values from date and time parts,
 * using the default Calendar time zone and the AM/PM texts read once from the default locale.
 * Display strings are built in layers: getDateTimeValidity and getDateValidity call
 * getDateFromMill and getTimeFromMill, which fill a Calendar and pass it to getDate and getTime. A
 * few methods hand off to DateUtils and DateTimePickerDialog with the app context from TaltevoApp.
 */
package com.taltevo.android.tools;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.sdk.widget.DateTimePickerDialog;

import java.sql.Timestamp;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    public static final String SPACE = " ";
    /**
     * Index 0 holds the AM text and index 1 the PM text, matching the Calendar.AM_PM values; they
     * are filled once when the class loads, so a later locale change is not seen.
     */
    static String[] amPmTexts;

    static {
        DateFormatSymbols dfs = new DateFormatSymbols();
        amPmTexts = dfs.getAmPmStrings();
    }

    //    获取格式化时间
    public static CharSequence getListTime(String dateTime) {


        // Input such as "2016/03/05 14:20:00 +0800" becomes "March 05 2016" in the default time
        // zone, so the day can shift; any parse failure returns the input unchanged.
        SimpleDateFormat iso = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss Z", Locale.US);
        //设置显示时间格式
        SimpleDateFormat sdf = new SimpleDateFormat("MMMM dd yyyy", Locale.US);
        Date posDate = null;


        try {
            posDate = iso.parse(dateTime);
        } catch (Exception e) {
            e.printStackTrace();

            return dateTime;
        }

        return sdf.format(posDate);
    }


    public static int getYear() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.YEAR);
    }

    public static String getDate(Calendar calendar) {
        return getDate(calendar, true);
    }

    public static String getDate(Calendar calendar, boolean withWeekOfDay) {
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH starts at 0, hence the +1. Values below 10 get a leading 0, e.g. 5 March
        // 2016 gives "2016.03.05", then a space and DateUtils' weekday when asked.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        String date = year + (month < 10 ? ".0" : ".") + month
                + (day < 10 ? ".0" : ".") + day;
        if (withWeekOfDay) {
            String weekOfDate = DateUtils.getWeekOfDate(calendar.getTime());
            date += (SPACE + weekOfDate);
        }

        return date;
    }

    /**
     * With the PM text, hours above 12 drop by 12, e.g. 15 and 5 minutes gives "PM\t3:05"; with
     * any other text the hour is kept, and it is never zero-padded.
     */
    public static String getTime(int hourOfDay, int minute, String ampm) {
        int hour = amPmTexts[1].equals(ampm) ? ((hourOfDay) <= 12 ? hourOfDay :
                (hourOfDay - 12)) : hourOfDay;

        return ampm + "\t" + hour
                + ":" + String.format("%02d", minute);
    }

    public static String getDateTimeValidity(long start, long end) {
        String startDate = getDateFromMill(start, true);
        String startTime = getTimeFromMill(start);
        String endDate = getDateFromMill(end, true);
        String endTime = getTimeFromMill(end);

        return startDate + SPACE + startTime + "\n"
                + endDate + SPACE + endTime;
    }

    public static String getDateValidity(long start, long end, boolean withWeekOfDay) {
        String startDate = getDateFromMill(start, withWeekOfDay);
        String endDate = getDateFromMill(end, withWeekOfDay);

        return startDate + "~\n" + endDate;
    }

    /**
     * month is 0-based, as Calendar.set takes it. set leaves seconds and milliseconds at their
     * current values, so the result carries them.
     */
    public static long convertDateToMill(int year, int month, int day,
                                         int hour, int minute, boolean ampm) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day, hour, minute);

        return calendar.getTimeInMillis();
    }

    /**
     * Keeps the date of mills and replaces only hour and minute; set treats hour as hour of day,
     * and seconds and milliseconds come from mills.
     */
    public static long getMill(long mills, int hour, int minute, String ampm) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(mills);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        calendar.set(year, month, day, hour, minute);

        return calendar.getTimeInMillis();
    }

    /**
     * null gives 1; otherwise the 1-based month.
     */
    public static int getMonth(Timestamp time) {
        if (time == null) {
            return 1;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time.getTime());

        return calendar.get(Calendar.MONTH) + 1;
    }

    public static int getDayOfMonth(Timestamp time) {
        if (time == null) {
            return 1;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time.getTime());

        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Equal times count as invalid.
     */
    public static boolean isValidityOk(long start, long end) {
        return end > start;
    }

    public static String getDateFromMill(long mill, boolean withWeekOfDay) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(mill);

        return getDate(cal, withWeekOfDay);
    }

    public static String getTimeFromMill(long mill) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(mill);

        // Hours 0 to 11 take the AM text and 12 to 23 the PM text. Hours 13 to 23 become 1 to 11.
        String ampm = amPmTexts[cal.get(Calendar.AM_PM)];
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        if (hour > 12) {
            hour -= 12;
        }
        int minute = cal.get(Calendar.MINUTE);

        // Because hour is now at most 12, getTime does not subtract again; midnight keeps hour 0,
        // e.g. 00:07 gives the AM text, a tab and "0:07".
        return getTime(hour, minute, ampm);
    }

    public static String format4Activity(String input) {
        Date date = DateUtils.changeString2DateDetail(input);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return DateTimePickerDialog.getDateAndTimeString(TaltevoApp.getContext(), cal);
    }

    /**
     * null gives "".
     */
    public static String format4Post(Timestamp time) {

        if(time == null){
            return "";
        }

        return DateUtils.formatTime(time.getTime(), TaltevoApp.getContext());
    }
}
