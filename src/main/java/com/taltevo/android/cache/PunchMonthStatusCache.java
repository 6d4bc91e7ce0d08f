package com.taltevo.android.cache;

import android.content.Context;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.rest.techpark.punch.ListPunchMonthStatusResponse;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * The punch statuses of a month last had from the server (table_punch_month_status), one row per month; a null
 * time stands for the current month.
 */
public class PunchMonthStatusCache {
    private static final String[] KEYS = {"year", "month"};
    private static final String KEY_JSON_STATUS = "json_status";

    /**
     * Replaces the kept statuses of the month that time falls in.
     */
    public static synchronized void update(Context context, Long time, ListPunchMonthStatusResponse response) {
        CacheUtil.replaceJsonRows(context, CacheProvider.CacheUri.PUNCH_MONTH_STATUS_CACHE, KEYS, args(time), KEY_JSON_STATUS,
                Collections.singletonList(response));
    }

    /**
     * The kept statuses of the month that time falls in, null when none are kept.
     */
    public static ListPunchMonthStatusResponse get(Context context, Long time) {
        List<ListPunchMonthStatusResponse> kept = CacheUtil.queryJsonRows(context, CacheProvider.CacheUri.PUNCH_MONTH_STATUS_CACHE,
                KEYS, args(time), KEY_JSON_STATUS, ListPunchMonthStatusResponse.class);
        return kept.isEmpty() ? null : kept.get(0);
    }

    private static String[] args(Long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time == null ? System.currentTimeMillis() : time);
        return new String[]{String.valueOf(calendar.get(Calendar.YEAR)), String.valueOf(calendar.get(Calendar.MONTH) + 1)};
    }
}
