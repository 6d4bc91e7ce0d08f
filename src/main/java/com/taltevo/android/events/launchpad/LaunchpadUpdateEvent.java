package com.taltevo.android.events.launchpad;

/**
 * Posted when a launchpad layout has been updated.
 */
public class LaunchpadUpdateEvent {
    public final String groupLayoutName;
    public final String layoutName;

    public LaunchpadUpdateEvent(String groupLayoutName, String layoutName) {
        this.groupLayoutName = groupLayoutName;
        this.layoutName = layoutName;
    }
}
