package com.taltevo.android.statistics;

import android.content.Context;
import android.content.SharedPreferences;

import com.taltevo.android.app.TaltevoApp;

import java.util.UUID;

/**
 * What statistics keep between runs: the last log id handed out (pref_key_log_id) and when logs
 * were last uploaded; and the statistics session id.
 */
public class StatisticsPreferences {
    private static final String FILE_NAME = "statistics";
    public static final String KEY_LOG_ID = "pref_key_log_id";
    public static final String KEY_LAST_UPLOAD_TIME = "pref_key_last_upload_time";

    public static SharedPreferences getSharedPreferences() {
        return TaltevoApp.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The next log id: one more than the last.
     */
    public static synchronized long getNewLogId() {
        long id = getSharedPreferences().getLong(KEY_LOG_ID, 0L) + 1;
        getSharedPreferences().edit().putLong(KEY_LOG_ID, id).apply();
        return id;
    }

    /**
     * StatisticsAgent's session id, made when there is none yet.
     */
    public static synchronized String getSessionId() {
        if (StatisticsAgent.getSessionId() == null) {
            StatisticsAgent.setSessionId(UUID.randomUUID().toString());
        }
        return StatisticsAgent.getSessionId();
    }

    public static long getLastUploadTime() {
        return getSharedPreferences().getLong(KEY_LAST_UPLOAD_TIME, 0L);
    }

    public static void setLastUploadTime(long time) {
        getSharedPreferences().edit().putLong(KEY_LAST_UPLOAD_TIME, time).apply();
    }
}
