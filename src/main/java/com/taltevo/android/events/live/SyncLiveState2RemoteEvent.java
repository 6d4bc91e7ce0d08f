package com.taltevo.android.events.live;

/**
 * Posted when an activity's live video state has been sent to the server; an open activity detail page reloads.
 */
public class SyncLiveState2RemoteEvent {
}
