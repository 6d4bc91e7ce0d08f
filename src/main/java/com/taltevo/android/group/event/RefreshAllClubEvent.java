package com.taltevo.android.group.event;

/**
 * Posted when the list of all clubs is to be reloaded.
 */
public class RefreshAllClubEvent {
}
