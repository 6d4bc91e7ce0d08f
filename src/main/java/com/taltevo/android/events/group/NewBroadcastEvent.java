package com.taltevo.android.events.group;

/**
 * Posted when a group broadcast is created; the club screens showing broadcasts reload.
 */
public class NewBroadcastEvent {
}
