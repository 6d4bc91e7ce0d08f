package com.taltevo.android.vendor.modual.enterprisesettled.event;

/**
 * Posted when an application's status has changed, so the showings records reload.
 */
public class RefreshRecordsEvent {
}
