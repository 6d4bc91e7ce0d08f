package com.taltevo.android.group.event;

/**
 * Posted when the club launchpad is shown.
 */
public class ClubLaunchpadShowEvent {
}
