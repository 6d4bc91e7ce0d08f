package com.taltevo.android.sdk.map;

/**
 * Receives the result of {@link MapHelper#locate(LocateResultListener)}: the position found, or null when none
 * could be had.
 */
public interface LocateResultListener {
    void locateResult(LocationMsg locationMsg);
}
