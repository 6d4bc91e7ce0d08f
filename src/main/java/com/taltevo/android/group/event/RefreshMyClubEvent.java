package com.taltevo.android.group.event;

/**
 * Posted when the user's clubs are to be reloaded.
 */
public class RefreshMyClubEvent {
}
