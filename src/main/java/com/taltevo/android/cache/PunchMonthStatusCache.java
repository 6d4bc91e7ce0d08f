package com.taltevo.android.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.techpark.punch.ListPunchMonthStatusResponse;

import java.util.Calendar;

/**
 * The punch statuses of a month last had from the server (table_punch_month_status), one row per month; a null
 * time stands for the current month.
 */
public class PunchMonthStatusCache {
    private static final String KEY_YEAR = "year";
    private static final String KEY_MONTH = "month";
    private static final String KEY_JSON_STATUS = "json_status";

    private static final String WHERE = KEY_YEAR + " = ? AND " + KEY_MONTH + " = ?";

    /**
     * Replaces the kept statuses of the month that time falls in.
     */
    public static synchronized void update(Context context, Long time, ListPunchMonthStatusResponse response) {
        String[] args = args(time);
        ContentValues values = new ContentValues();
        values.put(KEY_YEAR, args[0]);
        values.put(KEY_MONTH, args[1]);
        values.put(KEY_JSON_STATUS, GsonHelper.toJson(response));
        context.getContentResolver().call(CacheProvider.CacheUri.PUNCH_MONTH_STATUS_CACHE, CacheProvider.FUNCTION_CACHE, null,
                CacheUtil.toBundle(CacheProvider.CacheUri.PUNCH_MONTH_STATUS_CACHE, WHERE, args, new ContentValues[]{values}));
    }

    /**
     * The kept statuses of the month that time falls in, null when none are kept.
     */
    public static ListPunchMonthStatusResponse get(Context context, Long time) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CacheProvider.CacheUri.PUNCH_MONTH_STATUS_CACHE,
                    new String[]{KEY_JSON_STATUS}, WHERE, args(time), null);
            if (cursor != null && cursor.moveToFirst()) {
                return GsonHelper.fromJson(cursor.getString(0), ListPunchMonthStatusResponse.class);
            }
        } finally {
            Utils.close(cursor);
        }
        return null;
    }

    private static String[] args(Long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time == null ? System.currentTimeMillis() : time);
        return new String[]{String.valueOf(calendar.get(Calendar.YEAR)), String.valueOf(calendar.get(Calendar.MONTH) + 1)};
    }
}
