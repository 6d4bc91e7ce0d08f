package com.taltevo.android.cache;

import android.content.Context;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.rest.techpark.punch.GetPunchDayStatusResponse;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * The punch status of a day last had from the server (table_punch_day_status), one row per day.
 */
public class PunchDayStatusCache {
    private static final String[] KEYS = {"year", "month", "day"};
    private static final String KEY_JSON_STATUS = "json_status";

    /**
     * Replaces the kept status of the day that time falls on.
     */
    public static synchronized void update(Context context, Long time, GetPunchDayStatusResponse response) {
        CacheUtil.replaceJsonRows(context, CacheProvider.CacheUri.PUNCH_DAY_STATUS_CACHE, KEYS, args(time), KEY_JSON_STATUS,
                Collections.singletonList(response));
    }

    /**
     * The kept status of the day that time falls on, null when none is kept.
     */
    public static GetPunchDayStatusResponse get(Context context, Long time) {
        List<GetPunchDayStatusResponse> kept = CacheUtil.queryJsonRows(context, CacheProvider.CacheUri.PUNCH_DAY_STATUS_CACHE,
                KEYS, args(time), KEY_JSON_STATUS, GetPunchDayStatusResponse.class);
        return kept.isEmpty() ? null : kept.get(0);
    }

    private static String[] args(Long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time == null ? System.currentTimeMillis() : time);
        return new String[]{String.valueOf(calendar.get(Calendar.YEAR)), String.valueOf(calendar.get(Calendar.MONTH) + 1),
                String.valueOf(calendar.get(Calendar.DAY_OF_MONTH))};
    }
}
