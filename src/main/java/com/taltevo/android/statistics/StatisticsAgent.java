/*
 * Keeps static session state and records events. Only onEvent writes anything: it logs the event
 * text with type 8, which LoggerManager routes to ZL_EVENTS files.
 */
package com.taltevo.android.statistics;

import android.content.Context;

import com.orhanobut.logger.Logger;

public class StatisticsAgent {
    private static long MAX_SESSION_TIMEOUT = 600000;
    private static long MIN_SESSION_TIMEOUT = 1000;
    /**
     * Stored and returned only; no event written here carries it.
     */
    private static String mSessionId;
    private static long mSessionTimeOut = 10000;

    public static void setSessionId(String sessionId) {
        mSessionId = sessionId;
    }

    public static String getSessionId() {
        String str = mSessionId;
        return str;
    }

    /**
     * The timeout is clamped to 1000–600000 ms: 500 becomes 1000, and 900000 becomes 600000.
     */
    public static void setSessionTimeOut(long timeout) {
        mSessionTimeOut = timeout;
        if (mSessionTimeOut < MIN_SESSION_TIMEOUT) {
            mSessionTimeOut = MIN_SESSION_TIMEOUT;
        }
        if (mSessionTimeOut > MAX_SESSION_TIMEOUT) {
            mSessionTimeOut = MAX_SESSION_TIMEOUT;
        }
    }

    public static long getSessionTimeOut() {
        long timeout = mSessionTimeOut;
        return timeout;
    }

    public static synchronized void onResume(Context context) {
    }

    public static synchronized void onPause(Context context) {
    }

    public static synchronized void onPageStart(Context context, String pageName) {
    }

    public static synchronized void onPageEnd(Context context, String pageName) {
    }

    /**
     * Synchronized on the class, so events from several threads reach Logger one at a time.
     */
    public static synchronized void onEvent(String event) {
        Logger.log(8, null, event, null);
    }

    public static synchronized void onCrash(Context context) {
    }

    public StatisticsAgent() {
    }
}
