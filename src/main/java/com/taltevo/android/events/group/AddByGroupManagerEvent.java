package com.taltevo.android.events.group;

/**
 * Posted when a group's manager added the user to the group.
 */
public class AddByGroupManagerEvent {
    public final long groupId;

    public AddByGroupManagerEvent(long groupId) {
        this.groupId = groupId;
    }
}
